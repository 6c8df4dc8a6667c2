// Stand-in for the collection library's array map (t) that Firebase Cloud Messaging returns as a message's data; size is the entry count.
package t;

import java.util.HashMap;

public final class DataMap extends HashMap<String, String> {
    public int size;
}
