/*
 * The subclass keeps List<? extends String> available at runtime for Gson.
 */
package my.fav.sort.view;

import java.util.List;

public final class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends String>> {
}
