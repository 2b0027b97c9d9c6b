// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.loader.impl.launch.knot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Defines the classes on java.class.path itself (the JDK, Mixin, ASM, Gson, Guava, slf4j and this
 * package stay with the parent) and passes the game's and mods' classes through Mixin.
 * Meant as -Djava.system.class.loader; Mixin is booted on the first game or mod class.
 */
public class KnotClassLoader extends URLClassLoader {
    static { registerAsParallelCapable(); }

    private static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "org.slf4j.", "net.fabricmc.loader.impl.launch.knot."};
    private static final String[] TRANSFORM = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "com.example."};

    public KnotClassLoader(ClassLoader parent) {
        super("knot", classPath(), parent);
    }

    private static URL[] classPath() {
        List<URL> urls = new ArrayList<>();
        for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                urls.add(Path.of(s).toRealPath().toFile().toURI().toURL()); // as the JDK's app loader names them
            } catch (Exception e) {
                // missing entry: skipped, as the JDK does
            }
        }
        return urls.toArray(new URL[0]);
    }

    private static boolean starts(String name, String[] prefixes) {
        for (String p : prefixes) if (name.startsWith(p)) return true;
        return false;
    }

    /** The class file's bytes as found on the class path, untransformed; null if absent. */
    byte[] classBytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (starts(name, PARENT)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b;
                try {
                    b = classBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (b == null) return super.loadClass(name, resolve);
                if (starts(name, TRANSFORM)) b = MixinServiceKnot.transformer(this, name).transformClassBytes(name, name, b);
                c = defineClass(name, b, 0, b.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Each resource once, though the parent usually sees the same class path. */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        LinkedHashSet<URL> all = new LinkedHashSet<>(Collections.list(findResources(name)));
        if (getParent() != null) all.addAll(Collections.list(getParent().getResources(name)));
        return Collections.enumeration(all);
    }
}
