/*
 * Greets a joining player with a random events.playerjoin response through a timed broadcast;
 * nothing is sent when that key has none.
 */
package chatbot.Core.Events;

import chatbot.Core.BotUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
    @EventHandler
    public void on(PlayerJoinEvent event) {
        if (BotUtils.hasResponse("events.playerjoin")) {
            BotUtils.sendTimedBroadcast(event.getPlayer(), BotUtils.getRandomResponse("events.playerjoin"));
        }
    }
}
