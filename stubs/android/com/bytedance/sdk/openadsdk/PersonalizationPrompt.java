// Stand-in for the ByteDance/Pangle ads SDK's PersonalizationPrompt (library not served): the link to ad
// personalization settings. Placeholder ads offer none, so it is a type only.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
