/*
 * Holds one villager's emerald balance. The starting balance is seeded from config lazily: each
 * IWallet method calls ensureInitialized first, so seeding happens on the first read or write
 * rather than in the constructor. The initialized flag is saved along with the balance, so a
 * reloaded wallet is not seeded again.
 */
package com.galtetix.mod.capability;

import com.galtetix.mod.GalteTixMod;
import com.galtetix.mod.config.WalletConfig;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;

public class WalletImpl implements IWallet {

    private int     balance;
    private boolean initialized = false;

    public WalletImpl() {
        this.balance = 0;
    }

    /**
     * Initialise this wallet with base + random bonus on the very first access.
     * Guarded by {@code initialized} so subsequent calls are no-ops.
     */
    private void ensureInitialized() {
        if (initialized) return;

        int base      = WalletConfig.INITIAL_WALLET_SIZE.get();
        int minBonus  = WalletConfig.RANDOM_FACTOR_MIN.get();
        int maxBonus  = WalletConfig.RANDOM_FACTOR_MAX.get();

        int randomBonus = 0;
        // When maxBonus is below minBonus, neither branch runs and the bonus stays 0.
        if (maxBonus > minBonus) {
            // nextInt's upper bound is exclusive, so adding 1 makes maxBonus reachable; with min 2
            // and max 5 the bonus is one of 2, 3, 4 or 5.
            randomBonus = ThreadLocalRandom.current().nextInt(minBonus, maxBonus + 1);
        } else if (maxBonus == minBonus) {
            randomBonus = minBonus;
        }

        // A negative bonus can pull the sum below zero; for example base 10 with bonus -15 is
        // clamped to 0.
        this.balance     = Math.max(0, base + randomBonus);
        this.initialized = true;

        GalteTixMod.LOGGER.debug(
                "[GalteTix] New wallet initialized: base={}, random={}, total={}",
                base, randomBonus, balance);
    }

    @Override
    public int getBalance() {
        ensureInitialized();
        return balance;
    }

    @Override
    public void setBalance(int balance) {
        ensureInitialized();
        // Negative values are stored as 0.
        this.balance = Math.max(0, balance);
    }

    @Override
    public int addEmeralds(int amount) {
        ensureInitialized();
        balance += amount;
        // The full amount is always credited, with no cap, so the returned value equals the
        // argument.
        return amount;
    }

    @Override
    public boolean removeEmeralds(int amount) {
        ensureInitialized();
        // With balance 10 and amount 12 this returns false and the balance stays 10.
        if (balance >= amount) {
            balance -= amount;
            return true;
        }
        return false;
    }

    @Override
    public boolean canAfford(int amount) {
        ensureInitialized();
        return balance >= amount;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("balance",     balance);
        // Serializing does not call ensureInitialized, so a wallet that was never touched saves
        // initialized=false and is seeded later.
        tag.putBoolean("initialized", initialized);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // Missing keys read as 0 and false, so a tag without them leaves the wallet to be seeded
        // on its next access.
        balance     = tag.getInt("balance");
        initialized = tag.getBoolean("initialized");
    }
}
