// Stand-in for Minecraft 1.20.1 (not its code): a trigger that grants the listening criteria of a
// player whose instance passes.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> {

    private record Listener<T>(T instance, ResourceLocation advancement, String criterion) {
    }

    private final Map<PlayerAdvancements, List<Listener<T>>> players = new HashMap<>();

    public abstract ResourceLocation getId();

    protected abstract T createInstance(JsonObject json, ContextAwarePredicate player,
                                        DeserializationContext context);

    /** A player's advancements listen to one criterion, whose conditions the trigger reads. */
    public void addPlayerListener(PlayerAdvancements advancements, JsonObject conditions,
                                  ResourceLocation advancement, String criterion) {
        T instance = createInstance(conditions, new ContextAwarePredicate(), new DeserializationContext());
        players.computeIfAbsent(advancements, key -> new ArrayList<>())
               .add(new Listener<>(instance, advancement, criterion));
    }

    /**
     * The player predicate is not checked here. In Minecraft, trigger also needs each listener's
     * player predicate to match the player's loot context before it grants.
     */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        for (Listener<T> listener : players.getOrDefault(player.getAdvancements(), List.of())) {
            if (test.test(listener.instance())) {
                player.getAdvancements().award(listener.advancement(), listener.criterion());
            }
        }
    }
}
