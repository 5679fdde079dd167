/*
 * Shows a help prompt for one of the help types chosen through setHelpType, with a back button in
 * the title bar. setHelpType records the type and, once the view exists, clears the old text and
 * updates the title. The fetch itself happens in requestHelp, which runs from onActivityCreated
 * when the type changed, or from setHelpType when the same type is set again while the text is
 * empty. requestHelp maps the type to a prompt key, and HelpPromptCallback writes the answer into
 * levelHelp. The title follows the type through updateTitle on each resume.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.api.ApiRequests;

public final class HelpFragment extends BaseListFragment {

    /**
     * Stays 0 until setHelpType is called; requestHelp knows 1, 2 and 3, but updateTitle only
     * knows 1 and 2, so type 3 keeps whatever title is showing.
     */
    private int helpType = 0;

    private TextView titleText;

    /**
     * True at first and after any setHelpType call that changed the type; onActivityCreated
     * fetches only while it is set.
     */
    private boolean needLoad = true;

    /**
     * Package-private because HelpPromptCallback.onResult writes the fetched prompt into it.
     */
    TextView levelHelp;

    public HelpFragment() {
        super(false);
    }

    private void requestHelp() {
        String type;

        // Any other type, including the initial 0, returns without sending a request.
        switch (helpType) {
            case 1:
                type = "fan";
                break;

            case 2:
                type = "star";
                break;

            case 3:
                type = "wealth";
                break;

            default:
                return;
        }

        ApiRequests.fetchPrompt(context, type, new HelpPromptCallback(this));
    }

    /** Fill the corresponding title message. */
    private void updateTitle() {
        switch (helpType) {
            case 1:
                titleText.setText(R.string.fans_help_title);
                break;

            case 2:
                titleText.setText(R.string.star_help_title);
                break;

            default:
                // Ignore it.
                break;
        }
    }

    /** Return the ID of current page. */
    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_LEVEL_HELP;
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootContainer is kept in the fragment, so inflation, the back-button listener and the
        // cached text views are set up only while it is null.
        if (rootContainer == null) {
            rootContainer = (ViewGroup) inflater.inflate(R.layout.star_or_fans_help, null, false);
            ImageButton backButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
            backButton.setImageResource(R.drawable.back_btn_selector);
            backButton.setOnClickListener(new HelpBackClickListener(this));

            ((ImageButton) rootContainer.findViewById(R.id.title_button_right)).setVisibility(View.INVISIBLE);
            titleText = (TextView) rootContainer.findViewById(R.id.title_text);
            levelHelp = (TextView) rootContainer.findViewById(R.id.level_help);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onLoaded(boolean loaded, Object data) {
    }

    @Override
    public final void onRefreshed(Object data) {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (needLoad) {
            requestHelp();
        }
    }

    /** Set the type of help. */
    public final void setHelpType(int type) {
        // Example: with helpType 1, setHelpType(1) gives false, so nothing is cleared and a
        // refetch happens only if levelHelp is empty; setHelpType(2) gives true and switches the
        // type.
        needLoad = (helpType != type);

        if (needLoad) {
            helpType = type;

            // Before onCreateView the title view is null, so nothing is cleared here; onResume's
            // updateTitle shows the new title later.
            if (titleText != null) {
                // Clear the old text and update title.
                if (levelHelp != null) {
                    levelHelp.setText("");
                }
                updateTitle();
            }
        }
        else if (levelHelp != null && TextUtils.equals("", levelHelp.getText())) {
            // Request the prompt again.
            requestHelp();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume so a type set before the view existed still gets its title.
        updateTitle();
    }

    @Override
    public final void onItemChanged(Object item) {
    }

    @Override
    public final void onItemUpdated(Object item) {
    }
}
