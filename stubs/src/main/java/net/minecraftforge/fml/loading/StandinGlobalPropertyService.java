// Stand-in for ModLauncher (not the real one): Mixin's global properties, kept in memory.
package net.minecraftforge.fml.loading;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Plain in-memory "blackboard" for Mixin's GlobalProperties. */
public final class StandinGlobalPropertyService implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}

    private final Map<String, Object> props = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) props.get(((Key) key).name()); }

    /**
     * A null value removes the key rather than being stored, so getProperty with a default then
     * yields that default.
     */
    @Override public void setProperty(IPropertyKey key, Object value) {
        if (value == null) props.remove(((Key) key).name()); else props.put(((Key) key).name(), value);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) props.getOrDefault(((Key) key).name(), def); }

    @Override public String getPropertyString(IPropertyKey key, String def) {
        Object v = props.get(((Key) key).name());
        return v != null ? v.toString() : def;
    }
}
