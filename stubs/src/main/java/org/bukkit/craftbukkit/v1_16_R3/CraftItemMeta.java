// Stand-in for an item's meta on the stand-in server (stubs/): name, lore, flags and a head's
// owner. Only what GBoard calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftItemMeta implements SkullMeta {

    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private String displayName;
    private List<String> lore = List.of();
    private String owner;

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = List.copyOf(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(List.of(flags));
    }

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return "\"" + displayName + "\" lore " + lore + (owner != null ? " head of " + owner : "");
    }
}
