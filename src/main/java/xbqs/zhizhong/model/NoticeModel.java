/*
 * Holds one notice or feedback item; NoticeAdapter reads noticeType 0, 1 or 2 and treats a
 * non-empty answer as replied.
 */
package xbqs.zhizhong.model;

public class NoticeModel {
    public String noticeId;
    public String title;
    public String description;
    public String image;
    public String imageUrl;
    public int noticeType;
    public String answer;
    public String ansImgUrl;
    public String answerImage;
    public String answerTimeFormat;
    public String createTimeFormat;
}
