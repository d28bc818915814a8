// Stand-in for Minecraft 1.20.1 (not its code): the side a capability is asked from; GalteTix names
// no side.
package net.minecraft.core;

public enum Direction {
}
