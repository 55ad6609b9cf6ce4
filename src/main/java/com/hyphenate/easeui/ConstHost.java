/*
 * Holds the endpoint addresses the app calls and one helper that turns a stored image path into a
 * full URL. Most shop and member endpoints are built from SHOP_HOST plus a path, while some
 * entries are full addresses written out and others are bare paths with no scheme or host. All
 * fields are compile-time string constants, so Java copies their values into classes that use
 * them, and those classes must be recompiled when a value changes.
 */
package com.hyphenate.easeui;

public final class ConstHost {

    /**
     * Prefix that getImgUrl puts before relative image paths; it has no trailing slash, so a
     * stored path without a leading slash is joined straight onto the host name.
     */
    public static final String IMG_HOST = "http://www.mall.example";
    public static final String HOST = "http://www.area.example/app/yycommon/getarea.html";
    public static final String TEST_DATA_URL = "http://dev.test.example:8085/smkj/index.php/Admin/Test/index";
    //商品专用
    public static final String SHOP_HOST = "http://www.mall.example/";
    public static final String SHOP_LIST = SHOP_HOST + "index.php/app/yygoods/getgoodslist.html";//商城列表
    public static final String SHOP_INFO = SHOP_HOST + "index.php/app/yygoods/getgoodsdetails.html";//商城详情
    /**
     * Same URL as SHOP_LIST; the two differ only in name.
     */
    public static final String SHOP_SEEK = SHOP_HOST + "index.php/app/yygoods/getgoodslist.html";//搜索商品
    public static final String SHOP_SEEK_HOT_WORD = SHOP_HOST + "index.php/app/yygoods/getseek";//热搜热词
    public static final String SHOP_SHUFFLING_FIGURE = SHOP_HOST + "index.php/app/yyarticle/getad.html";//广告轮播
    public static final String SHOP_CLASSIFY = SHOP_HOST + "index.php/app/yygoods/getgoodscategory.html";//商品分类
    public static final String SHOP_STANDARD = SHOP_HOST + "index.php/app/yygoods/getgoodsspec.html";//商品规格
    public static final String SHOP_PRICE = SHOP_HOST + "index.php/app/yygoods/getspecprice.html";//商品规格价格
    public static final String SHOP_COMMENT = SHOP_HOST + "index.php/app/yygoods/getgoodsgrade.html";//商品评论
    public static final String SHOP_JOIN_SHOPPING_CART = SHOP_HOST + "index.php/app/yygoods/addcart.html";//加入购物车
    public static final String SHOP_COLLECT = SHOP_HOST + "index.php/app/yymember/collectgoods.html";//直接收藏商品
    public static final String SHOP_COLLECT_GWC = SHOP_HOST + "index.php/app/yygoods/allcollectgoods.html";//加入购物车收藏商品
    public static final String SHOP_PURCHASE = SHOP_HOST + "index.php/app/yyorder/immediatelybuy.html";//立即购买
    public static final String SHOP_LIKE = SHOP_HOST + "index.php/app/yygoods/setlike.html";//点赞
    public static final String MY_MONEY = SHOP_HOST + "index.php/app/yypayment/getmypaymentlist.html";//我的资金列表
    public static final String MY_ORDER_LIST = SHOP_HOST + "index.php/app/yyorder/getmyorder.html";//我的订单列表
    /**
     * Same URL as SHOP_LIKE.
     */
    public static final String YHQ_DZ = SHOP_HOST + "index.php/app/yygoods/setlike.html";//优惠券点赞
    public static final String JF_INFO = SHOP_HOST + "index.php/app/yyvoucher/getvoucher.html";//积分转让
    public static final String KH_DH = SHOP_HOST + "index.php/app/yyarticle/getarticleinfo.html";//课程兑换
    public static final String DH_JL = SHOP_HOST + "index.php/app/yyvoucher/getmyvoucherlist.html";//兑换记录
    public static final String DH_YHQ = SHOP_HOST + "index.php/app/yyvoucher/govoucher.html";//兑换优惠券
    /**
     * Unlike most entries this path has no .html suffix, as with the next line,
     * SHOP_SEEK_HOT_WORD, and the yymember entries from ADD_USER_BASIC to GET_ASSESSMENT_CLASS.
     */
    public static final String FX_ORDER_NUMBER = SHOP_HOST + "index.php/app/yyorder/getmyteamorder";//分销订单数量
    public static final String FX_ORDER_LIST = SHOP_HOST + "index.php/app/yyorder/getmyteamorderinfo";//分销订单列表
    public static final String SET_DEFAULT_ADDRESS = SHOP_HOST + "index.php/app/yyshipping/setmydefault.html";//设置默认地址
    public static final String SET_SHOPPING_CART_NUMBER = SHOP_HOST + "index.php/app/yyorder/editcartnum.html";//修改购物车商品数量
    public static final String SET_SHIPPING_ADDRESS = SHOP_HOST + "index.php/app/yyorder/setaddress.html";//修改收货地址
    public static final String CREATE_ORDER = SHOP_HOST + "index.php/app/yyorder/createorder.html";//创建订单
    public static final String DELETE_ORDER = SHOP_HOST + "index.php/app/yyorder/delmyorder.html";//删除订单
    public static final String AFFIRM_ORDER = SHOP_HOST + "index.php/app/yyorder/affirmcargo.html";//确认收货
    public static final String ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getorderinfo.html";//订单详情
    public static final String CANAEL_ORDER = SHOP_HOST + "index.php/app/yyorder/salesreturn.html";//取消订单
    public static final String REMINDER = SHOP_HOST + "index.php/app/yyorder/urgeorder.html";//订单提醒
    public static final String PING_JIA = SHOP_HOST + "index.php/app/yyorder/setcomment.html";//商品评价
    /**
     * Same URL as ORDER_INFO and AFFIM_ORDER_INFO.
     */
    public static final String GET_ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getorderinfo.html";//订单详情
    public static final String AREFUND_AFTER_ORDER = SHOP_HOST + "index.php/app/yyorder/getreturngoods.html";//退货列表
    public static final String AREFUND_AFTER_ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getreturngoodsinfo.html";//退货详情
    public static final String ADD_DELETE_ADDRESS = SHOP_HOST + "index.php/app/yyshipping/addmyshipping.html";//添加修改地址
    public static final String DELETE_ADDRESS = SHOP_HOST + "index.php/app/yyshipping/delshipping.html";//删除地址
    public static final String AFFIM_ORDER = SHOP_HOST + "index.php/app/yyorder/affirmorder.html";//确认订单
    public static final String AFFIM_ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getorderinfo.html";//确认订单详情
    public static final String SHOP_DELETE_HOPPING_CART = SHOP_HOST + "index.php/app/yygoods/delcartgoods.html";//删除购物车
    public static final String SHIPPING_ADDRESS_LIST = SHOP_HOST + "index.php/app/yyshipping/getmyshipping.html";//收货地址列表
    public static final String MY_COLLECT = SHOP_HOST + "index.php/app/yymember/getmycollect.html";//我的收藏
    public static final String DELETE_COLLECT = SHOP_HOST + "index.php/app/yymember/delmycollect.html";//删除收藏
    /**
     * Holds only a path, with no scheme or host of its own; EVERY_DAY_URL through LXTZ_URL,
     * REGISTER_MSG and FIND_MSG are the same kind.
     */
    public static final String CUSTOM_URL = "index.php/app/yymember/getmyinfo.html";//用户信息
    /**
     * Written out in full rather than built from SHOP_HOST, so a change to SHOP_HOST does not
     * reach this line or the similar full addresses below.
     */
    public static final String GUESS_YOU_LIKE = "http://www.mall.example/index.php/app/yygoods/getcartlist.html";//购物车列表（猜你喜欢）
    /**
     * Same URL as KH_DH, written out in full.
     */
    public static final String GY_WM = "http://www.mall.example/index.php/app/yyarticle/getarticleinfo.html";//关于我们 联系我们
    public static final String EVERY_DAY_URL = "index.php/app/yyassessment/mrxq.html";//每日星球、
    public static final String FOOD_MAP = "index.php/app/yyassessment/swzl.html";//食物指疗
    public static final String TZZB_UEL = "index.php/app/yyassessment/tzzb.html";//体重指标
    public static final String YTB_URL = "index.php/app/yyassessment/ytb.html";//营养平衡图
    public static final String SPORT_URL = "index.php/app/yyassessment/sportsjs.html";//运动
    public static final String LXTZ_URL = "index.php/app/yyassessment/gettz.html";//连续挑战

