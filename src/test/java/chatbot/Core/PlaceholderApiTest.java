/*
 * Writes an owner's config.yml before the plugin starts, holding only a join greeting with
 * %player_name% and %player_uuid%. It then starts the plugin with PlaceholderAPI counted as
 * enabled and checks that a join fills both.
 */
package chatbot.Core;

import static chatbot.Core.Console.FOLDER;
import static chatbot.Core.Console.PREFIX;
import static chatbot.Core.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The plugin on a server where PlaceholderAPI is enabled, with a config.yml of the server owner's.
 */
class PlaceholderApiTest {

    @BeforeAll
    static void start() throws Exception {
        Console.clean();
        Files.createDirectories(FOLDER);
        // The trailing empty string ends the file with a newline.
        Files.writeString(FOLDER.resolve("config.yml"), String.join("\n", "bot-name: Bot", "bot-prefix: '&6[Bot]&r'",
                "events:", "  playerjoin:", "    - 'Welcome, %player_name% (%player_uuid%)'", ""));
        Console.start("PlaceholderAPI");
    }

    @Test
    void repliesAreFilledThroughPlaceholderApiFromTheOwnersConfig() {
        // Computed the same way as Being.getUniqueId.
        UUID alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));
        assertEquals(PREFIX + "Welcome, Alex (" + alex + ")", run("join Alex"));
    }
}
