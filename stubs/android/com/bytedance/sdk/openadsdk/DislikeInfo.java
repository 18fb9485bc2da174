// Stand-in for the ByteDance/Pangle ads SDK's DislikeInfo (library not served): the reasons offered when closing an ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> mFilterWords;
    private final PersonalizationPrompt mPersonalizationPrompt;

    DislikeInfo(List<FilterWord> filterWords, PersonalizationPrompt personalizationPrompt) {
        mFilterWords = filterWords;
        mPersonalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    /** Null when the ad has no personalization link (always, for placeholders). */
    public PersonalizationPrompt getPersonalizationPrompt() {
        return mPersonalizationPrompt;
    }
}
