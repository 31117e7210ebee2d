/*
 * Turns server JSON responses into app bean objects. JsontoBean reads a whole stream and maps it
 * with JsonUtil.fromJson, while initSSLWithHttpClinet performs a blocking GET and keeps the last
 * body line that parses as a JSONObject. Each byte-array parser walks the array found under a key
 * such as "list", "result" or "obj", stages every item's values in static fields shared by all
 * calls, copies them into a new bean, and then round-trips the filled container through Gson and
 * JsonUtil.fromJson. An exception anywhere in a parser, such as a missing required key or
 * non-numeric text given to Integer.valueOf, discards the whole response, and the parser's catch
 * block returns a newly constructed container.
 */
package com.renlalix.app.util;

import android.util.Log;

import com.google.gson.Gson;
import com.renlalix.app.hoist.bean.AttentionUser;
import com.renlalix.app.hoist.bean.FansList;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.bean.PraiseList;
import com.renlalix.app.hoist.bean.ShowUser;
import com.renlalix.app.hoist.bean.Sign;
import com.renlalix.app.hoist.bean.SignList;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistList;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBean;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyRecruitBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyRentBean;
import com.renlalix.app.hoist.ui.my.bean.MyRentBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyTractorBean;
import com.renlalix.app.hoist.ui.my.bean.MyWantBuyBean;
import com.renlalix.app.home.bean.ApplyBean;
import com.renlalix.app.home.bean.ApplyList;
import com.renlalix.app.home.bean.LeaseBean;
import com.renlalix.app.home.bean.LeaseBeanList;
import com.renlalix.app.home.bean.RepplyBean;
import com.renlalix.app.home.bean.RepplyBeanList;
import com.renlalix.app.home.bean.WantBuyBean;
import com.renlalix.app.home.bean.WantBuyBeanList;
import com.renlalix.app.home.bean.WantRentBean;
import com.renlalix.app.home.bean.WantRentBeanList;
import com.renlalix.app.widget.Gson.JsonUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析json
 */
public class JsonUtils {
    /**
     * Log tag that JsontoBean passes to TLog.log when reading, parsing or closing the stream
     * fails.
     */
    private static final String TAG = JsonUtils.class.getSimpleName();

