// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.inventory;

public interface Inventory {

    /**
     * The item in that slot, null when it is empty.
     */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void clear(int index);
}
