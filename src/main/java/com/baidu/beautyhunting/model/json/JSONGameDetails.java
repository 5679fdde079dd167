package com.baidu.beautyhunting.model.json;

/**
 * A game's or app's detail page as the server sends it.
 */
public class JSONGameDetails {
}
