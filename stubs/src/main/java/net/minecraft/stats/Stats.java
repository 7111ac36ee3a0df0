// Stand-in for the game's statistics registry.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public class Stats {
    public static final StatType CUSTOM = new StatType("custom");
    public static final Identifier SLEEP_IN_BED = Identifier.fromNamespaceAndPath("minecraft", "sleep_in_bed");
}
