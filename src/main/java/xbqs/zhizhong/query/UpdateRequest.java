/*
 * Update check fields: a nullable update flag, per-platform strings, description and note.
 */
package xbqs.zhizhong.query;

public class UpdateRequest {
    public Boolean isUpdate;
    public String android;
    public String iOS;
    public String description;
    public String note;
}
