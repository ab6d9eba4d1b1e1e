// Stand-in for the game's ServerCommandSource (class_2168): who runs a command, on which server.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Whether the player's operator level is at least the one asked for. */
    public boolean method_9259(int level) { return player.permissionLevel >= level; }

    public MinecraftServer method_9211() { return server; }

    /** Tells the player of the error; a source with no player has no one to tell. */
    public void method_9213(class_2561 message) {
        if (player != null) player.method_64398(message);
    }
}
