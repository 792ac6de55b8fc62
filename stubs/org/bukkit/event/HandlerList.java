// Stand-in for the Bukkit API's org.bukkit.event.HandlerList; the stand-in server finds handlers by their parameter type.
package org.bukkit.event;

public class HandlerList {
}
