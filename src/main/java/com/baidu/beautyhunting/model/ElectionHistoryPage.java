/*
 * Concrete type that JsonUtils parses an election history page into, fixing its item type.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONElectionHisItem;

class ElectionHistoryPage extends JSONCollectionModel<JSONElectionHisItem> {
}
