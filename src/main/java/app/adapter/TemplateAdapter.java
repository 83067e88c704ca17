/*
 * Shows TemplateBeans as ly_item_template cards with a name, a hint and a check box. Selection
 * lives in selectedBeans. Each bind shows the box only while editMode is on and ticks it by list
 * membership. toggleSelection adds or removes a bean and syncs the box. Taps go through a
 * CardClickListener built from this adapter, the holder, the bean and 1.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import my.fav.sort.bean.TemplateBean;

import sort.my.cards.R;

import app.backup.ResultListener;

/**
 * Templates with name and hint. A long press reaches onItemLongClick (which enters select mode);
 * in select mode a tap toggles the template in selectedBeans. The listener may be null.
 */
public final class TemplateAdapter extends RecyclerView.Adapter {
	public Context context;
	public ResultListener<TemplateBean> listener;
	public boolean editMode;
	/**
	 * contains and remove compare with TemplateBean's equals, and a bean is added only when
	 * absent, so the list never holds two equal beans.
	 */
	public ArrayList<TemplateBean> selectedBeans = new ArrayList<>();
	public ArrayList<TemplateBean> list;

	@Override
	public final int getItemCount() {
		return list.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
		TemplateBean bean = list.get(position);
		holder.name.setText(bean.getTemplateName());
		holder.hint.setText(bean.getTemplateHint());
		holder.card.setOnClickListener(new CardClickListener(this, holder, bean, 1));
		// Returning true consumes the long press, so no click follows it; in edit mode, or with no
		// listener, the press is swallowed with no effect.
		holder.card.setOnLongClickListener(v -> {
			if (!editMode && listener != null) {
				listener.onItemLongClick(bean);
			}
			return true;
		});
		// Visibility and checked state are both set on every bind because a recycled holder keeps
		// the values of its previous row.
		holder.cb.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.cb.setChecked(selectedBeans.contains(bean));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.ly_item_template, parent, false);
		return new TemplateViewHolder(view);
	}

	/**
	 * Example: with selectedBeans [A], toggling A leaves [] and toggling B gives [A, B]; the box
	 * is then set from the list, so it always matches membership.
	 */
	public final void toggleSelection(CheckBox cb, TemplateBean bean) {
		if (selectedBeans.contains(bean)) {
			selectedBeans.remove(bean);
		} else {
			selectedBeans.add(bean);
		}
		cb.setChecked(selectedBeans.contains(bean));
	}

	public TemplateAdapter(Context context, ArrayList<TemplateBean> list, ResultListener<TemplateBean> listener) {
		super();
		this.listener = listener;
		this.list = list;
		this.context = context;
	}

	public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
		public MaterialCardView card;
		public TextView name;
		public TextView hint;
		public CheckBox cb;

		public TemplateViewHolder(View itemView) {
			super(itemView);
			card = itemView.findViewById(R.id.item);
			name = itemView.findViewById(R.id.tv_name);
			hint = itemView.findViewById(R.id.tv_content);
			cb = itemView.findViewById(R.id.cb);
		}
	}
}
