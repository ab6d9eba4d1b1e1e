// Stand-in for the game's ServerPlayerEntity (class_3222): position, facing, operator level, world,
// server, and where its messages and packets go.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final Consumer<class_2561> messages;
    public class_2338 blockPos = new class_2338(0, 64, 0);
    public class_2350 facing = class_2350.field_11043;
    /** The operator level that the server's op list gives this player: 0 for none. */
    public int permissionLevel;
    /** The client that plays as this player, which the server's packets reach; null for none. */
    public Consumer<class_8710> connection;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, Consumer<class_2561> messages) {
        super(profile);
        this.server = server;
        this.world = world;
        this.messages = messages;
    }

    public class_2350 method_5735() { return facing; }

    public class_2338 method_24515() { return blockPos; }

    public class_3218 method_51469() { return world; }

    public MinecraftServer method_5682() { return server; }

    public class_2168 method_64396() { return new class_2168(server, this); }

    public void method_64398(class_2561 message) { messages.accept(message); }
}
