/*
 * Holds the views of the statistic_sheet layout, a LinearLayout root and its RecyclerView rv. Both
 * inflate() overloads end in bind(), which looks rv up inside the root and fails at once through
 * Views.req when the id is missing.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sort.my.cards.R;

public final class StatisticSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rv;

    public StatisticSheetBinding(LinearLayout root, RecyclerView rv) {
        this.root = root;
        this.rv = rv;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent, so the root is neither attached nor given layout params from a container.
     */
    public static StatisticSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatisticSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.statistic_sheet, parent, attach));
    }

    /**
     * The cast requires the layout's root to be a LinearLayout; any other root type throws
     * ClassCastException here.
     */
    public static StatisticSheetBinding bind(View v) {
        return new StatisticSheetBinding((LinearLayout) v, Views.req(v, R.id.rv));
    }
}
