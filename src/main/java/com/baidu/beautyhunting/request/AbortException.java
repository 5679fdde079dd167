/*
 * Unchecked exception with no message or fields of its own.
 */
package com.baidu.beautyhunting.request;

public final class AbortException extends RuntimeException {

}
