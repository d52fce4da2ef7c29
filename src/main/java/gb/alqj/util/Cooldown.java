/*
 * Tracks per-player cooldowns, keyed by UUID strings, as the epoch second each one was set. These
 * start times are compared against the "cooldown" config value, in seconds, which is read again on
 * every check.
 */
package gb.alqj.util;

import gb.alqj.GBoard;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class Cooldown {

    private final GBoard gBoard;

    private final Map<String, Integer> cooldowns;

    public Cooldown(GBoard gBoard) {
        this.gBoard = gBoard;
        this.cooldowns = new HashMap<>();
    }

    public void setPlayerCooldown(@Nonnull String uuid) {
        // Storing the time in whole epoch seconds cast to int means the cooldown can only be
        // measured to the second.
        this.cooldowns.put(uuid, (int) (System.currentTimeMillis() / 1000));
    }

    public boolean checkPlayerCooldown(@Nonnull String uuid) {
        // Active while the seconds elapsed are below the configured value: with cooldown 5 and a
        // start at 100, time 104 gives 4 < 5, so true, and time 105 gives false.
        if (this.cooldowns.containsKey(uuid) && (int) (System.currentTimeMillis() / 1000) - this.cooldowns.get(uuid) < gBoard.getSettings().getConfig().getInt("cooldown")) {
            return true;
        } else {
            return false;
        }
    }

    public void removePlayerCooldown(@Nonnull String uuid) {
        this.cooldowns.remove(uuid);
    }

    public Integer getPlayerCooldown(@Nonnull String uuid) {
        if (!this.cooldowns.containsKey(uuid)) {
            return null;
        }
        // Seconds left equal cooldown minus elapsed time, so 5 - (103 - 100) = 2. Entries are not
        // removed on expiry, so this can be zero or negative.
        return gBoard.getSettings().getConfig().getInt("cooldown") - ((int) (System.currentTimeMillis() / 1000) - this.cooldowns.get(uuid));

    }

    public Map<String, Integer> getCooldowns() {
        return cooldowns;
    }
}
