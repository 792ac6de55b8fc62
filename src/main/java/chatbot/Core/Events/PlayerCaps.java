/*
 * Answers a player caps event with a random "events.playercaps" response for non-whitelisted
 * players, dispatching it as a command or a timed broadcast the same way the advertisement
 * listener does.
 */
package chatbot.Core.Events;

import chatbot.Core.BotUtils;
import chatbot.Core.CustomEvents.PlayerCapsEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerCaps implements Listener {

    @EventHandler
    public void on(PlayerCapsEvent event){
        Player player = event.getPlayer();
        // The whole reaction is skipped unless BotUtils.deleteLinks() returns true.
        if(BotUtils.deleteLinks()) {
            if(!BotUtils.isWhiteListed(player.getUniqueId().toString())) {
                String chosenSentence = BotUtils.getRandomResponse("events.playercaps");
                if(!BotUtils.containsCommand(chosenSentence)) BotUtils.sendTimedBroadcast(player, chosenSentence);
                else BotUtils.executeCommand(player, chosenSentence);
            }
        }
    }
}
