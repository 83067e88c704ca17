/*
 * Handles two clicks on the box-editing screen, chosen by kind. Kind 0 opens the system image
 * picker for the fragment; any other kind opens a sheet dialog that lists the saved types. The
 * sheet is stored in the fragment's typeDialog field, so it is built on the first click and only
 * shown on later clicks. The BoxTypeChooser set as the adapter listener writes the picked type
 * back to the fragment and dismisses that same dialog.
 */
package app.boxes.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

import app.adapter.TypeAdapter;
import app.backup.AppUtils;
import app.cards.ui.ExpandedSheetDialog;
import app.cards.ui.SpacingItemDecoration;
import app.dao.TypeDao;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.view.AddBoxFragment;
import sort.my.cards.databinding.TypeListBinding;

public final class AddBoxClickListener
implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 means the image picker, and every other value means the
     * type sheet.
     */
    public final int kind;
    public final AddBoxFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AddBoxFragment addBoxFragment = this.fragment;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image comes back to the fragment under request code 1, so the
                // fragment's result handling must use the same code.
                addBoxFragment.startActivityForResult(intent, 1);
                return;
            }
            default: {
                AddBoxFragment addBoxFragment = this.fragment;
                // The type sheet is built once and reused.
                if (addBoxFragment.typeDialog == null) {
                    Context context = addBoxFragment.requireContext();
                    addBoxFragment.typeDialog = new ExpandedSheetDialog(context);
                    TypeListBinding binding = TypeListBinding.inflate(addBoxFragment.getLayoutInflater());
                    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(addBoxFragment.getActivity());
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    binding.recyclerView.setLayoutManager(flexboxLayoutManager);
                    // Converts 4 dp to pixels and truncates it to an int, which gives the gap
                    // between the type items.
                    binding.recyclerView.addItemDecoration(new SpacingItemDecoration((int) AppUtils.utils.dpToPx(4)));
                    Context adapterContext = addBoxFragment.requireContext();
                    TypeDao typeDao = addBoxFragment.typeDao;
                    // The cast needs getAllTypes to return an ArrayList at runtime. Types are read
                    // only when the sheet is first built, so types added later do not appear in
                    // the reused sheet.
                    ArrayList<TypeBean> types = (ArrayList) typeDao.getAllTypes();
                    TypeAdapter typeAdapter = new TypeAdapter(adapterContext, types);
                    typeAdapter.listener = new BoxTypeChooser(addBoxFragment);
                    binding.recyclerView.setAdapter(typeAdapter);
                    Dialog sheet = addBoxFragment.typeDialog;
                    if (sheet != null) {
                        sheet.setContentView(binding.rootView);
                    }
                }
                // This runs on every click, whether the sheet was just built or already existed.
                Dialog dialog = addBoxFragment.typeDialog;
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
        }
    }

    public AddBoxClickListener(AddBoxFragment addBoxFragment, int kind) {
        this.kind = kind;
        this.fragment = addBoxFragment;
    }
}
