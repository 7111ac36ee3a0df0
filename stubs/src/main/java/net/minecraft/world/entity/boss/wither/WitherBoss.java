// Stand-in for the game's wither.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.Mob;

public class WitherBoss extends Mob {
}
