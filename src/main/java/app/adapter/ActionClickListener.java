/*
 * Dispatches a click according to the type code chosen at construction: 0 passes a BoxBean to its
 * BoxAdapter's listener as an item click, and 1 passes a TypeBean to its TypeAdapter's listener as
 * a result. Any other value toggles edit mode on the fragment's type adapter and relabels the
 * sheet's edit button. The owner and data objects must match the type code, or the casts throw
 * ClassCastException.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.view.BoxFragment;

import sort.my.cards.databinding.TypeSheetBinding;

import sort.my.cards.R;

public final class ActionClickListener implements View.OnClickListener {
	public final int type;
	public final Object owner;
	public final Object data;

	@Override
	public final void onClick(View v) {
		switch (type) {
			case 0: {
				BoxAdapter adapter = (BoxAdapter) owner;
				BoxBean bean = (BoxBean) data;
				adapter.listener.onItemClick(bean);
				return;
			}
			case 1: {
				TypeAdapter adapter = (TypeAdapter) owner;
				TypeBean bean = (TypeBean) data;
				adapter.listener.onResult(bean);
				return;
			}
			default: {
				BoxFragment fragment = (BoxFragment) owner;
				TypeSheetBinding binding = (TypeSheetBinding) data;
				TextView editView;
				int textRes;
				// Toggles edit mode and switches the button text accordingly.
				if (fragment.getTypeAdapter().editMode) {
					fragment.getTypeAdapter().switchMode(false);
					editView = binding.editView;
					textRes = R.string.edit;
				} else {
					fragment.getTypeAdapter().switchMode(true);
					editView = binding.editView;
					textRes = R.string.confirm;
				}
				editView.setText(fragment.getString(textRes));
				return;
			}
		}
	}

	public ActionClickListener(Object owner, Object data, int type) {
		this.type = type;
		this.owner = owner;
		this.data = data;
	}
}
