/*
 * Lets the user type feedback and a contact and send them through a FeedbackModel. The send button
 * checks connectivity and non-blank content, shows dialog 0, fills the model, sends it via
 * ModelMsgCenter and disables itself. A model change counts as success, and a result event as
 * failure. Both go through onSendFinished. onTabSelected, used after success and by the back
 * button, moves focus off the fields, hides the keyboard and dispatches action 2.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FeedbackModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * 意见反馈：输入并提交反馈意见
 */
public final class FeedbackFragment extends BaseListFragment implements
        View.OnClickListener {

    private ImageButton backButton;
    private ImageButton sendButton;
    private EditText contentEdit;
    private EditText contactEdit;
    private TextView titleText;
    /**
     * Created in onCreate if absent and reused for every send; setFeedback overwrites its content
     * each time.
     */
    private FeedbackModel feedbackModel;

    public FeedbackFragment() {
        super(false);
    }

    @Override
    public int getPageType() {
        return BeautyHunting.PAGE_FEEDBACK;
    }

    /**
     * Runs on both outcomes, but only success clears the fields, toasts and leaves, so a failed
     * send keeps the typed text for another try.
     */
    private void onSendFinished(boolean isSuccess) {
        Activity activity = getActivity();
        if (activity != null) {
            // Dialog 0 is the one shown before sending; the activity may be gone by the time the
            // result arrives.
            activity.removeDialog(0);
        }
        // Re-enabled on both outcomes, undoing the lock set when sending.
        sendButton.setClickable(true);
        if (isSuccess) {
            contentEdit.getEditableText().clear();
            contactEdit.getEditableText().clear();

            ToastQueue.showToast(R.string.send_success);
            onTabSelected();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = null;
        // Without a container nothing is built and null is returned.
        if (container != null) {
            // Widgets and listeners are built only once and kept in rootContainer, so a recreated
            // view keeps the same fields and typed text.
            if (rootContainer == null) {
                // The watcher, the model and the keyboard code all read resources or services
                // through this context.
                context=getActivity().getBaseContext();

                rootContainer = (ViewGroup)inflater.inflate(
                        R.layout.feedback_frame, null, false);

                titleText = (TextView)rootContainer
                        .findViewById(R.id.title_text);
                titleText.setText(R.string.feedback);

                contentEdit = (EditText)rootContainer
                        .findViewById(R.id.content_edit_text);
                contactEdit = (EditText)rootContainer
                        .findViewById(R.id.contact_edit_text);
                contentEdit.requestFocus();
                contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

                backButton = (ImageButton)rootContainer
                        .findViewById(R.id.title_button_left);
                backButton.setImageResource(R.drawable.back_btn_selector);
                backButton.setOnClickListener(this);

                sendButton = (ImageButton)rootContainer
                        .findViewById(R.id.title_button_right);
                sendButton.setImageResource(R.drawable.check_btn_selector);
                sendButton.setOnClickListener(this);
            }
            // The returned view comes from the base class, called after rootContainer is ready.
            rootView = super.onCreateView(inflater, container,
                    savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (feedbackModel == null) {
            feedbackModel = new FeedbackModel(context, handler);
        }
    }

    @Override
    public void onResultEvent(RequestResult result) {
        super.onResultEvent(result);
        // Every result event is taken as a failed send, so the dialog closes and the button
        // unlocks with the text kept.
        onSendFinished(false);
    }

    @Override
    public void onItemUpdated(Object msg) {
        // just placeHolder

    }

    @Override
    public void onLoaded(boolean success, Object msg) {
        // just placeHolder
    }

    @Override
    public void onItemChanged(Object msg) {
        onSendFinished(true);
    }

    @Override
    public void onRefreshed(Object msg) {
    }

    @Override
    public void onTabSelected() {
        // Moving focus to the title takes it off both edit fields before the keyboard is hidden.
        if (titleText != null) {
            titleText.setFocusable(true);
            titleText.setFocusableInTouchMode(true);
            titleText.requestFocus();
            titleText.requestFocusFromTouch();
        }
        if (contactEdit != null) {
            InputMethodManager inputMethod = (InputMethodManager)context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when that field is the active input target; each field
            // is checked on its own.
            if (inputMethod != null && inputMethod.isActive(contactEdit)) {
                inputMethod.hideSoftInputFromWindow(
                        contactEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if (contentEdit != null) {
            InputMethodManager inputMethod = (InputMethodManager)context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethod != null && inputMethod.isActive(contentEdit)) {
                inputMethod.hideSoftInputFromWindow(
                        contentEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Dispatched last, after focus and keyboard are cleared, with this page's tab index.
        actionDispatcher.onAction(2,
                getTabIndex(), null, null);
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_button_left:
                onTabSelected();
                break;
            case R.id.title_button_right:
                // 检查是否联网
                if (!ConnectivityMonitor.getInstance(context).isOnline()) {
                    ToastQueue.showToast(R.string.netork_no_conn);
                    break;
                }
                // 检查输入框内容是否为空
                String content = contentEdit.getText().toString();
                // Only the check uses trimmed text; the text sent keeps its leading and trailing
                // spaces.
                if (CommonUtils.isBlank(content.trim())) {
                    ToastQueue.showToast(R.string.feedback_content_empty);
                    break;
                }
                // 执行发送
                Activity activity = getActivity();
                if (activity != null) {
                    activity.showDialog(0);
                }
                // Contact text is sent as typed, and may be empty.
                feedbackModel.setFeedback(content, contactEdit.getText()
                        .toString());
                ModelMsgCenter.getInstance().sendModel(context, feedbackModel);
                // Locks sending until onSendFinished runs, so a second tap cannot send twice.
                sendButton.setClickable(false);
                break;
            default:
                break;
        }
    }
}
