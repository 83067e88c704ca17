/*
 * Binds a list of strings to ly_item_text rows, one TextView each. On every bind the text is set
 * and an ItemClickListener is attached, built from this adapter, the row's string and 1. The list
 * is held by reference, not copied, so changes made by the caller show once the adapter is
 * notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sort.my.cards.R;

import app.backup.MenuItemListener;

/**
 * A list of names (the backups' base names); a tap hands the name to the listener.
 */
public final class StringAdapter extends RecyclerView.Adapter {
	public Context context;
	public MenuItemListener<String> listener;
	public ArrayList<String> list;

	@Override
	public final int getItemCount() {
		return list.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		StringViewHolder holder = (StringViewHolder) viewHolder;
		String name = list.get(position);
		holder.name.setText(name);
		// A new listener is set on each bind because a recycled holder comes back showing a
		// different string.
		holder.name.setOnClickListener(new ItemClickListener(this, name, 1));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself.
		View view = LayoutInflater.from(context).inflate(R.layout.ly_item_text, parent, false);
		return new StringViewHolder(view);
	}

	public StringAdapter(Context context, ArrayList<String> list, MenuItemListener<String> listener) {
		super();
		this.listener = listener;
		this.list = list;
		this.context = context;
	}

	public static final class StringViewHolder extends RecyclerView.ViewHolder {
		public TextView name;

		public StringViewHolder(View itemView) {
			super(itemView);
			// Looked up once per holder, so binding needs no findViewById.
			name = itemView.findViewById(R.id.tv_name);
		}
	}
}
