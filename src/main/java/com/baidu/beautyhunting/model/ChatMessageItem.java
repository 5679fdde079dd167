/*
 * Chat message held in a chat room list, built either from a parsed JSONChatRoomListItem or
 * locally from a type, text and value before the server confirms it. The status field tracks that
 * lifecycle: setLmid moves it to confirmed or invalid, and copyFrom merges a server copy into the
 * item. isSpecial marks confirmed and pending messages, which CollectionModel uses to pick anchor
 * items, filter items and decide which existing items to update. The role decides whether the peer
 * getters read the sender fields or the receiver fields.
 */
package com.baidu.beautyhunting.model;

import com.baidu.android.common.logging.Log;
import com.baidu.beautyhunting.model.json.JSONChatRoomListItem;

public final class ChatMessageItem extends TypedMsgItem
{
    private ChatRole role;

    private String senderUid;
    private String senderName;
    private String senderAvatar;

    private String receiverUid;
    private String receiverName;
    private String receiverAvatar;

    private String avatarUrl;

    private String voiceSign;
    private int voiceDuration;

    private String imgDescript2;

    private Integer height;
    private Integer width;

    private String extraText;
    private int extraValue;

    private int status = 0; // 0: wait for lmid tag 1: SUCCESS, 2: FAILED: 3:
                            // PENDING, 4: INVALID
    private boolean wealthed;
    private int wealthLevel;
    private boolean debounced;

    private boolean hasLoaded = false;

    /**
     * Local message: extraText and extraValue are set only here and later feed getImgDescript2 and
     * getMaxWidth; status starts at 3.
     */
    public ChatMessageItem(String extra, int type, String text, int value)
    {
        super(extra, type);
        role = ChatRole.Sender;

        extraText = text;
        extraValue = value;
        status = 3;
    }

    public ChatMessageItem(JSONChatRoomListItem listItem)
    {
        super(listItem);

        role = ChatRole.Sender;

        senderUid = listItem.getSenderUid();
        senderAvatar = listItem.getSenderAvatar();
        senderName = listItem.getSenderName();

        receiverUid = listItem.getReceiverUid();
        receiverName = listItem.getReceiverName();
        receiverAvatar = listItem.getReceiverAvatar();

        // avatarUrl holds the sender avatar, the same value as senderAvatar.
        avatarUrl = listItem.getSenderAvatar();

        voiceSign = listItem.getVoiceContSign();
        // Missing numeric fields default to 0 so auto-unboxing does not throw.
        voiceDuration = listItem.getVoiceDuration() == null ? 0 : listItem.getVoiceDuration();
        imgDescript2 = listItem.getImgDiscript();
        height = listItem.getHeight();
        width = listItem.getWidth();

        // Any non-zero wealth flag counts as true, while debounced needs the value to be exactly
        // 1.
        wealthed = (listItem.isWealthed() == null || listItem.isWealthed() == 0) ? false
                : true;
        wealthLevel = listItem.getWealthLevel() == null ? 0 : listItem.getWealthLevel();
        debounced = (listItem.isDebouce() == null || listItem.isDebouce() != 1) ? false
                : true;

        status = (listItem.getLstatus() != null) ? listItem.getLstatus() : 0;

    }

    @Override
    public final String getMid()
    {
        return null;
    }

    /**
     * Sets status directly with no range check; any value other than 3 or 1 makes isSpecial false.
     */
    public final void setStatus(int s)
    {
        status = s;
    }

