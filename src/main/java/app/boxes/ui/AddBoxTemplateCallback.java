/*
 * Receives the template picked in the template sheet. It stores the template id on the fragment,
 * shows the template name in the box form, then dismisses the fragment's templateDialog if one
 * exists.
 */
package app.boxes.ui;

import android.app.Dialog;

import app.backup.ResultListener;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.view.AddBoxFragment;

public final class AddBoxTemplateCallback
implements ResultListener {
    public final AddBoxFragment fragment;

    @Override
    public final void onItemClick(Object object) {
        // The adapter must pass a TemplateBean here; any other object throws ClassCastException.
        TemplateBean templateBean = (TemplateBean)object;
        AddBoxFragment addBoxFragment = this.fragment;
        addBoxFragment.templateId = templateBean.getTemplateId();
        addBoxFragment.getBinding().boxTemplate.setText(templateBean.getTemplateName());
        Dialog dialog = addBoxFragment.templateDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public AddBoxTemplateCallback(AddBoxFragment addBoxFragment) {
        this.fragment = addBoxFragment;
    }

    @Override
    public final void onItemLongClick(Object object) {
        // Long presses on templates are ignored.
    }
}
