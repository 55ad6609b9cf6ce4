/*
 * Collects the server addresses the app calls: two host strings, endpoint paths, and a helper that
 * turns image paths into absolute URLs. Most endpoint constants are already full URLs, built at
 * class load by prefixing SHOP_HOST. A few are bare relative paths (CUSTOM_URL through
 * REGISTER_MSG, and GET_CODE), so whoever uses them must put a host in front first. Several
 * constants resolve to the same URL: SHOP_LIST and SHOP_SEEK; ORDER_INFO, GET_ORDER_INFO and
 * AFFIM_ORDER_INFO; SHOP_LIKE and YHQ_DZ; MY_MONEY and GET_JF_LIST; KH_DH and GY_WM. Editing the
 * path of one of them leaves its twins unchanged.
 */
package com.mitario.abolhealth;

/**
 * All members are static, so the class is used only through its name and never needs an instance.
 * Constants built from the hosts are compile-time concatenations, so each one holds a complete
 * string from the start.
 */
public final class ConstHost {

    public static final String IMG_HOST = "https://www.shop-host.example";
    /**
     * Same host as IMG_HOST but ending in "/", so the paths joined to it start without a slash.
     * For example, SHOP_HOST + "index.php/app/yygoods/getgoodslist.html" yields a single slash
     * between host and path. SLEEP_URL spells out this host in full instead of using the constant,
     * so a change of host has to be made there as well.
     */
    public static final String SHOP_HOST = "https://www.shop-host.example/";


    /**
     * 个人信息
     */
    public static final String CUSTOM_URL = "index.php/app/yymember/getmyinfo.html";

    /**
     * 每日心情
     */
    public static final String EVERY_DAY_URL = "index.php/app/yyassessment/mrxq.html";

    /**
     * 食物地图
     */
    public static final String FOOD_MAP = "index.php/app/yyassessment/swzl.html";

    /**
     * 运动建议
     */
    public static final String SPORT_URL = "index.php/app/yyassessment/sportsjs.html";

    /**
     * 睡眠分析
     */
    public static final String SLEEP_URL = "https://www.shop-host.example/index.php/app/yymember/getsleeplist.html";

    /**
     * 体质报告
     */
    public static final String TZZB_UEL = "index.php/app/yyassessment/tzzb.html";

    /**
     * 养肤宝
     */
    public static final String YTB_URL = "index.php/app/yyassessment/ytb.html";

    /**
     * 匹配养肤宝
     */
    public static final String LXTZ_URL = "index.php/app/yyassessment/gettz.html";


    /**
     * 找回密码获取验证码接口
     */
    public static final String FIND_MSG = "index.php/app/yyapp/changecodecaptcha.html";

    /**
     * 注册获取验证码接口
     */
    public static final String REGISTER_MSG = "index.php/app/yyapp/registerphonecaptcha.html";

