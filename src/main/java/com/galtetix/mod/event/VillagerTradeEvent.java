/*
 * Keeps each villager's emerald-paying trade offers in step with its wallet balance, and keeps the
 * trading player's client informed. Interaction, container-open and trade events are handled
 * server-side. Each handler resolves the villager, adjusts offers through applyWalletToOffers,
 * re-sends the offer list only to the menu still open, and sends the balance packet. In a trade,
 * an emerald payout is taken from the wallet when it can afford it, and emerald costs are added to
 * it. A per-villager tick re-applies the same offer rules every 20 ticks, so balance changes made
 * elsewhere show up without a trade.
 */
package com.galtetix.mod.event;

import com.galtetix.mod.GalteTixMod;
import com.galtetix.mod.advancement.StonksTrigger;
import com.galtetix.mod.capability.IWallet;
import com.galtetix.mod.capability.WalletCapability;
import com.galtetix.mod.config.WalletConfig;
import com.galtetix.mod.network.SyncWalletPacket;
import com.galtetix.mod.network.WalletNetwork;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = GalteTixMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillagerTradeEvent {

    /**
     * Maps a player's UUID to the entity id of the villager whose trade menu they opened; an entry
     * is added in onContainerOpen and dropped when any MerchantMenu closes for that player.
     */
    private static final ConcurrentHashMap<UUID, Integer> ACTIVE_TRADE = new ConcurrentHashMap<>();

    /**
     * Reflective handle on the private trader field of {@link MerchantMenu};
     * null if none of the known names could be found.
     */
    private static final Field TRADER_FIELD;

    static {
        Field f = null;
        // Names are tried in order and the loop stops at the first declared field found, which is
        // made accessible before being kept; a missing name throws NoSuchFieldException and just
        // moves on to the next.
        for (String name : new String[]{"trader", "f_40036_", "merchant"}) {
            try {
                f = MerchantMenu.class.getDeclaredField(name);
                f.setAccessible(true);
                break;
            } catch (NoSuchFieldException ignored) {}
        }
        TRADER_FIELD = f;
        // With no field, getVillagerFromMenu returns null, so onContainerOpen returns early for
        // every trade menu.
        if (TRADER_FIELD == null) {
            GalteTixMod.LOGGER.error(
                "[GalteTix] Cannot find MerchantMenu trader field — container sync disabled");
        }
    }

    // =========================================================================
    // 1. Sync wallet balance the instant the player right-clicks a villager
    // =========================================================================

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Sends the balance on right-click, before the trade container exists, so the client has a
        // value to show as soon as the screen opens.
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        WalletCapability.getWallet(villager).ifPresent(wallet ->
            sendWalletSync(villager, player, wallet));
    }

    // =========================================================================
    // 2. Populate offers + sync when the trade container opens
    // =========================================================================

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (!(event.getContainer() instanceof MerchantMenu merchantMenu)) return;

        // Null here covers both a missing reflective field and traders that are not Villager
        // instances, so other merchants pass through untouched.
        Villager villager = getVillagerFromMenu(merchantMenu);
        if (villager == null) return;

        ACTIVE_TRADE.put(player.getUUID(), villager.getId());

        // Offers are adjusted to the current balance before being pushed, so the client never
        // receives offers built from an older balance; with no wallet capability, nothing is sent.
        WalletCapability.getWallet(villager).ifPresent(wallet -> {
            // 1. Apply the wallet limits to the offers.
            applyWalletToOffers(villager.getOffers(), wallet);

            // 2. Push the updated offers to the client.
            pushOffersToPlayer(merchantMenu, villager, player);

            // 3. Sync the balance.
            sendWalletSync(villager, player, wallet);
        });
    }

    // =========================================================================
    // 3. Clean up active trade tracking on container close
    // =========================================================================

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getContainer() instanceof MerchantMenu) {
            ACTIVE_TRADE.remove(player.getUUID());
        }
    }

    // =========================================================================
    // 4. Handle trade completion — deduct wallet, re-sync offers + balance
    // =========================================================================

    @SubscribeEvent
    public static void onTradeWithVillager(TradeWithVillagerEvent event) {
        if (!(event.getAbstractVillager() instanceof Villager villager)) return;
        if (villager.level().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MerchantOffer offer = event.getMerchantOffer();
        ItemStack result = offer.getResult();
        ItemStack costA  = offer.getCostA();
        ItemStack costB  = offer.getCostB();

        WalletCapability.getWallet(villager).ifPresent(wallet -> {
            // --- Inventory payout ---
            if (result.getItem() == Items.EMERALD) {
                int payout = result.getCount();
                // Affordability is checked against the balance before this trade's income is
                // added. For example, a balance of 5 with a 6-emerald payout fails even if the
                // trade also costs 3 emeralds. The offer is then marked out of stock and the
                // player is told both numbers, and nothing is deducted.
                if (!wallet.canAfford(payout)) {
                    offer.setToOutOfStock();
                    player.sendSystemMessage(
                        Component.translatable("galtetix.message.no_funds",
                            wallet.getBalance(), payout));
                } else {
                    wallet.removeEmeralds(payout);
                }
            }

            // --- Inventory income (player paid the villager emeralds) ---
            int income = 0;
            // Both cost slots count, so an offer costing 20 emeralds in A and 5 in B adds 25.
            if (costA.getItem() == Items.EMERALD) income += costA.getCount();
            if (costB.getItem() == Items.EMERALD) income += costB.getCount();
            if (income > 0) {
                wallet.addEmeralds(income);
                // The threshold is checked only here, after income, so a balance raised by
                // restocks alone does not fire the advancement until a later trade brings emerald
                // income.
                if (wallet.getBalance() >= WalletConfig.STONKS_THRESHOLD.get()) {
                    StonksTrigger.INSTANCE.trigger(player);
                }
            }

            // --- Sync offers back ---
            // The balance has just changed, so offers are re-evaluated before being pushed to the
            // still-open screen.
            if (player.containerMenu instanceof MerchantMenu merchantMenu) {
                // Re-evaluating here updates the open screen at once; otherwise the change would
                // wait for the tick handler, up to 20 ticks later.
                applyWalletToOffers(villager.getOffers(), wallet);
                pushOffersToPlayer(merchantMenu, villager, player);
            }

            // --- Sync balance ---
            sendWalletSync(villager, player, wallet);
        });
    }

    // =========================================================================
    // 5. Every 20 ticks per villager, keep offers reflecting the wallet:
    //      - Block payout offers the wallet CAN'T pay  (outOfStock = true)
    //      - Unblock payout offers the wallet CAN pay  (reset uses)
    // =========================================================================

    @SubscribeEvent
    public static void onVillagerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (villager.level().isClientSide()) return;

        // Uses the villager's own tickCount, so villagers run their checks on different server
        // ticks rather than all on the same one.
        if (villager.tickCount % 20 != 0) return;

        MerchantOffers offers = villager.getOffers();
        // Villagers with no offers yet are skipped, and no wallet lookup is made.
        if (offers == null || offers.isEmpty()) return;

        WalletCapability.getWallet(villager).ifPresent(wallet -> {
            applyWalletToOffers(offers, wallet);
        });
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private static void applyWalletToOffers(MerchantOffers offers, IWallet wallet) {
        // Read on every call, so a config change takes effect on the next pass without a restart.
        boolean vanillaActive = WalletConfig.VANILLA_BLOCKING_ENABLED.get();

        for (MerchantOffer offer : offers) {
            boolean isPayoutOffer = offer.getResult().getItem() == Items.EMERALD;

            // Payout offers follow affordability alone, whatever vanillaBlockingEnabled says. With
            // a balance of 3, a 4-emerald payout is blocked; once the balance reaches 4, resetUses
            // sets its uses back to zero.
            if (isPayoutOffer) {
                boolean canAfford = wallet.canAfford(offer.getResult().getCount());
                // Both branches check the current out-of-stock state first, so an offer already in
                // the right state keeps its use count.
                if (!canAfford && !offer.isOutOfStock()) {
                    offer.setToOutOfStock();
                } else if (canAfford && offer.isOutOfStock()) {
                    offer.resetUses();
                }
            } else if (!vanillaActive && offer.isOutOfStock()) {
                // Non-payout offers cost the wallet nothing, so with vanilla blocking off, any
                // that ran out of uses are reopened; with it on, they are left to vanilla
                // restocks.
                offer.resetUses();
            }
        }
    }

    /**
     * The identity check makes sure the offers go out under the container id of the menu the
     * player actually has open; if the player has closed or switched menus, nothing is sent.
     */
    private static void pushOffersToPlayer(MerchantMenu menu, Villager villager, ServerPlayer player) {
        // Only push while the player still has this menu open.
        if (player.containerMenu != menu) return;
        player.sendMerchantOffers(
            menu.containerId,
            villager.getOffers(),
            villager.getVillagerData().getLevel(),
            villager.getVillagerXp(),
            true,
            villager.showProgressBar()
        );
    }

    /**
     * The packet carries the villager's entity id and balance, and goes only to this player.
     */
    private static void sendWalletSync(Villager villager, ServerPlayer player, IWallet wallet) {
        WalletNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new SyncWalletPacket(villager.getId(), wallet.getBalance()));
    }

    private static Villager getVillagerFromMenu(MerchantMenu menu) {
        if (TRADER_FIELD == null) return null;
        try {
            Object trader = TRADER_FIELD.get(menu);
            // A trader that is not a Villager yields null, as does a failed read below.
            return trader instanceof Villager v ? v : null;
        } catch (IllegalAccessException e) {
            GalteTixMod.LOGGER.error("[GalteTix] Failed to read MerchantMenu.trader", e);
            return null;
        }
    }
}
