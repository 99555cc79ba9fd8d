package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's text: literal or translatable parts, with appended siblings.
 */
public class Component {
    /** The loaded language: the game's own keys, then each mod's lang file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done"));
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    /**
     * Takes no format arguments; the game's translatable also has a form that fills arguments into
     * the translation.
     */
    public static Component translatable(String key) { return new Component(key, true); }

    public static Component empty() { return literal(""); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String text) { return append(literal(text)); }

    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? LANGUAGE.getOrDefault(text, text) : text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }
}
