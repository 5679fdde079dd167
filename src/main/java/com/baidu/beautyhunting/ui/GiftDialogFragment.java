/*
 * Gift-sending list fragment whose models are created once in onCreate and report back through
 * onItemUpdated, onItemChanged and onErrorLoad. Static helpers that take the fragment open the
 * rose dialog, the paid-gift dialog and a bottom wheel dialog for picking a count. They then send
 * an SMS payment or start the Alipay activity. All of them share mutable state on the fragment:
 * giftIndex picks the gift in giftListModel, selectedIndex points into numberOptions, and leftNum
 * tracks the remaining rose count. View fields such as upgradePrompt and payFeeTips are updated
 * only while they are non-null.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.alipay.GiftDeitails;
import com.baidu.beautyhunting.alipay.MainAlipayAcivity;
import com.baidu.beautyhunting.model.GiftListAdapter;
import com.baidu.beautyhunting.model.GiftListModel;
import com.baidu.beautyhunting.model.GiftModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.RoseRemainModel;
import com.baidu.beautyhunting.model.SmsPayModel;
import com.baidu.beautyhunting.model.json.JSONGiftListModel;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.Carrier;
import com.baidu.beautyhunting.util.NetworkUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.AlertDialogBuilder;
import com.baidu.beautyhunting.widget.wheel.WheelView;

import java.util.ArrayList;

/**
 * A dialog fragment to choice gift. Target uid must set first.
 */
public abstract class GiftDialogFragment extends BaseListFragment {
	/* package */AlertDialogBuilder dialog;
	/**
	 * Adapter for the gift list; onItemUpdated gives it each newly loaded gift list.
	 */
	protected GiftListAdapter giftModel;
	/* package */JSONGiftListModel giftListModel;
	/**
	 * Receiver uid, used for SMS payments and Alipay details and passed to the GiftListModel by
	 * setTargetId and onCreate.
	 */
	protected String targetId;
	/* package */RadioGroup payTypeGroup;

	/* package */ImageView progressBar;
	/* package */TextView upgradePrompt;
	/* package */TextView remainingTips;
	/* package */TextView payFeeTips;
	/* package */Dialog wheelDialog;
	/* package */TextView numberSelector;
	/* package */WheelView wheelView;

	/* package */int leftNum = 0;
	/* package */RoseRemainModel roseModel;
	/* package */int selectedIndex = 0;
	/* package */int pendingIndex = 0;
	/* package */ArrayList<Integer> numberOptions = new ArrayList<Integer>();

	/* package */int giftIndex;
	/* package */GiftModel sendGiftResultModel;
	/* package */SmsPayModel giftSendModel;

	/* package */SenderType payType = SenderType.Ali;

	/**
	 * Listener to handle item click.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

	public GiftDialogFragment() {
		super(false);
	}

	/**
	 * Fills the sms pay model with the current selection and sends it.
	 */
	static void sendSmsPay(GiftDialogFragment fragment, float price) {
		// The count is numberOptions[selectedIndex], so selectedIndex must be in range; for
		// example, options [1, 2, 3] with index 1 send 2 gifts.
		int number = fragment.numberOptions.get(fragment.selectedIndex).intValue();
		String type = fragment.giftListModel.getType(fragment.giftIndex);
		fragment.giftSendModel.setPayInfo(fragment.targetId, number, type,
				NetworkUtils.getOperator(fragment.context), price);
		// giftSendModel is created in onCreate, so this must not run before it.
		ModelMsgCenter.getInstance().sendModel(fragment.context, fragment.giftSendModel);
	}

