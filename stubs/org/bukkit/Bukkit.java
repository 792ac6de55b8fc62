// Stand-in for the Bukkit API's org.bukkit.Bukkit (no server): hands the plugin's calls to standin.Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

public final class Bukkit {
    private Bukkit() {
    }

    public static Logger getLogger() {
        return Server.LOGGER;
    }

    public static PluginManager getPluginManager() {
        return Server.SERVER;
    }

    public static BukkitScheduler getScheduler() {
        return Server.SERVER;
    }

    /**
     * Prints to standard output and returns 1, whereas Bukkit returns the number of players it
     * reached.
     */
    public static int broadcastMessage(String message) {
        System.out.println(message);
        return 1;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return Server.SERVER.dispatch(sender, commandLine);
    }

    public static ConsoleCommandSender getConsoleSender() {
        return Server.CONSOLE;
    }
}
