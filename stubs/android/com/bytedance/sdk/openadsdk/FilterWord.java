// Stand-in for the ByteDance/Pangle ads SDK's FilterWord (library not served): one dislike reason.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String mId;
    private final String mName;

    public FilterWord(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
