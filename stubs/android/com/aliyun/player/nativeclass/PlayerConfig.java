// Stand-in for the Aliyun player SDK's PlayerConfig (library not served): the fields the app writes.
// The stand-in decodes nothing, so it keeps them without acting on them.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mDisableVideo = false;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
}
