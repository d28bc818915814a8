package com.galtetix.mod.capability;

/**
 * canAfford(n) and a successful removeEmeralds(n) share the same rule, balance ≥ n, so a check
 * followed by a debit agrees.
 */
public interface IWallet {

    // ── Core balance operations ───────────────────────────────────────────────

    int getBalance();

    void setBalance(int balance);

    // ── High-level helpers ────────────────────────────────────────────────────

    /**
     * Credit emeralds to the wallet.
     * Returns the actual amount deposited (always equals {@code amount}
     * unless the implementation imposes a cap).
     */
    int addEmeralds(int amount);

    /**
     * Attempt to debit {@code amount} emeralds from the wallet.
     *
     * @return {@code true} if the wallet had enough funds and the deduction
     *         was applied; {@code false} if balance was insufficient and
     *         the wallet was left unchanged.
     */
    boolean removeEmeralds(int amount);

    /** Returns {@code true} if current balance ≥ {@code amount}. */
    boolean canAfford(int amount);
}
