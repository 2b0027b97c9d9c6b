// Stand-in for Minecraft's DifficultyInstance (1.20.1, intermediary class_1266), written from the mod's calls.
package net.minecraft;

public class class_1266 {
    final class_1267 base;
    final float effective;

    public class_1266(class_1267 base, long dayTime, long inhabitedTime, float moon) {
        this.base = base;
        float f = 0.75F, f1 = Math.max(0, Math.min(1, (dayTime - 72000.0F) / 1440000.0F)) * 0.25F, f2;
        f += f1;
        f2 = Math.max(0, Math.min(1, inhabitedTime / 3600000.0F)) * (base == class_1267.field_5807 ? 1.0F : 0.75F);
        f2 += Math.max(0, Math.min(f1, moon * 0.25F));
        if (base == class_1267.field_5805) f2 *= 0.5F;
        // Minecraft also derives a special multiplier; this stub does not.
        effective = base == class_1267.field_5801 ? 0 : base.ordinal() * (f + f2);
    }
}
