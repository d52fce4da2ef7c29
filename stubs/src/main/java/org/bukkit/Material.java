// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit;

/**
 * The materials that the stand-in's config and its players use.
 */
public enum Material {
    AIR, STONE, PLAYER_HEAD, SKELETON_SKULL;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
