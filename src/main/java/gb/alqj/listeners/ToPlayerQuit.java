package gb.alqj.listeners;

import gb.alqj.GBoard;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Kicked players also fire a quit event in Bukkit. So after a kick, remove and the cooldown
 * cleanup may run twice.
 */
public class ToPlayerQuit implements Listener {

    private final GBoard gBoard;

    public ToPlayerQuit(GBoard gBoard) {
        this.gBoard = gBoard;
    }

    /**
     * This method removes the player's scoreboard and cooldown.
     * @param event the player leaving.
     */
    @EventHandler
    public void toQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        gBoard.getGBoardManager().remove(player);
        // The cooldown is removed only while checkPlayerCooldown reports it as active.
        if (gBoard.getCooldown().checkPlayerCooldown(player.getUniqueId().toString())) {
            gBoard.getCooldown().removePlayerCooldown(player.getUniqueId().toString());
        }
    }

    /**
     * This method removes the player's scoreboard and cooldown.
     * @param event the player being kicked.
     */
    @EventHandler
    public void toKicked(PlayerKickEvent event) {
        Player player = event.getPlayer();
        gBoard.getGBoardManager().remove(player);
        if (gBoard.getCooldown().checkPlayerCooldown(player.getUniqueId().toString())) {
            gBoard.getCooldown().removePlayerCooldown(player.getUniqueId().toString());
        }
    }

}
