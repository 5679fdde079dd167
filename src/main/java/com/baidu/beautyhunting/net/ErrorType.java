/*
 * Lists request outcome categories, from no exception to a server-side failure.
 */
package com.baidu.beautyhunting.net;

public enum ErrorType {
    NO_EXCEPTION, NET_EXCEPTION, PARSE_EXCEPTION, FILE_NOT_FOUND_EXCEPITON, IO_EXCEPTION,
    UNKNOW_EXCEPTION, SERVER_EXCEPTION;

}
