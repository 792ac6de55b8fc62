// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler; standin.Server implements it.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