    /**
     * 首页轮播图接口
     */
    public static final String SHOP_SHUFFLING_FIGURE = SHOP_HOST + "index.php/app/yyarticle/getad.html";
    /**
     * 商品分类主页接口
     */
    public static final String SHOP_CLASSIFY = SHOP_HOST + "index.php/app/yygoods/getgoodscategory.html";
    /**
     * 商品列表接口
     */
    public static final String SHOP_LIST = SHOP_HOST + "index.php/app/yygoods/getgoodslist.html";
    /**
     * 商品搜索接口
     */
    public static final String SHOP_SEEK = SHOP_HOST + "index.php/app/yygoods/getgoodslist.html";
    /**
     * 热门搜索关键字接口
     */
    public static final String SHOP_SEEK_HOT_WORD = SHOP_HOST + "index.php/app/yygoods/getseek";
    /**
     * 订单详情接口
     */
    public static final String ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getorderinfo.html";
    /**
     * 商品详情接口
     */
    public static final String SHOP_INFO = SHOP_HOST + "index.php/app/yygoods/getgoodsdetails.html";
    /**
     * 商品规格信息接口
     */
    public static final String SHOP_STANDARD = SHOP_HOST + "index.php/app/yygoods/getgoodsspec.html";
    /**
     * 商品价格
     */
    public static final String SHOP_PRICE = SHOP_HOST + "index.php/app/yygoods/getGoodsDetails";
    /**
     * 商品评论接口
     */
    public static final String SHOP_COMMENT = SHOP_HOST + "index.php/app/yygoods/getgoodsgrade.html";
    /**
     * 立即购买接口
     */
    public static final String SHOP_PURCHASE = SHOP_HOST + "index.php/app/yyorder/immediatelybuy.html";
    /**
     * 加入购物车接口
     */
    public static final String SHOP_JOIN_SHOPPING_CART = SHOP_HOST + "index.php/app/yygoods/addcart.html";
    /**
     * 获取收货地址接口
     */
    public static final String SHIPPING_ADDRESS_LIST = SHOP_HOST + "index.php/app/yyshipping/getmyshipping.html";
    /**
     * 商品喜欢接口
     */
    public static final String SHOP_LIKE = SHOP_HOST + "index.php/app/yygoods/setlike.html";
    /**
     * 商品喜欢接口(优惠券点赞)
     */
    public static final String YHQ_DZ = SHOP_HOST + "index.php/app/yygoods/setlike.html";
    /**
     * 商品收藏接口
     */
    public static final String SHOP_COLLECT = SHOP_HOST + "index.php/app/yymember/collectgoods.html";
    /**
     * 购物车商品收藏接口
     */
    public static final String SHOP_COLLECT_GWC = SHOP_HOST + "index.php/app/yygoods/allcollectgoods.html";
    /**
     * 删除购物车中的商品接口
     */
    public static final String SHOP_DELETE_HOPPING_CART = SHOP_HOST + "index.php/app/yygoods/delcartgoods.html";
    /**
     * 删除地址接口
     */
    public static final String DELETE_ADDRESS = SHOP_HOST + "index.php/app/yyshipping/delshipping.html";
    /**
     * 添加地址接口
     */
    public static final String ADD_DELETE_ADDRESS = SHOP_HOST + "index.php/app/yyshipping/addmyshipping.html";
    /**
     * 设置默认收货地址接口
     */
    public static final String SET_DEFAULT_ADDRESS = SHOP_HOST + "index.php/app/yyshipping/setmydefault.html";
    /**
     * 生成订单信息
     */
    public static final String CREATE_ORDER = SHOP_HOST + "index.php/app/yyorder/createorder.html";
    /**
     * 我的积分列表
     */
    public static final String MY_MONEY = SHOP_HOST + "index.php/app/yypayment/getmypaymentlist.html";
    /**
     * 催单
     */
    public static final String REMINDER = SHOP_HOST + "index.php/app/yyorder/urgeorder.html";
    /**
     * 删除订单记录
     */
    public static final String DELETE_ORDER = SHOP_HOST + "index.php/app/yyorder/delmyorder.html";
    /**
     * 更改购物车数量接口
     */
    public static final String SET_SHOPPING_CART_NUMBER = SHOP_HOST + "index.php/app/yyorder/editcartnum.html";
    /**
     * 设置收货地址接口
     */
    public static final String SET_SHIPPING_ADDRESS = SHOP_HOST + "index.php/app/yyorder/setaddress.html";
    /**
     * 添加任务进度接口
     */
    public static final String TASK_NUM = SHOP_HOST + "index.php/app/yyassessment/task_num.html";
    /**
     * 提现等记录接口
     */
    public static final String GET_JF_LIST = SHOP_HOST + "index.php/app/yypayment/getmypaymentlist.html";
    /**
     * 验证银行卡信息
     */
    public static final String ADD_YHK = SHOP_HOST + "index.php/app/yymember/bankcodeverify.html";
    /**
     * 获取银行卡信息
     */
    public static final String GET_CODE = "index.php/app/yymember/getbankcode.html";
    /**
     * 获取用户的积分和内购券信息
     */
    public static final String GET_USER_INFO = SHOP_HOST + "index.php/app/yymember/getmyinfo.html";
    /**
     * 优惠券
     */
    public static final String DH_YHQ = SHOP_HOST + "index.php/app/yyvoucher/govoucher.html";
    /**
     * 优惠券记录
     */
    public static final String GET_DH_JL = SHOP_HOST + "index.php/app/yymember/getmyvoucher.html";
    /**
     * 优惠券兑换记录
     */
    public static final String DH_JL = SHOP_HOST + "index.php/app/yyvoucher/getmyvoucherlist.html";
    /**
     * 优惠券兑换积分
     */
    public static final String SURE_JIFEN = SHOP_HOST + "index.php/app/yyvoucher/voucherorder.html";
    /**
     * 积分详情
     */
    public static final String JF_INFO = SHOP_HOST + "index.php/app/yyvoucher/getvoucher.html";
    /**
     * 描述文案接口
     */
    public static final String TIXIAN_BEIZHU = SHOP_HOST + "index.php/app/yyassessment/tx_note.html";
    /**
     * 我的收藏列表接口
     */
    public static final String MY_COLLECT = SHOP_HOST + "index.php/app/yymember/getmycollect.html";
    /**
     * 删除收藏商品接口
     */
    public static final String DELETE_COLLECT = SHOP_HOST + "index.php/app/yymember/delmycollect.html";
    /**
     * 退货申请
     */
    public static final String CANAEL_ORDER = SHOP_HOST + "index.php/app/yyorder/salesreturn.html";
    /**
     * 查看订单
     */
    public static final String GET_ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getorderinfo.html";
    /**
     * 全部订单列表
     */
    public static final String MY_ORDER_LIST = SHOP_HOST + "index.php/app/yyorder/getmyorder.html";
    /**
     * 获取城市数据列表
     */
    public static final String GET_CITY_LIST = SHOP_HOST + "index.php/app/yyconnect/getcity.html";
    /**
     * 添加用户健康指标
     */
    public static final String ADD_USER_BASIC = SHOP_HOST + "index.php/app/yymember/adduserbasic";
    /**
     * 添加用户项目
     */
    public static final String ADD_USER_PROJECT = SHOP_HOST + "index.php/app/yymember/adduserproject";
    /**
     * 添加用户健康信息
     */
    public static final String SELETE_ENTERING = SHOP_HOST + "index.php/app/yymember/adduserhealthy.html";
    /**
     * 今日检测完成度接口
     */
    public static final String GET_ASSESSMENT_NUM = SHOP_HOST + "index.php/app/yymember/getassessmentnum";
    /***测量项目列表*/
    public static final String GET_USER_PROJECT_LIST = SHOP_HOST + "index.php/app/yymember/getuserprojectlist";
    /***测量数据获取接口*/
    public static final String GET_ASSESSMENT_LIST = SHOP_HOST + "index.php/app/yymember/getassessmentlist";
    /***测量数据分配接口*/
    public static final String GET_ASSESSMENT_CLASS = SHOP_HOST + "index.php/app/yymember/getassessmentclass";
    /**
     * Built on SHOP_HOST like its neighbours, but with no ".html" suffix. The endpoints in this
     * file mix paths with and without that suffix, so each must be kept exactly as written when
     * copied or edited.
     */
    public static final String GET_USER_PHYSICAL = SHOP_HOST + "index.php/app/yymember/getuserphysical";

