/*
 * Pairs one technique id with an AI class name.
 */
package net.lorronia;

public record TechniqueAIData(int technique_id, String ai_class) {
}
