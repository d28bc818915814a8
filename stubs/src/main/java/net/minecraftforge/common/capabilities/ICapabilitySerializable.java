// Stand-in for Forge 47 (not its code): a capability saved with its entity.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.CompoundTag;

public interface ICapabilitySerializable<T extends CompoundTag> extends ICapabilityProvider {

    T serializeNBT();

    void deserializeNBT(T nbt);
}
