/*
 * Custom dislike dialog for the ByteDance ad SDK. The overrides supply the base class with the
 * layout, the list view id and the layout params. onCreate fills the list with the names of the
 * ad's filter words, and shows the personalization prompt only when the ad has one. A tap
 * dismisses the dialog and forwards the tapped FilterWord, or the prompt, to listeners set through
 * the two setters; either listener may be left null.
 */
package xbqs.zhizhong.toutiao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.R;

/**
 * 自定义不感兴趣弹窗：列出广告的不感兴趣原因，点选后关闭并回调。
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Given at construction, and read in onCreate for both the filter words and the prompt.
     */
    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        final List<FilterWord> words = mDislikeInfo.getFilterWords();
        List<String> names = new ArrayList<>();
        // names is built in the same order as words, so an adapter position indexes both lists.
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs, so the callback sees a closed dialog; with
                // no listener the tap still closes it.
                dismiss();
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(words.get(position));
                }
            }
        });

        // Shown only when the ad offers a personalization link.
        final PersonalizationPrompt prompt = mDislikeInfo.getPersonalizationPrompt();
        TextView promptView = findViewById(R.id.tv_personalize_prompt);
        promptView.setVisibility(prompt == null ? View.GONE : View.VISIBLE);
        // The listener is attached even when the view is hidden, and a visible view always has a
        // non-null prompt.
        promptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPersonalizationPromptClick != null) {
                    mOnPersonalizationPromptClick.onClick(prompt);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The same id that onCreate looks up for the list.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Full width, with the height wrapping the list.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt prompt);
    }
}
