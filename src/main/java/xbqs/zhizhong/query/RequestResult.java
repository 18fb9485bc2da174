/*
 * Result envelope whose data payload is a single string.
 */
package xbqs.zhizhong.query;

public class RequestResult extends HttpResult {
    /**
     * 数据
     */
    public String data;
}
