/*
 * Null-tolerant checks on collections and strings: null counts as empty or blank, and
 * requireNonEmpty turns an empty or null collection into an IllegalArgumentException.
 */
package shz;

import java.util.Collection;

public final class Validator {

    private Validator() {
        throw new IllegalStateException();
    }

    public static void requireNonEmpty(Collection<?> collection) {
        if (isEmpty(collection)) {
            throw new IllegalArgumentException("collection is empty");
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isBlank(String str) {
        // trim drops characters up to U+0020, so spaces or tabs alone are blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * True when there is no string, or every one is blank.
     */
    public static boolean isBlank(String... strings) {
        // A null or empty array skips the loop and gives true.
        if (strings != null) {
            for (String str : strings) {
                if (!isBlank(str)) {
                    return false;
                }
            }
        }
        return true;
    }

}
