// Stand-in for Forge (not the real Forge): finds the mod files on the classpath, constructs each @Mod class with its own
// mod event bus current, then registers its @Mod.EventBusSubscriber classes (scanned with ASM, not loaded) on the
// MOD or Forge bus. The stand-in runs as the client.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;

public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {
    }

    /** Loads the mods once per JVM. */
    public static synchronized void loadMods() throws Exception {
        if (!ModList.get().files.isEmpty()) return;
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            Path toml = Path.of(uri);
            Matcher modId = MOD_ID.matcher(Files.readString(toml));
            // Only the first modId in each mods.toml is taken, so a file declaring several mods
            // gives one container here, unlike Forge.
            if (modId.find()) ModList.get().files.add(new ModFile(toml.getParent().getParent(), modId.group(1)));
        }
        for (var info : ModList.get().files) {
            ModFile file = (ModFile) info;
            ModContainer container = new ModContainer(file.getModId());
            ModList.get().containers.put(file.getModId(), container);
            List<ClassNode> classes = scan(file.getRoot());
            ModLoadingContext.get().setActiveContainer(container);
            for (ClassNode node : classes) {
                if (annotation(node, MOD) != null) Class.forName(node.name.replace('/', '.')).getDeclaredConstructor().newInstance();
            }
            for (ClassNode node : classes) {
                // The subscriber's modid attribute is never read: every subscriber class found
                // under the file's root is registered for this file's mod, where Forge registers
                // it for the mod it names.
                AnnotationNode subscriber = annotation(node, SUBSCRIBER);
                List<String[]> sides = subscriber == null ? null : value(subscriber, "value", List.<String[]>of(new String[] { "", Dist.CLIENT.name() }));
                if (sides == null || sides.stream().noneMatch(side -> side[1].equals(Dist.CLIENT.name()))) continue;
                boolean modBus = ((String[]) value(subscriber, "bus", new String[] { "", "FORGE" }))[1].equals("MOD");
                (modBus ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.')));
            }
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    /** Posts the event on every mod's event bus. */
    public static void postEvent(Event event) {
        for (ModContainer container : ModList.get().getContainers()) container.getEventBus().post(event);
    }

    private static List<ClassNode> scan(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(p -> p.toString().endsWith(".class")).map(p -> {
                ClassNode node = new ClassNode();
                try {
                    new ClassReader(Files.readAllBytes(p)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return node;
            }).toList();
        }
    }

    private static AnnotationNode annotation(ClassNode node, String desc) {
        return node.visibleAnnotations == null ? null
                : node.visibleAnnotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String name, T defaultValue) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return (T) annotation.values.get(i + 1);
        }
        return defaultValue;
    }
}
