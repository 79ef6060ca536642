// Stand-in for Minecraft 1.20 (not the real game): pack types.
package net.minecraft.server.packs;

public enum PackType { CLIENT_RESOURCES, SERVER_DATA }
