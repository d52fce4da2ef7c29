package gb.alqj.listeners;

import gb.alqj.GBoard;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ToPlayerJoin implements Listener {

    private final GBoard gBoard;

    public ToPlayerJoin(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    /**
     * This method creates and sets the player's scoreboard.
     * @param event the player joining.
     */
    @EventHandler
    public void toJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Every join creates a board here, whatever the hotbar settings or the player's world.
        gBoard.getGBoardManager().create(player);
    }

}
