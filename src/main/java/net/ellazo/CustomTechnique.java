/*
 * Base for a cursed technique that owns a slot-to-skill map and routes activation to the skill in
 * the slot chosen by the entity's persistent data. Subclasses must register skills through
 * registerSkill before execute for a slot to be found, and must supply category, description and
 * display item. The other hooks return defaults they may override, such as domain id 0, the listed
 * barrier block ids and no select advancement.
 */
package net.ellazo;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public abstract class CustomTechnique {
    private final int techniqueId;
    private final String displayName;
    /**
     * Keyed by slot; a later registerSkill on the same slot replaces the earlier skill.
     */
    private final java.util.Map<Integer, CustomSkill> skills = new java.util.HashMap<>();

    public CustomTechnique(int techniqueId, String displayName) {
        this.techniqueId = techniqueId;
        this.displayName = displayName;
    }

    public int getTechniqueId() {
        return techniqueId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public abstract String getCategory();

    public abstract Component getDescription();

    public abstract ItemStack getDisplayStack();

    public int getDomainId() {
        return 0;
    }

    public String getDomainOutsideBlock(Entity entity) {
        return "jujutsucraft:jujutsu_barrier";
    }

    public String getDomainInsideBlock(Entity entity) {
        return "jujutsucraft:block_universe";
    }

    public String getDomainFloorBlock(Entity entity) {
        return "jujutsucraft:block_universe";
    }

    public net.minecraft.resources.ResourceLocation getAdvancementId() {
        return null;
    }

    public boolean canSeeSukunaSlashes() {
        return false;
    }

    /**
     * Builds a new list on each call, empty when getAdvancementId gives null and otherwise holding
     * that one id, so overriding getAdvancementId alone covers the single-advancement case.
     */
    public java.util.List<net.minecraft.resources.ResourceLocation> getSelectAdvancements() {
        java.util.List<net.minecraft.resources.ResourceLocation> list = new java.util.ArrayList<>();
        if (getAdvancementId() != null) {
            list.add(getAdvancementId());
        }
        return list;
    }

    public ItemStack getSelectChestplate() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectBoots() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectHelmet() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectLeggings() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectOtherItem1() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectOtherItem2() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectMainhand() {
        return ItemStack.f_41583_;
    }

    public ItemStack getSelectOffhand() {
        return ItemStack.f_41583_;
    }

    public void onSelect(LevelAccessor world, Entity entity) {
    }

    protected void registerSkill(int slot, CustomSkill skill) {
        skills.put(slot, skill);
    }

    public CustomSkill getSkill(int slot) {
        return skills.get(slot);
    }

    /**
     * Returns the map itself rather than a copy, so changes made by callers reach getSkill and
     * execute.
     */
    public java.util.Map<Integer, CustomSkill> getAllSkills() {
        return skills;
    }

    public boolean isHidden(Player player) {
        return false;
    }

    public boolean overridesBasicAttacks(Entity entity) {
        return false;
    }

    public net.minecraft.network.chat.Component getBasicAttackName(int slot, Entity entity) {
        // Slots count from zero while the key counts from one, so slot 0 gives
        // jujutsu.technique.attack1.
        return net.minecraft.network.chat.Component.m_237115_("jujutsu.technique.attack" + (slot + 1));
    }

    public void executeBasicAttack(LevelAccessor world, double x, double y, double z, Entity entity, int slot) {
    }

    public int getMainSkillSlot() {
        return 5;
    }

    public void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        // The last two decimal digits pick the slot: a stored 1205 gives slot 5, as does 5 itself,
        // while a negative value keeps its sign under Java's remainder and can only match a
        // negative slot.
        double skillId = entity.getPersistentData().m_128459_("skill");
        int subSkill = (int) (skillId % 100);

        CustomSkill skill = skills.get(subSkill);
        if (skill != null) {
            skill.execute(world, x, y, z, entity);
        } else {
            // With no skill in the slot, a player meeting the level check is shown a WIP message
            // naming the technique; then for any entity the skill key is set back to 0, and for
            // living entities CURSED_TECHNIQUE is passed to m_21195_.
            if (entity instanceof Player player && player.m_9236_().m_5776_()) {
                player.m_5661_(Component.m_237113_("WIP " + this.displayName), false);
            }
            entity.getPersistentData().m_128347_("skill", 0.0);
            if (entity instanceof net.minecraft.world.entity.LivingEntity living) {
                living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            }
        }
    }

    public void executeDomainActive(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
