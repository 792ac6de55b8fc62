// Stand-in for the Bukkit API's org.bukkit.entity.Entity.
package org.bukkit.entity;

public interface Entity {
    String getName();
}
