/*
 * Concrete JSON collection of square list items, giving JsonUtils a class to parse into.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONSquareListItem;

class SquareListResponse extends JSONCollectionModel<JSONSquareListItem> {
}
