// Stand-in for ShareSDK's share-screen themes.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
