/*
 * Turns a mixed list of hint entries and stored chat messages into list rows, and drives
 * voice-message playback inside those rows. getItemViewType classifies each item by sender and
 * message type; for recommend messages it also uses the chatType inside the message's JSON data.
 * getView then hands the item to the matching ChatMessageViews builder. The playAudio and
 * switchAudio methods work together through static fields that remember the playing message, its
 * icon and the last tapped position, and they save the playing flag through FinalDb. The
 * constructor resets part of that static state, so the newest adapter's values replace those of
 * earlier ones.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.db.DBChat;
import com.here.business.component.ChatMessageViews;
import com.here.business.component.ChatShareHelper;
import com.here.business.config.StoragePaths;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.IMessage.RecContact;
import com.here.business.parser.EmoticonSpanner;
import com.here.business.ui.haveveins.HaveveinShowPicturePreviewActivity;
import com.here.business.ui.messages.BaseChatActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.RecorderCallback;
import com.here.business.utils.UIUtils;
import com.here.business.utils.VoiceRecorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for one chat's message list. Items are either ChatAdapter.HintItem or DBChat.
 * getItemViewType maps each item to a numeric type, and getView builds the view for that type.
 * Most playback fields are static, so they are shared by every instance.
 */
public class ChatAdapter extends BaseAdapter {
	/**
	 * Static, so the card loaded by the most recently constructed adapter replaces the one loaded
	 * by any earlier adapter.
	 */
	public static SuperCardFirstResult selfInfo;
	protected List<Object> items;
	public LayoutInflater inflater;
	public Context context;

	public BaseChatActivity chatActivity;

	FinalDb dbHelper;
	String chatId;

	/**
	 * Animation of the playing voice icon, taken from the tapped icon's drawable; both switchAudio
	 * methods stop it first.
	 */
	public static AnimationDrawable animDrawable = null;
	public static int selectedIndex = 0;
	public static Integer selectedId = 0;
	public static ImageView playingImageView;
	public PopupWindow popupWindow;
	public static LinearLayout playingLayout = null;
	/**
	 * Message whose animation flag the next switchAudio call writes back to the database as false.
	 */
	public static DBChat playingChat = null;
	public static boolean isAudioPlaying = false;
	/**
	 * Icon views of the current voice message: playAudioRight stores its icon in leftIconView and
	 * playAudioLeft stores its icon in rightIconView, and the switch methods restore them to
	 * icon_say2 and icon_say respectively.
	 */
	public static ImageView leftIconView = null;
	public static ImageView rightIconView = null;

	/**
	 * Static caches shared by every adapter; the constructor empties itemsByType and cachedItems
	 * through clearCaches.
	 */
	public static Map<Integer, List<Object>> itemsByType = new TreeMap<Integer, List<Object>>();
	public static TreeMap<Integer, List<Object>> cachedItems = new TreeMap<Integer, List<Object>>();
	public static Map<Integer, View> cachedViews = new TreeMap<Integer, View>();

	private int viewCounter = 0;
	public int defaultType = 3;
	public int currentViewType;
	/**
	 * Passed as the type argument of the bubble setters: 0 (rightViewType) selects
	 * icon_demai_chat_bg1 and 1 (leftViewType) selects icon_demai_chat_bg_right1.
	 */
	public int rightViewType = 0;
	public int leftViewType = 1;
	/**
	 * Must stay greater than every non-negative value getItemViewType returns; the largest of
	 * those is 32.
	 */
	public final int viewTypeCount = 34;
	int offset = 0;
	boolean hasHeader = false;

	/**
	 * Bubble of the voice message last passed to playAudioLeft or playAudioRight; the switch
	 * methods repaint it.
	 */
	public LinearLayout currentLayout;
	/**
	 * Set at the start of each getView call so the error log can serialize the item that failed.
	 */
	public Object currentItem;

	public boolean isSelecting = false;
	int screenWidth;
	int screenHeight;

	public Handler handler = new ChatAdapterHandler(this);

	public String currentUid;
	public ListView listView;

	/**
	 * URLs the picture preview pages through; openPicturePreview looks up the tapped picture's
	 * index in this list.
	 */
	public List<String> imageUrls = new ArrayList<String>();

	/**
	 * Static position of the last tapped voice message; when a tap has the same position, the
	 * playAudio methods toggle playback instead of restarting it.
	 */
	public static int lastPosition = 0;
	public static int lastType = 0;
	public static boolean isAnimating = false;

