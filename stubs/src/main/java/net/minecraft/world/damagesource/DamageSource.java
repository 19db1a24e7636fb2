// Stand-in for Minecraft 1.20.1: the cause of damage, and the entity responsible for it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity entity;

    public DamageSource(String msgId, @Nullable Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    /**
     * Only one entity; vanilla tells the direct entity, such as an arrow, from the one causing it.
     */
    @Nullable public Entity m_7639_() { return entity; }
}
