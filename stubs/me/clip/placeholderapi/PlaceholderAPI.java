// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI (no PlaceholderAPI plugin): fills the
// player's own placeholders, %player_name% and %player_uuid% (and {player_name}, {player_uuid}).
package me.clip.placeholderapi;

import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%[^%\\s]+%");
    private static final Pattern BRACKET_PLACEHOLDER = Pattern.compile("\\{[^{}\\s]+}");

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return fill(player, text, "%", "%");
    }

    public static String setBracketPlaceholders(Player player, String text) {
        return fill(player, text, "{", "}");
    }

    public static boolean containsPlaceholders(String text) {
        return PLACEHOLDER.matcher(text).find();
    }

    public static boolean containsBracketPlaceholders(String text) {
        return BRACKET_PLACEHOLDER.matcher(text).find();
    }

    /**
     * Fills only player_name and player_uuid and leaves other placeholders as written, unlike
     * PlaceholderAPI, which fills those of every registered expansion.
     */
    private static String fill(Player player, String text, String open, String close) {
        return text.replace(open + "player_name" + close, player.getName())
                .replace(open + "player_uuid" + close, player.getUniqueId().toString());
    }
}
