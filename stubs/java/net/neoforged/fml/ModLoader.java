// Stand-in for NeoForge's mod loader (host code): finds the mod by its META-INF/neoforge.mods.toml, registers its
// @EventBusSubscriber classes (each listener on its event's bus), constructs its @Mod class with a mod bus, then posts
// the registration and setup events. The stand-in host runs a client, so client subscribers are registered too.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final Dist DIST = Dist.CLIENT;
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        Items.ENCHANTED_BOOK.getDefaultInstance();
        try {
            Path root = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            // Only the first modId is read here, while NeoForge loads every mod the file lists.
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
            if (!modId.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            Class<?> modClass = null;
            for (Class<?> type : classes(root)) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) modClass = type;
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId.group(1)) && Arrays.asList(subscriber.value()).contains(DIST)) {
                    register(type, modBus);
                }
            }
            if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId.group(1));
            // Only a constructor taking an IEventBus and then a ModContainer is used here, while
            // NeoForge also accepts other orders and subsets of those and Dist.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId.group(1)));
            for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterKeyMappingsEvent());
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    private static List<Class<?>> classes(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".class")).sorted().<Class<?>>map(f -> {
                String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                try {
                    return Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).toList();
        }
    }

    @SuppressWarnings("unchecked")
    private static void register(Class<?> type, IEventBus modBus) {
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            // Every listener gets normal priority and skips cancelled events here, ignoring the
            // priority and receiveCanceled set on @SubscribeEvent.
            bus.addListener(EventPriority.NORMAL, false, eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
