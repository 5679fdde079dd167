package com.baidu.beautyhunting.model.json;

/**
 * One section of a city's detail reply. No field of it is read yet.
 */
public class JSONSections {
}
