package app.resource.ids;

/**
 * Drawable resource ids, each named after its hexadecimal value.
 */
public final class DrawableIds {
    /**
     * Each value is the hexadecimal id in its name written in decimal, so 0x7F020003 is
     * 2130837507. Renaming a constant without changing its value, or the reverse, breaks that
     * pairing.
     */
    public static final int drawable7f020003 = 2130837507;

    public static final int drawable7f020004 = 2130837508;

    public static final int drawable7f020015 = 2130837525;

    public static final int drawable7f020016 = 2130837526;
}
