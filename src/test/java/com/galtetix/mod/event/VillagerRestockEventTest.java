/*
 * Checks how a villager's wallet refills over time: a daily amount, a smaller amount per restock,
 * and a bonus per level gained. Each test starts from an empty wallet, with a restock amount of 8
 * and a bonus of 10. The additions only show up on later world ticks, when the mod samples the
 * villager.
 */
package com.galtetix.mod.event;

import static com.galtetix.mod.TestWorld.wallet;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtetix.mod.TestWorld;
import com.galtetix.mod.config.WalletConfig;

import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VillagerRestockEventTest {

    private TestWorld world;
    private Villager villager;

    @BeforeEach
    void aVillagerWithAnEmptyWallet() throws Exception {
        world = new TestWorld();
        WalletConfig.RESTOCK_AMOUNT.set(8);
        WalletConfig.LEVEL_UP_BONUS.set(10);
        villager = world.villager(0);
    }

    @Test
    void aGameDayAddsTheRestockAmountAtTheNextSample() {
        // 24000 ticks, one game day, are not enough on their own; the day's 8 is only added on the
        // following tick.
        world.tick(24000);
        assertEquals(0, wallet(villager).getBalance());
        world.tick(1);
        assertEquals(8, wallet(villager).getBalance());
    }

    @Test
    void aRestockAddsHalfTheRestockAmountButAtLeastOneOncePerSample() {
        // Two restocks before one sample count once, as half of 8, which is 4.
        villager.restock();
        villager.restock();
        world.tick(1);
        assertEquals(4, wallet(villager).getBalance());

        // Half of 0 is 0, so the minimum of one applies: 4 + 1 = 5 within the next 40 ticks.
        WalletConfig.RESTOCK_AMOUNT.set(0);
        villager.restock();
        world.tick(40);
        assertEquals(5, wallet(villager).getBalance());
    }

    @Test
    void aLevelUpAddsTheBonusAfterTheFirstSampleRecordedTheLevel() {
        // The first sample only records level 2 as the known level and adds nothing. Rising to 3
        // after that adds the bonus of 10.
        villager.setVillagerData(villager.getVillagerData().setLevel(2));
        world.tick(1);
        assertEquals(0, wallet(villager).getBalance());

        villager.setVillagerData(villager.getVillagerData().setLevel(3));
        world.tick(40);
        assertEquals(10, wallet(villager).getBalance());
    }
}
