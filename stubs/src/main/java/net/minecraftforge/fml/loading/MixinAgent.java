// Stand-in for ModLauncher (not the real one): a java agent that applies the mods' mixin configs to net/minecraft/ classes.
// Like FML, it takes each mod's configs from the MixinConfigs attribute of the META-INF/MANIFEST.MF beside its META-INF/mods.toml.
package net.minecraftforge.fml.loading;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.jar.Manifest;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** -javaagent:minecraft-forge-standin.jar */
public final class MixinAgent {
    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();                       // boots StandinMixinService -> offer(IMixinTransformerFactory)
        // MixinServiceAbstract.getSideName() is final and yields UNKNOWN -> "client"/"server" config lists are ignored
        MixinEnvironment.Side side = MixinEnvironment.Side.valueOf(System.getProperty("mixin.agent.side", "CLIENT"));
        for (MixinEnvironment.Phase p : new MixinEnvironment.Phase[] {MixinEnvironment.Phase.PREINIT,
                MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) MixinEnvironment.getEnvironment(p).setSide(side);
        for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            String configs;
            try (InputStream in = new URL(toml, "MANIFEST.MF").openStream()) {
                configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            } catch (FileNotFoundException noManifest) {
                continue;
            }
            if (configs != null) for (String cfg : configs.split(",")) Mixins.addConfiguration(cfg.trim());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);               // package-private; same trick as Fabric's FabricLauncherBase
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandinMixinService.transformer;
        if (transformer == null) throw new IllegalStateException("Mixin service never received an IMixinTransformerFactory");
        ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> Boolean.FALSE);

        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefining,
                                              ProtectionDomain pd, byte[] bytes) {
                // Skips redefinitions and retransformations, classes outside net/minecraft/, and
                // loads on a thread already inside a transform, so only first-time definitions of
                // game classes reach Mixin.
                if (name == null || redefining != null || !name.startsWith("net/minecraft/") || busy.get()) return null;
                busy.set(Boolean.TRUE);
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    // Mixin handing back the same array means nothing changed, and null tells the
                    // JVM to keep the original bytes.
                    return out == bytes ? null : out;
                } catch (Throwable t) {                 // the JVM silently swallows exceptions thrown from here
                    System.err.println("[mixin-agent] FAILED to transform " + dotted);
                    t.printStackTrace();
                    if (Boolean.getBoolean("mixin.agent.haltOnError")) Runtime.getRuntime().halt(1);
                    return null;
                } finally {
                    StandinMixinService.loadedClasses.add(dotted);
                    busy.set(Boolean.FALSE);
                }
            }
        });
    }
}
