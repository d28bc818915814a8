/*
 * Builds the wallet_sync channel, whose version checks compare the other side's version string
 * with "1". register attaches SyncWalletPacket to it, and CHANNEL only works after that call.
 */
package com.galtetix.mod.network;

import com.galtetix.mod.GalteTixMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class WalletNetwork {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(GalteTixMod.MOD_ID, "wallet_sync"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    public static void register() {
        int id = 0;
        // The discriminator is 0 here. Add new messages after this one so existing ids stay
        // unchanged.
        CHANNEL.registerMessage(
            id++,
            SyncWalletPacket.class,
            SyncWalletPacket::encode,
            SyncWalletPacket::decode,
            SyncWalletPacket::handle
        );
    }
}
