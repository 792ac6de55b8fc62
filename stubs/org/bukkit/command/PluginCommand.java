// Stand-in for the Bukkit API's org.bukkit.command.PluginCommand: a command of plugin.yml, run by its executor;
// when the executor returns false, the sender is shown the usage from plugin.yml.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // No permission check here, unlike Bukkit's PluginCommand.
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success && usage != null) {
            for (String line : usage.replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }
}
