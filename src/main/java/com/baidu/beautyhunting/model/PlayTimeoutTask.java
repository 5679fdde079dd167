/*
 * Posted 100 ms after a clip is requested. If the item is still in state 1, playback has not
 * begun, so the button switches to its loading look.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.widget.PlayButton;

final class PlayTimeoutTask
    implements Runnable
{

    final WallItem owner;
    private final PlayButton button;

    @Override
    public final void run()
    {
        if (owner.voiceState == 1)
        {
            button.showLoading();
        }
    }

    PlayTimeoutTask(WallItem walliteam, PlayButton playbutton)
    {
        owner = walliteam;
        button = playbutton;
    }
}