	/**
	 * Logs the click, asks roseModel for the remaining rose count, and then either sends a
	 * logged-out user to login or builds the rose dialog. onItemUpdated fills in that dialog's
	 * tips, prompt and count options later.
	 */
	static void showRoseDialog(GiftDialogFragment fragment) {
		ActionLogger.getInstance(fragment.context).logAction(fragment.context,
				10902L, "send_flower_click", TimeUtil.getTimestamp(), "");
		fragment.payType = SenderType.Ali;
		// The remaining-count request is sent before the login check, so it also goes out for
		// logged-out users.
		ModelMsgCenter.getInstance().sendModel(fragment.context, fragment.roseModel);
		if (!IdentityManager.getInstance(fragment.context).isValid()) {
			fragment.showLoginPrompt(fragment.context.getResources().getString(
					R.string.login_before_send_rose));
		} else {
			com.baidu.mobstat.b_2.a(fragment.context, "gift", "send_rose");
			FragmentActivity activity = fragment.getActivity();
			if (activity != null) {
				View view = LayoutInflater.from(fragment.context).inflate(
						R.layout.gift_rose_layout, null, false);
				fragment.numberSelector = (TextView) view
						.findViewById(R.id.number_selector);
				fragment.numberSelector
						.setOnClickListener(new RefreshClickListener(fragment));
				// Shows 1 until the remaining count arrives.
				fragment.numberSelector.setText("1");
				fragment.remainingTips = (TextView) view
						.findViewById(R.id.gift_remaining_tips);
				fragment.upgradePrompt = (TextView) view
						.findViewById(R.id.gift_upgrade_prompt);
				fragment.progressBar = (ImageView) view
						.findViewById(R.id.dialog_progress);
				// Starts empty; onItemUpdated sets it to the prompt that comes with the remaining
				// count.
				fragment.upgradePrompt.setText("");
				fragment.dialog = new AlertDialogBuilder(activity,
						new GiftPickCallback(fragment));
				fragment.dialog.setContentView(view)
						.setPositiveButton(fragment.dialog.getString(R.string.btn_ok))
						.setNegativeButton(fragment.dialog.getString(R.string.btn_cancel))
						.show();
				// The spinner animates until onItemUpdated or onErrorLoad stops it and hides the
				// bar.
				if (fragment.progressBar != null) {
					toggleAnimation(
							(AnimationDrawable) fragment.progressBar.getBackground(),
							true);
				}
			}
		}
		// Runs after either branch, so leftNum stays -1 until a RoseRemainModel update replaces
		// it.
		fragment.leftNum = -1;
	}

	/**
	 * Opens the paid-gift dialog for the gift at giftIndex, showing its image, price, prompt and
	 * total fee. It offers carrier payment only when the current operator has options for that
	 * gift.
	 */
	static void showDiamondDialog(GiftDialogFragment fragment) {
		if (!IdentityManager.getInstance(fragment.context).isValid()) {
			fragment.showLoginPrompt(fragment.context.getResources().getString(
					R.string.diamond_login_tips));
		} else {
			FragmentActivity activity = fragment.getActivity();
			// Without a loaded gift list there is nothing to price, so no dialog is shown.
			if (activity != null && fragment.giftListModel != null) {
				fragment.payType = SenderType.Ali;
				float price = fragment.giftListModel.getPrice(fragment.giftIndex);
				View view = LayoutInflater.from(fragment.context).inflate(
						R.layout.gift_diamond_layout_multi_pay, null, false);
				fragment.numberSelector = (TextView) view
						.findViewById(R.id.number_selector);
				ImageView giftImage = (ImageView) view.findViewById(R.id.gift_show);
				String type = fragment.giftListModel.getType(fragment.giftIndex);
				// A type outside these five keeps whatever image the layout defines.
				if ("diamond".equals(type)) {
					giftImage.setImageResource(R.drawable.diamond_big);
				} else if ("necklace".equals(type)) {
					giftImage.setImageResource(R.drawable.icon_necklace);
				} else if ("car".equals(type)) {
					giftImage.setImageResource(R.drawable.icon_car);
				} else if ("house".equals(type)) {
					giftImage.setImageResource(R.drawable.icon_house);
				} else if ("crown".equals(type)) {
					giftImage.setImageResource(R.drawable.icon_crown);
				}
				fragment.numberSelector
						.setOnClickListener(new AnchorClickListener2(fragment));
				// Shows the current selection, so numberOptions must have an entry at
				// selectedIndex.
				fragment.numberSelector.setText(String.valueOf(fragment.numberOptions
						.get(fragment.selectedIndex)));
				fragment.payFeeTips = (TextView) view.findViewById(R.id.pay_fee_tips);
				if (fragment.payFeeTips != null && fragment.giftListModel != null) {
					int number = fragment.numberOptions.get(fragment.selectedIndex)
							.intValue();
					// The fee is count times price; for example, 3 gifts at 5.0 show 15.0 in the
					// formatted text.
					fragment.payFeeTips.setText(String.format(fragment.context
							.getResources().getString(R.string.gift_pay_account),
							fragment.giftListModel.getName(fragment.giftIndex),
							number, number * price));
				}
				int payText = R.string.pay;
				fragment.payTypeGroup = (RadioGroup) view
						.findViewById(R.id.pay_type_group);
				Carrier operator = NetworkUtils.getOperator(fragment.context);
				ArrayList<Integer> operatorArray = fragment.giftListModel
						.getOperatorArray(operator, fragment.giftIndex);
				// The pay-type choice appears only for a known carrier that has a non-empty option
				// list for this gift. Otherwise the choice is hidden and the positive button uses
				// the pay_with_ali text.
				if (operator != Carrier.UNKNOWN && operatorArray != null
						&& operatorArray.size() != 0) {
					view.findViewById(R.id.pay_type_separator).setVisibility(
							View.VISIBLE);
					fragment.payTypeGroup.setVisibility(View.VISIBLE);
					fragment.payTypeGroup
							.setOnCheckedChangeListener(new PayTypeChangeListener(fragment));
				} else {
					fragment.payTypeGroup.setVisibility(View.GONE);
					view.findViewById(R.id.pay_type_separator).setVisibility(
							View.GONE);
					payText = R.string.pay_with_ali;
				}
				((TextView) view.findViewById(R.id.diamond_price)).setText(String
						.format(fragment.context.getResources().getString(
								R.string.diamond_price), fragment.giftListModel
								.getName(fragment.giftIndex), price));
				((TextView) view.findViewById(R.id.gift_prompt))
						.setText(fragment.giftListModel.getPrompt(fragment.giftIndex));
				// PayConfirmListener receives the same price used for the fee text above.
				fragment.dialog = new AlertDialogBuilder(activity,
						new PayConfirmListener(fragment, price));
				fragment.dialog.setContentView(view)
						.setPositiveButton(fragment.dialog.getString(payText))
						.setNegativeButton(fragment.dialog.getString(R.string.btn_cancel))
						.show();
			}
		}
	}

