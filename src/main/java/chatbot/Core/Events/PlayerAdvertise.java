/*
 * Reacts to a player advertisement event by picking a random configured response and, unless the
 * player is whitelisted, either broadcasting it or running it as a command.
 */
package chatbot.Core.Events;

import chatbot.Core.BotUtils;
import chatbot.Core.CustomEvents.PlayerAdvertiseEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerAdvertise implements Listener {

    @EventHandler
    public void on(PlayerAdvertiseEvent event){
        Player player = event.getPlayer();
        // Whitelist lookup uses the player's UUID in string form, so whitelisted players get no
        // reply at all.
        if(!BotUtils.isWhiteListed(player.getUniqueId().toString())) {
            String chosenSentence = BotUtils.getRandomResponse("events.playeradvertise");
            // A response containing a command is executed for the player instead of being
            // broadcast.
            if(!BotUtils.containsCommand(chosenSentence)) BotUtils.sendTimedBroadcast(player, chosenSentence);
            else BotUtils.executeCommand(player, chosenSentence);
        }
    }
}
