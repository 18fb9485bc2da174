package xbqs.zhizhong.utils;

/**
 * Reports success or failure and passes back one string value.
 */
public interface XBQSCallBackData {
    /**
     *  回调是否成功,并回传数据
     * @param result  回调状态：成功、失败
     * @param data  回传数据
     */
    void success(boolean result,String data);
}
