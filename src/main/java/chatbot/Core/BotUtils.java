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
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Deprecated Bukkit APIs are used throughout this class, so the warnings are silenced for the
 * whole type rather than per call.
 */
@SuppressWarnings("deprecation")
public class BotUtils implements Listener {
	/**
	 * Static fields are initialized when the class is first loaded, so the plugin must already be
	 * enabled and its data folder known before any BotUtils member is touched.
	 */
	private static Chatbot main = Chatbot.getInstance();
	private static File regexFile = new File(Chatbot.getInstance().getDataFolder() + File.separator + "regexes.txt");
	/**
	 * This reads config.yml straight from disk once at class load; later edits are only picked up
	 * through update(), which switches to the plugin's own config object.
	 */
	private static FileConfiguration cfg = YamlConfiguration
			.loadConfiguration(new File(main.getDataFolder() + File.separator + "config.yml"));
	private static String name = cfg.getString("bot-name");
	private static String prefix = cfg.getString("bot-prefix");
	/**
	 * This flag is only read by hasPlaceholderAPISupport(); translate() and translateEvent() check
	 * Initialization.placeholderAPISupport instead, so the two can disagree.
	 */
	private static boolean placeHolderAPISupport = false;
	/**
	 * Delay in server ticks used by every scheduled broadcast and command below; a missing key
	 * yields 0, which runs the task on the next tick.
	 */
	private static int responseSpeed = cfg.getInt("response-speed");
	private static Random random = new Random();

	/**
	 * Removes the bot name followed by a space from the message
	 * 
	 * @param message
	 * @return message without the bot name
	 */
	public static String removeBotName(String message) {
		// Only an exact name followed by one space is removed, and every occurrence is removed,
		// not just a leading one; matching is case-sensitive.
		return message.replace(name + " ", "");
	}

	/**
	 * Fills placeholders for the given player, falling back to a plain %player_name% replacement
	 * when PlaceholderAPI is absent or returns an empty string.
	 */
	public static String translate(Player player, String string) {
		if (Initialization.placeholderAPISupport) {
			String s = PlaceholderAPI.setPlaceholders(player, string);
			if (s.isEmpty() || s == null) {
				return string.replace("%player_name%", player.getName());
			}
			return s;
		}
		return string.replace("%player_name%", player.getName());
	}

	/**
	 * Translates player place holders and any place holders specific to a
	 * certain event, then translates color codes
	 * 
	 * @param event
	 * @param player
	 * @param string
	 * @return the translated string
	 */
	public static String translateEvent(Event event, Player player, String string) {
		String finalString = string;
		if (Initialization.placeholderAPISupport) {
			finalString = PlaceholderAPI.setPlaceholders(player, finalString);
		} else {
			finalString = finalString.replaceAll("%player_name%", player.getName());
		}

		// Catches a null result from PlaceholderAPI and redoes the player-name replacement on the
		// untouched input.
		if (finalString == null) {
			finalString = string.replaceAll("%player_name%", player.getName());
		}
		// Begin translating event based place holders.
		/* ----------------- PlayerDeathEvent -----------------*/
		if (event instanceof PlayerDeathEvent) {
			PlayerDeathEvent death = (PlayerDeathEvent) event;
			// The check runs on the original string, not the translated one.
			if (string.contains("%dropped_xp_amount%")) {
				finalString = finalString.replaceAll("%dropped_xp_amount%", String.valueOf(death.getDroppedExp()));
			}
			Entity killed = death.getEntity();
			// getKiller() is null when no player did the killing, so %killer_name% is then left in
			// the text.
			Entity killer = death.getEntity().getKiller();
			if (killed != null && finalString.contains("%killed_name%")) {
				finalString = finalString.replace("%killed_name%", killed.getName());
			}
			if (killer != null && finalString.contains("%killer_name%")) {
				finalString = finalString.replace("%killer_name%", killer.getName());
			}
		}
		/* ----------------- /PlayerDeathEvent -----------------*/

		/* ----------------- EntityDeathEvent ----------------- */
		if (event instanceof EntityDeathEvent) {
			EntityDeathEvent death = (EntityDeathEvent) event;
			if (string.contains("%dropped_xp_amount%")) {
				finalString = finalString.replaceAll("%dropped_xp_amount%", String.valueOf(death.getDroppedExp()));
			}
			Entity killed = death.getEntity();
			Entity killer = death.getEntity().getKiller();
			if (killed != null && finalString.contains("%killed_name%")) {
				finalString = finalString.replace("%killed_name%", killed.getName());
			}
			if (killer != null && finalString.contains("%killer_name%")) {
				finalString = finalString.replace("%killer_name%", killer.getName());
			}
		}
		/*----------------- /EntityDeathEvent -----------------*/
		return ChatColor.translateAlternateColorCodes('&', finalString);
	}

