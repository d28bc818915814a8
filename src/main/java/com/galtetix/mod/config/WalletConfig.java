package com.galtetix.mod.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All configurable values for the Villager Wallet mod.
 */
public class WalletConfig {

    /**
     * One builder serves every section. Each push must be closed by a pop before the next push, or
     * the later sections would nest inside the earlier one.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after every value below has been defined on
     * BUILDER.
     */
    public static final ForgeConfigSpec SPEC;

    // -----------------------------------------------------------------------
    // wallet
    // -----------------------------------------------------------------------
    /** Emerald balance every villager starts with (before any random factor). */
    public static final ForgeConfigSpec.IntValue INITIAL_WALLET_SIZE;

    /**
     * Emeralds added to the villager's wallet each Minecraft day (24000 ticks),
     * and half this amount is added when the villager restocks at their workstation.
     */
    public static final ForgeConfigSpec.IntValue RESTOCK_AMOUNT;

    // -----------------------------------------------------------------------
    // ui
    // -----------------------------------------------------------------------
    /** Show the wallet HUD while the trade screen is open. */
    public static final ForgeConfigSpec.BooleanValue SHOW_WALLET_HUD;
    /** Pixel X-offset from the default HUD anchor (top-right of the trade GUI). */
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_X;
    /** Pixel Y-offset from the default HUD anchor. */
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_Y;

    // -----------------------------------------------------------------------
    // advancement
    // -----------------------------------------------------------------------
    /**
     * Emerald balance a villager must reach before the "Stonks!" advancement fires.
     * Default: 100 000.
     */
    public static final ForgeConfigSpec.IntValue STONKS_THRESHOLD;

    // -----------------------------------------------------------------------
    // gameplay
    // -----------------------------------------------------------------------
    /**
     * Minimum adjustment applied to each villager's starting wallet balance.
     * The actual starting balance is {@code INITIAL_WALLET_SIZE + random(min, max)}.
     * Can be negative. Must be ≤ {@link #RANDOM_FACTOR_MAX}.
     */
    public static final ForgeConfigSpec.IntValue RANDOM_FACTOR_MIN;

    /**
     * Maximum adjustment applied to each villager's starting wallet balance.
     * Can be 0 to have no random factor (combined with RANDOM_FACTOR_MIN = 0).
     */
    public static final ForgeConfigSpec.IntValue RANDOM_FACTOR_MAX;

    /**
     * Emeralds added to the villager's wallet every time they level up.
     * E.g. Novice → Apprentice gives this bonus, Apprentice → Journeyman gives another, etc.
     * Set to 0 to disable level-up bonuses.
     */
    public static final ForgeConfigSpec.IntValue LEVEL_UP_BONUS;

    /**
     * Whether vanilla trade-blocking based on use count should remain active.
     *
     * <p><b>{@code false} (default)</b> — The wallet is the only thing that can block
     * a trade. The villager's {@code maxUses} on each {@code MerchantOffer} is ignored
     * entirely, so trades never show "Out of Stock" due to use count alone. A trade is
     * blocked only when the villager's wallet cannot afford to pay out the emeralds.
     * When the wallet can pay, trades show as available regardless of how many times
     * the player has already used them.
     *
     * <p><b>{@code true}</b> — Both systems are active. A trade is blocked if
     * <em>either</em> the wallet can't afford it <em>or</em> the vanilla
     * {@code maxUses} counter is exhausted. This means villagers behave as they did
     * before this mod (their twice-per-day restock mechanic is
     * preserved, layered under the wallet system).
     *
     * <p>This option can be changed on an existing world without restarting —
     * the config change will be reflected the next time an offer is touched.
     */
    public static final ForgeConfigSpec.BooleanValue VANILLA_BLOCKING_ENABLED;

    // -----------------------------------------------------------------------
    // Static initialiser
    // -----------------------------------------------------------------------

