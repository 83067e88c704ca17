/*
 * Wraps the app's private shared preferences file and keeps one editor for writes. Callers create
 * the single instance on first use by checking instance for null, then read uriTree and other
 * strings from it.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import my.fav.sort.CardApplication;

public final class PreferenceStore {
    public static PreferenceStore instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore() {
        SharedPreferences pref = CardApplication.Companion.getInstance().getSharedPreferences("SortCard", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(pref, "CardApplication.instance…ant.AppName,MODE_PRIVATE)");
        this.preferences = pref;
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "mPreferences.edit()");
        this.editor = editor;
    }

    public final String getString(String key, String defValue) {
        String value = this.preferences.getString(key, defValue);
        // String.valueOf turns a null result into the text null, so a missing key with a null
        // default returns that text, not null.
        return String.valueOf(value);
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = this.editor;
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time this returns.
        editor.commit();
    }
}
