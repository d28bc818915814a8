/*
 * Carries one villager's entity id and wallet balance as two ints over the network. On arrival,
 * handle defers work to the game thread and runs it only on the client. There it refreshes
 * WalletClientData and, if the villager is loaded in the client level, that villager's wallet
 * capability.
 */
package com.galtetix.mod.network;

import com.galtetix.mod.capability.WalletCapability;
import com.galtetix.mod.client.WalletClientData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet: sunucu → istemci. Villager'ın güncel bakiyesini senkronize eder.
 */
public class SyncWalletPacket {

    private final int villagerEntityId;
    private final int balance;

    public SyncWalletPacket(int villagerEntityId, int balance) {
        this.villagerEntityId = villagerEntityId;
        this.balance = balance;
    }

    /**
     * Writes the id before the balance; decode depends on this exact order.
     */
    public static void encode(SyncWalletPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.villagerEntityId);
        buf.writeInt(pkt.balance);
    }

    public static SyncWalletPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first readInt fills the
        // entity id and the second fills the balance.
        return new SyncWalletPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(SyncWalletPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The network thread hands the update to the main thread. The client-only guard keeps
        // handleClient, which uses Minecraft, from running on a dedicated server.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClient(pkt))
        );
        ctx.get().setPacketHandled(true);
    }

    private static void handleClient(SyncWalletPacket pkt) {
        // İstemci tarafındaki wallet verisini güncelle
        WalletClientData.onSyncReceived(pkt.villagerEntityId, pkt.balance);

        // Capability'yi de güncelle (istemci tarafında entity varsa)
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, only WalletClientData has been updated.
        if (mc.level == null) return;
        
        // Skips ids that are not loaded client-side or do not belong to a villager.
        if (mc.level.getEntity(pkt.villagerEntityId) instanceof Villager villager) {
            WalletCapability.getWallet(villager).ifPresent(wallet -> wallet.setBalance(pkt.balance));
        }
    }
}
