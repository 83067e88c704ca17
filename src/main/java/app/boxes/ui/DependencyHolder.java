package app.boxes.ui;

import androidx.palette.graphics.Palette;

import app.backup.MenuItemListener;
import kotlin.jvm.internal.Ref;

/**
 * Holds the colour (black by default) and a callback; when the palette is ready it hands the
 * image's dominant colour, or the default, to the callback.
 */
public final class DependencyHolder
implements Palette.PaletteAsyncListener {
    public final Ref.IntRef repository;
    public final MenuItemListener callback;

    public DependencyHolder(Ref.IntRef repository, MenuItemListener menuItemListener) {
        this.repository = repository;
        this.callback = menuItemListener;
    }

    @Override
    public final void onGenerated(Palette palette) {
        if (palette != null) {
            this.repository.element = palette.getDominantColor(this.repository.element);
        }
        this.callback.onResult(this.repository.element);
    }
}
