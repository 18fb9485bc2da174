/*
 * Shows a bottom sheet of comments for one data item, loaded page by page from the server, where
 * the user can post, reply, like, copy and delete comments. onCreate finds the views, requests the
 * first page, then wires the close and input clicks; the adapter's row listeners are attached from
 * inside the first request's callbacks. talkQuery is shared state: each page response replaces it
 * with the server's page object, whose pageIndex and total drive loadMore. New comments carry
 * DataId and TalkType from the query; top-level posts use the constructor's parent id, while
 * replies use the tapped comment's talkId. Every request goes through XBQSGlobal.XBQSPost with a
 * Gson body, and only the first page's failure does more than log.
 */
package xbqs.zhizhong.components.talk;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.editTextPopup.editTextPopup;
import xbqs.zhizhong.model.TalkModel;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.TalkPage;
import xbqs.zhizhong.query.TalkQuery;
import xbqs.zhizhong.query.TalkRequest;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

/**
 * A BottomPopupView from XPopup; its content comes from getImplLayoutId and its height is capped
 * by getMaxHeight.
 */
public class TalkPopup extends BottomPopupView {
    /**
     * Kept as an Activity because it is handed to XBQSGlobal.openLogin and used to inflate the
     * empty view and build the adapter.
     */
    private Activity context;
    /**
     * Request body for paging; it starts as the caller's object and is replaced by the server's
     * page object after every successful page fetch.
     */
    private TalkQuery talkQuery;
    private String DataId;
    /**
     * Parent id for comments posted from the input box, taken from the constructor's talkId;
     * replies ignore it and use the tapped comment instead.
     */
    private int parentId = 0;
    private int TalkType = 0;

    /**
     * talkQuery must be non-null, since dataId and talkType are read from it at once; the
     * reference itself is kept, so loadData's pageIndex reset changes the caller's object until it
     * is replaced.
     */
    public TalkPopup(Activity context, TalkQuery talkQuery, int talkId) {
        super(context);
        this.context = context;
        this.talkQuery = talkQuery;
        this.parentId = talkId;
        this.DataId = talkQuery.dataId;
        this.TalkType = talkQuery.talkType;
    }

