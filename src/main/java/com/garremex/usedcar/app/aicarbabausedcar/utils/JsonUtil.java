/*
 * Turns JSON response text from the server into the app's bean objects, one static method per kind
 * of response. Two envelope shapes are handled: most methods require "code" to equal "success" and
 * read a "data" array or object, while the evaluate methods require "status" to equal "1" and read
 * named lists or top-level fields. The methods share no state and need no call order; each builds
 * fresh beans from its own json argument. A JSONException is printed and swallowed, so list
 * methods return whatever was collected before the failure and single-object methods return null.
 * Numeric fields are read with getInt and stored as decimal text.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import android.content.Context;

import com.garremex.usedcar.app.aicarbabausedcar.bean.AnswerBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarInfoBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CommonPriceBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.EvaluateResultBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ExpertBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.HeadImageBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ImageMessageBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.OrderItemBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.QuestionBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ReplyBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SupportServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.TailorBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.YCSBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateCityBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateModelBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateSeriesBean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.CarDetailsPage1Bean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.CarDetailsPage2Bean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.FAQBeans;
import com.garremex.usedcar.app.aicarbabausedcar.beans.HomeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so concurrent calls from different threads share no data held by this class.
 */
public class JsonUtil {


    /**
     * 解析home
     */
    public static HomeBean parseHomeAll(Context context, String json) {
        // Stays null unless the envelope code is "success" and every field below is read, so
        // callers must treat null as covering both a non-success code and a parse failure.
        HomeBean homeBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when the key is absent, which jumps to the catch, so
            // code is never null when compared below.
            String code = jsonObject.getString("code");
            if (code.equals("success")) {
                // "data" is taken as text and parsed again; for an object value getString yields
                // its JSON text, so the second parse rebuilds the same object, while any
                // non-object value makes the JSONObject constructor throw and the result stays
                // null.
                String data = jsonObject.getString("data");
                JSONObject jsonData = new JSONObject(data);
                String banner = jsonData.getString("banner");
                String seek = jsonData.getString("seek");
                // sellerNum must be a number or numeric text for getInt; its int value becomes
                // decimal text, e.g. 1280 becomes "1280".
                String sellerNum = jsonData.getInt("sellerNum") + "";
                // banner and seek are handed on as text; if the server sends a nested array or
                // object there, getString gives its JSON text, which HomeBean receives unparsed.
                homeBean = new HomeBean(sellerNum, banner, seek);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeBean;
    }

    /**
     * 解析品牌列表
     */
    public static ArrayList<CarBrandBean> parseCarBrands(Context context, String json) {
        // Created before parsing so the method never returns null; the list is empty for a
        // non-success code, unparsable text or an empty "data" array.
        ArrayList<CarBrandBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")) {
                // Here "data" must be an array, unlike parseHomeAll where it is an object; an
                // object value throws and yields an empty list.
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    // This per-brand "code" is a different key from the envelope's "code"; it is
                    // read as an int and stored as text, e.g. 12 becomes "12". Note the
                    // constructor takes name and pingyin before the code.
                    String brandCode = dataobj.getInt("code") + "";
                    String name = dataobj.getString("name");
                    String pingyin = dataobj.getString("pingyin");
                    CarBrandBean carBrandBean = new CarBrandBean(name, pingyin, brandCode);
                    beans.add(carBrandBean);
                }
            }

        } catch (JSONException e) {
            // An item missing a key stops the loop at that item; brands parsed before it stay in
            // the returned list and the remaining ones are dropped.
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析品牌车型车辆
     */
    public static ArrayList<CarsBean> parseCarsItem(Context context, String json) {
        ArrayList<CarsBean> beans = new ArrayList<>();
        // The one variable is reused, but each pass builds a new bean, so the list holds distinct
        // objects.
        CarsBean carsBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    String carTypeName = dataobj.getString("carTypeName");
                    String id = dataobj.getString("id");
                    String imgUrl = dataobj.getString("imgUrl");
                    // miles and sellPrice must be numeric; a non-numeric value in either aborts
                    // this item and all later ones.
                    String miles = dataobj.getInt("miles") + "";
                    String sellPrice = dataobj.getInt("sellPrice") + "";
                    String firstLicenseDate = dataobj.getString("firstLicenseDate");
                    // getBoolean accepts a JSON boolean or the text "true"/"false" and throws on
                    // anything else, ending the loop like any other bad field.
                    boolean exNewCar = dataobj.getBoolean("exNewCar");
                    // Constructor order differs from read order: id, name, license date, miles,
                    // price, image URL, then the flag.
                    carsBean = new CarsBean(id, carTypeName, firstLicenseDate, miles, sellPrice, imgUrl, exNewCar);
                    beans.add(carsBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析搜索
     */
    public static ArrayList<CarsBean> parseSeekItem(Context context, String json) {
        ArrayList<CarsBean> beans = new ArrayList<>();
        CarsBean carsBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")) {
                // Search results sit one level deeper than in parseCarsItem: "data" is an object
                // whose "list" array holds the cars, and any other keys of that object are
                // ignored.
                String data = jsonObject.getString("data");
                JSONObject jsonContent = new JSONObject(data);
                JSONArray list = jsonContent.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject dataobj = list.getJSONObject(i);
                    String carTypeName = dataobj.getString("carTypeName");
                    String id = dataobj.getString("id");
                    String imgUrl = dataobj.getString("imgUrl");
                    String miles = dataobj.getInt("miles") + "";
                    String sellPrice = dataobj.getInt("sellPrice") + "";
                    String firstLicenseDate = dataobj.getString("firstLicenseDate");
                    boolean exNewCar = dataobj.getBoolean("exNewCar");
                    // Same field mapping as parseCarsItem, so a change to the car item shape has
                    // to be made in both methods.
                    carsBean = new CarsBean(id, carTypeName, firstLicenseDate, miles, sellPrice, imgUrl, exNewCar);
                    beans.add(carsBean);
                }
            }

        } catch (JSONException e) {
            // As with the other list methods, a failure mid-list returns the cars read so far
            // rather than an empty list.
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析车详情头部
     */
    public static CarDetailsPage1Bean parseCarDetailsPage1(Context context, String json) {
        // Stays null unless every section below parses; unlike the list methods, one missing key
        // anywhere discards the whole page, including images already collected.
        CarDetailsPage1Bean carDetailsPage1Bean = null;
        // The lists are filled first and only handed to the bean in the final constructor call.
        ArrayList<HeadImageBean> headImageBeans = new ArrayList<>();
        ArrayList<CarInfoBean> carInfoBeans = new ArrayList<>();
        ArrayList<ServeBean> serveBeans1 = new ArrayList<>();
        ArrayList<ServeBean> serveBeans2 = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")) {
                String data = jsonObject.getString("data");
                JSONObject jsonData = new JSONObject(data);
                //轮播图
                JSONArray topImg = jsonData.getJSONArray("topImg");
                for (int i = 0; i < topImg.length(); i++) {
                    // Each element is converted with toString, so strings pass through unchanged
                    // and numbers or objects arrive as their text form.
                    String url = topImg.get(i).toString();
                    HeadImageBean headImageBean = new HeadImageBean(url);
                    headImageBeans.add(headImageBean);
                }
                //车辆信息
                JSONArray carInfo = jsonData.getJSONArray("carInfo");
                for (int i = 0; i < carInfo.length(); i++) {
                    JSONObject carInfoobj = carInfo.getJSONObject(i);
                    // Each carInfo element is an object holding a "key" and "value" pair; entries
                    // are kept in array order, so the server decides their display order.
                    String key = carInfoobj.getString("key");
                    String value = carInfoobj.getString("value");
                    CarInfoBean carInfoBean = new CarInfoBean(key, value);
                    carInfoBeans.add(carInfoBean);
                }

                String carTypeName = jsonData.getString("carTypeName");//汽车名称
                String firstLicenseDate = jsonData.getString("firstLicenseDate");//汽车上车时间
                String gearBox = jsonData.getString("gearBox");//档位
                // miles and the three price fields below must be numeric; each becomes decimal
                // text, e.g. newPrice 158000 becomes "158000".
                String miles = jsonData.getInt("miles") + "";//里程数
                String newPrice = jsonData.getInt("newPrice") + "";
                String payMoney = jsonData.getInt("payMoney") + "";//首付
                String sellPrice = jsonData.getInt("sellPrice") + "";//现价
                //车的服务头部
                JSONArray services1 = jsonData.getJSONArray("services1");
                for (int i = 0; i < services1.length(); i++) {
                    // Converted like the topImg entries, one ServeBean per array element in array
                    // order.
                    String serveName = services1.get(i).toString();
                    ServeBean serveBean = new ServeBean(serveName);
                    serveBeans1.add(serveBean);
                }
                String workerImg = jsonData.getString("workerImg");
                String workerName = jsonData.getString("workerName");
                String workerGrade = jsonData.getString("workerGrade");
                String report = jsonData.getString("report");
                String workerGradeImage = jsonData.getString("workerGradeImg");
                // The JSON key "workerGradeImg" feeds the fifth YCSBean argument; report is
                // grouped with the worker fields rather than stored on the page bean directly.
                YCSBean ycsBean = new YCSBean(workerImg, workerName, workerGrade,report,workerGradeImage);

                String brandName = jsonData.getString("brandName");
                String brandCode = jsonData.getString("brandCode");
                String typeName = jsonData.getString("typeName");
                String typeCode = jsonData.getString("typeCode");
                // These five fields are read as text, so numeric codes such as brandCode arrive as
                // their number text rather than failing.
                String checkState = jsonData.getString("checkState");

                // Argument order differs from read order: miles comes before gearBox, and
                // sellPrice before payMoney before newPrice, so a swap here would silently
                // mislabel values.
                carDetailsPage1Bean = new CarDetailsPage1Bean(headImageBeans, carTypeName, firstLicenseDate, miles, gearBox, sellPrice, payMoney, newPrice, serveBeans1, null, ycsBean, carInfoBeans, brandName, brandCode, typeName, typeCode, checkState);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carDetailsPage1Bean;
    }

    /**
     * 解析车详情尾部
     */
    public static CarDetailsPage2Bean parseCarDetailsPage2(Context context, String json) {
        // Stays null on a non-success code or any missing field.
        CarDetailsPage2Bean carDetailsPage2Bean = null;
        ArrayList<ImageMessageBean> imageMessageBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                String data = jsonObject.getString("data");
                JSONObject dataobj = new JSONObject(data);
                String remark = dataobj.getString("remark");
                JSONArray carImg = dataobj.getJSONArray("carImg");
                for (int i = 0; i < carImg.length(); i++) {
                    JSONObject carImgobj = carImg.getJSONObject(i);
                    // The roles are crossed: the entry's "key" is the caption text and its "value"
                    // is the image URL, and the constructor takes the URL first.
                    String message = carImgobj.getString("key");
                    String url = carImgobj.getString("value");
                    ImageMessageBean imageMessageBean = new ImageMessageBean(url, message);
                    imageMessageBeans.add(imageMessageBean);
                }
                // remark is read before the loop, but a bad image entry still throws before this
                // line, so the remark is lost along with the images.
                carDetailsPage2Bean = new CarDetailsPage2Bean(imageMessageBeans, remark);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carDetailsPage2Bean;
    }

    /**
     * 实时货源列表
     */
    public static ArrayList<CommonPriceBean> parseCommonPrice(Context context, String json) {
        // Never null; empty for a non-success code or unparsable input, and partial if an item
        // fails midway.
        ArrayList<CommonPriceBean> commonPriceBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    String carTypeName = dataobj.getString("carTypeName");
                    String firstLicenseDate = dataobj.getString("firstLicenseDate");
                    String id = dataobj.getString("id");
                    String imgUrl = dataobj.getString("imgUrl");
                    String miles = dataobj.getInt("miles") + "";
                    String sellPrice = dataobj.getInt("sellPrice") + "";
                    // Same item fields as the car lists minus exNewCar; constructor order here is
                    // name, license date, id, image URL, miles, price.
                    CommonPriceBean commonPriceBean = new CommonPriceBean(carTypeName, firstLicenseDate, id, imgUrl, miles, sellPrice);
                    commonPriceBeans.add(commonPriceBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonPriceBeans;
    }


    /**
     * 解析问题列表
     */
    public static ArrayList<QuestionBean> parseQuestion(Context context, String json) {
        ArrayList<QuestionBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    String question = dataobj.getString("question");
                    String answer = dataobj.getString("answer");
                    // id, type and num must be numeric and become text, e.g. type 2 becomes "2";
                    // question and answer are kept as text.
                    String id = dataobj.getInt("id") + "";
                    String type = dataobj.getInt("type") + "";
                    String num = dataobj.getInt("num") + "";
                    QuestionBean questionBean = new QuestionBean(question, answer, id, type, num);
                    beans.add(questionBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析交易进行中
     */
    public static ArrayList<OrderItemBean> parseOrderItem(Context context, String json) {
        ArrayList<OrderItemBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    // sellPrice and saveMoney must be numeric here; parseOrderSellItem reads
                    // neither.
                    String sellPrice = dataobj.getInt("sellPrice") + "";
                    String imgUrl = dataobj.getString("imgUrl");
                    String id = dataobj.getString("id");
                    String createTime = dataobj.getString("createTime");
                    String saveMoney = dataobj.getInt("saveMoney") + "";
                    String firstLicenseDate = dataobj.getString("firstLicenseDate");
                    String orderCode = dataobj.getString("orderCode");
                    String miles = dataobj.getInt("miles") + "";
                    String carTypeName = dataobj.getString("carTypeName");
                    String orderStatus = dataobj.getString("orderStatus");

                    // The ten values go in the order price, image, id, create time, saving,
                    // license date, order code, miles, name, status.
                    OrderItemBean orderItemBean = new OrderItemBean(sellPrice, imgUrl, id, createTime, saveMoney, firstLicenseDate, orderCode, miles, carTypeName, orderStatus);
                    beans.add(orderItemBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析卖车订单
     */
    public static ArrayList<OrderItemBean> parseOrderSellItem(Context context, String json) {
        ArrayList<OrderItemBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    String imgUrl = dataobj.getString("imgUrl");
                    String id = dataobj.getString("id");
                    String createTime = dataobj.getString("createTime");
                    String firstLicenseDate = dataobj.getString("firstLicenseDate");
                    String orderCode = dataobj.getString("orderCode");
                    String miles = dataobj.getInt("miles") + "";
                    String carTypeName = dataobj.getString("carTypeName");
                    String orderStatus = dataobj.getString("orderStatus");

                    // Sell orders carry no price or saving, so those two constructor slots get
                    // null; code reading these beans has to allow for that.
                    OrderItemBean orderItemBean = new OrderItemBean(null, imgUrl, id, createTime, null, firstLicenseDate, orderCode, miles, carTypeName, orderStatus);
                    beans.add(orderItemBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析提供的服务
     */
    public static ArrayList<SupportServeBean> parseSupportServe(Context context, String json) {
        ArrayList<SupportServeBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    // All four fields are read as text with no numeric conversion, so any JSON
                    // value type is accepted for them.
                    String summary = dataobj.getString("summary");
                    String imgUrl = dataobj.getString("imgUrl");
                    String title = dataobj.getString("title");
                    String iconUrl = dataobj.getString("iconUrl");
                    SupportServeBean supportServeBean = new SupportServeBean(summary, imgUrl, title, iconUrl);
                    beans.add(supportServeBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析专家列表
     */
    public static ArrayList<ExpertBean> parseExpert(Context context, String json) {
        ArrayList<ExpertBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    String summary = dataobj.getString("summary");
                    // id must be numeric and becomes text; the other five fields are read as text.
                    String id = dataobj.getInt("id") + "";
                    String title = dataobj.getString("title");
                    String imgPath = dataobj.getString("imgPath");
                    String name = dataobj.getString("name");
                    String phone = dataobj.getString("phone");
                    ExpertBean expertBean = new ExpertBean(summary, id, title, imgPath, name, phone);
                    beans.add(expertBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析回复内容
     */
    public static ArrayList<ReplyBean> parseReply(Context context, String json) {
        ArrayList<ReplyBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    // id and flag must be numeric and become text, e.g. flag 1 becomes "1";
                    // expertId, by contrast, is read as text and so accepts either form.
                    String id = dataobj.getInt("id") + "";
                    String createTime = dataobj.getString("createTime");
                    String flag = dataobj.getInt("flag") + "";
                    // The JSON key "memberCode" is stored in the fourth constructor slot under the
                    // name userCode.
                    String userCode = dataobj.getString("memberCode");
                    String expertId = dataobj.getString("expertId");
                    String expertName = dataobj.getString("expertName");
                    String answer = dataobj.getString("answer");
                    String question = dataobj.getString("question");
                    String reTime = dataobj.getString("reTime");

                    ReplyBean replyBean = new ReplyBean(id, createTime, flag, userCode, expertId, expertName, answer, question, reTime);
                    beans.add(replyBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析FAQ
     */
    public static FAQBeans parseFAQ(Context context, String json) {
        // Stays null for a non-success code or if the question or any answer fails to parse.
        FAQBeans faqBeans = null;
        ArrayList<AnswerBean> answerBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                String data = jsonObject.getString("data");
                JSONObject dataobj = new JSONObject(data);
                // "data" holds a single question object, not a list; its id and type must be
                // numeric.
                String id = dataobj.getInt("id")+"";
                String question = dataobj.getString("question");

                String type = dataobj.getInt("type") + "";
                JSONArray answersArray = dataobj.getJSONArray("answers");
                for (int i = 0; i < answersArray.length(); i++) {
                    JSONObject answersArrayJSONObject = answersArray.getJSONObject(i);
                    // Every answer needs numeric id, questionId, skip and viewType, each turned
                    // into text, e.g. viewType 0 becomes "0".
                    String answerId = answersArrayJSONObject.getInt("id") + "";
                    String questionId = answersArrayJSONObject.getInt("questionId") + "";
                    String answer = answersArrayJSONObject.getString("answer");
                    String skip = answersArrayJSONObject.getInt("skip") + "";
                    String viewType = answersArrayJSONObject.getInt("viewType") + "";

                    AnswerBean answerBean = new AnswerBean(answerId, questionId, answer, skip, viewType);

                    answerBeans.add(answerBean);
                }

                // One FAQ question carries all of its answers in array order; a bad answer throws
                // before this line, so nothing partial is returned.
                faqBeans = new FAQBeans(id, question, type, answerBeans);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return faqBeans;
    }


    /**
     * 解析品牌
     */

    public static ArrayList<EvaluateBrandBean> parseEvaluateBrand(Context context, String json) {
        ArrayList<EvaluateBrandBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Second envelope shape: the key is "status" and it must read as "1"; getString turns
            // a numeric 1 into "1" as well, so both forms pass.
            String code = jsonObject.getString("status");
            if (code.equals("1")) {
                // The list sits directly under "brand_list" at the top level, with no "data"
                // wrapper.
                JSONArray data = jsonObject.getJSONArray("brand_list");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);

                    String brand_id = dataobj.getString("brand_id");
                    String brand_name = dataobj.getString("brand_name");
                    // All three fields are read as text, so a numeric brand_id arrives as its
                    // number text.
                    String initial = dataobj.getString("initial");

                    EvaluateBrandBean evaluateBrandBean = new EvaluateBrandBean(brand_id, brand_name, initial);
                    beans.add(evaluateBrandBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析车系
     */

    public static ArrayList<EvaluateSeriesBean> parseEvaluateSeries(Context context, String json) {
        ArrayList<EvaluateSeriesBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("status");
            if (code.equals("1")) {
                // Same envelope as parseEvaluateBrand, with the list under "series_list".
                JSONArray data = jsonObject.getJSONArray("series_list");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);

                    String series_id = dataobj.getString("series_id");
                    String series_name = dataobj.getString("series_name");
                    String series_group_name = dataobj.getString("series_group_name");

                    EvaluateSeriesBean evaluateSeriesBean = new EvaluateSeriesBean(series_id, series_name, series_group_name);
                    beans.add(evaluateSeriesBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析车型
     */
    public static ArrayList<EvaluateModelBean> parseEvaluateModel(Context context, String json) {
        ArrayList<EvaluateModelBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("status");
            if (code.equals("1")) {
                // Same envelope, list under "model_list"; model_year is read as text, not as a
                // number.
                JSONArray data = jsonObject.getJSONArray("model_list");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);

                    String model_id = dataobj.getString("model_id");
                    String model_name = dataobj.getString("model_name");
                    String model_year = dataobj.getString("model_year");

                    EvaluateModelBean evaluateModelBean = new EvaluateModelBean(model_id, model_name, model_year);
                    beans.add(evaluateModelBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 解析城市
     */
    public static ArrayList<EvaluateCityBean> parseEvaluateCity(Context context, String json) {
        ArrayList<EvaluateCityBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("status");
            if (code.equals("1")) {
                // Same envelope, list under "city_list"; each city's initial is kept as text.
                JSONArray data = jsonObject.getJSONArray("city_list");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);

                    String city_id = dataobj.getString("city_id");
                    String city_name = dataobj.getString("city_name");
                    String initial = dataobj.getString("initial");

                    EvaluateCityBean evaluateCityBean = new EvaluateCityBean(city_id, city_name, initial);
                    beans.add(evaluateCityBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析评估结果
     */
    public static EvaluateResultBean parseEvaluateResult(Context context, String json) {
        // Stays null unless status reads "1" and all ten fields are present.
        EvaluateResultBean evaluateResultBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("status");
            if (code.equals("1")) {

                // The result fields sit at the top level of the response beside "status", not in a
                // nested object; prices stay text, so a numeric 12.5 arrives as "12.5".
                String dealer_buy_price = jsonObject.getString("dealer_buy_price");
                String dealer_price = jsonObject.getString("dealer_price");
                String discharge_standard = jsonObject.getString("discharge_standard");
                String eval_price = jsonObject.getString("eval_price");
                String good_price = jsonObject.getString("good_price");
                String high_price = jsonObject.getString("high_price");
                String individual_price = jsonObject.getString("individual_price");
                String low_price = jsonObject.getString("low_price");
                String price = jsonObject.getString("price");
                String title = jsonObject.getString("title");

                // The constructor takes the ten values in the same order they are read above.
                evaluateResultBean = new EvaluateResultBean(dealer_buy_price, dealer_price, discharge_standard, eval_price, good_price, high_price, individual_price, low_price, price, title);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return evaluateResultBean;
    }


    /**
     * 量身定做
     */
    public static ArrayList<TailorBean> parseTailorItem(Context context, String json) {
        // Never null; empty or partial on failure like the other list methods.
        ArrayList<TailorBean> beans = new ArrayList<>();
        TailorBean tailorBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataobj = data.getJSONObject(i);
                    String id = dataobj.getString("id");
                    String brandCode = dataobj.getString("brandCode");
                    String brandName = dataobj.getString("brandName");
                    String typeCode = dataobj.getString("typeCode");
                    String typeName = dataobj.getString("typeName");
                    // minMoney and maxMoney are read as text, while carCount below must be numeric
                    // and becomes text.
                    String minMoney = dataobj.getString("minMoney");
                    String maxMoney = dataobj.getString("maxMoney");
                    String remark = dataobj.getString("remark");
                    String carCount = dataobj.getInt("carCount")+"";

                    // Same nine-field mapping as parseTailor, so the two methods must change
                    // together.
                    tailorBean = new TailorBean(id, brandCode, brandName, typeCode, typeName, minMoney, maxMoney, remark,carCount);
                    beans.add(tailorBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }
    /**
     * 量身定做条目
     */
    public static TailorBean parseTailor(Context context, String json) {
        TailorBean tailorBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("success")){
                // "data" is a single tailor object here rather than the array parseTailorItem
                // reads.
                String data = jsonObject.getString("data");
                JSONObject dataobj = new JSONObject(data);
                String id = dataobj.getString("id");
                String brandCode = dataobj.getString("brandCode");
                String brandName = dataobj.getString("brandName");
                String typeCode = dataobj.getString("typeCode");
                String typeName = dataobj.getString("typeName");
                String minMoney = dataobj.getString("minMoney");
                String maxMoney = dataobj.getString("maxMoney");
                String remark = dataobj.getString("remark");
                String carCount = dataobj.getInt("carCount")+"";

                tailorBean = new TailorBean(id, brandCode, brandName, typeCode, typeName, minMoney, maxMoney, remark,carCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null for a non-success code, an array-shaped "data" or any missing field.
        return tailorBean;
    }


}
