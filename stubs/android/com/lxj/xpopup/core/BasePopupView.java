// Stand-in for XPopup's BasePopupView (library not served): a popup drawn over its activity. show()
// adds it to the activity's android.R.id.content above the other views, with getImplLayoutId()
// inflated into its content box before onCreate() (first show only); onShow() follows on the main
// looper. Back (key or OnBackPressedDispatcher) and a tap outside the content dismiss it as the
// builder says; dismiss() removes it, then onDismiss() and the builder's callback run.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

public class BasePopupView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout contentView;
    private boolean created, showing;
    private Runnable afterDismiss;
    private OnBackPressedCallback backCallback;

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
            }
        };
        contentView.setClickable(true);
        addView(contentView);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
    }

    private static int cap(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
        return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Largest height of the content; 0 means no limit. */
    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected int getMaxWidth() {
        return 0;
    }

    /** Where the content box sits over the activity; each kind of popup places it its own way. */
    protected LayoutParams getContentLayoutParams(ViewGroup host) {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The box holding the popup's layout. */
    public FrameLayout getPopupContentView() {
        return contentView;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The window the popup is drawn in: its activity's. */
    public Window getHostWindow() {
        return getActivity().getWindow();
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (showing || activity == null) {
            return this;
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (!created && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
        }
        LayoutParams params = getContentLayoutParams(host);
        contentView.setLayoutParams(params);
        boolean fill = params.width == LayoutParams.MATCH_PARENT && params.height == LayoutParams.MATCH_PARENT;
        setBackgroundColor(popupInfo.hasShadowBg && !fill ? 0x7F000000 : 0);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        MAIN.post(() -> {
            if (!showing) {
                return;
            }
            EditText editText = popupInfo.autoFocusEditText ? findEditText(contentView) : null;
            if (editText != null) {
                editText.requestFocus();
                if (popupInfo.autoOpenSoftInput) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                }
            }
            onShow();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow(this);
            }
        });
        return this;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Removes the popup at once and runs onDismiss() and the callback straight away, unlike
     * XPopup, which plays its dismiss animation first and runs them when it ends.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        ViewGroup host = (ViewGroup) getParent();
        host.removeView(this);
        // The popup below, if any, takes the back key again.
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            if (host.getChildAt(i) instanceof BasePopupView) {
                host.getChildAt(i).requestFocus();
                break;
            }
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (afterDismiss != null) {
            Runnable runnable = afterDismiss;
            afterDismiss = null;
            runnable.run();
        }
    }

    /** Dismisses after delay ms and runs afterDismiss once the popup is gone. */
    public void delayDismissWith(long delay, Runnable afterDismiss) {
        MAIN.postDelayed(() -> {
            this.afterDismiss = afterDismiss;
            dismiss();
        }, delay);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
            dismiss();
        }
        return true;
    }
}