	/**
	 * Passed to VoiceRecorder.start on every playback so playback events come back to this
	 * adapter.
	 */
	public RecorderCallback playListener = new ChatAdapterAudioListener(this);
	public InfoMethod infoMethod = new InfoMethod();

	public ChatAdapter(List<Object> mItems, Context ct, FinalDb dbHelper,
			String chatId, ListView listView) {
		// ct must be a BaseChatActivity, because it is cast to Activity here and to
		// BaseChatActivity below; any other Context throws ClassCastException.
		screenWidth = DeviceInfoUtils.getScreenWidth((Activity) ct);
		screenHeight = DeviceInfoUtils.getScreenHeight((Activity) ct);
		items = mItems;
		this.context = ct;
		chatActivity = (BaseChatActivity) ct;
		this.dbHelper = dbHelper;
		this.chatId = chatId;
		currentUid = AppContext.getInstance().getLoginUser().getUid();
		inflater = LayoutInflater.from(ct);
		// Resets static state left by a previous adapter before this chat's rows are built.
		clearCaches();
		this.listView = listView;
		// Reads the card file on the constructing thread before the adapter is returned.
		loadSuperCard();
	}

	/**
	 * Loads the cached card JSON from disk into the static selfInfo, which every adapter
	 * shares.
	 */
	private void loadSuperCard() {
		String cardJson = FileUtils.readFile(context, StoragePaths.getUrlDir(context)
				+ "/" + "cardinfo" + ".data");
		selfInfo = JsonUtils.fromJson(cardJson, SuperCardFirstResult.class);
		EmoticonSpanner.getInstance(context).setImageSize(18);
	}

	/**
	 * Empties the static type caches, zeroes the selection, and drops the playing layout and image
	 * view; the other static playback fields keep their values.
	 */
	private void clearCaches() {
		cachedItems.clear();
		itemsByType.clear();
		selectedIndex = 0;
		selectedId = 0;
		playingLayout = null;
		playingImageView = null;
	}

