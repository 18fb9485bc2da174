/*
 * Inflates popup_edit_text_layout, puts the caller's hint into et_comment and relabels btn_finish.
 * The finish tap is the only place that writes comment, and it stores the text before calling
 * dismiss, so the value is already set when dismissal listeners run.
 */
package xbqs.zhizhong.components.editTextPopup;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import xbqs.zhizhong.R;

/**
 * Bottom input bar for a comment or reply. The caller reads getComment() when the popup is
 * dismissed; it holds the typed text only if btn_finish was tapped, so closing the bar any other
 * way sends nothing. The text is plain (not Base64): the server encodes comments on output.
 */
public class editTextPopup extends BottomPopupView {
    private final String hint;
    private String comment = "";

    public editTextPopup(@NonNull Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_edit_text_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText editText = findViewById(R.id.et_comment);
        TextView finish = findViewById(R.id.btn_finish);
        editText.setHint(hint);
        finish.setText("发送");
        finish.setOnClickListener(v -> {
            // Trimming means input of only whitespace also gives an empty comment; for example "
            // " becomes "".
            comment = editText.getText().toString().trim();
            dismiss();
        });
    }

    /**
     * Never null; empty when nothing is to be sent.
     */
    public String getComment() {
        return comment;
    }
}
