/*
 * Builds a chat input bar by inflating R.layout.emotion_input into this LinearLayout and wiring
 * its buttons, text field, gift grid, voice button and a paged grid of emotions, each to a
 * listener object built with this widget. Most fields are package-visible, so those listeners and
 * other classes in the package can read and change them. Shared state lives in panelType,
 * inputEnabled, message and the pages list read by pagerAdapter. The show*Panel methods,
 * setInputEnabled and the back key decide which panel is visible. Size changes are reported
 * through the ActionCallback.
 */
package com.baidu.beautyhunting.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.CommonUtils;

import java.util.ArrayList;

/**
 * 表情输入控件
 */
public class EmotionInput extends LinearLayout
{
	private TextView commitButton;
	ImageView speakButton;
	ImageView keyboardButton;
	private ImageView smileButton;
	private ImageView giftButton;
	ImageView moreButton;
	private ImageView extraSmileButton;
	private ImageView extraPhotoButton;
	private ImageView extraCameraButton;
	MsgVoiceButton voiceButton;
	View inputLayout;
	EmotionEditText contentInput;
	/**
	 * Stored by setInputEnabled; this class itself never reads it back.
	 */
	boolean inputEnabled = false;
	View emotionsPanel;
	/**
	 * Within this class it is only ever set to None, by showEmotionPanel and showGiftPanel.
	 * setInputEnabled(false) reopens whichever panel it names.
	 */
	EmotionPanelType panelType = EmotionPanelType.None;
	GridView giftsGrid;
	View extraButtonsPanel;
	private ViewPager emotionPager = null;
	private EmotionPageIndicator emotionIndicator = null;
	
	MentionText message;
	/**
	 * Still at its initializer value true when init passes it to prepareRecorder, because field
	 * initializers run before the constructor body.
	 */
	boolean defaultVisible = true;
	
	LayoutInflater inflater = null;
	InputMethodManager inputMethodManager = null;
	/**
	 * Eleven slots, indexed 0 to 10 by setButtonListener; nothing in this class reads them.
	 */
	View.OnClickListener[] clickListeners = new View.OnClickListener[11];
	View.OnFocusChangeListener focusListener = null;
	
	private ActionCallback callback = null;
	/**
	 * Detached in setMessage while the text is replaced, so the programmatic setText does not
	 * reach it.
	 */
	private TextWatcher textWatcher = new EmotionTextWatcher(this);
	
	/**
	 * One inflated view per emotion page, filled by init and served to the pager through
	 * pagerAdapter.
	 */
	ArrayList<View> pages = new ArrayList<View>();
	private PagerAdapter pagerAdapter = new EmotionPagerAdapter(this);

	public EmotionInput(Context context)
	{
		super(context);
		init(context);
	}
	
	public EmotionInput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public EmotionInput(Context context, AttributeSet attrs, int defStyle)
	{
		// defStyle is ignored; this calls the two-argument super constructor.
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context)
	{
		inflater = LayoutInflater.from(context);
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With attachToRoot true, inflate returns this widget itself, so the findViewById calls
		// below search the inflated children.
		ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.emotion_input, this, true);
		emotionsPanel = rootView.findViewById(R.id.pannel_emotions);
		emotionPager = (ViewPager)rootView.findViewById(R.id.emotion_select_pager);
		emotionIndicator = (EmotionPageIndicator)rootView.findViewById(R.id.emotion_select_indicator);
		giftsGrid = (GridView)rootView.findViewById(R.id.pannel_gifts);
		smileButton = (ImageView)rootView.findViewById(R.id.iv_smile);
		smileButton.setOnClickListener(new EmotionInputEmotionToggleListener(this));
		giftButton = (ImageView)rootView.findViewById(R.id.iv_gift);
		giftButton.setOnClickListener(new EmotionInputGiftToggleListener(this));
		speakButton = (ImageView)rootView.findViewById(R.id.iv_speak);
		speakButton.setOnClickListener(new EmotionInputTextModeListener(this));
		keyboardButton = (ImageView)rootView.findViewById(R.id.iv_keyboard);
		keyboardButton.setOnClickListener(new EmotionInputShowPanelsListener(this));
		moreButton = (ImageView)rootView.findViewById(R.id.iv_more);
		moreButton.setOnClickListener(new EmotionInputPanelToggleListener(this));
		extraButtonsPanel = rootView.findViewById(R.id.pannel_extra_btns);
		extraSmileButton = (ImageView)rootView.findViewById(R.id.iv_extra_btn_smile);
		extraSmileButton.setOnClickListener(new EmotionInputPanelCloseListener(this));
		extraPhotoButton = (ImageView)rootView.findViewById(R.id.iv_extra_btn_photo);
		extraPhotoButton.setOnClickListener(new EmotionInputCloseListener(this));
		extraCameraButton = (ImageView)rootView.findViewById(R.id.iv_extra_btn_camera);
		extraCameraButton.setOnClickListener(new EmotionHideClickListener(this));
		inputLayout = rootView.findViewById(R.id.ll_input);
		contentInput = (EmotionEditText)rootView.findViewById(R.id.et_content);
		contentInput.setOnClickListener(new EmotionSlotClickListener(this));
		contentInput.setOnFocusChangeListener(new EmotionInputFocusListener(this));
		// Caps the text field at 140 characters through the project helper.
		CommonUtils.setMaxLength(contentInput, 140);
		commitButton = (TextView)rootView.findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(new EmotionInputDismissListener(this));
		
