package chatbot.Core;

import chatbot.Core.Registeries.CommandRegistery;
import chatbot.Core.Registeries.EventRegistery;
import chatbot.Core.Registeries.FileRegistery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class Initialization {
	public static boolean placeholderAPISupport = false;

	/**
	 * @return true if there is an update to the plugin
	 */
	public boolean hasUpdate() {
		try {
			// Contacts the update address (the chatbot.update-url system property, by default the
			// SpigotMC legacy endpoint) synchronously during enable, so a slow network delays server
			// startup.
			HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("chatbot.update-url",
					"https://api.spigotmc.org/legacy/update.php?resource=55642")).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("GET");
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
			// Any difference from the installed version string, including an older remote one,
			// counts as an update; a null first line throws NullPointerException, which is not
			// caught.
			String version = reader.readLine();
			reader.close();
			if (version.equalsIgnoreCase(Chatbot.getInstance().getDescription().getVersion())) {
				return false;
			}
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Begins the initialization of the plugin
	 */
	public void initialization() {
		// Files and regexes must load before events are registered, so chat listeners never run
		// without their data.
		preInit();
		init();
		postInit();
	}

	/**
	 * @param pluginName
	 *            name of the plugin
	 * @return true if the plugin is enabled on the server
	 */
	public boolean pluginIsEnabled(String pluginName) {
		return Bukkit.getPluginManager().isPluginEnabled(pluginName);
	}

	private void preInit() {
		/*-----------Check for updates and notify-----------*/
		if (hasUpdate()) {
			Bukkit.getLogger().log(Level.INFO, "There is an update available");
		}
		/*---------/Check for updates and notify-----------*/

		/*-------- Initialize File(s) --------*/
		// Register files
		FileRegistery file = new FileRegistery();
		file.registerFiles();
		// Load known regexes from file.
		BotUtils.loadRegexes();
		/*-------- /Initialize File(s) --------*/
	}

	private void init() {
		/*------------- Init Placeholder API Support if possible -------------*/
		// Init PlaceholderAPI support
		if (pluginIsEnabled("PlaceholderAPI")) {
			// Set only once at enable; the flag stays false if PlaceholderAPI loads after this
			// plugin.
			placeholderAPISupport = true;
		}
		/*------------- /Init Placeholder API Support if possible -------------*/

		/*-------------Register Commands-------------*/
		// Register all commands used
		CommandRegistery command = new CommandRegistery();
		command.registerCommands();
		/*-------------/Register Commands-------------*/
	}

	private void postInit() {
		/*-------------Register Events-------------*/
		// Register all events used
		EventRegistery event = new EventRegistery();
		event.registerEvents();
		/*-------------/Register Events-------------*/
	}
}
