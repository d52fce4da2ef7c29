// Stand-in for PlaceholderAPI (stubs/): only the member that GBoard calls.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * PlaceholderAPI with the one placeholder the stand-in offers: %player_name%.
 */
public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