    public static final String REGISTER_MSG = "index.php/app/yyapp/registerphonecaptcha.html";//注册短信验证码
    public static final String FIND_MSG = "index.php/app/yyapp/changecodecaptcha.html";//忘记短信验证码
    /**
     * Built from SHOP_HOST with the same path as CUSTOM_URL, so it is the full form of that
     * relative entry.
     */
    public static final String GET_USER_INFO = SHOP_HOST + "index.php/app/yymember/getmyinfo.html";//获取用户信息
    public static final String ADD_USER_BASIC = "http://www.mall.example/index.php/app/yymember/adduserbasic";//注册基本信息
    public static final String ADD_USER_PROJECT = "http://www.mall.example/index.php/app/yymember/adduserproject";//注册选择方案
    public static final String SELETE_ENTERING = "http://www.mall.example/index.php/app/yymember/adduserhealthy.html";//注册健康信息
    public static final String GET_USER_PHYSICAL = "http://www.mall.example/index.php/app/yymember/getuserphysical"; //获取精确体重
    public static final String GET_USER_PROJECT_LIST = "http://www.mall.example/index.php/app/yymember/getuserprojectlist"; //获取方案列表
    public static final String GET_ASSESSMENT_NUM = "http://www.mall.example/index.php/app/yymember/getassessmentnum"; //获取今日评估数量
    public static final String GET_ASSESSMENT_LIST = "http://www.mall.example/index.php/app/yymember/getassessmentlist"; //获取评估列表
    public static final String GET_ASSESSMENT_CLASS = "http://www.mall.example/index.php/app/yymember/getassessmentclass"; //获取评估星球
    public static final String GET_CITY_LIST = "http://www.mall.example/index.php/app/yyconnect/getcity.html"; //获取城市列表
    /**
     * Same URL as MY_MONEY.
     */
    public static final String GET_JF_LIST = "http://www.mall.example/index.php/app/yypayment/getmypaymentlist.html"; //获取缴费列表
    public static final String GET_DH_JL = "http://www.mall.example/index.php/app/yymember/getmyvoucher.html"; //获取兑换记录


    /**
     * 获取图片路径
     */
    public static final String getImgUrl(String url) {
        // Null and empty input both return an empty string, so callers never get null back.
        if (url == null || url.equals("")) {
            url = "";
        } else {
            if (!url.toLowerCase().startsWith("http")) {
                url = IMG_HOST + url;
            }
        }
        return url;
    }
}
