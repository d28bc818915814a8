// Stand-in for Forge 47's mod loader (not its code): the host's part of starting a mod in a dev run.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {

    /** The stand-in plays singleplayer: a client with its integrated server in the same JVM. */
    public static final Dist DIST = Dist.CLIENT;
    /** The game folder of a Forge dev run. */
    public static final Path GAME_DIR = Path.of("run");

    private static boolean loaded;

    /**
     * Finds the mod through META-INF/mods.toml, constructs it, registers its subscribers, loads its
     * configs, runs its setup and reads its language and advancement files. Once per JVM.
     */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        URL modsToml = classLoader.getResource("META-INF/mods.toml");
        String modId;
        try (Reader reader = new InputStreamReader(modsToml.openStream())) {
            modId = new TomlParser().parse(reader).<List<Config>>get("mods").get(0).get("modId");
        }
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
            }
        }

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(DIST)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        loadConfigs();
        modBus.post(new RegisterCapabilitiesEvent());
        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLCommonSetupEvent(work));
        work.forEach(Runnable::run);

        try (Reader reader = Files.newBufferedReader(root.resolve("assets/" + modId + "/lang/en_us.json"))) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                      .forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
        try (Stream<Path> files = Files.list(root.resolve("data/" + modId + "/advancements"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString();
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonObject advancement = JsonParser.parseReader(reader).getAsJsonObject();
                    PlayerAdvancements.ADVANCEMENTS.put(
                        new ResourceLocation(modId, name.substring(0, name.length() - ".json".length())), advancement);
                }
            }
        }
    }

    /**
     * Loads each registered config from run/config/: a missing file is written with comments and
     * defaults, a value outside its range is put back to its default, and the file is saved.
     */
    public static void loadConfigs() throws Exception {
        Path dir = GAME_DIR.resolve("config");
        Files.createDirectories(dir);
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            try (CommentedFileConfig file =
                     CommentedFileConfig.builder(dir.resolve(config.fileName())).preserveInsertionOrder().build()) {
                file.load();
                config.spec().correct(file);
                file.save();
            }
        }
    }
}
