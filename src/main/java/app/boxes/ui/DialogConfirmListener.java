/*
 * Confirm-button handler for two name-entry dialogs, chosen by mode. Mode 0 expects an
 * AddTemplateFragment host and turns the typed name into a new editable ScaleMenuView in its
 * template container. Any other mode expects a BoxFragment and turns the name into a TypeBean that
 * is added to its list, stored through the type DAO and shown. The dialog is dismissed first in
 * both, so empty input just closes it.
 */
package app.boxes.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import app.base.BaseFragment;
import app.cards.ui.ScaleMenuView;
import java.util.ArrayList;

import my.fav.sort.bean.MenuBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.view.AddTemplateFragment;
import my.fav.sort.view.BoxFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the template branch and every other value the box branch; host must match or the
     * cast throws ClassCastException.
     */
    public final int mode;
    public final AppCompatEditText text;
    public final BaseFragment host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                AppCompatEditText text = this.text;
                AddTemplateFragment fragment = (AddTemplateFragment) host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialogInterface.dismiss();
                String templateName = String.valueOf(text.getText());
                if (!TextUtils.isEmpty(templateName)) {
                    ScaleMenuView scaleMenuView = new ScaleMenuView(fragment.requireContext());
                    scaleMenuView.setEdit(true);
                    // The id is the millisecond clock cut to 32 bits, so it can be negative and
                    // two quick adds can share it.
                    scaleMenuView.setTemplate(new MenuBean((int) System.currentTimeMillis(), 1, templateName, "0", 0.5F));
                    // This callback removes the same view again when the view reports a result.
                    scaleMenuView.setMenuListener(new AddTemplateFragmentCallback(fragment, scaleMenuView));
                    fragment.getBinding().template.addView(scaleMenuView);
                    // Posting the scroll lets it run on a later pass of the UI thread, after the
                    // new view has been added, so it can reach the new bottom.
                    fragment.getBinding().scrollView.post(new TemplateDialogRunnable(fragment, 1));
                }
                break;
            }
            default: {
                AppCompatEditText et = this.text;
                BoxFragment fragment = (BoxFragment) host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialogInterface.dismiss();
                String typeName = String.valueOf(et.getText());
                if (!TextUtils.isEmpty(typeName)) {
                    TypeBean typeBean = new TypeBean(Math.abs((int) System.currentTimeMillis()), typeName);
                    ArrayList<TypeBean> arrayList = fragment.types;
                    // The new type goes just before the last entry, e.g. [A, B, C] becomes [A, B,
                    // new, C]; an empty list gives index -1 and throws.
                    arrayList.add(arrayList.size() - 1, typeBean);
                    fragment.getTypeDao().insertType(typeBean);
                    fragment.getTypeAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    public DialogConfirmListener(AppCompatEditText text, BaseFragment host, int mode) {
        this.mode = mode;
        this.text = text;
        this.host = host;
    }
}
