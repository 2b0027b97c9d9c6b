// Stand-in for Minecraft's Resource (1.20.1, intermediary class_3298), written from the mod's calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class class_3298 {
    private final Callable<InputStream> opener;

    public class_3298(Callable<InputStream> opener) { this.opener = opener; }

    public InputStream method_14482() throws IOException {
        try {
            return opener.call();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Exceptions other than IOException, unchecked ones included, come out here wrapped in
            // IOException; Minecraft's Resource lets unchecked ones propagate.
            throw new IOException(e);
        }
    }
}
