// Stand-in for the game's level data: the stored difficulty and the day clock, shared by the levels.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public class LevelData {
    private Difficulty difficulty;
    private long dayTime;

    public LevelData(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
