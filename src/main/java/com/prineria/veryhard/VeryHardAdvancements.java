/*
 * Grants the mod's advancements from gameplay callbacks, keeping per-player progress in static
 * in-memory maps keyed by UUID. Event hooks call the mark and on methods: mark methods store
 * timestamps, and the matching kill methods compare them with the current wall-clock time. Kill
 * counts, boss flags and the no-sleep streak build up across calls. Every grant goes through
 * award, which resolves a path under NS and does nothing when the player, server or advancement is
 * missing. Nothing here is written to disk, so all tracking lasts only as long as the loaded
 * class.
 */
package com.prineria.veryhard;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Server-side advancement awarding for the Very Hard tree.
 */
public final class VeryHardAdvancements {

    /**
     * Namespace joined with each path below in award; an advancement whose id is not this
     * namespace plus one of these paths is never found there, and award then does nothing.
     */
    public static final String NS = "veryhard";

    // Paths (without namespace)
    public static final String ROOT = "very_hard/root";
    public static final String PARRY = "very_hard/parry_this";
    public static final String SNIPER = "very_hard/sniper_neutralized";
    public static final String WORLD_WAR_Z = "very_hard/world_war_z";
    public static final String LADDER = "very_hard/watch_the_ladder";
    public static final String SHELLSHOCK = "very_hard/shellshocked";
    public static final String SAFE = "very_hard/you_thought_you_were_safe";
    public static final String SURVIVALIST = "very_hard/true_survivalist";
    public static final String GRAVE = "very_hard/grave_walker";
    public static final String GOD_OF_PAIN = "very_hard/god_of_pain";

    // --- In-memory trackers ---
    /** player UUID -> days survived without sleeping */
    private static final Map<UUID, Integer> daysWithoutSleep = new ConcurrentHashMap<>();
    /**
     * Holds the last game day counted toward daysWithoutSleep. It reads as Long.MIN_VALUE when
     * absent, so the first tick always counts.
     */
    private static final Map<UUID, Long> lastCountedDay = new ConcurrentHashMap<>();
    /** player UUID -> has ever changed difficulty flag */
    private static final Map<UUID, Boolean> everChangedDifficulty = new ConcurrentHashMap<>();
    /** player UUID -> zombie kills in the current horde window */
    private static final Map<UUID, int[]> hordeKills = new ConcurrentHashMap<>();
    /**
     * Start time in ms of each player's horde window; onHordeAlert opens it only if none is
     * present, and onZombieKilledByPlayer restarts it once it is older than 60 seconds.
     */
    private static final Map<UUID, Long> hordeWindow = new ConcurrentHashMap<>();
    /** player UUID -> endermen targeting timestamp (ms) for the "you thought you were safe" check */
    private static final Map<UUID, Long> endermanFlankAt = new ConcurrentHashMap<>();
    /** player UUID -> ms until which a kill counts as shellshocked */
    private static final Map<UUID, Long> shockwaveUntil = new ConcurrentHashMap<>();
    /** dragon/wither flags for god of pain */
    private static final Map<UUID, Boolean> killedDragon = new ConcurrentHashMap<>();
    /**
     * Set when the player kills the dragon or the wither and never cleared here, so the two kills
     * may come in either order and far apart in time.
     */
    private static final Map<UUID, Boolean> killedWither = new ConcurrentHashMap<>();

    /**
     * Called once during mod init. Currently only logs.
     */
    public static void register() {
        VeryHardMod.LOGGER.info("[Very Hard Difficulty] Advancements helper ready ({} entries).", 10);
    }

    /**
     * Looks the advancement up among the server's loaded advancements and grants its criterion
     * named impossible; the grant takes effect only if the advancement defines a criterion with
     * that name.
     */
    public static void award(ServerPlayer player, String path) {
        if (player == null) return;
        Identifier id = Identifier.fromNamespaceAndPath(NS, path);
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        AdvancementHolder holder = server.getAdvancements().get(id);
        // Returns quietly when the id is not loaded, so a missing or misnamed advancement file
        // fails without any message.
        if (holder == null) return;
        player.getAdvancements().award(holder, "impossible");
    }

    public static void onToggleOn(ServerPlayer player) {
        award(player, ROOT);
    }

    // --- Shield ---
    public static void onShieldCooldown(ServerPlayer player) {
        award(player, PARRY);
    }

    /**
     * Opens a 4000 ms shellshock window from now; a later call replaces the window rather than
     * extending it, and onShockwave does exactly the same.
     */
    public static void markShockwave(ServerPlayer player) {
        shockwaveUntil.put(player.getUUID(), System.currentTimeMillis() + 4000);
    }

    // --- Creeper ---
    public static void onShockwave(ServerPlayer player) {
        shockwaveUntil.put(player.getUUID(), System.currentTimeMillis() + 4000);
    }

    /**
     * Called for every player kill, before the type-specific handlers, and any kind of kill
     * counts; e.g. a mark at t=10000 ms makes a kill at t=13999 award and one at t=14000 not.
     */
    public static void onMobKilled(ServerPlayer player, Entity killed) {
        Long until = shockwaveUntil.get(player.getUUID());
        if (until != null && System.currentTimeMillis() < until) {
            award(player, SHELLSHOCK);
        }
    }

    public static void onFallDamage(ServerPlayer player) {
    }

    // --- Enderman ---
    public static void markEndermanFlank(ServerPlayer player) {
        endermanFlankAt.put(player.getUUID(), System.currentTimeMillis());
    }

    /**
     * Awards when the kill falls within 3000 ms after the latest flank mark; the mark is not
     * cleared, so every enderman killed in that span qualifies.
     */
    public static void onEndermanKilled(ServerPlayer player) {
        Long at = endermanFlankAt.get(player.getUUID());
        if (at != null && System.currentTimeMillis() - at <= 3000) {
            award(player, SAFE);
        }
    }

