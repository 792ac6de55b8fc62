package chatbot.Core.Events;

import chatbot.Core.BotUtils;
import chatbot.Core.Chatbot;
import chatbot.Core.CustomEvents.PlayerAdvertiseEvent;
import chatbot.Core.CustomEvents.PlayerCapsEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {
    
    private Chatbot main = Chatbot.getInstance();
    // Chat events run on several threads at once, and a reload refills the map meanwhile.
    private static Map<String, String> regexes = new ConcurrentHashMap<>();
    // A link: http://, https://, www. or a dotted host name such as play.example.net.
    private static final Pattern LINK = Pattern.compile("(?i)https?://|www\\.|\\b[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}\\b");
    
    /**
     * Clear all loaded regexes.
     */
    public static void clearRegexes() {
        regexes.clear();
    }
    
    /**
     * Add a regular expression pattern to the static map of regexes.
     * @param regex The regex pattern.
     * @param message The message string. This may contain a command to execute instead of a broadcast.
     */
    public static void addRegex(String regex, String message) {
        regexes.put(regex, message);
    }
    
    @EventHandler
    public void on(AsyncPlayerChatEvent event) {
        // Matching order: the bot name alone, links, capitals, then configured regexes, then
        // responses addressed by bot name, then miscellaneous keys; the first hit returns.
        String message = event.getMessage();
        Player player = event.getPlayer();
        // A message that is only the bot name gets its own reply and skips all other matching.
        if (BotUtils.isBotNameOnly(message)) { 
            BotUtils.sendTimedBroadcast(player, BotUtils.getRandomResponse("no-matches.bot-name-only")); 
            return;
        }
        // Links and capitals are answered by their own listeners only; the events are created
        // asynchronous, as they are fired from within this asynchronous chat event.
        if (LINK.matcher(message).find()) {
            Bukkit.getPluginManager().callEvent(new PlayerAdvertiseEvent(player, message));
            return;
        }
        if (message.equals(message.toUpperCase()) && !message.equals(message.toLowerCase())) {
            Bukkit.getPluginManager().callEvent(new PlayerCapsEvent(player, message));
            return;
        }
        if (!regexes.isEmpty()) {
            // Map iteration order is unspecified, so when several regexes match, which one
            // answers is not fixed.
            for (Map.Entry<String, String> regex : regexes.entrySet()) {
                // Each pattern is recompiled on every chat message; an invalid regex throws here
                // at chat time, not when added.
                Pattern pattern = Pattern.compile(regex.getKey());
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    String msg = regex.getValue();
                    // A response is either broadcast or run as a command, never both.
                    if (!BotUtils.containsCommand(msg)) { BotUtils.sendTimedBroadcast(player, msg); return; }
                    BotUtils.executeCommand(player, msg); return;
                }
            }
        }
        if (message.startsWith(BotUtils.getName())) {
            message = BotUtils.removeBotName(message);
            // Words of the remaining message become nested config keys, e.g. "hello there" looks
            // up "responses.hello.there".
            if (BotUtils.hasResponse("responses." + message.replaceAll(" ", "."))) {
                String response = BotUtils.getRandomResponse("responses." + message.replaceAll(" ", "."));
                if (!BotUtils.containsCommand(response)) { BotUtils.sendTimedBroadcast(player, response); return; }
                BotUtils.executeCommand(player, response); return;
            }
        }
        // Here spaces become hyphens in a single key, e.g. "good night" looks up
        // "miscellaneous.good-night".
        if (BotUtils.hasResponse("miscellaneous." + message.replaceAll(" ", "-"))) {
            String response = BotUtils.getRandomResponse("miscellaneous." + message.replaceAll(" ", "-"));
            if (!BotUtils.containsCommand(response)) { BotUtils.sendTimedBroadcast(player, response); return; }
            BotUtils.executeCommand(player, response); return;
        }
    }
}
