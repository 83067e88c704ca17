/*
 * A Gson type token that captures the generic type List<? extends String>, so Gson can turn a JSON
 * array into a list of strings.
 */
package app.boxes.ui;

import java.util.List;

public final class StringListTypeToken
extends com.google.gson.reflect.TypeToken<List<? extends String>> {
}
