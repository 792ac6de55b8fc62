/*
 * Answers a leaving player with a random events.playerquit response through a timed broadcast;
 * nothing is sent when that key has none.
 */
package chatbot.Core.Events;

import chatbot.Core.BotUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
    @EventHandler
    public void on(PlayerQuitEvent event) {
        if (BotUtils.hasResponse("events.playerquit")) {
            BotUtils.sendTimedBroadcast(event.getPlayer(), BotUtils.getRandomResponse("events.playerquit"));
        }
    }
}
