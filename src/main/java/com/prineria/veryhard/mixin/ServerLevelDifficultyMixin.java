package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Makes a "Very Hard" level behave as Hard at the vanilla engine level. While
 * the level data says {@code very_hard}, difficulty queries on this level
 * report {@link Difficulty#HARD}, so vanilla difficulty scaling is plain Hard.
 * Any other difficulty is reported unchanged.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelDifficultyMixin {

    public Difficulty getDifficulty() {
        ServerLevel self = (ServerLevel) (Object) this;
        Difficulty actual = self.getLevelData().getDifficulty();
        // The level data still holds very_hard. Only this query maps it to HARD, so code reading
        // the level data directly still sees very_hard.
        return VeryHardState.isVeryHard(actual) ? Difficulty.HARD : actual;
    }
}
