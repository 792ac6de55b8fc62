package chatbot.Core.Events;

import chatbot.Core.CustomEvents.PlayerAdvertiseEvent;
import chatbot.Core.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerAdvertise implements Listener {

    @EventHandler
    public void on(PlayerAdvertiseEvent event){
        Player player = event.getPlayer();
        // Whitelisted players are skipped entirely, so no broadcast or command runs for them; the
        // check uses the UUID string, not the player name.
        if(!Utils.isWhiteListed(player.getUniqueId().toString())) {
            String chosenSentence = Utils.getRandomResponse("events.playeradvertise");
            // A chosen response containing a command is run as a command instead of being
            // broadcast.
            if(!Utils.containsCommand(chosenSentence)) Utils.sendTimedBroadcast(player, chosenSentence);
            else Utils.executeCommand(player, chosenSentence);
        }
    }
}
