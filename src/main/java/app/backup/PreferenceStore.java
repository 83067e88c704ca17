package app.backup;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import my.fav.sort.CardApplication;

/**
 * Wraps the private "SortCard" preferences. instance is created lazily by callers without
 * synchronisation.
 */
public final class PreferenceStore {
    public static PreferenceStore instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = CardApplication.Companion.getInstance().getSharedPreferences("SortCard", 0);
        Intrinsics.checkNotNullExpressionValue(pref, "CardApplication.instance…ant.AppName,MODE_PRIVATE)");
        this.preferences = pref;
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "mPreferences.edit()");
        this.editor = editor;
    }

    public final String getString(String key, String defValue) {
        SharedPreferences sp = this.preferences;
        String value = sp.getString(key, defValue);
        // String.valueOf turns a null value, possible with a null default, into the text "null".
        return String.valueOf(value);
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = this.editor;
        editor.putString(key, value);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }
}
