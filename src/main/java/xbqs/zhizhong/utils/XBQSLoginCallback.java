package xbqs.zhizhong.utils;

public interface XBQSLoginCallback {
    /**
     * Called when the login state changes; the state is passed as isOut.
     */
    void loginChange(boolean isOut);
}
