/*
 * Result envelope that carries a token model under the token field.
 */
package xbqs.zhizhong.query;

import xbqs.zhizhong.model.TokenModel;

public class TokenRequest extends HttpResult {
    public TokenModel token;
}
