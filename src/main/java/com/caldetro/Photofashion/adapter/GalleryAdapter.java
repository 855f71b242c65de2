/*
 * Binds a list of photo items to circular thumbnails. A row layout is inflated only when no
 * recycled view is passed in. Picasso then loads the item's thumbnail URI into the circular image
 * view, showing the same square drawable while loading and on failure. Both getItem and getItemId
 * return the position itself, so the list held here is the only source of item data.
 */
package com.caldetro.Photofashion.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.util.CircularImageView;
import com.caldetro.Photofashion.view.PhotoItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;


    List<PhotoItem> arrayList_gallery;

    public GalleryAdapter(Activity context, List<PhotoItem> arrayList_gallery) {
        this.context = context;
        this.arrayList_gallery = arrayList_gallery;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList_gallery.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the PhotoItem, so callers must index the list
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters of the row layout are not
            // applied from a parent.
            convertView = inflater.inflate(R.layout.collage_adapter_gallery_list_item,
                    null);

        }
        // The thumbnail URI is turned into a string for Picasso; the item at this position must
        // have a thumbnail URI.
        String imageUrl = arrayList_gallery.get(i).getThumbnailUri().toString();

        CircularImageView imageView = (CircularImageView) convertView.findViewById(R.id.CimageView1);

        // Picasso loads into the reused view, replacing any request still pending on it, so a
        // recycled row shows the new image rather than the old one.
        Picasso.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.bgsquare)
                .error(R.drawable.bgsquare)
                .into(imageView);

        return convertView;
    }


}
