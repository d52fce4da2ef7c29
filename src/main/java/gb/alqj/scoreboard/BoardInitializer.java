/*
 * Starts the repeating scoreboard work: one timer that redraws every tracked board, and, when the
 * title is animated, a second task that cycles titles.
 */
package gb.alqj.scoreboard;

import gb.alqj.GBoard;
import gb.alqj.scoreboard.tasks.TitleLinesUpdate;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class BoardInitializer {

    private final GBoard gBoard;

    private BoardInitializer(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    public static BoardInitializer of(GBoard gBoard) {
        return new BoardInitializer(gBoard);
    }

    public BoardInitializer run() {

        final FileConfiguration scoreboard = gBoard.getSettings().getScoreboard();
        // Bukkit timer arguments are in ticks, and "lines-rate" serves as both the first delay and
        // the period, so a value of 20 redraws every board each 20 ticks.
        Bukkit.getScheduler().runTaskTimer(gBoard, () -> gBoard.getGBoardManager().getBoards().values().forEach(board -> gBoard.getGBoardManager().update(board)), scoreboard.getLong("scoreboard.lines-rate"), scoreboard.getLong("scoreboard.lines-rate"));
        if (scoreboard.getBoolean("scoreboard.animated-title")) {
            // With animation off, titles come only from the per-board update, so no title task is
            // scheduled.
            new TitleLinesUpdate(gBoard).runTaskTimer(gBoard, scoreboard.getLong("scoreboard.title-rate"), scoreboard.getLong("scoreboard.title-rate"));
        }
        return this;
    }

}
