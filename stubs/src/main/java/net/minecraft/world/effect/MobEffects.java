// Stand-in for the game's mob effects registry.
package net.minecraft.world.effect;

public enum MobEffects {
    SLOWNESS, WEAKNESS, POISON, RESISTANCE, FIRE_RESISTANCE
}
