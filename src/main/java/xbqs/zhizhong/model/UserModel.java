/*
 * Describes one user profile: ids, head image, name, counts kept as strings, description, option
 * time, editor and follow flags, user type and client id.
 */
package xbqs.zhizhong.model;

public class UserModel {
    public String userId;
    public String userHead;
    public String userHeadUrl;
    public String userName;
    public String likeNumber;
    public String description;
    public String fsNumber;
    public String flowerNumber;
    public String optionTime;
    public Boolean isEditor;
    public Boolean isFollower;
    public String userType;
    public String clientid;
}
