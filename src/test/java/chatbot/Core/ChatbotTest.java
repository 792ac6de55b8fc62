/*
 * Starts the plugin once for the whole class on a cleaned plugins folder. Each test then types
 * console lines through Console.run and compares what the server printed with expected replies
 * built from PREFIX, where an empty string means nothing was printed. Tests share the one server
 * and the files in FOLDER. restoreShippedFiles runs after every test and rewrites and reloads both
 * files, so no test sees another's edits.
 */
package chatbot.Core;

import static chatbot.Core.Console.FOLDER;
import static chatbot.Core.Console.PREFIX;
import static chatbot.Core.Console.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Server;

/**
 * The plugin as a server enables it with the config.yml and regexes.txt that it ships.
 */
class ChatbotTest {

    /**
     * Cleaning comes first, so the plugin finds no config.yml or regexes.txt from an earlier run
     * and the copy test sees fresh copies.
     */
    @BeforeAll
    static void start() throws Exception {
        Console.clean();
        Console.start();
    }

    /**
     * Reads a file from the test classpath; a name that is not there gives a null stream and so a
     * NullPointerException.
     */
    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ChatbotTest.class.getClassLoader().getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /** Puts the shipped files back, and reads them again, after a test that edited them. */
    @AfterEach
    void restoreShippedFiles() throws IOException {
        Files.write(FOLDER.resolve("config.yml"), resource("config.yml"));
        Files.write(FOLDER.resolve("regexes.txt"), resource("regexes.txt"));
        // The reload is needed because the plugin keeps what it read; without it the next test
        // would still get the edited replies.
        run("command console chatbot reload");
    }

    @Test
    void startCopiesConfigAndRegexesIntoTheDataFolder() throws IOException {
        assertArrayEquals(resource("config.yml"), Files.readAllBytes(FOLDER.resolve("config.yml")));
        assertArrayEquals(resource("regexes.txt"), Files.readAllBytes(FOLDER.resolve("regexes.txt")));
    }

    @Test
    void botNameAloneInAnyCaseGetsOnlyABotNameReply() {
        // Either of two replies may come, and the mixed case bOT checks that the name matches
        // regardless of case.
        assertTrue(Set.of(PREFIX + "Yes, Alex?", PREFIX + "How can I help, Alex?").contains(run("chat Alex bOT")));
    }

    @Test
    void regexMatchIsAnsweredWithItsResponse() {
        assertEquals(PREFIX + "Hi, Alex!", run("chat Alex hey everyone"));
    }

    @Test
    void addressedWordsAreAnsweredFromTheirNestedPath() {
        assertEquals(PREFIX + "Hello there, Alex!", run("chat Alex Bot hello there"));
        assertEquals("", run("chat Alex Bot hello nobody"));
    }

    @Test
    void miscellaneousWordsAreAnsweredFromTheirHyphenatedKey() {
        assertEquals(PREFIX + "Good night, Alex!", run("chat Alex good night"));
        assertEquals("", run("chat Alex good morning"));
    }

    @Test
    void commandRepliesRunAsThePlayerOrFromTheConsole() {
        // Server.dispatch prints this line for any command the plugin did not register, so it
        // shows which sender ran the reply.
        assertEquals("Alex issued server command: /help", run("chat Alex Bot help"));
        assertEquals("CONSOLE issued server command: /say Alex asks whether the server restarts soon",
                run("chat Alex restart soon"));
    }

    @Test
    void joinAndQuitAreGreeted() {
        assertEquals(PREFIX + "Welcome, Alex!", run("join Alex"));
        assertEquals(PREFIX + "Goodbye, Alex!", run("quit Alex"));
    }

    @Test
    void deathsAreAnsweredWithNamesAndExperienceFilled() {
        assertTrue(run("death Alex Steve 5").contains(PREFIX + "Alex was slain by Steve and dropped 5 xp"));
        // Traced through Server.dying and xp, Zombie is the one that dies, Alex is its killer and
        // 3 is the dropped xp.
        assertEquals(PREFIX + "Alex killed a Zombie for 3 xp", run("kill Zombie Alex 3"));
        List<String> logged = new ArrayList<>();
        // Collects every logged message; list.add returns true, so records are still published.
        Server.LOGGER.setFilter(record -> logged.add(record.getMessage()));
        // With two words there is no killer and xp stays 0, so there is no reply, and the empty
        // list shows nothing was logged either.
        assertEquals("", run("kill Zombie"));
        assertEquals(List.of(), logged);
    }

    @Test
    void reloadReadsTheFilesAgainAndOtherArgumentsGiveTheUsage() throws IOException {
        Path config = FOLDER.resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace("Good night", "Sleep well"));
        // Replaces every shipped rule with one, which is why hey everyone gets no reply after the
        // reload.
        Files.writeString(FOLDER.resolve("regexes.txt"), "\n(?i)^bye$: See you, %player_name%!\n");
        assertEquals("[to CONSOLE] Chatbot reloaded config.yml and regexes.txt", run("command console chatbot reload"));
        assertEquals(PREFIX + "Sleep well, Alex!", run("chat Alex good night"));
        assertEquals(PREFIX + "See you, Alex!", run("chat Alex bye"));
        assertEquals("", run("chat Alex hey everyone"));
        // With no argument, or any argument but reload, the executor returns false and
        // PluginCommand prints the usage, with <command> replaced by the label chatbot.
        assertEquals("[to Alex] /chatbot reload", run("command Alex chatbot"));
        assertEquals("[to Alex] /chatbot reload", run("command Alex chatbot restart"));
    }

    @Test
    void linksAndCapitalsGetOnlyTheirOwnReplies() {
        assertEquals(PREFIX + "\u00a7cAlex, please do not advertise here.", run("chat Alex join play.example.net now"));
        assertEquals(PREFIX + "\u00a7cAlex, please do not advertise here.", run("chat Alex see https://example.net/x"));
        assertEquals(PREFIX + "Alex, please do not write in capitals.", run("chat Alex HEY EVERYONE"));
        assertEquals(PREFIX + "Hi, Alex!", run("chat Alex hey everyone"));
    }

    @Test
    void whitelistedPlayersMayPostLinksAndCapitalsPassWhileDeletelinksIsFalse() throws IOException {
        String alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)).toString();
        Path config = FOLDER.resolve("config.yml");
        // Needs the shipped config.yml to hold exactly these two texts; if either differs, replace
        // changes nothing and the checks below fail.
        Files.writeString(config, Files.readString(config).replace("whitelist: []", "whitelist: ['" + alex + "']")
                .replace("deletelinks: true", "deletelinks: false"));
        run("command console chatbot reload");
        assertEquals("", run("chat Alex join www.example.net"));
        assertEquals(PREFIX + "\u00a7cSteve, please do not advertise here.", run("chat Steve join www.example.net"));
        // Steve is not whitelisted, yet his capitals get no reply once deletelinks is false.
        assertEquals("", run("chat Steve WHERE IS EVERYONE"));
    }

    @Test
    void updateIsNoticedOnlyWhenTheAddressAnswersAnotherVersion() throws IOException {
        // An array, so the handler lambda sees the value changed below.
        String[] version = {"9.9"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Answers with a trailing newline, so the false expected below for the plugin's own
            // version holds only if the check ignores it.
            byte[] body = (version[0] + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("chatbot.update-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            assertTrue(new Initialization().hasUpdate());
            version[0] = Chatbot.getInstance().getDescription().getVersion();
            assertFalse(new Initialization().hasUpdate());
        } finally {
            server.stop(0);
        }
    }
}
