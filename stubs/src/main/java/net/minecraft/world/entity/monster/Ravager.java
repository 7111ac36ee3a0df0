// Stand-in for the game's ravager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public class Ravager extends Mob {
}
