/*
 * Wraps a String array as a fixed-size List backed by that array.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static List<String> asList(String[] items) {
        return Arrays.asList(items);
    }
}
