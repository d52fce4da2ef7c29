// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
