package app.resource.ids;

/**
 * View resource ids, each named after its hexadecimal value.
 */
public final class ViewIds {
    /**
     * The naming rule holds here as well: 0x7F0A0002 equals 2131361794, and 0x7F0A0015 equals
     * 2131361813.
     */
    public static final int view7f0a0002 = 2131361794;

    public static final int view7f0a0015 = 2131361813;
}
