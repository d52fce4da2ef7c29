/*
 * Keeps one scoreboard per player, keyed by UUID, and handles creating, redrawing, removing and
 * toggling it. The map is filled by create, read by the repeating redraw in BoardInitializer and
 * by the title task, and emptied by remove and toggle. toggle treats a player's presence in the
 * map as "on". It drives the chat message, the title and an optional hotbar item from the config.
 */
package gb.alqj.scoreboard;

import gb.alqj.GBoard;
import com.cryptomorin.xseries.messages.Titles;
import gb.alqj.scoreboard.api.GBoardAPI;
import gb.alqj.util.TextUtil;
import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class GBoardManager {

    private final GBoard gBoard;
    /**
     * A player's presence here is the only record of whether their board is shown.
     */
    private final Map<UUID, GBoardAPI> boards;
    /**
     * Holds the hotbar item built by the most recent toggle, for whichever player that was.
     */
    private ItemStack item;

    public GBoardManager(GBoard gBoard) {
        this.gBoard = gBoard;
        this.boards = new HashMap<>();
    }

    @NotNull
    public void create(@NotNull Player player) {
        Objects.requireNonNull(player, "player");

        final FileConfiguration scoreboard = this.gBoard.getSettings().getScoreboard();
        // A disabled scoreboard or a world listed in "blacklisted-worlds" returns without a map
        // entry, so callers cannot assume a board exists afterwards.
        if (!this.gBoard.getSettings().getScoreboard().getBoolean("scoreboard.enable")){
            return;
        }
        final List<String> worlds = scoreboard.getStringList("scoreboard.blacklisted-worlds");
        // The world name must match a list entry exactly.
        if (worlds.contains(player.getWorld().getName())) {
            return;
        }
        final GBoardAPI board = new GBoardAPI(player);
        this.boards.put(player.getUniqueId(), board);
    }

    @NotNull
    public void update(@NotNull GBoardAPI board) {
        Objects.requireNonNull(board, "board");
        final FileConfiguration scoreboard = this.gBoard.getSettings().getScoreboard();

        // The lines come from a single config string and are split on newlines, so each line of
        // that text becomes one row. A missing key gives null, and color then throws
        // NullPointerException.
        String lines = scoreboard.getString("scoreboard.board.lines");
        lines = TextUtil.color(lines);
        // Colors are translated before placeholders are filled in, so '&' codes inside substituted
        // values such as player names stay as literal text.
        lines = TextUtil.placeholders(lines, board.getPlayer());
        board.updateLines(lines.split("\n"));

        // When animated, the board's own current title, which TitleLinesUpdate sets, is reapplied.
        // Otherwise every configured title is applied in turn and the last one stays, so ["A","B"]
        // ends with "B".
        if (scoreboard.getBoolean("scoreboard.animated-title")) {
            board.updateTitle(TextUtil.color(board.getTitle()));
        } else {
            scoreboard.getStringList("scoreboard.board.title").forEach(title -> board.updateTitle(TextUtil.color(title)));
        }
    }

    @NotNull
    public void remove(@NotNull Player player) {
        Objects.requireNonNull(player, "player");

        // Removing a player who has no board is a no-op.
        final GBoardAPI board = this.boards.remove(player.getUniqueId());
        if (board != null) {
            board.delete();
        }
    }

    public Map<UUID, GBoardAPI> getBoards() {
        return boards;
    }

    @NotNull
    public void toggle(@NotNull Player player) {
        Objects.requireNonNull(player, "player");
        final FileConfiguration config = gBoard.getSettings().getConfig();
        final String prefix = TextUtil.color(Objects.requireNonNull(config.getString("messages.prefix")));

        // Removing first decides the direction: a board that was present means switching off, and
        // an absent one means switching on.
        final GBoardAPI board = this.boards.remove(player.getUniqueId());
        if (board != null) {
            board.delete();
            player.sendMessage(TextUtil.color(config.getString("messages.scoreboard_off")).replace("$Prefix", prefix));
            final String title = TextUtil.color(config.getString("messages.scoreboard_off_title"));
            final String subtitle = TextUtil.color(config.getString("messages.scoreboard_off_subtitle"));
            final int fadeIn = config.getInt("titles.fadeIn");
            final int stay = config.getInt("titles.stay");
            final int fadeOut = config.getInt("titles.fadeOut");
            // Above 10, Bukkit's own sendTitle with timings is used; otherwise the XSeries Titles
            // helper sends it.
            if (gBoard.getVersionNumber() > 10) {
                player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
                if (config.getBoolean("hotbar.enabled")) {
                    final String name = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.display_name_off")));
                    final String lore = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.lore")));
                    // matchXMaterial takes the name leniently, and get() throws on an unknown one.
                    final XMaterial m = XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_off")).get();
                    final int amount = 1;
                    item = gBoard.getBuilder().item(m, amount, name, lore, player.getName());
                    // The slot number is taken as an inventory index, so the "off" and "on" items
                    // replace whatever sits in the same slot.
                    player.getInventory().setItem(config.getInt("hotbar.scoreboard.slot"), item);
                }
            } else {
                Titles.sendTitle(player, fadeIn, stay, fadeOut, TextUtil.color(title), TextUtil.color(subtitle));
                if (config.getBoolean("hotbar.enabled")) {
                    final String name = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.display_name_off")));
                    final String lore = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.lore")));
                    final XMaterial m = XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_off")).get();
                    final int amount = 1;
                    item = gBoard.getBuilder().item(m, amount, name, lore, player.getName());
                    player.getInventory().setItem(config.getInt("hotbar.scoreboard.slot"), item);
                }
            }
        } else {
            // create can return without adding a board in a disabled or blacklisted case, yet the
            // "on" message, title and item below are still sent.
            this.create(player);
            player.sendMessage(TextUtil.color(config.getString("messages.scoreboard_on")).replace("$Prefix", prefix));
            final String title = TextUtil.color(config.getString("messages.scoreboard_on_title"));
            final String subtitle = TextUtil.color(config.getString("messages.scoreboard_on_subtitle"));
            final int fadeIn = config.getInt("titles.fadeIn");
            final int stay = config.getInt("titles.stay");
            final int fadeOut = config.getInt("titles.fadeOut");
            if (gBoard.getVersionNumber() > 10) {
                player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
                if (config.getBoolean("hotbar.enabled")) {
                    final String name = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.display_name_on")));
                    final String lore = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.lore")));
                    final XMaterial m = XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_on")).get();
                    final int amount = 1;
                    item = gBoard.getBuilder().item(m, amount, name, lore, player.getName());
                    player.getInventory().setItem(config.getInt("hotbar.scoreboard.slot"), item);
                }
            } else {
                Titles.sendTitle(player, fadeIn, stay, fadeOut, title, subtitle);
                if (config.getBoolean("hotbar.enabled")) {
                    final String name = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.display_name_on")));
                    final String lore = TextUtil.color(Objects.requireNonNull(config.getString("hotbar.scoreboard.lore")));
                    final XMaterial m = XMaterial.matchXMaterial(config.getString("hotbar.scoreboard.material_on")).get();
                    final int amount = 1;
                    item = gBoard.getBuilder().item(m, amount, name, lore, player.getName());
                    player.getInventory().setItem(config.getInt("hotbar.scoreboard.slot"), item);
                }
            }
        }
    }
}
