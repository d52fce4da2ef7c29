package gb.alqj.scoreboard.api;

import java.util.HashSet;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * One player's sidebar, on a scoreboard of its own, built on Bukkit's scoreboard API.
 */
public class GBoardAPI {

    private final Player player;
    private final Scoreboard scoreboard;
    private final Objective objective;
    /**
     * Empty until the first updateTitle, so the board can be refreshed before a title is set.
     */
    private String title = "";
    private boolean deleted;

    public GBoardAPI(Player player) {
        this.player = player;
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        this.objective = scoreboard.registerNewObjective("gboard", "dummy");
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
    }

    public void updateTitle(String title) {
        this.title = title;
        objective.setDisplayName(title);
    }

    /**
     * The first line gets the highest score, so it shows on top. Each row ends in a colour code of
     * its own, which shows nothing, so blank and repeated lines keep a row each. Rows of the
     * previous lines that are gone are reset.
     */
    public void updateLines(String... lines) {
        final ChatColor[] codes = ChatColor.values();
        final Set<String> entries = new HashSet<>();
        for (int i = 0; i < lines.length; i++) {
            final String entry = lines[i] + codes[i % codes.length].toString().repeat(i / codes.length + 1);
            entries.add(entry);
            objective.getScore(entry).setScore(lines.length - i);
        }
        for (String entry : scoreboard.getEntries()) {
            if (!entries.contains(entry)) scoreboard.resetScores(entry);
        }
    }

    /**
     * Unregisters the sidebar and gives the player the server's main scoreboard back.
     */
    public void delete() {
        objective.unregister();
        player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        deleted = true;
    }

    public String getTitle() {
        return title;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
