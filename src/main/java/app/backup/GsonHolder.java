/*
 * Shares one Gson instance, reachable both as the static gson field and through
 * instance.getGson().
 */
package app.backup;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final GsonHolderInstance instance = new GsonHolderInstance();
    public static final Gson gson = new Gson();

    public static final class GsonHolderInstance {
        public Gson getGson() {
            return gson;
        }
    }
}