    private TextView textViewClose, textViewTitle, textViewInput;
    private RecyclerView recyclerViewList;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The order matters: loadView must fill the view fields before loadData sets the
        // RecyclerView's layout manager and loadMethod sets the click listeners.
        loadView();
        loadData();
        loadMethod();
    }

    private void loadView() {
        //初始化
        textViewClose = findViewById(R.id.talk_popup_close);
        textViewTitle = findViewById(R.id.talk_popup_title);
        recyclerViewList = findViewById(R.id.talk_recyclerview);
        textViewInput = findViewById(R.id.talk_input_text);
    }

    /**
     * Stays null until the first page request returns, either on success or on error.
     */
    private TalkAdapter talkAdapter;

    private void loadData() {
        //创建网络请求
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewList.setLayoutManager(layoutManager);

        // Reset to 1 so the first request always fetches the first page, whatever index the
        // caller's query held.
        talkQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Talk/GetTalkListByDataIdPage", new Gson().toJson(talkQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                // An empty list still takes the comments posted from this sheet.
                talkAdapter = new TalkAdapter(context, new ArrayList<>(), true);
                recyclerViewList.setAdapter(talkAdapter);
                loadAdapter();
            }

            @Override
            public void onSuccess(String s) {
                TalkPage talkPage = new Gson().fromJson(s, TalkPage.class);
                // From here on, pageIndex and total come from the server, which is what loadMore
                // compares against.
                talkQuery = talkPage.page;
                Log.e("talkPage.data:", "" + talkPage.data.size());
                talkAdapter = new TalkAdapter(context, talkPage.data, true);
                // Inflated with the list's parent only for layout params; false keeps it from
                // being attached there directly.
                View emptyView = LayoutInflater.from(context).inflate(R.layout.load_empty_layout, (ViewGroup) recyclerViewList.getParent(), false);
                talkAdapter.setEmptyView(emptyView);
                // This second manager replaces the one set before the request, with the same
                // single vertical column.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerViewList.setLayoutManager(gridLayoutManager);
                recyclerViewList.setAdapter(talkAdapter);

                // The title changes only when the server reports at least one comment; with zero,
                // the layout's own title stays.
                if (talkPage.page.total > 0) {
                    textViewTitle.setText(talkPage.page.total + "条评论");
                }
                // Listeners are attached only after the first page arrives (or fails), because
                // talkAdapter is created here and is null before that.
                loadAdapter();
            }
        });
    }

    private void loadAdapter() {
        // The isReload flag is ignored, so every load-more event goes to loadMore.
        talkAdapter.setOnLoadMoreListener(isReload -> loadMore());
        talkAdapter.setOnItemClickListener((holder, data, position) -> setHf(data, position));
        // The long-press menu is rebuilt on each press, so the delete entry reflects who is logged
        // in at that moment.
        talkAdapter.setOnItemLongClickListener((holder, data, itemPosition) -> {
            //长按
            List<String> list = new ArrayList<>();
            list.add("回复");
            list.add("复制");
            list.add("举报");

            UserModel userModel = XBQSGlobal.getUserModel();
            // Delete is offered only when a user is logged in and their userId equals the
            // comment's author id.
            if (userModel != null && userModel.userId.equals(data.userId)) {
                list.add("删除");
            }
            String[] dataList = list.toArray(new String[list.size()]);

            new XPopup.Builder(getContext())
                    .maxHeight(800)
                    .isDestroyOnDismiss(true)
                    .asCenterList("", dataList,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // The chosen label, not its index, is passed on, so setMenu
                                    // must match these exact strings.
                                    setMenu(text, data, itemPosition);
                                }
                            })
                    .show();
        });
        talkAdapter.setOnItemChildClickListener(R.id.video_icon_like_id, (holder, data, position) -> {
            //点赞
            TalkQuery query = new TalkQuery();
            // The current isLike is sent before it is flipped. For example, an unliked comment
            // sends false, and after success it becomes true with likeNumber taken from the
            // server's result.data.
            query.isLike = data.isLike;
            query.talkId = data.talkId;
            XBQSGlobal.XBQSPost("Talk/SetUpdateTalkLike", new Gson().toJson(query), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    RequestResult result = new Gson().fromJson(s, RequestResult.class);
                    data.likeNumber = result.data;
                    if (data.isLike) {
                        data.isLike = false;
                    } else {
                        data.isLike = true;
                    }
                    // Only the tapped row is refreshed, so the new count and icon state show
                    // without reloading the list.
                    talkAdapter.change(position);
                }
            });
        });
        talkAdapter.setOnItemChildClickListener(R.id.talk_item_child_hf, (holder, data, position) -> {
            //展开回复
            setZK(data, position);
        });
    }

    /**
     * Fetches all replies of one comment in a single request and replaces its childList, so
     * calling it again after posting a reply reloads the whole thread.
     */
    private void setZK(TalkModel data, int position) {
        TalkQuery query = new TalkQuery();
        query.talkId = data.talkId;
        XBQSGlobal.XBQSPost("Talk/GetTalkChildList", new Gson().toJson(query), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // A TypeToken is needed because a generic List type cannot be passed to Gson as a
                // plain class.
                List<TalkModel> childList = new Gson().fromJson(s, new TypeToken<List<TalkModel>>() {
                }.getType());
                data.childList = childList;
                talkAdapter.change(position);
            }
        });
    }

    /**
     * Opens a text popup whose hint names the author being replied to; the text is posted as a
     * child of the tapped comment.
     */
    private void setHf(TalkModel data, int position) {
        editTextPopup textBottomPopup = new editTextPopup(getContext(), "回复@" + data.userName + ":");
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.autoOpenSoftInput(true);
        builder.autoFocusEditText(true);
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow(BasePopupView popupView) {

            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                // Posting happens when the popup closes, so closing it with empty text sends
                // nothing.
                String comment = textBottomPopup.getComment();
                if (!comment.isEmpty()) {
                    TalkModel model = new TalkModel();
                    model.talkType = TalkType;
                    model.dataId = DataId;

                    model.description = comment;
                    // The reply's parent is the tapped comment itself, not the sheet's parentId
                    // field.
                    model.parentId = data.talkId;
                    XBQSGlobal.XBQSPost("Talk/SetAddTalk", new Gson().toJson(model), new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("请求报错：", e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            TalkRequest request = new Gson().fromJson(s, TalkRequest.class);
                            // Instead of inserting the reply locally, the thread is reloaded
                            // through setZK so it shows the server's copy.
                            if (request != null && request.result) {
                                setZK(data, position);
                            }
                        }
                    });
                }
            }
        });
        builder.asCustom(textBottomPopup).show();
    }

    /**
     * Dispatches on the menu label chosen in the long-press list.
     */
    private void setMenu(String text, TalkModel data, int position) {
        switch (text) {
            case "回复":
                setHf(data, position);
                break;
            case "复制":
                // The description is Base64 text (see TalkAdapter); the decoded text is copied.
                ClipboardUtils.copyText(new String(Base64.decode(data.description, Base64.DEFAULT)));
                ToastUtils.showLong("复制成功");
                break;
            case "举报":

                break;
            case "删除":
                TalkQuery query = new TalkQuery();
                query.talkId = data.talkId;
                // The delete request carries only the comment's talkId.
                XBQSGlobal.XBQSPost("Talk/SetDeleteTalk", new Gson().toJson(query), new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        RequestResult result = new Gson().fromJson(s, RequestResult.class);
                        // The row is removed only when the server reports success; its message is
                        // shown as a toast either way.
                        if (result.result) {
                            talkAdapter.remove(position);
                        }
                        ToastUtils.showShort(result.message);
                    }
                });
                break;
        }
    }

    /**
     * Wires the sheet's own controls; the input row either opens the comment popup directly or
     * asks for login first.
     */
    private void loadMethod() {
        textViewClose.setOnClickListener(v -> dismiss());
        textViewInput.setOnClickListener(v -> {
            UserModel userModel = XBQSGlobal.getUserModel();
            // With a user already logged in, the comment popup opens at once; otherwise it opens
            // from the login callback.
            if (userModel != null) {
                editTextPopup textBottomPopup = new editTextPopup(getContext(), "用评论鼓励一下TA吧~");
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.autoOpenSoftInput(true);
                builder.autoFocusEditText(true);
                builder.setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        String comment = textBottomPopup.getComment();
                        if (!comment.isEmpty()) {
                            TalkModel model = new TalkModel();
                            model.talkType = TalkType;
                            model.dataId = DataId;
                            model.description = comment;
                            // Top-level comments from the input box use the parent id given to the
                            // constructor.
                            model.parentId = parentId;

                            XBQSGlobal.XBQSPost("Talk/SetAddTalk", new Gson().toJson(model), new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    Log.e("请求报错：", e.getMessage());
                                }

                                @Override
                                public void onSuccess(String s) {
                                    TalkRequest request = new Gson().fromJson(s, TalkRequest.class);
                                    if (request != null && request.result) {
                                        // The comment returned by the server goes in at position
                                        // 0, so the newest post appears at the top.
                                        talkAdapter.insert(request.data, 0);
                                    }
                                }
                            });
                        }
                    }
                });
                builder.asCustom(textBottomPopup).show();
            } else {
                // The login screen is opened with the Activity; the comment popup follows only if
                // loginChange reports true.
                XBQSGlobal.openLogin(context, new XBQSLoginCallback() {
                    @Override
                    public void loginChange(boolean isOpen) {
                        // A false value, such as a cancelled login, leaves the sheet unchanged.
                        if (isOpen) {
                            editTextPopup textBottomPopup = new editTextPopup(getContext(), "用评论鼓励一下TA吧~");
                            XPopup.Builder builder = new XPopup.Builder(getContext());
                            builder.autoOpenSoftInput(true);
                            builder.autoFocusEditText(true);
                            builder.setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    String comment = textBottomPopup.getComment();
                                    if (!comment.isEmpty()) {
                                        TalkModel model = new TalkModel();
                                        model.talkType = TalkType;
                                        model.dataId = DataId;
                                        model.description = comment;
                                        model.parentId = parentId;

                                        XBQSGlobal.XBQSPost("Talk/SetAddTalk", new Gson().toJson(model), new SimpleCallBack<String>() {
                                            @Override
                                            public void onError(ApiException e) {
                                                Log.e("请求报错：", e.getMessage());
                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                TalkRequest request = new Gson().fromJson(s, TalkRequest.class);
                                                if (request != null && request.result) {
                                                    talkAdapter.insert(request.data, 0);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            builder.asCustom(textBottomPopup).show();
                        }
                    }
                });
            }
        });
    }

    private void loadMore() {
        // Paging stops once the loaded rows reach the server total. For example, with total 25,
        // after 20 rows it asks for the next page, and at 25 it calls loadEnd. The item count
        // includes the paging footer row.
        if (talkAdapter.getItemCount() - 1 >= talkQuery.total) {
            talkAdapter.loadEnd();
        } else {
            // The index is raised on the current query before sending; on success, the whole query
            // is replaced by the server's page object.
            talkQuery.pageIndex = talkQuery.pageIndex + 1;
            XBQSGlobal.XBQSPost("Talk/GetTalkListByDataIdPage", new Gson().toJson(talkQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    TalkPage talkPage = new Gson().fromJson(s, TalkPage.class);
                    talkQuery = talkPage.page;
                    // The new rows are appended to the current list through the adapter's
                    // load-more path.
                    talkAdapter.setLoadMoreData(talkPage.data);
                    // The title is refreshed from each page, so a changed server total shows up
                    // while scrolling.
                    if (talkPage.page.total > 0) {
                        textViewTitle.setText(talkPage.page.total + "条评论");
                    }
                }
            });
        }
    }


    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the screen height; for example, a 2000-pixel-tall screen gives
        // 1400, and the cast drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain the close, title, list and input view ids that loadView looks
        // up.
        return R.layout.popup_talk_layout;
    }
}
