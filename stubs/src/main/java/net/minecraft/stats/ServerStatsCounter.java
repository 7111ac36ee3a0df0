// Stand-in for the game's statistics of one player.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat, Integer> values = new HashMap<>();

    public int getValue(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void setValue(Player player, Stat stat, int value) {
        values.put(stat, value);
    }
}
