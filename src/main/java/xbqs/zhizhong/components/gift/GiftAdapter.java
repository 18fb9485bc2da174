/*
 * Turns a list of gift entries into grid cells, each showing the gift's image, name and cost, with
 * a background that marks whether it is selected. The adapter keeps the list object it was given,
 * so callers set isSelected on entries and then call notifyDataSetChanged to redraw.
 */
package xbqs.zhizhong.components.gift;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.GiftTypeModel;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GiftTypeModel> giftList;

    public GiftAdapter(Context context, List<GiftTypeModel> giftList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.giftList = giftList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so no state carries
        // over between cells; with a null parent, the root's layout parameters from the XML are
        // not applied.
        View contentView = layoutInflater.inflate(R.layout.popup_gift_item, null);
        ImageView imageView = contentView.findViewById(R.id.gift_item_img);
        TextView textViewName = contentView.findViewById(R.id.gift_item_name);
        TextView textViewNub = contentView.findViewById(R.id.gift_item_number);
        GiftTypeModel giftTypeModel = giftList.get(position);
        if(giftTypeModel!=null){
            Glide.with(contentView)
                    .load(giftTypeModel.giftUrl)
                    .into(imageView);
            textViewName.setText(giftTypeModel.giftName);
            // A cost of 0 shows the word for free; any other cost shows the number followed by the
            // word for points, so 30 becomes "30个积分".
            textViewNub.setText( giftTypeModel.number==0?"免费":giftTypeModel.number+"个积分");
         LinearLayout lin=contentView.findViewById(R.id.gift_item);
            if(giftTypeModel.isSelected){
                // The background is swapped only on API 21 and up; on older devices the cell keeps
                // the layout's own background in both states.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    lin.setBackground(context.getDrawable(R.drawable.gift_selected));
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    lin.setBackground(context.getDrawable(R.drawable.gift_select));
                }
            }
        }
        return contentView;
    }
}
