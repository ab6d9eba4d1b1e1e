/*
 * Sets up the server side of a block-matching game run by an operator host. Initialization
 * registers the packet types, a use-item hook that turns tagged items into shortcuts for
 * /colormatch subcommands, two packet receivers for settings and block handouts, and the
 * /colormatch command tree. Arena work goes to ColorMatchGame and configuration to
 * ColorMatchSettings, both kept as static state. The stored lastBuildFacing ties a build to later
 * clear, check, random and troll calls, so build has to run before the subcommands that need an
 * arena. Each entry point that changes state is gated on permission level 2, either directly or
 * through the command tree.
 */
package com.garsaza;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_156;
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
     * Facing recorded by the last /colormatch build. Clear, check, random and troll pass it to
     * ColorMatchGame so they work on the same rows the build laid out. It is static, so a single
     * value is shared by the whole server until the next build command replaces it.
     */
    private static class_2350 lastBuildFacing = class_2350.field_11043; // North default

    /**
     * Creates one host tool. The item gets the given display name and a custom data tag holding a
     * ColorMatchTool flag and the ColorMatchCmd subcommand text, which the use-item hook reads
     * back later. The finished stack is then inserted into the player's inventory.
     */
    private static void giveTool(class_3222 player, class_1792 itemType, String name, String command) {
        class_1799 item = new class_1799(itemType);
        item.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        // Builds a fresh tag in place and wraps it as custom data. The two keys must match the
        // ones read in onInitialize, or the item acts as an ordinary item.
        class_9279 customData = class_9279.method_57456(class_156.method_654(new class_2487(), tag -> {
            tag.method_10556("ColorMatchTool", true);
            tag.method_10582("ColorMatchCmd", command);
        }));
        item.method_57379(class_9334.field_49628, customData);
        player.method_31548().method_7394(item);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("ColorMatch Mod Loading!");
        ColorMatchPackets.register();

        // Turns a right-click with a host tool into a command. Only a server-side player is
        // handled, and only when the held stack's custom data has ColorMatchTool set to true and a
        // non-empty ColorMatchCmd. Every other case returns PASS, so normal item use goes on.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                if (stack.method_57826(class_9334.field_49628)) {
                    class_9279 customData = stack.method_58694(class_9334.field_49628);
                    if (customData != null) {
                        class_2487 tag = customData.method_57461();
                        if (tag.method_10577("ColorMatchTool").orElse(false)) {
                            // A missing key reads as an empty string, which the next check treats
                            // as not being a tool command.
                            String cmd = tag.method_10558("ColorMatchCmd").orElse("");
                            if (!cmd.isEmpty()) {
                                // For a tool tagged "check", this dispatches the text "colormatch
                                // check" through the player's own command source. Because of that,
                                // the operator requirement on the command tree still applies to
                                // whoever holds the tool.
                                serverPlayer.method_5682().method_3734().method_44252(serverPlayer.method_64396(), "colormatch " + cmd);
                                return class_1269.field_5812; // SUCCESS
                            }
                        }
                    }
                }
            }
            return class_1269.field_5811; // PASS
        });

        // Applies settings sent from the edit screen. The work is queued on the server's executor,
        // and the sender must pass the permission level 2 check before anything changes.
        ServerPlayNetworking.registerGlobalReceiver(ColorMatchPackets.SETTINGS_TYPE, (payload, context) -> {
            context.player().method_5682().execute(() -> {
                if (!context.player().method_64396().method_9259(2)) return; // only an operator hosts
                ColorMatchSettings.setSequenceLength(payload.sequenceLength());
                ColorMatchSettings.setTrollLength(payload.trollLength());
                // An out-of-range ordinal leaves the difficulty as it was. For example, if
                // Difficulty had three values, only 0, 1 and 2 would be accepted.
                if (payload.difficultyOrdinal() >= 0 && payload.difficultyOrdinal() < ColorMatchSettings.Difficulty.values().length) {
                    ColorMatchSettings.setDifficulty(ColorMatchSettings.Difficulty.values()[payload.difficultyOrdinal()]);
                }
                // Unknown ids come back from idToBlock as air and are dropped. If nothing valid
                // remains, the current enabled list is kept rather than being replaced with an
                // empty one.
                List<class_2248> enabled = payload.enabledBlockIds().stream()
                    .map(ColorMatchPackets::idToBlock)
                    .filter(b -> b != class_2246.field_10124) // class_2246.AIR
                    .collect(Collectors.toList());
                if (!enabled.isEmpty()) {
                    ColorMatchSettings.setEnabledBlocks(enabled);
                }

                // An empty secret list means the sender set no sequence, so the current one stays.
                // A non-empty list whose ids are all unknown still filters down to empty and is
                // stored that way.
                if (!payload.secretBlockIds().isEmpty()) {
                    List<class_2248> secret = payload.secretBlockIds().stream()
                        .map(ColorMatchPackets::idToBlock)
                        .filter(b -> b != class_2246.field_10124) // class_2246.AIR
                        .collect(Collectors.toList());
                    ColorMatchSettings.setSecretSequence(secret);
                }
                
                // Rebuilding an existing arena makes new lengths and blocks show up at once.
                // Without an arena, only the settings change.
                if (ColorMatchGame.isBuilt()) {
                    ColorMatchGame.build(context.player(), context.player().method_51469());
                    context.player().method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fSettings saved and arena updated!"));
                } else {
                    context.player().method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fSettings saved!"));
                }
            });
        });

        // Hands out game blocks: each named player who is online gets one stack of 64 of every
        // enabled block. Names that do not resolve are skipped and not counted. The sender gets a
        // summary only when at least one player received blocks.
        ServerPlayNetworking.registerGlobalReceiver(ColorMatchPackets.GIVE_BLOCKS_TYPE, (payload, context) -> {
            context.player().method_5682().execute(() -> {
                if (!context.player().method_64396().method_9259(2)) return; // only an operator hosts
                List<class_2248> enabledBlocks = ColorMatchSettings.getEnabledBlocks();
                // With no enabled blocks there is nothing to give, so no message is sent to
                // anyone.
                if (enabledBlocks.isEmpty()) return;

                int givenCount = 0;
                for (String playerName : payload.playerNames()) {
                    class_3222 targetPlayer = context.player().method_5682().method_3760().method_14566(playerName);
                    if (targetPlayer != null) {
                        for (class_2248 block : enabledBlocks) {
                            class_1799 stack = new class_1799(block, 64);
                            targetPlayer.method_31548().method_7394(stack);
                        }
                        targetPlayer.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fGame blocks have been given to you!"));
                        givenCount++;
                    }
                }
                if (givenCount > 0) {
                    context.player().method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fBlocks given to " + givenCount + " player(s)!"));
                }
            });
        });

        // The requires clause below gates every /colormatch subcommand on permission level 2,
        // including the commands dispatched by the host tools.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("colormatch")
                .requires(source -> source.method_9259(2)) // host commands: operators only
                // /colormatch build
                .then(class_2170.method_9247("build")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        class_3218 level = player.method_51469();
                        
                        ColorMatchGame.build(player, level);
                        // Stores the facing the build chose, so later subcommands work on the same
                        // layout.
                        lastBuildFacing = ColorMatchGame.getLastFacing();
                        player.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fArena built successfully!"));
                        player.method_64398(class_2561.method_43470("\u00A77Tip: \u00A7fUse \u00A7e/colormatch random \u00A77to generate a secret sequence."));
                        return 1;
                    })
                )
                // /colormatch random
                .then(class_2170.method_9247("random")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        // The troll state is reset before a new sequence is drawn. The secret row
                        // is then placed only if an arena exists, and the sequence is shown to the
                        // host alone.
                        ColorMatchGame.resetTroll(player.method_51469());
                        ColorMatchSettings.randomize();
                        List<class_2248> seq = ColorMatchSettings.getSecretSequence();
                        if (ColorMatchGame.isBuilt()) {
                            ColorMatchGame.placeSecretRow(player.method_51469(), lastBuildFacing);
                        }
                        String seqStr = seq.stream().map(ColorMatchSettings::getBlockName).collect(Collectors.joining(" \u00A77| \u00A7f"));
                        player.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fSecret sequence: " + seqStr));
                        return 1;
                    })
                )
                // /colormatch clear
                .then(class_2170.method_9247("clear")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        // Without an arena there is no guess row, so the command fails with result
                        // 0.
                        if (!ColorMatchGame.isBuilt()) {
                            player.method_64398(class_2561.method_43470("\u00A7c[ColorMatch] \u00A7fBuild the arena first with \u00A7e/colormatch build\u00A7f!"));
                            return 0;
                        }
                        ColorMatchGame.clearGuessRow(player.method_51469(), lastBuildFacing);
                        player.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fGuess row cleared."));
                        return 1;
                    })
                )
                // /colormatch check
                .then(class_2170.method_9247("check")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        if (!ColorMatchGame.isBuilt()) {
                            player.method_64398(class_2561.method_43470("\u00A7c[ColorMatch] \u00A7fBuild the arena first with \u00A7e/colormatch build\u00A7f!"));
                            return 0;
                        }
                        // Reads the guess row at the stored facing. Empty positions come back as
                        // air and are shown as [EMPTY] in the message below.
                        List<class_2248> guess = ColorMatchGame.readGuessRow(player.method_51469(), lastBuildFacing);
                        List<class_2248> secret = ColorMatchSettings.getSecretSequence();
                        
                        if (secret.isEmpty()) {
                            player.method_64398(class_2561.method_43470("\u00A7c[ColorMatch] \u00A7fNo secret sequence set! Use \u00A7e/colormatch random\u00A7f."));
                            return 0;
                        }
                        // A win requires the correct count to equal the built length, not the
                        // configured length. For example, with a built length of 5, five correct
                        // declares a win, while four correct prints 4/5.
                        int correct = ColorMatchGame.countCorrect(guess, secret);
                        int len = ColorMatchGame.getBuiltLength();
                        String guessStr = guess.stream().map(b -> b == class_2246.field_10124 ? "\u00A78[EMPTY]" : ColorMatchSettings.getBlockName(b)).collect(Collectors.joining(" \u00A77| "));
                        player.method_64398(class_2561.method_43470("\u00A7e[ColorMatch] Guess: " + guessStr));
                        
                        if (correct == len) {
                            player.method_64398(class_2561.method_43470("\u00A76\u2726 \u00A7aALL BLOCKS CORRECT! \u00A76\u2726 \u00A7fPlayer wins!"));
                            // A win is announced to every player in the server's player list, not
                            // only to the host.
                            ctx.getSource().method_9211().method_3760().method_43514(
                                class_2561.method_43470("\u00A76[ColorMatch] \u00A7aAll blocks correct! The player wins!"), false);
                        } else {
                            player.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7f" + correct + "\u00A77/\u00A7f" + len + " \u00A7fcorrect!"));
                        }
                        return 1;
                    })
                )
                // /colormatch reveal
                .then(class_2170.method_9247("reveal")
                    .executes(ctx -> {
                        // Unlike check, reveal needs no arena and no player source. It fails only
                        // when no sequence exists; otherwise it broadcasts the answer to all
                        // players.
                        List<class_2248> seq = ColorMatchSettings.getSecretSequence();
                        if (seq.isEmpty()) {
                            ctx.getSource().method_9213(class_2561.method_43470("No secret sequence has been set!"));
                            return 0;
                        }
                        String seqStr = seq.stream().map(ColorMatchSettings::getBlockName).collect(Collectors.joining(" \u00A77| \u00A7f"));
                        ctx.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("\u00A76[ColorMatch] \u00A7fAnswer: \u00A7f" + seqStr), false);
                        return 1;
                    })
                )
                // /colormatch demolish
                .then(class_2170.method_9247("demolish")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        if (!ColorMatchGame.isBuilt()) {
                            player.method_64398(class_2561.method_43470("\u00A7c[ColorMatch] \u00A7fNo arena to demolish."));
                            return 0;
                        }
                        ColorMatchGame.demolish(player.method_51469());
                        player.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fArena removed."));
                        return 1;
                    })
                )
                // /colormatch edit
                .then(class_2170.method_9247("edit")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        // This only asks the client to open its edit screen. The chosen settings
                        // come back later as a SettingsPayload.
                        ServerPlayNetworking.send(player, new ColorMatchPackets.OpenEditScreenPayload());
                        return 1;
                    })
                )
                // /colormatch troll
                .then(class_2170.method_9247("troll")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        if (!ColorMatchGame.isBuilt()) {
                            player.method_64398(class_2561.method_43470("\u00A7c[ColorMatch] \u00A7fNo arena to troll."));
                            return 0;
                        }
                        // Expands the built arena at the stored facing. The next /colormatch
                        // random resets this expansion.
                        ColorMatchGame.expandTroll(player.method_51469(), lastBuildFacing);
                        player.method_64398(class_2561.method_43470("\u00A7d[ColorMatch] \u00A7fTroll applied! Arena secretly expanded."));
                        return 1;
                    })
                )
                // /colormatch info
                .then(class_2170.method_9247("info")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        // Shows the configured length, which can differ from the built arena's
                        // length, along with the secret sequence. Because the secret is included,
                        // this goes only to the calling player.
                        int len = ColorMatchSettings.getSequenceLength();
                        String enabled = ColorMatchSettings.getEnabledBlocks().stream()
                            .map(ColorMatchSettings::getBlockName).collect(Collectors.joining("\u00A77, "));
                        player.method_64398(class_2561.method_43470("\u00A76[ColorMatch] Current Settings:"));
                        player.method_64398(class_2561.method_43470("\u00A77Sequence Length: \u00A7f" + len));
                        player.method_64398(class_2561.method_43470("\u00A77Active Blocks: " + enabled));
                        List<class_2248> seq = ColorMatchSettings.getSecretSequence();
                        if (!seq.isEmpty()) {
                            String seqStr = seq.stream().map(ColorMatchSettings::getBlockName).collect(Collectors.joining(" \u00A77| "));
                            player.method_64398(class_2561.method_43470("\u00A77Secret Sequence: " + seqStr));
                        } else {
                            player.method_64398(class_2561.method_43470("\u00A77Secret Sequence: \u00A7cNot set yet"));
                        }
                        return 1;
                    })
                )
                // /colormatch tools
                .then(class_2170.method_9247("tools")
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        // Creates one tool per subcommand. Each command string must match a
                        // literal registered above, or the use-item hook dispatches an unknown
                        // command.
                        giveTool(player, class_1802.field_8600, "\u00A7aBuild Arena", "build");
                        giveTool(player, class_1802.field_8894, "\u00A7eRandomize Secret", "random");
                        giveTool(player, class_1802.field_8557, "\u00A7bCheck Match", "check");
                        giveTool(player, class_1802.field_8606, "\u00A7cClear Row", "clear");
                        giveTool(player, class_1802.field_8251, "\u00A7dReveal Answer", "reveal");
                        giveTool(player, class_1802.field_8868, "\u00A74Demolish Arena", "demolish");
                        giveTool(player, class_1802.field_8407, "\u00A76Edit Settings", "edit");
                        giveTool(player, class_1802.field_27063, "\u00A7dTroll Expand", "troll");
                        player.method_64398(class_2561.method_43470("\u00A7a[ColorMatch] \u00A7fHost tools added to your inventory!"));
                        return 1;
                    })
                )
            );
        });
    }
}
