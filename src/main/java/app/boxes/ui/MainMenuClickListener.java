/*
 * A stateless, shared click handler that only posts event code 11 with payload 0 to the default
 * EventBus, so one INSTANCE can serve any view.
 */
package app.boxes.ui;

import android.view.View;

import my.fav.sort.bean.MessBean;
import org.greenrobot.eventbus.EventBus;

public final class MainMenuClickListener
implements View.OnClickListener {
    public static final MainMenuClickListener INSTANCE = new MainMenuClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new MessBean<>(11, 0));
    }
}
