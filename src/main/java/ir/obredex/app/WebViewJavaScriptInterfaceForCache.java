/*
 * Lets JavaScript in a WebView page call into native code. Every @JavascriptInterface method here
 * is callable from script. All of them except share_android only run one of the seven Runnables
 * passed to the constructor, so whoever builds this object decides what they do. share_android
 * instead hands the given text to another app through a plain-text send Intent.
 */
package ir.obredex.app;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class WebViewJavaScriptInterfaceForCache {

    private Context context;
    Runnable runnableFcm;
    Runnable runnablePing;
    Runnable runnableVersion;
    Runnable runnableCamera;
    Runnable runnableMic;
    Runnable runnablePermission;
    Runnable runnableNoNet;

    /**
     * Instantiate the interface and set the context
     */
    public WebViewJavaScriptInterfaceForCache(Context c, Runnable runnableFcm, Runnable runnablePing,Runnable runnableVersion,Runnable runnableCamera,Runnable runnableMic,Runnable runnablePermission,Runnable runnableNoNet) {
        this.context = c;
        this.runnableFcm = runnableFcm;
        this.runnablePing = runnablePing;
        this.runnableVersion = runnableVersion;
        this.runnableCamera = runnableCamera;
        this.runnableMic = runnableMic;
        this.runnablePermission = runnablePermission;
        this.runnableNoNet = runnableNoNet;
    }

    /**
     * Script calls arrive on a WebView background thread, not the main thread, so this method and
     * each runnable below run there.
     */
    @JavascriptInterface
    public void share_android(String toShare) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, toShare);
        sendIntent.setType("text/plain");
        // The Intent names no target app, so the system resolves which installed app handles it,
        // and that app receives the text as EXTRA_TEXT.
        context.startActivity(sendIntent);

    }

    @JavascriptInterface
    public void get_fcm(){

        runnableFcm.run();

    }

    @JavascriptInterface
    public void get_ping(){

        runnablePing.run();

    }

    @JavascriptInterface
    public void get_version(){

        runnableVersion.run();

    }

    @JavascriptInterface
    public void check_camera(){

        runnableCamera.run();

    }

    @JavascriptInterface
    public void check_mic(){

        runnableMic.run();

    }

    @JavascriptInterface
    public void get_permission(){

        runnablePermission.run();

    }

    @JavascriptInterface
    public void show_no_net(){

        runnableNoNet.run();

    }

}
