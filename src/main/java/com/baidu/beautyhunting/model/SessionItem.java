/*
 * One row of the conversation list, holding the other user's id, sex, nickname, PM flag and avatar
 * picture. Three constructors fill it: from a UserDetailInfo, from a session JSON item, or from
 * plain values. Only the JSON form sets the last message content and time, so in the other two
 * getContent and getTimeAgo work from null. An image message with empty text shows "[图片]" as its
 * content. enablePmi can only turn the PM flag on.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.model.json.JSONPicItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgSessItem;

/**
 * 回话列表项
 */
public final class SessionItem extends DisplayItem {
    private String userId;//user.uid
    private String sex;//user.gender
    private String nickName4;
    private boolean pmiEnabled;//user.isPmiEnable
    private String content5;
    private String createTime3;
    
    // for 用户
    public SessionItem(UserDetailInfo user, int cropSize) {
        // The avatar is cropped square, using cropSize for both width and height.
        super(new JSONPicItem(user.getHead(), cropSize, cropSize));
        this.userId = user.getUid();//user.uid
        this.sex = user.getGender();//user.gender
        this.nickName4 = user.getNickName();
        this.pmiEnabled = user.isPmiEnable();
    }
    
    /**
     * 构造函数
     * 
     * @param sess json数据项
     * @param cropSize 头像裁剪尺寸
     */
    public SessionItem(JSONPrivMsgSessItem sess, int cropSize) {
        // The session's user object is dereferenced for every field, so it must be present. The
        // message itself may be missing.
        super(new JSONPicItem(sess.get_user().get_head(), cropSize, cropSize));
        this.userId = sess.get_user().get_uid();//user.uid
        this.sex = sess.get_user().get_sex();//user.gender
        this.nickName4 = sess.get_user().get_nick_name();
        this.pmiEnabled = sess.get_user().get_pmi_enable();

        JSONPrivMsgItem msgItem = sess.get_msg();
        this.content5 = (null != msgItem ? msgItem.get_content() : null);//最后一条消息
        this.createTime3 = (null != msgItem ? msgItem.get_create_time() : null);//最后一条消息时间
        // Message classes 1 to 4 with empty text get a placeholder. For example, class 2 with
        // content "" shows "[图片]", while class 5 or any non-empty text is kept as it is.
        if (null != msgItem
                && 1 <= msgItem.get_mgsclass() && 4 >= msgItem.get_mgsclass()
                && TextUtils.isEmpty(this.content5)) {
            this.content5 = "[图片]";
        }
    }

    /**
     * 构造函数
     * 
     * @param userId 用户ID
     * @param sex 性别
     * @param nickName 昵称
     * @param picUrl 头像地址
     * @param cropSize 头像裁剪尺寸
     * @param pmiEnabled pmi是否可用
     */
    public SessionItem(String userId, String sex, String nickName, String picUrl, int cropSize, boolean pmiEnabled) {
        super(new JSONPicItem(picUrl, cropSize, cropSize));
        this.userId = userId;
        this.sex = sex;
        this.nickName4 = nickName;
        this.pmiEnabled = pmiEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getNickName() {
        return nickName4;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getTimeAgo() {
        // createTime3 is only set by the session constructor. Otherwise null is formatted.
        return formatTimeAgo(createTime3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getContent() {
        return content5;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getMid() {
        // Conversation rows have no message id.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getUid() {
        return userId;
    }

    /**
     * 获取性别
     */
    public final String getSex() {
        return sex;
    }

    /**
     * pmi是否可用
     * 
     * @return true表示可用
     */
    public final boolean isPmiEnabled() {
        return pmiEnabled;
    }
    
    /**
     * 设置pmi可用
     */
    public final void enablePmi() {
        pmiEnabled = true;
    }
}
