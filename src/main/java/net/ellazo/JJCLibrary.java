/*
 * Sets up the mod when it is constructed. Each deferred registry gets the mod event bus so its
 * entries are created when registration fires. Setup handlers go on that same bus, and the command
 * and reload handlers go on the global Forge bus. Common setup queues packet registration and
 * client setup queues the screen binding for the technique selection menu. Each reload event
 * receives both technique managers as listeners.
 */
package net.ellazo;

import net.garrobex.screen.TechniqueSelectionScreen;
import net.ixtero.PacketHandler;
import net.lorronia.MobTechniqueManager;
import net.lorronia.TechniqueAIManager;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.oblafen.AnimatedTitleCommand;
import net.oblafen.MangaBubbleCommand;
import net.oblafen.OmegaModifierCommand;
import net.welnofen.BlockEntityRegistry;
import net.welnofen.BlockRegistry;
import net.welnofen.MemoryTypesRegistry;
import net.welnofen.MenuRegistry;
import net.welnofen.MobEffectsRegistry;
import net.welnofen.SensorsRegistry;
import net.welnofen.SoundRegistry;

@Mod(JJCLibrary.MOD_ID)
public class JJCLibrary {
    public static final String MOD_ID = "jjclibrary";

    public JJCLibrary() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The registries must be attached here, before the bus fires its registry events; attached
        // during setup, they would be too late for their entries to exist.
        BlockRegistry.register(modEventBus);
        BlockEntityRegistry.register(modEventBus);
        MobEffectsRegistry.REGISTRY.register(modEventBus);
        SoundRegistry.register(modEventBus);
        MemoryTypesRegistry.REGISTRY.register(modEventBus);
        SensorsRegistry.REGISTRY.register(modEventBus);
        MenuRegistry.register(modEventBus);

        // Lifecycle setup events fire on the mod bus, while commands and reload listeners are
        // game-wide events on MinecraftForge.EVENT_BUS; a handler put on the wrong bus never runs.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);

        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(this::addReloadListeners);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the registration on the main thread instead of on the parallel setup
        // worker.
        event.enqueueWork(PacketHandler::register);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Binds the menu type from MenuRegistry to a TechniqueSelectionScreen factory. The .get()
        // needs registration to be finished, which it is by client setup.
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.TECHNIQUE_SELECTION_MENU.get(), TechniqueSelectionScreen::new));
    }

    private void registerCommands(RegisterCommandsEvent event) {
        AnimatedTitleCommand.register(event.getDispatcher());
        MangaBubbleCommand.register(event.getDispatcher());
        OmegaModifierCommand.register(event.getDispatcher());
    }

    private void addReloadListeners(AddReloadListenerEvent event) {
        // getInstance hands over the same manager objects on every reload, so state they hold
        // carries across reloads.
        event.addListener(MobTechniqueManager.getInstance());
        event.addListener(TechniqueAIManager.getInstance());
    }
}
