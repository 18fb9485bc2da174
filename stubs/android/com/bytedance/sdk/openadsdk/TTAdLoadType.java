// Stand-in for the ByteDance/Pangle ads SDK's TTAdLoadType (library not served).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
