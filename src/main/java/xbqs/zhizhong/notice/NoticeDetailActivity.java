/*
 * Shows one notice in full. The id passed in the launching intent under "noticeId" is posted to
 * the server, and the returned notice fills the title, time, description and image views. onCreate
 * must bind the views in loadView before loadData, because the response callback writes straight
 * into those fields. Notices with noticeType 0 also show the answer time, text and image, while
 * any other type hides the answer divider and block. The close view finishes the activity through
 * XBQSAppManager, the same manager onCreate handed it to.
 */
package xbqs.zhizhong.notice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.NoticeModel;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class NoticeDetailActivity extends AppCompatActivity {

    private TextView textViewClose,textViewTitle,textViewTime,textViewDescription,textViewAnsTime,textViewAnswer,textViewHf;
    private ImageView imageViewImg,imageViewAnsImg;

    /**
     * Starts as a request body that holds only noticeId; after a successful load it is replaced by
     * the server's full notice.
     */
    private NoticeModel noticeModel = new NoticeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // Read before loadData runs, because the request body is built from this field.
        noticeModel.noticeId = getIntent().getStringExtra("noticeId");

        XBQSAppManager.getAppManager().addActivity(this);

        loadView();

        loadData();

        loadMethod();

        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();
    }

    private void loadView()
    {
        textViewClose = findViewById(R.id.notice_close);
        textViewTitle = findViewById(R.id.notice_title);
        textViewTime = findViewById(R.id.notice_time);
        textViewDescription = findViewById(R.id.notice_description);
        imageViewImg = findViewById(R.id.notice_image);

        textViewAnsTime = findViewById(R.id.notice_answerTime);
        textViewAnswer = findViewById(R.id.notice_answer);
        imageViewAnsImg = findViewById(R.id.notice_answerImage);

        textViewHf = findViewById(R.id.answer_text);
    }

    private void loadData()
    {
        XBQSGlobal.XBQSPost("User/GetUserNoticeById", new Gson().toJson(noticeModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }

            @Override
            public void onSuccess(String res) {
                Log.e("请求消息：",res);
                // Gson's fromJson returns null for an empty body, and the check below catches it,
                // so the views then keep their layout defaults.
                noticeModel = new Gson().fromJson(res,NoticeModel.class);

                if (noticeModel != null)
                {
                    textViewTitle.setText(noticeModel.title);
                    textViewTime.setText(noticeModel.createTimeFormat);
                    textViewDescription.setText(noticeModel.description);
                    // Glide is only started for a non-empty URL, so a notice without a picture
                    // keeps the layout's default image.
                    if (noticeModel.imageUrl != null && !noticeModel.imageUrl.isEmpty())
                    Glide.with(imageViewImg).load(noticeModel.imageUrl).into(imageViewImg);

                    // noticeType 0 is the only case that shows an answer; for example, type 1
                    // hides notice_line and notice_hf instead.
                    if (noticeModel.noticeType == 0)
                    {
                        textViewAnsTime.setText(noticeModel.answerTimeFormat);
                        textViewAnswer.setText(noticeModel.answer);
                        if (noticeModel.ansImgUrl != null && !noticeModel.ansImgUrl.isEmpty())
                        Glide.with(imageViewAnsImg).load(noticeModel.ansImgUrl).into(imageViewAnsImg);
                    }
                    else
                    {
                        findViewById(R.id.notice_line).setVisibility(View.GONE);
                        findViewById(R.id.notice_hf).setVisibility(View.GONE);
                    }

                    // Runs for every notice type, so the reply label depends only on whether
                    // answer text came back.
                    if (noticeModel.answer != null && !noticeModel.answer.isEmpty())
                        textViewHf.setText("已回复");
                }
            }
        });

    }

    private void loadMethod()
    {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                XBQSAppManager.getAppManager().finishActivity(NoticeDetailActivity.this);
            }
        });
    }
}
