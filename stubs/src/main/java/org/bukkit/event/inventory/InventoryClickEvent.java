// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private final HumanEntity whoClicked;
    private final Inventory clicked;
    private final int slot;
    private final ItemStack current;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory clicked, int slot, ItemStack current) {
        this.whoClicked = whoClicked;
        this.clicked = clicked;
        this.slot = slot;
        this.current = current;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    /**
     * The inventory that holds the clicked slot: the player's own, or a container they have open.
     */
    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
