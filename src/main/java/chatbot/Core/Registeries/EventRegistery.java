/*
 * Registers the seven chat-bot listeners with Bukkit's plugin manager, each bound to the Chatbot
 * instance; registerEvents is the single entry point, and register can also add one listener at a
 * time.
 */
package chatbot.Core.Registeries;

import chatbot.Core.Chatbot;
import chatbot.Core.Events.EntityDeath;
import chatbot.Core.Events.PlayerAdvertise;
import chatbot.Core.Events.PlayerCaps;
import chatbot.Core.Events.PlayerChat;
import chatbot.Core.Events.PlayerDeath;
import chatbot.Core.Events.PlayerJoin;
import chatbot.Core.Events.PlayerQuit;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;

public class EventRegistery {
    /**
     * Taken when the registry is built, so the server's plugin manager must already exist at
     * construction time.
     */
    private PluginManager pm = Bukkit.getPluginManager();
    /**
     * Register all event listeners.
     */
    public void registerEvents() {
        register(new EntityDeath());
        register(new PlayerAdvertise());
        register(new PlayerCaps());
        register(new PlayerChat());
        register(new PlayerDeath());
        register(new PlayerJoin());
        register(new PlayerQuit());
    }
    
    /**
     * Register an individual event listener.
     * @param listener The listener to register.
     */
    public void register(Listener listener) {
        pm.registerEvents(listener, Chatbot.getInstance());
    }
}
