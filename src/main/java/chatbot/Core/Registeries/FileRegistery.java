/*
 * Makes sure the plugin's data folder holds config.yml and regexes.txt, copying the bundled
 * default of either only when it is missing, so files a user has edited survive restarts.
 */
package chatbot.Core.Registeries;

import chatbot.Core.Chatbot;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileRegistery {
    public void registerFiles() { createFiles(); }
    private void createFiles() {
        Chatbot main = Chatbot.getInstance();

        File dataFolder = main.getDataFolder();
        if (!dataFolder.exists()) {
            try {
                dataFolder.mkdirs();
                dataFolder.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(FileRegistery.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // File.separator keeps the path valid on any operating system.
        File config = new File(dataFolder + File.separator + "config.yml");
        if (!config.exists()) {
            Chatbot.getInstance().saveDefaultConfig();
        }

        File regexes = new File(dataFolder + File.separator + "regexes.txt");
        if (!regexes.exists()) {
            // The false flag stops an existing regexes.txt from being overwritten.
            Chatbot.getInstance().saveResource("regexes.txt", false);
        }
    }
}
