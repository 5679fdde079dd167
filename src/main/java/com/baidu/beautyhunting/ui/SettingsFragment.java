/*
 * Builds the settings screen once into rootContainer and keeps it across view recreations.
 * onCreateView binds each menu row from a resource triple and creates the update checker. onResume
 * shows rows according to login state and wires the push and private-message checkboxes, and
 * onClick routes row taps by view id. The two checkboxes are package-private because the listener
 * classes in this package read and change them, and the push and logout dialogs hand control to
 * those listeners. onCreateView must run before onResume, onClick and onStop, which use the views
 * and checker it sets up.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.AboutActivity;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.UpdateInfoProvider;
import com.baidu.beautyhunting.UserAgreementActivity;
import com.baidu.beautyhunting.stats.ActionTracker;
import com.baidu.beautyhunting.push.PushPreferences;
import com.baidu.beautyhunting.update.UpdateManager;
import com.baidu.beautyhunting.widget.DialogBuilder;
import com.baidu.vslib.common.stats.StatisticsService;
import com.baidu.vslib.download.DownloadTask;
import com.baidu.vslib.update.UpdateChecker;

public final class SettingsFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * bindMenuItem reads each triple by index: 0 is the title string, 1 the icon drawable and 2
     * the row background.
     */
    private static int[] pushItemRes = {
        R.string.settings_enable_push,
        R.drawable.menu_icon_push,
        R.drawable.settings_item_top_selector
    };

    private static int[] privmsgItemRes = {
        R.string.settings_enable_privmsg,
        R.drawable.menu_icon_private,
        R.drawable.settings_item_bottom_selector
    };


    private static int[] blacklistItemRes = {
        R.string.settings_privmsg_black_list,
        R.drawable.menu_icon_backlist,
        R.drawable.settings_item_selector
    };

    private static int[] updateItemRes = {
        R.string.settings_check_update,
        R.drawable.menu_icon_update,
        R.drawable.settings_item_top_selector
    };

    private static int[] feedbackItemRes = {
        R.string.settings_feedback,
        R.drawable.menu_icon_feedback,
        R.drawable.settings_item_middle_selector
    };

    private static int[] aboutItemRes = {
        R.string.settings_about,
        R.drawable.menu_icon_about,
        R.drawable.settings_item_bottom_selector
    };

    private static int[] loginItemRes = {
        R.string.settings_login,
        R.drawable.menu_icon_login,
        R.drawable.settings_item_selector
    };

    private static int[] logoutItemRes = {
        R.string.settings_logout,
        R.drawable.menu_icon_quit,
        R.drawable.settings_item_selector
    };

    private static int[] agreementItemRes = {
        R.string.settings_agreement,
        R.drawable.menu_icon_agreement,
        R.drawable.settings_item_middle_selector
    };

    /**
     * Groups 1 and 2 are visible only while IdentityManager reports a valid login.
     */
    private LinearLayout group1Layout, group2Layout, group3Layout;

    private LinearLayout pushItemView;

    /**
     * Assigned in onResume rather than onCreateView, so it is null until the first resume; the
     * push listeners read and change it.
     */
    CheckBox pushSwitch;

    private LinearLayout privmsgItemView;

    /**
     * Assigned in onResume and changed by PmSwitchClickListener and PmSettingCallback.
     */
    CheckBox privmsgSwitch;

    private LinearLayout blacklistItemView;

    private LinearLayout updateItemView;

    private LinearLayout feedbackItemView;

    /**
     * Created once in onCreateView and released in onDestroy; the update row in onClick relies on
     * it being set.
     */
    private UpdateChecker updateManager;

    private LinearLayout aboutItemView;

    private LinearLayout loginItemView;
    private LinearLayout logoutItemView;

    /**
     * Requires rootContainer to be set, so it is called only after inflation. It finds the row,
     * applies the title, icon and background from itemRes and attaches the listener; a null
     * listener leaves the row without one.
     */
    private LinearLayout bindMenuItem(int viewId, int[] itemRes,
            View.OnClickListener listener) {
        LinearLayout itemView = (LinearLayout) rootContainer
                .findViewById(viewId);
        TextView titleView = (TextView) itemView.findViewById(R.id.menu_item_name);
        titleView.setText(itemRes[0]);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.menu_item_icon);
        iconView.setImageResource(itemRes[1]);
        itemView.setBackgroundResource(itemRes[2]);
        itemView.setOnClickListener(listener);
        return itemView;
    }

    @Override
    public int getPageType() {
        return BeautyHunting.v;
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onItemUpdated(Object userdata) {
    }

    /**
     * Resyncs both checkboxes with stored state and skips any that onResume has not yet assigned.
     * Changing the push checkbox fires PushSwitchListener when it is attached, so this can start
     * the service or open the dialog. The private-message checkbox has only a click listener, so
     * it sends no request here.
     */
    public void refreshSwitches() {
        if (pushSwitch != null) {
            pushSwitch.setChecked(PushPreferences.getInstance(getActivity()).isEnabled());
        }
        if (privmsgSwitch != null) {
            privmsgSwitch.setChecked(IdentityManager.getInstance((Context) getActivity())
                .isPmEnabled());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container there is nothing to show, so the method returns null without
        // inflating.
        if (container == null) {
            return null;
        }
        // Rows are inflated and bound only on the first call. Later calls reuse rootContainer, so
        // listeners and field references stay valid.
        if (rootContainer == null) {
            ViewGroup root = (ViewGroup) inflater.inflate(
                    R.layout.settings_layout, null, false);
            rootContainer = root;
            root.findViewById(R.id.title_button_left).setOnClickListener(
                    new LeftButtonListener(this));
            // The right title button keeps its space but is hidden.
            root.findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);
            TextView titleView = ((TextView) root.findViewById(R.id.title_text));
            titleView.setText(R.string.settings);

            group1Layout = (LinearLayout) root.findViewById(R.id.group_1);
            group2Layout = (LinearLayout) root.findViewById(R.id.group_2);
            group3Layout = (LinearLayout) root.findViewById(R.id.group_3);

            // The push and private-message rows get no row listener; onResume makes these rows
            // unclickable and wires their checkboxes instead.
            pushItemView = bindMenuItem(R.id.settings_enable_push, pushItemRes, null);
            privmsgItemView = bindMenuItem(R.id.settings_enable_privmsg, privmsgItemRes, null);
            blacklistItemView = bindMenuItem(R.id.settings_blacklist, blacklistItemRes, this);
            updateItemView = bindMenuItem(R.id.settings_check_update, updateItemRes, this);
            feedbackItemView = bindMenuItem(R.id.settings_feedback, feedbackItemRes, this);
            aboutItemView = bindMenuItem(R.id.settings_about, aboutItemRes, this);
            loginItemView = bindMenuItem(R.id.settings_login, loginItemRes, this);
            logoutItemView = bindMenuItem(R.id.settings_logout, logoutItemRes, this);
            // The agreement row is not stored because its visibility never changes.
            bindMenuItem(R.id.settings_agreement, agreementItemRes, this);
        }
        FragmentActivity activity = getActivity();
        StatisticsService statisticsService = StatisticsService.getInstance(
                context);
        // The checker is built once per fragment, even when the view is recreated; the statistics
        // service fetched above is used only here.
        if (updateManager == null) updateManager = new UpdateChecker(
                activity,
                new UpdateInfoProvider(activity),
                statisticsService);


        // The returned view comes from BaseListFragment's onCreateView, called after rootContainer
        // is set.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        return ret;
    }

    @Override
    public void onLoaded(boolean emptyData, Object userdata) {
    }

    @Override
    public void onRefreshed(Object userdata) {
    }

    @Override
    public void onItemChanged(Object userdata) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups 1 and 2 and the logout row appear only for a valid login; otherwise only the
        // login row of these is shown.
        if (IdentityManager.getInstance(context).isValid()) {
            group1Layout.setVisibility(View.VISIBLE);
            group2Layout.setVisibility(View.VISIBLE);
            loginItemView.setVisibility(View.GONE);
            logoutItemView.setVisibility(View.VISIBLE);
        } else {
            group1Layout.setVisibility(View.GONE);
            group2Layout.setVisibility(View.GONE);
            loginItemView.setVisibility(View.VISIBLE);
            logoutItemView.setVisibility(View.GONE);
        }

        // The push row shows a checkbox instead of an arrow and no longer takes clicks itself, so
        // taps go to the checkbox.
        View arrow = pushItemView.findViewById(R.id.menu_item_arrow);
        arrow.setVisibility(View.INVISIBLE);
        pushItemView.setClickable(false);
        pushSwitch = (CheckBox) pushItemView.findViewById(R.id.menu_item_switch);
        pushSwitch.setClickable(true);
        pushSwitch.setVisibility(View.VISIBLE);
        // The checkbox is synced before the new listener is attached. onStop clears the old
        // listener, so after a stop this sync fires no change event.
        pushSwitch.setChecked(PushPreferences.getInstance(getActivity()).isEnabled());
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

        arrow = privmsgItemView.findViewById(R.id.menu_item_arrow);
        arrow.setVisibility(View.INVISIBLE);
        privmsgItemView.setClickable(false);
        privmsgSwitch = (CheckBox) privmsgItemView.findViewById(R.id.menu_item_switch);
        privmsgSwitch.setClickable(true);
        privmsgSwitch.setVisibility(View.VISIBLE);
        // setChecked does not trigger this row's click listener, so this sync sends no request.
        privmsgSwitch.setChecked(IdentityManager.getInstance((Context) getActivity())
            .isPmEnabled());
        privmsgSwitch.setOnClickListener(new PmSwitchClickListener(this));
    }

    @Override
    public void onClick(View v) {
        Context context = this.context;
        // Each case matches a row bound in onCreateView with this fragment as its listener; any
        // other id is ignored.
        switch (v.getId()) {
        case R.id.settings_agreement: {
            Intent intent = new Intent(context, UserAgreementActivity.class);
            startActivity(intent);
            if (getActivity() != null) {
                // The slide transition is applied only while the fragment is attached to an
                // activity.
                getActivity().overridePendingTransition(
                        R.anim.slide_in_left, R.anim.slide_out_right);
            }
            break;
        }
        case R.id.settings_blacklist: {
            Activity activity = getActivity();
            // The host opens the blacklist and feedback screens, so it must be a BeautyHunting.
            if (activity != null) ((BeautyHunting) activity).showBlacklist();
            break;
        }
        case R.id.settings_check_update: {
            UpdateManager manager = UpdateManager.getInstance(this.context);
            // When UpdateManager reports a pending update, the checker gets a download task before
            // checkUpdate runs, so the check can use that task.
            if (manager.needsUpdate()) {
                DownloadTask task = manager.createDownloadTask(this.context);
                updateManager.setDownloadTask(task);
            }
            updateManager.checkUpdate();

            ActionTracker.getInstance().logHallViewClick(
                    this.context, 10051);


            break;
        }
        case R.id.settings_feedback: {
            Activity activity = getActivity();
            if (activity != null) ((BeautyHunting) activity).showFeedback();
            break;
        }
        case R.id.settings_about: {
            Intent intent = new Intent(context, AboutActivity.class);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(
                        R.anim.slide_in_left, R.anim.slide_out_right);
            }

            ActionTracker.getInstance().logHallViewClick(
                    this.context, 10050);

            break;
        }
        case R.id.settings_login: {
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity,
                        LoginEntryActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            break;
        }
        case R.id.settings_logout: {
            FragmentActivity activity = getActivity();
            // The dialog's cancel button has no listener; confirm runs LogoutConfirmListener,
            // which signs out and switches pages.
            if (activity != null) {
                new DialogBuilder(activity)
                .setMessage(R.string.logout_confirm_text)
                .setPositiveButton(R.string.confirm, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .build().show();
            }
            break;
        }
        default:
            break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The listener is detached so that setChecked calls while stopped, or the sync in the next
        // onResume, do not start the push service or open the dialog. pushSwitch must already have
        // been set by onResume.
        pushSwitch.setOnCheckedChangeListener(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checker exists only if onCreateView ran.
        if (updateManager != null) updateManager.release();
    }


}
