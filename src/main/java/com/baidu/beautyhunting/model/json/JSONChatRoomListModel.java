/*
 * Models a chat-room list response. The msgbody object holds separate message and gift lists,
 * their returned counts and a refresh interval, while cur_online and limit sit at the top level.
 * The collection methods inherited from JSONCollectionModel are redirected to the message list, so
 * gifts are reached only through getGiftItem and getShowGiftNum.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONChatRoomListModel extends JSONCollectionModel<JSONChatRoomListItem> {
    /**
     * Both lists hold JSONChatRoomListItem; accessors return null or 0 rather than failing when a
     * list is absent or an index is too large.
     */
    class JSONListItemModel {
        private ArrayList<JSONChatRoomListItem> gift_list;
        private ArrayList<JSONChatRoomListItem> message_list;
        public Integer refresh_interval;
        public Integer gift_return_num, message_return_num;
        private JSONListItemModel() {
        }
        public int size() {
            return message_list == null ? 0 : message_list.size();
        }
        public JSONChatRoomListItem getMessageItem(int index) {
            return message_list != null && index < message_list.size() ?
                    message_list.get(index) : null;
        }
        public JSONChatRoomListItem getGiftItem(int index) {
            return gift_list != null && index < gift_list.size() ?
                    gift_list.get(index) : null;
        }

        public int getShowGiftNum(){
            return gift_list==null?0:gift_list.size();
        }
    }
    
    private JSONListItemModel msgbody;
    public Integer cur_online,limit;

    @Override
    public int getItemSize() {
        return msgbody == null ? 0 : msgbody.size();
    }

    /**
     * Overrides the base lookup so indexes address message_list, not the inherited data field.
     */
    @Override
    public JSONChatRoomListItem getJsonItemAt(int index) {
        return msgbody != null && index < msgbody.size() ? 
        		msgbody.getMessageItem(index) : null;
    }

    public Integer getCurrentOnline() { return cur_online == null ? 0 : cur_online; }

    public Integer getLimit() { return limit == null ? 0 : limit; }

    /**
     * These return the counts reported in msgbody, which can differ from the list sizes and can be
     * null when msgbody exists but the count is absent; getShowGiftNum counts the list itself.
     */
    public Integer getGiftNum() { return msgbody == null ? Integer.valueOf(0) : msgbody.gift_return_num;}
    public Integer getMessageNum() { return msgbody == null ? Integer.valueOf(0) : msgbody.message_return_num;}

    /**
     * Falls back to 3 when msgbody or refresh_interval is missing.
     */
    public Integer getRefreshInterval() {
        return msgbody != null && msgbody.refresh_interval != null ? msgbody.refresh_interval : 3;
    }

    public JSONChatRoomListItem getGiftItem(int index){
        return msgbody == null ? null : msgbody.getGiftItem(index);
    }

    public Integer getShowGiftNum(){
        return msgbody == null ? 0 : msgbody.getShowGiftNum();
    }

}
