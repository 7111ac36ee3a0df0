// Stand-in for the game's skeleton.
package net.minecraft.world.entity.monster.skeleton;

public class Skeleton extends AbstractSkeleton {
}
