package com.mitario.mob;

public final class R {
  private R() {}

  public static final class style {
    public static final int DialogThemeNoTitle = 2131689660;

    private style() {}
  }

  public static final class string {
    public static final int app_name = 2131624091;

    public static final int ssdk_alipay = 2131624375;

    public static final int ssdk_alipay_client_inavailable = 2131624376;

    public static final int ssdk_baidutieba = 2131624377;

    public static final int ssdk_baidutieba_client_inavailable = 2131624378;

    public static final int ssdk_bluetooth = 2131624379;

    public static final int ssdk_douban = 2131624380;

    public static final int ssdk_dropbox = 2131624381;

    public static final int ssdk_email = 2131624382;

    public static final int ssdk_evernote = 2131624383;

    public static final int ssdk_facebook = 2131624384;

    public static final int ssdk_facebookmessenger = 2131624385;

    public static final int ssdk_facebookmessenger_client_inavailable = 2131624386;

    public static final int ssdk_flickr = 2131624387;

    public static final int ssdk_foursquare = 2131624388;

    public static final int ssdk_google_plus_client_inavailable = 2131624389;

    public static final int ssdk_googleplus = 2131624390;

    public static final int ssdk_instagram = 2131624391;

    public static final int ssdk_instagram_client_inavailable = 2131624392;

    public static final int ssdk_instapager_email_or_password_incorrect = 2131624393;

    public static final int ssdk_instapager_login_html = 2131624394;

    public static final int ssdk_instapaper = 2131624395;

    public static final int ssdk_instapaper_email = 2131624396;

    public static final int ssdk_instapaper_login = 2131624397;

    public static final int ssdk_instapaper_logining = 2131624398;

    public static final int ssdk_instapaper_pwd = 2131624399;

    public static final int ssdk_kaixin = 2131624400;

    public static final int ssdk_kakaostory = 2131624401;

    public static final int ssdk_kakaostory_client_inavailable = 2131624402;

    public static final int ssdk_kakaotalk = 2131624403;

    public static final int ssdk_kakaotalk_client_inavailable = 2131624404;

    public static final int ssdk_laiwang = 2131624405;

    public static final int ssdk_laiwang_client_inavailable = 2131624406;

    public static final int ssdk_laiwangmoments = 2131624407;

    public static final int ssdk_line = 2131624408;

    public static final int ssdk_line_client_inavailable = 2131624409;

    public static final int ssdk_linkedin = 2131624410;

    public static final int ssdk_mingdao = 2131624411;

    public static final int ssdk_mingdao_share_content = 2131624412;

    public static final int ssdk_neteasemicroblog = 2131624413;

    public static final int ssdk_oks_cancel = 2131624414;

    public static final int ssdk_oks_confirm = 2131624415;

    public static final int ssdk_oks_contacts = 2131624416;

    public static final int ssdk_oks_multi_share = 2131624417;

    public static final int ssdk_oks_pull_to_refresh = 2131624418;

    public static final int ssdk_oks_refreshing = 2131624419;

    public static final int ssdk_oks_release_to_refresh = 2131624420;

    public static final int ssdk_oks_share = 2131624421;

    public static final int ssdk_oks_share_canceled = 2131624422;

    public static final int ssdk_oks_share_completed = 2131624423;

    public static final int ssdk_oks_share_failed = 2131624424;

    public static final int ssdk_oks_sharing = 2131624425;

    public static final int ssdk_pinterest = 2131624426;

    public static final int ssdk_pinterest_client_inavailable = 2131624427;

    public static final int ssdk_pocket = 2131624428;

    public static final int ssdk_qq = 2131624429;

    public static final int ssdk_qq_client_inavailable = 2131624430;

    public static final int ssdk_qzone = 2131624431;

    public static final int ssdk_renren = 2131624432;

    public static final int ssdk_share_to_baidutieba = 2131624433;

    public static final int ssdk_share_to_mingdao = 2131624434;

    public static final int ssdk_share_to_qq = 2131624435;

    public static final int ssdk_share_to_qzone = 2131624436;

    public static final int ssdk_share_to_qzone_default = 2131624437;

    public static final int ssdk_shortmessage = 2131624438;

    public static final int ssdk_sinaweibo = 2131624439;

    public static final int ssdk_sohumicroblog = 2131624440;

    public static final int ssdk_sohusuishenkan = 2131624441;

    public static final int ssdk_tencentweibo = 2131624442;

    public static final int ssdk_tumblr = 2131624443;

    public static final int ssdk_twitter = 2131624444;

    public static final int ssdk_use_login_button = 2131624445;

    public static final int ssdk_vkontakte = 2131624446;

    public static final int ssdk_website = 2131624447;

    public static final int ssdk_wechat = 2131624448;

    public static final int ssdk_wechat_client_inavailable = 2131624449;

    public static final int ssdk_wechatfavorite = 2131624450;

    public static final int ssdk_wechatmoments = 2131624451;

    public static final int ssdk_weibo_oauth_regiseter = 2131624452;

    public static final int ssdk_weibo_upload_content = 2131624453;

    public static final int ssdk_whatsapp = 2131624454;

    public static final int ssdk_whatsapp_client_inavailable = 2131624455;

    public static final int ssdk_yixin = 2131624456;

    public static final int ssdk_yixin_client_inavailable = 2131624457;

    public static final int ssdk_yixinmoments = 2131624458;

    public static final int ssdk_youdao = 2131624459;

    private string() {}
  }

  public static final class layout {
    public static final int dialog_loading = 2131361933;

    private layout() {}
  }

  public static final class id {
    public static final int iv = 2131231056;

    public static final int message = 2131231154;

    public static final int progress = 2131231198;

    private id() {}
  }

  public static final class drawable {
    public static final int ssdk_oks_classic_platform_cell_back = 2131165675;

    public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131165676;

    public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131165677;

    public static final int ssdk_oks_classic_progressbar = 2131165678;

    public static final int ssdk_oks_classic_qq = 2131165679;

    public static final int ssdk_oks_classic_qzone = 2131165680;

    public static final int ssdk_oks_classic_wechat = 2131165681;

    public static final int ssdk_oks_classic_wechatmoments = 2131165682;

    public static final int x_bg_white_frame = 2131165713;

    private drawable() {}
  }
}
