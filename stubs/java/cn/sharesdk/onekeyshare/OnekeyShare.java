// Stand-in for ShareSDK's one-key share screen: keeps what it was handed (lastShown, for a run to read) and answers as when the platform's client is not installed.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public static OnekeyShare lastShown;

    public String platform, title, titleUrl, text, imageUrl, url, comment, site, siteUrl;
    public OnekeyShareTheme theme;
    public boolean ssoDisabled;
    public PlatformActionListener callback;

    public void setPlatform(String platform) { this.platform = platform; }
    public void setTheme(OnekeyShareTheme theme) { this.theme = theme; }
    public void disableSSOWhenAuthorize() { ssoDisabled = true; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setText(String text) { this.text = text; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setUrl(String url) { this.url = url; }
    public void setComment(String comment) { this.comment = comment; }
    public void setSite(String site) { this.site = site; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    /**
     * Unlike ShareSDK's, which opens the share screen, this never shares: it records itself in
     * lastShown, toasts that the client is not installed and calls onError.
     */
    public void show(Context context) {
        lastShown = this;
        Throwable error = new IllegalStateException((platform == null ? "Share" : platform) + " client is not installed");
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onError(platform, error);
        }
    }
}
