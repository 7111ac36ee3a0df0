// Stand-in for the game's item registry: the items the mod and its host use.
package net.minecraft.world.item;

public class Items {
    public static final Item ARROW = new Item(0);
    public static final Item BOW = new Item(384);
    public static final Item SHIELD = new Item(336);
    public static final Item TOTEM_OF_UNDYING = new Item(0);
    public static final Item LEATHER_HELMET = new Item(55);
    public static final Item LEATHER_CHESTPLATE = new Item(80);
    public static final Item LEATHER_LEGGINGS = new Item(75);
    public static final Item LEATHER_BOOTS = new Item(65);
    public static final Item CHAINMAIL_HELMET = new Item(165);
    public static final Item CHAINMAIL_CHESTPLATE = new Item(240);
    public static final Item CHAINMAIL_LEGGINGS = new Item(225);
    public static final Item CHAINMAIL_BOOTS = new Item(195);
    public static final Item IRON_HELMET = new Item(165);
    public static final Item IRON_CHESTPLATE = new Item(240);
    public static final Item IRON_LEGGINGS = new Item(225);
    public static final Item IRON_BOOTS = new Item(195);
    public static final Item DIAMOND_CHESTPLATE = new Item(528);
}
