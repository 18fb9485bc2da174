/*
 * Describes one video with its uploader, text, image, file, album, counters kept as strings and
 * per-viewer flags, and fetches the home video list. getHomeVideoList posts a default PageQuery as
 * JSON and hands back a list at once; the server reply later fills that same list and signals the
 * caller through XBQSCallBack.
 */
package xbqs.zhizhong.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

public class VideoModel {
    public String videoId;
    public String userId;
    public String userName;
    public String headImgUrl;
    public String title;
    public String description;
    public String image;
    public String imageUrl;
    public String fileName;
    public String videoUrl;
    public String videoAlbumId;
    public String likeNumber;
    public String giftNumber;
    public String talkNumber;
    public String playNumber;
    public int fileLength;
    public boolean enabled;
    public Boolean isFollower;
    /**
     * isLike and isCollect start as false, so they read false rather than null until set
     * otherwise.
     */
    public Boolean isLike = false;
    public Boolean isCollect = false;
    public Boolean isVideo;

    /**
     * The list comes back empty and is filled when the reply arrives; callBack then tells whether
     * it was (true) or the request failed (false).
     */
    public static List<VideoModel> getHomeVideoList(final XBQSCallBack callBack) {

        // A one-element array lets the anonymous callback reach the list through a final variable;
        // the list object inside is what the caller keeps.
        final List<VideoModel>[] result = new List[]{new ArrayList<VideoModel>()};

        XBQSGlobal.XBQSPost("Video/GetAppHomeVideoListPage", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                callBack.success(false);
            }

            @Override
            public void onSuccess(String response) {
                // Adds the parsed entries into the list already returned, so a caller holding it
                // sees them once this runs, and success(true) then tells it to refresh.
                result[0].addAll(new Gson().fromJson(response, new TypeToken<List<VideoModel>>() {
                }.getType()));
                callBack.success(true);
            }
        });



        // Returned before the reply arrives, so it may still be empty here.
        return result[0];
    }
}
