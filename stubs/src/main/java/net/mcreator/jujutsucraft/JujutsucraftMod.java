// Stand-in for Jujutsu Craft: the mod class: registers its content, network channel, screen and game hooks.
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.client.gui.SelectTechniqueScreen;
import net.mcreator.jujutsucraft.init.*;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables.PlayerVariablesSyncMessage;
import net.mcreator.jujutsucraft.procedures.*;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.*;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("jujutsucraft")
public class JujutsucraftMod {
    public static final String MODID = "jujutsucraft";
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> "1", "1"::equals, "1"::equals);

    public JujutsucraftMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        JujutsucraftModSounds.REGISTRY.register(bus);
        JujutsucraftModItems.REGISTRY.register(bus);
        JujutsucraftModEntities.REGISTRY.register(bus);
        JujutsucraftModMobEffects.REGISTRY.register(bus);
        JujutsucraftModMenus.REGISTRY.register(bus);
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, e -> JujutsucraftModEntities.registerTags());
        bus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class,
                e -> e.enqueueWork(() -> MenuScreens.m_96206_(JujutsucraftModMenus.SELECT_TECHNIQUE.get(), SelectTechniqueScreen::new)));
        PACKET_HANDLER.messageBuilder(PlayerVariablesSyncMessage.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PlayerVariablesSyncMessage::encode).decoder(PlayerVariablesSyncMessage::new).consumerMainThread(PlayerVariablesSyncMessage::handle).add();
        PACKET_HANDLER.messageBuilder(JujutsucraftModKeyMappings.KeyPressedMessage.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder(JujutsucraftModKeyMappings.KeyPressedMessage::encode).decoder(JujutsucraftModKeyMappings.KeyPressedMessage::new)
                .consumerMainThread(JujutsucraftModKeyMappings.KeyPressedMessage::handle).add();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class, JujutsucraftMod::onDeath);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerRespawnEvent.class, e -> {
            Player p = e.getEntity();
            WhenRespawnProcedure.execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.PlayerTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.END && !e.player.m_9236_().m_5776_())
                PlayerTickSecondTechniqueProcedure.execute(e.player.m_9236_(), e.player.m_20185_(), e.player.m_20186_(), e.player.m_20189_(), e.player);
        });
    }

    /** A kill: special grade (JujutsuGradeLevel >= 20), sorcerer (a technique, not a curse), cursed spirit, or anything else. */
    private static void onDeath(LivingDeathEvent event) {
        Entity victim = event.getEntity(), killer = event.getSource().m_7639_();
        if (killer == null || victim.m_9236_().m_5776_()) return;
        CompoundTag data = victim.getPersistentData();
        if (data.m_128459_("JujutsuGradeLevel") >= 20) BeatSpecialGradeProcedure.execute(victim, killer);
        else if (!data.m_128471_("CursedSpirit") && data.m_128459_("MobCurseTechnique") > 0) BeatJujutsuSorcererProcedure.execute(victim, killer);
        else if (data.m_128471_("CursedSpirit")) BeatEnemyProcedure.execute(victim, killer);
        else BeatOtherProcedure.execute(victim, killer);
    }

    /** Whether the entity is a server player who has completed the advancement (players' permissions come from these). */
    public static boolean hasAdvancement(Entity entity, String id) {
        if (!(entity instanceof ServerPlayer player)) return false;
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(id));
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }
}
