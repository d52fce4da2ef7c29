/*
 * Repeating task that moves one step through the configured title list on each run and applies the
 * current entry to every board that has not been deleted. The list and the animation flag are read
 * once, at construction, so later config changes do not reach a running task.
 */
package gb.alqj.scoreboard.tasks;

import gb.alqj.GBoard;
import gb.alqj.util.TextUtil;

import java.util.List;

import org.bukkit.scheduler.BukkitRunnable;

public class TitleLinesUpdate extends BukkitRunnable {

    private final GBoard gBoard;

    private boolean enabledAnimation;
    private int titleIndex = 0;
    private List<String> lines;

    public TitleLinesUpdate(GBoard gBoard) {
        this.gBoard = gBoard;
        this.lines = gBoard.getSettings().getScoreboard().getStringList("scoreboard.board.title");
        this.enabledAnimation = gBoard.getSettings().getScoreboard().getBoolean("scoreboard.animated-title");
    }

    @Override
    public void run() {
        // cancel stops later runs only, and the rest of this run still executes.
        if (!enabledAnimation) cancel();
        // An empty title list makes get throw IndexOutOfBoundsException here.
        String currentTitle = lines.get(titleIndex);

        this.gBoard.getGBoardManager().getBoards().values().forEach(board -> {
            if (board.isDeleted()) return;
            board.updateTitle(TextUtil.color(currentTitle));
        });
        // Wraps to the start after the last entry, so three titles give the indices 0, 1, 2, 0 and
        // so on.
        if (titleIndex == lines.size() - 1) titleIndex = 0;
        else titleIndex++;
    }

}
