package xbqs.zhizhong.utils;

public interface XBQSLoginCallback {
    /**
     * Called with true after a successful login, false when the login popup is closed.
     */
    void loginChange(boolean isLogin);
}
