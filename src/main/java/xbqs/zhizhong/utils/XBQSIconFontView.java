/*
 * A TextView that draws its text with the icon font loaded from iconfont.ttf in the app's assets.
 * Only the constructors taking attributes, which layout inflation uses, apply the font.
 */
package xbqs.zhizhong.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class XBQSIconFontView extends TextView {
    public XBQSIconFontView(Context context) {
        super(context);
    }

    public XBQSIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XBQSIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //获取字体图标，即assets下的ttf文件
        Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        //设置字体
        setTypeface(iconfont);
    }

}
