/*
 * Binds top-level talk comments to list rows: author, time, text decoded from Base64, like count,
 * like-icon colour, avatar and a reply expander. A comment that carries inline replies gets a
 * nested TalkChildAdapter. A tap on a reply's like icon posts that reply's id and current like
 * state to the server. On success the returned count is stored, the local flag is flipped and only
 * that reply row is rebound.
 */
package xbqs.zhizhong.components.talk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.TalkModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.TalkQuery;
import xbqs.zhizhong.utils.XBQSGlobal;

public class TalkAdapter extends CommonBaseAdapter<TalkModel> {

    private List<TalkModel>mData;
    private Context mContext;
    public TalkAdapter(Context context, List<TalkModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
        mData=data;
        mContext=context;
    }

    @Override
    protected void convert(ViewHolder holder, TalkModel entity, final int position) {
        holder.setText(R.id.talk_item_username, entity.userName);
        holder.setText(R.id.talk_item_time,entity.createTime);
        // The description arrives Base64-encoded, and the decoded bytes become text through the
        // platform default charset.
        byte[] bytes= Base64.decode(entity.description, Base64.DEFAULT);
        holder.setText(R.id.talk_item_description,new String(bytes));
        // A null or empty count writes blank text, so a recycled row does not keep another
        // comment's number.
        if (entity.likeNumber!=null&&!entity.likeNumber.isEmpty()){
            holder.setText(R.id.talk_item_likeNumber,entity.likeNumber);
        }else {
            holder.setText(R.id.talk_item_likeNumber,"");
        }
        // Red marks a comment the viewer has liked and grey one they have not, set on every bind
        // so recycled rows are reset.
        if (entity.isLike){
            holder.setTextColor(R.id.video_icon_like_id,mContext.getResources().getColor(R.color.red));
        }else {
            holder.setTextColor(R.id.video_icon_like_id,mContext.getResources().getColor(R.color.grey));
        }
        // With no replies the expander row is hidden; otherwise it is shown and labelled below.
        if (entity.childNumber==0){
            holder.setVisibility(R.id.talk_item_child_hf,View.GONE);
        }else {
            holder.setVisibility(R.id.talk_item_child_hf,View.VISIBLE);
            // Counts above 50 get a fixed label with no number, while a count of 12 is written
            // into the label as 12.
            if (entity.childNumber>50){
                holder.setText(R.id.talk_item_child_hf_text,"展开更多回复");
            }else {
                holder.setText(R.id.talk_item_child_hf_text,"展开"+entity.childNumber+"条回复");
            }
        }
        ImageView imageView=holder.getView(R.id.talk_item_user_icon);
        Glide.with(imageView).load(entity.headImgUrl).into(imageView);

        // Inline replies get their own single-column vertical list; when they are present the
        // expander row is hidden even if childNumber is above zero. A comment without them lists
        // none, though its recycled row may have listed another comment's.
        if (entity.childList!=null&&entity.childList.size()>0){
            final RecyclerView recyclerView=holder.getView(R.id.talk_child_recyclerview);
            // A new child adapter is built on every bind, so the listener below always works on
            // the current comment's reply list.
            final TalkChildAdapter adapter=new TalkChildAdapter(mContext,entity.childList,false);
            // A one-column vertical grid behaves as a plain vertical list.
            GridLayoutManager manager=new GridLayoutManager(mContext,1);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            holder.setVisibility(R.id.talk_item_child_hf,View.GONE);
            adapter.setOnItemChildClickListener(R.id.video_icon_like_id, new OnItemChildClickListener<TalkModel>() {
                @Override
                public void onItemChildClick(ViewHolder viewHolder, final TalkModel data, final int childPosition) {
                    TalkQuery query=new TalkQuery();
                    // The state sent is the one before the toggle, because the local flag changes
                    // only after the server answers.
                    query.isLike=data.isLike;
                    query.talkId=data.talkId;

                    XBQSGlobal.XBQSPost("Talk/SetUpdateTalkLike", new Gson().toJson(query), new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // On failure the error is only logged, and the count and colour stay
                            // as they were.
                            Log.e("请求报错：",e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            RequestResult result=new Gson().fromJson(s,RequestResult.class);
                            // The server's returned value replaces the reply's like count.
                            data.likeNumber=result.data;
                            if (data.isLike){
                                data.isLike=false;
                            }else {
                                data.isLike=true;
                            }
                            // Rebinds only the tapped reply so its count and icon colour show the
                            // new state.
                            adapter.change(childPosition);
                        }
                    });
                }
            });
        } else {
            ((RecyclerView) holder.getView(R.id.talk_child_recyclerview)).setAdapter(null);
        }

    }

    @Override
    protected int getItemLayoutId() {
        // Top-level comments use their own row layout, separate from the reply layout.
        return R.layout.talk_item_layout;
    }
}
