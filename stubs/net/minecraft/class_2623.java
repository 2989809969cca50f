// Stand-in for Minecraft's BlockEventS2CPacket.
package net.minecraft;

public record class_2623(class_2338 method_11298) { }
