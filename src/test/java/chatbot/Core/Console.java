package chatbot.Core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Server;

/**
 * Runs the plugin in the stand-in server, as the README's start does, and reads what the console prints.
 */
final class Console {
    /**
     * Must match the name in plugin.yml, since the plugin's data folder is plugins/<name> under
     * the working directory.
     */
    static final Path FOLDER = Path.of("plugins", "Chatbot");
    static final String PREFIX = "\u00a76[Bot]\u00a7r ";

    private Console() {
    }

    /** Empties the server's plugins folder, so the next start finds no files of an earlier one. */
    static void clean() throws IOException {
        if (Files.exists(FOLDER.getParent())) {
            try (Stream<Path> paths = Files.walk(FOLDER.getParent())) {
                // Reverse order deletes files before their folders, since a folder must be empty
                // to be deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** Enables the plugin, whose update check asks a loopback port where nothing listens. */
    static void start(String... otherPlugins) throws ReflectiveOperationException {
        System.setProperty("chatbot.update-url", "http://127.0.0.1:9/");
        Server.SERVER.start(otherPlugins);
    }

    /** Types one console line and returns what the server printed, its tasks run. */
    static String run(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush on, so printed lines reach the buffer before it is read.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Server.SERVER.handle(line);
        } finally {
            System.setOut(out);
        }
        // strip drops the trailing line break, so a line with no output gives an empty string.
        return printed.toString(StandardCharsets.UTF_8).strip();
    }
}
