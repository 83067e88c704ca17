/*
 * Handles card clicks for two adapters, chosen by a type code: 0 for SortAdapter cards and any
 * other value for TemplateAdapter cards. In both cases the adapter's mode decides the outcome.
 * While selecting or editing, the click changes the selection; otherwise the bean goes to the
 * adapter's listener as an item click. The holder is kept so the selection case can reach the
 * row's check box.
 */
package app.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import my.fav.sort.bean.SortBean;
import my.fav.sort.bean.TemplateBean;

import app.backup.ResultListener;

public final class CardClickListener implements View.OnClickListener {
	public final int type;
	public final RecyclerView.Adapter adapter;
	public final RecyclerView.ViewHolder holder;
	public final Object bean;

	@Override
	public final void onClick(View v) {
		switch (type) {
			case 0: {
				SortAdapter sortAdapter = (SortAdapter) adapter;
				SortAdapter.SortViewHolder sortHolder = (SortAdapter.SortViewHolder) holder;
				SortBean sortBean = (SortBean) bean;
				if (sortAdapter.selectMode) {
					// In select mode a click toggles the card's selection.
					CompoundButton cb = sortHolder.cb;
					// Selection toggles by membership, using SortBean equality. The check box is
					// set to match, so it stays in step with selectedList: a second click on a
					// selected card removes it and unchecks the box.
					boolean contains = sortAdapter.selectedList.contains(sortBean);
					ArrayList<SortBean> selectedList = sortAdapter.selectedList;
					boolean checked;
					if (contains) {
						selectedList.remove(sortBean);
						checked = false;
					} else {
						selectedList.add(sortBean);
						checked = true;
					}
					cb.setChecked(checked);
				} else {
					sortAdapter.listener.onItemClick(sortBean);
				}
				return;
			}
			default: {
				TemplateAdapter templateAdapter = (TemplateAdapter) adapter;
				TemplateAdapter.TemplateViewHolder templateHolder = (TemplateAdapter.TemplateViewHolder) holder;
				TemplateBean templateBean = (TemplateBean) bean;
				if (templateAdapter.editMode) {
					templateAdapter.toggleSelection(templateHolder.cb, templateBean);
				} else {
					ResultListener<TemplateBean> listener = templateAdapter.listener;
					// Only the template branch allows a null listener; the sort branch calls its
					// listener directly.
					if (listener != null) {
						listener.onItemClick(templateBean);
					}
				}
				return;
			}
		}
	}

	public CardClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Object bean, int type) {
		this.type = type;
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}
}
