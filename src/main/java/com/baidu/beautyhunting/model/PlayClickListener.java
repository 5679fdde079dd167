/*
 * Sends a play button tap to the owning WallItem's doPlayVoice with its voice sign, the play
 * button of its current cell and its list position, which doPlayVoice records as the playing
 * index.
 */
package com.baidu.beautyhunting.model;

import android.view.View;

import com.baidu.beautyhunting.widget.PlayButton;

final class PlayClickListener
    implements View.OnClickListener
{

    final WallItem owner;

    PlayClickListener(WallItem walliteam)
    {
        owner = walliteam;
    }

    @Override
    public final void onClick(View view)
    {
        WallItem walliteam = owner;
        String s = owner.voiceSign;
        PlayButton playbutton = owner.viewHolder.playButton;
        int i = owner.position;
        owner.voiceDuration.intValue();
        walliteam.doPlayVoice(s, playbutton, i);
    }
}
