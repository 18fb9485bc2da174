/*
 * Bottom sheet built on XPopup's BottomPopupView that shows the user's ad-free days, points and
 * gift balance above two swipeable tabs, one for earning points and one listing received gifts.
 * onCreate runs once to find the views and wire the close, buy-ad-free and withdraw clicks; onShow
 * runs on every opening to rebuild the tabs, refresh the three figures through loadPintInfo and
 * fetch the ad-free offer. The PointTypeModel that loadAdPay receives is kept in a field and read
 * when the buy button is clicked. Withdrawal takes two requests: a lookup of the cash amount and
 * bound WeChat account, then a submit that refreshes the figures on success.
 */
package xbqs.zhizhong.point;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.MainAdapter;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.OrderModel;
import xbqs.zhizhong.model.PointTypeModel;
import xbqs.zhizhong.query.CashRequest;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSCallBackData;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class PointActivity extends BottomPopupView {
    private TextView textViewClose;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private TextView textViewPayAd;
    private TextView textViewAdDay;
    private TextView textViewUserPoint;
    private TextView textViewGiftMoney;

    /**
     * Ad-free offer from Point/GetAdPay; it is null until that response arrives and is overwritten
     * on every show.
     */
    private PointTypeModel pointTypeModel;

    /**
     * Pages for the ViewPager2, in tab order; index 0 is the points page and index 1 the gifts
     * page.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles indexed by page position, so its length must match the number of fragments added
     * in loadData.
     */
    private String[] strings = {"领积分", "收到礼物"};
    /**
     * Kept separately because the pay view, the cash popup and its XPopup builder are all given
     * this Activity rather than the popup's own context.
     */
    private Activity activity;

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 90% of the screen height, e.g. a 2000 px tall screen gives a maximum
        // of 1800 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }

    public PointActivity(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_point;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up before any listener is attached, since loadMethod dereferences each
        // of them.
        loadView();
        loadMethod();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Data loading is tied to showing rather than creation, so reopening the sheet fetches
        // fresh figures and a fresh offer.
        loadData();
        loadAdPay();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    // 载入控件
    private void loadView() {
        textViewClose = findViewById(R.id.point_popup_close);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
        textViewPayAd = findViewById(R.id.adPay_text);
        textViewAdDay = findViewById(R.id.ad_day);
        textViewUserPoint = findViewById(R.id.user_point);
        textViewGiftMoney = findViewById(R.id.gift_money);
    }

    // 绑定接口函数
    private void loadMethod() {
        // 关闭弹窗
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 购买免广告
        textViewPayAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderModel model = new OrderModel();
                // The order carries XBQSGlobal.appId as its user id and a fixed anonymous name,
                // while price type and title come from the offer that loadAdPay stored.
                model.userId = XBQSGlobal.appId;
                model.userName = "匿名用户";
                model.prictType = pointTypeModel.pointTypeId;
                model.title = pointTypeModel.title;
                XBQSGlobal.openPayView(model, activity);
            }
        });

        // 礼物余额提现
        textViewGiftMoney.setOnClickListener(v -> loadMoeny());
    }

    private void loadMoeny() {
        // A logged-out user is only sent to login; the empty callback means the withdrawal is not
        // resumed after logging in.
        if (XBQSGlobal.getUserModel() == null) {
            XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                @Override
                public void loginChange(boolean isLogin) {
                }
            });
            return;
        }
        XBQSGlobal.XBQSPost("User/GetUserByCash", new Gson().toJson(""), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1, "GetUserByCash报错", e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                CashRequest result = new Gson().fromJson(data, CashRequest.class);
                // A true result means a WeChat payee is bound; the false branch offers to bind one
                // instead.
                if (result.result) {
                    // The confirm dialog shows the amount in yuan, the WeChat name and avatar
                    // taken from the lookup's data.
                    CashConfirmPopupView confirmPopupView = new CashConfirmPopupView(activity, 0);
                    confirmPopupView.setTitleContent("提现" + result.data.moneySum + "元", "微信名称：" + result.data.weiXiName, null, result.data.weiXiHead);
                    confirmPopupView.setConfirmText("提交申请");
                    confirmPopupView.setCancelText("取消");
                    confirmPopupView.setListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The submit sends a new PageQuery as its body; the amount itself is
                            // not sent from here.
                            XBQSGlobal.XBQSPost("User/setUserByCash", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    XBQSGlobal.setLog(1, "setUserByCash报错", e.getMessage());
                                }

                                @Override
                                public void onSuccess(String data) {
                                    RequestResult result = new Gson().fromJson(data, RequestResult.class);
                                    ToastUtils.showLong(result.message);
                                    // The server's message is shown whether or not it succeeded,
                                    // and only a success reloads the balances so the withdrawn
                                    // amount disappears.
                                    if (result.result) {
                                        loadPintInfo();
                                    }
                                }
                            });
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    new XPopup.Builder(activity).asCustom(confirmPopupView).show();
                } else {
                    new XPopup.Builder(getContext())
                            .asConfirm("温馨提示", "没有绑定收款微信",
                                    "取消", "开始绑定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // 打开微信登录
                                            SendAuth.Req req = new SendAuth.Req();
                                            req.scope = "snsapi_userinfo";
                                            req.state = "none";
                                            XBQSGlobal.api.sendReq(req);
                                        }
                                    }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }, false)
                            .show();
                }
            }
        });
    }

    // 载入数据
    private void loadData() {
        // A later show builds the two pages afresh instead of appending two more.
        fragmentList.clear();
        // PointFragment is handed this popup; GiftFragment needs nothing and loads its own list.
        fragmentList.add(new PointFragment(this));
        fragmentList.add(new GiftFragment());

        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // A limit of 3 exceeds the two pages, so both fragments stay created while the user swipes
        // between tabs.
        viewPager2.setOffscreenPageLimit(3);
        // getContext() is cast to FragmentActivity, so the Activity passed to the constructor must
        // be one, or this line throws ClassCastException.
        MainAdapter mainAdapter = new MainAdapter((FragmentActivity) getContext(), fragmentList);
        viewPager2.setAdapter(mainAdapter);
        // The mediator creates one tab per adapter page and names it from strings by position,
        // e.g. position 1 gets 收到礼物.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(strings[position]);
            }
        });
        mediator.attach();

        //滑动监听
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only logs the selected page; switching tabs triggers no reload here.
                Log.d("tabpager", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // 载入个人信息
        loadPintInfo();
    }

    /**
     * Public so other code can refresh the header figures; loadMoeny also calls it after a
     * successful withdrawal. The three requests run independently and each callback writes its own
     * text view.
     */
    public void loadPintInfo() {
        // 载入个人免广告
        XBQSGlobal.getAdDay(new XBQSCallBackData() {
            @Override
            public void success(boolean result, String message) {
                textViewAdDay.setText(message);
            }
        });

        // 载入个人积分
        XBQSGlobal.getAppPoint(new XBQSCallBackData() {
            @Override
            public void success(boolean result, String message) {
                textViewUserPoint.setText(message);
            }
        });

        // 个人礼物余额
        if (XBQSGlobal.getUserModel() != null) {
            XBQSGlobal.getGiftMoeny(new XBQSCallBackData() {
                @Override
                public void success(boolean result, String message) {
                    textViewGiftMoney.setText(message);
                }
            });
        }
    }

    // 载入免广告支付流程
    private void loadAdPay() {
        XBQSGlobal.XBQSPost("Point/GetAdPay", new Gson().toJson(""), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1, "GetAdPay报错", e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                // Gson yields null when the response has no JSON content, which is the case that
                // hides the buy button.
                pointTypeModel = new Gson().fromJson(data, PointTypeModel.class);
                if (pointTypeModel != null) {
                    textViewPayAd.setVisibility(View.VISIBLE);
                    textViewPayAd.setText(pointTypeModel.title);
                } else {
                    textViewPayAd.setVisibility(View.GONE);
                }
            }
        });
    }
}
