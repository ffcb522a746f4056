/*
 * Builds three pop-up menus for a feed item and its comments: a drop-down anchored under a view
 * for the item itself, and two centred dialogs for comments. Each class inflates its own layout,
 * decides which buttons to reveal by comparing stored uids with the logged-in uid, and wires each
 * button to a callback on a listener interface the caller supplies. The drop-down is shown as soon
 * as it is constructed. The two comment dialogs build their window lazily on the first show().
 * Every button handler calls its listener without a null check, so setListener has to run before
 * the user can tap anything.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews;
import com.here.business.common.UIHelper;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.LogUtils;

public class DynamicOperationDialog {

	
	
	/**
	 * Drop-down menu for one feed item. The constructor inflates and shows it at once, below the
	 * anchor view passed as right.
	 */
	public static class DynOperationDialog {

		private static final String TAG = "DynOperationDialog";

		/**
		 * Each method is fired by the matching button. After collect, copy, edit and pin callbacks
		 * the popup dismisses itself; after delete and report it stays open unless the listener
		 * closes it.
		 */
		public interface DynOperationListener {
			public void collect();// 收藏

			public void dynamicDeltailsDelete();// 删除

			public void dynamicCopy();// 复制

			public void dynamicZding();// 置顶or苍蝇顶

			public void dynamicEdit();// 编辑

			public void report();// 举报
		}

		/**
		 * Either the popup handed to the constructor, which createDlg reuses with the new content,
		 * or null, in which case createDlg creates one.
		 */
		private PopupWindow _mTipDlg = null;
		private LayoutInflater _mLayoutInflater = null;
		private Context _mContext = null;
		private View _mRootView = null;
		private TextView _mTvTitle = null;
		private PublicEntityComponent.UsersDynamicDeltails _mUsersDynamicDeltails = null;
		/**
		 * Stays -1 when no objects array is given, which keeps the pin button hidden because only
		 * 0 and 1 reveal it.
		 */
		private Integer _mRole = -1;

		

		private DynOperationListener _mListener;
		/**
		 * Anchor for showAsDropDown; its measured width also sizes a newly created popup.
		 */
		private  View right;// 右边按钮

		public DynOperationDialog(Context context,
				PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails,
				String[] objects,  View right, PopupWindow pop) {
			_mContext = context;
			_mLayoutInflater = LayoutInflater.from(_mContext);
			_mUsersDynamicDeltails = usersDynamicDeltails;
			if (objects != null) {
				// Only the first element is read. A non-numeric string throws
				// NumberFormatException, and an empty array throws ArrayIndexOutOfBoundsException.
				_mRole = Integer.parseInt(objects[0]);
				LogUtils.d("_mIsAdmin:" + _mRole);
			}
			
			this.right = right;
			_mTipDlg = pop;
			// The layout must be inflated first, because createDlg installs _mRootView as the
			// popup content.
			initDialogLayout();
			createDlg();// 显示弹出框
		}

		private void initDialogLayout() {
			_mRootView = _mLayoutInflater.inflate(
					R.layout.alert_dlg_dy_operat_01, null);
			// 设置标题
			_mTvTitle = (TextView) _mRootView
					.findViewById(R.id.alert_progress_title);

			/**
			 * 根据uid 显示删除 和举报
			 */
			if (_mUsersDynamicDeltails.uid.equals("" + AppContext.getApplication()
							.getLoginUid())) {
				// Reached when the item's uid equals the login uid turned into text, e.g. uid "42"
				// with login uid 42. The owner gets delete and its paired view, plus edit unless
				// the subtype is excluded below.
				_mRootView.findViewById(R.id.btn_operating_del).setVisibility(
						View.VISIBLE);
				_mRootView.findViewById(R.id.btn_operating_delde).setVisibility(
						View.VISIBLE);
				
				/**
				 * 根据type显示编辑
				 */
				if (TextUtils.equals(_mUsersDynamicDeltails.subtype, "9003") || 
						TextUtils.equals(_mUsersDynamicDeltails.subtype, "8023") ||
						TextUtils.equals(_mUsersDynamicDeltails.subtype, "1201") ||
						TextUtils.equals(_mUsersDynamicDeltails.subtype, "8008")) {
					
				} else {
					// Edit is offered unless the subtype is one of the four listed codes. For
					// example, subtype "1201" leaves edit hidden, while "1202" shows it.
					_mRootView.findViewById(R.id.btn_operating_edit).setVisibility(
							View.VISIBLE);
					_mRootView.findViewById(R.id.btn_operating_editde).setVisibility(
							View.VISIBLE);
				}
				
			} else {
				// Anyone who is not the owner gets report instead of delete and edit.
				_mRootView.findViewById(R.id.btn_operating_report)
						.setVisibility(View.VISIBLE);
				_mRootView.findViewById(R.id.btn_operating_reportde)
				.setVisibility(View.VISIBLE);
			}

			// Roles 0 and 1 reveal the pin button. Any other value, including the default -1,
			// leaves it as the layout defines it.
			if (_mRole == 0 || _mRole == 1) {
				_mRootView.findViewById(R.id.btn_operating_zhiding)
						.setVisibility(View.VISIBLE);
				_mRootView.findViewById(R.id.btn_operating_zhidingde)
				.setVisibility(View.VISIBLE);
				// A themeflag of "1" selects the operating_czding label. A null or any other value
				// selects operating_zding.
				if (_mUsersDynamicDeltails.themeflag != null
						&& _mUsersDynamicDeltails.themeflag.equals("1")) {
						((TextView) _mRootView
								.findViewById(R.id.btn_operating_zhiding))
								.setText(R.string.operating_czding);
				}else{
					((TextView) _mRootView
							.findViewById(R.id.btn_operating_zhiding))
							.setText(R.string.operating_zding);
				}
				LogUtils.d("_mBtn_zhiding:" + _mRole);
			}else{
				LogUtils.d("_mBtn_zhiding else:" + _mRole);
			}
			
			// A collection_state of "1" swaps in the other collect label; otherwise the layout's
			// text stays. A null value here would throw NullPointerException.
			if (_mUsersDynamicDeltails.collection_state.equals("1")) { // 收藏状态
				((TextView) _mRootView
						.findViewById(R.id.btn_operating_collect))
						.setText(R.string.havevein_dynamic_user_details_keep_cal);
			}

			// Opens the author's feed, then passes the context to UIHelper.unfinish. The context
			// must therefore be an Activity, or the cast throws ClassCastException. The popup is
			// not dismissed here.
			_mRootView.findViewById(R.id.btn_operating_all).setOnClickListener(
					new View.OnClickListener() { // 所有列表

						public void onClick(View v) {
							ActivityLauncher.startUserFeed(_mContext, _mUsersDynamicDeltails.uid,
									_mUsersDynamicDeltails.name);
							UIHelper.unfinish((Activity)_mContext);
						}
					});
			// Checks ownership again at tap time: the owner's tap triggers the delete callback,
			// and anyone else's triggers report.
			_mRootView.findViewById(R.id.btn_operating_report)
			.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					/**
					 * 根据uid判断是否是个人 删除动态
					 */
					if (_mUsersDynamicDeltails.uid.equals(""
							+ AppContext.getApplication().getLoginUid())) {
						_mListener.dynamicDeltailsDelete();
					} else {
						_mListener.report();
					}
				}
			});
			_mRootView.findViewById(R.id.btn_operating_del).setOnClickListener(
					new View.OnClickListener() {// 删除

						public void onClick(View v) {
							_mListener.dynamicDeltailsDelete();
						}
					});
			// Only closes the popup; no listener method is called.
			_mRootView.findViewById(R.id.btn_operating_cancel).setOnClickListener(
					new View.OnClickListener() { // 取消

						public void onClick(View v) {
							_mTipDlg.dismiss();
						}
					});
			_mRootView.findViewById(R.id.btn_operating_collect).setOnClickListener(
					new View.OnClickListener() { // 收藏

						public void onClick(View v) {
							_mListener.collect();
							_mTipDlg.dismiss();
						}
					});
			_mRootView.findViewById(R.id.btn_operating_copy).setOnClickListener(
					new View.OnClickListener() { // 复制
						public void onClick(View v) {
							_mListener.dynamicCopy();
							_mTipDlg.dismiss();
						}
					});
			_mRootView.findViewById(R.id.btn_operating_edit).setOnClickListener(
					new View.OnClickListener() { // 编辑
						public void onClick(View v) {
							_mListener.dynamicEdit();
							_mTipDlg.dismiss();
						}
					});
			_mRootView.findViewById(R.id.btn_operating_zhiding)
					.setOnClickListener(new View.OnClickListener() { // 置顶or苍蝇顶
						public void onClick(View v) {
							_mListener.dynamicZding();
							_mTipDlg.dismiss();
						}
					});
		}

		/**
		 * Must be called before any button is tapped, since every handler dereferences _mListener
		 * directly.
		 */
		public void setListener(DynOperationListener listener) {
			_mListener = listener;

		}

		/**
		 * Has an effect only if the layout contains the title view; otherwise the call is ignored.
		 */
		public void setTitle(String title) {
			if (_mTvTitle != null)
				_mTvTitle.setText(title);
		}

		public void createDlg() {// 弹出框
			// With no popup supplied, the width comes from the anchor's measured width, which is 0
			// if the anchor has not been measured yet. The screen-width result is not used.
			if (_mTipDlg == null) {
				DeviceInfoUtils
						.getScreenWidth(((Activity) _mContext));
				_mTipDlg = new PopupWindow(_mRootView, right.getMeasuredWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				_mTipDlg.setContentView(_mRootView);
			}

			// A background drawable is set so that PopupWindow can detect and dismiss on touches
			// outside its content.
			_mTipDlg.setBackgroundDrawable(new BitmapDrawable());
			_mTipDlg.setFocusable(true);
			_mTipDlg.setOutsideTouchable(true);
			_mTipDlg.setTouchable(true);
			_mTipDlg.showAsDropDown(right);
			 // Touches reaching the content view itself, rather than consumed by a child button,
			 // drop focus and dismiss the popup. Returning true consumes them.
			 _mTipDlg.getContentView().setOnTouchListener(new View.OnTouchListener() {
			
			 @Override
			 public boolean onTouch(View arg0, MotionEvent arg1) {
				 _mTipDlg.setFocusable(false);
			 _mTipDlg.dismiss();//隐藏窗口，
			 return true;
			 }
			
			 });
		}

		/**
		 * Exposes the window so a later constructor call can take it as its pop argument.
		 */
		public PopupWindow getPop() {
			return _mTipDlg;
		}

		public void dismiss() {
			if (_mTipDlg != null && _mTipDlg.isShowing()) {
				_mTipDlg.dismiss();
			}
		}

	}
	
	
	// 主体为自己的评论时弹出
	public static class SelfReplyOperationDialog{
		/**
		 * Null until the first createDlg or show call builds it.
		 */
		private Dialog _mTipDlg = null;
		private LayoutInflater _mLayoutInflater = null;
		private Context _mContext = null;
		private View _mRootView = null;
		private TextView _mTvTitle = null;
		private LinearLayout _mBtn_del = null; // 删除
		private LinearLayout _mBtn_copy = null; // 复制
		private 	Reviews _mReviews = null;
		public interface SelfReplyOperationListener {
			public void selfDelete(Reviews reviews);// 删除
			public void selfCopy(Reviews reviews);// 复制
		}
		private SelfReplyOperationListener _mListener;
		/**
		 * Unlike the feed-item menu, construction only prepares the views; nothing appears until
		 * show().
		 */
		public SelfReplyOperationDialog(Context context,Reviews reviews) {
			_mContext = context;
			_mLayoutInflater = LayoutInflater.from(_mContext);
			_mReviews = reviews;
			initDialogLayout();
		}
		private void initDialogLayout() {
			_mRootView = _mLayoutInflater.inflate(
					R.layout.alert_dlg_dy_operat_03, null);
			_mBtn_del = (LinearLayout) _mRootView.findViewById(R.id.btn_del);
			_mBtn_copy = (LinearLayout) _mRootView.findViewById(R.id.btn_copy);
			// 设置标题
			_mTvTitle = (TextView) _mRootView
					.findViewById(R.id.alert_progress_title);
			
			
			// The review given to the constructor is passed to the callback before the dialog
			// closes.
			_mBtn_del.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					_mListener.selfDelete(_mReviews);
					dismiss();
					
				}
			});
			
			_mBtn_copy.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					_mListener.selfCopy(_mReviews);
					dismiss();
					
				}
			});
			
			_mRootView.findViewById(R.id.havevein_close_button)
			.setOnClickListener(closeClickListener);
		}

		/**
		 * Builds the dialog only on the first call; later calls do nothing. Its width is 85% of
		 * the screen, e.g. 1080 px gives (int)(1080 * 0.85) = 918, and the context must be an
		 * Activity for the cast.
		 */
		public void createDlg() {
			if (_mTipDlg == null) {
				int width = DeviceInfoUtils
						.getScreenWidth(((Activity) _mContext));
				_mTipDlg = new Dialog(_mContext, R.style.AlertDialog);
				_mTipDlg.setContentView(_mRootView);

				_mTipDlg.getWindow().setWindowAnimations(
						R.style.shareDialogWindowAnim);
				WindowManager.LayoutParams lp = _mTipDlg.getWindow()
						.getAttributes();
				lp.width = (int) (width * (0.85));

				 lp.gravity=Gravity.CENTER;

				_mTipDlg.getWindow().setAttributes(lp);

			}
		}

		/**
		 * Builds the dialog if needed and shows it only when it is not already visible, so
		 * repeated calls do not show it twice.
		 */
		public void show() {
			createDlg();
			if (_mTipDlg != null && !_mTipDlg.isShowing())
				_mTipDlg.show();
		}

		public void dismiss() {
			if (_mTipDlg != null && _mTipDlg.isShowing()) {
				// Writes to standard output each time a visible dialog is closed.
				System.out.println("dismiss");
				_mTipDlg.dismiss();
			}
		}

		public void setListener(SelfReplyOperationListener listener) {
			_mListener = listener;

		}

		public void setTitle(String title) {
			if (_mTvTitle != null)
				_mTvTitle.setText(title);
		}

		/**
		 * Instance field initializers run before the constructor body, so this listener already
		 * exists when initDialogLayout attaches it to the close button.
		 */
		private View.OnClickListener closeClickListener = new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		};
	}
	
	
	
	// 评论详情时弹出
	public static class ReplyOperationDialog {
		/**
		 * Menu for a comment in a detail view: profile, reply, report, cancel and, for the owner
		 * of the feed item, delete.
		 */
		private Dialog _mTipDlg = null;
		private LayoutInflater _mLayoutInflater = null;
		private Context _mContext = null;
		private View _mRootView = null;
		private TextView _mTvTitle = null;
		private LinearLayout _mBtn_supercards = null; // 个人资料
		private LinearLayout _mBtn_reply_comment = null; // 回复
		private LinearLayout _mBtn_report = null; // 举报
		private LinearLayout _mBtn_cancel = null; // 取消
		private LinearLayout _mBtn_del = null; // 删除
		private 	Reviews _mReviews = null;
		private PublicEntityComponent.UsersDynamicDeltails _mUDDeltails = null;

		public interface ReplyOperationListener {
			public void replySuperCards();// 个人资料

			public void replyComment(Reviews reviews);// 回复

			public void replyReport(String cid);// 举报

			public void replyDelete(Reviews reviews);// 删除
		}

		private ReplyOperationListener _mListener;

		/**
		 * mUDDeltails is the feed item the comment belongs to; its uid, not the comment's, decides
		 * whether delete is offered.
		 */
		public ReplyOperationDialog(Context context,Reviews reviews,PublicEntityComponent.UsersDynamicDeltails mUDDeltails) {
			_mContext = context;
			_mLayoutInflater = LayoutInflater.from(_mContext);
			_mReviews = reviews;
			_mUDDeltails =mUDDeltails;
			initDialogLayout();
		}
		/**
		 * Reveals delete when the feed item's uid matches the login uid. It needs _mBtn_del to be
		 * assigned already, which is why initDialogLayout calls it only after the findViewById
		 * calls.
		 */
		public void Logic(){
			if (_mUDDeltails.uid.equals(""
					+ AppContext.getApplication().getLoginUid())) {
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

			// 设置标题
			_mTvTitle = (TextView) _mRootView
					.findViewById(R.id.alert_progress_title);
			_mRootView.findViewById(R.id.havevein_close_button)
					.setOnClickListener(closeClickListener);
			Logic();

			_mBtn_report.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Passes only the comment's cid, not the whole review.
					_mListener.replyReport(_mReviews.cid);
					dismiss();

				}
			});

			_mBtn_supercards.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Closes the dialog first, then opens the profile for the comment author's
					// c_uid using the clicked view's context, and only then notifies the listener.
					dismiss();
					UIHelper.showSuperCard(v.getContext(),
							_mReviews.c_uid);
					_mListener.replySuperCards();
				}
			});
			_mBtn_reply_comment.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					_mListener.replyComment(_mReviews);
					dismiss();
				}
			});
			_mBtn_del.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					_mListener.replyDelete(_mReviews);
					dismiss();

				}
			});
			_mBtn_cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
				}
			});

		}

		/**
		 * Same lazy construction as in SelfReplyOperationDialog: it runs once, with a centred
		 * window 85% of the screen width, and the context must be an Activity.
		 */
		public void createDlg() {
			if (_mTipDlg == null) {
				int width = DeviceInfoUtils
						.getScreenWidth(((Activity) _mContext));
				_mTipDlg = new Dialog(_mContext, R.style.AlertDialog);
				_mTipDlg.setContentView(_mRootView);

				_mTipDlg.getWindow().setWindowAnimations(
						R.style.shareDialogWindowAnim);
				WindowManager.LayoutParams lp = _mTipDlg.getWindow()
						.getAttributes();
				lp.width = (int) (width * (0.85));

				 lp.gravity=Gravity.CENTER;

				_mTipDlg.getWindow().setAttributes(lp);

			}
		}

		/**
		 * Calls createDlg on every show, but the window is built only once and shown only when
		 * hidden.
		 */
		public void show() {
			createDlg();
			if (_mTipDlg != null && !_mTipDlg.isShowing())
				_mTipDlg.show();
		}

		public void dismiss() {
			if (_mTipDlg != null && _mTipDlg.isShowing()) {
				_mTipDlg.dismiss();
			}
		}

		public void setListener(ReplyOperationListener listener) {
			_mListener = listener;

		}

		public void setTitle(String title) {
			if (_mTvTitle != null)
				_mTvTitle.setText(title);
		}

		/**
		 * Assigned by a field initializer, so it is set before the constructor calls
		 * initDialogLayout.
		 */
		private View.OnClickListener closeClickListener = new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		};
	}
	
}
