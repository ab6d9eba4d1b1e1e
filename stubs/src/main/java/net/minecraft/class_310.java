// Stand-in for the game's MinecraftClient (class_310): its screen and its connection; tasks run
// at once. The host sets up the one instance and shows the screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_437 screen;
    public class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) { this.screen = screen; }

    /** The connection to the server; null while there is none. */
    public class_634 method_1562() { return networkHandler; }

    public void execute(Runnable task) { task.run(); }
}
