package ru.torsalia.moozza.network;

/**
 * The rights the app asks for at sign-in.
 */
public class Scope {

    /**
     * Comma-separated, as the OAuth endpoint takes them; offline keeps the token from expiring.
     */
    public static String get() {
        // A change here takes effect only at the next sign-in.
        return "friends,audio,groups,offline";
    }
}
