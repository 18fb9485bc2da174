/*
 * Page of audio models together with the audio query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.AudioModel;

/**
 * 音频请求结果
 */
public class AudioPage {
    public List<AudioModel> data;
    public AudioQuery page;
}
