/*
 * Plain holder for one banner: id, title, image, target url and url type number.
 */
package xbqs.zhizhong.model;

public class BannerModel{
    public int id;
    public String title;
    public String image;
    public String url;
    public int urlType;
}
