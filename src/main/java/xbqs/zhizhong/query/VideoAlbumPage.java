/*
 * Page of video album models together with the album query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.VideoAlbumModel;

/**
 * 视频专辑请求结果
 */
public class VideoAlbumPage {
    public List<VideoAlbumModel> data;
    public VideoAlbumQuery page;
}
