/*
 * Holds one reply shown under a wall photo: avatar sign, nickname, content and creation time, in
 * the constructor's argument order, plus its owning item.
 */
package com.baidu.beautyhunting.model;

final class WallReply
{

    String avatarSign;
    String content;
    String createTime;
    String nickname;
    final WallItem owner;

    public WallReply(WallItem walliteam, String s, String s1, String s2, String s3)
    {
        owner = walliteam;
        avatarSign = s;
        nickname = s1;
        content = s2;
        createTime = s3;
    }
}
