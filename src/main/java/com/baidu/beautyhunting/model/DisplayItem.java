/*
 * Base for everything a list or grid shows: it holds the image descriptor, pixel size, creation
 * time, vote and reply counts, name, text, district and kissed flag. Each constructor fills these
 * from a different server shape, and subclasses add ids and may override the display size. Image
 * URLs are resolved on demand through the shared ImageUrlCache. getTimeAgo turns the "yyyy-MM-dd
 * HH:mm:ss" creation time into a relative label.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONPicItem;
import com.baidu.beautyhunting.model.json.JSONUserDetail;
import com.baidu.beautyhunting.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DisplayItem {

    public DisplayItem() {
        // Locally created items are stamped with the current time in the same pattern
        // formatTimeAgo parses, so their label starts as "刚刚更新".
        createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(TimeUtil.now()));
    }

    public DisplayItem(final JSONDisplayItem data) {
        
        // Unlike the other constructors, this copies every field as delivered, with no defaults
        // filled in.
        width = data.getWidth();
        height = data.getHeight();
        createTime = data.getCreateTime();
        imgDescript = data.getImgDiscript();
        kissCount = data.getKissCount();
        replyCount = data.getReplyCount();
        nickName = data.getNickName();
        content = data.getContent();
        district = data.getDistrict();
        kissed = data.getKissEd();
    }

    public DisplayItem(final JSONPicItem data) {
        // Null sizes become 0, which getDisplayWidth and getDisplayHeight later show as 320.
        width = data.getWidth() == null ? 0 : data.getWidth();
        height = data.getHeight() == null ? 0 : data.getHeight();
        imgDescript = data.getImgDiscript();
        createTime = "";
        kissCount = 0;
        replyCount = 0;
        nickName = "";
        content = "";
    }

    public DisplayItem(final JSONUserDetail data) {
        // The head sign stands in as the image descriptor and the signature as content; width and
        // height stay 0, so the display size falls back to 320 by 320.
        imgDescript = data.getHead();
        nickName = data.getNickName();
        content = data.getSignature();
        createTime = "";
        kissCount = 0;
        replyCount = 0;
    }

    /**
     * 格式化时间为多久之前
     *
     * @param dateFormat 格式为 yyyy-MM-dd HH:mm:ss
     */
    protected static String formatTimeAgo(final String dateFormat) {
        // Null input yields null, while unparseable text leaves time at 0 and so yields "刚刚更新".
        if (dateFormat == null) {
            return null;
        }

        String timeAgo = "";
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long time = 0;
        try {
            Date date = bartDateFormat.parse(dateFormat);
            time = TimeUtil.now() - date.getTime();
        } catch (ParseException e) {
        }
        // Splits the elapsed milliseconds into whole days, leftover hours and leftover minutes,
        // and only the largest nonzero unit is shown: 26 hours gives diffDays 1 and "1天前", 90
        // minutes gives diffHours 1 and "1小时前", 59 seconds gives "刚刚更新".
        int diffDays = (int) (time / (1000 * 60 * 60 * 24));
        int diffHours = (int) (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int diffMinutes = (int) (time % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60));
        StringBuilder str = new StringBuilder();
        // A creation time in the future makes every unit zero or negative and also ends in "刚刚更新".
        if (diffDays > 0) {
            str.append(diffDays);
            str.append("天");
        } else if (diffHours > 0) {
            str.append(diffHours);
            str.append("小时");
        } else if (diffMinutes > 0) {
            str.append(diffMinutes);
            str.append("分钟");
        } else {
            return "刚刚更新";
        }
        str.append("前");
        timeAgo = str.toString();
        return timeAgo;
    }

    public String getTimeAgo() {
        return formatTimeAgo(createTime);
    }

    public final int getReplyCountValue() {
        // A missing reply count reads as 0.
        return replyCount == null ? 0 : replyCount.intValue();
    }

    public abstract String getMid();

    public abstract String getUid();

    public String getExtra() {
        return null;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public Integer getCount() {
        return 0;
    }

    public boolean isSameImage(final DisplayItem item) {
        // An item with a null descriptor never matches, not even another null one; the argument
        // itself must not be null.
        return imgDescript == null ? false : imgDescript.equals(item.getImgDescript());
    }

    public String getImgDescript() {
        return imgDescript;
    }

    public final void setImgDescript(final String url) {
        imgDescript = url;
    }

    public boolean isSpecial() {
        return false;
    }

    public final String getImageUrl(final int maxWidth, final String cdnId) {
        return ImageUrlCache.getInstance().getSizedUrl(getImgDescript(), maxWidth, cdnId);
    }

    public int getDisplayWidth() {
        // A width of 0 is shown as 320, so layout does not get a zero-width cell.
        return width == 0 ? 320 : width;
    }

    public int getDisplayHeight() {
        return height == 0 ? 320 : height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public String getDistrict() {
        return district;
    }

    public final int getKissed() {
        return kissed;
    }

    public final void markKissed() {
        // Only sets the flag locally; the vote count is changed separately through setVotes.
        kissed = 1;
    }

    public final Integer getVotes() {
        return kissCount;
    }

    public void setState(int state) {
    }

    public final void setVotes(int votes) {
        kissCount = votes;
    }

    public final boolean isSelected() {
        return selected;
    }

    protected void copyFrom(final DisplayItem other) {
        height = other.height;
        width = other.width;
        // Copies only size, creation time and image descriptor; counts, names, content, district
        // and kissed keep their own values.
        createTime = other.createTime;
        imgDescript = other.imgDescript;
    }

    private int width;
    private int height;

    private String createTime;
    private String imgDescript;
    private String district;
    private Integer kissCount;
    private Integer replyCount;

    private int kissed;

    protected String nickName;
    private String content;

    private boolean selected;

    // -- members added for callers (insert new members right below this line) --
}
