package xbqs.zhizhong.utils;

/**
 * Passes back one integer kind, with no success flag.
 */
public interface XBQSCallBackType {
    /**
     *  回调是否成功,并回传 kind
     * @param kind 返回 ID
     */
    void success(int kind);
}
