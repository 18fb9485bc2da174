/*
 * Page of video models together with the video query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.VideoModel;

/**
 * 视频请求结果
 */
public class VideoPage {
    public List<VideoModel> data;
    public VideoQuery page;
}
