/*
 * Edits a description kept as an ordered list of KeyValuePair entries, each shown as either an
 * image or a text block with a delete control. add caps the list at ten text and nine picture
 * entries, and every change calls notifyDataSetChanged. Tapping a picture stores its position with
 * setPosition and opens a dialog. From there the user can start a gallery picker or the camera for
 * a result. replacePic then writes a path into the entry at that stored position, so setPosition
 * must come first. Tapping text opens an edit dialog filled with the current text and writes the
 * result back.
 */
package com.here.business.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.OpportunityPostBean.KeyValuePair;
import com.here.business.common.UIHelper;
import com.here.business.component.OpportunityController;
import com.here.business.dialog.OpportunityDialogForInsert;
import com.here.business.ui.common.photo.LocalImageListTableActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.ArrayList;

public class OpportunityDescAdapter extends BaseAdapter {
  
  private ArrayList<KeyValuePair> mData = new ArrayList<KeyValuePair>(); 
  private BaseActivity mContext;
  private OpportunityController mController;
  /**
   * Stays at -1 until a picture is tapped; replacePic reads the entry at this index, so it needs
   * setPosition to have run first.
   */
  private int mCurrentPosition = -1;
  
  public OpportunityDescAdapter(BaseActivity context, ArrayList<KeyValuePair> content) {
    mContext = context;
    // The caller's list is kept as it is, not copied, so edits here show in that list and getData
    // returns the same object; getCount treats a null list as empty.
    mData = content;
    mController = OpportunityController.getInstance();
  }
  
  public void setPosition(int position) {
    mCurrentPosition = position;
  }
  
  @Override
  public int getCount() {
    return mData != null ? mData.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // Returns the position rather than the entry; getData gives access to the entries.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public void add(KeyValuePair obj) {
    if (obj == null) {
      return;
    }
    // An entry with a non-empty pic counts as a picture even if it also has text; it counts as
    // text only when pic is empty.
    int pic = 0, text = 0;
    for (int i = 0; i < mData.size(); i++) {
      KeyValuePair p = mData.get(i);
      if (p != null && !mController.isEmpty(p.pic)) {
        pic++;
        continue;
      }
      if (p != null && !mController.isEmpty(p.text)) {
        text++;
        continue;
      }
    }
    // With ten text entries already present (text 10 > 9), another text is refused with a toast;
    // with nine it is accepted, making ten. Pictures are refused once nine exist, and an object
    // with both fields is checked against both caps.
    if (!mController.isEmpty(obj.text) && text > 9) {
      UIHelper.ToastMessage(mContext, "文字最多添加10个");
      return;
    }
    if (!mController.isEmpty(obj.pic) && pic > 8) {
      UIHelper.ToastMessage(mContext, "图片最多添加9个");
      return;
    }
    mData.add(obj);
    notifyDataSetChanged();
  }
  
  /**
   * Later entries shift down by one; the click listeners rebind with their new positions when
   * notifyDataSetChanged makes the list call getView again.
   */
  public void remove(int position) {
    mData.remove(position);
    notifyDataSetChanged();
  }
  
  /**
   * The path is written into the existing entry in place; a null entry is skipped, but the refresh
   * still runs.
   */
  public void replacePic(String path) {
    KeyValuePair obj = mData.get(mCurrentPosition);
    if (obj != null) {
      obj.pic = path;
    }
    notifyDataSetChanged();
  }
  
  public ArrayList<KeyValuePair> getData() {
    return mData;
  }
  
