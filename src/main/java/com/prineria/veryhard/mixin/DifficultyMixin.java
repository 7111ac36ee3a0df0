package com.prineria.veryhard.mixin;

import net.minecraft.world.Difficulty;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinIntrinsics;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Adds the VERY_HARD difficulty as an extra {@link Difficulty} enum constant.
 *
 * <p>{@link MixinIntrinsics#currentEnumOrdinal()} supplies the next ordinal, so the
 * entry is built as {@code VERY_HARD(ordinal, "very_hard")}.
 */
@Mixin(Difficulty.class)
public enum DifficultyMixin {

    /**
     * The ordinal comes from MixinIntrinsics, so VERY_HARD always follows the constants Difficulty
     * already has.
     */
    VERY_HARD(MixinIntrinsics.currentEnumOrdinal(), "very_hard");

    /**
     * Shadows the target's (int, String) constructor so that the VERY_HARD entry can call it.
     */
    @Shadow
    DifficultyMixin(final int id, final String key) {}
}