		// 每页24格，末尾两格不放表情
		int emotionCount = EmotionUtil.getEmotionCount();
		// Ceiling division into pages of 23 emotions, the back button taking the 24th cell: 50
		// emotions give (49 / 23) + 1 = 3 pages. With 0 emotions it still gives 1 page, because
		// Java integer division truncates -1 / 23 to 0.
		int pageCount = (emotionCount - 1) / 23 + 1;
		for (int page = 0; page < pageCount; page++)
		{
			int startIndex =  page * 23;
			// Each page's range starts at a multiple of 23 and ends 22 past its start. For 50
			// emotions the last page starts at 46, and its end is clamped from 68 to 49.
			int endIndex = startIndex + 24 - 2;
			endIndex = emotionCount <= endIndex ? emotionCount - 1 : endIndex;
			ArrayList<View> tmpPages = pages;
			// Inflated with a null root and collected in pages; nothing here attaches it to a
			// parent.
			View view = inflater.inflate(R.layout.emotion_select_page, null, false);
			ImageView backButton = (ImageView)view.findViewById(R.id.emotion_back);
			backButton.setOnClickListener(new EmotionInputBackspaceListener(this));
			GridView grid = (GridView)view.findViewById(R.id.emotion_grid);
			grid.setNumColumns(8);
			grid.setAdapter(new EmotionRangeAdapter(this, startIndex, endIndex));
			grid.setOnItemClickListener(new EmotionGridItemClickListener(this));
			tmpPages.add(view);
		}
		// Keeps up to two pages on each side of the current one alive.
		emotionPager.setOffscreenPageLimit(2);
		emotionPager.setAdapter(pagerAdapter);
		// The indicator is bound only when there are several pages. Fifty emotions give 3 pages
		// and bind it; 23 or fewer give one page and leave it unbound.
		if (1 < pages.size())
			emotionIndicator.setViewPager(emotionPager);
		voiceButton = (MsgVoiceButton)rootView.findViewById(R.id.record_voice_btn);
		// Prepared last, after the rest of the layout is wired.
		voiceButton.prepareRecorder(context, defaultVisible);
	}
	
	public final void resetMoreIcon(){
		moreButton.setImageResource(R.drawable.kb_btn_photo_selector);
	}
	
	/**
	 * 设置提交按钮显示内容
	 * @param resId 显示内容id
	 */
	public final void setCommitText(int resId)
	{
		commitButton.setText(resId);
	}
	
	/**
	 * 设置按钮的可见性
	 * @param buttonID 按钮id
	 * @param visibility 可见性
	 */
	public final void setButtonVisibility(int buttonID, int visibility)
	{
		if (0 == buttonID)
		{
			smileButton.setVisibility(visibility);
		}
		if (1 == buttonID)
		{
			giftButton.setVisibility(visibility);
		}
		if (2 == buttonID)
		{
			speakButton.setVisibility(visibility);
		}
		if (3 == buttonID)
		{
			keyboardButton.setVisibility(visibility);
		}
		if (4 == buttonID)
		{
			moreButton.setVisibility(visibility);
		}
		if (6 == buttonID)
		{
			voiceButton.setVisibility(visibility);
		}
		if (8 == buttonID)
		{
			extraSmileButton.setVisibility(visibility);
		}
	}

	/**
	 * 设置按钮的监听事件
	 * @param bID 按钮id
	 * @param lsner 监听器
	 */
	public final void setButtonListener(int bID, View.OnClickListener lsner)
	{
		// Ids above 10 are dropped silently. A negative id reaches the array and throws
		// ArrayIndexOutOfBoundsException.
		if (10 < bID)
			return;
		clickListeners[bID] = lsner;
	}

	/**
	 * 设置消息内容并弹出软键盘
	 * @param act activity
	 * @param m 信息
	 */
	public final void setMessage(Activity act, MentionText m)
	{
		// A null argument changes nothing, so the previous message and text stay.
		if (null != m)
		{
			message = m;
			// The watcher is off during setText and setSelection and is re-added only after the
			// caret is at the end and focus is requested.
			contentInput.removeTextChangedListener(textWatcher);
			contentInput.setText(m.mention);
			contentInput.setSelection(m.mention.length());
			contentInput.requestFocus();
			contentInput.addTextChangedListener(textWatcher);
			CommonUtils.showSoftKeyboard(act);
		}
	}

	/**
	 * 设置焦点改变监听器
	 * @param listener 监听器
	 */
	public final void setFocusChangeListener(View.OnFocusChangeListener listener)
	{
		focusListener = listener;
	}

	/**
	 * 设置礼物列表adapter
	 * @param adapter adapter
	 * @param listener 点击监听器
	 */
	public final void setGiftAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener listener)
	{
		giftsGrid.setAdapter(adapter);
		giftsGrid.setOnItemClickListener(listener);
	}

	/**
	 * 设置activity回调
	 * @param cb 回调
	 */
	public final void setCallback(ActionCallback cb)
	{
		callback = cb;
	}

	/**
	 * 显示表情面板
	 * @param toShow true显示 false关闭
	 */
	public final void showEmotionPanel(boolean toShow)
	{
		if (toShow)
		{
			emotionsPanel.setVisibility(View.VISIBLE);
			extraButtonsPanel.setVisibility(View.GONE);
		}
		else
			emotionsPanel.setVisibility(View.GONE);
		giftsGrid.setVisibility(View.GONE);
		panelType = EmotionPanelType.None;
	}
	
	/**
	 * 添加语音监听器
	 * @param listener 语音监听器
	 */
	public final boolean setVoiceListener(RecordListener listener)
	{
		boolean ret = true;
		if (null == voiceButton)
			ret = false;
		else
			voiceButton.setVoiceListener(listener);
		return ret;
	}
	
	public final EmotionEditText getContentInput()
	{
		return contentInput;
	}

	/**
	 * 显示礼物列表面板
	 * @param toShow true显示 false关闭
	 */
	public final void showGiftPanel(boolean toShow)
	{
		if (toShow)
		{
			giftsGrid.setVisibility(View.VISIBLE);
			emotionsPanel.setVisibility(View.GONE);
			extraButtonsPanel.setVisibility(View.GONE);
		}
		else
		{
			emotionsPanel.setVisibility(View.GONE);
			giftsGrid.setVisibility(View.GONE);
		}
		panelType = EmotionPanelType.None;
	}

	/**
	 * 设置启用输入
	 * @param toEnable 是否启用
	 */
	public final void setInputEnabled(boolean toEnable)
	{
		inputEnabled = toEnable;
		if (!toEnable)
		{
			if (panelType == EmotionPanelType.Emotion)
				showEmotionPanel(true);
			if (panelType == EmotionPanelType.Gift)
				showGiftPanel(true);
		}
	}

	/**
	 * 是否正在显示表情或者礼物
	 * @return 是否正在显示表情或者礼物
	 */
	public final boolean isPanelShowing()
	{
		// The extra-buttons panel does not count as a showing panel here.
		return emotionsPanel.getVisibility() == View.VISIBLE ||
			giftsGrid.getVisibility() == View.VISIBLE;
	}

	/**
	 * 获取输入的消息
	 * @return 消息
	 */
	public final MentionText getMessage()
	{
		return message;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The key action is not checked, so both the down and up events of one back press pass
		// through here. Each consumed event closes one panel, the emotion panel first.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (emotionsPanel.getVisibility() == View.VISIBLE)
			{
				showEmotionPanel(false);
				return true;
			}
			if (extraButtonsPanel.getVisibility() == View.VISIBLE)
			{
				extraButtonsPanel.setVisibility(View.GONE);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 清除消息
	 */
	public final void clearMessage()
	{
		// Only the reference is dropped; the text in contentInput stays.
		message = null;
	}

	/**
	 * 隐藏所有按钮
	 */
	public final void hideAllViews()
	{
		// The keyboard, buttons and panels are hidden, yet inputLayout is forced visible.
		// commitButton and extraSmileButton keep their current visibility.
		inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		smileButton.setVisibility(View.GONE);
		giftButton.setVisibility(View.GONE);
		speakButton.setVisibility(View.GONE);
		keyboardButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		voiceButton.setVisibility(View.GONE);
		showEmotionPanel(false);
		extraButtonsPanel.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
	}

	public final int getDefaultHeight()
	{		
		// The bar's default height is 55dp, converted to pixels for the current screen density.
		return CommonUtils.dpToPx(getContext(), 55.0F);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips the first layout, where oldh is 0, and any change before the pager has children.
		// Growing and shrinking both call the same onAction, so the callback cannot tell them
		// apart.
		if ((0 != emotionPager.getChildCount()) && (0 != h) && (0 != oldh))
		{
			if (h > oldh)
			{
				if (callback != null)
					callback.onAction();
			}
			if (h < oldh)
			{
				if (null != callback)
					callback.onAction();
			}
		}
	}

}
