// Stand-in for the game's arrow base.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.projectile.Projectile;

public abstract class AbstractArrow extends Projectile {
}
