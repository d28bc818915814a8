/*
 * Client-side cache of villager balances keyed by entity ID, plus the ID of the villager currently
 * being shown, where -1 means none. The concurrent map and the volatile field let different
 * threads write and read the cache.
 */
package com.galtetix.mod.client;

import java.util.concurrent.ConcurrentHashMap;

public class WalletClientData {

    private static final ConcurrentHashMap<Integer, Integer> BALANCES = new ConcurrentHashMap<>();
    private static volatile int activeVillagerId = -1;

    public static void onSyncReceived(final int entityId, final int balance) {
        BALANCES.put(entityId, balance);
        // A sync both stores the balance and makes that villager active, whereas setBalance only
        // updates the stored value.
        activeVillagerId = entityId;
    }

    public static void setBalance(final int entityId, final int balance) {
        BALANCES.put(entityId, balance);
    }

    public static Integer getActiveBalance() {
        if (activeVillagerId < 0) return null;
        // Returns null when no villager is active or when no balance has been cached for the
        // active one.
        return BALANCES.get(activeVillagerId);
    }

    public static int getActiveVillagerId() {
        return activeVillagerId;
    }

    public static void clearActive() {
        activeVillagerId = -1;
    }

    public static void clearAll() {
        BALANCES.clear();
        activeVillagerId = -1;
    }
}
