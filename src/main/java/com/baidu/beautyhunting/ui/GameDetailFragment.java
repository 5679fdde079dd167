/*
 * Shows one game's details and runs its download button. onCreate registers a DownloadReceiver for
 * media mount and the two download broadcast actions, and onDestroy unregisters it. onCreateView
 * inflates the layout and sets up the image loader and title bar. initView requests the details
 * with a GameDetailCallback and binds the views. The package-private fields are state shared with
 * GameDetailCallback, ApkVerifyTask, ButtonUpdateRunnable, DownloadClickRunnable and
 * DownloadReceiver.
 */
package com.baidu.beautyhunting.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.update.AdDownloadManager;
import com.baidu.beautyhunting.model.json.JSONGameDetails;
import com.baidu.beautyhunting.api.ApiRequests;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GameDetailFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Set in onCreateView to the shared ImageLoader; GameDetailCallback uses it with
     * displayOptions for the icon.
     */
    ImageLoader imageLoader2 = null;
    /**
     * Null until GameDetailCallback stores a response; DownloadReceiver and ApkVerifyTask check
     * for that before using it.
     */
    JSONGameDetails gameDetails;
    DisplayImageOptions displayOptions;
    private String gameId;
    TextView nameView;
    ImageView iconView;
    TextView typeView;
    TextView languageView;
    TextView versionView;
    TextView sizeView;
    TextView contentView;
    RelativeLayout downloadButton;
    RelativeLayout downloadProgressLayout;
    ProgressBar downloadProgressBar;
    TextView downloadButtonText;
    TextView checkingView;
    private TextView stopButton;
    TextView downloadRateView;
    /**
     * Registered in onCreate and unregistered in onDestroy, both through getActivity.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Set once the saved package matches its digest or a download finishes with success, and
     * cleared on failure; DownloadClickRunnable installs only while it is true.
     */
    boolean installReady = false;
    GridView imageGrid;
    private TextView titleView;

    public GameDetailFragment() {
        super(false);
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_GAME_DETAIL;
    }

    @Override
    public final void refreshData() {
        // Only the icon is cleared; the text views keep their values until a new response fills
        // them.
        if (iconView != null) {
            iconView.setImageBitmap(null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once, but the loader, options and title bar setup run again on
        // every call.
        if (rootContainer == null) {
            rootContainer = (ViewGroup) inflater.inflate(R.layout.game_detail_frame, null, false);
        }
        imageLoader2 = ImageLoader.getInstance();
        // The icon shows a placeholder while loading and is cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_noeye).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        ImageButton leftButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
        leftButton.setOnClickListener(this);
        leftButton.setImageResource(R.drawable.back_btn_selector);
        ((ImageButton) rootContainer.findViewById(R.id.title_button_right)).setVisibility(View.INVISIBLE);
        titleView = (TextView) rootContainer.findViewById(R.id.title_text);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadReceiver = new DownloadReceiver(this);
        // The filter also takes media mount broadcasts, though the receiver acts only on the
        // progress and finish actions.
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("com.baidu.vslib.download.download_dialog.update_dialog_progressbar");
        intentFilter.addAction("com.baidu.vslib.download.download_dialog.finish_dialog");
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    public final void onItemUpdated(Object msg) {
    }

    @Override
    public final void onLoaded(boolean success, Object msg) {
    }

    @Override
    public final void onItemChanged(Object msg) {
    }

    @Override
    public final void onRefreshed(Object msg) {
    }

    @Override
    public final void initView() {
        super.initView();
        // The request starts before the views below are bound. GameDetailCallback writes to those
        // fields, so its result must arrive after this method returns.
        ApiRequests.fetchGameDetails(context, gameId, new GameDetailCallback(this));
        titleView.setText(context.getResources().getString(R.string.game_detail_header_title));
        nameView = (TextView) rootContainer.findViewById(R.id.game_name);
        iconView = (ImageView) rootContainer.findViewById(R.id.game_icon);
        languageView = (TextView) rootContainer.findViewById(R.id.game_language);
        sizeView = (TextView) rootContainer.findViewById(R.id.game_size);
        typeView = (TextView) rootContainer.findViewById(R.id.game_type);
        versionView = (TextView) rootContainer.findViewById(R.id.game_version);
        contentView = (TextView) rootContainer.findViewById(R.id.game_content);
        downloadButton = (RelativeLayout) rootContainer.findViewById(R.id.game_download_button);
        downloadProgressLayout = (RelativeLayout) rootContainer.findViewById(R.id.game_download_progress);
        downloadProgressBar = (ProgressBar) rootContainer.findViewById(R.id.download_progress);
        stopButton = (TextView) rootContainer.findViewById(R.id.stop_download);
        downloadRateView = (TextView) rootContainer.findViewById(R.id.download_rate);
        downloadButtonText = (TextView) rootContainer.findViewById(R.id.game_download_button_text);
        checkingView = (TextView) rootContainer.findViewById(R.id.game_checking);
        imageGrid = (GridView) rootContainer.findViewById(R.id.gridview);
        // The download button and the stop label share this fragment as listener; onClick tells
        // them apart by id.
        downloadButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button_left:
                onTabSelected();
                return;
            case R.id.game_download_button:
                // The install-or-download decision runs in a DownloadClickRunnable handed to c.a.
                com.baidu.vslib.d.c.a(new DownloadClickRunnable(this));
                return;
            case R.id.stop_download:
                // Stopping goes through markCompleted for the current download URL and reads
                // gameDetails, so details must have loaded.
                AdDownloadManager.getInstance(context).markCompleted(gameDetails.getDownloadUrl());
                return;
            default:
        }
    }

    /** Starts the installed game; a null intent (no launcher entry) does nothing. */
    final void launchIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, through the same activity.
        getActivity().unregisterReceiver(downloadReceiver);
    }
}
