package app.adapter;

import android.view.View;

import my.fav.sort.bean.SortBean;

public final class SortLongClickListener implements View.OnLongClickListener {
	public final SortAdapter adapter;
	public final SortBean bean;

	/**
	 * In select mode the long click is consumed with no action. Otherwise it returns true after
	 * notifying the listener.
	 */
	@Override
	public final boolean onLongClick(View v) {
		SortAdapter adapter = this.adapter;
		// Long clicks are consumed without action while in select mode.
		if (adapter.selectMode) {
			return true;
		}
		adapter.listener.onItemLongClick(bean);
		return true;
	}

	public SortLongClickListener(SortAdapter adapter, SortBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
}
