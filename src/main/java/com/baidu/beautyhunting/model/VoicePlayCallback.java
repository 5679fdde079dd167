/*
 * Follows one clip's playback for a WallItem and drives the button animation. voiceState moves
 * from 1 to 2 on start and back to 0 on completion or error. It also updates the static playing
 * index and start time that all wall items share.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.PlayCallback;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.PlayButton;

final class VoicePlayCallback
    implements PlayCallback
{

    final WallItem owner;
    private final PlayButton button;

    @Override
    public final void onStart()
    {
        owner.voiceState = 2;
        // This start time feeds the 600 ms tap guard in doPlayVoice and is passed to
        // resumePlayback when a cell is rebound.
        WallItem.sLastPlayTime = System.currentTimeMillis();
        button.startPlayingAnimation();
    }

    @Override
    public final void onError()
    {
        WallItem.sPlayingIndex = -1;
        owner.voiceState = 0;
        button.stopPlayingAnimation();
        ToastQueue.showToast(R.string.sound_play_fail);
    }

    @Override
    public final void onComplete()
    {
        WallItem.sPlayingIndex = -1;
        owner.voiceState = 0;
        button.stopPlayingAnimation();
    }

    VoicePlayCallback(WallItem walliteam, PlayButton playbutton)
    {
        owner = walliteam;
        button = playbutton;
    }
}
