/*
 * Static helpers for a chat bot plugin, reading settings from the plugin config and
 * pattern/response pairs from regexes.txt in the data folder. Config values are cached in static
 * fields when the class first loads, and update() refreshes them and reloads the patterns into
 * PlayerChat. Reply text passes through translate or translateEvent to fill placeholders, then the
 * broadcast and command helpers schedule it on the main server thread after the configured delay.
 */
package chatbot.Core;

import chatbot.Core.Events.PlayerChat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Utils {
    /**
     * These initializers run when the class is first used, so the plugin instance and its config
     * must already exist by then.
     */
    private static File regexFile = new File(Chatbot.getInstance().getDataFolder() + File.separator + "regexes.txt");
    private static FileConfiguration cfg = Chatbot.getInstance().getConfig();
    private static String Prefix = Utils.cfg.getString("bot-prefix");
    public static String name = Utils.cfg.getString("bot-name");
    /**
     * Delay in server ticks for every scheduled reply or command; for example, 20 gives about one
     * second at the normal 20 ticks per second.
     */
    private static int responseSpeed = Utils.cfg.getInt("response-speed");
    private static Random random = new Random();

    /**
     * Re-reads the cached settings and clears PlayerChat's patterns before loading the file again,
     * so a reload starts from the file's current contents.
     */
    public static void update() {
        cfg = Chatbot.getInstance().getConfig();
        Prefix = cfg.getString("bot-prefix");
        name = cfg.getString("bot-name");
        responseSpeed = cfg.getInt("response-speed");
        PlayerChat.clearRegexes();
        loadRegexes();
    }

    /**
     * Removes every occurrence of the name followed by a space, not only a leading one: with name
     * "Bot", "Bot hi" becomes "hi".
     */
    public static String removeBotName(String message) {
        return message.replace(name + " ", "");
    }
    
    /**
     * Without PlaceholderAPI only %player_name% is filled in, and colour codes are left for the
     * caller to convert.
     */
    public static String translate(Player player, String text) {
        if (Initialization.placeholderAPISupport) {
            String placeholderText = PlaceholderAPI.setPlaceholders(player, text);
            if (placeholderText.isEmpty() || placeholderText == null)
                return text.replace("%player_name%", player.getName());
            return placeholderText;
        } else {
            return text.replace("%player_name%", player.getName());
        }
    }

    public static String translateEvent(Event event, Player player, String text) {
        String finalString = text;
        if (Initialization.placeholderAPISupport)
            finalString = PlaceholderAPI.setPlaceholders(player, finalString);
        else
            finalString = finalString.replaceAll("%player_name%", player.getName());
        if (finalString == null)
            finalString = text.replaceAll("%player_name%", player.getName());
        // PlayerDeathEvent is a subclass of EntityDeathEvent, so a player death enters this block
        // and the next one, where the second pass finds nothing left to replace.
        if (event instanceof PlayerDeathEvent) {
            PlayerDeathEvent death = (PlayerDeathEvent)event;
            // Checked against the raw text; when present, the amount is filled in and the method
            // returns at once, leaving & codes for the broadcast wrapper to convert.
            if (text.contains("%dropped_xp_amount%")) {
                finalString = finalString.replaceAll("%dropped_xp_amount%", String.valueOf(death.getDroppedExp()));
                return finalString;
            }
            Entity killed = death.getEntity();
            // getKiller gives null when no player made the kill, so the killer placeholder then
            // stays in the text.
            Entity killer = death.getEntity().getKiller();
            if (killed != null && finalString.contains("%killed_name%"))
                finalString = finalString.replace("%killed_name%", killed.getName());
            if (killer != null && finalString.contains("%killer_name%"))
                finalString = finalString.replace("%killer_name%", killer.getName());
        }
        if (event instanceof EntityDeathEvent) {
            EntityDeathEvent death = (EntityDeathEvent)event;
            if (text.contains("%dropped_xp_amount%")) {
                finalString = finalString.replaceAll("%dropped_xp_amount%", String.valueOf(death.getDroppedExp()));
                return finalString;
            }
            Entity killed = death.getEntity();
            Entity killer = death.getEntity().getKiller();
            if (killed != null && finalString.contains("%killed_name%"))
                finalString = finalString.replace("%killed_name%", killed.getName());
            if (killer != null && finalString.contains("%killer_name%"))
                finalString = finalString.replace("%killer_name%", killer.getName());
        }
        return ChatColor.translateAlternateColorCodes('&', finalString);
    }
    /**
     * The message is built inside the scheduled task, so placeholders resolve when it fires, not
     * when it is queued.
     */
    public static void sendEventBasedTimedBroadcast(Event event, Player player, String message) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + translateEvent(event, player, message))), responseSpeed);
    }
    public static void sendTimedBroadcast(Player player, String message) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + translate(player, message))), responseSpeed);
    }
    /**
     * Callers should check this before getRandomResponse, which would throw on an empty list
     * because nextInt needs a positive bound.
     */
    public static boolean hasResponse(String path) {
        return cfg.contains(path) && !cfg.getStringList(path).isEmpty();
    }

    public static String getRandomResponse(String path) {
        // With three responses at the path, nextInt(3) picks index 0, 1 or 2 with equal chance.
        return cfg.getStringList(path).get(random.nextInt(cfg.getStringList(path).size()));
    }
    /**
     * Case-insensitive, so "bot" matches a name of "Bot", but any extra words make it false.
     */
    public static boolean isBotNameOnly(String message) {
        return message.equalsIgnoreCase(name);
    }

    // "cmd;;" runs the command as the player, anything else ("opcmd;;") runs it from the console
    public static void executeCommand(Player player, String text) {
        if (text.startsWith("cmd;;")) {
            String command = text.replace("cmd;;", "");
            Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.dispatchCommand(player, Utils.translate(player, command)), responseSpeed);
        } else {
            String command = text.replace("opcmd;;", "");
            Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Utils.translate(player, command)), responseSpeed);
        }
    }

    /**
     * Matches the prefixes that executeCommand strips; text passing this check should be sent
     * there rather than broadcast.
     */
    public static boolean containsCommand(String text) {
        return text.startsWith("cmd;;") || text.startsWith("opcmd;;");
    }

    /**
     * Needs an exact, case-sensitive match of the whole text against one entry.
     */
    public static boolean isWhiteListed(String text) {
        List<String> whitelist = cfg.getStringList("whitelist");
        if (whitelist.isEmpty())
            return false;
        return whitelist.contains(text);
    }
    public static boolean deleteLinks() {
        return cfg.getBoolean("deletelinks");
    }
    // Each line of regexes.txt has the form "<regex>: <value>"
    public static void loadRegexes() {
        // try-with-resources closes the reader even when reading fails partway; a missing file is
        // only logged, so no patterns are loaded.
        try (BufferedReader br = new BufferedReader(new FileReader(regexFile))) {
            String line = br.readLine();
            while (line != null) {
                // A line without ": " is skipped; a value containing ": " is cut at its second part.
                String[] args = line.split(": ");
                if (args.length > 1) PlayerChat.addRegex(args[0], args[1]);
                line = br.readLine();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(PlayerChat.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PlayerChat.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
