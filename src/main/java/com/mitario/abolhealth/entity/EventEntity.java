/*
 * Event message holding an int type, which is normally one of the constants declared here, plus
 * optional payloads. A payload can travel in the object slot (constructor, setMsg, getMsg), in the
 * data slot (setData, getData) or in the public code, msg and requestCode fields.
 */
package com.mitario.abolhealth.entity;

public class EventEntity {
    /**
     * Receivers tell events apart only by the int, so codes must stay distinct.
     */
    public final static int TX_CG = 158;//提现成功
    /**
     * The small codes currently fill 10 to 34 without gaps, so the next free small code is 35.
     */
    public final static int SZ_MM_CG = 165;
    public final static int QX_DD = 11;
    public final static int JR_GWC = 10;
    public final static int TH_CG = 12;//退货审核通过
    public final static int SX_DD = 13;//刷新订单
    public final static int QX_ZF = 14;//取消支付
    public final static int XZ_DZ_CG = 15;//添加地址成功
    public final static int TJ_DZ_CG = 16;//添加地址成功
    public final static int TJ_DZ_XZDD = 17;//选择地址
    public final static int SX_DD_XQ = 18;//刷新详情列表
    public final static int SX_QB_DD = 19;//刷新全部订单列表
    public final static int GB_ORDER_INFO = 20;//关闭订单详情
    public final static int WL_FW = 21;//无忧服务
    public final static int FW_TD = 22;//服务头戴
    public final static int MY_COLLECT_NUMBER = 23;//我的收藏
    public final static int ENTERING = 24;
    public final static int CONNECT_EQUIPMENT = 25;//我的连接设备
    public final static int CONNECT_EQUIPMENT2 = 33;
    public final static int CONNECT_EQUIPMENT3 = 34;
    public final static int ADD_YHK = 26;//添加银行卡成功
    public final static int QGG = 27;//拉起广告
    public final static int JS = 28;//极速对接
    public final static int TX_SJ = 29;//提现设计
    public final static int NH_JS_TZ = 30;
    public final static int TG_SJ = 31;
    public final static int SHOW_DIALOG = 32;//展示对话框

    public final static int UPDATE_SLEEP = 123;//睡眠更新
    public final static int UPDATE_TASK = 999252;//任务日志更新
    public final static int UPDATE_TASK_NUM = 689263615;//任务日志数量更新

    /**
     * week, month and year use 1 to 3, values that none of the event codes above use.
     */
    public final static int month = 2;
    public final static int week = 1;
    public final static int year = 3;
    public int requestCode;

    /**
     * The no-argument constructor leaves type at 0, which matches no constant here.
     */
    private int type;
    public int code;
    public String msg;

    private Object object;

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public EventEntity() {
        super();
    }

    public EventEntity(int type) {
        super();
        this.type = type;
    }

    public EventEntity(int type, Object object) {
        super();
        this.type = type;
        this.object = object;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * setMsg and getMsg read and write the object slot, not the public msg String field.
     */
    public void setMsg(Object object) {
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getMsg() {
        return object;
    }
}
