/*
 * Binds SortBean items to cards inflated from ly_item_card. On every bind it decodes each card's
 * JSON image list and menu content with the shared Gson instance. Clicks and long clicks go
 * through CardClickListener and SortLongClickListener, which read selectMode and selectedList from
 * this adapter. Check box visibility is set only during binding, so a change to selectMode shows
 * on rows as they are rebound. selectedList outlives rebinding and sets each check box's state.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import my.fav.sort.bean.MenuBean;
import my.fav.sort.bean.SortBean;

import sort.my.cards.R;

import app.backup.AppUtils;
import app.backup.GsonHolder;
import app.backup.ResultListener;

public final class SortAdapter extends RecyclerView.Adapter {
	public Context context;
	public ResultListener<SortBean> listener;
	public boolean selectMode;
	/**
	 * Cards picked in select mode; the contains and remove calls on this list rely on SortBean
	 * equality.
	 */
	public ArrayList<SortBean> selectedList = new ArrayList<>();
	public ArrayList<SortBean> list;

	@Override
	public final int getItemCount() {
		return list.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SortViewHolder holder = (SortViewHolder) viewHolder;
		SortBean bean = list.get(position);
		Gson gson = GsonHolder.gson;
		// getImgs must hold a JSON array of strings. Only the first entry is shown, and an empty
		// array leaves the image view as it is.
		List images = gson.fromJson(bean.getCardBean().getImgs(), new StringListType().getType());
		ImageView imageView = holder.imageView;
		if (images.size() > 0) {
			AppUtils.utils.loadThumbnail(imageView, (String) images.get(0));
		}
		List menus = gson.fromJson(bean.getCardBean().getContent(), new MenuListType().getType());
		// The name comes from the first entry and the content from the second, each when present.
		if (menus.size() > 0) {
			holder.name.setText(((MenuBean) menus.get(0)).getMenuContent());
		}
		if (menus.size() > 1) {
			holder.content.setText(((MenuBean) menus.get(1)).getMenuContent());
		}
		TextView sum = holder.sum;
		float number = bean.getNumber();
		// The "0.0" pattern keeps one decimal place and at least one integer digit: 3 shows as
		// "3.0", and 0.25f shows as "0.2" under the default half-even rounding.
		String formatted = new DecimalFormat("0.0").format(Float.valueOf(number));
		sum.setText(formatted);
		holder.card.setOnClickListener(new CardClickListener(this, holder, bean, 0));
		holder.card.setOnLongClickListener(new SortLongClickListener(this, bean));
		CheckBox cb = holder.cb;
		// INVISIBLE, unlike GONE, keeps the box's space, so the row layout does not shift when
		// select mode changes.
		cb.setVisibility(!selectMode ? View.INVISIBLE : View.VISIBLE);
		// The checked state is reset from selectedList on each bind, so a reused holder shows this
		// card's state rather than the previous card's.
		cb.setChecked(selectedList.contains(bean));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.ly_item_card, parent, false);
		return new SortViewHolder(view);
	}

	public SortAdapter(Context context, ArrayList<SortBean> list, ResultListener<SortBean> listener) {
		super();
		this.listener = listener;
		this.list = list;
		this.context = context;
	}

	public static final class SortViewHolder extends RecyclerView.ViewHolder {
		public MaterialCardView card;
		public ImageView imageView;
		public TextView sum;
		public TextView name;
		public TextView content;
		public CheckBox cb;

		public SortViewHolder(View itemView) {
			super(itemView);
			card = itemView.findViewById(R.id.item);
			imageView = itemView.findViewById(R.id.img);
			sum = itemView.findViewById(R.id.tv_sum);
			name = itemView.findViewById(R.id.tv_name);
			content = itemView.findViewById(R.id.tv_content);
			cb = itemView.findViewById(R.id.cb);
		}
	}
}
