/*
 * Page of audio album models together with the album query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.AudioAlbumModel;

/**
 * 音频请求结果
 */
public class AudioAlbumPage {
    public List<AudioAlbumModel> data;
    public AudioAlbumQuery page;
}
