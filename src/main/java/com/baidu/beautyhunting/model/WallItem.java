/*
 * Binds one wall photo to a reusable waterfall cell and runs the cell's actions. createCellView
 * fills the cell, loads the image and wires CellClickListener and PlayClickListener. Likes return
 * through LikeHandler into updateLikeCount. Voice clips go through doPlayVoice, VoicePlayCallback
 * and PlayTimeoutTask. The static playing index and last start time are shared by all items, so
 * one clip at a time is tracked as playing; voiceState runs 0 (idle), 1 (requested) and 2
 * (playing). An item whose cell is rebound to another item loses its holder.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.ui.ItemSelectListener;
import com.baidu.beautyhunting.model.json.JSONPhotoReplyItem;
import com.baidu.beautyhunting.model.json.JSONVotePhotoItem;
import com.baidu.beautyhunting.model.json.JSONWallListItem;
import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.widget.PlayButton;

import java.util.ArrayList;

public class WallItem extends BaseWallItem
{

    public static final String TAG = WallItem.class.getSimpleName();
    /**
     * Position of the item whose clip is playing, or -1 for none. VoicePlayCallback, stopPlaying
     * and a stopping tap reset it.
     */
    static int sPlayingIndex = -1;
    /**
     * Time in ms of the last clip start, read by the 600 ms tap guard and passed to
     * resumePlayback; -1 before any clip has started.
     */
    static long sLastPlayTime = -1L;
    static DisplayImageOptions sImageOptions;
    ItemSelectListener clickListener;
    Integer voiceDuration;
    String voiceSign;
    private String avatarSign;
    private String district2;
    /**
     * Null until the item is bound to a cell, and null again after its cell is rebound to another
     * item. reloadImage, updateLikeCount, stopPlaying and refreshTime check it first.
     */
    protected CellViewHolder viewHolder;
    private PlayStopListener playCallback;
    /**
     * Identifies this item in the shared playing index; setState can change it.
     */
    int position;
    private boolean online;
    private int status;
    private ArrayList<WallReply> replies;
    private View.OnClickListener clickHandler;
    int voiceState;
    /**
     * Set only after a like succeeds. It adds one to the shown count and blocks a second like.
     */
    boolean liked;

    /**
     * Reads only the voice fields from a vote photo record; district, avatar, replies and online
     * state stay unset.
     */
    public WallItem(JSONVotePhotoItem jsonvotephotoitem, int i, PlayStopListener playstoplistener)
    {
        super(jsonvotephotoitem);
        voiceState = 0;
        liked = false;
        replies = new ArrayList<WallReply>(3);
        clickHandler = new CellClickListener(this);
        position = i;
        playCallback = playstoplistener;
        voiceSign = jsonvotephotoitem.getVoiceContSign();
        voiceDuration = jsonvotephotoitem.getVoiceDuration();
    }

    public WallItem(JSONWallListItem jsonwalllistitem, int i, PlayStopListener playstoplistener)
    {
        super(jsonwalllistitem);
        voiceState = 0;
        liked = false;
        replies = new ArrayList<WallReply>(3);
        clickHandler = new CellClickListener(this);
        position = i;
        playCallback = playstoplistener;
        voiceSign = jsonwalllistitem.getVoiceContSign();
        voiceDuration = jsonwalllistitem.getVoiceDuration();
        district2 = jsonwalllistitem.getDistrict();
        avatarSign = jsonwalllistitem.getAvatarContSign();
        // Copies at most getReplyCountValue() replies. Null entries are skipped, so the list can
        // be shorter than that count.
        int j = getReplyCountValue();
        replies.clear();
        // i is reused as the loop counter only after position has taken its value. Moving that
        // assignment below the loop would store the reply count instead.
        i = 0;
        do
        {
            if (i >= j)
            {
                break;
            }
            JSONPhotoReplyItem jsonphotoreplyitem = jsonwalllistitem.getReplyJsonItem(i);
            if (jsonphotoreplyitem != null)
            {
                replies.add(new WallReply(this, jsonphotoreplyitem.getAvatarContSign(), jsonphotoreplyitem.getNickName(), jsonphotoreplyitem.getContent(), jsonphotoreplyitem.getCreateTime()));
            }
            i++;
        } while (true);
        online = jsonwalllistitem.getOnlineState();
    }

    private void loadImage(int i)
    {
        // The false tag is set before the load starts, so reloadImage retries until
        // ImageLoadListener flips it to true on success.
        viewHolder.image.setTag(Boolean.valueOf(false));
        ImageLoader.getInstance().displayImage(getImageUrl(i, "selftimerandroid_image"), viewHolder.image, sImageOptions, new ImageLoadListener(this));
    }

    /**
     * Returns -1 when no clip is playing.
     */
    public static int getPlayingIndex()
    {
        return sPlayingIndex;
    }

    @Override
    public final String getDistrict()
    {
        return district2;
    }

    @Override
    public View createCellView(LayoutInflater layoutinflater, View view, int i)
    {
        View view1;
        // A fresh view gets a new holder stored as its tag. A reused view takes its holder over
        // from the item that showed it last.
        if (view == null)
        {
            viewHolder = new CellViewHolder(this);
            view1 = layoutinflater.inflate(R.layout.waterfall_cell_layout, null, false);
            viewHolder.time = (TextView)view1.findViewById(R.id.cell_time);
            viewHolder.name = (TextView)view1.findViewById(R.id.cell_name);
            viewHolder.kissCount = (CheckedTextView)view1.findViewById(R.id.kiss_count);
            viewHolder.playButton = (PlayButton)view1.findViewById(R.id.wall_play_btn);
            viewHolder.image = (ImageView)view1.findViewById(R.id.cell_image);
            viewHolder.fakeKissCount = (CheckedTextView)view1.findViewById(R.id.fake_kiss_count);
            viewHolder.district = (TextView)view1.findViewById(R.id.cell_district);
            viewHolder.pletterTag = (ImageView)view1.findViewById(R.id.pletter_tag);
            viewHolder.giftTag = (ImageView)view1.findViewById(R.id.gift_tag);
            viewHolder.electionTag = (ImageView)view1.findViewById(R.id.election_tag);
            viewHolder.contentText = (TextView)view1.findViewById(R.id.cell_content);
            view1.setTag(viewHolder);
        } else
        {
            view1 = view;
            viewHolder = (CellViewHolder)view.getTag();
            // The item the cell showed before lets go of it, so its late replies stay off it.
            if (viewHolder.owner != this && viewHolder.owner.viewHolder == viewHolder)
            {
                viewHolder.owner.viewHolder = null;
            }
            viewHolder.owner = this;
        }
        viewHolder.playButton.setOnClickListener(new PlayClickListener(this));
        // The button resumes its playing look, from the shared start time, only when this item's
        // position is the one marked as playing.
        viewHolder.playButton.resumePlayback(voiceDuration, sLastPlayTime, sPlayingIndex == position);
        viewHolder.time.setText(getTimeAgo());
        // The nickname is shortened by CommonUtils.ellipsize with a limit of 7; the district text
        // below uses 8 after the prefix is added.
        viewHolder.name.setText(CommonUtils.ellipsize(getNickName(), 7));
        // Runs before the status checks below. When votes are missing it leaves both counters
        // invisible. The status branch then either hides them with GONE or, when votes are
        // present, shows them.
        updateLikeCount(view1.getContext(), true);
        String district = district2;
        // A null or empty district hides the location line.
        if (TextUtils.isEmpty(district))
        {
            viewHolder.district.setVisibility(View.GONE);
        } else
        {
            String text = viewHolder.district.getResources().getString(R.string.loc_prifix, new Object[] {
                district
            });
            viewHolder.district.setText(CommonUtils.ellipsize(text, 8));
            viewHolder.district.setVisibility(View.VISIBLE);
        }
        if (pmiEnable)
        {
            viewHolder.pletterTag.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.pletterTag.setVisibility(View.GONE);
        }
        // The diamond mark wins over the gift mark when both flags are set.
        if (diamondEnabled)
        {
            viewHolder.giftTag.setVisibility(View.VISIBLE);
            viewHolder.giftTag.setImageResource(R.drawable.icon_diamond_small);
        } else
        if (giftEnable)
        {
            viewHolder.giftTag.setImageResource(R.drawable.icon_gift_small);
            viewHolder.giftTag.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.giftTag.setVisibility(View.GONE);
        }
        // Status 1 or 2 shows the going-on or over mark and hides both counters. Any other status
        // shows the counters when there is a vote count and makes the real one clickable.
        if (status == 1)
        {
            viewHolder.electionTag.setVisibility(View.VISIBLE);
            viewHolder.electionTag.setImageResource(R.drawable.mark_goingon);
            viewHolder.kissCount.setVisibility(View.GONE);
            viewHolder.fakeKissCount.setVisibility(View.GONE);
        } else
        if (status == 2)
        {
            viewHolder.electionTag.setVisibility(View.VISIBLE);
            viewHolder.electionTag.setImageResource(R.drawable.mark_over);
            viewHolder.kissCount.setVisibility(View.GONE);
            viewHolder.fakeKissCount.setVisibility(View.GONE);
        } else
        {
            viewHolder.electionTag.setVisibility(View.GONE);
            viewHolder.kissCount.setOnClickListener(clickHandler);
            if (getVotes() != null)
            {
                viewHolder.kissCount.setVisibility(View.VISIBLE);
                viewHolder.fakeKissCount.setVisibility(View.VISIBLE);
            }
        }
        // The int argument i is passed on to getImageUrl to choose the image URL.
        loadImage(i);
        viewHolder.image.setOnClickListener(clickHandler);
        return view1;
    }

    public final void reloadImage(int i)
    {
        // the image tag holds whether the image has finished loading
        if (viewHolder != null && !((Boolean)viewHolder.image.getTag()).booleanValue())
        {
            loadImage(i);
        }
    }

    /**
     * Redraws the like counter. With flag true it also redraws the fake counter; LikeHandler
     * passes false, so that counter keeps its old number. With liked set, a count of 41 shows 42,
     * and 999 becomes 1000, which shows as 999+.
     */
    public final void updateLikeCount(Context context, boolean flag)
    {
        if (viewHolder == null)
        {
            return;
        }
        Integer integer = getVotes();
        if (integer == null)
        {
            viewHolder.kissCount.setVisibility(View.INVISIBLE);
            viewHolder.fakeKissCount.setVisibility(View.INVISIBLE);
        } else
        {
            Integer integer1 = integer;
            if (liked)
            {
                integer1 = Integer.valueOf(integer.intValue() + 1);
            }
            // Counts of 1000 or more show as 999+ in smaller 9dip text with 2dp bottom padding;
            // smaller counts use 10dip text and no padding.
            if (integer1.intValue() >= 1000)
            {
                viewHolder.kissCount.setText("999+");
                viewHolder.kissCount.setPadding(0, 0, 0, CommonUtils.dpToPx(context, 2.0F));
                viewHolder.kissCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9F);
                if (flag)
                {
                    viewHolder.fakeKissCount.setText("999+");
                    viewHolder.fakeKissCount.setPadding(0, 0, 0, CommonUtils.dpToPx(context, 2.0F));
                    viewHolder.fakeKissCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9F);
                }
            } else
            {
                viewHolder.kissCount.setText((new StringBuilder()).append("").append(integer1).toString());
                viewHolder.kissCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
                viewHolder.kissCount.setPadding(0, 0, 0, 0);
                if (flag)
                {
                    viewHolder.fakeKissCount.setText((new StringBuilder()).append("").append(integer1).toString());
                    viewHolder.fakeKissCount.setPadding(0, 0, 0, 0);
                    viewHolder.fakeKissCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
                }
            }
        }
    }

    public final void setClickListener(ItemSelectListener itemselectlistener)
    {
        clickListener = itemselectlistener;
    }

    /**
     * Starts or stops the clip at sign s for the item at position i, using the shared index and
     * this item's voiceState.
     */
    final void doPlayVoice(String s, PlayButton playbutton, int i)
    {
        // ignore taps within 600 ms of the last playback start
        if (sLastPlayTime + 600L > System.currentTimeMillis())
        {
            return;
        }
        AudioPlayer audioplayer = AudioPlayer.getInstance();
        // Another item's clip is told to stop before anything else, even when this item has no
        // clip to play.
        if (sPlayingIndex != -1 && sPlayingIndex != i && playCallback != null)
        {
            playCallback.onStopPlaying(sPlayingIndex);
        }
        if (s == null)
        {
            return;
        }
        if (voiceState == 0)
        {
            // Only a playRemote call that returns true marks this item as playing. On false the
            // state stays 0 and no task is posted.
            if (audioplayer.playRemote(playbutton.getContext(), s, new VoicePlayCallback(this, playbutton)))
            {
                // State 1 means requested but not started. The task posted 100 ms later shows
                // loading if onStart has not yet moved the state to 2. The new Handler binds to
                // the calling thread's looper.
                sPlayingIndex = i;
                voiceState = 1;
                (new Handler()).postDelayed(new PlayTimeoutTask(this, playbutton), 100L);
            }
        } else
        {
            // A tap while the clip is requested or playing acts as stop.
            sPlayingIndex = -1;
            voiceState = 0;
            audioplayer.stop();
            playbutton.stopPlayingAnimation();
        }
    }

    public void stopPlaying()
    {
        // Clears the shared index and stops the single player, whichever item started it. It then
        // stops this item's button animation if the item is bound.
        sPlayingIndex = -1;
        voiceState = 0;
        AudioPlayer.getInstance().stop();
        if (viewHolder != null && viewHolder.playButton != null)
        {
            viewHolder.playButton.stopPlayingAnimation();
        }
    }

    @Override
    public final void setState(int i)
    {
        position = i;
    }

    public final void refreshTime()
    {
        // Rewrites the time text only when the relative time string has changed.
        if (viewHolder != null)
        {
            CharSequence charsequence = viewHolder.time.getText();
            String s = getTimeAgo();
            if (!TextUtils.equals(charsequence, s))
            {
                viewHolder.time.setText(getTimeAgo());
                return;
            }
        }
    }

    public final int getPosition()
    {
        return position;
    }

    @Override
    public final String getExtra()
    {
        return voiceSign;
    }

    @Override
    public final Integer getCount()
    {
        return voiceDuration;
    }

    /**
     * Every load shows default_image while loading, on failure and for an empty URI. It caches in
     * memory and on disk and downsamples by powers of two.
     */
    static 
    {
        sImageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image).showImageForEmptyUri(R.drawable.default_image).build();
    }
}
