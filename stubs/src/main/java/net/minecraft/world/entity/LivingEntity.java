// Stand-in for Minecraft 1.20.1: a living entity: health, hurt/heal/death (with Forge's events), effects, attributes, equipment, item use, brain.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public float f_20884_;
    public float f_20886_;
    private float yBodyRot, yHeadRot;
    private final AttributeMap attributes = new AttributeMap();
    private float health;
    private boolean dead;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    protected Brain<?> brain;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.add(Attributes.MAX_HEALTH, Attributes.MAX_HEALTH.getDefaultValue());
        attributes.add(Attributes.f_22279_, Attributes.f_22279_.getDefaultValue());
        attributes.add(ForgeMod.SWIM_SPEED.get(), 1.0);
        health = m_21233_();
        brain = makeBrain();
    }

    /** Called once by the constructor; a SmartBrainLib mob returns {@code new SmartBrainProvider<>(this).makeBrain()}. */
    protected Brain<?> makeBrain() { return new Brain<>(); }

    // --- attributes and health ---
    public AttributeMap m_21204_() { return attributes; }
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public final float m_21233_() { return (float) m_21051_(Attributes.MAX_HEALTH).m_22135_(); }
    public float m_21223_() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && !isDeadOrDying(); }

    /** Forge's LivingHurtEvent may change or cancel the damage; health drops by what is left; at 0 the entity dies. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level.f_46443_ || !m_6084_()) return false;
        // No LivingAttackEvent, armor reduction or invulnerability window here, unlike Minecraft,
        // which ignores most hits within ten ticks of the last one.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        setHealth(health - event.getAmount());
        if (isDeadOrDying()) die(source);
        return true;
    }

    @Override public void m_6074_() { hurt(new DamageSource("genericKill", null), Float.MAX_VALUE); }

    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Non-players are removed at once, unlike Minecraft, which plays about 20 ticks of death
        // before removing them.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
    }

    /** Back to life at full health without effects (a player respawning). */
    public void revive() {
        dead = false;
        activeEffects.clear();
        setHealth(m_21233_());
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (health > 0) setHealth(health + event.getAmount());
    }

    // --- effects ---
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public final boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            return true;
        }
        // A weaker but longer effect is simply dropped, unlike Minecraft, which keeps it hidden
        // and falls back to it when the stronger one ends.
        return old.update(instance);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.removeAttributeModifiers(this, removed.m_19564_());
        return removed != null;
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) == instance && !instance.tick(this) && activeEffects.get(instance.getEffect()) == instance)
                m_21195_(instance.getEffect());
        }
    }

    // --- equipment and items ---
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) useItem = stack;
    }

    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    public void m_5810_() { useItem = ItemStack.f_41583_; }

    // --- rotation ---
    @Override public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
    @Override public void m_5618_(float yBodyRot) { this.yBodyRot = yBodyRot; }

    public Brain<?> m_6274_() { return brain; }

    @Override
    public void tick() {
        f_20884_ = yBodyRot;
        f_20886_ = yHeadRot;
        super.tick();
        tickEffects(); // on both sides, as in vanilla
    }
}
