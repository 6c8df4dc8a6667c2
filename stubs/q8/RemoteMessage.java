// Stand-in for Firebase Cloud Messaging's RemoteMessage (q8): a push message's data payload.
package q8;

import java.util.Map;

import t.DataMap;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        DataMap map = new DataMap();
        if (data != null) map.putAll(data);
        map.size = map.size();
        return map;
    }
}
