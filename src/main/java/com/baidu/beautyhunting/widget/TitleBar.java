/*
 * A title bar with a text and three image buttons: left (type 0), right (type 1) and extra (type
 * 2), inflated from title_bar. The setters pick a button by that type code, and any other code
 * changes nothing. The extra button's visibility combines the stored extraVisible flag with
 * IdentityManager: when identity is valid but isPmEnabled is false, the button is always hidden.
 * While attached, the bar registers messageListener with AppStateManager under key 0 and removes
 * it on detach. attachPresenter keeps a weak reference to a fragment together with the fragment's
 * dispatcher.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.FragmentActionCallback;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.ui.BaseListFragment;

import java.lang.ref.WeakReference;

public class TitleBar extends LinearLayout {

	public TitleBar(Context context) {
		super(context);
		initViews(context);
	}

	public TitleBar(Context context, AttributeSet set) {
		super(context, set);
		initViews(context);
	}

	public TitleBar(Context context, AttributeSet set, int defStyle) {
		super(context, set);
		initViews(context);
	}

	/**
	 * The shared click listener field is already set here, because field initializers run before
	 * the constructor body.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.title_bar,
				this, true);
		titleText = (TextView) layout.findViewById(R.id.title_text);

		leftButton = (ImageButton) layout.findViewById(R.id.title_button_left);
		leftButton.setOnClickListener(clickListener);

		extraButton = (ImageButton) layout
				.findViewById(R.id.title_button_extra);
		extraButton.setOnClickListener(clickListener);

		rightButton = (ImageButton) layout
				.findViewById(R.id.title_button_right);
		rightButton.setOnClickListener(clickListener);
	}

	public final void setRightButtonExplain() {
		rightButton.setBackgroundResource(R.drawable.btn_explain_selector);
	}

	public final void setTitle(int resId) {
		titleText.setText(resId);
	}

	/**
	 * The checks are independent but at most one can match, so each call changes one button or
	 * none.
	 */
	public final void setButtonImage(int type, int resId) {
		if (type == 0) {
			leftButton.setImageResource(resId);
		}

		if (type == 1) {
			rightButton.setImageResource(resId);
		}

		if (type == 2) {
			extraButton.setImageResource(resId);
		}
	}

	public final void setButtonClickListener(int type, OnClickListener listener) {
		if (type == 0) {
			leftButton.setOnClickListener(listener);
		}

		if (type == 1) {
			rightButton.setOnClickListener(listener);
		}

		if (type == 2) {
			extraButton.setOnClickListener(listener);
		}
	}

	/**
	 * Hiding uses INVISIBLE, so the button keeps its layout space.
	 */
	public final void setButtonVisible(int type, boolean visible) {
		if (type == 0) {
			leftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}

		if (type == 1) {
			rightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}

		if (type == 2) {
			extraButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * The fragment is held weakly, so the bar does not keep it alive; the dispatcher is held by a
	 * normal reference.
	 */
	public final void attachPresenter(BaseListFragment presenter) {
		this.presenterRef = new WeakReference<BaseListFragment>(presenter);
		this.titleBarListener = presenter.getDispatcher();
	}

	public final void setTitle(String val) {
		titleText.setText(val);
	}

	/**
	 * The flag is stored before the check so onAttachedToWindow can reapply it. Valid identity
	 * with isPmEnabled true shows the flag's value, valid identity without it hides the button,
	 * and invalid identity shows the flag's value.
	 */
	public final void setExtraVisible(boolean visible) {
		this.extraVisible = visible;
		if (IdentityManager.getInstance(getContext()).isValid()) {
			if (IdentityManager.getInstance(getContext()).isPmEnabled()) {
				setButtonVisible(2, this.extraVisible);
			} else {
				setButtonVisible(2, false);
			}
		} else {
			setButtonVisible(2, this.extraVisible);
		}
	}

	/**
	 * The right padding is set to the margin value and the other sides use padding. The right
	 * button's parent must use RelativeLayout params.
	 */
	public final void setRightMargin(int rightMargin, int padding) {
		rightButton.setPadding(padding, padding, rightMargin, padding);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightButton
				.getLayoutParams();
		params.rightMargin = rightMargin;
		requestLayout();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// When identity is valid but isPmEnabled is false, the button is hidden and the method
		// returns before registering any listener.
		if (IdentityManager.getInstance(getContext()).isValid()) {
			if (!IdentityManager.getInstance(getContext()).isPmEnabled()) {
				setButtonVisible(2, false);
				return;
			}
		}
		boolean loading = AppStateManager.getInstance().isLoading();
		setButtonVisible(2, extraVisible);
		// AppStateManager.isLoading picks between the two private-message icons: true gives
		// titlebar_privmsg_selector and false gives the _none variant.
		setButtonImage(2, loading ? R.drawable.titlebar_privmsg_selector
				: R.drawable.titlebar_privmsg_none_selector);
		AppStateManager.getInstance();
		// Registers under key 0; onDetachedFromWindow removes the same listener under the same
		// key.
		AppStateManager.addListener(0, messageListener);
	}

	@Override
	public void onDetachedFromWindow() {
		AppStateManager.getInstance();
		AppStateManager.removeListener(0, messageListener);
		super.onDetachedFromWindow();
	}

	public static final String TAG = TitleBar.class.getSimpleName();

	private TextView titleText;
	private ImageButton leftButton, rightButton, extraButton;
	WeakReference<BaseListFragment> presenterRef;
	/**
	 * Starts true, so the extra button shows until told otherwise, subject to the identity check.
	 */
	boolean extraVisible = true;
	FragmentActionCallback titleBarListener;
	private OnClickListener clickListener = new TitleBarClickListener(this);
	private ChangeListener messageListener = new MessageChangeListener(this);
	/**
	 * Bound to the looper of the thread that constructs the bar.
	 */
	Handler handler = new Handler();	
}
