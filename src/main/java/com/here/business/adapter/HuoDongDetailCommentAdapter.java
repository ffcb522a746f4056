/*
 * Binds event comment rows and opens an action dialog for each row. loadView fills a row from a
 * CommentPerson and wires its action icon. Rows whose c_uid equals UIUtils.getUid() open a
 * SelfReplyOperationDialog, and all others open a ReplyOperationDialog, each handed the listener
 * given to the adapter constructor. Each dialog builds its view in its constructor, creates the
 * Dialog lazily on the first show, and passes button taps to the listener with the row's
 * CommentPerson or cid before dismissing. The HuodongDetail passed to setHuodongDetail sits in a
 * static field shared by every adapter instance, and ReplyOperationDialog reads it to decide
 * whether to show its delete button.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.HuoDongDetailCommentAdapter.ReplyOperationDialog.ReplyOperationListener;
import com.here.business.adapter.HuoDongDetailCommentAdapter.SelfReplyOperationDialog.SelfReplyOperationListener;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.HuodongDetail;
import com.here.business.bean.HuodongDetail.CommentPerson;
import com.here.business.common.UIHelper;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

public class HuoDongDetailCommentAdapter extends
		ModeBaseAdapter<CommentPerson> {
	/**
	 * Passed into every SelfReplyOperationDialog this adapter opens; its callbacks receive the
	 * tapped comment.
	 */
	private SelfReplyOperationListener _mSelfListener;
	/**
	 * Passed into every ReplyOperationDialog this adapter opens, for comments written by other
	 * users.
	 */
	private ReplyOperationListener _mListener;
	/**
	 * Static, so the last value stored by any adapter instance is what every ReplyOperationDialog
	 * sees. It must be set before a dialog is constructed, because Logic reads it during
	 * construction.
	 */
	private static HuodongDetail mHuodongDetal;

	@Override
	public View loadView(int position, View convertView, ViewGroup parent) {
		CommentPerson entity = mList.get(position);
		ViewHolder holder;

		// A new row inflates the layout once and caches its child views in a ViewHolder tag, and a
		// recycled row reuses that tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.huodong_comment, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.c_name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.c_time = (TextView) convertView.findViewById(R.id.time);
			holder.iv_comment = (ImageView) convertView
					.findViewById(R.id.iv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(entity.c_uid, "s"),
				holder.icon);
		holder.c_name.setText(entity.c_name);
		// With r_name "Li" and text "ok", the row reads "回复Li: ok". With an empty or null r_name,
		// only the text is shown.
		if (TextUtils.isEmpty(entity.r_name)) {
			holder.text.setText(entity.text);
		} else {
			holder.text.setText("回复" + entity.r_name + ": " + entity.text);
		}

		holder.c_time.setText(entity.c_time);
		// The click listener is replaced on every bind because a recycled row may last have shown
		// a comment by the other kind of author.
		if (entity.c_uid.equals(UIUtils.getUid())) {
			holder.iv_comment.setOnClickListener(selfActionsClickListener(
					context, _mSelfListener, entity));
		} else {
			holder.iv_comment.setOnClickListener(moreActionsClickListener(
					context, _mListener, entity));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView c_name;
		TextView text;
		TextView c_time;
		ImageView iv_comment;
	}

	public HuoDongDetailCommentAdapter(Context context, List<CommentPerson> data,
			SelfReplyOperationListener selfReplyOperationListener,
			ReplyOperationListener listener) {
		super(context, data);
		// Logs the static detail, which is whatever setHuodongDetail last stored on any instance,
		// and null before the first call.
		LogUtils.d("ZsxActivity", "hdetail adapter:" + mHuodongDetal);
		this._mSelfListener = selfReplyOperationListener;
		this._mListener = listener;
	}

	public void setHuodongDetail(HuodongDetail mHd) {
		mHuodongDetal = mHd;

	}

	/**
	 * Builds a new dialog on each tap. The listener is attached before show, because the dialog's
	 * button handlers call it without a null check.
	 */
	private static OnClickListener moreActionsClickListener(
			final Context context,
			final ReplyOperationListener listener, final CommentPerson entity) {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReplyOperationDialog mReplyOperationDialog = new ReplyOperationDialog(
						context, entity);
				mReplyOperationDialog.setTitle(context
						.getString(R.string.operating_title));
				mReplyOperationDialog.setListener(listener);
				mReplyOperationDialog.show();
			}
		};
	}

	private static OnClickListener selfActionsClickListener(
			final Context context,
			final SelfReplyOperationListener listener, final CommentPerson entity) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelfReplyOperationDialog mSelfReplyOperationDialog = new SelfReplyOperationDialog(
						context, entity);
				mSelfReplyOperationDialog.setTitle(context
						.getString(R.string.operating_title));
				mSelfReplyOperationDialog.setListener(listener);
				mSelfReplyOperationDialog.show();
			}
		};
	}

	/**
	 * Action sheet for a comment written by someone else, offering a super card, a reply, a
	 * report, cancel, and a delete button that Logic may reveal.
	 */
	public static class ReplyOperationDialog {
		private ReplyOperationListener _mListener;
		private Dialog _mTipDlg = null;// 提示框
		private LayoutInflater _mLayoutInflater = null;
		private Context _mContext = null;
		private View _mRootView = null;
		private TextView _mTvTitle = null;
		private LinearLayout _mBtn_supercards = null;// 超级名片
		private LinearLayout _mBtn_reply_comment = null;// 回复留言
		private LinearLayout _mBtn_report = null;// 回复举报
		private LinearLayout _mBtn_cancel = null;// 取消窗口
		private LinearLayout _mBtn_del = null;// 删除按钮
		private CommentPerson commentPerson = null;
		private OnClickListener closeClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};

		public ReplyOperationDialog(Context context, CommentPerson commentPerson) {
			_mContext = context;
			_mLayoutInflater = LayoutInflater.from(_mContext);
			this.commentPerson = commentPerson;
			initDialogLayout();
		}

		/**
		 * Reveals delete only when the event detail's uid string equals the login uid turned into
		 * a string. For example, uid "123" matches a login uid of 123. Otherwise the button keeps
		 * the visibility set in the layout.
		 */
		public void Logic() {
			if (mHuodongDetal != null && mHuodongDetal.uid != null) {
				if (mHuodongDetal.uid.equals(""
						+ AppContext.getApplication().getLoginUid()))
					_mBtn_del.setVisibility(View.VISIBLE);
			}
		}

		private void initDialogLayout() {
			_mRootView = _mLayoutInflater.inflate(
					R.layout.alert_dlg_dy_operat_02, null);

			_mBtn_supercards = (LinearLayout) _mRootView
					.findViewById(R.id.btn_supercards);

			_mBtn_reply_comment = (LinearLayout) _mRootView
					.findViewById(R.id.btn_reply_comment);

			_mBtn_report = (LinearLayout) _mRootView.findViewById(R.id.btn_report);

			_mBtn_cancel = (LinearLayout) _mRootView.findViewById(R.id.btn_cancel);

			_mBtn_del = (LinearLayout) _mRootView.findViewById(R.id.btn_redel);
			_mTvTitle = (TextView) _mRootView
					.findViewById(R.id.alert_progress_title);
			_mRootView.findViewById(R.id.havevein_close_button).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
			// Runs while the constructor is still executing, so the delete button reflects the
			// static detail as it is when the dialog is built.
			Logic();
			_mBtn_report.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Report passes only the comment's cid, while reply and delete pass the whole
					// CommentPerson.
					_mListener.replyReport(commentPerson.cid);
					dismiss();
				}
			});

			_mBtn_supercards.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses first, then opens the super card for the comment's author using
					// the clicked view's context.
					dismiss();
					UIHelper.showSuperCard(v.getContext(), commentPerson.c_uid);
				}
			});

			_mBtn_reply_comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					_mListener.replyComment(commentPerson);
					dismiss();
				}
			});

			_mBtn_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					_mListener.replyDelete(commentPerson);
					dismiss();
				}
			});

			_mBtn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		public void setListener(ReplyOperationListener listener) {
			_mListener = listener;
		}


		/**
		 * The null check only matters if the inflated layout has no title view. setTitle can be
		 * called before show because the view is built in the constructor.
		 */
		public void setTitle(String title) {
			if (null != _mTvTitle) {
				_mTvTitle.setText(title);
			}
		}

		/**
		 * Builds the Dialog only once. _mContext must be an Activity, or the cast throws. The
		 * width is 85% of the screen, so a 1080-pixel-wide screen gives (int)918.0 = 918.
		 */
		public void createDlg() {
			if (null == _mTipDlg) {
				int width = DeviceInfoUtils.getScreenWidth((Activity) _mContext);
				_mTipDlg = new Dialog(_mContext, R.style.AlertDialog);
				_mTipDlg.setContentView(_mRootView);
				_mTipDlg.getWindow().setWindowAnimations(
						R.style.shareDialogWindowAnim);
				WindowManager.LayoutParams lp = _mTipDlg.getWindow().getAttributes();
				lp.width = (int) (width * 0.85);
				lp.gravity = Gravity.CENTER;
				_mTipDlg.getWindow().setAttributes(lp);
			}
		}

		/**
		 * The first show builds the dialog. Calling show while it is already visible does nothing.
		 */
		public void show() {
			createDlg();
			if (null != _mTipDlg && !_mTipDlg.isShowing()) {
				_mTipDlg.show();
			}
		}

		/**
		 * Does nothing if the dialog was never created or is already hidden, so every button can
		 * call it unconditionally.
		 */
		public void dismiss() {
			if (null != _mTipDlg && _mTipDlg.isShowing()) {
				_mTipDlg.dismiss();
			}
		}

		/**
		 * Callbacks run on the button tap, before the dialog dismisses.
		 */
		public interface ReplyOperationListener {
			public void replyDelete(CommentPerson entity);

			public void replyReport(String cid);

			public void replySuperCards();

			public void replyComment(CommentPerson entity);

		}

	}

	/**
	 * Action sheet for the current user's own comment, offering only delete and copy. It does not
	 * read the static event detail, so its delete button always stays as the layout sets it.
	 */
	public static class SelfReplyOperationDialog {
		private SelfReplyOperationListener _mListener;
		private Dialog _mTipDlg = null;// 提示框
		private LayoutInflater _mLayoutInflater = null;
		private Context _mContext = null;
		private View _mRootView = null;
		private TextView _mTvTitle = null;
		private LinearLayout _mBtn_del = null;// 删除按钮
		private LinearLayout _mBtn_copy = null;// 拷贝
		private CommentPerson commentPerson = null;
		private OnClickListener closeClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};

		public SelfReplyOperationDialog(Context context, CommentPerson commentPerson) {
			_mContext = context;
			_mLayoutInflater = LayoutInflater.from(_mContext);
			this.commentPerson = commentPerson;
			initDialogLayout();
		}

		private void initDialogLayout() {
			_mRootView = _mLayoutInflater.inflate(
					R.layout.alert_dlg_dy_operat_03, null);

			_mBtn_del = (LinearLayout) _mRootView.findViewById(R.id.btn_del);

			_mBtn_copy = (LinearLayout) _mRootView.findViewById(R.id.btn_copy);

			_mTvTitle = (TextView) _mRootView
					.findViewById(R.id.alert_progress_title);

			// Both buttons pass the comment to the listener and then dismiss, so setListener must
			// be called before the user can tap.
			_mBtn_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					_mListener.selfDelete(commentPerson);
					dismiss();
				}
			});

			_mBtn_copy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					_mListener.selfCopy(commentPerson);
					dismiss();
				}
			});

			_mRootView.findViewById(R.id.havevein_close_button).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
		}

		public void setListener(SelfReplyOperationListener listener) {
			_mListener = listener;
		}


		public void setTitle(String title) {
			if (null != _mTvTitle) {
				_mTvTitle.setText(title);
			}
		}

		/**
		 * Same lazy construction as ReplyOperationDialog: the context must be an Activity, and the
		 * width is 85% of the screen.
		 */
		public void createDlg() {
			if (null == _mTipDlg) {
				int width = DeviceInfoUtils.getScreenWidth((Activity) _mContext);
				_mTipDlg = new Dialog(_mContext, R.style.AlertDialog);
				_mTipDlg.setContentView(_mRootView);
				_mTipDlg.getWindow().setWindowAnimations(
						R.style.shareDialogWindowAnim);
				WindowManager.LayoutParams lp = _mTipDlg.getWindow().getAttributes();
				lp.width = (int) (width * 0.85);
				lp.gravity = Gravity.CENTER;
				_mTipDlg.getWindow().setAttributes(lp);
			}
		}

		public void show() {
			createDlg();
			if (null != _mTipDlg && !_mTipDlg.isShowing()) {
				_mTipDlg.show();
			}
		}

		public void dismiss() {
			if (null != _mTipDlg && _mTipDlg.isShowing()) {
				_mTipDlg.dismiss();
			}
		}

		/**
		 * Implemented by the screen that owns the adapter and handed to every own-comment dialog.
		 */
		public interface SelfReplyOperationListener {
			public void selfDelete(CommentPerson entity);

			public void selfCopy(CommentPerson entity);
		}

	}

}
