/*
 * Loads one mod, client side only, where the loader handles every mod on either side; mixin
 * handlers run only when inject is called, unlike Mixin, which rewrites the target's bytecode as
 * it loads.
 */
package net.neoforged.fml;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for the host's loading of the one mod on the classpath, on the client, and for Mixin
 * applying its injections at HEAD.
 */
public class ModLoader {
    private static final ClassLoader CLASSES = ModLoader.class.getClassLoader();
    private static String mixinConfig;

    /**
     * Reads META-INF/neoforge.mods.toml, loads the mod's language, builds its client @Mod classes
     * with the mod bus and container, registers its @EventBusSubscriber classes on the game bus and
     * posts client setup on the mod bus.
     */
    public static ModContainer load() throws Exception {
        var toml = CLASSES.getResource("META-INF/neoforge.mods.toml");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the first modId found is used, so further mod entries in the file are never loaded.
        String modId = tomlValue(text, "modId");
        mixinConfig = tomlValue(text, "config");
        try (var lang = new InputStreamReader(CLASSES.getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(lang, new TypeToken<Map<String, String>>() {}.getType()));
        }
        ModContainer container = new ModContainer();
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, CLASSES);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT)) {
                    Constructor<?> constructor = type.getConstructors()[0];
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(p -> p == IEventBus.class ? modBus : container).toArray());
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
        modBus.post(new FMLClientSetupEvent());
        return container;
    }

    private static String tomlValue(String toml, String key) {
        Matcher matcher = Pattern.compile(key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Calls, with the target method's arguments and a new cancellable CallbackInfo, each @Inject
     * handler of the mod's client mixins that targets the class and method; tells whether one
     * cancelled the method.
     */
    public static boolean inject(String targetClass, String method, Object... args) throws Exception {
        JsonObject config;
        try (var reader = new InputStreamReader(CLASSES.getResourceAsStream(mixinConfig), StandardCharsets.UTF_8)) {
            config = new Gson().fromJson(reader, JsonObject.class);
        }
        CallbackInfo ci = new CallbackInfo(method, true);
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        handlerArgs[args.length] = ci;
        for (JsonElement entry : config.getAsJsonArray("client")) {
            String name = config.get("package").getAsString() + "." + entry.getAsString();
            if (!mixinTargets(name).contains(targetClass)) continue;
            Class<?> mixin = Class.forName(name, true, CLASSES);
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !List.of(inject.method()).contains(method)) continue;
                handler.setAccessible(true);
                // A non-static handler runs on a fresh mixin instance; under Mixin it is merged
                // into the target and runs on the target object.
                handler.invoke(Modifier.isStatic(handler.getModifiers()) ? null : mixin.getConstructor().newInstance(), handlerArgs);
            }
        }
        return ci.isCancelled();
    }

    /** @Mixin is kept only in the class file, so its targets are read with ASM. */
    @SuppressWarnings("unchecked")
    private static List<String> mixinTargets(String mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (var in = CLASSES.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                // Only the targets strings are looked up, though Mixin also accepts target classes
                // in value.
                return (List<String>) annotation.values.get(annotation.values.indexOf("targets") + 1);
            }
        }
        return List.of();
    }
}
