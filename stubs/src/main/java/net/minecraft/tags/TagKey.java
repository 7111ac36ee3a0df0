// Stand-in for the game's tag key: a named tag of damage types or blocks.
package net.minecraft.tags;

public record TagKey(String name) {
}
