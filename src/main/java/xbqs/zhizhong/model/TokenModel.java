/*
 * Holds a token's content and its expiry, both kept as strings.
 */
package xbqs.zhizhong.model;

public class TokenModel {
    public String expires;
    public String tokenContent;
}
