// Stand-in for the game's iron golem.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.Mob;

public class IronGolem extends Mob {
}
