/*
 * Checks which entities expose the wallet capability, that invalidation removes it, and that a
 * villager's balance survives saving to and loading from NBT. Each test uses a new world whose
 * start balance is exactly 50, because a bonus range of 0 to 0 adds nothing.
 */
package com.galtetix.mod.capability;

import static com.galtetix.mod.TestWorld.wallet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.galtetix.mod.TestWorld;
import com.galtetix.mod.config.WalletConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WalletCapabilityTest {

    private TestWorld world;

    @BeforeEach
    void startBalanceOf50() throws Exception {
        world = new TestWorld();
        WalletConfig.INITIAL_WALLET_SIZE.set(50);
        WalletConfig.RANDOM_FACTOR_MIN.set(0);
        WalletConfig.RANDOM_FACTOR_MAX.set(0);
    }

    @Test
    void onlyVillagersHaveAWalletUntilTheirCapabilitiesAreInvalidated() {
        Villager villager = new Villager(world.level);

        assertEquals(50, wallet(villager).getBalance());
        assertFalse(world.player.getCapability(WalletCapability.WALLET).isPresent());
        // A capability type the mod never registers must come back empty, so the villager's
        // provider answers only for the wallet.
        assertFalse(villager.getCapability(CapabilityManager.get(new CapabilityToken<String>() {})).isPresent());
        villager.invalidateCaps();
        assertFalse(WalletCapability.getWallet(villager).isPresent());
    }

    @Test
    void aLoadedVillagerKeepsItsSavedBalance() {
        Villager villager = new Villager(world.level);
        wallet(villager).setBalance(7);
        // A new villager starts at 50, so reading 7 after load proves that the saved tag restored
        // the balance.
        CompoundTag saved = villager.saveWithoutId(new CompoundTag());

        Villager loaded = new Villager(world.level);
        loaded.load(saved);
        assertEquals(7, wallet(loaded).getBalance());
    }
}
