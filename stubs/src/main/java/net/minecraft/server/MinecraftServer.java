// Stand-in for the game's MinecraftServer: its players and commands; tasks run at once.
package net.minecraft.server;

import net.minecraft.class_2170;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();

    public class_3324 method_3760() { return playerManager; }

    public class_2170 method_3734() { return commandManager; }

    public void execute(Runnable task) { task.run(); }
}
