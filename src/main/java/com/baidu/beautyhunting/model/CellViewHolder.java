package com.baidu.beautyhunting.model;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.widget.PlayButton;

/**
 * Views of one waterfall cell, kept in the cell's tag so that recycled views skip findViewById.
 */
final class CellViewHolder
{

    CheckedTextView fakeKissCount;
    CheckedTextView kissCount;
    TextView name;
    TextView time;
    PlayButton playButton;
    ImageView image;
    TextView district;
    ImageView pletterTag;
    ImageView giftTag;
    ImageView electionTag;
    TextView contentText;
    /** The item the cell shows now; binding the cell to another item moves it there. */
    WallItem owner;

    CellViewHolder(WallItem walliteam)
    {
        owner = walliteam;
    }
}