    // --- Zombie grouping/climbing ---
    public static void onHordeAlert(ServerPlayer player, LivingEntity leader) {
        // Start a horde window for this player if none is open yet.
        hordeWindow.putIfAbsent(player.getUUID(), System.currentTimeMillis());
    }

    /**
     * The ladder case is checked first and does not depend on the horde count. The horde window
     * stays fixed at its start and kills do not extend it: with a window opened at t=0, the 15th
     * kill by t=60000 ms awards, while a kill at t=60001 restarts the window at that time with a
     * count of 1.
     */
    public static void onZombieKilledByPlayer(ServerPlayer player, Zombie zombie) {
        if (zombie.onClimbable()) {
            award(player, LADDER);
        }
        long now = System.currentTimeMillis();
        Long win = hordeWindow.get(player.getUUID());
        if (win != null && now - win <= 60_000) {
            // A window opened by onHordeAlert has no counter yet, so the first kill in it creates
            // one at 0 and raises it to 1.
            int[] c = hordeKills.computeIfAbsent(player.getUUID(), k -> new int[]{0});
            c[0]++;
            // Every kill from the 15th onward in the same window calls award again.
            if (c[0] >= 15) {
                award(player, WORLD_WAR_Z);
            }
        } else {
            hordeWindow.put(player.getUUID(), now);
            hordeKills.put(player.getUUID(), new int[]{1});
        }
    }

    // --- Skeleton ---
    public static void onSkeletonKilledByPlayer(ServerPlayer player, LivingEntity victim) {
        // Distance check — more than 20 blocks away.
        double dist = player.position().distanceTo(victim.position());
        if (dist > 20) {
            award(player, SNIPER);
        }
    }

    // --- Difficulty tracking ---
    public static void onDifficultyChanged(ServerPlayer player) {
        // Stored per player, but the server tick sets it for every online player on any difficulty
        // change, and nothing here resets it.
        everChangedDifficulty.put(player.getUUID(), true);
    }

    // --- Boss kills ---
    public static void onDragonKilled(ServerPlayer dragonKiller, boolean neverChangedDifficulty) {
        killedDragon.put(dragonKiller.getUUID(), true);
        // Survivalist depends only on the caller's flag, while god of pain is then checked after
        // dragon and wither kills alike.
        if (neverChangedDifficulty) {
            award(dragonKiller, SURVIVALIST);
        }
        tryGodOfPain(dragonKiller);
    }

    public static void onWitherKilled(ServerPlayer witherKiller) {
        killedWither.put(witherKiller.getUUID(), true);
        tryGodOfPain(witherKiller);
    }

    private static void tryGodOfPain(ServerPlayer killer) {
        Boolean d = killedDragon.get(killer.getUUID());
        Boolean w = killedWither.get(killer.getUUID());
        // Runs only once both flags are set, so the second boss kill is the one that can award,
        // e.g. the wither first and then the dragon.
        if (d != null && w != null && d && w) {
            // No totem in the inventory and only leather, chainmail or iron armor worn.
            if (killer.getInventory().contains(new ItemStack(Items.TOTEM_OF_UNDYING))) {
                return;
            }
            // Only the four armor slots are inspected. Empty slots pass, so wearing no armor
            // qualifies, while any other piece, such as a diamond helmet, ends the check without
            // an award.
            for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack s = killer.getItemBySlot(slot);
                if (!s.isEmpty()) {
                    Item item = s.getItem();
                    boolean allowed = item == Items.LEATHER_HELMET || item == Items.LEATHER_CHESTPLATE
                            || item == Items.LEATHER_LEGGINGS || item == Items.LEATHER_BOOTS
                            || item == Items.CHAINMAIL_HELMET || item == Items.CHAINMAIL_CHESTPLATE
                            || item == Items.CHAINMAIL_LEGGINGS || item == Items.CHAINMAIL_BOOTS
                            || item == Items.IRON_HELMET || item == Items.IRON_CHESTPLATE
                            || item == Items.IRON_LEGGINGS || item == Items.IRON_BOOTS;
                    if (!allowed) {
                        return;
                    }
                }
            }
            award(killer, GOD_OF_PAIN);
        }
    }

    // --- Sleep tracking for Grave Walker ---
    public static void tickGraveWalker(ServerPlayer player, long gameDay, boolean sleptRecently, boolean died) {
        UUID id = player.getUUID();
        // Dying and sleeping both reset the streak but leave lastCountedDay alone, so the current
        // day is not counted a second time after a reset.
        if (died) {
            daysWithoutSleep.put(id, 0);
            return;
        }
        if (sleptRecently) {
            daysWithoutSleep.put(id, 0);
            return;
        }
        int days = daysWithoutSleep.getOrDefault(id, 0);
        long last = lastCountedDay.getOrDefault(id, Long.MIN_VALUE);
        // Counts each game day at most once, however many ticks call this. With last=4, calls for
        // day 4 do nothing and the first call for day 5 raises the streak. The tenth counted day
        // awards, and every later counted day calls award again.
        if (gameDay > last) {
            lastCountedDay.put(id, gameDay);
            days++;
            daysWithoutSleep.put(id, days);
            if (days >= 10) {
                award(player, GRAVE);
            }
        }
    }

    /**
     * A missing entry reads as false, so players who were offline for every change stay unmarked.
     */
    public static boolean everChangedDifficulty(ServerPlayer player) {
        return Boolean.TRUE.equals(everChangedDifficulty.get(player.getUUID()));
    }
}
