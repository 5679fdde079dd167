/*
 * Shows a user's profile from intent extras and, when the viewer is the signed-in user, lets them
 * edit and submit it. onCreate runs readIntentData, initHeader and initFields in that order,
 * because the later two read the self, editMode, sexPrompt and contents state the first fills. The
 * six parallel arrays, contents and editFields share one index order: 0 nickname, 1 sex, 2
 * birthday, 3 signature, 4 weibo, 5 QQ. contents is the normalized baseline that hasChanges and
 * submitProfile compare the edit boxes against. The right title button toggles edit mode or, with
 * changes present, validates and submits through ApiRequests.updateProfile, and sex and birthday
 * are picked in dialogs 1 and 2 rather than typed.
 */
package com.baidu.beautyhunting;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserProfileActivity extends FragmentActivity implements View.OnClickListener {
    public static final String logTag = UserProfileActivity.class.getSimpleName();

    /**
     * Server parameter names used by submitProfile; index 1 is sent from the female flag rather
     * than box text.
     */
    static final String[] fieldKeys = {
            "nick_name", "sex", "birth", "signature", "weibo", "qq"
    };

    private static final int[] fieldViewIds = {
            R.id.nick_name, R.id.gender, R.id.birthday, R.id.signature, R.id.weibo, R.id.qq
    };

    private static final int[] fieldTitleIds = {
            R.string.user_name, R.string.user_gender, R.string.user_birthday, R.string.user_signature,
            R.string.user_weibo, R.string.user_qq
    };

    /**
     * Per-field input limits applied by CommonUtils.setMaxLength; the nickname's 10 is also
     * rechecked before saving.
     */
    private static final int[] fieldMaxLengths = {
            10, 5, 20, 30, 30, 15
    };

    public static final int[] pairCounts = {
            4, 2
    };

    /**
     * Normalized values as last loaded, restored or saved; the baseline for change detection.
     */
    String[] contents = new String[6];
    boolean editMode = false;
    ImageButton rightTitleButton;
    private String userId;
    EditText[] editFields = new EditText[6];
    boolean self = false;
    /**
     * From the sex_editable extra; decides whether the sex box can be enabled and which hint and
     * color updateSexHint shows.
     */
    boolean sexEditable = false;
    private String sexPrompt;
    private TextView hintView;
    private ViewGroup hintLayout;
    private TextView extraInfoView;
    /**
     * Parsed from contents[2]; seeds the date picker in dialog 2.
     */
    Date birthday;
    /**
     * True means the sex code "0"; it is sent and stored as "0" for female and "1" for male.
     */
    boolean female;

    /**
     * Sets the banner text, starts or stops the right-hand animation and shows or removes the
     * banner row.
     */
    private void showExtraInfo(String string, boolean show) {
        if (extraInfoView != null) {
            extraInfoView.setText(string);

            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
            // drawable, cast to AnimationDrawable.
            Drawable animation = extraInfoView.getCompoundDrawables()[2];
            if (animation != null) {
                if (show) {
                    ((AnimationDrawable) animation).start();
                } else {
                    ((AnimationDrawable) animation).stop();
                }
            }
            // The parent row, not just the text, is shown or removed, so a hidden banner takes no
            // space.
            ViewGroup view = (ViewGroup) extraInfoView.getParent();
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets up the back button, title text, the owner-only edit/save button and the optional
     * extra_info banner.
     */
    private void initHeader() {
        // 初始化header
        rightTitleButton = (ImageButton) findViewById(R.id.title_button_right);
        // Only the owner gets the edit/save button; its icon is the check icon in edit mode and
        // the edit icon otherwise.
        if (self) {
            rightTitleButton.setVisibility(View.VISIBLE);
            rightTitleButton.setOnClickListener(this);
            rightTitleButton.setImageResource(editMode ? R.drawable.check_btn_selector
                : R.drawable.edit_btn_selector);

        } else {
            rightTitleButton.setVisibility(View.INVISIBLE);
        }

        ImageButton titleButtonLeft = (ImageButton) findViewById(R.id.title_button_left);
        TextView titleTextView = (TextView) findViewById(R.id.title_text);

        titleButtonLeft.setImageResource(R.drawable.back_btn_selector);
        titleButtonLeft.setOnClickListener(this);
        titleTextView.setText(R.string.user_profile);

        extraInfoView = (TextView) findViewById(R.id.extra_info);
        extraInfoView.setClickable(true);
        extraInfoView.setOnClickListener(new UserProfileBackListener(this));
        Bundle extras = getIntent().getExtras();
        String extraStr = extras.getString("extra_info");
        // The banner appears only for a non-empty extra_info extra; otherwise it is cleared and
        // hidden, stopping its animation.
        if (!TextUtils.isEmpty(extraStr)) {
            showExtraInfo(extraStr, true);
        } else {
            showExtraInfo("", false);
        }
    }

    /**
     * Fills userId, contents, female, birthday, self, sexEditable and sexPrompt from the launching
     * intent's extras.
     */
    private void readIntentData() {
        Bundle extras = getIntent().getExtras();

        // 填充各个数据，数组顺序：昵称，性别，生日，签名，微博，QQ

        userId = extras.getString("user_id");

        contents[0] = extras.getString("user_name");
        contents[3] = extras.getString("user_signature");

        // 如果是女性则选中，否则选中男
        if ("0".equals(extras.getString("user_gender"))) {
            // Only the exact string "0" means female; any other value, including a missing extra,
            // selects male.
            female = true;
            contents[1] = getString(R.string.female);
        } else {
            female = false;
            contents[1] = getString(R.string.male);
        }

        contents[2] = extras.getString("user_birthday");

        contents[4] = extras.getString("user_weibo");
        String qq = extras.getString("user_qq");
        // Both "-1" and "0" mean no QQ number, so either is shown as empty; e.g. user_qq "0" gives
        // contents[5] = "".
        if ("-1".equals(qq)) {
            qq = "";
        } else if ("0".equals(qq)) {
            qq = "";
        }
        contents[5] = qq;
        // 归一化所有显示给用户看的数据
        for (int i = 0; i < contents.length; i++) {
            // Normalizing here puts contents in the same form hasChanges builds from the edit
            // boxes, so untouched fields compare equal.
            contents[i] = CommonUtils.normalizeText(contents[i]);
        }
        birthday = TimeUtil.parseDate(contents[2]);
        // self is true only when user_id equals the signed-in uid; it gates editing, the save
        // button and state saving.
        self = IdentityManager.getInstance(this).getUid().equals(userId);
        sexEditable = extras.getBoolean("sex_editable");
        sexPrompt = extras.getString("sex_prompt");
    }

    @SuppressWarnings("boxing")
    private void initFields() {
        for (int i = 0; i < editFields.length; i++) {
            View fieldLayout = findViewById(fieldViewIds[i]);

            // 初始化标题位置
            TextView infoTitle = (TextView) fieldLayout.findViewById(R.id.info_title);
            editFields[i] = (EditText) fieldLayout.findViewById(R.id.info_content);

            // The sex row alone carries the hint view and hint layout that updateSexHint toggles;
            // a non-empty sex_prompt replaces the default hint text.
            if (1 == i) {
                hintView = (TextView) fieldLayout.findViewById(R.id.info_hint);
                if (!TextUtils.isEmpty(sexPrompt)) {
                    hintView.setText(sexPrompt);
                }
                hintLayout = (ViewGroup) fieldLayout.findViewById(R.id.info_layout);
            }
            infoTitle.setText(getString(fieldTitleIds[i]) + ":");

            // A QQ of "-1" is shown as an empty box rather than the number.
            if (i == 5 && "-1".equals(contents[i])) {
                editFields[i].setText("");
            } else {
                editFields[i].setText(contents[i]);
            }
            // 初始化限制
            if (1 == i || 2 == i) {
                // Sex and birthday cannot be typed into: they take no focus or long-press, and a
                // click goes to UserProfileClickListener instead.
                editFields[i].setFocusable(false);
                editFields[i].setFocusableInTouchMode(false);
                editFields[i].setLongClickable(false);
                editFields[i].setOnClickListener(new UserProfileClickListener(this));
            } else if (5 == i) {
                // The numeric input type gives the QQ box a number keyboard.
                editFields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Boxes are editable only for the owner in edit mode; editMode starts false, so all
            // boxes start disabled.
            editFields[i].setEnabled(self && editMode);
            CommonUtils.setMaxLength(editFields[i], fieldMaxLengths[i]);

            // Signature and weibo wrap to at most two lines; the other rows stay single-line.
            if (3 == i || 4 == i) {
                editFields[i].setSingleLine(false);
                editFields[i].setMaxLines(2);
            } else {
                editFields[i].setSingleLine(true);
            }

        }
        // Runs after the loop because it needs hintView and editFields[1], which the loop assigns.
        updateSexHint();
    }

    /**
     * Uses the QQ box's window token; hideSoftInputFromWindow works per window, so it hides the
     * keyboard whichever box has focus.
     */
    private void hideKeyboard() {
        EditText et = editFields[5];
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Owner with editable sex sees the hint and white text, owner without sees gray text and no
     * hint, other viewers see white text and no hint.
     */
    final void updateSexHint() {
        // editFields[1] is the sex EditText itself, so the info_content lookup returns that same
        // box.
        View fieldLayout = editFields[1];
        EditText infoContent = (EditText) fieldLayout.findViewById(R.id.info_content);
        if (self) {
            if (sexEditable) {
                // 为自己，且可以编辑
                hintView.setVisibility(View.VISIBLE);
                infoContent.setTextColor(getResources().getColor(R.color.white));
            } else {
                // 为自己，不可编辑
                hintView.setVisibility(View.INVISIBLE);
                infoContent.setTextColor(getResources().getColor(R.color.gray_96));
            }
        } else {
            // 为别人看，隐藏
            hintView.setVisibility(View.INVISIBLE);
            infoContent.setTextColor(getResources().getColor(R.color.white));
        }
    }

    // 用编辑框内容更新本地资料，并写入账户信息
    final void updateContent() {
        // Reads, normalizes and writes back each box, so display, contents and the stored account
        // values match.
        for (int i = 0; i < editFields.length; i++) {
            contents[i] = editFields[i].getText().toString();
            contents[i] = CommonUtils.normalizeText(contents[i]);
            editFields[i].setText(contents[i]);
        }
        IdentityManager mgr = IdentityManager.getInstance(this);
        mgr.setBirthday(contents[2]);
        // Sex is stored from the female flag, not the box text: "0" for female, "1" for male.
        mgr.setSex(female ? "0" : "1");
        mgr.setUserName(contents[0]);
        mgr.setSignature(contents[3]);
        mgr.setWeibo(contents[4]);
        mgr.setQq(contents[5]);
    }

    // 切换编辑状态；按钮图标和输入框由调用方按新状态刷新
    final void toggleEditMode() {
        editMode = !editMode;
    }

    /**
     * Returns true at the first box whose normalized text differs from contents at the same index;
     * six equal pairs give false.
     */
    final boolean hasChanges() {
        for (int i = 0; i < editFields.length; i++) {
            String userInput = CommonUtils.normalizeText(editFields[i].getText().toString());
            if (!userInput.equals(contents[i])) {
                return true;
            }
        }
        return false;
    }

    final void submitProfile() {
        // Dialog id 0 is the progress dialog built in onCreateDialog.
        showDialog(0);

        // The request starts with Request's common parameters plus the signed-in uid.
        ArrayList<NameValuePair> params = Request.getCommonParams(getApplicationContext());
        params.add(new BasicNameValuePair("uid", IdentityManager.getInstance(this).getUid()));

        for (int i = 0; i < editFields.length; i++) {
            // Sex is always sent as "0" or "1" from female, even when unchanged.
            if (i == 1) {
                params.add(new BasicNameValuePair(fieldKeys[i], female ? "0" : "1"));
            } else {
                String paramName = fieldKeys[i];
                String paramVal = editFields[i].getText().toString();
                paramVal = CommonUtils.normalizeText(paramVal);
                // Unchanged fields are left out, so saving only a new signature sends sex and
                // signature.
                if (paramVal.equals(contents[i])) {
                    continue;
                }
                // 客户端清空QQ号时发送-1
                if (paramName.equals("qq")) {
                    // An emptied QQ is sent as the literal "-1" without URI encoding; e.g.
                    // clearing "12345" sends qq=-1.
                    if (TextUtils.isEmpty(paramVal)) {
                        paramVal = "-1";
                        params.add(new BasicNameValuePair(paramName, paramVal));
                        continue;
                    }

                }

                // Query values travel as the caller encodes them.
                params.add(new BasicNameValuePair(paramName, android.net.Uri.encode(paramVal)));
            }
        }

        // UserProfileUpdateCallback receives the server's answer for this activity.
        ApiRequests.updateProfile(this, params, new UserProfileUpdateCallback(this));
    }

    // 显示当前选择的性别
    final void showSexText() {
        ((EditText) editFields[1].findViewById(R.id.info_content))
            .setText(female ? getString(R.string.female) : getString(R.string.male));
    }

    // 显示当前选择的生日
    final void showBirthdayText() {
        ((EditText) editFields[2].findViewById(R.id.info_content))
            .setText(TimeUtil.formatDate(birthday));
    }

    // 自己的资料有未保存的修改时，先确认是否放弃
    // 否则正常退出
    @Override
    public void onBackPressed() {
        // Non-owners skip the check; the positive button goes to UserProfileExitListener and
        // cancel has no listener.
        if (self && hasChanges()) {
            DialogBuilder builder = new DialogBuilder(UserProfileActivity.this);
            builder.setMessage(R.string.confirm_discard)
                .setPositiveButton(R.string.confirm, new UserProfileExitListener(this))
                .setNegativeButton(R.string.cancel, null)
                .build().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the two title buttons: left goes back through onBackPressed, right saves or
        // toggles edit mode.
        switch (v.getId()) {
            case R.id.title_button_left:
                // The keyboard is hidden before the back logic, which may open the discard dialog.
                hideKeyboard();
                onBackPressed();
                break;
            case R.id.title_button_right:
                // 提交前等于否要比较 normalize，要不然总是提交
                if (editMode && hasChanges()) {
                    // 编辑模式下有修改，保存数据
                    hideKeyboard();
                    // Saving needs a valid login; without one a toast is shown and the screen
                    // closes.
                    IdentityManager mgr = IdentityManager.getInstance(UserProfileActivity.this);
                    if (mgr.isValid()) {
                        boolean needDialog = false;
                        // The nickname must be non-empty and at most fieldMaxLengths[0] (10)
                        // characters after normalizing; an 11-character name shows name_limt_hint
                        // and nothing is sent.
                        String userName = CommonUtils.normalizeText(editFields[0].getText().toString());

                        if (TextUtils.isEmpty(userName)) {
                            ToastQueue.showToast(R.string.require_name);
                        } else if (userName.length() > fieldMaxLengths[0]) {
                            ToastQueue.showToast(R.string.name_limt_hint);
                        } else {
                            String curSex = CommonUtils.normalizeText(editFields[1].getText().toString());
                            if (!curSex.equals(contents[1])) {
                                needDialog = true;
                            }

                            // With no sex change, or no sex_prompt, it submits at once; otherwise
                            // sexPrompt is shown and its positive button goes to
                            // UserProfileRefreshListener.
                            if (!needDialog || TextUtils.isEmpty(sexPrompt)) {
                                submitProfile();
                            } else {
                                DialogBuilder builder = new DialogBuilder(UserProfileActivity.this);
                                builder.setMessage(sexPrompt)
                                    .setPositiveButton(R.string.confirm,
                                        new UserProfileRefreshListener(this))
                                    .setNegativeButton(R.string.cancel, null).build().show();
                            }
                        }

                    } else {
                        ToastQueue.showToast(R.string.login_dialog_title);
                        finish();
                    }
                    // editMode is cleared on every path through this branch: submitted, failed
                    // validation or invalid login.
                    editMode = false;
                } else {
                    // Without unsaved changes the button only flips edit mode, so pressing check
                    // with nothing changed leaves edit mode.
                    editMode = !editMode;
                    rightTitleButton.setImageResource(editMode ? R.drawable.check_btn_selector
                        : R.drawable.edit_btn_selector);
                    // All boxes follow the new editMode, then the sex box is set from sexEditable
                    // alone, entering or leaving edit mode.
                    for (int i = 0; i < editFields.length; i++) {
                        editFields[i].setEnabled(editMode);
                    }
                    // 只有可以编辑的，才可以编辑
                    editFields[1].setEnabled(sexEditable);

                    if (editMode) {
                        // Puts the cursor after the nickname's last character and asks for the
                        // soft keyboard on that box.
                        editFields[0].setSelection(editFields[0].getEditableText().length());
                        // 进入编辑状态，弹出键盘
                        EditText et = editFields[0];
                        if (et != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

                        }
                    } else {
                        hideKeyboard();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_layout);
        readIntentData();
        initHeader();
        initFields();
    }

    /**
     * Builds the three managed dialogs: 0 progress, 1 sex chooser, 2 birthday picker; other ids go
     * to the superclass.
     */
    @SuppressLint("NewApi")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0: {
                dialog = ProgressDialog2.create(this);

                break;
            }
            case 1: {
                dialog = new Dialog(this, R.style.Dialog);
                dialog.setContentView(R.layout.dialog_choose_sex);

                Button btn1 = (Button) dialog.findViewById(R.id.btn1);
                Button btn2 = (Button) dialog.findViewById(R.id.btn2);

                ImageView img1 = (ImageView) dialog.findViewById(R.id.img1);
                ImageView img2 = (ImageView) dialog.findViewById(R.id.img2);
                // The pressed image marks the current choice: img2 for female, img1 for male.
                if (female) {
                    img2.setPressed(true);
                    img1.setPressed(false);
                } else {
                    img1.setPressed(true);
                    img2.setPressed(false);
                }

                // btn1 pairs with img1, the image pressed when female is false, and btn2 with
                // img2, the one pressed when female is true.
                btn1.setOnClickListener(new SexOptionFalseListener(this, img1, img2));
                btn2.setOnClickListener(new SexOptionTrueListener(this, img2, img1));
                break;
            }
            case 2: {
                // Date.getYear counts from 1900, so 1900 is added; getMonth is zero-based as the
                // picker expects, e.g. 1990-03-05 gives 1990, 2, 5.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new BirthdayDateSetListener(this), birthday.getYear() + 1900, birthday.getMonth(),
                    birthday.getDate());

                // getDatePicker exists only from API 11, so only those devices cap the pick at
                // TimeUtil.now().
                if (Build.VERSION.SDK_INT >= 11) {
                    datePickerDialog.getDatePicker().setMaxDate(TimeUtil.now());
                }
                dialog = datePickerDialog;
                break;
            }
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;

    }

    @Override
    public void onPause() {
        super.onPause();
        com.baidu.mobstat.b_2.b(this);
    }

    /**
     * Lets the views restore first (every row's box has the same id, so they would all get one
     * row's text), reads the intent, restores owner state over it, rebuilds the screen, then
     * reapplies unsaved edit text so it replaces the intent values.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        readIntentData();
        String[] contentString = null;
        // self comes from the bundle, not from readIntentData; save writes keys only for the
        // owner, so a missing key gives false.
        self = savedInstanceState.getBoolean("key_is_self", false);
        if (self) {
            // These key strings must match onSaveInstanceState exactly, including
            // key_is_sex_editabl.
            sexEditable = savedInstanceState.getBoolean("key_is_sex_editabl", false);
            editMode = savedInstanceState.getBoolean("key_is_edit_mode", false);
            // The saved baseline replaces the intent values, so hasChanges still measures against
            // what was loaded before the restart.
            contents = savedInstanceState.getStringArray("key_content");
            contentString = savedInstanceState.getStringArray("key_edit_content");
        }

        initHeader();
        initFields();

        // Saved box texts go in after initFields set the baseline text, and female is rebuilt by
        // comparing the restored sex text with the female label.
        if (self) {
            for (int i = 0; i < contentString.length; i++) {
                editFields[i].setText(contentString[i]);
            }
            female = getString(R.string.female).equals(contentString[1]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.baidu.mobstat.b_2.a(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the owner's state is saved; a non-owner's screen is rebuilt from the intent alone.
        if (self) {
            outState.putBoolean("key_is_sex_editabl", sexEditable);
            outState.putBoolean("key_is_edit_mode", editMode);
            outState.putBoolean("key_is_self", self);
            outState.putStringArray("key_content", contents);
            // Box text is saved unnormalized, so restoring gives back exactly what was typed.
            String[] content = new String[editFields.length];
            for (int i = 0; i < content.length; i++) {
                content[i] = editFields[i].getText().toString();
            }
            outState.putStringArray("key_edit_content", content);
        }
        super.onSaveInstanceState(outState);
    }

}
