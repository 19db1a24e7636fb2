/*
 * Adds a button labeled "JJC Library" to the technique selection screen after the screen's own
 * init runs. Pressing it sends an OpenLibraryMenuPacket to the server through PacketHandler.
 */
package net.teltaria;

import net.mcreator.jujutsucraft.client.gui.SelectTechniqueScreen;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.ixtero.PacketHandler;
import net.ixtero.server.OpenLibraryMenuPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SelectTechniqueScreen.class)
public abstract class MixinSelectTechniqueScreen extends Screen {
    // Dummy constructor required for Mixin to compile
    protected MixinSelectTechniqueScreen(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void addLibraryButton(CallbackInfo ci) {
        // Top-left corner of a centered 419x246 layout
        int leftPos = (this.f_96543_ - 419) / 2;
        // If f_96543_ is 1000, leftPos is (1000 - 419) / 2 = 290, since integer division drops the
        // half.
        int topPos = (this.f_96544_ - 246) / 2;

        // Create custom button and send a packet
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("JJC Library"), button -> {
                    PacketHandler.sendToServer(new OpenLibraryMenuPacket());
                }).m_252987_(leftPos + 335, topPos + 200, 77, 20).m_253136_()
        );
    }
}
