// Stand-in for the ByteDance/Pangle ads SDK's TTAdConstant (library not served): the show scene the code passes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
