package app.boxes.ui;

import app.backup.MenuItemListener;

/**
 * Holds a repository and a callback and declares no methods of its own.
 */
public final class DependencyHolder
implements a1.b_2.d_2 {
    public final g4.n_2 repository;
    public final MenuItemListener callback;

    public DependencyHolder(g4.n_2 repository, MenuItemListener menuItemListener) {
        this.repository = repository;
        this.callback = menuItemListener;
    }
}
