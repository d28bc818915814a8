// Stand-in for Minecraft 1.20.1 (not its code): one player's advancements, listening to the
// criteria of the loaded advancement files and recording what is granted.
package net.minecraft.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;

public class PlayerAdvancements {

    /** The advancement files that the loader read, by id. */
    public static final Map<ResourceLocation, JsonObject> ADVANCEMENTS = new LinkedHashMap<>();

    private final Map<ResourceLocation, Set<String>> granted = new HashMap<>();

    public PlayerAdvancements() {
        ADVANCEMENTS.forEach((id, advancement) ->
            advancement.getAsJsonObject("criteria").entrySet().forEach(entry -> {
                JsonObject criterion = entry.getValue().getAsJsonObject();
                SimpleCriterionTrigger<?> trigger =
                    CriteriaTriggers.getCriterion(new ResourceLocation(criterion.get("trigger").getAsString()));
                JsonObject conditions = criterion.has("conditions")
                    ? criterion.getAsJsonObject("conditions") : new JsonObject();
                if (trigger != null) trigger.addPlayerListener(this, conditions, id, entry.getKey());
            }));
    }

    /** Grants one criterion; once all are granted the advancement is done, as the chat says. */
    public boolean award(ResourceLocation advancement, String criterion) {
        if (isDone(advancement) || !granted.computeIfAbsent(advancement, id -> new HashSet<>()).add(criterion)) {
            return false;
        }
        if (isDone(advancement)) {
            LogManager.getLogger().info("[CHAT] The player has made the advancement [{}]",
                ADVANCEMENTS.get(advancement).getAsJsonObject("display").get("title").getAsString());
        }
        return true;
    }

    public boolean isDone(ResourceLocation advancement) {
        return granted.getOrDefault(advancement, Set.of())
                      .containsAll(ADVANCEMENTS.get(advancement).getAsJsonObject("criteria").keySet());
    }
}
