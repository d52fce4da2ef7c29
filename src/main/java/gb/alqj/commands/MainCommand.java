/*
 * Handles the gboard command in two parallel branches, one for players and one for every other
 * sender. With no arguments it prints the server version, author and plugin version. help prints
 * the configured help lines when permitted. reload config reloads config.yml; reload scoreboard
 * removes every online player's board, reloads scoreboard.yml, restarts the boards and recreates
 * them. Message text, sounds and the prefix all come from config.yml, with $Prefix and %ms%
 * substituted, and only the player branch plays sounds.
 */
package gb.alqj.commands;

import gb.alqj.GBoard;
import gb.alqj.enums.Permissions;
import gb.alqj.scoreboard.BoardInitializer;
import gb.alqj.util.TextUtil;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {

    /**
     * Plugin instance used to reach settings, the board manager, the developer and version
     * strings, and the console sender.
     */
    private final GBoard gBoard;

    public MainCommand(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Get config file to reading settings.
        final FileConfiguration CONFIG = gBoard.getSettings().getConfig();

        // Get prefix from message section.
        final String PREFIX = TextUtil
                .color(CONFIG
                        .getString("messages.prefix"));

        // Players hear sounds and are checked against their own permissions. Any other sender,
        // such as a command block, falls through to the lower branch, which checks permissions on
        // the server console and sends its replies there rather than to the sender.
        if (sender instanceof Player) {
            final Player PLAYER = ((Player) sender).getPlayer();
            assert PLAYER != null;

            // With no arguments the command reports versions and needs no permission.
            if (args.length == 0) {
                PLAYER.sendMessage(TextUtil.color(
                        PREFIX + "&f Running on: &b" + Bukkit.getBukkitVersion() + "&8 - &fBy &a" + gBoard.getDeveloper()
                ));
                PLAYER.sendMessage(TextUtil.color(PREFIX + "&f Version: &d" + gBoard.getVersion()));
                return true;
            }

            // Use "args" as a switch statement.
            switch (args[0].toLowerCase()) {

                /* Check if the player has permission to help */
                case "help":
                    // args[0] was lowercased before the switch, so Help or HELP also land here.
                    if (PLAYER.hasPermission(Permissions.COMMAND_HELP.getPermission())) {
                        sendHelpMessage(PLAYER);
                        return true;
                    }

                    // The player can't use the command.
                    PLAYER.playSound(
                            PLAYER.getLocation(),
                            XSound.valueOf(CONFIG.getString("sounds.permission")).parseSound(),
                            CONFIG.getInt("sounds.volume"),
                            CONFIG.getInt("sounds.pitch")
                    );
                    // The sound above uses XSound.valueOf, which throws if sounds.permission names
                    // no XSound constant, and then this message is never sent. Volume and pitch
                    // are read as ints and widened to float.
                    PLAYER.sendMessage(TextUtil
                            .color(CONFIG
                                    .getString("messages.permission"))
                            .replace("$Prefix", PREFIX));

                    // Returning false also makes Bukkit print the usage text from the command's
                    // description.
                    return false;
                /* Check if the player has permission to reload */
                case "reload":
                    if (PLAYER.hasPermission(Permissions.COMMAND_RELOAD.getPermission())) {

                        // Set an instance to calculate reload speed.
                        long RELOAD_CURRENT_TIME;

                        // A bare reload only sends messages.reload and reloads nothing.
                        if (args.length == 1) {
                            PLAYER.sendMessage(TextUtil
                                    .color(CONFIG
                                            .getString("messages.reload"))
                                    .replace("$Prefix", PREFIX));
                            return true;
                        }

                        // Use "args" as a switch statement.
                        switch (args[1].toLowerCase()) {
                            // Reload only "config.yml" file.
                            case "config":
                                // Timing starts just before the reload. %ms% is computed while the
                                // message is built, so the figure also covers the sound call.
                                RELOAD_CURRENT_TIME = System.currentTimeMillis();

                                // Only config.yml is reloaded, and running boards are left as they
                                // are.
                                gBoard.getSettings().reload("config.yml");

                                PLAYER.playSound(
                                        PLAYER.getLocation(),
                                        XSound.valueOf(CONFIG.getString("sounds.reload")).parseSound(),
                                        CONFIG.getInt("sounds.volume"),
                                        CONFIG.getInt("sounds.pitch")
                                );
                                PLAYER.sendMessage(TextUtil
                                        .color(CONFIG
                                                .getString("messages.config"))
                                        .replace("$Prefix", PREFIX)
                                        .replace("%ms%", System.currentTimeMillis() - RELOAD_CURRENT_TIME + ""));

                                return true;
                            // Reload only "scoreboard.yml" file.
                            case "scoreboard":
                                RELOAD_CURRENT_TIME = System.currentTimeMillis();

                                // Stop all scoreboards to reload the config file.
                                Bukkit.getScheduler().cancelTasks(gBoard);
                                // Runs after every task this plugin scheduled has been cancelled,
                                // not only scoreboard tasks. Boards are removed before
                                // scoreboard.yml is reloaded, so each player gets a fresh board
                                // built after the reload below.
                                Bukkit.getOnlinePlayers().forEach(all -> gBoard.getGBoardManager().remove(all));
                                gBoard.getSettings().reload("scoreboard.yml");
                                // Restarts the boards the same way onEnable does.
                                BoardInitializer.of(gBoard).run();

                                // Get slot of item.
                                final int ITEMSLOT = CONFIG.getInt("hotbar.scoreboard.slot");

                                // ITEMSLOT and hotbar.enabled come from config.yml, which this
                                // branch does not reload.
                                for (Player all : Bukkit.getOnlinePlayers()) {
                                    // The enable flag is read from the freshly reloaded
                                    // scoreboard.yml. When it is false, the removed boards are not
                                    // recreated and players are left without one.
                                    if (gBoard.getSettings().getScoreboard().getBoolean("scoreboard.enable")) {
                                        gBoard.getGBoardManager().create(all);
                                    }
                                    // Whatever item sits in that slot is cleared, but only when
                                    // the hotbar item is enabled.
                                    if (CONFIG.getBoolean("hotbar.enabled") && all.getInventory().getItem(ITEMSLOT) != null) {
                                        all.getInventory().clear(ITEMSLOT);
                                    }
                                }

                                PLAYER.playSound(
                                        PLAYER.getLocation(),
                                        XSound.valueOf(CONFIG.getString("sounds.reload")).parseSound(),
                                        CONFIG.getInt("sounds.volume"),
                                        CONFIG.getInt("sounds.pitch")
                                );
                                PLAYER.sendMessage(TextUtil
                                        .color(CONFIG
                                                .getString("messages.scoreboard"))
                                        .replace("$Prefix", PREFIX)
                                        .replace("%ms%", System.currentTimeMillis() - RELOAD_CURRENT_TIME + ""));

                                return true;
                            // Any other file name gets messages.file, and returning false adds the
                            // usage text.
                            default:
                                PLAYER.sendMessage(TextUtil
                                        .color(CONFIG
                                                .getString("messages.file"))
                                        .replace("$Prefix", PREFIX));
                                return false;
                        }
                    }

                    // The player can't use the command.
                    PLAYER.playSound(
                            PLAYER.getLocation(),
                            XSound.valueOf(CONFIG.getString("sounds.permission")).parseSound(),
                            CONFIG.getInt("sounds.volume"),
                            CONFIG.getInt("sounds.pitch")
                    );
                    // A reload denial uses the same sound and message as a help denial.
                    PLAYER.sendMessage(TextUtil
                            .color(CONFIG
                                    .getString("messages.permission"))
                            .replace("$Prefix", PREFIX));
                    return false;
                // An unknown first argument from a player gets messages.command.
                default:
                    PLAYER.sendMessage(
                            TextUtil
                                    .color(CONFIG
                                            .getString("messages.command"))
                                    .replace("$Prefix", PREFIX)
                    );
                    return false;
            }
        }

        // The non-player branch repeats the player logic without sounds.
        if (args.length == 0) {
            gBoard.getConsole().sendMessage(
                    TextUtil.color(
                            PREFIX + "&f Running on: &b" + Bukkit.getBukkitVersion()
                                    + "&8 - &fBy &a" + gBoard
                                    .getDeveloper()
                    )
            );
            gBoard.getConsole().sendMessage(
                    TextUtil.color(PREFIX + "&f Version: &d" + gBoard.getVersion())
            );
            return true;
        }

        // Use "args" as a switch statement.
        switch (args[0].toLowerCase()) {
            case "help":
                // The permission is checked on the server console, not on the actual sender. The
                // console normally holds every permission, so this check usually passes.
                if (gBoard.getConsole().hasPermission(Permissions.COMMAND_HELP.getPermission())) {
                    sendHelpMessage(gBoard.getConsole());
                    return true;
                }

                gBoard
                        .getConsole()
                        .sendMessage(
                                TextUtil
                                        .color(CONFIG.getString("messages.permission"))
                                        .replace("$Prefix", PREFIX)
                        );
                return false;
            case "reload":
                if (gBoard.getConsole().hasPermission(
                        Permissions.COMMAND_RELOAD.getPermission())) {
                    long RELOAD_CURRENT_TIME;

                    // As in the player branch, a bare reload only lists the options.
                    if (args.length == 1) {
                        gBoard
                                .getConsole()
                                .sendMessage(
                                        TextUtil
                                                .color(CONFIG.getString("messages.reload"))
                                                .replace("$Prefix", PREFIX)
                                );
                        return true;
                    }
                    switch (args[1].toLowerCase()) {
                        case "config":
                            RELOAD_CURRENT_TIME = System.currentTimeMillis();

                            gBoard.getSettings().reload("config.yml");
                            gBoard
                                    .getConsole()
                                    .sendMessage(
                                            TextUtil
                                                    .color(CONFIG
                                                            .getString("messages.config"))
                                                    .replace("$Prefix", PREFIX)
                                                    .replace("%ms%",
                                                            System.currentTimeMillis() - RELOAD_CURRENT_TIME + "")
                                    );

                            return true;
                        case "scoreboard":
                            RELOAD_CURRENT_TIME = System.currentTimeMillis();
                            // Same order as the player branch: cancel tasks, remove boards, reload
                            // the file, restart, then recreate.
                            Bukkit.getScheduler().cancelTasks(gBoard);
                            Bukkit.getOnlinePlayers().forEach(all -> gBoard.getGBoardManager().remove(all));
                            gBoard.getSettings().reload("scoreboard.yml");
                            BoardInitializer.of(gBoard).run();

                            final int ITEMSLOT = CONFIG.getInt("hotbar.scoreboard.slot");

                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (gBoard.getSettings().getScoreboard().getBoolean("scoreboard.enable")) {
                                    gBoard.getGBoardManager().create(all);
                                }
                                // The hotbar slot is cleared on the same terms as in the player
                                // branch.
                                if (CONFIG.getBoolean("hotbar.enabled") && all.getInventory().getItem(ITEMSLOT) != null) {
                                    all.getInventory().clear(ITEMSLOT);
                                }
                            }

                            gBoard
                                    .getConsole()
                                    .sendMessage(
                                            TextUtil
                                                    .color(CONFIG.getString("messages.scoreboard"))
                                                    .replace("$Prefix", PREFIX)
                                                    .replace("%ms%", System.currentTimeMillis() - RELOAD_CURRENT_TIME + "")
                                    );

                            return true;
                        // An unrecognised file name gets messages.file.
                        default:
                            gBoard
                                    .getConsole()
                                    .sendMessage(
                                            TextUtil
                                                    .color(CONFIG.getString("messages.file"))
                                                    .replace("$Prefix", PREFIX)
                                    );
                            return false;
                    }
                }

                gBoard
                        .getConsole()
                        .sendMessage(
                                TextUtil
                                        .color(CONFIG.getString("messages.permission"))
                                        .replace("$Prefix", PREFIX)
                        );
                // Unlike the player branch, a denied reload here returns true, so Bukkit adds no
                // usage text.
                return true;
            // An unknown first argument here gets messages.command and the usage text.
            default:
                gBoard
                        .getConsole()
                        .sendMessage(
                                TextUtil
                                        .color(
                                                CONFIG
                                                        .getString("messages.command")
                                        ).replace("$Prefix", PREFIX)
                        );
                return false;
        }
    }

    /**
     * Splits messages.help_commands on newline characters and sends each line colored on its own.
     * If that key is missing, getString returns null and split throws NullPointerException.
     */
    private void sendHelpMessage(CommandSender sender) {
        // Get config file to reading settings.
        final FileConfiguration CONFIG = gBoard.getSettings().getConfig();
        String text = CONFIG.getString("messages.help_commands");
        String[] lines = text.split("\n");
        for (String message : lines) {
            message = TextUtil.color(message);
            sender.sendMessage(message);
        }
    }

}