	/**
	 * Maps an item to a row type: 0 for a HintItem, one set of numbers for messages sent by the
	 * login user, paired numbers for other senders, and -1 when no rule matches.
	 */
	@Override
	public int getItemViewType(int position) {
		Object obj = items.get(position);
		if (obj instanceof HintItem) {
			return 0;
		}

		// Every item that is not a HintItem must be a DBChat, or this cast throws.
		DBChat chat = (DBChat) obj;
		String type = chat.getType();

		// The sender test uses UIUtils.getLoginUid(), while the demaicontact branch below compares
		// against currentUid, which the constructor read.
		if (TextUtils.equals(UIUtils.getLoginUid(), chat.getUid())) {
			if (type.equals("text")) {
				return 1;
			} else if (type.equals("pic")) {
				return 2;

			} else if (type.equals("audio")) {
				return 3;

			} else if (type.equals("location")) {
				return 18;
			} else if (type.equals("recommend")) {
				// If parsing fails, object stays null, the recommend mapping is skipped and the
				// method ends at -1.
				JSONObject object = null;
				try {
					object = new JSONObject(chat.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The JSON must contain chatType. The data is then parsed again into RecContact,
				// and its chatType picks the row; for example, own data with chatType demai-group
				// gives 8.
				if (object != null && object.has("chatType")) {
					try {
						RecContact recContact = JsonUtils.fromJson(
								chat.getData(), RecContact.class);
						if (recContact != null) {
							String chatType = recContact.chatType;
							if (TextUtils.equals(chatType, "demaicontact")) {
								if (TextUtils.equals(
										JSONUtils.getString(chat.getData(), "uid", ""),
										currentUid)) {
									return 4;
								} else {
									return 4;
								}
							} else if (TextUtils.equals(chatType,
									"demai-growth")) {
								return 7;
							} else if (TextUtils
									.equals(chatType, "demai-group")) {
								return 8;
							} else if (TextUtils.equals(chatType,
									"demai-active")) {
								return 20;
							} else if (TextUtils.equals(chatType,
									"demai-detail")) {
								return 22;
							} else if (TextUtils.equals(chatType,
									"demai-tag")) {
								return 24;
							} else if (TextUtils.equals(chatType,
									"demai-invite")) {
								return 26;
							} else if (TextUtils.equals(chatType,
									"demai-outside")) {
								return 28;
							}
						}
					} catch (Exception e) {
						// Any failure while mapping a recommend item is only printed, and the
						// method falls through to -1.
						e.printStackTrace();
					}
				}
			}
		} else {
			// Received messages use paired numbers. Text, pic, audio, contact, growth and group
			// take the own-message value plus 8 (1 becomes 9, 8 becomes 16). Location and the
			// later share kinds take the own-message value plus 1 (18 becomes 19, 28 becomes 29).
			if (type.equals("text")) {
				return 9;
			} else if (type.equals("pic")) {
				return 10;

			} else if (type.equals("audio")) {
				return 11;

			} else if (type.equals("location")) {
				return 19;
			} else if (type.equals("recommend")) {
				JSONObject object = null;
				try {
					object = new JSONObject(chat.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (object != null && object.has("chatType")) {
					try {
						RecContact recContact = JsonUtils.fromJson(
								chat.getData(), RecContact.class);
						if (recContact != null) {
							String chatType = recContact.chatType;
							if (TextUtils.equals(chatType, "demaicontact")) {
								if (TextUtils.equals(
										JSONUtils.getString(chat.getData(), "uid", ""),
										chat.getUid())) {
									return 12;
								} else {
									return 12;
								}
							} else if (TextUtils.equals(chatType,
									"demai-growth")) {
								return 15;
							} else if (TextUtils
									.equals(chatType, "demai-group")) {
								return 16;
							} else if (TextUtils.equals(chatType,
									"demai-active")) {
								return 21;
							} else if (TextUtils.equals(chatType,
									"demai-detail")) {
								return 23;
							} else if (TextUtils.equals(chatType, "demai-tag")) {
								return 25;
							} else if (TextUtils.equals(chatType,
									"demai-invite")) {
								return 27;
							} else if (TextUtils.equals(chatType,
									"demai-outside")) {
								return 29;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (type.equals("circlehint")) {
				// circlehint and point-remind rows exist only for messages from other users; the
				// same types sent by the login user fall through to -1.
				return 17;
			} else if (type.equals("point-remind")) {
				return 32;
			}
		}
		// Reached for unknown message types, for recommend data without a matching chatType, and
		// after any parse failure.
		return -1;
	}

	/**
	 * Builds each row by dispatching on getItemViewType. Each ChatMessageViews builder receives
	 * this adapter, the inflater and the recycled view; the two voice builders also get the
	 * position used for play toggling.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			// Stored in the field before dispatch so the catch block can log it; getItemViewType
			// parses a recommend item's JSON again on every call.
			currentItem = items.get(position);
			switch (getItemViewType(position)) {
			case 0:
				convertView = ChatMessageViews.createHintView(context, this,
						inflater, convertView, currentItem);
				break;

			case 17:
				convertView = ChatMessageViews.getPlainTextView(context, this,
						inflater, convertView, currentItem);
				break;

			case 10:
				convertView = ChatMessageViews.getPictureItemView(context,
						this, inflater, convertView, currentItem);
				break;

			case 11:
				convertView = ChatMessageViews.getReceivedVoiceView(context,
						this, inflater, convertView, currentItem, position);
				break;

			case 9:
				convertView = ChatMessageViews.getEmojiTextSelfView(context,
						this, inflater, convertView, currentItem);
				break;

			case 12:
				convertView = ChatMessageViews.getContactCompactView(context,
						this, inflater, convertView, currentItem);
				break;

			case 2:
				convertView = ChatMessageViews.getImageItemView(context, this,
						inflater, convertView, currentItem);
				break;

			case 3:
				convertView = ChatMessageViews.getSentVoiceView(context, this,
						inflater, convertView, currentItem, position);
				break;

			case 1:
				convertView = ChatMessageViews.getEmojiTextView(context, this,
						inflater, convertView, currentItem);
				break;

			case 18:
				convertView = ChatMessageViews.getLocationItemView(context,
						this, inflater, convertView, currentItem);
				break;

			case 4:
				convertView = ChatMessageViews.getContactView(context, this,
						inflater, convertView, currentItem);
				break;
			case 7:
				convertView = ChatMessageViews.getLinkItemView(context, this,
						inflater, convertView, currentItem);
				break;
			case 8:
				convertView = ChatMessageViews.getGroupCardView(context, this,
						inflater, convertView, currentItem);
				break;
			case 20:
				convertView = ChatMessageViews.getActivityShareView(context,
						this, inflater, convertView, currentItem);
				break;
			case 22:
				convertView = ChatMessageViews.getDynamicShareView(context,
						this, inflater, convertView, currentItem);
				break;
			case 24:
				convertView = ChatMessageViews.getNameItemView(context,
						this, inflater, convertView, currentItem);
				break;
			case 26:
				convertView = ChatMessageViews.getInviteShareView(context,
						this, inflater, convertView, currentItem);
				break;
			case 28:
				convertView = ChatMessageViews.getAppRecommendView(context,
						this, inflater, convertView, currentItem);
				break;
			case 15:
				convertView = ChatMessageViews.getJsonCardView(context, this,
						inflater, convertView, currentItem);
				break;
			case 16:
				convertView = ChatMessageViews.getGroupCardAltView(context,
						this, inflater, convertView, currentItem);
				break;
			case 21:
				convertView = ChatMessageViews.getActivityShareAltView(
						context, this, inflater, convertView, currentItem);
				break;
			case 23:
				convertView = ChatMessageViews.getDynamicShareAltView(context,
						this, inflater, convertView, currentItem);
				break;
			case 25:
				convertView = ChatMessageViews.getNameClickView(context,
						this, inflater, convertView, currentItem);
				break;
			case 27:
				convertView = ChatMessageViews.getInviteShareAltView(context,
						this, inflater, convertView, currentItem);
				break;
			case 29:
				convertView = ChatMessageViews.getAppRecommendAltView(context,
						this, inflater, convertView, currentItem);
				break;
			case 19:
				convertView = ChatMessageViews.getLocationAltItemView(context,
						this, inflater, convertView, currentItem);
				break;
			case 32:
				convertView = ChatMessageViews.getPlainTextAltView(context,
						this, inflater, convertView, currentItem);
				break;
			// Creates a new, empty TextView each time, so an unmatched item takes up a blank row.
			case -1:
				convertView = new TextView(context);
				break;
			// Type values without a case here, such as 5, 6 or 13, return convertView unchanged,
			// which is null when no view is recycled.
			default:

				break;
			}

		} catch (Exception e) {
			// A failing builder is logged with the item as JSON and the exception, and the
			// incoming convertView is returned instead.
			e.printStackTrace();
			Logger.errorWithTag(
					"ChatAdapter",
					JsonUtils.toJson(currentItem) + "|"
							+ e.toString());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are plain positions, so they shift whenever items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Does nothing when no popup was set or the popup is already hidden.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Paints a normal bubble. For viewType 0 to 2, type 0 gives icon_demai_chat_bg1 and any other
	 * type gives icon_demai_chat_bg_right1; any other viewType leaves the background unchanged.
	 */
	public void setBubbleBackground(View view, int viewType, int type) {
		if (viewType == 0) {
			if (type == 0) {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
			} else {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
			}
		} else if (viewType == 1) {
			if (type == 0) {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
			} else {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
			}
		} else if (viewType == 2) {
			if (type == 0) {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
			} else {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
			}
		}
	}

	/**
	 * Makes the same choice as setBubbleBackground; both fromDb branches set the same resource, so
	 * only viewType (0 to 2) and type decide the drawable.
	 */
	public void setBubbleBackgroundByState(View view, int viewType, int type,
			boolean fromDb) {
		if (viewType == 0) {
			if (type == 0) {
				if (fromDb) {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
				} else {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
				}
			} else {
				if (fromDb) {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
				} else {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
				}
			}
		} else if (viewType == 1) {
			if (type == 0) {
				if (fromDb) {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
				} else {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
				}
			} else {
				if (fromDb) {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
				} else {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
				}
			}
		} else if (viewType == 2) {
			if (type == 0) {
				if (fromDb) {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
				} else {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg1);
				}
			} else {
				if (fromDb) {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
				} else {
					view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right1);
				}
			}
		}
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * Passes a stored message to the activity's send method for its type (text, audio, pic,
	 * recommend or location), with true, the message itself and 0; other types do nothing. The
	 * context is cast without a check, so it must be a BaseChatActivity.
	 */
	public void openChatContent(DBChat dbChat) {
		if (TextUtils.equals("text", dbChat.getType())) {
			((BaseChatActivity) context).sendTextMessage(dbChat.getData(), true, dbChat, 0);
		} else if (TextUtils.equals("audio", dbChat.getType())) {
			((BaseChatActivity) context).sendVoiceMessage(true, dbChat, 0);
		} else if (TextUtils.equals("pic", dbChat.getType())) {
			((BaseChatActivity) context).sendPicMessage(dbChat.getData(), true, dbChat, 0);
		} else if (TextUtils.equals("recommend", dbChat.getType())) {
			((BaseChatActivity) context).sendShareMessage(true, dbChat, 0, dbChat.getData());
		} else if (TextUtils.equals("location", dbChat.getType())) {
			((BaseChatActivity) context).sendLocationMessage(true, dbChat, 0, dbChat.getData());
		}
	}

	/**
	 * Resets voice playback. It stops the animation, restores leftIconView, forgets it and
	 * repaints currentLayout. It restores rightIconView only when that view is not the tapped
	 * icon, and keeps the reference. It then writes false for the previous message's animation
	 * flag, and marks dbChat as played (audPlay 1) with the flag set to false.
	 */
	public void switchAudioPlay(DBChat dbChat, ImageView iconView) {
		if (animDrawable != null) {
			animDrawable.stop();
		}
		if (leftIconView != null) {
			leftIconView.setImageResource(R.drawable.icon_say2);
			if (currentLayout != null) {
				setBubbleBackgroundByState(currentLayout, currentViewType,
						leftViewType, true);
			}
			leftIconView = null;
		}
		if (rightIconView != null) {
			if (rightIconView != iconView) {
				rightIconView.setImageResource(R.drawable.icon_say);
				if (currentLayout != null) {
					setBubbleBackgroundByState(currentLayout, currentViewType,
							rightViewType, true);
				}
			}
		}
		if (playingChat != null) {
			updateAnimPlayFlag(playingChat, false);
		}
		// When dbChat is null, only the UI and the previous message are reset.
		if (dbChat != null) {
			dbChat.setAudPlay(1);
			updateAnimPlayFlag(dbChat, false);
		}
	}

	/**
	 * Each call writes the whole DBChat back to the table named by chatId, matched by msgId, so
	 * other changed fields such as audPlay are saved as well.
	 */
	public void updateAnimPlayFlag(DBChat dbChat, boolean flag) {
		dbChat.setAnimPlayFlag(flag);
		dbHelper.updateObject(chatId, "msgId=?",
				new String[] { dbChat.getMsgId() }, dbChat);
	}

	/**
	 * Plays or toggles a voice message. If the position differs from the last tap, it stops any
	 * playback and starts this message. If the position is the same, it stops playback when
	 * VoiceRecorder reports it active and otherwise starts again. For example, two taps on
	 * position 5 while it plays first start it, then stop it and reset the icon to icon_say.
	 */
	public void playAudioLeft(Object item, int position, DBChat dbChat,
			LinearLayout layout, ImageView iconView) {
		Drawable drawable = iconView.getDrawable();
		// If the icon holds another kind of drawable, animDrawable keeps the previous animation.
		if (drawable instanceof AnimationDrawable) {
			animDrawable = (AnimationDrawable) drawable;
		}
		rightIconView = iconView;
		playingChat = dbChat;
		currentLayout = layout;
		if (lastPosition != position) {
			setBubbleBackground(currentLayout, currentViewType, rightViewType);
			VoiceRecorder.getInstance().stop();
			VoiceRecorder.getInstance().start(dbChat.getData(), playListener,
					item);
		} else {
			if (VoiceRecorder.getInstance().isRecording()) {
				VoiceRecorder.getInstance().stop();
				animDrawable.stop();
				iconView.setImageResource(R.drawable.icon_say);
				setBubbleBackground(currentLayout, currentViewType,
						rightViewType);
			} else {
				setBubbleBackground(currentLayout, currentViewType,
						rightViewType);
				VoiceRecorder.getInstance().start(dbChat.getData(),
						playListener, item);
			}
		}
		// Updated in every branch, so the next tap is compared against this one; because the field
		// is static, this holds across adapters too.
		lastPosition = position;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Paints a pressed bubble. For type 0 to 2, viewType 0 gives icon_demai_chat_bg_right_clicked
	 * and any other viewType gives icon_demai_chat_bg_right_clicked2; any other type leaves the
	 * view unchanged.
	 */
	public void setRightBubbleBackground(View view, int viewType, int type) {
		if (type == 0) {
			if (viewType == 0) {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right_clicked);
			} else {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right_clicked2);
			}
		} else if (type == 1) {
			if (viewType == 0) {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right_clicked);
			} else {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right_clicked2);
			}
		} else if (type == 2) {
			if (viewType == 0) {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right_clicked);
			} else {
				view.setBackgroundResource(R.drawable.icon_demai_chat_bg_right_clicked2);
			}
		}
	}

	/**
	 * Hands the message to the activity's removeIChat with true; does nothing when the context is
	 * not a BaseChatActivity.
	 */
	public void showChatMenu(DBChat dbChat) {
		if (context instanceof BaseChatActivity) {
			((BaseChatActivity) context).removeIChat(true, dbChat);
		}
	}

	/**
	 * Mirror of switchAudioPlay: here rightIconView is always restored to icon_say and forgotten,
	 * while leftIconView is restored to icon_say2 only when it is not the tapped icon.
	 */
	public void switchAudioPlayRight(DBChat dbChat, ImageView iconView) {
		if (animDrawable != null) {
			animDrawable.stop();
		}
		if (leftIconView != null) {
			if (leftIconView != iconView) {
				leftIconView.setImageResource(R.drawable.icon_say2);
				if (currentLayout != null) {
					setBubbleBackgroundByState(currentLayout, currentViewType,
							leftViewType, true);
				}
			}
		}
		if (rightIconView != null) {
			rightIconView.setImageResource(R.drawable.icon_say);
			if (currentLayout != null) {
				setBubbleBackgroundByState(currentLayout, currentViewType,
						rightViewType, true);
			}
			rightIconView = null;
		}
		if (playingChat != null) {
			updateAnimPlayFlag(playingChat, false);
		}
		if (dbChat != null) {
			dbChat.setAudPlay(1);
			updateAnimPlayFlag(dbChat, false);
		}
	}

	/**
	 * Mirror of playAudioLeft: it stores the icon in leftIconView, paints with leftViewType, and
	 * resets the icon to icon_say2 when toggled off.
	 */
	public void playAudioRight(Object item, int position, DBChat dbChat,
			LinearLayout layout, ImageView iconView) {
		Drawable drawable = iconView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			animDrawable = (AnimationDrawable) drawable;
		}
		leftIconView = iconView;
		playingChat = dbChat;
		currentLayout = layout;
		if (lastPosition != position) {
			setBubbleBackground(currentLayout, currentViewType, leftViewType);
			VoiceRecorder.getInstance().stop();
			VoiceRecorder.getInstance().start(dbChat.getData(), playListener,
					item);
		} else {
			if (VoiceRecorder.getInstance().isRecording()) {
				VoiceRecorder.getInstance().stop();
				animDrawable.stop();
				iconView.setImageResource(R.drawable.icon_say2);
				setBubbleBackground(currentLayout, currentViewType,
						leftViewType);
			} else {
				setBubbleBackground(currentLayout, currentViewType,
						leftViewType);
				VoiceRecorder.getInstance().start(dbChat.getData(),
						playListener, item);
			}
		}
		lastPosition = position;
	}

	/**
	 * Opens ChatShareHelper's contact-card picker for this message with argument 2, and only when
	 * the context is a BaseChatActivity.
	 */
	public void showChatAction(DBChat dbChat) {
		if (context instanceof BaseChatActivity) {
			ChatShareHelper.getInstance().pickContactCardInChat(
					(BaseChatActivity) context, 2, dbChat);
		}
	}

	/**
	 * Opens the picture preview at the tapped picture's index in imageUrls and passes the whole
	 * list as JSON; a URL that is not in the list gives position -1.
	 */
	public void openPicturePreview(DBChat chat) {
		Intent intent = new Intent(context,
				HaveveinShowPicturePreviewActivity.class);
		intent.putExtra("uid", chat.getUid());
		if (TextUtils.equals(chat.getUid(), currentUid)) {
			intent.putExtra("position",
					imageUrls.indexOf("file://" + chat.getData()));
		} else {
			intent.putExtra("position", imageUrls.indexOf(chat.getData()));
		}
		intent.putExtra("imgJsonArray", JsonUtils.toJson(imageUrls));
		intent.putExtra("from_chat", true);
		context.startActivity(intent);
	}

	/**
	 * Non-message row shown as type 0; toString returns content, which is null until it is set.
	 */
	public static class HintItem implements Serializable
	{
		public String content;

		@Override
		public String toString() {
			return content;
		}
	}
}
