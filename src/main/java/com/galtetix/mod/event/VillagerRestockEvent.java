package com.galtetix.mod.event;

import com.galtetix.mod.GalteTixMod;
import com.galtetix.mod.capability.IWallet;
import com.galtetix.mod.capability.WalletCapability;
import com.galtetix.mod.config.WalletConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds emeralds to a villager's wallet in two situations:
 * <ol>
 *   <li><b>Daily restock</b> – every 24 000 ticks on each villager.</li>
 *   <li><b>Workstation restock</b> – hooks into the vanilla {@code RestocksToday} NBT field
 *       so the wallet is topped up (at a smaller rate) whenever the villager restocks
 *       its trade offers on the normal in-game restock cycle.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = GalteTixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillagerRestockEvent {

    /** Key in persistent NBT storing the game-time of the last daily restock. */
    private static final String LAST_RESTOCK_KEY      = "vw_last_restock";
    /** Key in persistent NBT storing the previously-seen value of RestocksToday. */
    private static final String PREV_RESTOCK_KEY      = "vw_prev_restocks_today";
    /** Key in persistent NBT storing the level seen on the previous sample. */
    private static final String PREV_LEVEL_KEY        = "vw_prev_villager_level";

    /**
     * Runs this logic every 40 ticks (2 seconds) per villager.
     */
    @SubscribeEvent
    public static void onVillagerTick(LivingEvent.LivingTickEvent event) {
        // Only Villager instances earn income. Other traders, such as wandering traders, never
        // reach the code below.
        if (!(event.getEntity() instanceof Villager villager)) return;
        // Wallet and persistent data are changed only on the server, so client copies never add to
        // the balance.
        if (villager.level().isClientSide()) return;
        // Samples every 40 ticks, using each villager's own tick counter. Every change below is
        // seen up to 40 ticks late.
        if (villager.tickCount % 40 != 0) return;

        long gameTime = villager.level().getGameTime();
        CompoundTag data = villager.getPersistentData();

        // ------------------------------------------------------------------
        // 1. Daily restock
        // ------------------------------------------------------------------
        long lastRestock  = data.getLong(LAST_RESTOCK_KEY);
        // One Minecraft day.
        long dayTicks     = 24000L;

        // A missing key reads as 0, so a villager first sampled after game time 24000 gets a daily
        // payment straight away.
        if (gameTime - lastRestock >= dayTicks) {
            WalletCapability.getWallet(villager).ifPresent(wallet -> {
                int amount = WalletConfig.RESTOCK_AMOUNT.get();
                if (amount > 0) {
                    wallet.addEmeralds(amount);
                    GalteTixMod.LOGGER.debug(
                        "[GalteTix] Daily restock +{} em. Wallet: {}", amount, wallet.getBalance());
                }
            });
            // Stored even when the amount is 0 or the villager has no wallet, so no missed days
            // build up. Because sampling is every 40 ticks, the gap between payments can reach
            // 24039 ticks.
            data.putLong(LAST_RESTOCK_KEY, gameTime);
        }

        // ------------------------------------------------------------------
        // 2. Workstation restock bonus
        //    When RestocksToday increases, the villager has restocked its offers.
        //    We give a smaller wallet bonus at that moment.
        // ------------------------------------------------------------------
        int restocksToday = getRestocksTodayFromNbt(villager);
        // A missing key reads as 0.
        int prevRestocks  = data.getInt(PREV_RESTOCK_KEY);

        // Pays one bonus per sample, even if RestocksToday rose by 2 or more between samples.
        if (restocksToday > prevRestocks) {
            WalletCapability.getWallet(villager).ifPresent(wallet -> {
                // Workstation bonus = half the daily amount (rounded down, min 1)
                // The floor of 1 means this bonus is paid even when restockAmount is 0.
                int bonus = Math.max(1, WalletConfig.RESTOCK_AMOUNT.get() / 2);
                wallet.addEmeralds(bonus);
                GalteTixMod.LOGGER.debug(
                    "[GalteTix] Workstation bonus +{} em. Wallet: {}", bonus, wallet.getBalance());
            });
            // Only an increase or a decrease is stored. An equal value leaves the sample as it is.
            data.putInt(PREV_RESTOCK_KEY, restocksToday);
        } else if (restocksToday < prevRestocks) {
            // New day – reset the counter sample.
            data.putInt(PREV_RESTOCK_KEY, restocksToday);
        }

        // ------------------------------------------------------------------
        // 3. Level-up bonus
        //    When the villager's level increases, add the configured level-up bonus.
        //    Uses a per-sample approach: store the level we last saw and compare.
        // ------------------------------------------------------------------
        int bonus = WalletConfig.LEVEL_UP_BONUS.get();
        // Returning here skips the rest of the method, so this step has to stay last. Levels
        // gained while the bonus is 0 are paid as a single bonus once it is raised again.
        if (bonus <= 0) return;

        int currentLevel = villager.getVillagerData().getLevel();
        // Villager levels are positive, so -1 can only mean no sample has been stored yet.
        int prevLevel    = data.contains(PREV_LEVEL_KEY) ? data.getInt(PREV_LEVEL_KEY) : -1;

        // The first sample only records the level, so levels reached before this point earn
        // nothing.
        if (prevLevel < 0) {
            // First sample since the mod was active on this villager — just record it.
            data.putInt(PREV_LEVEL_KEY, currentLevel);
        } else if (currentLevel > prevLevel) {
            // Level-up detected.
            WalletCapability.getWallet(villager).ifPresent(wallet -> {
                // One bonus per sample, even if two levels were gained between samples.
                wallet.addEmeralds(bonus);
                GalteTixMod.LOGGER.debug(
                    "[GalteTix] Level-up {} → {} bonus +{} em. Wallet: {}",
                    prevLevel, currentLevel, bonus, wallet.getBalance());
            });
            data.putInt(PREV_LEVEL_KEY, currentLevel);
        } else if (currentLevel < prevLevel) {
            // Unlikely, but keep in sync.
            data.putInt(PREV_LEVEL_KEY, currentLevel);
        }
    }

    // -----------------------------------------------------------------------
    // NBT helpers
    // -----------------------------------------------------------------------

    private static int getRestocksTodayFromNbt(Villager villager) {
        // Vanilla stores "RestocksToday" in the villager's NBT via addAdditionalSaveData.
        // We read it by saving the entity into an NBT snapshot.
        // This is a best-effort approach; the field is private in vanilla.
        try {
            CompoundTag snapshot = new CompoundTag();
            // Serialises the villager's whole save data on every 40-tick sample to read a single
            // integer.
            villager.saveWithoutId(snapshot);
            return snapshot.getInt("RestocksToday");
        } catch (Exception e) {
            // Any failure reads as 0. A 0 that falls below the stored sample resets the stored
            // value and pays nothing.
            return 0;
        }
    }
}
