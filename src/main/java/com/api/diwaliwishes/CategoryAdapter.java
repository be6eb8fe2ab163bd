/*
 * Shows a list of category records as RecyclerView rows, each with the category name and a
 * thumbnail loaded from the network. RecyclerView calls onCreateViewHolder to inflate a row, then
 * onBindViewHolder for each position, and getItemCount reads the row count from the list passed to
 * the constructor.
 */
package com.api.diwaliwishes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.diwaliwishes.Utils.Pojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    List<Pojo> list_records;
    Context mContext;
    String module = "";
    /**
     * Read once when the class loads, from the system property, with a fallback host; getCat_img()
     * is appended, so it must be a path relative to this folder.
     */
    static final String IMAGE_URL = System.getProperty("greetings.images", "http://assets.example/") + "greeting/assets/category/";

    public CategoryAdapter(Context mContext, List<Pojo> list) {
        // Keeps the caller's list itself, not a copy, so the size and items come from it on every
        // call.
        this.list_records = list;
        this.mContext = mContext;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, int i) {
        Pojo pojo = this.list_records.get(i);
        holder.tvCategory.setText(pojo.getCat_name());
        Log.d("URL", IMAGE_URL + pojo.getCat_img());
        // The URL is the category base (IMAGE_URL, a setting) plus getCat_img(); fit() waits until the view is
        // measured and scales to its size, with the placeholder shown meanwhile.
        Picasso.with(this.mContext).load(IMAGE_URL + pojo.getCat_img()).placeholder(R.drawable.progress_animation).fit().into(holder.imgThumbnail);
    }

    public int getItemCount() {
        return this.list_records.size();
    }

    /**
     * Looks up the two child views once per inflated row so that binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public TextView tvCategory;

        public ViewHolder(View view) {
            super(view);
            this.imgThumbnail = view.findViewById(R.id.img_thumbnail);
            this.tvCategory = view.findViewById(R.id.tv_category);
        }
    }
}
