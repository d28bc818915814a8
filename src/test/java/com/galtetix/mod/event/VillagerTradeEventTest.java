/*
 * Checks the server side of trading with a villager that has a wallet: syncing the balance on
 * right-click, opening or closing offers by what the wallet can pay, moving emeralds on each
 * trade, granting the stonks advancement, and the periodic pass that reopens payouts. Trades are
 * simulated by calling notifyTrade on offers added directly to the trader's list. The client cache
 * is cleared, and vanilla blocking is turned off, before each test.
 */
package com.galtetix.mod.event;

import static com.galtetix.mod.TestWorld.wallet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtetix.mod.TestWorld;
import com.galtetix.mod.client.WalletClientData;
import com.galtetix.mod.config.WalletConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VillagerTradeEventTest {

    private TestWorld world;

    @BeforeEach
    void newWorld() throws Exception {
        world = new TestWorld();
        WalletClientData.clearAll();
        WalletConfig.VANILLA_BLOCKING_ENABLED.set(false);
    }

    /**
     * A payout offer: the player hands over 20 wheat and the villager pays the given emeralds out
     * of its wallet.
     */
    private static MerchantOffer payout(Villager villager, int emeralds) {
        return offer(villager, new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD, emeralds));
    }

    private static MerchantOffer offer(AbstractVillager trader, ItemStack costA, ItemStack costB, ItemStack result) {
        MerchantOffer offer = new MerchantOffer(costA, costB, result, 12);
        trader.getOffers().add(offer);
        return offer;
    }

    @Test
    void aRightClickSyncsTheBalanceToTheClient() {
        Villager villager = world.villager(25);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(world.player, villager));

        assertEquals(25, WalletClientData.getActiveBalance());
        assertEquals(villager.getId(), WalletClientData.getActiveVillagerId());
        // The balance must reach both the HUD cache and the client's copy of the villager under
        // the same id.
        assertEquals(25, wallet((Villager) Minecraft.getInstance().level.getEntity(villager.getId())).getBalance());
    }

    @Test
    void openingTheMenuMatchesTheOffersToTheWallet() {
        Villager villager = world.villager(5);
        // With 5 in the wallet, the 6-emerald payout is closed and the 5-emerald one is reopened
        // even though it was out of stock. The bread offer, which the player pays for, is also
        // reopened while vanilla blocking is off.
        MerchantOffer unaffordable = payout(villager, 6);
        MerchantOffer affordable = payout(villager, 5);
        affordable.setToOutOfStock();
        MerchantOffer usedUp = offer(villager, new ItemStack(Items.EMERALD, 1), ItemStack.EMPTY, new ItemStack(Items.BREAD, 6));
        usedUp.setToOutOfStock();

        world.player.interactOn(villager);
        assertTrue(unaffordable.isOutOfStock());
        assertFalse(affordable.isOutOfStock());
        assertFalse(usedUp.isOutOfStock());
        // The offers sent to the player are the villager's own list, so the client sees the
        // adjusted flags.
        assertSame(villager.getOffers(), world.player.sentOffers.get(0));

        // With vanilla blocking on, an offer already out of stock stays closed on reopening,
        // unlike above.
        WalletConfig.VANILLA_BLOCKING_ENABLED.set(true);
        world.player.closeContainer();
        usedUp.setToOutOfStock();
        world.player.interactOn(villager);
        assertTrue(usedUp.isOutOfStock());
    }

    @Test
    void aTraderThatIsNotAVillagerIsLeftAlone() {
        // A merchant that is not a Villager has no wallet, so its unaffordable payout stays open
        // and no offer list is sent.
        AbstractVillager trader = new AbstractVillager(world.level) {};
        MerchantOffer unaffordable = offer(trader, new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 64));

        world.player.interactOn(trader);
        trader.notifyTrade(unaffordable);
        assertFalse(unaffordable.isOutOfStock());
        assertTrue(world.player.sentOffers.isEmpty());
    }

    @Test
    void aTradeMovesEmeraldsBetweenThePlayerAndTheWallet() {
        Villager villager = world.villager(10);
        MerchantOffer paid = offer(villager, new ItemStack(Items.EMERALD, 3), new ItemStack(Items.EMERALD, 2),
            new ItemStack(Items.BREAD, 6));
        MerchantOffer payout = payout(villager, 4);
        world.player.interactOn(villager);

        // A paid trade adds both emerald costs, 10 + 3 + 2 = 15. The payout then takes 15 - 4 =
        // 11.
        villager.notifyTrade(paid);
        assertEquals(15, wallet(villager).getBalance());
        villager.notifyTrade(payout);
        assertEquals(11, wallet(villager).getBalance());

        // Holding only 2, the wallet refuses the 4-emerald payout. Nothing is taken, the offer is
        // closed, the player gets a message, and the client is synced to 2.
        wallet(villager).setBalance(2);
        villager.notifyTrade(payout);
        assertEquals(2, wallet(villager).getBalance());
        assertTrue(payout.isOutOfStock());
        assertEquals("This villager has only 2 emeralds and can't pay you 4.",
            world.player.messages.get(0).getString());
        assertEquals(2, WalletClientData.getActiveBalance());
    }

    @Test
    void aPaidTradeReachingTheThresholdGrantsStonks() {
        ResourceLocation stonks = new ResourceLocation("galtetix", "stonks");
        WalletConfig.STONKS_THRESHOLD.set(100);
        Villager villager = world.villager(92);
        MerchantOffer paid = offer(villager, new ItemStack(Items.EMERALD, 4), ItemStack.EMPTY, new ItemStack(Items.BREAD, 6));
        world.player.interactOn(villager);

        // 92 + 4 = 96 is still below 100, while the second purchase reaches exactly 100, which is
        // enough to grant the advancement.
        villager.notifyTrade(paid);
        assertFalse(world.player.getAdvancements().isDone(stonks));
        villager.notifyTrade(paid);
        assertTrue(world.player.getAdvancements().isDone(stonks));
        // Restores the default so that the lowered threshold, held in the shared config, does not
        // carry into other tests.
        WalletConfig.STONKS_THRESHOLD.set(100_000);
    }

    @Test
    void theTwentyTickPassReopensAPayoutOnceTheWalletCanPay() {
        Villager villager = world.villager(0);
        MerchantOffer payout = payout(villager, 4);
        // The pass runs on the first tick and closes the payout, because the wallet is empty.
        world.tick(1);
        assertTrue(payout.isOutOfStock());

        wallet(villager).addEmeralds(4);
        // After the 4 emeralds are added, the offer stays closed through tick 20 and reopens on
        // tick 21, so the pass runs every 20 ticks counting from the first.
        world.tick(19);
        assertTrue(payout.isOutOfStock());
        world.tick(1);
        assertFalse(payout.isOutOfStock());
    }
}
