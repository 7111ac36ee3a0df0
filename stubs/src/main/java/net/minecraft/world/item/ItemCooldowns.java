// Stand-in for the game's per-player item cooldowns, in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        cooldowns.put(stack.getItem(), ticks);
    }

    public int getCooldown(ItemStack stack) {
        return cooldowns.getOrDefault(stack.getItem(), 0);
    }
}
