/*
 * Loads images into ImageViews with Glide, with a placeholder and error drawable set on each load.
 * Most methods turn a relative path into a full URL on the image host. They also replace a null or
 * empty URL with "" and turn backslashes into forward slashes. The methods differ in crop (circle,
 * centerCrop or none), in the drawable used, and in whether Glide is bound to the application or
 * to a caller's RequestManager. They also differ in whether the path is rewritten at all.
 * loadClickablePhoto also adds a click handler that opens the image in PhotoViewActivity.
 */
package com.selrilix.shops.util.http;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PhotoViewActivity;
import com.selrilix.shops.util.CommonUtils;

public class PhotoLoader {

    //相对路径补全为图片服务器地址
    public static void loadCirclePoster(ImageView img,String imgUrl) {
        // Every method returns at once for a null view.
        if(img == null)return;
        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")){
            imgUrl = "http://images.example/imgstatic/" + imgUrl;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.shape_circle_poster)
                .error(R.drawable.shape_circle_poster);

        // Null is replaced with "" so that the replaceAll call below has a string to work on.
        String imgString = TextUtils.isEmpty(imgUrl)?"":imgUrl;
        // The regex "\\\\" matches one backslash, so "a\b.jpg" loads as "a/b.jpg". Binding Glide
        // to the application means the load follows the app's lifecycle, not an Activity's.
        RequestBuilder<Drawable> requestBuilder = Glide.with(Myapplication.getInstance()).load(imgString.replaceAll("\\\\","/"));
        requestBuilder.apply(options);
        requestBuilder.into(img);
    }

    public static void loadBasePhoto (ImageView img, String imgUrl) {
        if(img == null)return;

        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")){
            imgUrl = "http://images.example/imgstatic/" + imgUrl;
        }
        // No crop transform here, unlike the circle variants.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.basephotos)
                .error(R.mipmap.basephotos);

        String imgString = TextUtils.isEmpty(imgUrl)?"":imgUrl;
        RequestBuilder<Drawable> requestBuilder = Glide.with(Myapplication.getInstance()).load(imgString.replaceAll("\\\\","/"));
        requestBuilder.apply(options);
        requestBuilder.into(img);
    }

    /**
     * Loads through the caller's RequestManager, so the load follows whatever lifecycle that
     * manager was created for.
     */
    public static void loadWithRequestManager (RequestManager requestManager, ImageView img, String imgUrl) {
        if(img == null)return;
        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")){
            imgUrl = "http://images.example/imgstatic/" + imgUrl;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.basephotos)
                .error(R.mipmap.basephotos);

        String imgString = TextUtils.isEmpty(imgUrl)?"":imgUrl;
        RequestBuilder<Drawable> requestBuilder = requestManager.load(imgString.replaceAll("\\\\","/"));
        requestBuilder.apply(options);
        requestBuilder.into(img);
    }

    /**
     * No host prefix is added; apart from the backslash replacement, the URL is loaded as given.
     */
    public static void loadDefaultImage (ImageView img, String imgUrl) {
        if(img == null)return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.basephotos)
                .error(R.mipmap.basephotos);

        String imgString = TextUtils.isEmpty(imgUrl)?"":imgUrl;
        RequestBuilder<Drawable> requestBuilder = Glide.with(Myapplication.getInstance()).load(imgString.replaceAll("\\\\","/"));
        requestBuilder.apply(options);
        requestBuilder.into(img);
    }

    /**
     * The listener captures this method's imgUrl, not the prefixed copy that loadBasePhoto builds
     * for itself, so PhotoViewActivity receives the raw value.
     */
    public static void loadClickablePhoto (ImageView img, String imgUrl, final Context activityContext) {
        if(img == null)return;
        loadBasePhoto(img, imgUrl);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityContext.startActivity(PhotoViewActivity.newIntent(activityContext,imgUrl));
            }
        });
    }

    /**
     * Takes the same steps, with the same options, as loadCirclePoster.
     */
    public static void loadCirclePosterUrl(ImageView img, String imgUrl) {
        if(img == null)return;
        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")){
            imgUrl = "http://images.example/imgstatic/" + imgUrl;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.shape_circle_poster)
                .error(R.drawable.shape_circle_poster);

        String imgString = TextUtils.isEmpty(imgUrl)?"":imgUrl;
        RequestBuilder<Drawable> requestBuilder = Glide.with(Myapplication.getInstance()).load(imgString.replaceAll("\\\\","/"));
        requestBuilder.apply(options);
        requestBuilder.into(img);


    }

    /**
     * imgurl goes to Glide unchanged, with no prefix, no null substitution and no slash
     * replacement.
     */
    public static void loadCirclePosterDirect(ImageView img, String imgurl) {
        if(img == null)return;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.shape_circle_poster)
                .error(R.drawable.shape_circle_poster);

        RequestBuilder<Drawable> requestBuilder = Glide.with(Myapplication.getInstance()).load(imgurl);
        requestBuilder.apply(options);
        requestBuilder.into(img);
    }

    public static void loadPhotoWithPlaceholder(ImageView img, String imgUrl,int placeholderId) {
        if(img == null)return;
        // The full URL comes from CommonUtils.fullImageUrl rather than the fixed prefix.
        // placeholderId serves as both the placeholder and the error image.
        imgUrl = CommonUtils.fullImageUrl(imgUrl);
        CommonUtils.logError("photos url: " + imgUrl);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderId)
                .error(placeholderId);

        String imgString = TextUtils.isEmpty(imgUrl)?"":imgUrl;
        RequestBuilder<Drawable> requestBuilder = Glide.with(Myapplication.getInstance()).load(imgString.replaceAll("\\\\","/"));
        requestBuilder.apply(options);
        requestBuilder.into(img);
    }


}
