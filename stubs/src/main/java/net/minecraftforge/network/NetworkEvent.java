// Stand-in for Forge 47 (not its code): the receiving side of a packet.
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {

        /** The stand-in hands packets on the main thread, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
