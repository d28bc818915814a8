// Stand-in for Minecraft 1.20.1 (not its code): an entity with Forge's capabilities, persistent data,
// ticks and saved data.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Unlike Minecraft's entity, the constructor takes no entity type, and saveWithoutId writes only
 * Forge's persistent data, the serializable capabilities and the subclass data, with no position,
 * motion or UUID, so load cannot restore those and a loaded entity keeps the random UUID it was
 * built with.
 */
public abstract class Entity {

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final List<Runnable> invalidationListeners;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private CompoundTag persistentData = new CompoundTag();
    public int tickCount;

    /** Gathers the entity's capabilities from the mods, as Forge does when an entity is created. */
    protected Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
        invalidationListeners = event.getListeners();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void tick() {
        tickCount++;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        invalidationListeners.forEach(Runnable::run);
    }

    /** Writes the persistent data, each serializable capability under its key, then the rest. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("ForgeData", persistentData);
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                caps.put(key.toString(), serializable.serializeNBT());
            }
        });
        tag.put("ForgeCaps", caps);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Reads what saveWithoutId wrote. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void load(CompoundTag tag) {
        persistentData = tag.getCompound("ForgeData");
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable serializable && caps.contains(key.toString())) {
                serializable.deserializeNBT(caps.getCompound(key.toString()));
            }
        });
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
