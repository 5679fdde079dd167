/*
 * Chooses how ImageUrlCache sizes an image: limit its width, or crop it to a box.
 */
package com.baidu.beautyhunting.model;

public enum CropMode {
    WIDTH_LIMIT,
    CROP;
}
