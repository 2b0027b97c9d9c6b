/*
 * Stores a type id, a hold name, a storm flag and an unstable-until value for one Limbo gravel
 * block. setHold is the only writer; it marks the data for saving and, on the server, pushes a
 * block update so clients receive the same tag that method_11007 writes.
 */
package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

/**
 * Блок-энтити Лимб-гравия: хранит {@code typeId}, имя удержания, принадлежность к буре
 * и время нестабильности; сохраняется в NBT и синхронизируется с клиентом.
 */
public class LimboGravelBlockEntity extends class_2586 {

    private String typeId = "";
    private String holdName = "";
    private boolean stormPart = false;
    private long unstableUntil = 0;

    public LimboGravelBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.LIMBO_GRAVEL_BE.get(), pos, state);
    }

    public void setHold(String typeId, String holdName, boolean stormPart, long unstableUntil) {
        // Null strings are stored as empty strings, so the getters and the saved tag never hold
        // null.
        this.typeId = typeId == null ? "" : typeId;
        this.holdName = holdName == null ? "" : holdName;
        this.stormPart = stormPart;
        this.unstableUntil = unstableUntil;
        method_5431();
        // Flag 3 with the same old and new state sends the block entity to clients without
        // changing the block; this is skipped on the client or when the entity has no level yet.
        if (field_11863 != null && !field_11863.method_8608())
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    public String typeId() {
        return typeId;
    }

    public String holdName() {
        return holdName;
    }

    public boolean stormPart() {
        return stormPart;
    }

    public long unstableUntil() {
        return unstableUntil;
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // These keys must match method_11014; a missing key reads back as an empty string, false
        // or 0, which are the field defaults.
        tag.method_10582("type", typeId);
        tag.method_10582("holdName", holdName);
        tag.method_10556("storm", stormPart);
        tag.method_10544("unstable", unstableUntil);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        typeId = tag.method_10558("type");
        holdName = tag.method_10558("holdName");
        stormPart = tag.method_10577("storm");
        unstableUntil = tag.method_10537("unstable");
    }

    // Данные блок-энтити, отправляемые клиенту вместе с чанком.
    @Override
    public class_2487 method_16887() {
        class_2487 tag = super.method_16887();
        // Reuses the save method, so the initial chunk data and the update packet from
        // method_38235 carry the same four fields.
        method_11007(tag);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
