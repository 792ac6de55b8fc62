// Stand-in for the Bukkit API's org.bukkit.plugin.Plugin, named by the stand-in's signatures only.
package org.bukkit.plugin;

public interface Plugin {
}
