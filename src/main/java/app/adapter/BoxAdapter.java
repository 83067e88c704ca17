/*
 * Binds a list of BoxBean items to box cards inflated from ly_item_box and held by BoxViewHolder.
 * Each bind loads the thumbnail, card colour, hint and name. It then attaches listeners that send
 * image taps to the listener's onItemClick and card taps to its onItemLongClick. The adapter keeps
 * the list it was given, so the item count always follows that list's current size.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.fav.sort.bean.BoxBean;

import sort.my.cards.R;

import app.backup.AppUtils;
import app.backup.ResultListener;

public final class BoxAdapter extends RecyclerView.Adapter {
	public Context context;
	public ResultListener<BoxBean> listener;
	public ArrayList<BoxBean> list;

	@Override
	public final int getItemCount() {
		return list.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		BoxViewHolder holder = (BoxViewHolder) viewHolder;
		BoxBean bean = list.get(position);
		ImageView imageView = holder.imageView;
		// imgRes holds the image path and the card colour, separated by ';'.
		List parts = Arrays.asList(bean.getImgRes().split(";"));
		// The thumbnail loads only when imgRes contains "content" somewhere; otherwise the image
		// view is left as it is.
		if (bean.getImgRes().contains("content")) {
			AppUtils.utils.loadThumbnail(imageView, (String) parts.get(0));
		}
		holder.card.setCardBackgroundColor(Integer.parseInt((String) parts.get(1)));
		holder.tvhint.setText(bean.getBoxHint());
		holder.name.setText(bean.getBoxName());
		// The image tap reaches onItemClick and the card tap reaches onItemLongClick.
		holder.imageView.setOnClickListener(new ActionClickListener(this, bean, 0));
		holder.card.setOnClickListener(new ItemClickListener(this, bean, 0));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With attachToRoot false, RecyclerView attaches the row itself, while the parent still
		// supplies layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.ly_item_box, parent, false);
		return new BoxViewHolder(view);
	}

	public BoxAdapter(Context context, ArrayList<BoxBean> list, ResultListener<BoxBean> listener) {
		super();
		this.listener = listener;
		this.list = list;
		this.context = context;
	}

	/**
	 * Looks up the child views once per holder, so binding does no findViewById calls.
	 */
	public static final class BoxViewHolder extends RecyclerView.ViewHolder {
		public MaterialCardView card;
		public ImageView imageView;
		public TextView name;
		public TextView tvhint;

		public BoxViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.img);
			name = itemView.findViewById(R.id.tvname);
			tvhint = itemView.findViewById(R.id.tvhint);
			card = itemView.findViewById(R.id.card);
		}
	}
}
