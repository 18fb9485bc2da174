// Stand-in for the Aliyun player SDK's UrlSource (library not served): the address or file path to play.
package com.aliyun.player.source;

public class UrlSource {
    private String mUri;

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
