package com.baidu.beautyhunting.model.json;

/**
 * One top list of the rank navigation and find pages. No field of it is read yet.
 */
public class JSONTopList extends FakeJsonDisplayItem {
}
