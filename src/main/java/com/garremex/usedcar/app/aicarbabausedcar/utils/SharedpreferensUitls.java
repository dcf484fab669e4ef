/*
 * Keeps small app values across launches in Android SharedPreferences, each through a static
 * save/get pair. Most pairs use a file of their own named after their single key, store a String
 * or int with commit(), and read back "" or 0 when nothing was saved. The order and user objects
 * go through saveObj and readObj instead. Those methods Java-serialize the object, Base64-encode
 * the bytes and keep the text in the shared file "obj" under KEY_SELL_INFO or KEY_USER_INFO. No
 * method here removes a value; saving again overwrites it.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garremex.usedcar.app.aicarbabausedcar.bean.SellCarOrder;
import com.garremex.usedcar.app.aicarbabausedcar.bean.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * 保存数据工具
 */
public class SharedpreferensUitls {

    /**
     * The one file that holds every serialized object; readObj and saveObj both open it, so object
     * keys must stay distinct within it.
     */
    public static final String PREFERNCE_FILE_NAME = "obj";
    /**
     * A separate file holding only the guide flag, kept apart from the object file.
     */
    public static final String USER_GUIDE_FILE_NAME = "guide";
    /**
     * Keys inside PREFERNCE_FILE_NAME for the order and user objects; renaming either leaves data
     * saved under the old key unreadable.
     */
    public static final String KEY_SELL_INFO = "sell";
    public static final String KEY_USER_INFO = "user";

    /**
     * 设置已进入过引导的状态
     */
    public static void setGuided(Context context) {
        // Reads and writes must use the same file and key "isguide".
        SharedPreferences prefe = context.getSharedPreferences(USER_GUIDE_FILE_NAME, 0);
        // commit() writes synchronously before returning; its boolean result is dropped here and
        // in every save method, so a failed write goes unnoticed.
        SharedPreferences.Editor editor = prefe.edit();
        editor.putBoolean("isguide", true);
        editor.commit();
    }

    /**
     * 查询是否已进入过引导
     *
     * @return true 已进入过，false 第一次
     */
    public static boolean getGuided(Context context) {
        // Defaults to false, so a fresh install or cleared app data reports that the guide has not
        // been seen; no method here sets it back to false.
        return context.getSharedPreferences(USER_GUIDE_FILE_NAME, 0).getBoolean(
                "isguide", false);
    }

