/*
 * Interface with no methods; LocationHelper keeps a field of this type.
 */
package com.baidu.beautyhunting.util;

public interface LocationCallback {
}
