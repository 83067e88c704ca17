package app.boxes.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatEditText;

import app.backup.MenuItemListener;
import app.cards.ui.ImageAddView;
import app.cards.ui.MenuInputView;
import my.fav.sort.view.AddTemplateFragment;
import my.fav.sort.view.ImgActivity;
import my.fav.sort.view.TemplateFragment;

import sort.my.cards.R;

/**
 * The mode fixes the host type: 0 AddTemplateFragment, 1 ImgActivity, 2 TemplateFragment, 3
 * ImageAddView, any other MenuInputView. A mismatched host throws ClassCastException.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;

    public ViewClickListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AddTemplateFragment fragment = (AddTemplateFragment) host;
                int unused = AddTemplateFragment.NO_TEMPLATE_ID;
                q1.a_2.f(fragment, "this$0");
                LayoutInflater from = LayoutInflater.from(fragment.V());
                int i = R.layout.ly_edit;
                // Inflated with no parent because the dialog takes the view as its content below.
                View inflate = from.inflate(i, null, false);
                AppCompatEditText text = inflate.findViewById(R.id.et);

                a3.b_2 builder = new a3.b_2(fragment.V());
                String title = fragment.q(R.string.input_title);
                AlertController.b_2 params = builder.a;
                params.d = title;
                params.o = inflate;
                builder.b(fragment.q(R.string.cancel), DialogDismissListener.ADD_TEMPLATE_DISMISS);
                // Mode 0 here selects the template-name branch of DialogConfirmListener, which
                // reads this same edit text.
                builder.c(fragment.q(R.string.confirm), new DialogConfirmListener(text, fragment, 0));
                builder.a().show();
            }
            break;
            case 1: {
                ImgActivity imgActivity = (ImgActivity) host;
                ImgActivity.Companion companion = ImgActivity.Companion;
                q1.a_2.f(imgActivity, "this$0");
                imgActivity.finish();
            }
            break;
            case 2: {
                TemplateFragment templateFragment = (TemplateFragment) host;
                TemplateFragment.Companion companion = TemplateFragment.Companion;
                q1.a_2.f(templateFragment, "this$0");
                // A null template tells the destination no existing template is being edited,
                // unlike TemplateSelectCallback's failure path.
                Bundle bundle = new TemplateFragmentArgs(null).toBundle();
                c.a_2.H(templateFragment).k(R.id.template_to_addtemplate, bundle);
            }
            break;
            case 3: {
                ImageAddView imageAddView = (ImageAddView) host;
                int unused = ImageAddView.DEFAULT_FLAG;
                q1.a_2.f(imageAddView, "this$0");
                MenuItemListener<Uri> listener = imageAddView.listener;
                // Without a listener the click does nothing.
                if (listener != null) {
                    listener.onSelected(imageAddView.getUri());
                }
            }
            break;
            default: {
                MenuInputView menuInputView = (MenuInputView) host;
                int unused = MenuInputView.DEFAULT_FLAG;
                q1.a_2.f(menuInputView, "this$0");
                MenuItemListener<String> listener = menuInputView.listener;
                // Without a listener the click does nothing.
                if (listener != null) {
                    listener.onSelected("");
                }
            }
        }
    }
}
