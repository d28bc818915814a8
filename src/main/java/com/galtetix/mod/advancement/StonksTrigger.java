/*
 * Advancement criterion under a fixed ID in the mod namespace, with one shared INSTANCE that is
 * registered at setup. Code grants it by calling trigger(player). Its instances have no conditions
 * of their own, so an advancement using it filters only on the player predicate read from its
 * JSON.
 */
package com.galtetix.mod.advancement;

import com.google.gson.JsonObject;
import com.galtetix.mod.GalteTixMod;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class StonksTrigger extends SimpleCriterionTrigger<StonksTrigger.TriggerInstance> {

    public static final ResourceLocation ID =
            new ResourceLocation(GalteTixMod.MOD_ID, "stonks_trigger");

    public static final StonksTrigger INSTANCE = new StonksTrigger();

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    protected TriggerInstance createInstance(final JsonObject json, final ContextAwarePredicate player,
                                      final DeserializationContext context) {
        // Any other JSON fields are ignored; only the player predicate that the base class has
        // already parsed is kept.
        return new TriggerInstance(player);
    }

    public void trigger(final ServerPlayer player) {
        // matches() is always true, so every advancement listening for this player completes the
        // criterion once the base class accepts its player predicate.
        this.trigger(player, instance -> instance.matches());
    }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {

        public TriggerInstance(final ContextAwarePredicate player) {
            super(ID, player);
        }

        public boolean matches() {
            return true;
        }

        @Override
        public JsonObject serializeToJson(final SerializationContext ctx) {
            // Writes only what the base writes, the player predicate, which is the same set of
            // fields that createInstance reads back.
            return super.serializeToJson(ctx);
        }
    }
}
