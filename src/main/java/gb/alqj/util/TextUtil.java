/*
 * Static text helpers. color turns hex codes and '&' codes into chat colors. placeholders fills
 * PlaceholderAPI placeholders when enabled, then the built-in %...% tokens, using the given player
 * and the server.
 */
package gb.alqj.util;

import gb.alqj.GBoard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class TextUtil {

    /**
     * Resolved once, when the class loads, through JavaPlugin.getPlugin, so the plugin must
     * already be loaded before this class is first used.
     */
    private static final GBoard gBoard = JavaPlugin.getPlugin(GBoard.class);
    private static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");

    /**
     * Public mutable flag; placeholders calls PlaceholderAPI only while it is true.
     */
    public static boolean papi = false;

    @Nullable
    public static String color(@NotNull String message) {
        Objects.requireNonNull(message, "message");
        // Hex codes are turned into colors only when the Bukkit version string contains "1.16"; on
        // other versions "#rrggbb" stays as plain text.
        if (Bukkit.getBukkitVersion().contains("1.16")) {
            Matcher matcher = HEX_PATTERN.matcher(message);
            // Each hit replaces every copy of that code, and the matcher is rebuilt because the
            // string it was scanning has changed.
            while (matcher.find()) {
                String color = message.substring(matcher.start(), matcher.end());
                message = message.replace(color, ChatColor.of(color) + "");
                matcher = HEX_PATTERN.matcher(message);
            }
        }

        return ChatColor.translateAlternateColorCodes('&', message);
    }


    @Nullable
    public static String placeholders(@NotNull String text, Player player) {
        // Only the player is null-checked; a null text fails at the first contains call.
        Objects.requireNonNull(player, "player");
        if (papi) {
            text = PlaceholderAPI.setPlaceholders(player, text);
        }
        if (text.contains("%user_name%")) {
            text = text.replace("%user_name%", player.getName());
        }
        if (text.contains("%user_display%")) {
            text = text.replace("%user_display%", player.getDisplayName());
        }
        if (text.contains("%user_exp%")) {
            text = text.replace("%user_exp%", player.getTotalExperience() + "");
        }
        if (text.contains("%user_level%")) {
            text = text.replace("%user_level%", player.getLevel() + "");
        }
        if (text.contains("%online%")) {
            text = text.replace("%online%", Bukkit.getOnlinePlayers().size() + "");
        }
        if (text.contains("%max_online%")) {
            text = text.replace("%max_online%", Bukkit.getMaxPlayers() + "");
        }
        if (text.contains("%date%")) {
            Date date = new Date();

            // The pattern is read from "date_format" on each call; an invalid pattern makes
            // SimpleDateFormat throw IllegalArgumentException.
            SimpleDateFormat sdf = new SimpleDateFormat(gBoard.getSettings().getConfig().getString("date_format"));
            text = text.replace("%date%", sdf.format(date));
        }

        return text;
    }


}
