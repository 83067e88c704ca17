/*
 * Routes a click to one of three adapters' listeners by type code. 0 sends a BoxBean to
 * BoxAdapter's onItemLongClick, 1 sends a String to StringAdapter's listener if it is set, and any
 * other value sends a TypeBean to TypeAdapter's onResult. The adapter and bean must match the
 * code, or the casts throw ClassCastException.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.TypeBean;

import app.backup.MenuItemListener;

public final class ItemClickListener implements View.OnClickListener {
	public final int type;
	public final RecyclerView.Adapter adapter;
	public final Object bean;

	@Override
	public final void onClick(View v) {
		switch (type) {
			case 0: {
				BoxAdapter boxAdapter = (BoxAdapter) adapter;
				BoxBean boxBean = (BoxBean) bean;
				boxAdapter.listener.onItemLongClick(boxBean);
				return;
			}
			case 1: {
				StringAdapter stringAdapter = (StringAdapter) adapter;
				String text = (String) bean;
				MenuItemListener<String> listener = stringAdapter.listener;
				if (listener != null) {
					listener.onResult(text);
				}
				return;
			}
			default: {
				TypeAdapter typeAdapter = (TypeAdapter) adapter;
				TypeBean typeBean = (TypeBean) bean;
				typeAdapter.listener.onResult(typeBean);
				return;
			}
		}
	}

	public ItemClickListener(RecyclerView.Adapter adapter, Object bean, int type) {
		this.type = type;
		this.adapter = adapter;
		this.bean = bean;
	}
}
