// Stand-in for Minecraft 1.20.1: a memory requirement of a behaviour.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus { VALUE_PRESENT, VALUE_ABSENT, REGISTERED }
