/*
 * Handles two clicks on the box-editing screen, chosen by kind. Kind 0 opens the system image
 * picker, exactly as AddBoxClickListener does; any other kind opens the template sheet. The sheet
 * is kept in the fragment's templateDialog field, so it is built once and reused. Its adapter gets
 * an AddBoxTemplateCallback, which stores the picked template on the fragment and dismisses this
 * dialog.
 */
package app.boxes.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TemplateAdapter;
import app.backup.AppUtils;
import app.cards.ui.ExpandedSheetDialog;
import app.cards.ui.SpacingItemDecoration;
import my.fav.sort.view.AddBoxFragment;
import sort.my.cards.databinding.TemplateListBinding;

public final class AddTemplateClickListener
implements View.OnClickListener {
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
                // Uses request code 1, the same code as the box image picker, so the fragment
                // cannot tell the two launches apart by code.
                addBoxFragment.startActivityForResult(intent, 1);
                return;
            }
            default: {
                AddBoxFragment addBoxFragment = this.fragment;
                // The template sheet is built once and reused.
                if (addBoxFragment.templateDialog == null) {
                    Context context = addBoxFragment.requireContext();
                    addBoxFragment.templateDialog = new ExpandedSheetDialog(context);
                    TemplateListBinding binding = TemplateListBinding.inflate(addBoxFragment.getLayoutInflater());
                    Context adapterContext = addBoxFragment.requireContext();
                    // The fragment's templates field is read only when the sheet is built. Because
                    // the sheet is reused, later replacing that field with a new list is not seen
                    // by this adapter.
                    TemplateAdapter templateAdapter = new TemplateAdapter(adapterContext, addBoxFragment.templates, new AddBoxTemplateCallback(addBoxFragment));
                    binding.recyclerView.setAdapter(templateAdapter);
                    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A vertical, non-reversed layout lists templates from top to bottom in list
                    // order.
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(addBoxFragment.getActivity(), RecyclerView.VERTICAL, false));
                    binding.recyclerView.addItemDecoration(new SpacingItemDecoration((int) AppUtils.utils.dpToPx(4)));
                    Dialog sheet = addBoxFragment.templateDialog;
                    if (sheet != null) {
                        // The sheet uses the binding's inflated root as its whole content.
                        sheet.setContentView(binding.getRoot());
                    }
                }
                Dialog dialog = addBoxFragment.templateDialog;
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
        }
    }

    public AddTemplateClickListener(AddBoxFragment addBoxFragment, int kind) {
        this.kind = kind;
        this.fragment = addBoxFragment;
    }
}
