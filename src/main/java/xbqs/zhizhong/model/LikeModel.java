/*
 * Plain pair of a data id and a like type number.
 */
package xbqs.zhizhong.model;

public class LikeModel {
    public String DataId;
    public int LikeType;
}
