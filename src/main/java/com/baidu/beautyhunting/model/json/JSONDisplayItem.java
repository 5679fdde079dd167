/*
 * Declares the getters that JSONCollectionModel requires of its items. Implementations return null
 * or 0 for values their payload lacks, as JSONDevoteItem and JSONElectionHisItem do.
 */
package com.baidu.beautyhunting.model.json;

public interface JSONDisplayItem {

    String getUid();

    String getMid();

    String getAvatarContSign();

    String getNickName();

    String getDistrict();

    String getCreateTime();

    String getImgDiscript();

    int getWidth();

    int getHeight();

    String getVoiceContSign();

    String getContent();

    Integer getVoiceDuration();

    Integer getKissCount();

    int getKissEd();

    Integer getReplyCount();

}
