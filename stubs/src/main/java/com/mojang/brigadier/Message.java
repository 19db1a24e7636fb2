// Stand-in for Brigadier (com.mojang.brigadier): a message with a plain-text form.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