    /**
     * 千人会
     */
    public static final String KH_DH = SHOP_HOST + "index.php/app/yyarticle/getarticleinfo.html";
    /**
     * 关于我们
     */
    public static final String GY_WM = SHOP_HOST + "index.php/app/yyarticle/getarticleinfo.html";

    /**
     * 我的分销订单数目接口
     */
    public static final String FX_ORDER_NUMBER = SHOP_HOST + "index.php/app/yyorder/getmyteamorder";
    /**
     * 分销订单详情列表接口
     */
    public static final String FX_ORDER_LIST = SHOP_HOST + "index.php/app/yyorder/getmyteamorderinfo";
    /**
     * 评价
     */
    public static final String PING_JIA = SHOP_HOST + "index.php/app/yyorder/setcomment.html";
    /**
     * 确认订单接口
     */
    public static final String AFFIM_ORDER = SHOP_HOST + "index.php/app/yyorder/affirmorder.html";
    /**
     * 确认订单商品信息接口
     */
    public static final String AFFIM_ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getorderinfo.html";

    /**
     * 售后订单列表和查看售后订单信息接口
     */
    public static final String AREFUND_AFTER_ORDER = SHOP_HOST + "index.php/app/yyorder/getreturngoods.html";
    /**
     * 售后订单信息
     */
    public static final String AREFUND_AFTER_ORDER_INFO = SHOP_HOST + "index.php/app/yyorder/getreturngoodsinfo.html";
    /**
     * 确定收货接口
     */
    public static final String AFFIRM_ORDER = SHOP_HOST + "index.php/app/yyorder/affirmcargo.html";
    /**
     * 猜你喜欢商品列表接口
     */
    public static final String GUESS_YOU_LIKE = SHOP_HOST + "index.php/app/yygoods/getcartlist.html";
    /**
     * Logo图片地址
     */
    public static final String LOGO_URL = IMG_HOST + "/upload/20170417/be64254145641abf543233cf95389957.png";
    /**
     * 发送邀请码地址
     */
    public static final String SHARE_URL = IMG_HOST + "/index.php/app/Yyapp/down?uid=";


    /**
     * 图片处理：相对路径补全为完整地址
     */
    public static final String getImgUrl(String data) {
        // Treats null and the empty string the same way and returns "" for both. Callers therefore
        // always get a non-null string, and an empty input never becomes the bare host.
        if (data == null || data.equals("")) {
            // Resetting to "" turns a null input into an empty string, so the single return below
            // covers both cases.
            data = "";
        } else {
            if (!data.toLowerCase().startsWith("http")) {
                data = IMG_HOST + data;
            }
        }
        // Returns one of three values: "" for null or empty input, the input itself when it
        // already starts with http, or IMG_HOST followed by the input.
        return data;
    }
}
