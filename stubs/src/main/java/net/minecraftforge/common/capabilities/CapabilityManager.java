// Stand-in for Forge 47 (not its code): one capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {

    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) get(type.getType());
    }

    static Capability<?> get(String typeName) {
        // Unlike Forge's, the capability made here keeps no name.
        return CAPABILITIES.computeIfAbsent(typeName, name -> new Capability<>());
    }
}