	/**
	 * Method to update the number picker.
	 * 
	 * @param resetIndex
	 *            reset the selected index to the first option.
	 */
	private void refreshNumberPicker(boolean resetIndex) {
		// Copies numberOptions so that the new adapter reflects any list that onItemUpdated has
		// rebuilt.
		Integer[] data = new Integer[this.numberOptions.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = this.numberOptions.get(i);
		}
		IntegerWheelAdapter adapter = new IntegerWheelAdapter(this, this.context, data);
		// The wheel exists only after showNumberWheel has built it once.
		if (this.wheelView != null) {
			this.wheelView.setViewAdapter(adapter);
		}
		// Resetting keeps the index valid when numberOptions has been rebuilt with fewer entries.
		if (resetIndex) {
			this.selectedIndex = 0;
		}
		// The fee line is skipped once clearPayFeeTips has nulled payFeeTips; for example, count 2
		// at price 9.9 shows 19.8.
		if (this.numberSelector != null) {
			int number = this.numberOptions.get(this.selectedIndex);
			this.numberSelector.setText(String.valueOf(number));
			if (this.payFeeTips != null) {
				float price = this.giftListModel.getPrice(this.giftIndex);
				String text = this.context.getResources().getString(
						R.string.gift_pay_account);
				this.payFeeTips.setText(String.format(text,
						this.giftListModel.getName(this.giftIndex), number,
						price * number));
			}
		}
	}

