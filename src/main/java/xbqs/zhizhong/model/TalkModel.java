/*
 * Describes one comment with its type, target data id, author, text, time, like count and parent
 * id; childList nests replies as further TalkModel objects, with childNumber holding a count.
 */
package xbqs.zhizhong.model;

import java.util.List;

public class TalkModel {
    public int talkId;
    public int talkType;
    public String dataId;
    public String userId;
    public String userName;
    public String headImgUrl;
    public int parentId;
    public String description;
    public String createTime;
    public String likeNumber;
    public int childNumber;
    public boolean isLike;
    public List<TalkModel> childList;
}
