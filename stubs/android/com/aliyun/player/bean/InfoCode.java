// Stand-in for the Aliyun player SDK's InfoCode (library not served): the info events the app tells apart.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition,
    NetworkRetry
}
