/*
 * Plain holder of share data: app, share type, data id, title, text and image url.
 */
package xbqs.zhizhong.model;

public class ShareModel {
    public String appId;
    public int shareType;
    public String dataId;
    public String title;
    public String description;
    public String imgUrl;
}
