/*
 * One shared click listener that posts a MessBean with code 11 and value 0 to the default
 * EventBus, whatever view was clicked.
 */
package app.boxes.ui;

import android.view.View;

import my.fav.sort.bean.MessBean;
import org.greenrobot.eventbus.EventBus;

public final class MessageSendClickListener implements View.OnClickListener {
    public static final MessageSendClickListener instance = new MessageSendClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new MessBean<>(11, 0));
    }
}
