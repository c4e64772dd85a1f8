package app.resource.ids;

/**
 * Resource id, named after its hexadecimal value.
 */
public final class ExtraIds {
    /**
     * 0x7F100003 written in decimal is 2131755011, which matches the name.
     */
    public static final int extra7f100003 = 2131755011;
}
