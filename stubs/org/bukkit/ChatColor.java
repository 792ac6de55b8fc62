// Stand-in for the Bukkit API's org.bukkit.ChatColor: only the colour-code translation, done by BungeeCord's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Has no constants, unlike Bukkit's ChatColor.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
