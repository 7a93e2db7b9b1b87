package rewards;

/**
 * How many coins can still be earned: the balance is capped.
 */
public abstract class EarnLimits {
    static final long MAX_COINS = 10;

    public static long getEarnableCoins(long coins) {
        return Math.max(0, MAX_COINS - coins);
    }
}
