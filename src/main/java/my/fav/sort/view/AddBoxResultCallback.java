/*
 * Takes a colour that arrives as a Number and hands the fragment one string that joins the stored
 * uri and that colour.
 */
package my.fav.sort.view;

import android.net.Uri;

import app.backup.MenuItemListener;

public final class AddBoxResultCallback implements MenuItemListener<Object> {
    public final AddBoxFragment fragment;
    public final Uri uri;

    public AddBoxResultCallback(AddBoxFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onResult(Object obj) {
        // The result must be a Number: any other type throws ClassCastException, and null throws
        // NullPointerException.
        int color = ((Number) obj).intValue();
        StringBuilder sb = new StringBuilder();
        sb.append(uri.toString());
        sb.append(";");
        sb.append(color);
        // Passes the uri text, a ";" and the colour, e.g. black gives "<uri>;-16777216".
        fragment.setImgRes(sb.toString());
    }
}
