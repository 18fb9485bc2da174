/*
 * Plain holder for a single user id.
 */
package xbqs.zhizhong.model;

public class UserFollowerModel {
    public String userId;
}
