/*
 * Two-value enum naming a sender kind: Ali or Message.
 */
package com.baidu.beautyhunting.ui;

/**
 * 表示发送对象的类型。
 *
 */
enum SenderType {
    Ali,
    Message
}
