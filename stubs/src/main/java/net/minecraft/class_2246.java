// Stand-in for the game's Blocks (class_2246): the fifteen blocks the mod uses, each registered
// under one id. The ten ore blocks and air have the game's ids; the four arena blocks have ids made
// from their field names (namespace "stub").
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("minecraft:air");
    public static final class_2248 field_10085 = register("minecraft:iron_block");
    public static final class_2248 field_10205 = register("minecraft:gold_block");
    public static final class_2248 field_10201 = register("minecraft:diamond_block");
    public static final class_2248 field_10234 = register("minecraft:emerald_block");
    public static final class_2248 field_10441 = register("minecraft:lapis_block");
    public static final class_2248 field_10002 = register("minecraft:redstone_block");
    public static final class_2248 field_22108 = register("minecraft:netherite_block");
    public static final class_2248 field_27119 = register("minecraft:copper_block");
    public static final class_2248 field_27159 = register("minecraft:amethyst_block");
    public static final class_2248 field_10153 = register("minecraft:quartz_block");
    public static final class_2248 field_10107 = register("stub:field_10107");
    public static final class_2248 field_10038 = register("stub:field_10038");
    public static final class_2248 field_10056 = register("stub:field_10056");
    public static final class_2248 field_9978 = register("stub:field_9978");

    private static class_2248 register(String id) {
        class_2960 identifier = class_2960.method_60654(id);
        class_2248 block = new class_2248(identifier);
        class_7923.field_41175.register(identifier, block);
        return block;
    }
}
