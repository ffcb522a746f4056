/*
 * List adapter for SearchFriendsActivity that shows DBFriendship rows using the item_contact_main
 * layout. newView only inflates a row and bindView fills it for a position. Both branches of
 * bindView set the position, city and shared views explicitly, so a row never keeps state from an
 * earlier bind. A null item is drawn as a fixed group entry. A real friendship gets its avatar
 * from a face URL built from the uid, plus its name and post. getItems gives callers the list held
 * by the base adapter.
 */
package com.here.business.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.db.DBFriendship;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.StringUtils;

import java.util.List;

class FriendSearchAdapter extends BaseListAdapter<DBFriendship> {
    final SearchFriendsActivity activity;

    public FriendSearchAdapter(SearchFriendsActivity activity, Context context,
            List<DBFriendship> items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the returned row itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_contact_main, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, int position) {
        DBFriendship friendship = getItem(position);
        // A null item at this position is shown as a fixed entry with the map clue icon and a
        // hard-coded label, not as a friend.
        if (friendship == null) {
            ImageView head = (ImageView) view.findViewById(R.id.iv_head_icon);
            head.setImageResource(R.drawable.map_clue_icon);

            TextView name = (TextView) view.findViewById(R.id.tv_name);
            name.setText("我的群");

            View position_txt = view
                    .findViewById(R.id.tv_position_tag);
            position_txt.setVisibility(View.GONE);

            View city = view.findViewById(R.id.tv_city);
            city.setVisibility(View.GONE);

            View shared = view.findViewById(R.id.tv_shared);
            shared.setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.iv_head_icon);
            // Failures while building the face URL or loading the image are printed and swallowed,
            // so the row still gets its name and post.
            try {
                ImageLoader2.displayFaceImage(imageView, FaceUrls
                        .getFaceUrlInFolder(friendship.getUid(),
                                "s"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            name.setText(friendship.getName());

            // An empty post hides the position tag. Otherwise the tag is made visible again,
            // because an earlier bind of this row may have hidden it.
            if (StringUtils.isEmpty(friendship.getPost())) {
                view.findViewById(R.id.tv_position_tag).setVisibility(View.GONE);
            } else {
                TextView post = (TextView) view
                        .findViewById(R.id.tv_position_tag);
                post.setText(friendship.getPost());
                post.setVisibility(View.VISIBLE);
            }
            View city = view.findViewById(R.id.tv_city);
            city.setVisibility(View.GONE);

            View shared = view.findViewById(R.id.tv_shared);
            shared.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the base adapter's items field itself, so callers read and can change the same list
     * the adapter draws from.
     */
    public List<DBFriendship> getItems() {
        return items;
    }

}
