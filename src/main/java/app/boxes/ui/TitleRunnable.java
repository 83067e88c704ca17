/*
 * Posts a title string to the default EventBus when run. Kind 0 sends it with event code 1, and
 * every other kind uses code 9. As a Runnable, it can be posted to a view or handler to delay the
 * send.
 */
package app.boxes.ui;

import my.fav.sort.bean.MessBean;
import org.greenrobot.eventbus.EventBus;

public final class TitleRunnable
implements Runnable {
    public final int kind;
    public final String title;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventBus.getDefault().post(new MessBean<>(1, this.title));
                return;
            }
            default: {
                EventBus.getDefault().post(new MessBean<>(9, this.title));
                return;
            }
        }
    }

    public TitleRunnable(String title, int kind) {
        this.kind = kind;
        this.title = title;
    }
}
