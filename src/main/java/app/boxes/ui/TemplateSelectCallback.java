package app.boxes.ui;

import android.os.Bundle;

import app.backup.ResultListener;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.view.TemplateFragment;

import sort.my.cards.R;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateSelectCallback implements ResultListener {
    public final TemplateFragment fragment;

    public TemplateSelectCallback(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemLongClick(Object obj) {
        // A long press puts the fragment in edit mode with this template selected.
        TemplateBean templateBean = (TemplateBean) obj;
        Intrinsics.checkNotNullParameter(templateBean, "bean");
        fragment.enterEditMode(templateBean);
    }

    @Override
    public final void onItemClick(Object obj) {
        TemplateBean templateBean = (TemplateBean) obj;
        Intrinsics.checkNotNullParameter(templateBean, "bean");
        // A tap packs the bean into TemplateFragmentArgs for
        // R.id.template_to_addtemplate. ViewClickListener sends null for the same action.
        Bundle bundle = new TemplateFragmentArgs(templateBean).toBundle();
        NavHostFragment.findNavController(fragment).navigate(R.id.template_to_addtemplate, bundle);
    }
}
