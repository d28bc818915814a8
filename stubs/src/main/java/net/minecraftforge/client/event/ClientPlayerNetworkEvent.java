// Stand-in for Forge 47 (not its code): events of the client's connection to a server.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
