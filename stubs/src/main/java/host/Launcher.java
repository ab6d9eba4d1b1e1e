// The host, standing in for the game and Fabric Loader: loads the mods on the class path through
// their fabric.mod.json, starts a server with one player, Host, and a client connected as Host,
// then plays lines of input against them (see README).
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class Launcher {
    private static final List<String> DIRECTIONS = List.of("north", "east", "south", "west");
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218();
    public final class_310 client = new class_310();
    public final class_3222 player;
    private final PrintStream out;
    private class_437 shownScreen;

    public Launcher(PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        class_2246.field_10124.method_9564(); // the game's bootstrap: loading the blocks registers them
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "main")) ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
        }
        // The mod reads neither the registry access nor the environment.
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().getDispatcher(), null, null);
        player = join("Host");
        player.permissionLevel = 4; // Host owns the server, so it is its operator; those who join are not
        player.connection = ClientPlayNetworking::receive;
        client.networkHandler = new class_634(player);
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        JsonArray names = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
        List<String> result = new ArrayList<>();
        if (names != null) for (JsonElement name : names) result.add(name.getAsString());
        return result;
    }

    /**
     * Only a plain class name is accepted here, built through its no-argument constructor. Fabric
     * Loader's default adapter also takes Class::member entries, and entries written as objects
     * with an adapter and value.
     */
    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Launcher launcher = new Launcher(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                launcher.run(line);
            } catch (RuntimeException e) {
                System.out.println("Can't do \"" + line.trim() + "\": " + e);
            }
        }
    }

    /** Plays one line of input: a /command, or one of the verbs of the README. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "as" -> {
                class_3222 other = server.method_3760().method_14566(words[1]);
                if (other == null) throw new IllegalArgumentException("no such player");
                server.method_3734().method_44252(other.method_64396(), line.substring(line.indexOf('/') + 1).trim());
            }
            case "tp" -> {
                player.blockPos = pos(words);
                player.facing = class_2350.values()[DIRECTIONS.indexOf(words[4])];
            }
            case "place" -> {
                class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(words[4]))
                        .orElseThrow(() -> new IllegalArgumentException("unknown block " + words[4])).comp_349();
                world.method_8652(pos(words), block.method_9564(), 3);
            }
            case "block" -> out.println(class_7923.field_41175.method_10221(world.method_8320(pos(words)).method_26204()));
            case "inv" -> showInventory(words.length > 1 ? server.method_3760().method_14566(words[1]) : player);
            case "use" -> {
                player.method_31548().selectedSlot = Integer.parseInt(words[1]);
                if (player.method_5998(class_1268.field_5808) == null) throw new IllegalArgumentException("slot " + words[1] + " is empty");
                // The callback's result is dropped. In the game, a pass result goes on to the
                // item's own use, but here nothing else happens.
                UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808);
            }
            case "click" -> {
                class_437 screen = client.screen;
                if (screen == null) throw new IllegalStateException("no screen is open");
                screen.getButtons().get(Integer.parseInt(words[1]) - 1).press();
                if (client.screen == screen) render(screen);
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown verb " + words[0]);
                server.method_3734().method_44252(player.method_64396(), line.trim().substring(1));
            }
        }
        showScreenIfSet();
    }

    public class_3222 join(String name) {
        class_3222 joined = new class_3222(server, world, new GameProfile(name),
                message -> out.println("[" + name + "] " + plain(message.string())));
        server.method_3760().players.add(joined);
        return joined;
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** The text without its § formatting codes. */
    private static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    private void showInventory(class_3222 owner) {
        if (owner == null) throw new IllegalArgumentException("no such player");
        class_1799[] stacks = owner.method_31548().stacks;
        for (int slot = 0; slot < stacks.length; slot++) {
            if (stacks[slot] == null) continue;
            class_2561 name = stacks[slot].method_58694(class_9334.field_49631);
            out.println("  " + slot + ": " + stacks[slot].getCount() + " " + stacks[slot].getItem().getId()
                    + (name == null ? "" : " \"" + plain(name.string()) + "\""));
        }
    }

    /** A screen newly set is laid out at 640 x 360 and shown; a closed one is said to be. */
    private void showScreenIfSet() {
        if (client.screen == shownScreen) return;
        shownScreen = client.screen;
        if (shownScreen == null) {
            out.println("(screen closed)");
            return;
        }
        // The screen is laid out only when a different screen is set. Clicks that keep the same
        // screen just re-render it through run's click branch.
        shownScreen.init(client, 640, 360);
        render(shownScreen);
    }

    private void render(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        out.println("== " + plain(screen.getTitle().string()) + " ==");
        for (String text : context.texts) out.println("  " + plain(text));
        List<class_4185> buttons = screen.getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            out.println("  [" + (i + 1) + "] " + plain(buttons.get(i).getMessage().string()) + (buttons.get(i).field_22763 ? "" : " (inactive)"));
        }
    }
}
