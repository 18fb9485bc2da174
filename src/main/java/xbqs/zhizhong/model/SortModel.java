/*
 * Plain holder for one category: title, id, type number and image.
 */
package xbqs.zhizhong.model;

public class SortModel {
    public String title;
    public String sortId;
    public int type;
    public String image;
}
