package com.telladex.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shares to a WeChat chat through the WeChat SDK: a picture file (type "img") or a web page
 * (title + url, with the picture file as its thumbnail when one is given). Built with
 * {@link Builder}; {@link #share()} sends it.
 */
public class XmShareAction {

    /** The WeChat app id, the same one MainActivity registers. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String TYPE_IMAGE = "img";

    private final Context context;
    private final String type;
    private final String title;
    private final String url;
    private final File imageFile;
    private final String description;

    private XmShareAction(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.title = builder.title;
        this.url = builder.url;
        this.imageFile = builder.imageFile;
        this.description = builder.description;
    }

    /**
     * Sends the message to WeChat. Returns false, after a toast, when WeChat is not installed or
     * there is nothing to share.
     */
    public boolean share() {
        WXMediaMessage message = new WXMediaMessage();
        if (TYPE_IMAGE.equals(type)) {
            if (imageFile == null || !imageFile.exists()) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                return false;
            }
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imageFile.getAbsolutePath());
            message.mediaObject = imageObject;
        } else {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                return false;
            }
            message.mediaObject = new WXWebpageObject(url);
            message.title = title;
            message.description = description;
            if (imageFile != null && imageFile.exists()) {
                message.thumbData = thumbnail(imageFile);
            }
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        api.registerApp(APP_ID);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = (type == null ? "webpage" : type) + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** The picture as WeChat's card thumbnail: 150 px square, JPEG (null when it can't be read). */
    private static byte[] thumbnail(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static class Builder {
        private final Context context;
        private String type;
        private String title;
        private String url;
        private File imageFile;
        private String description;

        public Builder(Context context) {
            this.context = context;
        }

        /** "img" shares imageFile; anything else (or nothing) shares url as a web page. */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageFile(File imageFile) {
            this.imageFile = imageFile;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public XmShareAction build() {
            return new XmShareAction(this);
        }
    }
}
