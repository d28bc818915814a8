// Stand-in for Minecraft 1.20.1 (not its code): what writing a criterion's conditions may look up.
package net.minecraft.advancements.critereon;

public class SerializationContext {
}
