// Replacement for PictureSelector (com.luck.picture.lib, not served): its picker screen. From the
// gallery it lists the pictures in the device's Pictures folder, each with a box to tick (up to the
// most asked for), and "完成" returns the ticked ones; from the camera it asks the camera app for a
// photo and returns it. Asked to compress, it hands each picture back with a copy in its cache
// folder as the compressed file. A preview shows the pictures given, with nothing to pick.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String CAMERA = "camera";
    static final String MAX = "max";
    static final String GIF = "gif";
    static final String COMPRESS = "compress";
    static final String PREVIEW = "preview";
    private static final int TAKE_PHOTO = 909;

    private final ArrayList<LocalMedia> picked = new ArrayList<>();
    private File photo;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        List<LocalMedia> preview = (List<LocalMedia>) getIntent().getSerializableExtra(PREVIEW);
        // A preview here lists only file names, not the images, unlike PictureSelector's preview,
        // which shows the pictures themselves.
        if (preview != null) {
            for (LocalMedia media : preview) {
                TextView name = new TextView(this);
                name.setText(new File(media.getPath()).getName());
                list.addView(name);
            }
            return;
        }
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), TAKE_PHOTO);
            return;
        }
        List<LocalMedia> selected = (List<LocalMedia>) getIntent().getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (selected != null) {
            picked.addAll(selected);
        }
        int max = getIntent().getIntExtra(MAX, 9);
        // Only the files directly in the public Pictures folder are listed, sorted by path, unlike
        // PictureSelector, which reads pictures from the media store across all folders.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                boolean gif = name.endsWith(".gif");
                if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || gif)
                        || gif && !getIntent().getBooleanExtra(GIF, true)) {
                    continue;
                }
                CheckBox box = new CheckBox(this);
                box.setText(file.getName());
                box.setChecked(indexOf(file.getPath()) >= 0);
                box.setOnClickListener(v -> {
                    int index = indexOf(file.getPath());
                    if (index >= 0) {
                        picked.remove(index);
                    } else if (picked.size() < max) {
                        picked.add(new LocalMedia(file.getPath()));
                    }
                    box.setChecked(indexOf(file.getPath()) >= 0);
                });
                list.addView(box);
            }
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWith(picked));
        list.addView(done);
    }

    private int indexOf(String path) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && photo.isFile()) {
            ArrayList<LocalMedia> taken = new ArrayList<>();
            taken.add(new LocalMedia(photo.getPath()));
            finishWith(taken);
        } else {
            finish();
        }
    }

    private void finishWith(ArrayList<LocalMedia> result) {
        if (getIntent().getBooleanExtra(COMPRESS, false)) {
            File dir = PictureFileUtils.compressDir(this);
            dir.mkdirs();
            for (LocalMedia media : result) {
                File copy = new File(dir, new File(media.getPath()).getName());
                try {
                    // The copy is byte for byte, so the compressed path names a file as large as
                    // the original, unlike PictureSelector, whose compression makes a smaller
                    // image.
                    Files.copy(new File(media.getPath()).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    media.setCompressPath(copy.getPath());
                } catch (IOException e) {
                    media.setCompressPath(null);
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }
}