	/**
	 * Shows the wheel dialog to pick the gift count, creating it on first use.
	 */
	static void showNumberWheel(GiftDialogFragment fragment) {
		int i = 0;
		FragmentActivity activity = fragment.getActivity();
		// Does nothing without an activity, or while the wheel is already on screen.
		if (activity != null
				&& (fragment.wheelDialog == null || !fragment.wheelDialog.isShowing())) {
			// The first call builds the dialog and wheel; later calls reuse them and only reload
			// the options.
			if (fragment.wheelDialog == null) {
				fragment.wheelDialog = new Dialog(activity, R.style.Dialog);
				ViewGroup group = (ViewGroup) LayoutInflater.from(fragment.context)
						.inflate(R.layout.diamond_wheel, null, false);
				fragment.wheelDialog.setContentView(group);
				// Back presses do not close it, so it closes only through its own buttons or an
				// explicit dismiss such as in onTabSelected.
				fragment.wheelDialog.setCancelable(false);
				WindowManager.LayoutParams attributes = fragment.wheelDialog
						.getWindow().getAttributes();
				// The dialog spans the full screen width and sits at the bottom of the window.
				attributes.width = CommonUtils.getScreenWidth(fragment.context);
				attributes.gravity = Gravity.BOTTOM;
				fragment.wheelDialog.getWindow().setAttributes(attributes);
				fragment.wheelView = (WheelView) group.findViewById(R.id.gift_num);
				int size = fragment.numberOptions.size();
				Integer[] data = new Integer[size];
				for (; i < size; i++) {
					data[i] = fragment.numberOptions.get(i);
				}
				WheelTextAdapter adapter = new WheelTextAdapter(fragment,
						fragment.context, data);
				fragment.wheelView.setViewAdapter(adapter);
				fragment.wheelView.disableCyclic();
				fragment.wheelView.hideShadows();
				// Each row is 32dp, converted to pixels for this screen.
				fragment.wheelView.setItemHeight(CommonUtils.dpToPx(
						fragment.context, 32.0F));
				fragment.wheelView.setClipTop(fragment.context.getResources()
						.getDimensionPixelSize(R.dimen.wheel_clip_top));
				fragment.wheelView.enableClip();
				fragment.wheelView.addChangingListener(new WheelPositionListener(fragment));
				group.findViewById(R.id.select_num_done).setOnClickListener(
						new GiftSelectListener(fragment));
				group.findViewById(R.id.select_num_cancel).setOnClickListener(
						new DismissClickListener(fragment));
			} else {
				SenderType type = fragment.payType;
				// Keeps selectedIndex, so the wheel reopens on the previous pick.
				fragment.refreshNumberPicker(false);
			}
			// Runs after either branch, so the wheel shows selectedIndex before the dialog
			// appears.
			fragment.wheelView.setCurrentItem(fragment.selectedIndex);
			fragment.wheelDialog.show();
		}
	}

	/**
	 * Once upgradePrompt is null, onItemUpdated ignores later remaining-count results.
	 */
	static void clearUpgradePrompt(GiftDialogFragment fragment) {
		fragment.upgradePrompt = null;
	}

	static void resetNumberPicker(GiftDialogFragment fragment) {
		fragment.refreshNumberPicker(true);
	}

