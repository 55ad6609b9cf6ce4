// Stand-in for ShareSDK's third-party login user profile.
package com.mitario.mob.share.login;

public class UserInfo {
}
