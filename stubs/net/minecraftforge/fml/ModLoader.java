// Stand-in for Forge 47 (net.minecraftforge.fml.ModLoader): plain host for running the mod here.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the one mod the way FML does (once per JVM). */
public class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Class<?> modClass, Path configDir, Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        FMLPaths.CONFIGDIR.set(configDir);
        String modid = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        ModLoadingContext.get().setActiveModId(modid);
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modid, e.getCause() != null ? e.getCause() : e);
        }
        Language.loadMod(modid);
        for (Class<?> cls : classesOf(modClass)) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !sub.modid().isEmpty() && !sub.modid().equals(modid)) continue;
            if (Arrays.asList(sub.value()).contains(dist)) sub.bus().bus().register(cls);
        }
        // Only the block and item registries get a RegisterEvent, in that order, while Forge fires
        // one for every registry.
        modBus.post(new RegisterEvent(BuiltInRegistries.f_256975_));
        modBus.post(new RegisterEvent(BuiltInRegistries.f_257033_));
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path file = configDir.resolve(config.getFileName());
            // A missing config file is just skipped, whereas Forge creates it with default values;
            // SERVER configs are also read here at load time, not from each world's serverconfig
            // folder as in Forge.
            if (Files.isRegularFile(file)) config.getSpec().load(file);
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        if (dist == Dist.CLIENT) modBus.post(new RegisterGuiOverlaysEvent());
    }

    /** Every class in the class-path directory of the mod class's package tree (not initialised). */
    private static List<Class<?>> classesOf(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path dir = root.resolve(pkg.replace('.', '/'));
            try (Stream<Path> files = Files.walk(dir)) {
                return files.filter(f -> f.toString().endsWith(".class") && !f.getFileName().toString().contains("-info"))
                        .sorted()
                        .map(f -> root.relativize(f).toString().replace('\\', '/').replace('/', '.'))
                        .<Class<?>>map(name -> load(name.substring(0, name.length() - ".class".length()), modClass.getClassLoader()))
                        .toList();
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classes of " + pkg, e);
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
