// Stand-in for the game's phantom.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public class Phantom extends Mob {
}