    /**
     * 通过 gson 将输入流中的 json 解析为对象，结束后关闭流
     */
    public static <T> T JsontoBean(Class<T> type, InputStream input) {
        // Stays null unless JsonUtil.fromJson is reached and returns, so a read failure, a parse
        // failure or a null stream all end in a null return.
        T t = null;
        try {

            // The whole stream is buffered in memory before parsing, so the JSON text is handed
            // over complete and never in pieces.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = 0;
            // read returns one byte as 0 to 255, or -1 at end of stream, so the loop stops only at
            // the true end and never on a data byte.
            while ((i = input.read()) != -1) {
                baos.write(i);
            }
            // toString decodes the collected bytes with the platform default charset, because no
            // charset is passed.
            String jsontoBean = baos.toString();
            t = JsonUtil.fromJson(jsontoBean, type);

        } catch (Exception e) {
            // Every failure, including the NullPointerException a null input raises on the first
            // read, is only logged here, and t is still returned as null.
            TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
        } finally {
            // The null check is needed because a null stream also reaches this finally block.
            // Closing here means the caller's stream is closed on both success and failure, and a
            // failed close is logged but never thrown.
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
                }
            }
        }
        return t;
    }

    /**
     * 通过 HttpClient 以 GET 请求获取 json 数据，返回最后一行可解析的 json 对象
     */
    public static JSONObject initSSLWithHttpClinet(String ServerUrl) throws ClientProtocolException, IOException {
        // Keeps the last JSONObject parsed from any single body line, so it stays null when no
        // line parses on its own.
        HttpResponse response = null;
        JSONObject json = null;
        // Both limits are 30000 ms: up to 30 s to open the connection and up to 30 s of silence
        // between reads before the client throws.
        final int timeOutConnection = 30000;    //设置链接超时,单位是ms
        final int timeOutSocket = 30000;       //设置Socket(数据请求)超时，单位ms
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeOutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeOutSocket);
        // Turns off Nagle batching, so the small GET request goes out at once.
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        // Registers plain sockets on port 80 for "http" and the default SSL factory on port 443
        // for "https". These two schemes are the only ones registered, so the URL must use one of
        // them.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A new thread-safe connection manager and client are built on every call, so no
        // connection is reused between calls.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(
                httpParameters, registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(manager, httpParameters);
        HttpGet httpRequest = new HttpGet(ServerUrl);
        // Blocks the calling thread until the response headers arrive or a timeout fires.
        // ClientProtocolException and IOException propagate to the caller.
        response = httpClient.execute(httpRequest);      //真正开始发送请求
        HttpEntity entity = response.getEntity();
        // InputStreamReader is given no charset, so the body is decoded with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        // Each line is parsed on its own. A line that fails only prints a stack trace and leaves
        // the earlier result in json. For a one-line body {"a":1} that object is returned. For the
        // same JSON split over three lines as {, "a":1 and }, no line parses alone, so the method
        // returns null.
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
            try {
                json = new JSONObject(line);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //这里返回的是一个json对象，这个地方只不过是用httpclient去请求了json数据
        Log.e("HTTPS TEST", stringBuilder.toString());
        return json;
    }

    protected static String a_page;
    /**
     * Holds the raw text of the "result" array while forumList1 runs. The a_ fields below hold one
     * item's values at a time and are overwritten by each next item.
     */
    protected static String a_result;
    //预期工资
    protected static String a_expectSalary;
    //头像链接
    protected static String a_headPic;
    //id
    protected static String a_id;
    //岗位
    protected static String a_jobStation;
    //工种
    protected static String a_jobname;
    //吨位
    protected static String a_tonnage;
    //工种类型
    protected static String a_typeName;
    //工作地区名
    protected static String a_workCityNames;
    //工龄
    protected static String a_workingYears;

    /**
     * 求租列表
     */
    private static String w_result;
    /**
     * Like w_result, these w_ fields stage one item at a time inside wantRentBeanList, and each
     * loop pass overwrites them.
     */
    private static String w_areaName;
    private static String w_cityName;
    /**
     * Reset to an empty string for every item in wantRentBeanList and filled only when that item's
     * rentalType is "1".
     */
    protected static String w_customRentalAmountName;
    private static String w_distanceStr;
    //项目时长
    private static String w_duration;
    //进场日期
    private static String w_entryDate;
    //距现在天数 间隔
    private static String w_interval;
    //id
    private static String w_id;
    private static String w_typeName;
    private static String w_rentalType;
    //吨位
    private static String w_tonnage;
    private static String w_provinceName;

    /**
     * 求购列表
     */
    private static String b_result;
    /**
     * These b_ fields stage the values of one wantBuyBeanList item, and the next item overwrites
     * them.
     */
    private static String b_areaName;
    //汽车吊年限
    private static String b_craneAge;
    //品牌名称
    private static String b_brandNames;
    private static String b_cityName;
    private static String b_typeName;
    private static String b_postingTime;
    //省份
    private static String b_provinceName;
    //求购信息ID
    private static String b_id;
    //吨位
    private static String b_tonnage;

    /**
     * Holds the raw "result" array text in repplyBeanList. The r_ fields that follow hold the
     * current item's values.
     */
    protected static String r_result;
    //距离
    protected static String r_distance;
    //品牌名称
    protected static String r_brandName;
    //公司名称
    protected static String r_companyName = "";
    //id
    protected static String r_id;
    protected static String r_jobs;
    protected static String r_minPrice;
    //机型名称
    protected static String r_ptypeName;
    //距现在天数
    protected static String r_reftime;
    //地区
    protected static String r_regionName;
    //吨位最大
    protected static String r_tonsMax;
    //吨位最小
    protected static String r_tonsMin;
    //浏览量
    protected static String r_viewNum;

    /**
     * The outer item's userId in informCenterBeanList2, kept apart from the userVo id read into
     * ia_id.
     */
    private static String ia_userId;

    /**
     * 评论回复
     */
    private static String ip_ReplyForumMessage;

    /**
     * Raw "result" array text in myRentBeanList. m_disturb holds the current item's required
     * disturb value there.
     */
    protected static String m_result;
    protected static String m_disturb;

    /**
     * 租赁列表
     */
    private static String ll_result;

    /**
     * 我的求购
     */
    protected static String m1_result;
    /**
     * Staging fields for one myWantBuyBean item. Every one of them is a required key of the item.
     */
    protected static String m1_areaName;
    protected static String m1_cityName;
    protected static String m1_provinceName;
    protected static String m1_brandNames;
    protected static String m1_craneAge;
    protected static String m1_postingTime;
    protected static String m1_id;
    protected static String m1_typeName;
    protected static String m1_tonnage;
    protected static String m1_disturb;
    protected static String m1_interval;
    protected static String m1_licencePlateNames;
    protected static String m1_postStatus;
    /**
     * Raw "result" array text in myTractorBean.
     */
    protected static String m2_result;

    /**
     * 我的租赁
     */
    protected static String m_areaName;
    /**
     * Staging fields for one myRentBeanList item, shared with the m_ fields declared earlier.
     */
    protected static String m_cityName;
    protected static String m_customRentalAmountName;
    protected static String m_distanceStr;
    protected static String m_duration;
    protected static String m_entryDate;
    protected static String m_interval;
    protected static String m_rentalType;

    protected static String m_id;
    protected static String m_postStatus;
    protected static String m_provinceName;
    protected static String m_tonnage;
    protected static String m_typeName;

    /**
     * 我的牵引车
     */
    protected static String m2_brandName;
    /**
     * Reset to "0" for every myTractorBean item, and replaced only when the item carries a
     * non-null disturb.
     */
    protected static String m2_disturb;
    protected static String m2_expectSalary;
    protected static String m2_headPic;
    protected static String m2_jobStation;
    protected static String m2_jobname;
    protected static String m2_maxTonName;
    protected static String m2_minTonName;
    protected static String m2_postStatus;
    protected static String m2_tonnage;
    protected static String m2_typeName;
    protected static String m2_workCityNames;
    protected static String m2_workingYears;
    protected static String m2_id;

    /**
     * 我招募
     */
    protected static String m3_result;
    /**
     * Staging fields for one myRecruitBeanList item. tonsMax and tonsMin are kept as text here and
     * turned into integers only when the bean is filled.
     */
    protected static String m3_disturb;
    protected static String m3_minPrice;
    protected static String m3_brandName;
    protected static String m3_id;
    protected static String m3_jobs;
    protected static String m3_ptypeName;
    protected static String m3_userStatus;
    protected static String m3_tonsMax;
    protected static String m3_tonsMin;

    /**
     * 吊车列表
     */
    private static String hl_result;
    /**
     * Staging fields for one hoistList item. licensePlate, paifan, regionName, viewpic and
     * factoryOut are written only when present, so between items they can still hold an earlier
     * item's value.
     */
    private static String hl_auth0;
    private static String hl_brandId;
    private static String hl_equiId;
    private static String hl_id0;
    private static String hl_interval;
    private static String hl_status;
    private static String hl_info;
    private static String hl_licensePlate;
    private static String hl_paifan;
    private static String hl_price;
    private static String hl_ptype;
    private static String hl_regionName;
    private static String hl_tonsName;
    private static String hl_viewpic;
    private static String hl_factoryOut;

    /**
     * 论坛帖子列表
     */
    protected static String ishot;
    /**
     * attr, picpath, total, msg and objstr are written once per forumList response. The other
     * forum fields below are overwritten for each post.
     */
    private static String attr;
    protected static String isup;
    private static String picpath;
    private static String total;
    private static String objstr;
    private static String hot;
    private static String createTime;
    private static String subjectId;
    private static String interval;
    private static String title;
    protected static String viewContent;
    private static String viewCount;
    private static String userId;
    private static String picList;
    private static String pic;
    /**
     * Number of pictures in the current post. forumList forces it to 0 when the first picture's
     * sourcePic does not start with "data" or "http".
     */
    private static int picNum;
    private static String subjectState;
    private static String alias;
    private static String headPic;
    private static String status;
    private static String notice;
    private static String msg;
    private static String subTotal;
    private static String upNumber;
    private static String userVo;

    /**
     * 粉丝列表
     */
    private static String at_total;
    /**
     * Staging fields for fansList. at_attr, at_picpath, at_total, at_msg and at_objstr are set
     * once per response, and the rest once per fan.
     */
    private static String at_picpath;
    private static String at_msg;
    private static String at_objstr;
    private static String at_attr;
    private static String at_alias;
    private static String at_sex;
    private static String at_headPic;
    private static String at_levelNum;
    private static String at_attentionId;
    private static String at_createTime;
    private static String at_userId;
    private static String at_attention;
    private static String at_id;

    /**
     * 签到排名
     */
    private static String q_use;
    /**
     * Staging fields for signList. q_use holds the nested user object text that supplies alias,
     * headPic, id and sex.
     */
    private static String q_list;
    private static String q_headPic;
    private static String q_ranking;
    private static String q_continuousSignDays;
    private static String q_alias;
    private static String q_userId;
    private static String q_gender;

    /**
     * 点赞列表
     */
    private static String s_attr;
    /**
     * Staging fields for praiseList. s_attr, s_total, s_msg and s_objstr are set once per
     * response, and the rest once per liking user.
     */
    private static String s_objstr;
    private static String s_sex;
    private static String s_msg;
    private static String s_alias;
    private static String s_headPic;
    private static String s_levelNum;
    private static String s_subjectId;
    private static String s_userId;
    private static String s_attention;
    private static String s_createTime;
    private static String s_total;
    private static String s_id;

    /**
     * id_UpForumMessage holds the raw "list" array text of informCenterBeanList1. The id_ fields
     * that follow hold one item's values.
     */
    private static String id_UpForumMessage;
    private static String id_actionCode;
    private static String id_actionName;
    private static String id_createTime;
    private static String id_pid;
    private static String id_tipuser;
    private static String id_title;

    /**
     * Staging fields for informCenterBeanList2. ia_user holds the nested userVo text that supplies
     * alias, headPic and id.
     */
    private static String ia_alias;
    private static String ia_headPic;
    private static String ia_user;
    private static String ia_tipuser;
    private static String ia_actionCode;
    private static String ia_actionName;
    private static String ia_createTime;
    private static String id_user;
    private static String ia_id;
    private static String ia_attentionMessage;

    /**
     * Staging fields for informCenterBeanList3. im_user holds the nested noticeEntity text.
     */
    private static String im_attentionMessage;
    private static String im_id;
    private static String im_user;
    private static String im_title;

    /**
     * The userVo values of the current informCenterBeanList1 item.
     */
    private static String id_alias;
    private static String id_headPic;
    private static String id_id;

    /**
     * Its starting empty string does not matter, because informCenterBeanList2 sets it back to an
     * empty string before reading each item.
     */
    private static String ia_title = "";

    /**
     * Staging fields for informCenterBeanList, the reply list, which is the only notification
     * parser that reads content.
     */
    private static String ip_content;
    private static String ip_tipuser;
    private static String ip_actionCode;
    private static String ip_actionName;
    private static String ip_user;
    private static String ip_createTime;
    private static String ip_title;
    private static String ip_pid;
    private static String ip_alias;
    private static String ip_headPic;
    private static String ip_id;
    /**
     * Each notification parser keeps its item's webTip in its own field: ia_, ip_, id_ or im_.
     */
    private static String ia_webTip;
    private static String ip_webTip;
    private static String id_webTip;
    private static String im_webTip;

    /*
     * 点赞列表
     */
    public static PraiseList praiseList(byte[] response) {
        // p collects the parsed beans. pr is the value returned, and it stays null when success is
        // the string "false".
        PraiseList p = new PraiseList();
        PraiseList pr = null;
        ShowUser su = null;
        List<ShowUser> list = new ArrayList<ShowUser>();
        try {
            String text = new String(response);
            JSONObject json;
            json = new JSONObject(text);
            // get returns the raw value, so only the string "false" skips parsing. A JSON boolean
            // false is a Boolean, which never equals that string, so parsing continues.
            if (!json.get("success").equals("false")) {

                // attributes is read as text and parsed a second time to reach total. A missing
                // attributes or total throws, and the catch returns an empty PraiseList.
                s_attr = json.getString("attributes");
                s_total = new JSONObject(s_attr).getString("total");
                s_msg = json.getString("msg");
                s_objstr = json.getString("obj");
                // obj must be the text of a JSON array. Each element describes one user and must
                // carry every key read below.
                JSONArray jsonarray = new JSONArray(s_objstr);
                for (int i = 0; i < jsonarray.length(); i++) {
                    json = jsonarray.getJSONObject(i);

                    s_alias = json.getString("alias");
                    s_sex = json.getString("sex");
                    s_headPic = json.getString("headPic");
                    s_levelNum = json.getString("levelNum");
                    s_subjectId = json.getString("subjectId");
                    s_createTime = json.getString("createTime");
                    s_userId = json.getString("userId");
                    s_attention = json.getString("attention");
                    s_id = json.getString("id");

                    su = new ShowUser();
                    su.setAlias(s_alias);
                    // sex, levelNum and userId go through Integer.valueOf, so text such as "" or
                    // "1.5" throws NumberFormatException. That one item then aborts the whole
                    // response.
                    su.setSex(Integer
                            .valueOf(s_sex));
                    su.setHeadPic(s_headPic);
                    su.setLevelNum(Integer
                            .valueOf(s_levelNum));
                    su.setSubjectId(s_subjectId);
                    su.setCreateTime(s_createTime);
                    su.setUserId(Integer.valueOf(s_userId));
                    su.setAttention(s_attention);
                    list.add(su);
                    // The same list is set on every pass, so p holds all items after the loop.
                    // With an empty array the setter is never called, and p keeps its constructed
                    // state.
                    p.setObj(list);

                }

                // p is serialized and read back through JsonUtil.fromJson, so the caller receives
                // an object built from that JSON text, not p itself.
                Gson gson = new Gson();
                text = gson.toJson(p).toString();

                if (StringUtils.isEmpty(text)) {
                    text = text.replace(",\"ReplyForumMessage\":\"\"", "");
                }
                pr = JsonUtil.fromJson(text, PraiseList.class);
                return pr;
            }
        } catch (Exception e) {
            // Any failure inside the try yields an empty PraiseList instead of null.
            pr = new PraiseList();

        }

        return pr;
    }

    /*
     * 签到排名
     */
    public static SignList signList(byte[] response) {
        SignList s = new SignList();
        // Stays null and is returned as null when success is the string "false".
        SignList sl = null;
        Sign si = null;
        List<Sign> list = new ArrayList<Sign>();
        try {
            String text = new String(response);
            JSONObject json = new JSONObject(text);

            if (json.get("success").equals("false")) {
                return sl;
            } else {
                // Unlike the praise and fans lists, the ranking entries sit inside attributes
                // under "list", not under obj.
                String q_attr = json.getString("attributes");
                json = new JSONObject(q_attr);
                q_list = json.getString("list");
                JSONArray jsonarray = new JSONArray(q_list);
                for (int i = 0; i < jsonarray.length(); i++) {
                    json = jsonarray.getJSONObject(i);

                    q_ranking = json.getString("ranking");

                    q_continuousSignDays = json.getString("continuousSignDays");
                    q_use = json.getString("user");

                    // json is switched to the nested user object. ranking and continuousSignDays
                    // must therefore be read first, because they belong to the outer entry.
                    json = new JSONObject(q_use);
                    q_alias = json.getString("alias");
                    q_headPic = json.getString("headPic");
                    // The user's "id" becomes the Sign's userId and "sex" its sex. Everything
                    // stays a string here, so no number parsing can fail.
                    q_userId = json.getString("id");
                    q_gender = json.getString("sex");
                    si = new Sign();
                    si.setAlias(q_alias);
                    si.setContinuousSignDays(q_continuousSignDays);
                    si.setHeadPic(q_headPic);
                    si.setUserId(q_userId);
                    si.setRanking(q_ranking);
                    si.setSex(q_gender);
                    list.add(si);
                    // Setting the same list on each pass leaves s holding all entries. An empty
                    // list means the setter is never called.
                    s.setList(list);

                }

                Gson gson = new Gson();
                text = gson.toJson(s).toString();

                if (StringUtils.isEmpty(text)) {
                    text = text.replace(",\"list\":\"\"", "");
                }
                sl = JsonUtil.fromJson(text, SignList.class);
                return sl;
            }

        } catch (Exception e) {
            // Malformed input or a missing key yields an empty SignList.
            sl = new SignList();

        }

        return sl;
    }

    /*
     * 粉丝列表
     */
    public static FansList fansList(byte[] response) {
        FansList f = new FansList();
        FansList fl = null;
        AttentionUser au = null;
        List<AttentionUser> list = new ArrayList<AttentionUser>();
        String result;
        try {
            String text = new String(response);
            JSONObject json = new JSONObject(text);

            // Only the string "false" returns null here. A JSON boolean false falls into the else
            // branch.
            if (json.get("success").equals("false")) {
                return fl;
            } else {
                // getString turns a JSON boolean into text, so a boolean true or the string "true"
                // fills the list. Any other value skips the loop, and an empty FansList is
                // serialized and returned.
                result = json.getString("success");
                if (result.equals("true")) {

                    // picpath and total are required keys of attributes. If either is missing,
                    // getString throws, and the catch returns an empty FansList.
                    at_attr = json.getString("attributes");
                    JSONObject attrJson = new JSONObject(at_attr);
                    at_picpath = attrJson.getString("picpath");
                    at_total = attrJson.getString("total");
                    at_msg = json.getString("msg");
                    at_objstr = json.getString("obj");

                    JSONArray jsonarray = new JSONArray(at_objstr);
                    for (int j = 0; j < jsonarray.length(); j++) {
                        json = jsonarray.getJSONObject(j);

                        at_alias = json.getString("alias");
                        at_sex = json.getString("sex");
                        at_headPic = json.getString("headPic");
                        at_levelNum = json.getString("levelNum");
                        at_attentionId = json.getString("attentionId");
                        at_createTime = json.getString("createTime");
                        at_userId = json.getString("userId");
                        at_attention = json.getString("attention");
                        at_id = json.getString("id");

                        au = new AttentionUser();
                        au.setAlias(at_alias);
                        // sex, levelNum and id must be integer text for Integer.valueOf, while
                        // userId and attentionId are stored as strings.
                        au.setSex(Integer.valueOf(at_sex));
                        au.setHeadPic(at_headPic);

                        au.setLevelNum(Integer
                                .valueOf(at_levelNum));
                        au.setAttentionId(at_attentionId);
                        au.setCreateTime(at_createTime);
                        au.setUserId(at_userId);
                        au.setAttention(at_attention);
                        au.setId(Integer.valueOf(at_id));
                        list.add(au);
                        f.setObj(list);

                    }
                }

                Gson gson = new Gson();
                text = gson.toJson(f).toString();

                if (StringUtils.isEmpty(text)) {
                    text = text.replace(",\"ReplyForumMessage\":\"\"", "");
                }
                fl = JsonUtil.fromJson(text, FansList.class);
                return fl;
            }
        } catch (Exception e) {
            // Any parse failure becomes an empty FansList.
            fl = new FansList();

        }

        return fl;
    }


    /*
     * 通知中心回复评论内容解析
     */
    public static InformCenterBeanList informCenterBeanList(byte[] response) {
        InformCenterBeanList ic = new InformCenterBeanList();
        InformCenterBeanList il = null;
        InformCenterBean i = null;
        List<InformCenterBean> list = new ArrayList<InformCenterBean>();
        try {

            // No success flag is checked. The response only has to hold a "list" array at the top
            // level.
            String text = new String(response);
            JSONObject json = new JSONObject(text);
            ip_ReplyForumMessage = json.getString("list");
            JSONArray jsonarray = new JSONArray(ip_ReplyForumMessage);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                ip_actionCode = json.getString("actionCode");

                ip_actionName = json.getString("actionName");
                ip_content = json.getString("content");
                ip_createTime = json.getString("createTime");
                ip_pid = json.getString("pid");
                ip_tipuser = json.getString("tipuser");
                ip_title = json.getString("title");
                // userVo is a nested object that supplies alias, headPic and id. webTip is read
                // from the outer item, not from userVo.
                ip_user = json.getString("userVo");
                JSONObject user = new JSONObject(ip_user);
                ip_alias = user.getString("alias");
                ip_headPic = user.getString("headPic");
                ip_id = user.getString("id");
                ip_webTip = json.getString("webTip");

                i = new InformCenterBean();
                i.setActionCode(ip_actionCode);
                i.setActionName(ip_actionName);
                i.setContent(ip_content);
                i.setCreateTime(ip_createTime);

                i.setPid(ip_pid);
                i.setTipuser(ip_tipuser);
                i.setTitle(ip_title);
                i.setAlias(ip_alias);
                i.setHeadPic(ip_headPic);
                // The userVo id is stored as the bean's userId.
                i.setUserId(ip_id);
                i.setWebTip(ip_webTip);
                list.add(i);
                ic.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(ic).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"ReplyForumMessage\":\"\"", "");
            }
            il = JsonUtil.fromJson(text, InformCenterBeanList.class);
            return il;
        } catch (Exception e) {
            // Any missing key in any item, content included, replaces the whole reply list with an
            // empty one.
            il = new InformCenterBeanList();

        }

        return il;
    }


    /*
     * 通知中心消息内容解析
     */
    public static InformCenterBeanList informCenterBeanList1(byte[] response) {
        InformCenterBeanList ic = new InformCenterBeanList();
        InformCenterBeanList il = null;
        InformCenterBean i = null;
        List<InformCenterBean> list = new ArrayList<InformCenterBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // Same layout as the reply list without a content key. Every key read in the loop is
            // required.
            id_UpForumMessage = json.getString("list");
            JSONArray jsonarray = new JSONArray(id_UpForumMessage);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                id_actionCode = json.getString("actionCode");

                id_actionName = json.getString("actionName");
                id_createTime = json.getString("createTime");
                id_pid = json.getString("pid");
                id_tipuser = json.getString("tipuser");
                id_title = json.getString("title");
                id_user = json.getString("userVo");
                // alias, headPic and id come from the nested userVo object, and they must all be
                // present.
                JSONObject user = new JSONObject(id_user);
                id_alias = user.getString("alias");
                id_headPic = user.getString("headPic");
                id_id = user.getString("id");
                id_webTip = json.getString("webTip");

                i = new InformCenterBean();
                i.setActionCode(id_actionCode);
                i.setActionName(id_actionName);
                i.setCreateTime(id_createTime);
                i.setPid(id_pid);
                i.setTipuser(id_tipuser);
                i.setTitle(id_title);
                i.setAlias(id_alias);
                i.setHeadPic(id_headPic);
                i.setUserId(id_id);
                i.setWebTip(id_webTip);
                list.add(i);
                ic.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(ic).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"UpForumMessage\":\"\"", "");
            }
            il = JsonUtil.fromJson(text, InformCenterBeanList.class);
            return il;
        } catch (Exception e) {
            // A failure anywhere yields an empty InformCenterBeanList.
            il = new InformCenterBeanList();

        }

        return il;
    }


    /*
     * 通知中心关注我的内容解析
     */
    public static InformCenterBeanList informCenterBeanList2(byte[] response) {

        InformCenterBeanList ic = new InformCenterBeanList();
        InformCenterBeanList il = null;
        InformCenterBean i = null;
        List<InformCenterBean> list = new ArrayList<InformCenterBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // Raw "list" array text. Each item must have actionCode, actionName, createTime,
            // userId, tipuser, userVo and webTip, while title is optional.
            ia_attentionMessage = json.getString("list");

            JSONArray jsonarray = new JSONArray(ia_attentionMessage);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                ia_actionCode = json.getString("actionCode");

                ia_actionName = json.getString("actionName");
                ia_createTime = json.getString("createTime");
                ia_userId = json.getString("userId");
                ia_tipuser = json.getString("tipuser");
                ia_user = json.getString("userVo");
                // Reset for each item, so an item whose title is missing or JSON null gets an
                // empty string, not the previous item's title.
                ia_title = "";
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case keeps the empty title.
                if (!json.isNull("title"))
                    ia_title = json.getString("title");
                JSONObject user = new JSONObject(ia_user);
                ia_alias = user.getString("alias");
                ia_headPic = user.getString("headPic");
                ia_id = user.getString("id");
                ia_webTip = json.getString("webTip");

                i = new InformCenterBean();
                i.setActionCode(ia_actionCode);
                i.setActionName(ia_actionName);
                i.setCreateTime(ia_createTime);
                i.setUserId(ia_userId);
                i.setTipuser(ia_tipuser);
                i.setAlias(ia_alias);
                i.setHeadPic(ia_headPic);
                // This second call replaces the userId set from the outer item a few lines
                // earlier, so the bean ends up with the userVo id.
                i.setUserId(ia_id);
                i.setWebTip(ia_webTip);
                i.setTitle(ia_title);
                list.add(i);

                ic.setList(list);

            }

            Gson gson = new Gson();
            text = gson.toJson(ic).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"attentionMessage\":\"\"", "");
            }
            il = JsonUtil.fromJson(text, InformCenterBeanList.class);
            return il;
        } catch (Exception e) {
            // A failure anywhere yields an empty InformCenterBeanList.
            il = new InformCenterBeanList();

        }

        return il;
    }

    /*
     * 通知中心通知内容解析
     */
    public static InformCenterBeanList informCenterBeanList3(byte[] response) {
        InformCenterBeanList ic = new InformCenterBeanList();
        InformCenterBeanList il = null;
        InformCenterBean i = null;
        List<InformCenterBean> list = new ArrayList<InformCenterBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            im_attentionMessage = json.getString("list");
            JSONArray jsonarray = new JSONArray(im_attentionMessage);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                // Each item wraps its data in a noticeEntity object. Only that object's id and
                // title, plus the outer webTip, are used.
                im_user = json.getString("noticeEntity");

                JSONObject user = new JSONObject(im_user);
                // Reset to null for each item, so an entity without a title gives the bean null,
                // not an earlier item's title.
                im_title = null;
                if (!user.isNull("title"))
                    im_title = user.getString("title");
                im_id = user.getString("id");
                im_webTip = json.getString("webTip");

                i = new InformCenterBean();

                // The notice entity's id is stored as pid, not as userId.
                i.setPid(im_id);
                i.setWebTip(im_webTip);
                i.setTitle(im_title);
                list.add(i);

                ic.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(ic).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"attentionMessage\":\"\"", "");
            }
            il = JsonUtil.fromJson(text, InformCenterBeanList.class);
            return il;
        } catch (Exception e) {
            // A failure anywhere yields an empty InformCenterBeanList.
            il = new InformCenterBeanList();

        }

        return il;
    }

    /**
     * 吊车列表
     */
    public static SecondHoistList hoistList(byte[] response) {
        SecondHoistList hl = new SecondHoistList();
        SecondHoistList hd = null;
        SecondHoistBean hb = null;
        List<SecondHoistBean> list = new ArrayList<SecondHoistBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The top-level "list" array holds hoist items, and each item carries an info object.
            hl_result = json.getString("list");

            JSONArray jsonarray = new JSONArray(hl_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);
                // info supplies auth, brandId, id, ptype, tonsName and the optional fields. The
                // outer item supplies its own id, reftime, status and price.
                hl_info = json.getString("info");
                JSONObject info = new JSONObject(hl_info);
                hl_auth0 = info.getString("auth");
                hl_brandId = info.getString("brandId");
                // There are two ids: info's id becomes equiId, and the outer item's id becomes
                // hoistId.
                hl_equiId = info.getString("id");
                hl_id0 = json.getString("id");

                // reftime is stored through setInterval.
                hl_interval = json.getString("reftime");
                hl_status = json.getString("status");
                // Optional values are read only when present and non-null. Otherwise the static
                // field keeps whatever an earlier item wrote.
                if (!info.isNull("licensePlate"))
                    hl_licensePlate = info.getString("licensePlate");
                if (!info.isNull("paifan"))
                    hl_paifan = info.getString("paifan");
                hl_price = json.getString("price");
                hl_ptype = info.getString("ptype");
                if (!info.isNull("regionName"))
                    hl_regionName = info.getString("regionName");
                hl_tonsName = info.getString("tonsName");
                if (!info.isNull("viewpic"))
                    hl_viewpic = info.getString("viewpic");
                if (!info.isNull("factoryOut"))
                    hl_factoryOut = info.getString("factoryOut");

                hb = new SecondHoistBean();
                hb.setAuth(hl_auth0);
                hb.setBrandId(hl_brandId);
                hb.setEquiId(hl_equiId);
                hb.setHoistId(hl_id0);
                hb.setStatus(hl_status);
                hb.setInterval(hl_interval);
                // The setter repeats the isNull test, so a value left in a static field by an
                // earlier item never reaches this bean. The same pairing guards paifan,
                // regionName, viewpic and factoryOut.
                if (!info.isNull("licensePlate"))
                    hb.setLicensePlate(hl_licensePlate);
                if (!info.isNull("paifan"))
                    hb.setPaifan(hl_paifan);
                hb.setPrice(hl_price);
                hb.setPtype(hl_ptype);
                if (!info.isNull("regionName"))
                    hb.setRegionName(hl_regionName);
                hb.setTonsName(hl_tonsName);
                if (!info.isNull("viewpic"))
                    hb.setViewpic(hl_viewpic);
                if (!info.isNull("factoryOut"))
                    hb.setFactoryOut(hl_factoryOut);

                list.add(hb);

                hl.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(hl).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"list\":\"\"", "");
            }
            hd = JsonUtil.fromJson(text, SecondHoistList.class);
            return hd;

        } catch (Exception e) {
            // A missing required key or a bad array yields an empty SecondHoistList.
            hd = new SecondHoistList();

        }
        return hd;
    }


    /**
     * 租赁列表
     */

    public static LeaseBeanList leaseBeanList(byte[] response) {
        LeaseBeanList ll = new LeaseBeanList();
        LeaseBeanList ld = null;
        LeaseBean lb = null;
        List<LeaseBean> list = new ArrayList<LeaseBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "list" array.
            ll_result = json.getString("list");

            JSONArray jsonarray = new JSONArray(ll_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                // Values go straight from the item into the bean, with no static staging.
                lb = new LeaseBean();
                // refInterval is stored as the bean's createTime.
                lb.setCreateTime(json.getString("refInterval"));

                lb.setBrand(json.getString("brand"));
                lb.setDistancegl(json.getString("distancegl"));
                lb.setLeaseId(json.getString("id"));

                // regionName and pic are optional and left unset when missing or null. brand,
                // distancegl, id, ptype and tonsName are required.
                if (!json.isNull("regionName"))
                    lb.setRegionName(json.getString("regionName"));
                if (!json.isNull("pic"))
                    lb.setPic(json.getString("pic"));
                lb.setPtype(json.getString("ptype"));
                lb.setTonsName(json.getString("tonsName"));
                list.add(lb);

                ll.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(ll).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"list\":\"\"", "");
            }
            ld = JsonUtil.fromJson(text, LeaseBeanList.class);
            return ld;

        } catch (Exception e) {
            // Any failure yields an empty LeaseBeanList.
            ld = new LeaseBeanList();

        }
        return ld;
    }

    /**
     * 我的求购
     */
    public static MyWantBuyBean myWantBuyBean(byte[] response) {
        MyWantBuyBean bm = new MyWantBuyBean();
        MyWantBuyBean m = null;
        WantBuyBean mb = null;
        List<WantBuyBean> list = new ArrayList<WantBuyBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array.
            m1_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(m1_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                m1_areaName = json.getString("areaName");
                m1_cityName = json.getString("cityName");
                m1_provinceName = json.getString("provinceName");
                m1_brandNames = json.getString("brandNames");
                // craneAge and postingTime are read with getString, so they are required keys. If
                // either is missing, the whole result is dropped.
                m1_craneAge = json.getString("craneAge");
                m1_postingTime = json.getString("postingTime");
                m1_id = json.getString("id");
                m1_typeName = json.getString("typeName");
                m1_tonnage = json.getString("tonnage");
                m1_disturb = json.getString("disturb");
                m1_interval = json.getString("interval");
                m1_licencePlateNames = json.getString("licencePlateNames");
                m1_postStatus = json.getString("postStatus");


                mb = new WantBuyBean();
                // The name strings from areaName, cityName and provinceName are stored through
                // setAreaCode, setCityCode and setProvinceCode.
                mb.setAreaCode(m1_areaName);
                mb.setCityCode(m1_cityName);
                mb.setProvinceCode(m1_provinceName);
                mb.setWantBrandNames(m1_brandNames);
                mb.setListId(m1_id);
                mb.setTypeName(m1_typeName);
                mb.setTonnage(m1_tonnage);
                mb.setDisturb(m1_disturb);
                mb.setInterval(m1_interval);
                mb.setLicencePlateNames(m1_licencePlateNames);
                mb.setPostStatus(m1_postStatus);

                list.add(mb);

                bm.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, MyWantBuyBean.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty MyWantBuyBean.
            m = new MyWantBuyBean();

        }
        return m;
    }

    /**
     * 我的牵引车
     */
    public static MyTractorBean myTractorBean(byte[] response) {
        MyTractorBean bm = new MyTractorBean();
        MyTractorBean m = null;
        ApplyBean ab = null;
        List<ApplyBean> list = new ArrayList<ApplyBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array.
            m2_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(m2_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                // Set to "0" before each item, so a missing or null disturb gives "0" rather than
                // the previous item's value.
                m2_disturb = "0";
                if (!json.isNull("disturb"))
                    m2_disturb = json.getString("disturb");
                m2_expectSalary = json.getString("expectSalary");
                m2_headPic = json.getString("headPic");

                m2_jobname = json.getString("jobname");
                m2_postStatus = json.getString("postStatus");
                m2_typeName = json.getString("typeName");
                m2_id = json.getString("id");
                m2_tonnage = json.getString("tonnage");


                ab = new ApplyBean();
                ab.setDisturb(m2_disturb);
                ab.setExpectSalary(m2_expectSalary);
                ab.setHeadPic(m2_headPic);
                ab.setJobname(m2_jobname);
                ab.setPostStatus(m2_postStatus);
                ab.setTypeName(m2_typeName);
                // The item's id is stored as listId.
                ab.setListId(m2_id);
                ab.setTonnage(m2_tonnage);


                list.add(ab);

                bm.setList(list);

            }
            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, MyTractorBean.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty MyTractorBean.
            m = new MyTractorBean();

        }
        return m;
    }

    /**
     * 我招募
     */
    public static MyRecruitBeanList myRecruitBeanList(byte[] response) {
        MyRecruitBeanList bm = new MyRecruitBeanList();
        MyRecruitBeanList m = null;
        RepplyBean rb = null;
        List<RepplyBean> list = new ArrayList<RepplyBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // This parser reads the top-level "list" array, while the other "my" parsers read
            // "result".
            m3_result = json.getString("list");

            JSONArray jsonarray = new JSONArray(m3_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);
                m3_disturb = json.getString("disturb");
                m3_minPrice = json.getString("minPrice");
                m3_brandName = json.getString("brandName");
                m3_id = json.getString("id");
                m3_jobs = json.getString("jobs");
                m3_ptypeName = json.getString("ptypeName");
                m3_userStatus = json.getString("userStatus");
                m3_tonsMax = json.getString("tonsMax");
                m3_tonsMin = json.getString("tonsMin");
                rb = new RepplyBean();
                rb.setListId(m3_id);
                rb.setDisturb(m3_disturb);
                rb.setMinPrice(m3_minPrice);
                rb.setBrandName(m3_brandName);

                rb.setJobs(m3_jobs);
                rb.setPtypeName(m3_ptypeName);
                rb.setUserStatus(m3_userStatus);
                // tonsMax and tonsMin must be integer text. "20" becomes 20, but "20.5" or "null"
                // throws, and the catch returns an empty MyRecruitBeanList.
                rb.setTonsMax(Integer.valueOf(m3_tonsMax));
                rb.setTonsMin(Integer.valueOf(m3_tonsMin));
                list.add(rb);
                bm.setList(list);
            }
            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, MyRecruitBeanList.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty MyRecruitBeanList.
            m = new MyRecruitBeanList();

        }
        return m;
    }


    /**
     * 我的租赁
     */
    public static MyRentBeanList myRentBeanList(byte[] response) {
        MyRentBeanList bm = new MyRentBeanList();
        MyRentBeanList m = null;
        MyRentBean rb = null;
        List<MyRentBean> list = new ArrayList<MyRentBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array.
            m_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(m_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                m_areaName = json.getString("areaName");
                m_cityName = json.getString("cityName");
                m_provinceName = json.getString("provinceName");
                m_distanceStr = json.getString("distanceStr");

                m_duration = json.getString("duration");
                m_entryDate = json.getString("entryDate");
                m_interval = json.getString("interval");
                m_id = json.getString("id");
                m_typeName = json.getString("typeName");
                m_rentalType = json.getString("rentalType");

                // disturb is required here. In myTractorBean it falls back to "0" instead.
                m_disturb = json.getString("disturb");
                // Reset to null for each item, so a missing or null customRentalAmountName gives
                // null rather than an earlier item's value.
                m_customRentalAmountName = null;
                if (!json.isNull("customRentalAmountName"))
                    m_customRentalAmountName = json.getString("customRentalAmountName");
                m_tonnage = json.getString("tonnage");
                m_postStatus = json.getString("postStatus");

                rb = new MyRentBean();
                rb.setAreaName(m_areaName);

                rb.setCityName(m_cityName);
                rb.setPostStatus(m_postStatus);
                rb.setProvinceName(m_provinceName);
                rb.setDistanceStr(m_distanceStr);

                rb.setDuration(m_duration);
                rb.setEntryDate(m_entryDate);
                rb.setInterval(m_interval);
                rb.setListId(m_id);
                rb.setTypeName(m_typeName);
                rb.setRentalType(m_rentalType);
                rb.setDisturb(m_disturb);
                rb.setCustomRentalAmountName(m_customRentalAmountName);
                rb.setTonnage(m_tonnage);
                list.add(rb);
                bm.setList(list);
            }

            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, MyRentBeanList.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty MyRentBeanList.
            m = new MyRentBeanList();

        }
        return m;
    }

    /**
     * 求租列表
     */
    public static WantRentBeanList wantRentBeanList(byte[] response) {
        WantRentBeanList bm = new WantRentBeanList();
        WantRentBeanList m = null;
        WantRentBean rb = null;
        List<WantRentBean> list = new ArrayList<WantRentBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array.
            w_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(w_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                w_areaName = json.getString("areaName");
                w_cityName = json.getString("cityName");
                w_provinceName = json.getString("provinceName");
                w_distanceStr = json.getString("distanceStr");
                w_duration = json.getString("duration");
                w_entryDate = json.getString("entryDate");
                w_interval = json.getString("interval");
                w_id = json.getString("id");
                w_typeName = json.getString("typeName");
                w_rentalType = json.getString("rentalType");
                // Starts as an empty string for each item and is read only for rentalType "1".
                // With rentalType "1" and a value of 500, the bean gets "500". With rentalType "2"
                // and the same value, it keeps the empty string.
                w_customRentalAmountName = "";
                if (w_rentalType.equals("1")) {
                    if (!json.isNull("customRentalAmountName"))
                        w_customRentalAmountName = json.getString("customRentalAmountName");
                }
                w_tonnage = json.getString("tonnage");


                rb = new WantRentBean();
                rb.setListId(w_id);
                rb.setProvinceCode(w_provinceName);
                // The setter runs whenever the key is non-null, whatever the rentalType. For
                // rentalType "2" with a value present, the bean receives an empty string. When the
                // key is missing or null, the setter is skipped.
                if (!json.isNull("customRentalAmountName"))
                    rb.setCustomRentalAmountName(w_customRentalAmountName);
                rb.setCityCode(w_cityName);
                rb.setAreaCode(w_areaName);
                rb.setTypeName(w_typeName);
                rb.setTonnage(w_tonnage);

                // duration, entryDate, distanceStr, rentalType and interval are stored through the
                // projectTime, entryTime, distance, rentType and reftime setters.
                rb.setProjectTime(w_duration);
                rb.setEntryTime(w_entryDate);
                rb.setDistance(w_distanceStr);
                rb.setRentType(w_rentalType);
                rb.setReftime(w_interval);
                list.add(rb);
                bm.setList(list);
            }

            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, WantRentBeanList.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty WantRentBeanList.
            m = new WantRentBeanList();

        }
        return m;
    }

    /**
     * 求购列表
     */
    public static WantBuyBeanList wantBuyBeanList(byte[] response) {
        WantBuyBeanList bm = new WantBuyBeanList();
        WantBuyBeanList m = null;
        WantBuyBean bb = null;
        List<WantBuyBean> list = new ArrayList<WantBuyBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array. Each item has nine required
            // keys.
            b_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(b_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                b_areaName = json.getString("areaName");
                b_cityName = json.getString("cityName");
                b_provinceName = json.getString("provinceName");
                b_brandNames = json.getString("brandNames");
                b_craneAge = json.getString("craneAge");
                b_postingTime = json.getString("postingTime");
                b_id = json.getString("id");
                b_typeName = json.getString("typeName");
                b_tonnage = json.getString("tonnage");

                bb = new WantBuyBean();
                bb.setListId(b_id);
                // The province, city and area name strings go through the *Code setters.
                bb.setProvinceCode(b_provinceName);
                bb.setCityCode(b_cityName);
                bb.setAreaCode(b_areaName);
                bb.setTypeName(b_typeName);
                bb.setTonnage(b_tonnage);
                bb.setPostingTime(b_postingTime);
                bb.setCraneAge(b_craneAge);
                bb.setWantBrandNames(b_brandNames);
                list.add(bb);
                bm.setList(list);
            }

            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, WantBuyBeanList.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty WantBuyBeanList.
            m = new WantBuyBeanList();

        }
        return m;
    }

    /**
     * RepplyBean 列表解析
     */
    public static RepplyBeanList repplyBeanList(byte[] response) {
        RepplyBeanList bm = new RepplyBeanList();
        RepplyBeanList m = null;
        RepplyBean rb = null;
        List<RepplyBean> list = new ArrayList<RepplyBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array.
            r_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(r_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                r_brandName = json.getString("brandName");
                // companyName is optional. r_companyName starts as an empty string and then keeps
                // the last value any item provided.
                if (!json.isNull("companyName"))
                    r_companyName = json.getString("companyName");
                if (!json.isNull("distance"))
                    r_distance = json.getString("distance");
                r_id = json.getString("id");
                r_jobs = json.getString("jobs");
                r_minPrice = json.getString("minPrice");
                r_ptypeName = json.getString("ptypeName");
                r_reftime = json.getString("reftime");
                r_regionName = json.getString("regionName");
                r_tonsMax = json.getString("tonsMax");
                r_tonsMin = json.getString("tonsMin");
                r_viewNum = json.getString("viewNum");
                if (!json.isNull("distance"))
                    r_distance = json.getString("distance");

                rb = new RepplyBean();
                rb.setBrandName(r_brandName);
                // The setter repeats the isNull test, so a company name left over from an earlier
                // item is never copied into this bean.
                if (!json.isNull("companyName"))
                    rb.setCompanyName(r_companyName);

                rb.setListId(r_id);

                rb.setJobs(r_jobs);
                rb.setMinPrice(r_minPrice);
                rb.setPtypeName(r_ptypeName);
                rb.setRegionName(r_regionName);
                rb.setReftime(r_reftime);
                // tonsMax, tonsMin and viewNum must be integer text. One item with "null" or a
                // decimal in any of them throws, and the response becomes an empty RepplyBeanList.
                rb.setTonsMax(Integer.valueOf(r_tonsMax));
                rb.setTonsMin(Integer.valueOf(r_tonsMin));
                rb.setViewNum(Integer.valueOf(r_viewNum));
                // distance is optional; only set it when the item provides one
                if (!json.isNull("distance"))
                    rb.setDistance(Integer.valueOf(r_distance));
                list.add(rb);
                bm.setList(list);
            }
            Gson gson = new Gson();
            text = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                text = text.replace(",\"result\":\"\"", "");
            }
            m = JsonUtil.fromJson(text, RepplyBeanList.class);
            return m;

        } catch (Exception e) {
            // Any failure yields an empty RepplyBeanList.
            m = new RepplyBeanList();

        }
        return m;
    }

    /**
     * ApplyList 解析
     */
    public static ApplyList forumList1(byte[] response) {
        ApplyList bm = new ApplyList();
        ApplyList bn = null;
        ApplyBean b = null;
        List<ApplyBean> list = new ArrayList<ApplyBean>();
        try {
            String text = new String(response);

            JSONObject json = new JSONObject(text);
            // The items are read from the top-level "result" array.
            a_result = json.getString("result");

            JSONArray jsonarray = new JSONArray(a_result);
            for (int k = 0; k < jsonarray.length(); k++) {
                json = jsonarray.getJSONObject(k);

                a_expectSalary = json.getString("expectSalary");
                a_headPic = json.getString("headPic");
                a_id = json.getString("id");
                // jobStation is read with getString, so it is a required key of every item.
                a_jobStation = json.getString("jobStation");
                a_jobname = json.getString("jobname");

                a_tonnage = json.getString("tonnage");
                a_typeName = json.getString("typeName");
                a_workCityNames = json.getString("workCityNames");
                a_workingYears = json.getString("workingYears");

                b = new ApplyBean();
                b.setExpectSalary(a_expectSalary);
                b.setHeadPic(a_headPic);
                b.setListId(a_id);
                b.setJobname(a_jobname);

                b.setTonnage(a_tonnage);
                b.setTypeName(a_typeName);
                b.setWorkCityNames(a_workCityNames);
                b.setWorkingYears(a_workingYears);
                list.add(b);
                bm.setList(list);
            }
            Gson gson = new Gson();
            // The serialized form goes into its own variable, so text still holds the original
            // response.
            String jsonString = gson.toJson(bm).toString();

            if (StringUtils.isEmpty(text)) {
                jsonString = jsonString.replace(",\"result\":\"\"", "");
            }
            bn = JsonUtil.fromJson(jsonString, ApplyList.class);
            return bn;

        } catch (Exception e) {
            // Any failure yields an empty ApplyList.
            bn = new ApplyList();

        }
        return bn;
    }

    /**
     * 论坛帖子列表解析
     */
    public static ForumList forumList(byte[] response) {
        ForumList fl = new ForumList();
        ForumList fr = null;
        Forum fo = null;

        String result;

        List<Forum> list = new ArrayList<Forum>();
        try {
            String text = new String(response);

            JSONObject json;
            json = new JSONObject(text);
            // getString turns a boolean true and the string "true" into the same text, so both
            // forms take the success branch.
            result = json.getString("success");
            if (result.equals("true")) {

                attr = json.getString("attributes");
                JSONObject attrJson = new JSONObject(attr);

                // picpath and total inside attributes, and msg at the top level, are required. A
                // missing one drops into the catch.
                picpath = attrJson.getString("picpath");

                total = attrJson.getString("total");
                msg = json.getString("msg");
                // obj 数组中的Json对象
                objstr = json.getString("obj");
                JSONArray jsonarray = new JSONArray(objstr);
                for (int i = 0; i < jsonarray.length(); i++) {
                    json = jsonarray.getJSONObject(i);

                    createTime = json.getString("createTime");
                    hot = json.getString("hot");
                    subjectId = json.getString("id");
                    interval = json.getString("interval");

                    title = json.getString("title");
                    viewContent = json
                            .getString("viewContent");
                    viewCount = json.getString("viewCount");
                    userId = json.getString("userId");
                    picList = json.getString("picList");

                    // picList must be the text of a JSON array, and its length is the picture
                    // count before filtering.
                    JSONArray ja = new JSONArray(picList);
                    picNum = ja.length();
                    // pic uses the literal text "null" as its no-picture marker, not a null
                    // reference.
                    if (picNum == 0) {
                        pic = "null";
                    } else {
                        JSONObject jsonobj = ja.getJSONObject(0);
                        pic = jsonobj.getString("sourcePic");
                        // Only the first picture is checked. With three pictures whose first
                        // sourcePic begins with "http", pic is that value and picNum is 3. If the
                        // first one begins with "/upload", pic becomes "null" and picNum becomes
                        // 0, even though three pictures exist.
                        if (!(pic.startsWith("data") || pic.startsWith("http"))) {
                            pic = "null";
                            picNum = 0;
                        }
                    }

                    subjectState = json.getString("subjectState");
                    // json now points at subjectState, so ishot, isup, subTotal, upNum and userVo
                    // are all read from inside subjectState, not from the post itself.
                    json = new JSONObject(subjectState);
                    ishot = json.getString("ishot");
                    isup = json.getString("isup");
                    subTotal = json.getString("subTotal");
                    upNumber = json.getString("upNum");
                    userVo = json.getString("userVo");
                    // json is switched again, this time to userVo, which supplies only alias and
                    // headPic.
                    json = new JSONObject(userVo);
                    alias = json.getString("alias");
                    headPic = json.getString("headPic");

                    fo = new Forum();
                    fo.setCreateTime(createTime);
                    fo.setHot(hot);
                    fo.setHots(ishot);
                    fo.setIsup(isup);
                    fo.setInterval(interval);
                    fo.setNotice(notice);
                    fo.setPic(pic);
                    fo.setStatus(status);
                    fo.setSubjectId(subjectId);
                    fo.setTitle(title);
                    fo.setViewContent(viewContent);
                    // upNum, userId, viewCount and subTotal must be integer text. Any other value
                    // aborts the whole page through NumberFormatException.
                    fo.setUpNumber(Integer
                            .valueOf(upNumber));
                    fo.setUserId(Integer.valueOf(userId));
                    fo.setViewCount(Integer.valueOf(viewCount));
                    fo.setAlias(alias);
                    fo.setHeadPic(headPic);
                    fo.setPicNum(picNum);
                    fo.setSubTotal(Integer.valueOf(subTotal));

                    list.add(fo);

                }
                // 放在循环外：空页也换成本页的（空）列表，不沿用上一页的
                fl.setObj(list);

                ForumList.attributes attributes = new ForumList.attributes();
                attributes.picpath = picpath;
                // total must be integer text. Otherwise Integer.valueOf throws and the catch
                // builds the error ForumList.
                attributes.total = Integer.valueOf(total);
                fl.setMsg(msg);
                fl.setSuccess(true);

                // the attributes are parsed from the original response text
                if (StringUtils.isEmpty(objstr)) {
                    text = text.replace(",\"obj\":\"\"", "");
                }
                // The returned ForumList is deserialized from the raw response, so its msg,
                // success and other fields come from the server. Its obj is then replaced by the
                // hand-built list, whose pic and picNum reflect the filtering above.
                fr = JsonUtil.fromJson(text, ForumList.class);
                fr.setObj(list);
            } else {
                // The server did not report success. The result carries success false and the
                // server's msg. If msg is missing, getString throws and the catch message is used
                // instead.
                fr = new ForumList();
                fr.success = false;
                fr.msg = json.getString("msg");
            }
        } catch (Exception e) {
            // forumList never returns null. Any exception, including a NullPointerException if the
            // deserialized result were null, ends here with success false and a fixed message.
            fr = new ForumList();
            fr.success = false;
            fr.msg = "解析json发生异常";
        }
        return fr;

    }


}
