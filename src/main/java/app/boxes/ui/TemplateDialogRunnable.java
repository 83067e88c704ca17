/*
 * Deferred UI step for AddTemplateFragment chosen by mode: 0 posts a MessBean with code 1 that
 * carries a title, and any other value scrolls the fragment's scroll view to its bottom.
 */
package app.boxes.ui;

import android.view.View;
import my.fav.sort.bean.MessBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.view.AddTemplateFragment;

import sort.my.cards.R;
import org.greenrobot.eventbus.EventBus;

public final class TemplateDialogRunnable implements Runnable {
    public final int mode;
    public final AddTemplateFragment fragment;

    public TemplateDialogRunnable(AddTemplateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            default: {
                fragment.getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 0: {
                TemplateBean template;
                // The title is the current template's name, or the addtemplate string when the
                // fragment has no template.
                EventBus.getDefault().post(new MessBean<>(1,
                    (template = fragment.getTemplate()) != null ? template.getTemplateName() : fragment.getString(R.string.addtemplate)));
            }
        }
    }
}
