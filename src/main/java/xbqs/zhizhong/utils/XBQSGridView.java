/*
 * A GridView that measures tall enough to show every row, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package xbqs.zhizhong.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class XBQSGridView extends GridView {
    public XBQSGridView(Context context) {
        super(context);
    }

    public XBQSGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBQSGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit in the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
