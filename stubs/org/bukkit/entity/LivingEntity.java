// Stand-in for the Bukkit API's org.bukkit.entity.LivingEntity.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    Player getKiller();
}
