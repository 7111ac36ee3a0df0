// Stand-in for the game's statistic type.
package net.minecraft.stats;

public record StatType(String name) {

    public Stat get(Object value) {
        return new Stat(this, value);
    }
}
