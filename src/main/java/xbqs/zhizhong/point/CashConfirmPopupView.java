/*
 * A centred dialog whose texts, avatar URL and listeners are stored by the setters and applied
 * only in onCreate. So all setters must run before the popup is shown; later calls change nothing
 * on screen. Confirm and cancel each call their listener and then dismiss.
 */
package xbqs.zhizhong.point;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import xbqs.zhizhong.R;

/**
 * Cash-out confirmation: title, content, the payee's WeChat avatar and confirm/cancel buttons,
 * set up like XPopup's ConfirmPopupView. bindLayoutId 0 means the own layout cash_confirm.
 */
public class CashConfirmPopupView extends CenterPopupView {
    /**
     * Any layout passed in must contain every id that onCreate looks up.
     */
    private final int bindLayoutId;
    private String title, content, hint, headImageUrl;
    /**
     * These defaults are used when setConfirmText or setCancelText is not called.
     */
    private String confirmText = "确定", cancelText = "取消";
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public CashConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout.cash_confirm;
    }

    /**
     * hint null hides the input; headImageUrl is loaded into userIcon_id.
     */
    public void setTitleContent(String title, String content, String hint, String headImageUrl) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.headImageUrl = headImageUrl;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Both listeners are called without a null check, so both must be set before the user can tap
     * either button.
     */
    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        EditText editText = findViewById(R.id.et_input);
        // A null hint hides the field, while an empty string still shows it with no hint.
        editText.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        editText.setHint(hint);
        ImageView imageView = findViewById(R.id.userIcon_id);
        Glide.with(imageView).load(headImageUrl).into(imageView);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        confirm.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still showing.
            confirmListener.onConfirm();
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            cancelListener.onCancel();
            dismiss();
        });
    }
}
