/*
 * Plugin main class: enabling it runs Initialization's setup, and getInstance returns the single
 * instance the server loaded.
 */
package chatbot.Core;

import org.bukkit.plugin.java.JavaPlugin;

public class Chatbot extends JavaPlugin {

	public static Chatbot getInstance() {
		return getPlugin(Chatbot.class);
	}

	@Override
	public void onEnable() {
		// Initialize the plugin
		Initialization init = new Initialization();
		init.initialization();
	}

	@Override
	public void onDisable() {
	}
}
