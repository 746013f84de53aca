/*
 * Contract to store a string under a key and fetch a HashMap for a key.
 */
package app.callback;

import java.util.HashMap;

public interface KeyValueStore {
    void put(String key, String value);
    HashMap<String, String> get(String key);
}