    //保存秒杀的个数
    public static void saveFootPointText(Context context, int textnum) {
        // Mode 0 is Context.MODE_PRIVATE, used by every call in this class; the file and key share
        // one name, so each value sits alone in its own file.
        SharedPreferences sharepre = context.getSharedPreferences("textnum", 0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("textnum", textnum);
        ed.commit();
    }

    //获取秒杀的个数
    public static int getFootPointText(Context context) {
        // Returns 0 when nothing was saved, which looks the same as a saved count of 0.
        int textnum = context.getSharedPreferences("textnum", 0).getInt("textnum", 0);
        return textnum;
    }

    //保存秒杀的json
    public static void saveFootPointjson(Context context, String footPointjson) {
        SharedPreferences sharepre = context.getSharedPreferences("footPointjson", 0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("footPointjson", footPointjson);
        ed.commit();
    }

    //获取秒杀的json
    public static String getFootPointjson(Context context) {
        // Yields "" when nothing was saved, so a caller that parses this as JSON must handle the
        // empty case.
        String footPointjson = context.getSharedPreferences("footPointjson", 0).getString("footPointjson", "");
        return footPointjson;
    }

    public static void saveUserPhone(Context context, String userphone) {
        SharedPreferences sharepre = context.getSharedPreferences("userphone",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("userphone", userphone);
        ed.commit();
    }

    //获取电话号码
    public static String getUserPhone(Context context) {
        // The "" default also marks that no phone number has been stored; saving "" reads back the
        // same way.
        String userphone = context.getSharedPreferences("userphone", 0).getString("userphone", "");
        return userphone;
    }

    public static void saveUserId(Context context, String userid) {
        SharedPreferences sharepre = context.getSharedPreferences("userid",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("userid", userid);
        ed.commit();
    }

    //获取用户ID
    public static String getUserId(Context context) {
        // Callers can test the result with TextUtils.isEmpty to see whether a user ID exists,
        // since a missing key returns "".
        String userid = context.getSharedPreferences("userid", 0).getString("userid", "");
        return userid;
    }


    public static void saveCustomMadeB(Context context, String customMadeB) {
        SharedPreferences sharepre = context.getSharedPreferences("customMadeB",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("customMadeB", customMadeB);
        ed.commit();
    }

    //获取品牌
    public static String getCustomMadeB(Context context) {
        // Returns the String stored by saveCustomMadeB unchanged, or "" if none.
        String customMadeB = context.getSharedPreferences("customMadeB", 0).getString("customMadeB", "");
        return customMadeB;
    }

    public static void saveCustomMadeType(Context context, String customMadeType) {
        SharedPreferences sharepre = context.getSharedPreferences("customMadeType",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("customMadeType", customMadeType);
        ed.commit();
    }

    //获取牌照
    public static String getCustomMadeType(Context context) {
        // Stored separately from customMadeB, so saving one leaves the other intact.
        String customMadeType = context.getSharedPreferences("customMadeType", 0).getString("customMadeType", "");
        return customMadeType;
    }

    public static void saveWidth(Context context, int width) {
        SharedPreferences sharepre = context.getSharedPreferences("width",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("width", width);
        ed.commit();
    }

    //获取宽度
    public static int getWidth(Context context) {
        // The width is kept as given: saveWidth(ctx, 1080) makes this return 1080, while before
        // any save it returns 0, which a caller dividing by it must check first.
        int width = context.getSharedPreferences("width", 0).getInt("width", 0);
        return width;
    }

    public static void saveStatusBarHeigh(Context context, int statusBarHeigh) {
        SharedPreferences sharepre = context.getSharedPreferences("statusBarHeigh",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("statusBarHeigh", statusBarHeigh);
        ed.commit();
    }

    //获取StatusBar高度
    public static int getStatusBarHeigh(Context context) {
        // Returns 0 until saveStatusBarHeigh has run, so layout code using it before then offsets
        // by nothing.
        int statusBarHeigh = context.getSharedPreferences("statusBarHeigh", 0).getInt("statusBarHeigh", 0);
        return statusBarHeigh;
    }

    public static void saveBrandCode(Context context, String brandCode) {
        SharedPreferences sharepre = context.getSharedPreferences("brandCode",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("brandCode", brandCode);
        ed.commit();
    }

    //获取品牌代码
    public static String getBrandCode(Context context) {
        // The "" default means no brand code has been chosen yet.
        String brandCode = context.getSharedPreferences("brandCode", 0).getString("brandCode", "");
        return brandCode;
    }

    public static void saveZXC(Context context, String zxc) {
        SharedPreferences sharepre = context.getSharedPreferences("zxc",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("zxc", zxc);
        ed.commit();
    }

    public static String getZXC(Context context) {
        // The same pattern under file and key "zxc": the String comes back unchanged, or "" if
        // never saved.
        String zxc = context.getSharedPreferences("zxc", 0).getString("zxc", "");
        return zxc;
    }
    public static void saveTypeCode(Context context, String typeCode) {
        SharedPreferences sharepre = context.getSharedPreferences("typeCode",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("typeCode", typeCode);
        ed.commit();
    }

    //获取车辆类型
    public static String getTypeCode(Context context) {
        // This String typeCode lives in its own file, apart from the int cartype pair below, so
        // neither overwrites the other.
        String typeCode = context.getSharedPreferences("typeCode", 0).getString("typeCode", "");
        return typeCode;
    }

    public static void saveCarPrice(Context context, int price) {
        SharedPreferences sharepre = context.getSharedPreferences("price",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("price", price);
        ed.commit();
    }

    //获取车辆价格
    public static int getCarPrice(Context context) {
        // For example, saveCarPrice(ctx, 150000) makes this return 150000; an unsaved price reads
        // as 0.
        int price = context.getSharedPreferences("price", 0).getInt("price", 0);
        return price;
    }

    public static void saveCartype(Context context, int cartype) {
        SharedPreferences sharepre = context.getSharedPreferences("cartype",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("cartype", cartype);
        ed.commit();
    }

    //获取车辆类型
    public static int getCartype(Context context) {
        // Each int getter must read its key with getInt, the same type its save method wrote;
        // SharedPreferences throws ClassCastException on a type mismatch.
        int cartype = context.getSharedPreferences("cartype", 0).getInt("cartype", 0);
        return cartype;
    }

    public static void saveCarage(Context context, int carage) {
        SharedPreferences sharepre = context.getSharedPreferences("carage",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("carage", carage);
        ed.commit();
    }

    //获取车龄
    public static int getCarage(Context context) {
        // Returns 0 when unsaved, which is also a valid car age, so the two cases cannot be told
        // apart.
        int carage = context.getSharedPreferences("carage", 0).getInt("carage", 0);
        return carage;
    }

    public static void saveCarmileage(Context context, int carmileage) {
        SharedPreferences sharepre = context.getSharedPreferences("carmileage",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("carmileage", carmileage);
        ed.commit();
    }

    //获取公里数
    public static int getCarmileage(Context context) {
        // Mileage is an int, so values above Integer.MAX_VALUE cannot be stored here.
        int carmileage = context.getSharedPreferences("carmileage", 0).getInt("carmileage", 0);
        return carmileage;
    }

    public static void saveCargears(Context context, int cargears) {
        SharedPreferences sharepre = context.getSharedPreferences("cargears",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("cargears", cargears);
        ed.commit();
    }

    //获取挡位
    public static int getCargears(Context context) {
        // Returns the int passed to saveCargears, or 0.
        int cargears = context.getSharedPreferences("cargears", 0).getInt("cargears", 0);
        return cargears;
    }

    public static void saveCarwemission_standard(Context context, int carwemission_standard) {
        SharedPreferences sharepre = context.getSharedPreferences("carwemission_standard",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("carwemission_standard", carwemission_standard);
        ed.commit();
    }

    //获取排放标准
    public static int getCarwemission_standard(Context context) {
        // Returns the int passed to saveCarwemission_standard, or 0.
        int carwemission_standard = context.getSharedPreferences("carwemission_standard", 0).getInt("carwemission_standard", 0);
        return carwemission_standard;
    }

    public static void saveCarcc(Context context, int carcc) {
        SharedPreferences sharepre = context.getSharedPreferences("carcc",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("carcc", carcc);
        ed.commit();
    }

    //获取C/C
    public static int getCarcc(Context context) {
        // Returns the int passed to saveCarcc, or 0.
        int carcc = context.getSharedPreferences("carcc", 0).getInt("carcc", 0);
        return carcc;
    }

    public static void saveCarlicence(Context context, int carlicence) {
        SharedPreferences sharepre = context.getSharedPreferences("carlicence",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("carlicence", carlicence);
        ed.commit();
    }

    //获取过户次数
    public static int getCarlicence(Context context) {
        // Returns 0 until a count is saved; a saved 0 reads the same.
        int carlicence = context.getSharedPreferences("carlicence", 0).getInt("carlicence", 0);
        return carlicence;
    }

    public static void saveBuyCarId(Context context, String id) {
        SharedPreferences sharepre = context.getSharedPreferences("id",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("id", id);
        ed.commit();
    }

    //在买车页面获取车的ID
    public static String getBuyCarId(Context context) {
        // Stored in a file named "id", distinct from "userid", so the car ID and user ID never
        // overwrite each other.
        String id = context.getSharedPreferences("id", 0).getString("id", "");
        return id;
    }


    public static void saveCarBsell(Context context, String carbesell) {
        SharedPreferences sharepre = context.getSharedPreferences("carbesell",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("carbesell", carbesell);
        ed.commit();
    }

    //在卖车页面获取车的品牌
    public static String getCarBsell(Context context) {
        // Returns the brand saved on the selling page, or "".
        String carbesell = context.getSharedPreferences("carbesell", 0).getString("carbesell", "");
        return carbesell;
    }

    public static void saveCartypeSell(Context context, String cartypesell) {
        SharedPreferences sharepre = context.getSharedPreferences("cartypesell",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("cartypesell", cartypesell);
        ed.commit();
    }

    //在卖车页面获取车的型号
    public static String getCartypeSell(Context context) {
        // Kept apart from the int cartype value, so the selling page and the other car fields do
        // not clash.
        String cartypesell = context.getSharedPreferences("cartypesell", 0).getString("cartypesell", "");
        return cartypesell;
    }

    public static void saveFirstDateSell(Context context, String firstdate) {
        SharedPreferences sharepre = context.getSharedPreferences("firstdate",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("firstdate", firstdate);
        ed.commit();
    }

    //在卖车页面获取车的开始时间
    public static String getFirstDateSell(Context context) {
        // The date text is kept exactly as saved; no parsing happens here.
        String firstdate = context.getSharedPreferences("firstdate", 0)
                .getString("firstdate", "");
        return firstdate;
    }

    public static void saveLoginState(Context context, String loginState) {
        SharedPreferences sharepre = context.getSharedPreferences("loginState", 0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("loginState", loginState);
        ed.commit();
    }

    //登录状态
    public static String getLoginState(Context context) {
        // The state is a free-form String; "" means no state has been saved.
        String loginState = context.getSharedPreferences("loginState", 0)
                .getString("loginState", "");
        return loginState;
    }

    //保存卖车的订单信息
    public static void saveSellCarOrder(Context context, SellCarOrder sellCarOrder) {
        // The whole order is serialized on each call; a later save replaces the earlier one under
        // KEY_SELL_INFO.
        saveObj(context, sellCarOrder, KEY_SELL_INFO);
    }

    //获取的卖车的订单信息
    public static SellCarOrder getSellCarOrder(Context context) {
        // Returns null when nothing was saved or the read failed; the cast throws
        // ClassCastException if the key holds another type.
        return (SellCarOrder) readObj(context, KEY_SELL_INFO);
    }

    public static void saveUserInfo(Context context, User user) {
        // The User object goes under KEY_USER_INFO in the same file as the order, so the two
        // coexist.
        saveObj(context, user, KEY_USER_INFO);
    }

    public static User getUserInfo(Context context) {
        // As with the order, a null result covers both "never saved" and "could not be read".
        return (User) readObj(context, KEY_USER_INFO);
    }

    //读取对象
    public static Object readObj(Context context, String key) {
        // Reverses saveObj: the stored text is Base64-decoded and the bytes are read back with
        // ObjectInputStream.
        SharedPreferences prefe = context.getSharedPreferences(PREFERNCE_FILE_NAME, 0);
        String encoded = prefe.getString(key, "");
        Object obj = null;
        // An absent key returns "", which skips decoding and leaves obj null.
        if (!TextUtils.isEmpty(encoded)) {
            byte[] bytes = Base64.decodeBase64(encoded.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
                    // The class must still match its serialized form; a missing class is caught
                    // below, and null is returned.
                    obj = ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                // Bytes that do not form a serialized stream end up here; each failure is printed
                // and null is returned, the same result as for no data.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    //保存对象
    public static <T> void saveObj(Context context, T obj, String key) {
        // Only Serializable objects can be saved: ObjectOutputStream throws otherwise, the catch
        // prints the error, nothing is written, and any earlier value under the key stays.
        SharedPreferences prefe = context.getSharedPreferences(PREFERNCE_FILE_NAME, 0);
        SharedPreferences.Editor editor = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // writeObject writes the object together with every object it references, so those
            // must be serializable too.
            oos.writeObject(obj);
            // Base64 turns the binary stream into text because the value is stored with putString.
            String encoded = new String(Base64.encodeBase64(baos.toByteArray()));
            editor = prefe.edit();
            editor.putString(key, encoded);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveXmade(Context context, int xmade) {
        SharedPreferences sharepre = context.getSharedPreferences("xmade",
                0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putInt("xmade", xmade);
        ed.commit();
    }

    //获取车的X号
    public static int getXmade(Context context) {
        // Returns the int passed to saveXmade, or 0 if none was saved.
        int xmade = context.getSharedPreferences("xmade", 0).getInt("xmade", 0);
        return xmade;
    }


    public static void saveLeaveMessageState(Context context, String leaveMessageState) {
        SharedPreferences sharepre = context
                .getSharedPreferences("leaveMessageState", 0);
        SharedPreferences.Editor ed = sharepre.edit();
        ed.putString("leaveMessageState", leaveMessageState);
        ed.commit();
    }

    //留言
    public static String getLeaveMessageState(Context context) {
        // Returns the stored String, or "" when no message state has been saved.
        String leaveMessageState = context
                .getSharedPreferences("leaveMessageState", 0).getString(
                        "leaveMessageState", "");
        return leaveMessageState;
    }

}
