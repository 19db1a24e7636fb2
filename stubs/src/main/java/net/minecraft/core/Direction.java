// Stand-in for Minecraft 1.20.1: a block face (capability lookups pass null for "no side").
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
