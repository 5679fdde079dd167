/*
 * Collection of JSONNiceListItem entries, adding nothing to the base model.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNiceListModel extends JSONCollectionModel<JSONNiceListItem> {

}
