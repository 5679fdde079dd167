/*
 * Binds each message in the fragment's anchorList to a recycled message bubble row. Message type 3
 * becomes an image bubble, type 4 becomes a voice bubble, and any other type becomes a text
 * bubble. Each branch sets its own content and progress spinner, and then every row shares the
 * date header, padding, avatar and avatar click binding. Voice rows get a tag and a listener that
 * VoiceClickListener reads.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.CacheFiles;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.baidu.beautyhunting.widget.MsgBubble;
import com.baidu.beautyhunting.widget.MsgVoiceView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 直播消息列表ListView适配器
 * 
 * */
final class MessageAdapter extends BaseAdapter{
	final ShowRoomFragment owner;

    MessageAdapter(final ShowRoomFragment fragment){
		this.owner = fragment;
	}

	@Override
    public final int getCount(){
        // The row count follows anchorList directly, so the list must be notified after that model
        // changes.
        return this.owner.anchorList.getCount();
    }

    @Override
    public final Object getItem(int position){
        return null;
    }

    @Override
    public final long getItemId(int position){
        return position;
    }

    /**
     * 按消息类型（图片、语音、文本）绑定消息气泡
     * 
     * */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        final boolean isOwner = this.owner.isOwnRoom();

        final ChatMessageItem msg = (ChatMessageItem)this.owner.anchorList.getItem(position);
        final MsgBubble item;
        View tempView = convertView;
        // A recycled row is a MsgBubble from an earlier call, so each property below is set in
        // every branch to clear the old message's state.
        if(tempView == null){//直播消息条目初始化
        	item = new MsgBubble(this.owner.context);
        	item.setAvatarSize(this.owner.context.getResources().getDimensionPixelSize(R.dimen.mini_avatar_size));
        }else{
            item = (MsgBubble)tempView;
        }
        // For example, a message of type 4 gives bubble type 2 (voice), and type 7 falls through
        // to 0 (text).
        final int type = (msg.getType() == 3) ? 1 : (msg.getType() == 4) ? 2 : 0;
        if(type == 1){
            int imageSize = this.owner.context.getResources().getDimensionPixelSize(R.dimen.msg_img_size);
            // Special image messages load from getImgDescript2 directly; others load a sized
            // thumbnail of getImgDescript through the shared image loader.
            if(msg.isSpecial()){
                item.loadBubbleImage(msg.getImgDescript2(), imageSize);
            }else{
                // In one's own room, a message with a non-empty ImgDescript2 uses the plain
                // options; every other case uses the regular image options.
                DisplayImageOptions options = isOwner && !TextUtils.isEmpty(msg.getImgDescript2()) ? this.owner.plainImageOptions : this.owner.imageOptions;
                String thumbUrl = ImageUrlCache.getInstance().getSizedUrl(msg.getImgDescript(), imageSize, "selftimerandroid_image");
                ImageLoader.getInstance().displayImage(thumbUrl, item.getBubbleImage(), options, this.owner.imageFolder);
            }
            ShowRoomFragment.bindBubbleImageClick(this.owner, item, msg, position);
            // Image rows hide the spinner for statuses 0, 2 and 4; voice rows below hide it only
            // for 0 and 2.
            if(msg.getStatus() == 0 || msg.getStatus() == 2 || msg.getStatus() == 4){
                item.setProgressVisible(false);
            }else{
                item.setProgressVisible(true);
            }
        }else if(type == 2){
            MsgVoiceView voice = item.getVoiceView();
            // A weak reference lets the click listener reach the message without keeping it alive.
            voice.setTag(new WeakReference<ChatMessageItem>(msg));
            voice.setOnClickListener(this.owner.voiceClickListener);
            
            int voiceLength;
            if(msg.isSpecial()){
                voiceLength = msg.getMaxWidth();
            }else{
                voiceLength = msg.getCount();
            }
            item.setVoiceDuration(voiceLength);
            boolean playing = false;
            // A row counts as playing when the player's URL equals the message extra. Failing
            // that, it counts as playing when the player has a local path equal to ImgDescript2.
            if(AudioPlayer.getInstance().hasSource()){
                playing = TextUtils.equals(AudioPlayer.getInstance().getUrl(), msg.getExtra());
                if(!playing && !TextUtils.isEmpty(AudioPlayer.getInstance().getPath())){
                    playing = TextUtils.equals(AudioPlayer.getInstance().getPath(), msg.getImgDescript2());
                }
            }
            if(playing){
                voice.setPlayState(MsgVoiceView.STATE_PLAYING);
                this.owner.playingVoiceView = voice;
            }else{
                voice.setPlayState(MsgVoiceView.STATE_PAUSE);
            }
            if(msg.getStatus() == 0 || msg.getStatus() == 2){
                item.setProgressVisible(false);
            }else{
                item.setProgressVisible(true);
            }
            // The download state icon shows only outside one's own room, and only for audio that
            // is not yet cached.
            if(this.owner.isOwnRoom() || CacheFiles.isCached(this.owner.context, msg.getExtra())){
              voice.setStateIconVisible(false);
          }else{
              voice.setStateIconVisible(true);
          }
        }else{
            item.setProgressVisible(false);
            StringBuilder b = new StringBuilder();
            // A null receiver name means no mention prefix; otherwise the text starts with '@',
            // the name and a space, as in "@name hello".
            String receiverName = msg.getReceiverName();
            if(receiverName != null){
                b.append('@').append(receiverName).append(' ');
            }
            b.append(msg.getContent());
            item.setContent(EmotionUtil.replaceEmotions(this.owner.context, b.toString()));
        }
        item.setSideAndType(0, type);
        item.setClickable(false);
        ShowRoomFragment.updateResendState(this.owner, item, msg);
        // The date header shows on the first row, and whenever the previous message was created on
        // a different day from this one.
        if(position != 0 && TimeUtil.isSameDay(((ChatMessageItem)this.owner.anchorList.getItem(position - 1)).getCreateTime(), msg.getCreateTime())){
            item.setDateVisibility(View.GONE);
        }else{
            item.setDateVisibility(View.VISIBLE);
            item.setDate(TimeUtil.formatTime(TimeUtil.parseTime(msg.getCreateTime())));
        }
        // Padding is 10 dp left and right, and half that, 5 dp, top and bottom.
        int pad = CommonUtils.dpToPx(this.owner.context, 10.0F);
        item.setBubbleBackground(R.drawable.show_bubble);
        item.setContentPadding(pad, pad / 2, pad, pad / 2);
        if(isOwner){
            // Clears any listener that a recycled row may still carry.
            item.getCurrentAvatar().setOnClickListener(null);
        }else{
            item.getCurrentAvatar().setOnClickListener(new AvatarClickListener(this));
        }
        int size = this.owner.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);

        // Every row shows the same avatar, taken from the list model rather than from the message.
        final String avatarSrc = this.owner.anchorList.getAvatar();
        String avatarUrl = ImageUrlCache.getInstance().getSizedUrl(avatarSrc, size, "selftimerandroid_head");
        ImageLoader.getInstance().displayImage(avatarUrl, item.getCurrentAvatar(), this.owner.headOptions, this.owner.headFolder);
        return item;
    }
}
