package chatbot.Core.Events;

import chatbot.Core.BotUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {
    @EventHandler
    public void on(EntityDeathEvent event) {
        // Killer is null when the entity was not killed by a player; such a death gets no reply.
        Player player = event.getEntity().getKiller();
        if (player != null && BotUtils.hasResponse("events.entitydeath")) { BotUtils.sendEventBasedTimedBroadcast(event, player, BotUtils.getRandomResponse("events.entitydeath")); }
    }
}
