/*
 * Told the position of the item whose clip must stop when another starts.
 */
package com.baidu.beautyhunting.model;

public interface PlayStopListener
{

    public abstract void onStopPlaying(int i);
}
