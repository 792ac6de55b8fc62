// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityDeathEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final LivingEntity entity;
    /**
     * Fixed at construction; Bukkit's event also has setDroppedExp.
     */
    private final int droppedExp;

    public EntityDeathEvent(LivingEntity entity, int droppedExp) {
        this.entity = entity;
        this.droppedExp = droppedExp;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public int getDroppedExp() {
        return droppedExp;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
