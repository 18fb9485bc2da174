// Stand-in for the Aliyun player SDK's ErrorCode (library not served): the errors the stand-in player reports
// when it cannot reach a source (the app looks for "404" in the name).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NETWORK_HTTP_403,
    ERROR_NETWORK_HTTP_404,
    ERROR_NETWORK_HTTP_4XX,
    ERROR_NETWORK_HTTP_5XX,
    ERROR_NETWORK_COULD_NOT_CONNECT,
    ERROR_GENERAL_ENOENT,
    ERROR_DATASOURCE_EMPTY
}
