// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit;

/**
 * The sounds that the stand-in's config uses.
 */
public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO, UI_BUTTON_CLICK
}
