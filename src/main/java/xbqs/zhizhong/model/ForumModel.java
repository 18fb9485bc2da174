/*
 * Describes one forum post: its author, title and text, a single image and an image list, video
 * and audio locations, length and duration, counters kept as strings, and per-viewer like, collect
 * and follow flags. It also carries display values such as a formatted time and a maximum line
 * count.
 */
package xbqs.zhizhong.model;

import java.util.List;

public class ForumModel {
    public String forumId;
    public int forumType;
    public String userId;
    public String userName;
    public String userHead;
    public String title;
    public String description;
    public String image;
    public List<String> imgList;
    public String videoId;
    public String imageOriginalFileName;
    public String fileName;
    public String path;
    public String videoUrl;
    public String audioUrl;
    public String timeLength;
    public int fileLength;
    public String bgColor;
    public String dataId;
    public int dataType;
    public String createTime;
    public String likeNumber;
    public String giftNumber;
    public String talkNumber;
    public Boolean isLike;
    public Boolean isCollect;
    public Boolean isFollower;
    /**
     * Starts as false rather than null, so reading it before it is set yields false.
     */
    public Boolean state=false;
    public int point;
    public boolean isVideo;
    public boolean enabled;
    public String createTimeFormat;
    public int setMaxLines;
    public String soundTitle;
    public String soundAuthor;
}
