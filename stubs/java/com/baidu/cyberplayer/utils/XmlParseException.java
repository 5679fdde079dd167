// Stand-in for the cyberplayer SDK (not served by any registry)
package com.baidu.cyberplayer.utils;

public class XmlParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
