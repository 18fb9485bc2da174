/*
 * Plain holder for one log entry's title, id, description and type number.
 */
package xbqs.zhizhong.model;

public class LogModel {
    public String title;
    public int logId;
    public String description;
    public int logType;
}
