package gb.alqj.listeners;

import gb.alqj.GBoard;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class ToPlayerWorldChange implements Listener {

    private final GBoard gBoard;

    public ToPlayerWorldChange(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    /**
     * This method removes the old scoreboard and creates a new scoreboard, unless the player
     * toggled it off.
     * @param event the player changing worlds.
     */
    @EventHandler
    public void toWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        // The board is dropped and built again only for a player who had one or who comes from a
        // blacklisted world, so a board toggled off stays off.
        final List<String> worlds = gBoard.getSettings().getScoreboard().getStringList("scoreboard.blacklisted-worlds");
        final boolean rebuild = gBoard.getGBoardManager().getBoards().containsKey(player.getUniqueId())
                || worlds.contains(event.getFrom().getName());
        gBoard.getGBoardManager().remove(player);
        if (rebuild) {
            gBoard.getGBoardManager().create(player);
        }
    }

}
