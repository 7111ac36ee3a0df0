// Stand-in for the game's player inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    /**
     * Never fills up, so add always succeeds.
     */
    public boolean add(ItemStack stack) {
        return items.add(stack);
    }

    public boolean contains(ItemStack stack) {
        return items.stream().anyMatch(held -> held.is(stack.getItem()));
    }
}