    static {
        // Opens the "wallet" section, so the two keys that follow are stored under that heading.
        BUILDER.comment("=== Villager Wallet Configuration ===").push("wallet");

        // Zero is allowed. Combined with a negative random factor, the starting balance can fall
        // below this value.
        INITIAL_WALLET_SIZE = BUILDER
            .comment(
                "Starting emerald balance for every villager's wallet.",
                "This is how many emeralds they begin with when first loaded.",
                "Default: 32")
            .defineInRange("initialWalletSize", 32, 0, Integer.MAX_VALUE);

        // The workstation bonus is half of this, rounded down but never less than 1. For example,
        // 8 gives 4, 1 gives 1, and 0 still gives 1.
        RESTOCK_AMOUNT = BUILDER
            .comment(
                "Emeralds added to a villager's wallet each game day (24000 ticks).",
                "Also half of this amount is added each time they restock at a workstation.",
                "Default: 8")
            .defineInRange("restockAmount", 8, 0, 10000);

        // Closes "wallet" and opens "ui". pop() returns the builder, which allows the chain.
        BUILDER.pop().push("ui");

        SHOW_WALLET_HUD = BUILDER
            .comment(
                "Show the emerald wallet HUD when the trade screen is open.",
                "The HUD appears above the top-right corner of the trading GUI.",
                "Default: true")
            .define("showWalletHud", true);

        // Limited to ±500 pixels in either direction from the anchor.
        HUD_OFFSET_X = BUILDER
            .comment(
                "Horizontal pixel offset of the wallet HUD from its default position.",
                "Default anchor is the top-right corner of the trade GUI.",
                "Negative values move it further left, positive values move it right.",
                "Default: 0")
            .defineInRange("hudOffsetX", 0, -500, 500);

        HUD_OFFSET_Y = BUILDER
            .comment(
                "Vertical pixel offset of the wallet HUD from its default position.",
                "Negative values move it higher, positive values move it lower.",
                "Default: 0")
            .defineInRange("hudOffsetY", 0, -500, 500);

        BUILDER.pop().push("advancement");

        // The minimum of 1 rejects a zero threshold. The balance is compared with >= right after a
        // trade adds income, so reaching exactly this value counts.
        STONKS_THRESHOLD = BUILDER
            .comment(
                "The emerald balance a villager must reach to trigger the 'Stonks!' advancement.",
                "Default: 100000")
            .defineInRange("stonksThreshold", 100_000, 1, Integer.MAX_VALUE);

        // Closes "advancement" and opens "gameplay".
        BUILDER.pop().push("gameplay");

        // The upper limit of 0 here and the lower limit of 0 on randomFactorMax mean min <= max
        // always holds. For example, 32 with -10..10 gives a start of 22 to 42.
        RANDOM_FACTOR_MIN = BUILDER
            .comment(
                "Minimum random adjustment applied to each villager's starting wallet balance.",
                "The actual starting balance = initialWalletSize + random(randomFactorMin, randomFactorMax).",
                "Can be negative. Must be <= randomFactorMax.",
                "Default: -10")
            .defineInRange("randomFactorMin", -10, -10000, 0);

        // The range starts at 0, so this can never fall below randomFactorMin.
        RANDOM_FACTOR_MAX = BUILDER
            .comment(
                "Maximum random adjustment applied to each villager's starting wallet balance.",
                "Can be 0 to disable randomness (combined with randomFactorMin = 0).",
                "Default: 10")
            .defineInRange("randomFactorMax", 10, 0, 10000);

        // When this is 0, the restock tick handler returns before its level check, so stored
        // levels are not updated while it stays 0.
        LEVEL_UP_BONUS = BUILDER
            .comment(
                "Emeralds added to a villager's wallet when they level up (Novice→Apprentice etc.).",
                "Set to 0 to disable.",
                "Default: 10")
            .defineInRange("levelUpBonus", 10, 0, 10000);

        // Read at the start of every offer pass, so a change takes effect on the next 20-tick pass
        // or the next trade.
        VANILLA_BLOCKING_ENABLED = BUILDER
            .comment(
                "Controls whether the vanilla use-count trade blocking remains active.",
                "",
                "false (default) — Only the wallet system blocks trades. Trades never",
                "  go 'out of stock' due to use count alone. A trade is blocked only when",
                "  the villager's wallet can't afford to pay out emeralds.",
                "",
                "true — Both systems are active. A trade is blocked if EITHER the wallet",
                "  can't afford it OR the vanilla use count is exhausted. This means the",
                "  original 'restock twice a day' mechanic stays in addition to wallets.",
                "",
                "Default: false")
            .define("vanillaBlockingEnabled", false);

        // Closes "gameplay". Every section must be closed before build().
        BUILDER.pop();
        // Building seals the spec. Values defined after this point would not be part of it.
        SPEC = BUILDER.build();
    }
}
