// Stand-in for Minecraft 1.20.1 (not its code): a criterion's player predicate; here it matches any.
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
