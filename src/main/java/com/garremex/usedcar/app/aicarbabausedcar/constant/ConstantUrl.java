/*
 * Collects the addresses the app calls: an image host, an API host with one path per server
 * endpoint, and absolute addresses for an outside car-evaluation service. All endpoint strings
 * except the outside evaluation ones are BASE_API_URL plus a path. Because every field is a static
 * final String built from literals, Java folds each one into a compile-time constant.
 */
package com.garremex.usedcar.app.aicarbabausedcar.constant;

/**
 * Such constants are copied at compile time into the classes that read them, so changing
 * BASE_API_URL or a path takes effect only after those classes are recompiled.
 * SELL_BUY_CAR_QUESTION serves both the sell-car and buy-car question pages, which ConstantTag
 * numbers separately as TAG_SELLCAR_QUESTION_API1 and TAG_BUYCAR_QUESTION_API1.
 */
public class ConstantUrl {
    //base URL
    public static final String BASE_IMAGE_URL = "http://www.usedcar.example";//图片用路径
    /**
     * Has no trailing slash, and each path below starts with one, so concatenation yields exactly
     * one separator; adding a slash here would double it.
     */
    public static final String BASE_API_URL = "https://api.usedcar.example";
    //二手车详情分块访问页面
    public static final String CAR_DETAILS_BASE = BASE_API_URL + "/api/carConfig";
    public static final String CAR_REPORT_BASE = BASE_API_URL + "/api/moreConfig";
    //首页数据接口
    public static final String HOME_RESULT =BASE_API_URL + "/api/home";
    //新车对比
    public static final String HOME_NEWCAR_RESULT =BASE_API_URL + "/api/newCar";
    //搜索接口
    public static final String BUY_FILTRATE_RESULT =BASE_API_URL + "/api/buy";
    //车系接口
    public static final String BUY_BRANDS_RESULT =BASE_API_URL + "/api/brands";
    //车型接口
    public static final String BUY_CARTYPE_RESULT =BASE_API_URL + "/api/types";
    //车款接口
    public static final String BUY_CARSTYLE_RESULT =BASE_API_URL + "/api/styles";
    //二手车详情接口
    public static final String BUY_DETAILS_RESULT =BASE_API_URL + "/api/buy/detail";
    //价格相同二手车接口
   public static final  String BUY_SAMEPRICE_RESULT =BASE_API_URL + "/api/buy/samePrice";
    //首页发送验证码
    public static final String LOGIN_SENDCODE_RESULT =BASE_API_URL + "/api/sendcode";
    //二手车详情页查询收藏状态
    public static final String BUY_DETAILS_FOLLOW_RESULT =BASE_API_URL + "/api/isFollow";

    //提交验证码登录
    public static final String LOGIN_TURE_RESULT =BASE_API_URL + "/api/login";
    //二手车详情收藏
    public static final String BUY_DETAILS_FOLLOW2_RESULT =BASE_API_URL + "/api/follow";
    //预约看车网路接口
    public static final String BUY_DETAILS_SUBSCRIBE_RESULT = BASE_API_URL + "/api/buyCar";//预约看车
    //卖车求购网路接口惠买车用同一个网路接口提交资料
    public static final String SELL_BUY_CAR_QUESTION = BASE_API_URL + "/api/qa";//卖车求购
    //个人中心网路接口
    public static final String MYINFO_MAIN=BASE_API_URL + "/api/member";//个人主页
    //我的求购
    public static final String MYINFO_MYSEEK=BASE_API_URL + "/api/mySeeks";
    //我的关注
    public static final String MYINFO_MYFOLLOWS=BASE_API_URL + "/api/myFollows";
    //我的出售记录
    public static final String MYINFO_MYSELLS=BASE_API_URL + "/api/mySells";
    //贷款
    public static final String LOAN_RESULT=BASE_API_URL + "/api/loan";//贷款
    //我的预约记录
    public static final String MYINFO_MYBUYS=BASE_API_URL + "/api/myBuys";
    //卖车订单
    public static final String SELL_CAR_ORDER=BASE_API_URL + "/api/sellCar";//卖车提交
    //售后服务
    public static final String SUPPORT_SERVE=BASE_API_URL + "/api/service";
    //悦车圈
    public static final String FAQ_AUTO=BASE_API_URL + "/api/autoqa";//悦车圈
    //悦车圈结果页面
    public static final String FAQ_RESULT=BASE_API_URL + "/api/qaResult";//悦车圈结果页面
    //专家帮买车记录
    public static final String EXPERT_HELP_BUY_LIST=BASE_API_URL + "/api/expert";
    //寻车
    public static final String ADD_SEEK=BASE_API_URL + "/api/editSeek";
    //留言
    public static final String LEAVE_MESSAGE=BASE_API_URL + "/api/qa/editMsg";
    //留言
    public static final String QUERY_MESSAGE=BASE_API_URL + "/api/qa/message";
    //删除寻车
    public static final String SEEKL_DELETE=BASE_API_URL + "/api/delSeek";
    //寻车列表
    public static final String SEEKL_LIST=BASE_API_URL + "/api/seek";
    //寻车详情
    public static final String SEEKL_DETAILS=BASE_API_URL + "/api/seek/detail";
    //求购数量
    public static final String SEEK_COUNT_RESULT=BASE_API_URL + "/api/seek/count";
    //协议
    public static final String LOGIN_AGREEMENT_RESULT=BASE_API_URL + "/api/protocol";

    //车评估请求车品牌，车系，车款，地区列表
    public static final String EVALUATE_CARBRANDLIST_RESULT ="http://api.che300.com/service/getCarBrandList?token=YOUR_CHE300_TOKEN";
    /**
     * These evaluation addresses are full absolute strings, not built from BASE_API_URL, so moving
     * the app's API host leaves them unchanged. Each already carries a token query parameter, so
     * further parameters must be appended with an ampersand, not a question mark.
     */
    public static final String EVALUATE_CARSERIESLIST_RESULT ="http://api.che300.com/service/getCarSeriesList?token=YOUR_CHE300_TOKEN";
    public static final String EVALUATE_CARMODELLIST_RESULT ="http://api.che300.com/service/getCarModelList?token=YOUR_CHE300_TOKEN";
    /**
     * The city list goes with the brand, series and model lists above. Among the evaluation
     * entries, only EVALUATE_CARPRICE_AICHEBABA_RESULT goes through the app's own API host.
     */
    public static final String EVALUATE_CITYLIST_RESULT ="http://api.che300.com/service/getAllCity?token=YOUR_CHE300_TOKEN";
    //车评估请求价格
    public static final String EVALUATE_CARPRICE_RESULT ="http://api.che300.com/service/getUsedCarPrice?token=YOUR_CHE300_TOKEN";
    //服务端封装的车评估接口
    public static final String EVALUATE_CARPRICE_AICHEBABA_RESULT = BASE_API_URL +"/api/assess";

}
