/*
 * Base envelope shared by request results: a success flag and a message.
 */
package xbqs.zhizhong.query;

public class HttpResult {
    /**
     * 结果
     */
    public boolean result;
    /**
     * 消息
     */
    public String message;
}
