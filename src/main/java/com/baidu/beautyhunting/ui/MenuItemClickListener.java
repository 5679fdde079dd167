/*
 * Routes menu taps by slot 2 of the tapped menuItems row, a page code. Home, hot, latest, settings
 * and search open directly with no transition, and recommend goes to the fragment's
 * openRecommendation. Profile, fans, follow, welfare and nearby need a valid identity from
 * IdentityManager; without one, a dialog asks the user to log in, with LoginDialogListener on its
 * positive button. Codes matching none of these do nothing.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.TransitionType;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment fragment;

    MenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] itemValue = MenuFragment.menuItems.get(position);
        int closeValue = itemValue[2];
        if (closeValue == BeautyHunting.PAGE_HOME || closeValue == BeautyHunting.PAGE_HOT
                || closeValue == BeautyHunting.PAGE_LATEST) {
            fragment.beautyHunting.openFragment(closeValue, TransitionType.NONE);
        } else if (closeValue == BeautyHunting.PAGE_SETTINGS || closeValue == BeautyHunting.PAGE_SEARCH) {
            fragment.beautyHunting.openFragment(closeValue, TransitionType.NONE);
        } else if (closeValue == BeautyHunting.PAGE_RECOMMEND) {
            fragment.openRecommendation();
        } else if (closeValue == BeautyHunting.PAGE_PROFILE || closeValue == BeautyHunting.PAGE_FANS
                || closeValue == BeautyHunting.PAGE_FOLLOW || closeValue == BeautyHunting.PAGE_WELFARE
                || closeValue == BeautyHunting.PAGE_NEARBY) {
            boolean isValid = IdentityManager.getInstance(fragment.getActivity()).isValid();
            if(isValid) {
                // Opening fans resets a positive fragment index to 0, so MenuAdapter hides the
                // fans badge on its next bind, and sends message 3 to the menu handler.
                if(closeValue == BeautyHunting.PAGE_FANS) {
                    final int fragmentIndex = AppStateManager.getInstance().getFragmentIndex();
                    if (fragmentIndex > 0) {
                        AppStateManager.getInstance().setFragmentIndex(0);
                        fragment.handler.sendEmptyMessage(3);
                    }
                    fragment.beautyHunting.openFragment(BeautyHunting.PAGE_FANS,
                            TransitionType.NONE);
                } else if(closeValue == BeautyHunting.PAGE_PROFILE) {
                    // Profile uses the four-argument openFragment with both extra flags true.
                    fragment.beautyHunting.openFragment(closeValue, TransitionType.NONE, true, true);
                } else if(closeValue == BeautyHunting.PAGE_WELFARE) {
                    // Welfare opens a URL key with the localized welfare title instead of a
                    // fragment.
                    fragment.beautyHunting.openUrl("otaku_welfare", fragment.beautyHunting.getResources().getString(R.string.welfare_title));
                } else {
                    fragment.beautyHunting.openFragment(closeValue, TransitionType.NONE);
                }
            } else {
                // The row's title is placed into the login_first_tips format, so the prompt names
                // the item that was tapped; the cancel button has no listener.
                String text = fragment.beautyHunting.getString(itemValue[0]);
                DialogBuilder build = new DialogBuilder(fragment.beautyHunting).setMessage(
                        fragment.beautyHunting.getString(R.string.login_first_tips, text)).setPositiveButton(R.string.login,
                                new LoginDialogListener(this)).setNegativeButton(R.string.cancel, null);
                build.build().show();
            }
        }
    }
}
