/*
 * Plain pair of a data id and a collect type number.
 */
package xbqs.zhizhong.model;

public class CollectModel {
    public String DataId;
    public int CollectType;
}
