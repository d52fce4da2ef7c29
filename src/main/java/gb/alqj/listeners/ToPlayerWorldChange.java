package gb.alqj.listeners;

import gb.alqj.GBoard;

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
     * This method removes the old scoreboard and creates a new scoreboard.
     * @param event the player changing worlds.
     */
    @EventHandler
    public void toJoin(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        // The board is dropped and then built again on each world change, so create starts with no
        // board for this player.
        gBoard.getGBoardManager().remove(player);
        gBoard.getGBoardManager().create(player);
    }

}
