/*
 * Shows a list of file beans as images in a RecyclerView, one ImageView per row. The owner passes
 * in a list, swaps in each entry through updateItem as its file arrives, and calls release when
 * the screen goes. After release the activity is null, so updateItem does nothing. Binding chooses
 * between a placeholder, a Glide GIF load and a plain Glide load, based on the bean's file and GIF
 * flag.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.ProductDetailsFileBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The detail pictures of a goods, one a row, each shown once its file has been downloaded (a GIF as one). */
public final class ProductDetailsFileAdapter extends RecyclerView.Adapter<ProductDetailsFileAdapter.ImageHolder> {
    private Activity activity;
    private final ArrayList<ProductDetailsFileBean> files;

    public ProductDetailsFileAdapter(Activity activity, ArrayList<ProductDetailsFileBean> files) {
        this.activity = activity;
        this.files = files;
    }

    /** The picture at [index] has been downloaded. */
    public void updateItem(int index, ProductDetailsFileBean file) {
        // The size check ignores an index at or past the end, so this replaces entries but never
        // appends. For example, with 3 entries, index 3 is ignored.
        if (activity != null && index < files.size()) {
            files.set(index, file);
            // Only this row is rebound, so the other rows keep their loaded images.
            notifyItemChanged(index);
        }
    }

    /** The screen is gone: no picture is shown any more. */
    public void release() {
        activity = null;
        // The list handed to the constructor is kept as is, so clearing it here also empties the
        // caller's list.
        files.clear();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ProductDetailsFileBean file = files.get(position);
        // A bean with no file yet shows the placeholder. After updateItem, the row is bound again
        // and loads the file.
        if (file.getFile() == null) {
            holder.image.setImageResource(R.drawable.placeholder);
        } else if (file.isGif()) {
            // asGif makes Glide decode the file as an animated GIF instead of a still picture.
            Glide.with(activity).asGif().load(file.getFile()).into(holder.image);
        } else {
            Glide.with(activity).load(file.getFile()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View view) {
            super(view);
            // The layout root is cast directly, so item_product_detail_image must have an
            // ImageView as its root.
            image = (ImageView) view;
        }
    }
}
