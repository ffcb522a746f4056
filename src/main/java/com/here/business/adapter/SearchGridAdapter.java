/*
 * Fills a horizontal RecyclerView with people cards that loop without end. Each bind looks up the
 * item for a position, turns it into JSON and back into the bean type chosen by isActive, then
 * sets the name, the post line and the face picture. The bound position is stored in the row's
 * tag. The click listener built on every bind gets this adapter, so it can map that tag back to an
 * item through getItemAt. Items are passed in from outside; the adapter never changes the list.
 */
package com.here.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.SearchTagBean.HabbyPeoper;
import com.here.business.bean.SearchTagBean.HotPeoper;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;

import java.util.List;

/**
 * Horizontal people list of the search page. It loops: the count is Integer.MAX_VALUE and position
 * p shows item p % size, so the list can be scrolled both ways from the middle. An active list
 * reads its items as HabbyPeoper (icon and name), an inactive one as HotPeoper (name and post).
 */
public class SearchGridAdapter extends RecyclerView.Adapter<SearchGridAdapter.GridHolder> {
	/**
	 * May be null or empty. getItemCount then reports zero rows, so no bind runs and getItemAt is
	 * never reached.
	 */
	private List<Object> items;
	private Context context;
	private boolean isActive;
	OnItemClickListener listener;

	public SearchGridAdapter(List<Object> items, Context context, boolean isActive) {
		this.items = items;
		this.context = context;
		this.isActive = isActive;
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must do
	 * that for the rows on screen to change.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
	}

	/**
	 * The item that a looped position shows.
	 */
	public Object getItemAt(int position) {
		// Maps the virtual position onto the real list. With 5 items, position 12 gives 12 % 5 =
		// 2, the third item. An empty list makes the modulo divide by zero, so it must only be
		// called while getItemCount is non-zero.
		return items.get(position % items.size());
	}

	@Override
	public int getItemCount() {
		// Integer.MAX_VALUE is the row count for any non-empty list, whether it has 1 item or 100;
		// the real size only shows up in getItemAt's modulo.
		return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.search_grid_item, parent, false);
		return new GridHolder(view);
	}

	@Override
	public void onBindViewHolder(GridHolder holder, int position) {
		// The item goes through JSON so it can be read as the bean type of this list.
		String json = JsonUtils.toJson(getItemAt(position));
		// The default head is set before the load starts, so a recycled holder does not keep the
		// previous person's face while the new image arrives.
		holder.img.setImageResource(R.drawable.default_head);
		if (isActive) {
			HabbyPeoper peoper = JsonUtils.fromJson(json, HabbyPeoper.class);
			holder.name.setText(peoper.name);
			holder.company.setVisibility(View.GONE);
			// If an active item has an empty icon, its face is built from the uid in the "s"
			// folder; otherwise the icon address is used as given.
			ImageLoadHelper.displayImage(TextUtils.isEmpty(peoper.icon)
					? FaceUrls.getFaceUrlInFolder(peoper.uid + "", "s") : peoper.icon, holder.img);
		} else {
			HotPeoper peoper = JsonUtils.fromJson(json, HotPeoper.class);
			holder.name.setText(peoper.name);
			holder.company.setVisibility(View.VISIBLE);
			holder.company.setText(peoper.post);
			ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(peoper.uid + "", "s"), holder.img);
		}
		// The position travels in the tag; GridItemClickListener2 reads it back.
		holder.itemView.setTag(position);
		// A new listener object is made on every bind and holds this adapter rather than the item.
		// The clicked item is therefore looked up at click time from the tag and the current list.
		holder.itemView.setOnClickListener(new GridItemClickListener2(this));
	}

	/**
	 * Looks up the three child views once per inflated row; recycled holders reuse them across
	 * binds.
	 */
	static class GridHolder extends RecyclerView.ViewHolder {
		ImageView img;
		TextView name;
		TextView company;

		GridHolder(View view) {
			super(view);
			img = (ImageView) view.findViewById(R.id.search_grid_img);
			name = (TextView) view.findViewById(R.id.search_grid_name);
			company = (TextView) view.findViewById(R.id.search_grid_company);
		}
	}
}
