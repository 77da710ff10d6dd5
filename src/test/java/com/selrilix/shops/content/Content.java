package com.selrilix.shops.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.selrilix.shops.Screens;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/**
 * What the content tests share: the shop and its content the stand-in holds, the
 * signed-in user, a view of a type on a screen, and WeChat on the phone.
 */
public final class Content {
    /** WeChat's signing certificate, as the WeChat SDK checks it before it sends anything. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The user the server knows, signed in through the sign-in screen. */
    static void user(ShopServer server, int isVisitor) {
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "isVisitor", isVisitor, "teaBeans", 0, "merchantId", 7));
        Screens.signIn(server, "1");
    }

    /** A content item of a type, recommended to the home feed unless told. */
    static Map<String, Object> content(ShopServer server, int type, String title, boolean recommended) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("title", title);
        row.put("brief", title + "的简介");
        row.put("img", server.url() + "/static/" + type + ".png");
        row.put("isRecommend", recommended ? 1 : 0);
        row.put("hits", 3);
        return server.store.insert("content", row);
    }

    static Map<String, Object> type(ShopServer server, int parentId, String name) {
        return server.store.insert("commontype", Map.of("parentId", parentId, "name", name, "state", 1));
    }

    /** Puts WeChat on the phone: the package, signed with WeChat's certificate. */
    public static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The message the app last handed to WeChat (null when none). */
    public static SendMessageToWX.Req sentToWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                return new SendMessageToWX.Req(intent.getExtras());
            }
        }
        return null;
    }
}
