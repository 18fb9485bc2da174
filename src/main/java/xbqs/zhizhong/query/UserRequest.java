/*
 * Result envelope that carries both a user model and its token.
 */
package xbqs.zhizhong.query;

import xbqs.zhizhong.model.TokenModel;
import xbqs.zhizhong.model.UserModel;

public class UserRequest extends HttpResult {
    public UserModel data;
    public TokenModel token;
}
