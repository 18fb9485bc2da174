/*
 * Holds a push message's content, title, click type and two key/value pairs.
 */
package xbqs.zhizhong.model;

public class PushModel {
    public String content;
    public String key;
    public String value;
    public String key1;
    public String value1;
    public String title;
    public int clickType;
}
