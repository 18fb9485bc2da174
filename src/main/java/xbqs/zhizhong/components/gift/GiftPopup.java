/*
 * Shows a bottom sheet where the user picks a gift and sends it by spending points. On creation it
 * binds its views, loads the avatar, and starts two independent POST requests, one for the gift
 * list and one for the point balance. Their callbacks fill giftList, giftTypeModelSelected and
 * pointNumber, which the click handlers read later. Sending checks the balance against the
 * selected gift's cost, posts the gift, shows a preview of its image for two seconds, and then
 * reports the server's data through the callback passed to the constructor.
 */
package xbqs.zhizhong.components.gift;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.GiftModel;
import xbqs.zhizhong.model.GiftTypeModel;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSCallBackData;
import xbqs.zhizhong.utils.XBQSGlobal;

public class GiftPopup extends BottomPopupView {
    private List<GiftTypeModel> giftList;
    private GiftModel giftModel;
    private GiftAdapter giftAdapter;
    private GridView gridView;
    private ImageView imageViewHeader;
    private TextView textViewClose, textViewSend, textViewPointLing, textViewPointNumber;
    /**
     * Stays null until the gift list arrives with at least one entry; while it is null, Send only
     * shows a toast.
     */
    private GiftTypeModel giftTypeModelSelected = null;
    /**
     * Stays 0 until the balance request succeeds, so before then only gifts costing 0 pass the
     * check in the Send handler, since 0 >= 0.
     */
    private int pointNumber = 0;
    private XBQSCallBackData callBack;

    public GiftPopup(Context context, GiftModel giftModel,XBQSCallBackData callBack) {
        super(context);
        this.giftModel = giftModel;
        this.callBack=callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_gift_layout;
    }

    @Override
    protected void onCreate() {
        // loadView must run first, because loadData and loadMethod use the view fields it assigns.
        super.onCreate();
        loadView();
        loadData();
        loadMethod();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at half the screen height; on a 1920 px screen the limit is 960 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .5f);
    }

    private void loadView() {
        gridView = findViewById(R.id.gift_popup_gridView);
        imageViewHeader = findViewById(R.id.gift_popup_user_icon);
        textViewClose = findViewById(R.id.gift_popup_close);
        textViewSend = findViewById(R.id.gift_popup_send);
        textViewPointNumber = findViewById(R.id.gift_popup_point);
        textViewPointLing = findViewById(R.id.gift_popup_point_ling);
    }


    private void loadData() {
        //加载用户头像
        Glide.with(getContext())
                .load(giftModel.userHeadUrl)
                .into(imageViewHeader);
        //加载礼物类表
        XBQSGlobal.XBQSPost("Option/GetGiftList", new Gson().toJson(""), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String res) {
                // The response body is parsed directly as a JSON array of gifts. The adapter
                // shares this same list, so the selection flags set below show up after
                // notifyDataSetChanged.
                giftList = new Gson().fromJson(res, new TypeToken<List<GiftTypeModel>>() {
                }.getType());
                giftAdapter = new GiftAdapter(getContext(), giftList);
                gridView.setAdapter(giftAdapter);
                // The first gift is preselected, so Send works without a tap; an empty list leaves
                // nothing selected.
                if (giftList.size() > 0) {
                    GiftTypeModel giftTypeM = giftList.get(0);
                    giftTypeM.isSelected = true;
                    giftTypeModelSelected = giftTypeM;
                    giftAdapter.notifyDataSetChanged();
                }
                // The listener is attached only after the list exists. It clears every flag before
                // setting the tapped one, so at most one gift is marked selected.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < giftList.size(); i++) {
                            giftList.get(i).isSelected = false;
                        }
                        GiftTypeModel giftTypeM = giftList.get(position);
                        giftTypeM.isSelected = true;
                        giftTypeModelSelected = giftTypeM;
                        giftAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        //请求个人积分
        getUserPoint();
    }

    /**
     * 请求个人积分
     */
    private void getUserPoint() {
        XBQSGlobal.XBQSPost("Point/GetMyPoint", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1, "GetMyPoint请求报错", e.getMessage());
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String res) {
                RequestResult requestResult = new Gson().fromJson(res, RequestResult.class);
                // The balance text is set before it is parsed; data must be a decimal integer
                // string, so "120" makes pointNumber 120.
                if (requestResult.result) {
                    textViewPointNumber.setText(requestResult.data);
                    pointNumber = Integer.parseInt(requestResult.data);
                }
            }
        });
    }

    private void loadMethod() {
        textViewPointLing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the popup to have been built with an Activity as its context.
                XBQSGlobal.openPoint((Activity) getContext());
            }
        });
        textViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        textViewSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the list request failed or returned nothing, no gift is selected and the else
                // branch shows the toast.
                if (giftTypeModelSelected != null) {
                    // With a balance of 50, a gift costing 30 is sent, while a gift costing 80
                    // opens the low-points dialog; an equal balance is enough.
                    if (pointNumber >= giftTypeModelSelected.number) {
                        // The selected gift's id and cost, plus the app id, are written into the
                        // shared giftModel, which is then serialized whole as the request body.
                        giftModel.giftType = giftTypeModelSelected.giftId;
                        giftModel.point = giftTypeModelSelected.number;
                        giftModel.appId = XBQSGlobal.appId;
                        XBQSGlobal.XBQSPost("Option/GetAddGiftByUser", new Gson().toJson(giftModel), new SimpleCallBack<String>() {

                            @Override
                            public void onError(ApiException e) {
                                Log.e("请求报错：", e.getMessage());
                            }

                            @Override
                            public void onSuccess(String res) {
                                RequestResult requestResult = new Gson().fromJson(res, RequestResult.class);
                                // When result is false, nothing visible happens and the sheet
                                // stays open.
                                if (requestResult.result) {
                                    //加载发送礼物预览弹窗
                                    ImageViewerPopupView popupReview = (ImageViewerPopupView) new XPopup.Builder(getContext())
                                            .hasShadowBg(true) // 显示半透明背景
                                            .asImageViewer(null, giftTypeModelSelected.giftUrl, false, -1, -1, -1, false, R.color.bg_img, new SmartGlideImageLoader(), new OnImageViewerLongPressListener() {
                                                @Override
                                                public void onLongPressed(BasePopupView popupView, int position) {
                                                }
                                            }).show();
                                    //两秒后关闭预览弹窗
                                    popupReview.delayDismissWith(2000, new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.success(true,requestResult.data);
                                        }
                                    });
                                    //关闭发送礼物弹窗
                                    dismiss();
                                }
                            }
                        });
                    } else {
                        // Asks whether to claim points (title "Tips", message "Not enough points,
                        // go claim some"); the confirm button opens the points screen and the
                        // close button does nothing.
                        new XPopup.Builder(getContext()).asConfirm("温馨提示",
                                "积分余额不足，快去领取吧",
                                "关闭", "领积分",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        XBQSGlobal.openPoint((Activity) getContext());
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false)
                                .show();

                    }
                } else {
                    // Prompts the user to choose a gift.
                    ToastUtils.showShort("选择一个礼物");
                }
            }
        });
    }
}
