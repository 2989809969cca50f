// Stand-in for Minecraft's InventoryS2CPacket.
package net.minecraft;

public record class_2649(int method_11440) { }
