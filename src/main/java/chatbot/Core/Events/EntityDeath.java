package chatbot.Core.Events;

import chatbot.Core.BotUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {
    @EventHandler
    public void on(EntityDeathEvent event) {
        // Killer is null when the entity was not killed by a player, so the broadcast helper
        // receives a null player in that case.
        Player player = event.getEntity().getKiller();
        if (BotUtils.hasResponse("events.entitydeath")) { BotUtils.sendEventBasedTimedBroadcast(event, player, BotUtils.getRandomResponse("events.entitydeath")); }
    }
}
