/*
 * Binds TypeBeans by name into ly_item_text rows. Each name gets an ItemClickListener built from
 * this adapter, the bean and 2. switchMode stores the edit flag and rebinds every row. The
 * constructor does not set the listener, so it stays null until a caller assigns the field.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import my.fav.sort.bean.TypeBean;

import sort.my.cards.R;

import app.backup.MenuItemListener;

/**
 * The types of the type sheet. The listener gets every tap; in edit mode it deletes the type.
 */
public final class TypeAdapter extends RecyclerView.Adapter {
	public Context context;
	public MenuItemListener<TypeBean> listener;
	public boolean editMode;
	public ArrayList<TypeBean> list;

	@Override
	public final int getItemCount() {
		return list.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		TypeViewHolder holder = (TypeViewHolder) viewHolder;
		TypeBean bean = list.get(position);
		holder.name.setText(bean.getTypeName());
		// Set anew on each bind, so a recycled row reports the bean it now shows.
		holder.name.setOnClickListener(new ItemClickListener(this, bean, 2));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.ly_item_text, parent, false);
		return new TypeViewHolder(view);
	}

	public final void switchMode(boolean editMode) {
		this.editMode = editMode;
		// notifyDataSetChanged rebinds all rows, so every row's listener is recreated after the
		// mode changes.
		notifyDataSetChanged();
	}

	public TypeAdapter(Context context, ArrayList<TypeBean> list) {
		super();
		this.list = list;
		this.context = context;
	}

	public static final class TypeViewHolder extends RecyclerView.ViewHolder {
		public TextView name;

		public TypeViewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.tv_name);
		}
	}
}
