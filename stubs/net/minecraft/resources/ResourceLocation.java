package net.minecraft.resources;

/**
 * Stand-in for the game's namespaced id.
 */
public record ResourceLocation(String namespace, String path) {
    /**
     * No character check, unlike the game's.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace() { return namespace; }
}
