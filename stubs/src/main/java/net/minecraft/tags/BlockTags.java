// Stand-in for the game's block tags.
package net.minecraft.tags;

public class BlockTags {
    public static final TagKey CLIMBABLE = new TagKey("climbable");
}
