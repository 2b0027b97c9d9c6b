// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.loader.impl.launch.knot;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Mixin's global properties: a plain map. */
@SuppressWarnings("unchecked")
public class KnotGlobalProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey { }

    private static final Map<IPropertyKey, Object> MAP = Collections.synchronizedMap(new HashMap<>());

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) MAP.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { MAP.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) MAP.getOrDefault(key, defaultValue); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = MAP.get(key);
        return value != null ? value.toString() : defaultValue;
    }
}
