/*
 * Shows an image thumbnail with a close button, built from the ly_add_img layout. The constructor
 * inflates that layout into this view, finds the frame, image and close views, and attaches click
 * handlers to both images. setImgUri stores the Uri and loads it into the thumbnail, and setEdit
 * shows the close button only while editing.
 */
package app.cards.ui;

import app.boxes.ui.MultiClickListener;
import app.boxes.ui.ViewClickListener;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.backup.AppUtils;
import app.backup.MenuItemListener;

import sort.my.cards.R;

/**
 * Image thumbnail with a close button, used when adding images.
 */
public final class ImageAddView extends LinearLayout {
    public final static int DEFAULT_FLAG = 0;
    public ImageView img;
    public ImageView imgClose;
    public Uri uri;
    public FrameLayout item;
    /**
     * Set by both setListener and setMenuListener; each call replaces any earlier listener.
     */
    public MenuItemListener<Uri> listener;

    public ImageView getImg() {
        return img;
    }

    public ImageView getImgClose() {
        return imgClose;
    }

    public FrameLayout getItem() {
        return item;
    }

    public MenuItemListener<Uri> getListener() {
        return listener;
    }

    public Uri getUri() {
        return uri;
    }

    public void setEdit(boolean edit) {
        getImgClose().setVisibility(edit?View.VISIBLE:View.GONE);
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public void setImgUri(Uri uri) {
        setUri(uri);
        // A null Uri is stored first, then toString throws NullPointerException.
        AppUtils.utils.loadImage(getImg(), uri.toString(), 500);
    }

    public void setImgClose(ImageView imgClose) {
        this.imgClose = imgClose;
    }

    public void setItem(FrameLayout item) {
        this.item = item;
    }

    public void setListener(MenuItemListener<Uri> listener) {
        this.listener = listener;
    }

    public void setMenuListener(MenuItemListener<Uri> listener) {
        this.listener = listener;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public ImageAddView(Context context) {
        super(context);
        // Attaching to this makes the layout's views children of this view, so findViewById below
        // finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.ly_add_img, this, true);
        item = (FrameLayout) findViewById(R.id.item);
        img = (ImageView) findViewById(R.id.img);
        imgClose = (ImageView) findViewById(R.id.img_close);
        // Both images get a listener built from this view and code 3; MenuInputView passes 4 for
        // its close button.
        getImgClose().setOnClickListener(new ViewClickListener(this,3));
        getImg().setOnClickListener(new MultiClickListener(this,3));
    }

    public void setWidth(int w)
    {
        getItem().getLayoutParams().width  = w;
    }
}
