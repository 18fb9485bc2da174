/*
 * Holds a user id, the weiXiName and weiXiHead values, and a money total as a double.
 */
package xbqs.zhizhong.model;

public class CashModel {
    public String userId;
    public String weiXiName;
    public String weiXiHead;
    public double moneySum;
}
