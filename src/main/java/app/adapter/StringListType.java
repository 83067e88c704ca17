/*
 * Gives Gson the generic List-of-String type for parsing a card's image paths.
 */
package app.adapter;

import java.util.List;

public final class StringListType extends com.google.gson.reflect.TypeToken<List<? extends String>> {
}