	/**
	 * Send a message to all server members after a certain delay translating
	 * any place holders specific to a certain event
	 * 
	 * @param event
	 * @param player
	 * @param message
	 */
	public static void sendEventBasedTimedBroadcast(Event event, Player player, String message) {
		// Translation runs inside the task, so placeholders reflect the state when the message is
		// sent, responseSpeed ticks later, not when it was scheduled.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit
				.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + " " + translateEvent(event, player, message))), responseSpeed);
	}

	/**
	 * Send a message to all server members after a certain delay that contains
	 * place holders
	 * 
	 * @param player
	 * @param message
	 */
	public static void sendTimedBroadcast(Player player, String message) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit
				.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + " " + translate(player, message))), responseSpeed);
	}

	/**
	 * Checks if the given config path exists and holds a non-empty list of
	 * responses.
	 * 
	 * @param path
	 * @return true if path has a response config entry
	 */
	public static boolean hasResponse(String path) {
		// Both checks are needed: a path may exist but hold a scalar or empty list, and
		// getRandomResponse would then fail on nextInt(0).
		return cfg.contains(path) && !cfg.getStringList(path).isEmpty();
	}

	/**
	 * Gets a random response within the config file based on the path given.
	 * 
	 * @param path
	 *            path of the responses
	 * @return a random response
	 */
	public static String getRandomResponse(String path) {
		// Callers must first confirm the list is non-empty with hasResponse, or nextInt throws
		// IllegalArgumentException.
		return cfg.getStringList(path).get(random.nextInt(cfg.getStringList(path).size()));
	}

	/**
	 * Executes a command as the player if it starts with "cmd;;", otherwise
	 * as the console with "opcmd;;" removed
	 * 
	 * @param player
	 * @param string
	 */
	public static void executeCommand(Player player, String string) {
		if (string.startsWith("cmd;;")) {
			// replace removes every occurrence of the marker, not just the leading one.
			String command = string.replace("cmd;;", "");
			Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.dispatchCommand(player, translate(player, command)), responseSpeed);
		} else {
			String command = string.replace("opcmd;;", "");
			Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), translate(player, command)), responseSpeed);
		}
	}

	/**
	 * Checks if string starts with "cmd;;" or "opcmd;;"
	 * 
	 * @param string
	 * @return true if string starts with "cmd;;" or "opcmd;;"
	 */
	public static boolean containsCommand(String string) {
		return string.startsWith("cmd;;") || string.startsWith("opcmd;;");
	}

	/**
	 * Checks to see if the message is in the whitelist
	 * 
	 * @param string
	 * @return true if message is whitelisted
	 */
	public static boolean isWhiteListed(String string) {
		// An empty or missing whitelist means nothing is whitelisted; matching is exact and
		// case-sensitive.
		List<String> whitelist = cfg.getStringList("whitelist");
		if (whitelist.isEmpty()) {
			return false;
		} else {
			return whitelist.contains(string);
		}
	}

	/**
	 * 
	 * @return true if bot is deleting links.
	 */
	public static boolean deleteLinks() {
		return cfg.getBoolean("deletelinks");
	}

	/**
	 * Loads up known regular expressions that are pre-defined in the regexes
	 * file. Adds all of the found values to PlayerChat.
	 */
	public static void loadRegexes() {
		try (BufferedReader br = new BufferedReader(new FileReader(regexFile))) {
			String line = br.readLine();
			while (line != null) {
				// Each line must hold "key: value"; a line without ": ", such as a blank line, is
				// skipped. Text after a second ": " is dropped.
				String[] args = line.split(": ");
				if (args.length > 1) {
					PlayerChat.addRegex(args[0], args[1]);
				}
				line = br.readLine();
			}
		} catch (FileNotFoundException ex) {
			Logger.getLogger(PlayerChat.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(PlayerChat.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * 
	 * @return if ChatBot uses PlaceholderAPI
	 */
	public static boolean hasPlaceholderAPISupport() {
		return placeHolderAPISupport;
	}

	/**
	 * Sets if Chatbot should use PlaceholderAPI
	 * 
	 * @param hasPlaceholderAPISupport
	 */
	public static void setHasPlaceholderAPISupport(boolean hasPlaceholderAPISupport) {
		placeHolderAPISupport = hasPlaceholderAPISupport;
	}

	/**
	 * Sends a timed broadcast to the server prefixed with the bot prefix
	 * 
	 * @param message
	 *            to broadcast
	 * @param ticksUntilSent
	 *            from delay to send broadcast
	 */
	public static void sendTimedBroadcast(String message, long ticksUntilSent) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(),
				() -> Bukkit.broadcastMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', getPrefix() + message)),
				ticksUntilSent);
	}

	public static void executeOpCommand(String command) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command), getResponseSpeed());
	}

	public static void executePlayerCommand(Player player, String command) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Chatbot.getInstance(), () -> Bukkit.dispatchCommand(player, command), getResponseSpeed());
	}

	public static void sendBotMessage(Player player, String message) {
		if (hasPlaceholderAPISupport()) {
			// If neither placeholder kind is found, the message is broadcast as it is.
			String finalMessage = message;
			if (PlaceholderAPI.containsBracketPlaceholders(message)) {
				if (finalMessage.isEmpty()) {
					finalMessage = PlaceholderAPI.setBracketPlaceholders(player, message);
				} else {
					finalMessage = PlaceholderAPI.setBracketPlaceholders(player, finalMessage);
				}
			}
			// The check uses the original message, so a placeholder produced by the bracket pass
			// is still resolved only when the original also had one.
			if (PlaceholderAPI.containsPlaceholders(message)) {
				if (finalMessage.isEmpty()) {
					finalMessage = PlaceholderAPI.setPlaceholders(player, message);
				} else {
					finalMessage = PlaceholderAPI.setPlaceholders(player, finalMessage);
				}
			}
			sendTimedBroadcast(finalMessage, BotUtils.getResponseSpeed());
		} else {
			sendTimedBroadcast(message, BotUtils.getResponseSpeed());
		}
	}

	public static boolean messageContainsCommand(String string) {
		// Expects the "cmd;;" or "opcmd;;" prefix; the case-insensitive check accepts "CMD;;" as
		// well.
		String[] arguments = string.split(";;");
		return arguments[0].equalsIgnoreCase("opcmd") || arguments[0].equalsIgnoreCase("cmd");
	}

	public static boolean containsMessageAndCommand(String string) {
		return string.contains("msg:") && string.contains("cmd:");
	}

	public static boolean isOpCommand(String string) {
		// Unlike messageContainsCommand, these split on a single colon, matching the "cmd:" form
		// used with "msg:" entries.
		String[] arguments = string.split(":");
		return arguments[0].equalsIgnoreCase("opcmd");
	}

	public static boolean isPlayerCommand(String string) {
		String[] arguments = string.split(":");
		return arguments[0].equalsIgnoreCase("cmd");
	}

	public static boolean isBlackListed(String message) {
		List<String> messages = cfg.getStringList("blacklisted-matches");
		if (messages.isEmpty()) {
			return false;
		} else {
			return messages.contains(message);
		}
	}

	/**
	 * @return true if the config file contains "events.player-join.first-join"
	 */
	public static boolean hasPlayerFirstJoinResponse() {
		return cfg.contains("events.player-join.first-join");
	}

	/**
	 * @return true if the config file contains "events.player-join.return"
	 */
	public static boolean hasPlayerReturnResponse() {
		return cfg.contains("events.player-join.return");
	}

	public static List<String> getPlayerReturnResponse() {
		return cfg.getStringList("events.player-join.return");
	}

	public static List<String> getPlayerFirstJoinResponse() {
		return cfg.getStringList("events.player-join.first-join");
	}

	/**
	 * @return true if the config file contains "events.player-join"
	 */
	public static boolean hasPlayerJoinResponse() {
		return cfg.contains("events.player-join");
	}

	/**
	 * @return true if the config file has a miscellaneous entry for the message
	 */
	public static boolean hasMiscResponseForMessage(String message) {
		// Spaces become dashes for a single miscellaneous key, e.g. "good morning" looks up
		// miscellaneous.good-morning.
		return cfg.contains("miscellaneous." + message.replaceAll(" ", "-"));
	}

	/**
	 * @return List of misc responses for the message
	 */
	public static List<String> getMiscResponseList(String message) {
		return cfg.getStringList("miscellaneous." + message.replaceAll(" ", "-"));
	}

	/**
	 * @return List of responses for the message
	 */
	public static List<String> getResponseList(String message) {
		// Spaces become path separators here, so "how are you" looks up responses.how.are.you as
		// nested sections.
		return cfg.getStringList("responses." + message.replaceAll(" ", "."));
	}

	/**
	 * @param message
	 * @return true if the message contains only the bot's name
	 */
	public static boolean isBotNameOnly(String message) {
		return message.equalsIgnoreCase(getName());
	}

	/**
	 * @param message
	 * @return true if response list contains a response for
	 * <code>message</code>
	 */
	public static boolean hasResponseForMessage(String message) {
		return cfg.contains("responses." + message.replaceAll(" ", "."));
	}

	/**
	 * @return the speed to send messages
	 */
	public static int getResponseSpeed() {
		return responseSpeed;
	}

	/**
	 * @return Chat prefix
	 */
	public static String getPrefix() {
		return prefix;
	}

	/**
	 * @return Name of the bot
	 */
	public static String getName() {
		return name;
	}

	/**
	 * Refreshes settings from the plugin config and reloads the regexes
	 */
	public static void update() {
		// Switches to the plugin's cached config, which reflects a reload only if the caller has
		// reloaded it first.
		cfg = Chatbot.getInstance().getConfig();
		prefix = cfg.getString("bot-prefix");
		name = cfg.getString("bot-name");
		responseSpeed = cfg.getInt("response-speed");
		// Regexes are cleared before reloading, so a failed read leaves the regex set empty or
		// partly filled.
		PlayerChat.clearRegexes();
		loadRegexes();
	}
}
