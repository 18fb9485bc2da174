/*
 * Lets the user tick media from the device for MediaPicker. onCreate reads the config, wires the
 * grid and buttons, then checks the read permissions, which depend on the Android version. Only
 * when all are held does loadMedia fill mediaList through LoadMediaUtils; otherwise the permission
 * result decides between loading and finishing. Ticks live in the ordered selected list, which
 * drives each cell's number, the finish label and the returned extra.
 */
package xbqs.zhizhong.components.photoSelector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConfig;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConstants;
import xbqs.zhizhong.databinding.ActivityPhotoSelectorBinding;
import xbqs.zhizhong.databinding.ItemPhotoSelectorBinding;
import xbqs.zhizhong.utils.StatusBarUtils;

/**
 * Grid of the device's images or videos (MediaPickConfig from MediaPicker). Up to maxPickNum
 * items can be ticked; photo_finish returns them under MediaPicker.EXTRA_RESULT, photo_close
 * cancels.
 */
public class PhotoSelectorActivity extends AppCompatActivity {
    /**
     * The column count, used both for the grid and to size each square cell.
     */
    private static final int SPAN = 4;
    private static final int REQUEST_PERMISSION = 100;

    private ActivityPhotoSelectorBinding binding;
    private MediaPickConfig config;
    /**
     * The adapter's copy of the loaded list; each load replaces it as a whole.
     */
    private final List<MediaEntity> mediaList = new ArrayList<>();
    /**
     * Keeps the order of ticking: the first ticked item is at index 0 and shows number 1. It is an
     * ArrayList because putParcelableArrayListExtra needs one.
     */
    private final ArrayList<MediaEntity> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoSelectorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Everything below reads config, so this Activity must be started through
        // MediaPicker.start, which puts this extra.
        config = getIntent().getParcelableExtra(MediaPicker.EXTRA_CONFIG);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();

        binding.photoTitle.setText(config.mediaType == MediaPickConstants.MEDIA_TYPE_VIDEO ? "选择视频" : "选择图片");
        binding.photoRecyclerview.setLayoutManager(new GridLayoutManager(this, SPAN));
        binding.photoRecyclerview.setAdapter(adapter);
        binding.photoClose.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.photoFinish.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT, selected));
            finish();
        });
        // Runs once before any tick, so the button starts at 0 of the maximum and disabled.
        updateFinish();

        String[] permissions = permissions();
        // A single missing permission is enough to request the whole set, and loading then waits
        // for onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
                return;
            }
        }
        loadMedia();
    }

    /**
     * READ_MEDIA_* from Android 13, READ_EXTERNAL_STORAGE before.
     */
    private String[] permissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // From Android 13 on, only the permission for the chosen type is requested, and ALL
        // requests both.
        if (config.mediaType == MediaPickConstants.MEDIA_TYPE_IMAGE) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (config.mediaType == MediaPickConstants.MEDIA_TYPE_VIDEO) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry finishes the picker without setting a result, so the caller receives a
        // cancel.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong("必须开通权限才可选择");
                finish();
                return;
            }
        }
        loadMedia();
    }

    private void loadMedia() {
        // On a cache hit this lambda runs before loadMedia returns; otherwise it runs later on the
        // main thread.
        LoadMediaUtils.loadMedia(this, config.mediaType, list -> {
            mediaList.clear();
            mediaList.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    private void updateFinish() {
        // Example: with 2 items ticked and maxPickNum 9, the label reads 完成(2/9).
        binding.photoFinish.setText("完成(" + selected.size() + "/" + config.maxPickNum + ")");
        binding.photoFinish.setEnabled(!selected.isEmpty());
    }

    private void toggle(MediaEntity entity) {
        // MediaEntity has no equals, so contains and remove match by identity; this works because
        // cells pass the same objects that mediaList holds.
        if (selected.contains(entity)) {
            selected.remove(entity);
        } else if (selected.size() >= config.maxPickNum) {
            ToastUtils.showShort("最多只能选择" + config.maxPickNum + "个");
            return;
        } else {
            selected.add(entity);
        }
        // Every ticked cell shows its order number, so all visible numbers may change.
        adapter.notifyDataSetChanged();
        updateFinish();
    }

    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemPhotoSelectorBinding item = ItemPhotoSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Square cells: one column's width in both directions.
            int size = parent.getWidth() / SPAN;
            // For example, a grid 1080 px wide gives square cells of 270 px.
            item.getRoot().setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // The image fills the fixed cell, so centerCrop crops it to the square.
            item.photoItemImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            item.photoItemImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MediaEntity entity = mediaList.get(position);
            ItemPhotoSelectorBinding item = holder.item;
            Glide.with(item.photoItemImage).load(entity.getUri()).centerCrop().into(item.photoItemImage);
            boolean video = entity.mediaType == MediaPickConstants.MEDIA_TYPE_VIDEO;
            // Both video views are set on every bind because holders are reused between image and
            // video cells.
            item.photoVideoIcon.setVisibility(video ? View.VISIBLE : View.GONE);
            item.photoVideoDuration.setVisibility(video ? View.VISIBLE : View.GONE);
            // Duration is in ms: 125000 gives 125 s, shown as 02:05. Minutes are not capped, so
            // 3725 s shows as 62:05.
            long seconds = entity.duration / 1000;
            item.photoVideoDuration.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            int index = selected.indexOf(entity);
            // indexOf gives the tick order, shown one-based; -1 clears both the text and the
            // selected state.
            item.photoSelect.setText(index < 0 ? "" : String.valueOf(index + 1));
            item.photoSelect.setSelected(index >= 0);
            // A new listener on each bind captures the entity for this position.
            item.getRoot().setOnClickListener(v -> toggle(entity));
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    };

    private static class Holder extends RecyclerView.ViewHolder {
        final ItemPhotoSelectorBinding item;

        Holder(ItemPhotoSelectorBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
