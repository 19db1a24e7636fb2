// Stand-in for Minecraft 1.20.1: text that can be measured and split.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
