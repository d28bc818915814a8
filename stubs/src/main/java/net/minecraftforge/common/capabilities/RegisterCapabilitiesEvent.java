// Stand-in for Forge 47 (not its code): the mods register their capability types.
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {

    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getName());
    }
}
