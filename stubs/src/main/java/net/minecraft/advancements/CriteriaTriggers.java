// Stand-in for Minecraft 1.20.1 (not its code): the criterion triggers, by id.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {

    private static final Map<ResourceLocation, SimpleCriterionTrigger<?>> CRITERIA = new HashMap<>();

    public static <T extends SimpleCriterionTrigger<?>> T register(T trigger) {
        if (CRITERIA.putIfAbsent(trigger.getId(), trigger) != null) {
            throw new IllegalArgumentException("Duplicate criterion id " + trigger.getId());
        }
        return trigger;
    }

    public static SimpleCriterionTrigger<?> getCriterion(ResourceLocation id) {
        return CRITERIA.get(id);
    }
}
