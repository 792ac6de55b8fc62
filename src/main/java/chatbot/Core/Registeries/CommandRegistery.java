package chatbot.Core.Registeries;

import chatbot.Core.BotUtils;
import chatbot.Core.Chatbot;

public class CommandRegistery {
    /**
     * Register the chatbot command: "chatbot reload" reads config.yml and regexes.txt again; any other
     * or no argument returns false, so the usage from plugin.yml is shown.
     */
    public void registerCommands() {
        // getCommand gives null when plugin.yml declares no chatbot command, and this line then
        // throws.
        Chatbot.getInstance().getCommand("chatbot").setExecutor((sender, command, label, args) -> {
            if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
                return false;
            }
            Chatbot.getInstance().reloadConfig();
            BotUtils.update();
            sender.sendMessage("Chatbot reloaded config.yml and regexes.txt");
            return true;
        });
    }
}
