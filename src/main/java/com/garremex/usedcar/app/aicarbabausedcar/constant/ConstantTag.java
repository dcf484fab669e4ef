/*
 * Assigns distinct int tags to the app's server calls and price-evaluation lookups, grouped by the
 * screen each comment names. The main group counts up from 1<<12, which is 4096 or 0x1000.
 * TAG_HOME_API1 is 4096, TAG_COMMON_API1 is 4096+6 = 4102, and the last, TAG_SEEK_COUNT, is
 * 4096+52 = 4148. The evaluation group runs from 0x3000+1 = 12289 to 12293, so the two ranges
 * cannot collide.
 */
package com.garremex.usedcar.app.aicarbabausedcar.constant;

/**
 * Offsets 10 to 15, 26 to 31 and 42 to 47 are unused, and every value is distinct, so a new tag
 * must pick an offset not yet taken. Only TAG_SEARCH_API1 is final. The rest are plain static
 * fields, which Java does not treat as constant expressions, so they cannot serve as case labels
 * in a switch and any code can reassign them at run time.
 */
public class ConstantTag {


    //首页
    public static int TAG_HOME_API1 =1<<12;
    //精选好卖车
    public static int TAG_BRAND_API1 =(1<<12)+1;
    //车辆筛选
    public static int TAG_BUY_API1 =(1<<12)+2;
    //搜索
    public static final int TAG_SEARCH_API1 =(1<<12)+3;
    //二手车详情_page1
    public static int TAG_BUYCARDETAIL_page1_API1 =(1<<12)+4;
    //二手车详情_page2
    public static int TAG_BUYCARDETAIL_page2_API1 =(1<<12)+5;
    //常用二手车详情页
    public static int TAG_COMMON_API1 =(1<<12)+6;
    //车型
    public static int TAG_CARTYPE_API1 =(1<<12)+7;
    //车款
    public static int TAG_CARSTYLE_API1 =(1<<12)+8;
    //发送登陆验证码
    public static int TAG_LOGIN_SENDCODE_API1 =(1<<12)+9;
    //登陆
    public static int TAG_LOGIN_TURE_API1 =(1<<12)+16;
    //查询详情收藏状态
    public static int TAG_BUYCARDETAIL_FOLLOW_API1=(1<<12)+17;
    //车辆收藏
    public static int TAG_BUYCARDETAIL_FOLLOW2_API1=(1<<12)+18;
    //预约看车
    public static int TAG_BUYCARDETAIL_SUBSCRIBE_API1=(1<<12)+19;
    //卖车求购页问答
    public static int TAG_SELLCAR_QUESTION_API1=(1<<12)+20;
    //买车求购页问答
    public static int TAG_BUYCAR_QUESTION_API1=(1<<12)+21;
    //个人中心
    public static int TAG_MYINFO_MAIN_API1=(1<<12)+22;
    //求购记录
    public static int TAG_MYINFO_MYSEEKS_API1=(1<<12)+23;
    //我的关注
    public static int TAG_MYINFO_MYFOLLOWS_API1=(1<<12)+24;
    //我的出售记录
    public static int TAG_MYINFO_MYSELLS_API1=(1<<12)+25;
    //我的预约记录
    public static int TAG_MYINFO_MYBUYS_API1=(1<<12)+32;


    /*---------------html详情页td--------------------*/
    //卖车订单
    public static int TAG_SELL_CAR_ORDER=(1<<12)+33;

    /*---------------html详情页td--------------------*/
    //售后服务
    public static int TAG_SUPPORT_SERVE=(1<<12)+34;

    /*---------------求购页详情--------------------*/
    //专家帮买车记录
    public static int TAG_EXPERT_HELP_BUY_LIST=(1<<12)+35;
    /*---------------求购页详情--------------------*/
    //留言提交接口
    public static int TAG_QUERY_MESSAGE_YES=(1<<12)+36;
    //留言提交接口
    public static int TAG_QUERY_MESSAGE_NO=(1<<12)+37;

    /*---------------悦车圈--------------------*/
    //悦车圈
    public static int TAG_FAQ_AUTO=(1<<12)+38;
    //悦车圈问答结果
    public static int TAG_FAQ_RESULT=(1<<12)+39;

    /*---------------悦车圈--------------------*/
    //留言
    public static int TAG_LEAVE_MESSAGE=(1<<12)+40;
    //求购
    public static int TAG_ADD_SEEK=(1<<12)+41;

    /*---------------新车对比--------------------*/
    //新车对比接口
    public static int TAG_NEW_CAR=(1<<12)+48;

    /*---------------新车对比--------------------*/
    //我的求购
    public static int TAG_TAILOR_LIST=(1<<12)+49;
    //求购详情
    public static int TAG_TAILOR_DETAILS=(1<<12)+50;
     //删除求购
    public static int TAG_SEEKL_DELETE=(1<<12)+51;
    //求购数量
    public static int TAG_SEEK_COUNT=(1<<12)+52;

//---------------------------------获取车辆评估价格------------------------------------
    //评估车型品牌
    public static int  TAG_EVALUATE_BRAND=0x3000+1;
    //评估车型系列
    public static int  TAG_EVALUATE_SERIES=0x3000+2;
    //评估车型
    public static int  TAG_EVALUATE_MODEL=0x3000+3;
    //评估city
    public static int  TAG_EVALUATE_CITY=0x3000+4;
    //启动即获取数据
    public static int  TAG_EVALUATE_START=0x3000+5;




}
