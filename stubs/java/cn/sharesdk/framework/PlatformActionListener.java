// Stand-in for ShareSDK's share listener: told when a share on a platform fails.
package cn.sharesdk.framework;

public interface PlatformActionListener {
    void onError(String platform, Throwable error);
}
