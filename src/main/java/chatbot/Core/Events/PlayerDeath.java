/*
 * Answers a player's death with a random events.playerdeath response, sent as an event-based timed
 * broadcast; when that key has none, nothing is sent.
 */
package chatbot.Core.Events;

import chatbot.Core.BotUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
    @EventHandler
    public void on(PlayerDeathEvent event) {
        if (BotUtils.hasResponse("events.playerdeath")) { BotUtils.sendEventBasedTimedBroadcast(event, event.getEntity(), BotUtils.getRandomResponse("events.playerdeath")); }
    }
}
