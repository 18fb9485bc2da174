/*
 * A SurfaceView that can be pinned to an exact size: until resize is called it measures like any
 * SurfaceView, and afterwards onMeasure reports the stored size whatever the parent allows.
 */
package xbqs.zhizhong.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView{
    /**
     * -1 in either field means no size has been set yet.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ((-1 != mWidth) && (-1 != mHeight)) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void resize ( final int width, final int height) {
        mWidth = width;
        mHeight = height;

        // Fixes the surface buffer to the same size; requestLayout then makes onMeasure use the
        // new values.
        getHolder().setFixedSize ( width, height);
        requestLayout();
        invalidate();
    }
}
