package app.boxes.ui;

import android.os.Bundle;

import app.backup.ResultListener;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.view.TemplateFragment;

import sort.my.cards.R;

public final class TemplateSelectCallback implements ResultListener {
    public final TemplateFragment fragment;

    public TemplateSelectCallback(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // On success the fragment edits the chosen template in place.
        TemplateBean templateBean = (TemplateBean) obj;
        q1.a_2.f(templateBean, "bean");
        fragment.enterEditMode(templateBean);
    }

    @Override
    public final void onFailure(Object obj) {
        TemplateBean templateBean = (TemplateBean) obj;
        q1.a_2.f(templateBean, "bean");
        // On failure the bean is packed into TemplateFragmentArgs for
        // R.id.template_to_addtemplate. ViewClickListener sends null for the same action.
        Bundle bundle = new TemplateFragmentArgs(templateBean).toBundle();
        c.a_2.H(fragment).k(R.id.template_to_addtemplate, bundle);
    }
}
