/*
 * Toggles the calling player's scoreboard. The toggle is gated in turn by a permission, a
 * per-player cooldown, a world blacklist and the scoreboard enable flag, and each outcome has its
 * own configured sound and message. Senders that are not players only receive messages.console.
 */
package gb.alqj.commands;

import gb.alqj.GBoard;
import gb.alqj.enums.Permissions;
import gb.alqj.util.TextUtil;
import com.cryptomorin.xseries.XSound;

import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ScoreboardCommand implements CommandExecutor {

    private final GBoard gBoard;

    public ScoreboardCommand(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Get config file to reading settings.
        final FileConfiguration CONFIG = gBoard.getSettings().getConfig();

        // Get prefix from message section.
        final String PREFIX = TextUtil
                .color(Objects
                        .requireNonNull(CONFIG
                                .getString("messages.prefix")));

        if (sender instanceof Player) {

            // Get player.
            final Player PLAYER = ((Player) sender).getPlayer();
            assert PLAYER != null;

            if (PLAYER.hasPermission(Permissions.COMMAND_SCOREBOARD.getPermission())) {

                // The cooldown is keyed by the player's UUID string. While it is active the player
                // hears sounds.cooldown and is told the remaining time through %time%, and the
                // cooldown is not restarted.
                if (gBoard.getCooldown().checkPlayerCooldown(PLAYER.getUniqueId().toString())) {
                    // matchXSound returns an Optional, and get() throws NoSuchElementException
                    // when the configured name matches no sound.
                    PLAYER.playSound(
                            PLAYER.getLocation(),
                            XSound.matchXSound(CONFIG.getString("sounds.cooldown")).get().parseSound(),
                            CONFIG.getInt("sounds.volume"),
                            CONFIG.getInt("sounds.pitch")
                    );
                    PLAYER.sendMessage(TextUtil.color(CONFIG.getString("messages.cooldown_warning"))
                            .replace("$Prefix", PREFIX)
                            .replace("%time%", gBoard.getCooldown().getPlayerCooldown(PLAYER.getUniqueId().toString()) + ""));
                    return true;
                }

                // The player can use the command.
                gBoard.getCooldown().setPlayerCooldown(PLAYER.getUniqueId().toString());

                // Get worlds list for blacklisted worlds.
                final List<String> WORLDS = gBoard.getSettings().getScoreboard()
                        .getStringList("scoreboard.blacklisted-worlds");

                // The cooldown was already set above, so a refused toggle in a blacklisted world
                // or with boards disabled still starts it. World names must match list entries
                // exactly.
                if (!WORLDS.contains(PLAYER.getWorld().getName()) &&
                        gBoard.getSettings().getScoreboard().getBoolean("scoreboard.enable")) {
                    PLAYER.playSound(
                            PLAYER.getLocation(),
                            XSound.matchXSound(CONFIG.getString("sounds.scoreboard")).get().parseSound(),
                            CONFIG.getInt("sounds.volume"),
                            CONFIG.getInt("sounds.pitch")
                    );
                    // The board manager decides whether the board is shown or hidden; the sound
                    // plays either way.
                    gBoard.getGBoardManager().toggle(PLAYER);
                } else {
                    PLAYER.sendMessage(
                            TextUtil
                                    .color(CONFIG
                                            .getString("messages.scoreboard_warning"))
                                    .replace("$Prefix", PREFIX)
                    );
                    return true;
                }
            } else {
                PLAYER.playSound(
                        PLAYER.getLocation(),
                        XSound.matchXSound(CONFIG.getString("sounds.permission")).get().parseSound(),
                        CONFIG.getInt("sounds.volume"),
                        CONFIG.getInt("sounds.pitch")
                );
                PLAYER.sendMessage(TextUtil
                        .color(CONFIG.getString("messages.permission"))
                        .replace("$Prefix", PREFIX));
                // Returning false lets Bukkit add the usage text after the permission message.
                return false;
            }
            return true;
        }

        // Non-player senders never toggle a board.
        gBoard.getConsole().sendMessage(
                TextUtil.color(CONFIG.getString("messages.console")).replace("$Prefix",
                        PREFIX)
        );
        // Returning false also makes Bukkit print the usage text.
        return false;
    }

}