	/**
	 * Starts the Alipay activity with the details of the selected gift.
	 */
	static void startAlipay(GiftDialogFragment fragment) {
		// Uses the logged-in user's uid and nickname for the gift details.
		String userId = IdentityManager.getInstance(fragment.context).getUid();
		String userName = IdentityManager.getInstance(fragment.context).getNickName();
		Activity activity = fragment.getActivity();
		if (activity != null) {
			String type = fragment.giftListModel.getType(fragment.giftIndex);
			int number = fragment.numberOptions.get(fragment.selectedIndex).intValue();
			String targetId = fragment.targetId;
			GiftDeitails details = new GiftDeitails();
			details.userId = userId;
			details.targetId = targetId;
			details.giftType = type;
			// Order and trade numbers, subject and body are left empty here.
			details.orderNo = "";
			details.tradeNo = "";
			details.subject = "";
			details.body = "";
			details.userName = userName;
			details.count = number;
			Intent intent = new Intent(activity, MainAlipayAcivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("GIFT_DEITAILS", details);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * Once payFeeTips is null, refreshNumberPicker stops updating the fee line.
	 */
	static void clearPayFeeTips(GiftDialogFragment fragment) {
		fragment.payFeeTips = null;
	}

	/**
	 * Tells a logged-out user why the gift cannot be sent and opens the login screen.
	 */
	final void showLoginPrompt(String message) {
		// Queues the toast first, then navigates to login.
		ToastQueue.enqueueToast(message);
		gotoLogin();
	}

	/**
	 * Set target user ID.
	 * 
	 * @param targetId
	 *            User id of sending to whom.
	 */
	public void setTargetId(String targetId) {
		// Works before or after onCreate: onCreate passes the stored id to the model it creates,
		// and later calls forward it directly.
		this.targetId = targetId;
		if (itemModel != null) {
			((GiftListModel) itemModel).setTargetUid(this.targetId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guarded so that a second onCreate on the same instance keeps the existing models and
		// their state.
		if (this.itemModel == null) {
			this.itemModel = new GiftListModel(this.context, this.handler);
			((GiftListModel) this.itemModel).setTargetUid(this.targetId);
			this.roseModel = new RoseRemainModel(this.context, this.handler);
			this.sendGiftResultModel = new GiftModel(this.context, this.handler);
			this.giftSendModel = new SmsPayModel(this.context, this.handler);
			this.giftModel = new GiftListAdapter(this.context);
		}
	}

	@Override
	public void onTabSelected() {
		super.onTabSelected();
		// Switching tabs closes both dialogs so neither stays open over another tab.
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		if (this.wheelDialog != null) {
			this.wheelDialog.dismiss();
		}
	}

	public void onClose() {
	}

	/**
	 * update gift list adapter.
	 * 
	 * @param data
	 *            this can be exception or data.
	 */
	@Override
	public final void onItemUpdated(Object data) {
		// A GiftListModel result refreshes the list; a RoseRemainModel result fills in the open
		// rose dialog.
		if (data instanceof GiftListModel) {
			this.giftListModel = ((GiftListModel) data).getGiftList();
			this.giftModel.setGiftList(this.giftListModel);
		} else if (data instanceof RoseRemainModel) {
			RoseRemainModel roseModel = (RoseRemainModel) data;
			// Applied only while upgradePrompt is set; progressBar and remainingTips are expected
			// to have been set with it in showRoseDialog.
			if (this.upgradePrompt != null) {
				this.leftNum = roseModel.getRemain();
				String prompt = roseModel.getPrompt();
				this.upgradePrompt.setText(prompt);
				toggleAnimation((AnimationDrawable) progressBar.getBackground(),
						false);
				progressBar.setVisibility(View.GONE);
				remainingTips.setVisibility(View.VISIBLE);
				// A positive count shows the formatted remainder; zero or less shows the none-left
				// text.
				if (this.leftNum > 0) {
					String tip = this.context.getResources().getString(
							R.string.gift_left_num);
					remainingTips.setText(String.format(tip, this.leftNum));
				} else {
					remainingTips.setText(R.string.gift_none_left);
				}
				// With none left, the selector shows 0 and numberOptions is kept; otherwise the
				// options become 1..leftNum, so 3 left gives [1, 2, 3] with the first selected.
				if (this.leftNum == 0) {
					this.numberSelector.setText("0");
				} else {
					this.numberOptions = new ArrayList<Integer>();
					this.selectedIndex = 0;
					for (int i = 1; i <= this.leftNum; i++) {
						this.numberOptions.add(i);
					}
				}
			}
		}
	}

	@Override
	public final void onErrorLoad(Object error) {
		// Stops the rose spinner if the rose dialog was built.
		if (this.progressBar != null) {
			toggleAnimation((AnimationDrawable) progressBar.getBackground(),
					false);
			progressBar.setVisibility(View.GONE);
		}
		// Only Exception errors close the dialog; other error objects leave it open before the
		// base handling.
		if (error instanceof Exception && this.dialog != null) {
			this.dialog.dismiss();
		}
		super.onErrorLoad(error);
	}

	/**
	 * Returning true would suppress the success toast in onItemChanged.
	 */
	public boolean isSilent() {
		return false;
	}

	@Override
	public void onItemChanged(Object data) {
		// A completed send subtracts the sent count, so 5 left minus 2 sent leaves 3, then the
		// list reloads without being cleared.
		if (data instanceof GiftModel) {
			this.leftNum -= ((GiftModel) data).getNum();
			if (!isSilent()) {
				ToastQueue.showToast(R.string.send_gift_success);
			}
			reloadAndClear(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Puts the wheel back on selectedIndex when the fragment resumes with the wheel still
		// open.
		if (this.wheelDialog != null && this.wheelDialog.isShowing()
				&& this.wheelView != null) {
			this.wheelView.setCurrentItem(this.selectedIndex);
		}
	}
}
