// Stand-in for Minecraft 1.20.1 (not its code): a criterion's conditions; the stand-in's player
// predicate matches any player and writes nothing.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance {

    protected AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
    }

    public JsonObject serializeToJson(SerializationContext context) {
        return new JsonObject();
    }
}
