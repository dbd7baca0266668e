package stubserver;

import com.google.gson.JsonObject;

/** The warehouse tests' look at a row the stand-in stored where no path sends it back (an allocation). */
public final class WhStored {

    private WhStored() {
    }

    /** Field of the first row of table whose key holds value, or null. */
    public static String get(String table, String key, String value, String field) {
        synchronized (StubServer.class) {
            for (JsonObject o : StubServer.rows(table)) {
                if (o.has(key) && o.get(key).getAsString().equals(value)) {
                    return o.has(field) ? o.get(field).getAsString() : null;
                }
            }
        }
        return null;
    }
}
