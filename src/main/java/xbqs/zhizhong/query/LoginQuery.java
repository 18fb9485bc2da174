/*
 * Plain login fields, all strings: ids, name, head image, phone, code and client id.
 */
package xbqs.zhizhong.query;

public class LoginQuery {
    public String userId;
    public String appOpenId;
    public String appId;
    public String userName;
    public String userHead;
    public String phone;
    public String code;
    public String clientid;
    public String unionid;
}
