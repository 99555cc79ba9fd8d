package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Stand-in for the game's registries: items under their ids.
 */
public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    public static class Registry<T> {
        private final Map<T, ResourceLocation> keys = new HashMap<>();

        public <V extends T> V register(ResourceLocation id, V value) {
            keys.put(value, id);
            return value;
        }

        /**
         * Unknown items give null, unlike the game's defaulted item registry.
         */
        public ResourceLocation getKey(T value) { return keys.get(value); }
    }
}
