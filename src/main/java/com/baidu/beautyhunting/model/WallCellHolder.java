/*
 * Holds the cover, name, play button and time views of one VotePhotoItem cell. The second
 * constructor ignores its byte argument and only delegates.
 */
package com.baidu.beautyhunting.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.widget.PlayButton;

final class WallCellHolder
{

    ImageView cover;
    TextView name;
    PlayButton playButton;
    TextView time;
    final VotePhotoItem owner;

    private WallCellHolder(VotePhotoItem votephotoitem)
    {
        owner = votephotoitem;
    }

    WallCellHolder(VotePhotoItem votephotoitem, byte byte0)
    {
        this(votephotoitem);
    }
}
