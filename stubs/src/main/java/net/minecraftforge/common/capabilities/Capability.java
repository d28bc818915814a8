// Stand-in for Forge 47 (not its code): one capability, the same object for its type everywhere.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {

    Capability() {
    }

    /** The provider's optional when this is the capability asked for, else an empty one. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance) {
        return this == toCheck ? instance.cast() : LazyOptional.empty();
    }
}