    @Override
    protected final void copyFrom(DisplayItem item)
    {
        // Do not overwrite an item whose status is already set
        if (item instanceof ChatMessageItem)
        {
            // The check reads the incoming item's status: any non-zero value stops the merge, and
            // only a failure (2) is carried over.
            int itemStatus = ((ChatMessageItem) item).status;
            if (itemStatus != 0)
            {
                if (itemStatus == 2)
                {
                    status = 2;
                }

                return;
            }
        }

        // Past this point the incoming item is either not a ChatMessageItem or has status 0, so
        // the status copied below is 0. Wealth, debounce, role and the local extra fields are
        // never copied.
        super.copyFrom(item);

        if (item instanceof ChatMessageItem)
        {

            ChatMessageItem messageItem = (ChatMessageItem) item;
            senderUid = messageItem.senderUid;
            senderName = messageItem.senderName;
            senderAvatar = messageItem.senderAvatar;

            receiverUid = messageItem.receiverUid;
            receiverName = messageItem.receiverName;
            receiverAvatar = messageItem.receiverAvatar;

            avatarUrl = messageItem.avatarUrl;
            voiceSign = messageItem.voiceSign;
            Log.e("", "voice_dur = " + voiceDuration + " , item_dur = "
                    + messageItem.voiceDuration);
            voiceDuration = messageItem.voiceDuration;

            imgDescript2 = messageItem.imgDescript2;
            height = messageItem.height;
            width = messageItem.width;

            status = messageItem.status;
        }
    }

    @Override
    public final void setLmid(String mid)
    {
        // The sentinel "INVAILD_LMID" sets status 4 and does not store the id; any other value is
        // stored and sets status 1.
        if ("INVAILD_LMID".equals(mid))
        {
            status = 4;
        }
        else
        {
            super.setLmid(mid);

            status = 1;
        }
    }

    public final void setSender(boolean b)
    {
        if (b)
        {
            role = ChatRole.Sender;
        }
        else
        {
            role = ChatRole.Receiver;
        }
    }

    @Override
    public final String getUid()
    {
        return senderUid;
    }

    public final void setDebounced(boolean b)
    {
        debounced = b;
    }

    public final String getPeerUid()
    {
        // Both constructors set Sender, so these return sender fields until setSender(false) is
        // called.
        return role == ChatRole.Sender ? senderUid : receiverUid;
    }

    public final String getPeerName()
    {
        return role == ChatRole.Sender ? senderName : receiverName;
    }

    public final int getStatus()
    {
        return status;
    }

    public final String getSenderUid()
    {
        return senderUid;
    }

    public final String getSenderName()
    {
        return senderName;
    }

    public final String getSenderAvatar()
    {
        return senderAvatar;
    }

    public final String getReceiverUid()
    {
        return receiverUid;
    }

    public final String getReceiverName()
    {
        return receiverName;
    }

    @Override
    public final String getExtra()
    {
        // The base extra and count slots carry the voice sign and the voice duration, which is 0
        // when absent.
        return voiceSign;
    }

    @Override
    public final Integer getCount()
    {
        return voiceDuration;
    }

    /**
     * Keeps the contsign an uploaded photo got, in the field parsed messages keep theirs in.
     */
    public final void setImageSign(String imageSign)
    {
        imgDescript2 = imageSign;
    }

    public final String getImgDescript2()
    {
        // Returns imgDescript2 when set, otherwise extraText, which only the local constructor
        // sets.
        return imgDescript2 != null ? imgDescript2 : extraText;
    }

    public final boolean isWealthed()
    {
        return wealthed;
    }

    public final int getWealthLevel()
    {
        return wealthLevel;
    }

    public final boolean isDebounced()
    {
        return debounced;
    }

    public final int getMaxWidth()
    {
        final int MAX_WIDTH = 320;
        int maxWidth = 0;
        int type = getType();

        // Example: an extraValue of 480 gives 320 for type 3 and 480 for type 4; every other type
        // gives 0.
        if (type == 3)
        {
            maxWidth = extraValue <= MAX_WIDTH ? extraValue : MAX_WIDTH;
        }
        else if (type == 4)
        {
            maxWidth = extraValue;
        }

        return maxWidth;
    }

    @Override
    public final boolean isSpecial()
    {
        // Only statuses 3 and 1 count as special; 0, 2 and 4 do not.
        return status == 3 || status == 1;
    }
}
