/*
 * Holds one shared immutable empty list of strings.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class Lists {
    public static final List<String> EMPTY = Collections.emptyList();

    private Lists() {
    }
}
