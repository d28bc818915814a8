/*
 * Checks how WalletImpl picks its start balance and how it spends. The config values are set
 * directly before each new wallet is built.
 */
package com.galtetix.mod.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtetix.mod.config.WalletConfig;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class WalletImplTest {

    /**
     * A new wallet reads the config at construction. When min equals max the bonus is fixed: 10 +
     * (-5) gives 5, and 2 + (-5) = -3 is raised to 0.
     */
    private static int startBalance(int base, int min, int max) {
        WalletConfig.INITIAL_WALLET_SIZE.set(base);
        WalletConfig.RANDOM_FACTOR_MIN.set(min);
        WalletConfig.RANDOM_FACTOR_MAX.set(max);
        return new WalletImpl().getBalance();
    }

    @Test
    void theStartBalanceIsTheBasePlusABonusInRangeNeverBelowZero() {
        Set<Integer> seen = new HashSet<>();
        // 300 draws over the 21 values 22 to 42 make it very unlikely that either end is missed,
        // so seeing both shows that both bounds are inclusive.
        for (int i = 0; i < 300; i++) seen.add(startBalance(32, -10, 10));
        assertTrue(seen.contains(22) && seen.contains(42), seen::toString);
        assertTrue(seen.stream().allMatch(balance -> balance >= 22 && balance <= 42), seen::toString);

        assertEquals(5, startBalance(10, -5, -5));
        assertEquals(0, startBalance(2, -5, -5));
    }

    @Test
    void theWalletNeverPaysMoreThanItHoldsNorGoesBelowZero() {
        WalletImpl wallet = new WalletImpl();
        wallet.setBalance(10);

        assertFalse(wallet.canAfford(11));
        assertFalse(wallet.removeEmeralds(11));
        // A refused removal must leave the balance untouched.
        assertEquals(10, wallet.getBalance());
        assertTrue(wallet.canAfford(10));
        assertTrue(wallet.removeEmeralds(10));
        assertEquals(0, wallet.getBalance());

        wallet.setBalance(-3);
        assertEquals(0, wallet.getBalance());
    }
}
