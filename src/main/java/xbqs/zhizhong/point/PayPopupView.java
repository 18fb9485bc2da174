/*
 * Reuses the confirm layout for a purchase: the title is fixed, the content is the order title and
 * the input is hidden. The whole OrderModel is serialized with Gson as the POST body. The popup
 * dismisses right after sending, so the success or error toast appears after it has closed.
 */
package xbqs.zhizhong.point;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.OrderModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSGlobal;

/**
 * Order confirmation opened by XBQSGlobal.openPayView. Confirm posts the order to Pay/SetAddOrder
 * (no payment provider is wired, so the server answers unpaid) and shows the server's message;
 * cancel only closes.
 */
public class PayPopupView extends CenterPopupView {
    /**
     * Only title is shown on screen, but Gson writes every serializable field into the request
     * body.
     */
    private final OrderModel orderModel;

    public PayPopupView(@NonNull Context context, OrderModel orderModel) {
        super(context);
        this.orderModel = orderModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pay_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("确认购买");
        ((TextView) findViewById(R.id.tv_content)).setText(orderModel.title);
        findViewById(R.id.et_input).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        confirm.setText("确认支付");
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            XBQSGlobal.XBQSPost("Pay/SetAddOrder", new Gson().toJson(orderModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                    // The failure is also recorded through setLog together with the exception
                    // message.
                    XBQSGlobal.setLog(1, "SetAddOrder报错", e.getMessage());
                }

                @Override
                public void onSuccess(String data) {
                    // The answer is parsed as a RequestResult and only its message is shown;
                    // whether the order went through is not acted on here.
                    RequestResult result = new Gson().fromJson(data, RequestResult.class);
                    ToastUtils.showLong(result.message);
                }
            });
            dismiss();
        });
    }
}
