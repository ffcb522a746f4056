/*
 * Adapts a list of chat records into image cells for the chat images screen, inflating one cell
 * layout per row and loading each record's data field as an image through ImageLoadHelper.
 */
package com.here.business.ui.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.utils.ImageLoadHelper;

import java.util.List;

class ChatImagesAdapter extends BaseListAdapter<DBChat> {

    final ChatImagesActivity activity;
    
    public ChatImagesAdapter(ChatImagesActivity activity, Context context, List<DBChat> datas) {
        super(context, datas);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        return getInflater().inflate(R.layout.item_chat_images_view, parent, false);
    }

    @Override
    public void bindView(View convertView, Context context, int position) {
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_Image);
        DBChat mChat = getItem(position);
        String imgUri ;
        String url = mChat.getData();
        if(url.startsWith("http")) {
            imgUri = url;
        }else {
            imgUri = "file://"+url;
        }
        ImageLoadHelper.displayImage(imgUri,ivIcon);
    }

}
