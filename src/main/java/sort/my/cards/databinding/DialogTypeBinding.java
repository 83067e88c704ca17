package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sort.my.cards.R;

public final class DialogTypeBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rvType;

    public DialogTypeBinding(LinearLayout root, RecyclerView rvType) {
        this.root = root;
        this.rvType = rvType;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.dialog_type, parent, attach));
    }

    public static DialogTypeBinding bind(View v) {
        return new DialogTypeBinding((LinearLayout) v, Views.req(v, R.id.rv_type));
    }
}
