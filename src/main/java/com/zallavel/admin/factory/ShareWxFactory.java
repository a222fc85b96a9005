/*
 * Builds and sends a WeChat mini-program share card to a chat. getInstance returns a new factory
 * on every call. Each share registers the app id, fills a mini-program object from string
 * resources and the given page path, attaches the launcher icon as a PNG thumbnail and sends the
 * request through the SDK.
 */
package com.zallavel.admin.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallavel.admin.R;

import java.io.ByteArrayOutputStream;

/** Shares pages of the WeChat mini-program. */
public class ShareWxFactory {

    private final Context mContext;

    private ShareWxFactory(Context context) {
        mContext = context;
    }

    public static ShareWxFactory getInstance(Context context) {
        return new ShareWxFactory(context);
    }

    /** Sends a mini-program card of the page to a WeChat chat, the app icon as its picture. */
    public void shareWxAppOrderDetail(String path, String title) {
        String appId = mContext.getString(R.string.wx_app_id);
        // true asks the SDK to check the WeChat app's signature, which is why DetailTest installs
        // a package carrying the signature the SDK expects.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, true);
        api.registerApp(appId);

        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = mContext.getString(R.string.wx_web_page_url);
        program.userName = mContext.getString(R.string.wx_mini_program_id);
        program.path = path;
        // Targets the released mini-program, not a development or preview build.
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the full launcher icon becomes the
        // thumbnail bytes.
        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher).compress(Bitmap.CompressFormat.PNG, 100, thumb);
        message.thumbData = thumb.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-based string lets requests sent in different milliseconds be told apart.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the card to a chat, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
