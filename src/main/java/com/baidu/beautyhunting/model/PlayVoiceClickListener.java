/*
 * Sends a play button tap on a VotePhotoItem cell to doPlayVoice with the item's extra string, the
 * play button in its holder and its position.
 */
package com.baidu.beautyhunting.model;

import android.view.View;

import com.baidu.beautyhunting.widget.PlayButton;

final class PlayVoiceClickListener
    implements View.OnClickListener
{

    final VotePhotoItem owner;

    @Override
    public final void onClick(View view)
    {
        VotePhotoItem votephotoitem = owner;
        String s = owner.getExtra();
        PlayButton playbutton = owner.holder.playButton;
        int i = owner.getPosition();
        owner.getCount().intValue();
        votephotoitem.doPlayVoice(s, playbutton, i);
    }

    PlayVoiceClickListener(VotePhotoItem votephotoitem)
    {
        owner = votephotoitem;
    }
}
