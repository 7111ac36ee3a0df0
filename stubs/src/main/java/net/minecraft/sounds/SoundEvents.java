// Stand-in for the game's sound events.
package net.minecraft.sounds;

public enum SoundEvents {
    SKELETON_SHOOT
}
