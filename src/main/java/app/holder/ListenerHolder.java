/*
 * Gives static access to one shared KeyValueStore reference through getListener.
 */
package app.holder;

import app.callback.KeyValueStore;

public class ListenerHolder {
    private static KeyValueStore listener;

    public static KeyValueStore getListener() {
        return listener;
    }

}
