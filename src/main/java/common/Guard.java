/*
 * Throws a NullPointerException with the fixed message "null reference" when the given value is
 * null, and does nothing otherwise.
 */
package common;

/** Argument checks. */
public final class Guard {

    private Guard() {
    }

    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
