/*
 * Describes one point-earning type: ids, type, title, value, description and button name.
 */
package xbqs.zhizhong.model;

public class PointTypeModel {
    public int pointTypeId;
    public String appId;
    public String pointType;
    public String title;
    public String value;
    public String description;
    public String btName;
}
