// Stand-in for the game's statistic: a stat type and its value.
package net.minecraft.stats;

public record Stat(StatType type, Object value) {
}
