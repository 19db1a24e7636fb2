/*
 * Holds the menu types under namespace "jjclibrary". There is one entry, technique_selection_menu,
 * built with IForgeMenuType.create so that its client factory takes the extra-data buffer.
 * register must get the mod event bus before registration fires.
 */
package net.welnofen;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.obmetra.inventory.TechniqueSelectionMenu;

public class MenuRegistry {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "jjclibrary");

    /**
     * Stays empty until registration fires; JJCLibrary's client setup reads it only after that.
     */
    public static final RegistryObject<MenuType<TechniqueSelectionMenu>> TECHNIQUE_SELECTION_MENU =
            MENUS.register("technique_selection_menu", () -> IForgeMenuType.create(TechniqueSelectionMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
