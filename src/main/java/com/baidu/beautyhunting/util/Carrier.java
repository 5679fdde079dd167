/*
 * Four carrier constants; UNKNOWN is the value outside the three named carriers.
 */
package com.baidu.beautyhunting.util;

public enum Carrier {
    CMCC, CT, CU, UNKNOWN
}
