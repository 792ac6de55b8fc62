// Stand-in server console (no Minecraft server): enables the plugin that plugin.yml names, fires the events and
// commands typed on standard input, and runs the scheduled tasks as their ticks come due.
// Lines: join <player>, quit <player>, chat <player> <message...>, death <player> [<killer>] [<xp>],
// kill <mob> [<killer>] [<xp>], command <player or console> <command line...>, stop.
// Arguments name other plugins that count as enabled, e.g. PlaceholderAPI.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Server implements PluginManager, BukkitScheduler {
    public static final Logger LOGGER = Logger.getLogger("Minecraft");
    public static final Server SERVER = new Server();
    public static final ConsoleCommandSender CONSOLE = new Being("CONSOLE", null);

    private final Set<String> enabled = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingInt(Task::id));
    private long tick;
    private int taskIds;
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        SERVER.start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && SERVER.handle(line); line = in.readLine()) {
        }
        SERVER.stop();
    }

    /** Enables the plugin of plugin.yml, with the named plugins counting as enabled too. */
    public void start(String... otherPlugins) throws ReflectiveOperationException {
        enabled.addAll(Arrays.asList(otherPlugins));
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        LOGGER.info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        enabled.add(description.getName());
        plugin.onEnable();
        runTasks();
    }

    public void stop() {
        LOGGER.info("Disabling " + plugin.getDescription().getName());
        plugin.onDisable();
    }

    /** Runs one console line, then the tasks it scheduled; false for stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> callEvent(new PlayerJoinEvent(new Being(words[1], null)));
                case "quit" -> callEvent(new PlayerQuitEvent(new Being(words[1], null)));
                case "chat" -> callEvent(new AsyncPlayerChatEvent(new Being(words[1], null), line.trim().split(" +", 3)[2]));
                case "death" -> callEvent(new PlayerDeathEvent(dying(words), xp(words)));
                case "kill" -> callEvent(new EntityDeathEvent(dying(words), xp(words)));
                case "command" -> dispatch(words[1].equalsIgnoreCase("console") ? CONSOLE : new Being(words[1], null), line.trim().split(" +", 3)[2]);
                case "stop" -> {
                    return false;
                }
                default -> System.out.println("Lines: join, quit, chat, death, kill, command, stop");
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            System.out.println("Missing a word: " + line);
        }
        runTasks();
        return true;
    }

    /** death and kill lines: the last word, when it is a number, is the dropped xp. */
    private static int xp(String[] words) {
        String last = words[words.length - 1];
        return words.length > 2 && last.matches("\\d+") ? Integer.parseInt(last) : 0;
    }

    /** death and kill lines: the third word, when it is no number, is the player who killed. */
    private static Being dying(String[] words) {
        boolean killed = words.length > 2 && !words[2].matches("\\d+");
        return new Being(words[1], killed ? new Being(words[2], null) : null);
    }

    /** Runs a command line as the sender: the plugin's command, or a line that no plugin registered. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            System.out.println(sender.getName() + " issued server command: /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void runTasks() {
        // Runs every pending task at once, moving the tick to its due; Bukkit waits real 50 ms
        // ticks.
        while (!tasks.isEmpty()) {
            Task task = tasks.poll();
            tick = task.due();
            try {
                task.run().run();
            } catch (RuntimeException ex) {
                LOGGER.log(Level.WARNING, "Task #" + task.id() + " generated an exception", ex);
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
        tasks.add(new Task(tick + Math.max(delay, 0), ++taskIds, task));
        return taskIds;
    }

    private record Task(long due, int id, Runnable run) {
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException ex) {
                        LOGGER.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                                + listener.getClass().getName(), ex.getCause() == null ? ex : ex.getCause());
                    }
                }
            }
        }
    }

    /** A player, a mob or the console, with the player who killed it; a player's UUID is its offline-mode one. */
    private record Being(String name, Player killer) implements Player, ConsoleCommandSender {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public Player getKiller() {
            return killer;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[to " + name + "] " + message);
        }
    }
}
