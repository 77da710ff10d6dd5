/*
 * Feeds a photo grid built from a list of image URLs, where any cell after the photos shows an
 * add-photo placeholder. getCount decides whether that trailing add cell exists, and getView
 * compares the list size with that count to choose the image and placeholder for each cell.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrilix.shops.R;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter{

	private List<String> photos;
	private int type;
	private LayoutInflater inflater;

	public PhotoGridAdapter2(Context context, List<String> photos,int type) {

		this.photos = photos;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
	@Override
	public int getCount() {
		// A null or empty list gives one add cell; exactly 5 photos with type 0, or exactly 3 with
		// type 1, gives no add cell; any other size gives size + 1, so 2 photos give 3 cells.
		int listSize = 1;
		if (photos == null || photos.size() == 0) {
			listSize = 1;
		} else if (photos.size() == 5 && type==0) {
			listSize = 5;
		} else if(photos.size() == 3 && type==1){
			listSize = 3;
		}else{
			listSize = photos.size() + 1;
		}
		return listSize;
	}
	@Override
	public Object getItem(int position) {
		if(photos != null){
			return photos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = inflater.inflate(R.layout.refunds_activity_gridview_item,
				parent, false);

		PhotoViewHolder holder = new PhotoViewHolder();

		holder.photoView = (ImageView) convertView
				.findViewById(R.id.image_goods_photo);

		if (photos != null && photos.size() != 0) {
			int size = photos.size();
			// A count above the size means the last cell is the add cell, so positions past the
			// last photo load the add placeholder.
			if (size < getCount()) {
				if (position > size -1) {
					PhotoLoader.loadPhotoWithPlaceholder(holder.photoView, null ,R.mipmap.addphoto);
				} else {
					PhotoLoader.loadPhotoWithPlaceholder(holder.photoView,photos.get(position) ,R.mipmap.basephotos);
				}
			} else {
				PhotoLoader.loadPhotoWithPlaceholder(holder.photoView,photos.get(position) ,R.mipmap.basephotos);
			}
		} else {
			PhotoLoader.loadPhotoWithPlaceholder(holder.photoView, null ,R.mipmap.addphoto);
		}

		return convertView;

	}

	public class PhotoViewHolder {
		ImageView photoView;
	}
}
