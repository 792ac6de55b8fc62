package chatbot.Core.CustomEvents;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player's chat message holds a link.
 */
public class PlayerAdvertiseEvent extends Event {
    /**
     * Shared by all instances; Bukkit finds the static getHandlerList by reflection when a
     * listener for this event is registered.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final String message;

    public PlayerAdvertiseEvent(Player player, String message) {
        // Fired from within the asynchronous chat event, so it is asynchronous too.
        super(true);
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
