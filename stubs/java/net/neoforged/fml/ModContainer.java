// Stand-in for NeoForge's ModContainer (host code): the loaded mod's id.
package net.neoforged.fml;

public record ModContainer(String getModId) {
}
