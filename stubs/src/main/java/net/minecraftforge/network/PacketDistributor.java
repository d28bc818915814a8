// Stand-in for Forge 47 (not its code): whom a packet goes to; in singleplayer, the client of this JVM.
package net.minecraftforge.network;

import java.util.function.Supplier;

public class PacketDistributor<T> {

    public static final PacketDistributor<net.minecraft.server.level.ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget();
    }

    public static class PacketTarget {
    }
}
