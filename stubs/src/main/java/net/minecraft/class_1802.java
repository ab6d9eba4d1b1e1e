// Stand-in for the game's Items (class_1802): the eight items the mod uses. Their ids here are
// made from the field names (namespace "stub"), not the game's own ids.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8600 = item("field_8600");
    public static final class_1792 field_8894 = item("field_8894");
    public static final class_1792 field_8557 = item("field_8557");
    public static final class_1792 field_8606 = item("field_8606");
    public static final class_1792 field_8251 = item("field_8251");
    public static final class_1792 field_8868 = item("field_8868");
    public static final class_1792 field_8407 = item("field_8407");
    public static final class_1792 field_27063 = item("field_27063");

    private static class_1792 item(String field) {
        return new class_1792(class_2960.method_60655("stub", field));
    }
}
