/*
 * Wires the ColorMatch host features into the server at start-up: packet types are registered
 * first, then a use-item callback, two receivers for client packets, and the /colormatch command
 * tree. Most game state lives in the static members of ColorMatchSettings and ColorMatchGame,
 * which every handler here reads or changes. The handlers also share a one-element facing array:
 * the build command writes it, and the random, clear, check and troll commands pass it back into
 * ColorMatchGame so they act on the rows that build laid out. Clear, check, troll and demolish
 * first test ColorMatchGame.isBuilt() and stop with a message if no arena exists.
 */
package com.garsaza;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColorMatchMod implements ModInitializer {
    public static final String MOD_ID = "colormatch";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Creates one host tool from item: it sets a field_49631 component to the literal name, and
     * stores a compound with the ColorMatchTool flag and the ColorMatchCmd subcommand string under
     * field_49628. The use-item callback reads back that same component and those same two keys,
     * so renaming either key here means changing it there too.
     */
    private static void giveTool(class_3222 player, class_1792 item, String name, String command) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        class_2487 nbt = new class_2487();
        nbt.method_10556("ColorMatchTool", true);
        nbt.method_10582("ColorMatchCmd", command);
        class_9279 comp = class_9279.method_57456(nbt);
        stack.method_57379(class_9334.field_49628, comp);
        // The finished stack goes straight into the player's inventory through method_7394; no
        // other slot or hand is chosen.
        player.method_31548().method_7394(stack);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("ColorMatch Mod Loading!");

        ColorMatchPackets.register();

        // Turns a right-click with a host tool into a command, so each tool behaves like typing
        // "/colormatch <cmd>" for the player holding it.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            // Both conditions must hold before the component is read: a method_8608() result of
            // false, and a stack that carries a field_49628 component at all.
            if (!world.method_8608() && stack.method_57826(class_9334.field_49628)) {
                class_9279 comp = stack.method_57824(class_9334.field_49628);
                if (comp != null) {
                    class_2487 nbt = comp.method_57461();
                    // A field_49628 compound without a true ColorMatchTool flag is ignored, so
                    // only stacks built by giveTool trigger a command.
                    if (nbt.method_10577("ColorMatchTool")) {
                        String cmd = nbt.method_10558("ColorMatchCmd");
                        // The stored string is appended to "colormatch ". For example, "check"
                        // becomes "colormatch check" and is run with the player's method_5671()
                        // source, through the same root node as a typed command.
                        player.method_5682().method_3734().method_44252(player.method_5671(), "colormatch " + cmd);
                        return class_1271.method_22427(stack);
                    }
                }
            }
            // Any stack that is not a host tool, or any use that fails the checks above, is
            // returned with method_22430 rather than the method_22427 used for a handled tool.
            return class_1271.method_22430(stack);
        });

        // Facing recorded at the last build, shared by the arena commands
        final class_2350[] lastBuildFacing = {class_2350.field_11043};

        // Applies the settings sent from the client edit screen. The work is moved onto the server
        // thread with execute so that it can change world and game state, and senders who fail the
        // method_9259(2) check are dropped without a reply.
        ServerPlayNetworking.registerGlobalReceiver(ColorMatchPackets.SETTINGS_TYPE, (payload, context) -> {
            context.server().execute(() -> {
                if (!context.player().method_5671().method_9259(2)) return; // only an operator hosts
                ColorMatchSettings.setSequenceLength(payload.sequenceLength());
                ColorMatchSettings.setTrollLength(payload.trollLength());
                // An out-of-range ordinal keeps the current difficulty. With three Difficulty
                // values, for example, ordinals 0 to 2 are applied, while -1 or 3 are skipped.
                if (payload.difficultyOrdinal() >= 0 && payload.difficultyOrdinal() < ColorMatchSettings.Difficulty.values().length) {
                    ColorMatchSettings.setDifficulty(ColorMatchSettings.Difficulty.values()[payload.difficultyOrdinal()]);
                }
                
                List<class_2248> enabled = payload.enabledBlockIds().stream()
                        .map(ColorMatchPackets::idToBlock)
                        .filter(b -> b != class_2246.field_10124)
                        .collect(Collectors.toList());
                if (!enabled.isEmpty()) {
                    ColorMatchSettings.setEnabledBlocks(enabled);
                }
                
                // The emptiness test uses the raw id list, before filtering. So a list whose ids
                // all resolve to field_10124 still reaches setSecretSequence, with an empty list.
                if (!payload.secretBlockIds().isEmpty()) {
                    List<class_2248> secret = payload.secretBlockIds().stream()
                            .map(ColorMatchPackets::idToBlock)
                            .filter(b -> b != class_2246.field_10124)
                            .collect(Collectors.toList());
                    ColorMatchSettings.setSecretSequence(secret);
                }

                // A built arena is rebuilt at once so that it reflects the new settings; the
                // facing array shared by the commands is not written here.
                if (ColorMatchGame.isBuilt()) {
                    ColorMatchGame.build(context.player(), context.player().method_51469());
                    context.player().method_43496(class_2561.method_43470("§a[ColorMatch] §fSettings saved and arena updated!"));
                } else {
                    context.player().method_43496(class_2561.method_43470("§a[ColorMatch] §fSettings saved!"));
                }
            });
        });

        // Hands out the enabled blocks to the players the host named in the packet, again on the
        // server thread and only for senders that pass the method_9259(2) check.
        ServerPlayNetworking.registerGlobalReceiver(ColorMatchPackets.GIVE_BLOCKS_TYPE, (payload, context) -> {
            context.server().execute(() -> {
                if (!context.player().method_5671().method_9259(2)) return; // only an operator hosts
                List<class_2248> enabledBlocks = ColorMatchSettings.getEnabledBlocks();
                // With no enabled blocks there is nothing to give, so the packet is ignored and
                // the host gets no message.
                if (enabledBlocks.isEmpty()) return;
                
                int givenCount = 0;
                for (String playerName : payload.playerNames()) {
                    // Names that method_14566 cannot resolve come back as null and are skipped
                    // without notice. A name listed twice is served twice and counted twice.
                    class_3222 targetPlayer = context.server().method_3760().method_14566(playerName);
                    if (targetPlayer != null) {
                        // Gives one stack of 64 for each enabled block. For example, four enabled
                        // blocks put four stacks into each found player's inventory.
                        for (class_2248 block : enabledBlocks) {
                            class_1799 stack = new class_1799(block, 64);
                            targetPlayer.method_31548().method_7394(stack);
                        }
                        targetPlayer.method_43496(class_2561.method_43470("§a[ColorMatch] §fGame blocks have been given to you!"));
                        givenCount++;
                    }
                }
                // The host gets a confirmation only when at least one named player was found.
                if (givenCount > 0) {
                    context.player().method_43496(class_2561.method_43470("§a[ColorMatch] §fBlocks given to " + givenCount + " player(s)!"));
                }
            });
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The requires check on the root literal applies to every subcommand below it.
            dispatcher.register(
                class_2170.method_9247("colormatch")
                    .requires(source -> source.method_9259(2)) // host commands: operators only
                    .then(class_2170.method_9247("build")
                        .executes(ctx -> {
                            class_3222 player = ctx.getSource().method_9207();
                            class_3218 level = player.method_51469();
                            ColorMatchGame.build(player, level);
                            // Stores the facing that ColorMatchGame used for this build, so later
                            // commands rebuild the same row positions. Before any build, the array
                            // still holds field_11043.
                            lastBuildFacing[0] = ColorMatchGame.getLastFacing();
                            player.method_43496(class_2561.method_43470("§a[ColorMatch] §fArena built successfully!"));
                            player.method_43496(class_2561.method_43470("§7Tip: §fUse §e/colormatch random §7to generate a secret sequence."));
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("random")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                // The troll state is reset before a new secret is drawn, so a new
                                // round starts without an earlier expansion.
                                ColorMatchGame.resetTroll(player.method_51469());
                                ColorMatchSettings.randomize();
                                List<class_2248> seq = ColorMatchSettings.getSecretSequence();
                                
                                // A new secret row is placed only when an arena exists. Without
                                // one, the secret is still drawn and shown to the player.
                                if (ColorMatchGame.isBuilt()) {
                                    ColorMatchGame.placeSecretRow(player.method_51469(), lastBuildFacing[0]);
                                }

                                String seqStr = seq.stream()
                                        .map(ColorMatchSettings::getBlockName)
                                        .collect(Collectors.joining(" §7| §f"));
                                player.method_43496(class_2561.method_43470("§a[ColorMatch] §fSecret sequence: " + seqStr));
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("clear")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                if (!ColorMatchGame.isBuilt()) {
                                    player.method_43496(class_2561.method_43470("§c[ColorMatch] §fBuild the arena first with §e/colormatch build§f!"));
                                    return 0;
                                }
                                ColorMatchGame.clearGuessRow(player.method_51469(), lastBuildFacing[0]);
                                player.method_43496(class_2561.method_43470("§a[ColorMatch] §fGuess row cleared."));
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("check")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                if (!ColorMatchGame.isBuilt()) {
                                    player.method_43496(class_2561.method_43470("§c[ColorMatch] §fBuild the arena first with §e/colormatch build§f!"));
                                    return 0;
                                }

                                // The guess row is read at the facing stored by the last build
                                // command. Its entries are compared with the secret, and those
                                // equal to field_10124 count as empty slots.
                                List<class_2248> guess = ColorMatchGame.readGuessRow(player.method_51469(), lastBuildFacing[0]);
                                List<class_2248> secret = ColorMatchSettings.getSecretSequence();

                                // An empty secret means /colormatch random has not run yet, so
                                // there is nothing to compare against and the check stops before
                                // counting.
                                if (secret.isEmpty()) {
                                    player.method_43496(class_2561.method_43470("§c[ColorMatch] §fNo secret sequence set! Use §e/colormatch random§f."));
                                    return 0;
                                }

                                int correct = ColorMatchGame.countCorrect(guess, secret);
                                // The win target is the length of the arena as built, not the
                                // configured sequence length. For example, if the arena was built
                                // with 5 slots, then 5 correct wins and 3 correct prints "3/5
                                // correct!".
                                int len = ColorMatchGame.getBuiltLength();

                                // Empty slots are labelled [EMPTY] so the player can see which
                                // positions still need a block.
                                String guessStr = guess.stream()
                                        .map(b -> b == class_2246.field_10124 ? "§8[EMPTY]" : ColorMatchSettings.getBlockName(b))
                                        .collect(Collectors.joining(" §7| "));
                                player.method_43496(class_2561.method_43470("§e[ColorMatch] Guess: " + guessStr));

                                if (correct == len) {
                                    player.method_43496(class_2561.method_43470("§6✦ §aALL BLOCKS CORRECT! §6✦ §fPlayer wins!"));
                                    // The win is also announced through the server's
                                    // method_3760().method_43514 call, not only to the player who
                                    // ran the check.
                                    ctx.getSource().method_9211().method_3760().method_43514(
                                            class_2561.method_43470("§6[ColorMatch] §aAll blocks correct! The player wins!"), false);
                                } else {
                                    player.method_43496(class_2561.method_43470("§a[ColorMatch] §f" + correct + "§7/§f" + len + " §fcorrect!"));
                                }
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("reveal")
                            .executes(ctx -> {
                                // Unlike the other subcommands, reveal never calls method_9207 for
                                // a player, and it reports an empty secret through method_9213 on
                                // the command source.
                                List<class_2248> seq = ColorMatchSettings.getSecretSequence();
                                if (seq.isEmpty()) {
                                    ctx.getSource().method_9213(class_2561.method_43470("No secret sequence has been set!"));
                                    return 0;
                                }
                                String seqStr = seq.stream()
                                        .map(ColorMatchSettings::getBlockName)
                                        .collect(Collectors.joining(" §7| §f"));
                                // The answer is sent through the same server-wide method_43514
                                // call used for the win message.
                                ctx.getSource().method_9211().method_3760().method_43514(
                                        class_2561.method_43470("§6[ColorMatch] §fAnswer: §f" + seqStr), false);
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("demolish")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                if (!ColorMatchGame.isBuilt()) {
                                    player.method_43496(class_2561.method_43470("§c[ColorMatch] §fNo arena to demolish."));
                                    return 0;
                                }
                                ColorMatchGame.demolish(player.method_51469());
                                player.method_43496(class_2561.method_43470("§a[ColorMatch] §fArena removed."));
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("edit")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                // Opens the edit screen on the client by sending the empty payload
                                // that ColorMatchPackets registers for the server-to-client
                                // direction.
                                ServerPlayNetworking.send(player, new ColorMatchPackets.OpenEditScreenPayload());
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("troll")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                if (!ColorMatchGame.isBuilt()) {
                                    player.method_43496(class_2561.method_43470("§c[ColorMatch] §fNo arena to troll."));
                                    return 0;
                                }
                                // Expands the arena at the facing recorded by the last build; the
                                // random command undoes this through resetTroll.
                                ColorMatchGame.expandTroll(player.method_51469(), lastBuildFacing[0]);
                                player.method_43496(class_2561.method_43470("§d[ColorMatch] §fTroll applied! Arena secretly expanded."));
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("info")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                // Reports the configured sequence length, which can differ from
                                // the built length that check uses until the arena is rebuilt.
                                int len = ColorMatchSettings.getSequenceLength();
                                String enabled = ColorMatchSettings.getEnabledBlocks().stream()
                                        .map(ColorMatchSettings::getBlockName)
                                        .collect(Collectors.joining("§7, "));
                                player.method_43496(class_2561.method_43470("§6[ColorMatch] Current Settings:"));
                                player.method_43496(class_2561.method_43470("§7Sequence Length: §f" + len));
                                player.method_43496(class_2561.method_43470("§7Active Blocks: " + enabled));
                                
                                // The secret sequence is shown to the player running info, so this
                                // subcommand also reveals the answer, but only to that player.
                                List<class_2248> seq = ColorMatchSettings.getSecretSequence();
                                if (!seq.isEmpty()) {
                                    String seqStr = seq.stream()
                                            .map(ColorMatchSettings::getBlockName)
                                            .collect(Collectors.joining(" §7| "));
                                    player.method_43496(class_2561.method_43470("§7Secret Sequence: " + seqStr));
                                } else {
                                    player.method_43496(class_2561.method_43470("§7Secret Sequence: §cNot set yet"));
                                }
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("tools")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                
                                // Each command string matches one subcommand literal registered
                                // above. For example, "random" here runs the random branch when
                                // the tool is used.
                                giveTool(player, class_1802.field_8600, "§aBuild Arena", "build");
                                giveTool(player, class_1802.field_8894, "§eRandomize Secret", "random");
                                giveTool(player, class_1802.field_8557, "§bCheck Match", "check");
                                giveTool(player, class_1802.field_8606, "§cClear Row", "clear");
                                giveTool(player, class_1802.field_8251, "§dReveal Answer", "reveal");
                                giveTool(player, class_1802.field_8868, "§4Demolish Arena", "demolish");
                                giveTool(player, class_1802.field_8407, "§6Edit Settings", "edit");
                                giveTool(player, class_1802.field_27063, "§dTroll Expand", "troll");
                                
                                player.method_43496(class_2561.method_43470("§a[ColorMatch] §fHost tools added to your inventory!"));
                                return 1;
                            })
                    )
            );
        });
    }
}
