package chatbot.Core.Events;

import chatbot.Core.CustomEvents.PlayerCapsEvent;
import chatbot.Core.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerCaps implements Listener {

    @EventHandler
    public void on(PlayerCapsEvent event){
        Player player = event.getPlayer();
        // The caps response is gated on the deleteLinks() setting; when it returns false, nothing
        // happens, even for non-whitelisted players.
        if(Utils.deleteLinks()) {
            if(!Utils.isWhiteListed(player.getUniqueId().toString())) {
                String chosenSentence = Utils.getRandomResponse("events.playercaps");
                // A response containing a command is executed for the player rather than
                // broadcast.
                if(!Utils.containsCommand(chosenSentence)) Utils.sendTimedBroadcast(player, chosenSentence);
                else Utils.executeCommand(player, chosenSentence);
            }
        }
    }
}