  @Override
  public View getView(final int position, View v, ViewGroup parent) {
    ViewHolder holder = null;
    if (v != null) {
      holder = (ViewHolder) v.getTag();
    } else {
      v = View.inflate(mContext, R.layout.activity_opportunity_desc_item, null);
      holder = new ViewHolder();
      holder.rlDel = (RelativeLayout) v.findViewById(R.id.rl_oppo_desc_del);
      holder.rlContent = (RelativeLayout) v.findViewById(R.id.rl_oppo_desc_content);
      holder.tvText = (TextView) v.findViewById(R.id.tv_oppo_desc_text);
      holder.ivDel = (ImageView) v.findViewById(R.id.iv_oppo_desc_del);
      holder.ivPic = (ImageView) v.findViewById(R.id.iv_oppo_desc_pic);
      v.setTag(holder);
    }
    // Listeners are cleared and children hidden before binding, so a recycled row shows nothing
    // from its last entry. A null entry, or one with both pic and text empty, stays blank and
    // cannot be clicked.
    holder.rlDel.setOnClickListener(null);
    holder.rlContent.setOnClickListener(null);
    holder.tvText.setVisibility(View.GONE);
    holder.ivDel.setVisibility(View.GONE);
    holder.ivPic.setVisibility(View.GONE);
    
    if (holder != null) {
      KeyValuePair data = mData.get(position);
      if (data == null) {
        return v;
      }
      // When an entry has both, the picture wins and its text is not shown.
      if (!mController.isEmpty(data.pic)) {
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivPic.setVisibility(View.VISIBLE);
        try {
          if (data.pic.startsWith("file://")) {
            UniversalImageLoadTool.disPlayImgSmall(data.pic, holder.ivPic, 0);
          } else {
            if (data.pic.startsWith("http://")) {
              UniversalImageLoadTool.disPlayImgSmall(data.pic, holder.ivPic, 0);
            } else {
              UniversalImageLoadTool.disPlayImgSmall("file://" + data.pic, holder.ivPic, 0);
            }
          }
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
        holder.rlContent.setOnClickListener(makePicOnClickListener(position));
        holder.rlDel.setOnClickListener(makeDelOnClickListener(position));
      } else {
        if (!mController.isEmpty(data.text)) {
          holder.ivDel.setVisibility(View.VISIBLE);
          holder.tvText.setVisibility(View.VISIBLE);
          holder.tvText.setText(data.text);
          holder.rlContent.setOnClickListener(makeTextOnClickListener(position));
          holder.rlDel.setOnClickListener(makeDelOnClickListener(position));
        }
      }
    }
    return v;
  }
  
  public View.OnClickListener makePicOnClickListener(final int position) {
    return new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // The position is stored before the dialog opens, so a later replacePic writes to this
        // entry.
        setPosition(position);
        // 弹出dialog
        OpportunityDialogForInsert mDialog = new OpportunityDialogForInsert(mContext, 
              new OpportunityDialogForInsert.InsertCallback() {
                public void callback(String result) {
                  // A result of Gallery, in any case, opens the image picker limited to one
                  // selection; Camera starts a capture through the controller's InfoMethod when
                  // one exists; any other result does nothing.
                  if ("Gallery".equalsIgnoreCase(result)) {
                    Intent intent = new Intent(mContext, LocalImageListTableActivity.class);
                    intent.putExtra("extra_selcount", 1);
                    intent.putExtra("extra_sel_jump_pages", 1);
                    // Request code 9999 marks the gallery route and 9998 the camera route, so the
                    // activity can tell the two results apart.
                    mContext.startActivityForResult(intent, 9999);
                  } else if ("Camera".equalsIgnoreCase(result)) {
                    try {
                      InfoMethod mMethod = mController.getMethod();
                      if (mMethod != null) {
                        mMethod.startActionCamera(mContext, 9998);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }
          }, 1);
        mDialog.show();
      }
    };
  }
  
  public View.OnClickListener makeDelOnClickListener(final int position) {
    return new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // Removes the entry at the position captured when the row was bound.
        remove(position);
      }
    };
  }
  
  public View.OnClickListener makeTextOnClickListener(final int position) {
    return new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // 弹出dialog
        OpportunityDialogForInsert mDialog = new OpportunityDialogForInsert(mContext, 
              new OpportunityDialogForInsert.InsertCallback() {
                public void callback(String result) {
                  // An empty result leaves the text as it was, so this dialog cannot clear a text
                  // entry.
                  if (!mController.isEmpty(result)) {
                    // This local mData hides the field of the same name, so the list is reached
                    // through OpportunityDescAdapter.this.
                    KeyValuePair mData = OpportunityDescAdapter.this.mData.get(position);
                    if (mData != null) {
                      mData.text = result;
                      notifyDataSetChanged();
                    }
                  }
                  
                }
          }, 2, OpportunityDialogForInsert.Type.DESC);
        // The dialog is filled with the current text before it is shown, so the user edits the
        // text rather than retyping it.
        KeyValuePair mData = OpportunityDescAdapter.this.mData.get(position);
        if (mData != null && !mController.isEmpty(mData.text)) {
          mDialog.setText(mData.text);
        }
        mDialog.show();
      }
    };
  }
  
  public class ViewHolder {
    public RelativeLayout rlDel;
    public RelativeLayout rlContent;
    public TextView tvText;
    public ImageView ivDel;
    public ImageView ivPic;
  }

}
