/*
 * String-data result that also carries the points earned for a share.
 */
package xbqs.zhizhong.query;

public class ShareRequest extends RequestResult {
    /**
     * 分享得点数
     */
    public int point;
}
