// Stand-in for NeoForge's KeyConflictContext (host code).
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL
}
