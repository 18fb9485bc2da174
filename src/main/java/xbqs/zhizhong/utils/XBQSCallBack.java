package xbqs.zhizhong.utils;

/**
 * Single-result callback: result is true on success and false on failure.
 */
public interface XBQSCallBack {
    /**
     *  回调是否成功
     * @param result  回调状态：成功、失败
     */
    void success(boolean result);
}
