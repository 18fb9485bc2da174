/*
 * Callback that delivers a chosen sound model through success.
 */
package xbqs.zhizhong.components.videoRecorder;

import xbqs.zhizhong.model.SoundModel;

public interface XBQSVideoRecorderCallBack {
    void success(SoundModel soundModel);
}
