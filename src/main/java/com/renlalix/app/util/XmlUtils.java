/*
 * Turns server responses into bean objects for the app's list screens. Each Json method reads the
 * whole stream into memory and parses it with org.json, walks one named array (some first require
 * a top-level "success" of "true"), and copies chosen fields into beans. The beans are gathered in
 * a list wrapper, and the result reaches the caller's class through JsonUtil.fromJson. Per-item
 * values pass through class-wide static String fields that every call overwrites. Any exception is
 * logged with TLog and gives null, and the stream is closed in finally. toBean instead maps XML
 * with XStream, using numeric converters that turn unparsable numbers into zero.
 */
package com.renlalix.app.util;

import com.google.gson.Gson;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DoubleConverter;
import com.thoughtworks.xstream.converters.basic.FloatConverter;
import com.thoughtworks.xstream.converters.basic.IntConverter;
import com.thoughtworks.xstream.converters.basic.LongConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.renlalix.app.hoist.bean.AttentionUser;
import com.renlalix.app.hoist.bean.Comment;
import com.renlalix.app.hoist.bean.CommentList;
import com.renlalix.app.hoist.bean.FansList;
import com.renlalix.app.hoist.bean.PraiseList;
import com.renlalix.app.hoist.bean.RecordList;
import com.renlalix.app.hoist.bean.ShowUser;
import com.renlalix.app.hoist.bean.Sign;
import com.renlalix.app.hoist.bean.SignList;
import com.renlalix.app.hoist.bean.SignRecordBean;
import com.renlalix.app.hoist.ui.car.bean.BidList;
import com.renlalix.app.hoist.ui.car.bean.BidListBean;
import com.renlalix.app.home.bean.LeaseBean;
import com.renlalix.app.home.bean.LeaseBeanList;
import com.renlalix.app.home.bean.RepplyBean;
import com.renlalix.app.home.bean.RepplyBeanList;
import com.renlalix.app.home.bean.Submit;
import com.renlalix.app.home.bean.SubmitList;
import com.renlalix.app.home.bean.WantRentBean;
import com.renlalix.app.home.bean.WantRentBeanList;
import com.renlalix.app.widget.Gson.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 集web服务解析为一体的工具类
 */
public class XmlUtils {
	// 声明变量
	protected static String paren_obj;
	/**
	 * Holds the raw "subjectList" array text that JsontoSubmit reads before parsing it as an
	 * array; like the other static Strings here it is class-wide and overwritten on every call.
	 */
	protected static String subjectList;
	protected static String l_interval;
	protected static String l_subTotal;
	protected static String l_upNum;
	protected static String l_createTime;
	protected static String l_content;
	protected static String l_levelNum;
	protected static String l_userId;
	/**
	 * The l_ fields take one comment's values in JsonToComment, including values from its nested
	 * subjectState, userVo and integral objects; each pass of the loop overwrites them.
	 */
	protected static String l_id;
	protected static String l_alias;
	protected static String l_picList;
	protected static String l_minintegral;
	protected static String l_maxintegral;
	protected static String l_pic;
	protected static String l_types;
	protected static String l_title;
	protected static String l_subjectState;
	protected static String l_userVo;
	protected static String l_replyVo;
	protected static String l_ishot;
	protected static String l_isup;
	protected static String l_headPic;
	protected static String l_sex;
	protected static String l_in_id;
	protected static String l_integral;
	/**
	 * The a_ fields take one followed user's values in JsonToAttention and are overwritten for
	 * each array element.
	 */
	protected static String a_alias;
	protected static String a_headPic;
	protected static String a_sex;
	protected static String a_userId;
	protected static String a_levelNum;
	protected static String a_createTime;
	protected static String a_attention;
	protected static String a_id;
	/**
	 * 临时封装：回复信息
	 */
	protected static String re_viewContent;
	protected static String re_headPic;
	protected static String re_alias;
	/**
	 * 用户关注
	 */
	protected static String attr;
	/**
	 * a_attr holds the "attributes" object as text, which JsonToAttention parses again as its own
	 * object to read picpath and total.
	 */
	protected static String a_attr;
	protected static String a_userName;
	protected static String a_total;
	protected static String a_objstr;
	protected static String a_msg;
	protected static String a_picpath;
	/**
	 * 用户点赞
	 */
	protected static String s_attr;
	/**
	 * The s_ fields, together with s_attr above, carry the response parts and the current user's
	 * values while JsontoBean1 walks its list; each element overwrites them.
	 */
	protected static String s_userName;
	protected static String s_total;
	protected static String s_objstr;
	protected static String s_msg;
	protected static String s_headPic;
	protected static String s_sex;
	protected static String s_levelNum;
	protected static String s_subjectId;
	protected static String s_createTime;
	protected static String s_userId;
	protected static String s_attention;
	protected static String s_id;
	protected static String s_alias;
	/**
	 * 签到 显示当前用户
	 */
	protected static String q_alias;
	/**
	 * JsonToSign fills the q_ fields: q_list with the array text, and the others from each list
	 * element and from its nested "user" object.
	 */
	protected static String q_headPic;
	protected static String q_userId;
	protected static String q_gender;
	protected static String q_ranking;
	protected static String q_continuousSignDays;
	protected static String q_use;
	protected static String q_attributes;
	protected static String q_list;

	/**
	 * JsonToRecord writes the r_list, r_monthStr, r_totalScore and r_signs fields once per month
	 * element and r_actionName, r_createTimeStr and r_integral once per sign inside that month.
	 */
	protected static String r_list;
	protected static String r_monthStr;
	protected static String r_createTimeStr;
	protected static String r_integral;
	protected static String r_actionName;
	protected static String r_signs;
	protected static String r_totalScore;
	
	protected static String interval;
	protected static String hot;
	protected static String hots;
	protected static String a_attentionId;
	protected static String objstr;
	protected static String pic;
	protected static String createTime;
	protected static String picpath;
	protected static String upNumber;
	protected static String title;
	protected static String subjectId;
	protected static String status;
	protected static String userId;
	protected static String notice;
	protected static String viewCount;
	protected static String msg;
	protected static String type1;
	/**
	 * ll_result holds the "list" array text read by JsontoSubmit1 before it is parsed as an array.
	 */
	private static String ll_result;
	private static String sub_pic1;
	private static String sub_title1;
	private static String sub_hot1;
	private static String sub_hots1;
	private static String sub_subjectId1;
	private static String sub_upNumber1;
	private static String sub_viewCount1;
	protected static String hr_companyName;
	protected static String hr_jobs;
	protected static String hr_regionName;
	protected static String hr_minPrice;
	protected static String hr_ptypeName;
	protected static String hr_tonsMax;
	protected static String hr_listId;
	private static String subjectList1;
	protected static String recruitList;
	
	/**
	 * The sub_ fields hold one subject's values in JsontoSubmit between reading them and copying
	 * them into a Submit.
	 */
	protected static String sub_pic;
	protected static String sub_title;
	protected static String sub_hot;
	protected static String sub_hots;
	protected static String sub_subjectId;
	protected static String sub_upNumber;
	protected static String sub_viewCount;
	protected static String wrList;
	protected static String wr_areaName;
	protected static String wr_cityName;
	protected static String wr_rentalType;
	protected static String wr_duration;
	protected static String wr_distanceStr;
	protected static String wr_entryDate;
	protected static String wr_typeName;
	protected static String wr_tonnage;
	protected static String wr_customRentalAmountName;
	protected static String wr_listId;
	protected static String replyNumber;
	/**
	 * Log tag passed to every TLog.log call in this class, taken from the simple class name.
	 */
	private static final String TAG = XmlUtils.class.getSimpleName();
	/**
	 * r_result holds the "result" array text for JsontoHomeRecruit; the r_ fields after the w_
	 * group take each recruit element's values in turn.
	 */
	private static String r_result;
	/**
	 * The w_ fields hold one element's values at a time while JsontoHomeRent walks its "result"
	 * array.
	 */
	private static String w_provinceName;
	private static String w_areaName;
	private static String w_distanceStr;
	private static String w_duration;
	private static String w_entryDate;
	private static String w_interval;
	private static String w_id;
	private static String w_typeName;
	private static String w_tonnage;
	private static String w_rentalType;
	private static String w_customRentalAmountName;
	private static String w_result;
	private static String w_cityName;
	private static String r_reftime;
	private static String r_regionName;
	private static String r_id;
	private static String r_jobs;
	private static String r_companyName;
	private static String r_ptypeName;
	private static String r_minPrice;
	private static String r_tonsMin;
	private static String r_tonsMax;
	private static String r_viewNum;
	private static String r_distance;
	private static String r_brandName;
	/**
	 * The sb_ fields are written by JsontoBidList: sb_equipmentList with the array text and the
	 * rest from each element.
	 */
	private static String sb_id;
	private static String sb_bidstatus;
	private static String sb_brandId;
	private static String sb_factoryOut;
	private static String sb_licensePlate;
	private static String sb_number;
	private static String sb_paifan;
	private static String sb_ptype;
	private static String sb_regionName;
	private static String sb_startPrice;
	private static String sb_thumbImg;
	private static String sb_tons;
	private static String sb_viewnum;
	private static String sb_brandName;
	private static String sb_ptypeName;
	private static String sb_equipmentList;

	/*
	 * 解析 subjectList 为 Submit 列表
	 */
	public static <T> T JsontoSubmit(Class<T> cls, InputStream is) {
		T entity = null;
		try {
			// 创建内存流
			ByteArrayOutputStream byos = new ByteArrayOutputStream();
			// 将is写入内存
			int len = -1;
			// read() returns one byte as 0 to 255, or -1 at end of stream, so this loop copies
			// every byte until the end; the call only returns once the stream ends.
			// byos.toString() then decodes the bytes with the platform default charset.
			while ((len = is.read()) != -1) {
				byos.write(len);
			}
			// 读取JSon字符串
			String json = byos.toString();
			// 创建JSONObject对象
			JSONObject jsonObject = new JSONObject(json);
			// 读取数组字段
			subjectList = jsonObject.getString("subjectList"); 
			// 创建ResultList对象
			SubmitList submitList = new SubmitList(); 
			// 创建ResultBean对象集合
			List<Submit> subJsons = new ArrayList<Submit>();
			// 创建JSonAr对象
			JSONArray jsAr = new JSONArray(subjectList);
			// for循环解析数组
			for (int i = 0; i < jsAr.length(); i++) {
				// getJSONObject throws when an element is not an object, which aborts the whole
				// parse and leads to a null result.
				JSONObject subject_array = jsAr.getJSONObject(i); //用数组储存的对象数据

				// getString throws JSONException when a key is missing, so each of these seven
				// keys must be present in every element or nothing is returned.
				sub_pic = subject_array.getString("pic");
				sub_title = subject_array.getString("title");
				sub_hot = subject_array.getString("hot");
				sub_hots = subject_array.getString("hots");
				sub_subjectId  = subject_array.getString("subjectId");
				sub_upNumber = subject_array.getString("upNumber");
				sub_viewCount = subject_array.getString("viewCount");


				Submit sub = new Submit();
				sub.setHot(sub_hot);
				sub.setHots(sub_hots);
				sub.setPic(sub_pic);
				sub.setSub_subjectId(sub_subjectId);
				sub.setTitle(sub_title);
				// Integer.valueOf needs a plain decimal integer: "15" gives 15, while "15.0"
				// throws NumberFormatException, which the catch below turns into a null result for
				// the whole call.
				sub.setUpNumber(Integer.valueOf(sub_upNumber));
				sub.setViewCount(Integer.valueOf(sub_viewCount));


				subJsons.add(sub);
				// setList runs on every pass with the same list object, so the wrapper ends up
				// holding all items; with an empty array it is never called and the wrapper keeps
				// whatever list its constructor left.
				submitList.setList(subJsons);
			}
			
			//解析到字符串
			Gson gson = new Gson();
			// Gson serializes the wrapper to JSON text so that JsonUtil.fromJson can map it onto
			// cls.
			String str = gson.toJson(submitList).toString();
			
			//判断json中是否有值！
			if (StringUtils.isEmpty(json)) {
				str = str.replace(",\"subjectList\":\"\"", "");
			}
			entity = JsonUtil.fromJson(str, cls);

		} catch (Exception e) {
			// Catches every Exception, whether from reading, org.json or number parsing; only the
			// message is logged and entity stays null.
			TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
		} finally {
			// 关流
			if (is != null) {
				// Closing happens in finally, so the caller's stream is closed whether parsing
				// succeeded or not; callers must not read it afterwards.
				try {
					is.close();
				} catch (IOException e) {

					TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
				}
			}
		}
		return entity;
	}
	
	/**
	 * jsonxml解析--供求出租
	 */
	public static <T> T JsontoSubmit1(Class<T> cls, InputStream is) {
		T entity = null;
		try {
			// 创建内存流
			ByteArrayOutputStream byos = new ByteArrayOutputStream();
			// 将is写入内存
			int len = -1;
			while ((len = is.read()) != -1) {
				byos.write(len);
			}
			 //ResultList对象
			LeaseBeanList leaseList = new LeaseBeanList();
			// 创建ResultBean对象集合
			List<LeaseBean> leaseBeans = new ArrayList<LeaseBean>(); 
			
			// 读取JSon字符串
			String json = byos.toString();
			// 创建JSONObject对象
			JSONObject jsonObject = new JSONObject(json);
			// 读取数组字段
			ll_result = jsonObject.getString("list"); 

			
			// 创建JSonAr对象
			JSONArray jsAr = new JSONArray(ll_result);
			// for循环解析数组
			for (int i = 0; i < jsAr.length(); i++) {
				// The bean's createTime is filled from the element's "refInterval" key and its
				// lease id from "id"; brand, distancegl, ptype and tonsName are also required,
				// otherwise getString throws and the method returns null.
				JSONObject json_result  = jsAr.getJSONObject(i); //用数组储存的对象数据
				LeaseBean ls = new LeaseBean();		
				ls.setCreateTime(json_result.getString("refInterval"));	
				ls.setBrand(json_result.getString("brand"));
				ls.setDistancegl(json_result.getString("distancegl"));
				ls.setLeaseId(json_result.getString("id"));
				
				// isNull is true both for a missing key and for a JSON null, so regionName and pic
				// are optional; when absent their setters are not called and the bean keeps its
				// default values.
				if(!json_result.isNull("regionName")){
					ls.setRegionName(json_result.getString("regionName"));
					}
				if(!json_result.isNull("pic")){
					ls.setPic(json_result.getString("pic"));
					}
				
				ls.setPtype(json_result.getString("ptype"));
				ls.setTonsName(json_result.getString("tonsName"));
				
			
				leaseBeans.add(ls);
				// As in JsontoSubmit, an empty array leaves setList uncalled, so the wrapper's
				// list stays at its constructor default.
				leaseList.setList(leaseBeans);
			}
				
			//解析到字符串
			Gson gson = new Gson();
			String str = gson.toJson(leaseList).toString();
			
			//判断json中是否有值！
			if (StringUtils.isEmpty(json)) {
				str = str.replace(",\"list\":\"\"", "");
			}
			// Conversion into cls goes through the Gson text of leaseList, not through the
			// response text itself.
			entity = JsonUtil.fromJson(str, cls);

		} catch (Exception e) {
			TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
		} finally {
			// 关流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
				}
			}
		}
		return entity;
	}
	
	
	/**
	 * 首页[我要出租]转换
	 */
	
	public static <T> T JsontoHomeRent(Class<T> cls, InputStream is) {
		T entity = null;
		try {
			// 创建内存流
			ByteArrayOutputStream byos = new ByteArrayOutputStream();
			// 将is写入内存
			int len = -1;
			while ((len = is.read()) != -1) {
				byos.write(len);
			}
			 //ResultList对象
			WantRentBeanList wantRentList = new WantRentBeanList();
			// 创建ResultBean对象集合
			List<WantRentBean> wantRentBeans = new ArrayList<WantRentBean>(); 
			
			// 读取JSon字符串
			String json = byos.toString();
			// 创建JSONObject对象
			JSONObject jsonObject = new JSONObject(json);
			// 读取数组字段
			w_result  = jsonObject.getString("result"); 

			
			// 创建JSonAr对象
			JSONArray jsAr = new JSONArray(w_result);
			// for循环解析数组
			for (int i = 0; i < jsAr.length(); i++) {
				JSONObject json_result  = jsAr.getJSONObject(i); //用数组储存的对象数据
				 // Every key read here except customRentalAmountName is required; a missing one
				 // throws and aborts the whole call.
				 w_areaName = json_result.getString("areaName");
				 w_cityName = json_result.getString("cityName");
				 w_provinceName = json_result.getString("provinceName");
				 w_distanceStr = json_result.getString("distanceStr");
				 w_duration = json_result.getString("duration");
				 w_entryDate = json_result.getString("entryDate");
				 w_interval = json_result.getString("interval");
				 w_id = json_result.getString("id");
				 w_typeName = json_result.getString("typeName");
				 w_rentalType = json_result.getString("rentalType");
				 // Reset to empty for each element so the previous element's value never carries
				 // over; it is replaced only when rentalType is exactly "1" and the key is
				 // non-null. Example: rentalType "2" gives "", while rentalType "1" with
				 // customRentalAmountName "x" gives "x".
				 w_customRentalAmountName = "";
				 if(w_rentalType.equals("1")){
					 if(!json_result.isNull("customRentalAmountName")){
						 w_customRentalAmountName = json_result.getString("customRentalAmountName");
					}
					}
				 
				 w_tonnage = json_result.getString("tonnage");
				 
				// The name values go into the Code setters (provinceName to setProvinceCode,
				// cityName to setCityCode, areaName to setAreaCode), entryDate into setEntryTime,
				// distanceStr into setDistance and interval into setReftime.
				WantRentBean wrb = new WantRentBean();
				wrb.setListId(w_id);
				wrb.setProvinceCode(w_provinceName);
				wrb.setCustomRentalAmountName(w_customRentalAmountName);
				wrb.setCityCode(w_cityName);
				wrb.setAreaCode(w_areaName);
				wrb.setTypeName(w_typeName);
				wrb.setTonnage(w_tonnage);
				wrb.setDuration(w_duration);
				wrb.setEntryTime(w_entryDate);
				wrb.setDistance(w_distanceStr);
				wrb.setRentType(w_rentalType);
				wrb.setReftime(w_interval);
				
			
				wantRentBeans.add(wrb);
				// With an empty "result" array this is never reached, so the wrapper's list stays
				// at its constructor default.
				wantRentList.setList(wantRentBeans);
			}
				
			//解析到字符串
			Gson gson = new Gson();
			String str = gson.toJson(wantRentList).toString();
			
			//判断json中是否有值！
			if (StringUtils.isEmpty(json)) {
				str = str.replace(",\"result\":\"\"", "");
			}
			entity = JsonUtil.fromJson(str, cls);

		} catch (Exception e) {
			TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
		} finally {
			// 关流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
				}
			}
		}
		return entity;
	}	
	
	/**
	 * 首页[我要招工]转换
	 */
	
	public static <T> T JsontoHomeRecruit(Class<T> cls, InputStream is) {
		T entity = null;
		try {
			// 创建内存流
			ByteArrayOutputStream byos = new ByteArrayOutputStream();
			// 将is写入内存
			int len = -1;
			while ((len = is.read()) != -1) {
				byos.write(len);
			}
			 //ResultList对象
			RepplyBeanList repplyBeanList = new RepplyBeanList();
			// 创建ResultBean对象集合
			List<RepplyBean> rebeans = new ArrayList<RepplyBean>(); 
			
			// 读取JSon字符串
			String json = byos.toString();
			// 创建JSONObject对象
			JSONObject jsonObject = new JSONObject(json);
			// 读取数组字段
			r_result  = jsonObject.getString("result"); 

			
			// 创建JSonAr对象
			JSONArray jsAr = new JSONArray(r_result);
			// for循环解析数组
			for (int i = 0; i < jsAr.length(); i++) {
				JSONObject json_result  = jsAr.getJSONObject(i); //用数组储存的对象数据
			
				// brandName is read before the optional fields and throws if absent, ending the
				// call with null.
				r_brandName = json_result.getString("brandName");
				
				// companyName and distance are optional. They are reset for every item, so a
				// null value leaves them unset rather than carrying over an earlier value.
				r_companyName = null;
				r_distance = null;
				if(!json_result.isNull("companyName")){
					r_companyName = json_result.getString("companyName");
					}
				
				
				r_id = json_result.getString("id");
				r_jobs = json_result.getString("jobs");
				
				if(!json_result.isNull("distance")){
					r_distance = json_result.getString("distance");
				}
				// minPrice, ptypeName, reftime and regionName stay strings, while tonsMax, tonsMin
				// and viewNum are converted below and must be plain integers, e.g. tonsMax "25"
				// becomes 25.
				r_minPrice = json_result.getString("minPrice");
				r_ptypeName = json_result.getString("ptypeName");
				r_reftime = json_result.getString("reftime");
				r_regionName = json_result.getString("regionName");
				
				r_tonsMax = json_result.getString("tonsMax");
				r_tonsMin  = json_result.getString("tonsMin");
				r_viewNum = json_result.getString("viewNum");
	
				
				
				RepplyBean rbn = new RepplyBean();
				rbn.setBrandName(r_brandName);
				rbn.setCompanyName(r_companyName);
				rbn.setListId(r_id);
				rbn.setJobs(r_jobs);
				rbn.setMinPrice(r_minPrice);
				rbn.setPtypeName(r_ptypeName);
				rbn.setRegionName(r_regionName);
				rbn.setReftime(r_reftime);
				
				
				// Distance is only set when present. Integer.parseInt throws if it is not an
				// integer. That aborts the whole parse and the method returns null.
				if(r_distance != null){
					rbn.setDistance(Integer.parseInt(r_distance));
				}
				// Each Integer.valueOf throws on text such as "25t", which sends control to the
				// catch and discards every item already built, so the caller gets null rather than
				// a partial list.
				rbn.setTonsMax(Integer.valueOf(r_tonsMax));
				rbn.setTonsMin(Integer.valueOf(r_tonsMin));
				rbn.setViewNum(Integer.valueOf(r_viewNum));
			
				rebeans.add(rbn);
				repplyBeanList.setList(rebeans);
			}
				
			//解析到字符串
			Gson gson = new Gson();
			String str = gson.toJson(repplyBeanList).toString();
			
			//判断json中是否有值！
			if (StringUtils.isEmpty(json)) {
				str = str.replace(",\"result\":\"\"", "");
			}
			entity = JsonUtil.fromJson(str, cls);

		} catch (Exception e) {
			TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
		} finally {
			// 关流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
				}
			}
		}
		return entity;
	}	
	
	//用户--我的点赞
	public static <T> T JsontoBean1(Class<T> cls, InputStream is) {
		T entity = null;
		try {
			// 创建内存流
			ByteArrayOutputStream byos = new ByteArrayOutputStream();
			// 将is写入内存
			int len = -1;
			while ((len = is.read()) != -1) {
				byos.write(len);
			}
			// 读取JSon字符串
			String json = byos.toString();
			// 创建JSONObject对象
			JSONObject jsonObject = new JSONObject(json);
			 // The comparison is against the string "true", so any other value skips all further
			 // parsing and leaves entity null.
			 String success = jsonObject.getString("success"); 
	
			if(success.equals("true")){
				// attributes is read as text and parsed again as its own object so that its total
				// can be read.
				s_attr = jsonObject.getString("attributes");
				// get接收列表数据
				JSONObject pick_array = new JSONObject(s_attr);
				s_total = pick_array.getString("total");
				s_msg = jsonObject.getString("msg");
				s_objstr = jsonObject.getString("obj");

				// 创建ResultList对象
				PraiseList pl = new PraiseList(); 
						// 创建ResultBean对象集合
				List<ShowUser> shUser = new ArrayList<ShowUser>();
				// 创建JSonAr对象
				JSONArray jsAr = new JSONArray(s_objstr);
				// for循环解析数组
				for (int i = 0; i < jsAr.length(); i++) {
					// Each element needs all nine keys read below; sex, levelNum and userId must
					// be integers for Integer.valueOf, e.g. sex "1" becomes 1, while "male" aborts
					// the call.
					JSONObject pick_result  = jsAr.getJSONObject(i); //用数组储存的对象数据

					s_alias = pick_result.getString("alias");
					s_sex = pick_result.getString("sex");
					s_headPic = pick_result.getString("headPic");
					s_levelNum = pick_result.getString("levelNum");
					s_subjectId = pick_result.getString("subjectId");
					s_createTime = pick_result.getString("createTime");
					s_userId = pick_result.getString("userId");
					s_attention = pick_result.getString("attention");
					s_id = pick_result.getString("id");

					ShowUser show = new ShowUser();
					show.setAlias(s_alias);
					show.setSex(Integer.valueOf(s_sex));
					show.setHeadPic(s_headPic);
					show.setLevelNum(Integer.valueOf(s_levelNum));
					show.setSubjectId(s_subjectId);
					show.setCreateTime(s_createTime);
					show.setUserId(Integer.valueOf(s_userId));
					show.setAttention(s_attention);

					shUser.add(show);
					pl.setObj(shUser);
				}
				PraiseList.attributes attr = new PraiseList.attributes(); 
				attr.total=Integer.valueOf(s_total);
				pl.setMsg(s_msg);
				pl.setSuccess(true);
				

				//解析到字符串
				Gson gson = new Gson();
				String str = gson.toJson(pl).toString();
				
				if (StringUtils.isEmpty(s_objstr)) {
					json = json.replace(",\"obj\":\"\"", "");
				}
				entity = JsonUtil.fromJson(json, cls);
			}
			} catch (Exception e) {
			TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
		} finally {
			// 关流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
				}
			}
		}
		return entity;
	}
	
    /**
     * 我的关注
     * 
     * @param cls
     * @param is
     * @return
     */
    public static <T> T JsonToAttention(Class<T> cls, InputStream is) {
            T entity = null;
            try {
                    // 创建内存流
                    ByteArrayOutputStream byos = new ByteArrayOutputStream();
                    // 将is写入内存
                    int len = -1;
                    while ((len = is.read()) != -1) {
                            byos.write(len);
                    }
                    // 读取JSon字符串
                    String json = byos.toString();
                    // 创建JSONObject对象
                    JSONObject jsonObject = new JSONObject(json);
                    String success = jsonObject.getString("success"); 
                    
                    if(success.equals("true")){
                            a_attr = jsonObject.getString("attributes");
                            // get接收列表数据
                            JSONObject pick_array = new JSONObject(a_attr);
                            // Both keys must exist inside attributes, otherwise getString throws
                            // and the method returns null.
                            a_picpath = pick_array.getString("picpath");
                            a_total = pick_array.getString("total");

                            a_msg = jsonObject.getString("msg");
                            a_objstr = jsonObject.getString("obj");

                            // 创建ResultList对象的封装类
                            FansList fl = new FansList(); 
                                    // 创建ResultBean对象集合
                            List<AttentionUser> aUser = new ArrayList<AttentionUser>();
                            // 创建JSonAr对象
                            JSONArray jsAr = new JSONArray(a_objstr);
                            // for循环解析数组
                            for (int i = 0; i < jsAr.length(); i++) {
                                    JSONObject pick_result  = jsAr.getJSONObject(i); //用数组储存的对象数据

                                    a_alias = pick_result.getString("alias");
                                    a_sex = pick_result.getString("sex");
                                    a_headPic = pick_result.getString("headPic");
                                    a_levelNum = pick_result.getString("levelNum");
                                    // attentionId and userId stay strings while sex, levelNum and
                                    // id are converted with Integer.valueOf; an id of "7" becomes
                                    // 7, and a non-integer aborts the call.
                                    a_attentionId = pick_result.getString("attentionId");
                                    a_createTime = pick_result.getString("createTime");
                                    a_userId = pick_result.getString("userId");
                                    a_attention = pick_result.getString("attention");
                                    a_id = pick_result.getString("id");


                                    AttentionUser att_user = new AttentionUser();
                                    att_user.setAlias(a_alias);
                                    att_user.setSex(Integer.valueOf(a_sex));
                                    att_user.setHeadPic(a_headPic);
                                    att_user.setLevelNum(Integer.valueOf(a_levelNum));
                                    att_user.setAttentionId(a_attentionId);
                                    att_user.setCreateTime(a_createTime);
                                    att_user.setUserId(a_userId);
                                    att_user.setAttention(a_attention);
                                  
                                    att_user.setId(Integer.valueOf(a_id));
                                    

                                    aUser.add(att_user);
                                    fl.setObj(aUser);
                            }
                        
                            fl.setMsg(a_msg);
                            // success is set to true directly, since this branch only runs when
                            // the response carried "true".
                            fl.setSuccess(true);



                            //解析到字符串
                            Gson gson = new Gson();
                            String str = gson.toJson(fl).toString();
                            //判断json中是否有值！
                            if (StringUtils.isEmpty(a_objstr)) {
                            json.replace(",\"obj\":\"\"", "");
                            }
                            entity = JsonUtil.fromJson(str, cls);
        }

    } catch (Exception e) {
            TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
    } finally {
            // 关流
            if (is != null) {
                    try {
                            is.close();
                    } catch (IOException e) {

                            TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
                    }
            }
    }
    return entity;
}
    
    

    // 定义getString("**")的元素值(-----评论)
    public static <T> T JsonToComment(Class<T> cls, InputStream is) {
            T entity = null;
            try {
                    // 创建内存流
                    ByteArrayOutputStream byos = new ByteArrayOutputStream();
                    // 将is写入内存
                    int len = -1;
                    while ((len = is.read()) != -1) {
                            byos.write(len);
                    }
                    // 读取JSon字符串
                    String json = byos.toString();
                    // 创建JSONObject对象
                    JSONObject jsonObject = new JSONObject(json);
                    String success = jsonObject.getString("success"); 
                    
                

                    if(success.equals("true")){
                            paren_obj = jsonObject.getString("obj");
                            CommentList co_list = new CommentList();
                            // 创建ResultBean对象集合
                            List<Comment> commnu = new ArrayList<Comment>();

                            // 创建JSonAr对象
                            JSONArray jsAr = new JSONArray(paren_obj);
                            // for循环解析数组
                            for (int i = 0; i < jsAr.length(); i++) {

                                    JSONObject comment_array = jsAr.getJSONObject(i); // 用数组储存的对象数据
                                    l_content = comment_array.getString("content");
                                    l_createTime = comment_array.getString("createTime");
                                    l_id = comment_array.getString("id");
                                    l_userId = comment_array.getString("userId");
                                    l_interval = comment_array.getString("interval");
                                    l_picList = comment_array.getString("picList");
                                    // subjectState is read as text and parsed again so its own
                                    // keys can be read; userVo and integral are handled the same
                                    // way below.
                                    l_subjectState = comment_array.getString("subjectState");

                                    // 创建获取子状态的JSONObject对象
                                    JSONObject json_sub = new JSONObject(l_subjectState);
                                    l_ishot = json_sub.getString("ishot");
                                    l_isup = json_sub.getString("isup");
                                    l_replyVo = json_sub.getString("replyVo");

                                    // replyVo must be a JSON array, and each reply in it must
                                    // carry alias, headPic and viewContent, or the whole call
                                    // fails.
                                    JSONArray jsAr2 = new JSONArray(l_replyVo);
                                    for (int j = 0; j < jsAr2.length(); j++) {
                                            JSONObject json_reply = jsAr2.getJSONObject(j); // 用数组储存的对象数据
                                            re_alias = json_reply.getString("alias");
                                            re_headPic = json_reply.getString("headPic");
                                            re_viewContent = json_reply.getString("viewContent");

                                    }

                                    // subTotal, upNum and userVo must also be present in
                                    // subjectState.
                                    l_subTotal = json_sub.getString("subTotal");
                                    l_upNum = json_sub.getString("upNum");
                                    l_userVo = json_sub.getString("userVo");

                                    // 创建获取userinfo的JSONObject对象
                                    JSONObject json_user = new JSONObject(l_userVo);
                                    l_alias = json_user.getString("alias");
                                    l_headPic = json_user.getString("headPic");
                                    l_levelNum = json_user.getString("levelNum");
                                    l_sex = json_user.getString("sex");
                                    // integral must hold id, maxintegral, minintegral, pic, title
                                    // and types; its id is converted for setIntegralId, e.g. "3"
                                    // becomes 3.
                                    l_integral = json_user.getString("integral");

                                    // 创建JSONObject对象来接收用户积分
                                    JSONObject json_integarl = new JSONObject(l_integral);
                                    l_in_id = json_integarl.getString("id");
                                    l_maxintegral = json_integarl.getString("maxintegral");
                                    l_minintegral = json_integarl.getString("minintegral");
                                    l_pic = json_integarl.getString("pic");
                                    l_title = json_integarl.getString("title");
                                    l_types = json_integarl.getString("types");

                                    // The Comment takes the reply id from the element's "id", the
                                    // user's alias, headPic and sex from userVo, the integral id
                                    // and title, and the isup, upNum, subTotal, content and
                                    // createTime values.
                                    Comment comnt = new Comment();

                                    comnt.setIsup(l_isup);
                                    comnt.setReplyId(l_id);
                                    comnt.setUserId(l_userId);
                                    comnt.setSubTotal(l_subTotal);
                                    comnt.setHeadPic(l_headPic);
                                    comnt.setAlias(l_alias);

                                    comnt.setSex(Integer.valueOf(l_sex));


                                    comnt.setIntegralId(Integer.valueOf(l_in_id));
                                    comnt.setTitle(l_title);
                                    comnt.setCreateTime(l_createTime);
                                    comnt.setContent(l_content);
                                    comnt.setUpNum(l_upNum);
                                    comnt.setSubTotal(l_subTotal);

                                    commnu.add(comnt);
                                    co_list.setObj(commnu);
                            }
                            co_list.setSuccess(true);
                            

                            //解析到字符串
                            Gson gson = new Gson();
                            String str = gson.toJson(co_list).toString();
                            //判断json中是否有值！
                            if (StringUtils.isEmpty(a_objstr)) {
                                    json = json.replace(",\"obj\":\"\"", "");
                            }
                            entity = JsonUtil.fromJson(json, cls);

                    }

            } catch (Exception e) {
                    TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
            } finally {
                    // 关流
                    if (is != null) {
                            try {
                                    is.close();
                            } catch (IOException e) {

                                    TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
                            }
                    }
            }
            return entity;
    }

    // 签到
    public static <T> T JsonToSign(Class<T> cls, InputStream is) {
            T entity = null;
            try {
                    // 创建内存流
                    ByteArrayOutputStream byos = new ByteArrayOutputStream();
                    // 将is写入内存
                    int len = -1;
                    while ((len = is.read()) != -1) {
                            byos.write(len);
                    }
                    // 读取JSon字符串
                    String json = byos.toString();

                    // 创建JSONObject对象
                    JSONObject jsonObject = new JSONObject(json);
                    // 读取数组字段
                    q_list = jsonObject.getString("list");
                    SignList signli = new SignList();
                    // 创建ResultBean对象集合
                    List<Sign> q_users = new ArrayList<Sign>();

                    // 创建JSonAr对象
                    JSONArray jsAr = new JSONArray(q_list);
                    // for循环解析数组
                    for (int i = 0; i < jsAr.length(); i++) {
                            JSONObject sign_array = jsAr.getJSONObject(i); // 用数组储存的对象数据
                            q_ranking = sign_array.getString("ranking");
                            q_continuousSignDays = sign_array.getString("continuousSignDays");
                            // user is read as text and parsed again; its "id" becomes the Sign's
                            // userId and its "sex" the Sign's sex, both kept as strings, as are
                            // ranking and continuousSignDays.
                            q_use = sign_array.getString("user");

                            // 创建获取的JSONObject对象
                            JSONObject json_use = new JSONObject(q_use);
                            q_alias = json_use.getString("alias");
                            q_headPic = json_use.getString("headPic");
                            q_userId = json_use.getString("id");
                            q_gender = json_use.getString("sex");

                            Sign s_user = new Sign();
                            s_user.setAlias(q_alias);
                            s_user.setContinuousSignDays(q_continuousSignDays);
                            s_user.setHeadPic(q_headPic);
                            s_user.setUserId(q_userId);
                            s_user.setRanking(q_ranking);
                            s_user.setSex(q_gender);

                            q_users.add(s_user);
                            // An empty "list" array leaves setList uncalled, so the wrapper's list
                            // stays at its constructor default.
                            signli.setList(q_users);

                    }

                    // 解析到字符串
                    Gson gson = new Gson();
                    String str = gson.toJson(signli).toString();
                    // 判断json中是否有值！
                    if (StringUtils.isEmpty(json)) {
                            str = str.replace(",\"list\":\"\"", "");
                    }
                    entity = JsonUtil.fromJson(str, cls);


            } catch (Exception e) {
                    TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
            } finally {
                    // 关流
                    if (is != null) {
                            try {
                                    is.close();
                            } catch (IOException e) {

                                    TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
                            }
                    }
            }
            return entity;
    }

    /**
     * 签到：历史记录
     * 
     * @param cls
     * @param is
     * @return
     */
    public static <T> T JsonToRecord(Class<T> cls, InputStream is) {
            T entity = null;
            try {
                    // 创建内存流
                    ByteArrayOutputStream byos = new ByteArrayOutputStream();
                    // 将is写入内存
                    int len = -1;
                    while ((len = is.read()) != -1) {
                            byos.write(len);
                    }
                    // 读取JSon字符串
                    String json = byos.toString();
                    // 创建JSONObject对象
                    JSONObject jsonObject = new JSONObject(json);
                    // 读取数组字段
                    r_list = jsonObject.getString("list");
                                   
                    RecordList signav = new RecordList();
                    // 创建ResultBean对象集合
                    List<SignRecordBean> sign_av = new ArrayList<SignRecordBean>();

                    // 创建JSonAr对象
                    JSONArray jsAr = new JSONArray(r_list);
                    // for循环解析数组
                    for (int i = 0; i < jsAr.length(); i++) {
                            JSONObject sign_array = jsAr.getJSONObject(i); // 用数组储存的对象数据
                            r_monthStr = sign_array.getString("monthStr");
                            r_totalScore = sign_array.getString("totalScore");
                            r_signs = sign_array.getString("signs");
                            
                            JSONArray rs_signs = new JSONArray(r_signs);
                            // A fresh list and bean are created for each month, so signs never mix
                            // between months.
                            List<Map<String, String>> remind_info = new ArrayList<Map<String, String>>();
                            
                            
                            SignRecordBean sign_re = new SignRecordBean();
                            
                            for(int j = 0;j<rs_signs.length();j++){
                                            // Each map gets exactly three string keys; integral
                                            // stays text, e.g. "5", rather than a number.
                                            Map<String, String> map = new HashMap<String, String>();//map对象--》单个对象！
                                            
                                            JSONObject version_obj = rs_signs.getJSONObject(j);
                                            r_actionName = version_obj.getString("actionName");
                                            r_createTimeStr= version_obj.getString("createTimeStr");
                                            r_integral = version_obj.getString("integral");
                                            
                                            map.put("actionName", r_actionName);
                                            map.put("createTimeStr", r_createTimeStr);
                                            map.put("integral", r_integral);
                                            
                                            remind_info.add(map);
                                            // setData is called inside the loop, so a month whose
                                            // signs array is empty never has its data set.
                                            sign_re.setData(remind_info);
                            };
                
                            
                            
                
                            // month and totalScore are stored as strings, so no number parsing can
                            // fail at this level.
                            sign_re.setMonth(r_monthStr);
                            sign_re.setTotalScore(r_totalScore);
                            
                            sign_av.add(sign_re);
                            signav.setList(sign_av);

                    }

                    //解析到字符串
                    Gson gson = new Gson();
                    String str = gson.toJson(signav).toString();
                    //判断json中是否有值！
                    if (StringUtils.isEmpty(json)) {
                    str = str.replace(",\"list\":\"\"", "");
            }
                    entity = JsonUtil.fromJson(str, cls);

            } catch (Exception e) {
                    TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
            } finally {
                    // 关流
                    if (is != null) {
                            try {
                                    is.close();
                            } catch (IOException e) {

                                    TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
                            }
                    }
            }
            return entity;
    }
    
    /**
     * 夺宝中心
     */
	public static <T> T JsontoBidList(Class<T> cls, InputStream is) {
		T entity = null;
		try {
			// 创建内存流
			ByteArrayOutputStream byos = new ByteArrayOutputStream();
			// 将is写入内存
			int len = -1;
			while ((len = is.read()) != -1) {
				byos.write(len);
			}
			// 读取JSon字符串
			String json = byos.toString();
			// 创建JSONObject对象
			JSONObject jsonObject = new JSONObject(json);
			// 读取数组字段
			sb_equipmentList = jsonObject.getString("equipmentList"); 
			// 创建ResultList对象
			BidList bidList = new BidList(); 
			// 创建ResultBean对象集合
			List<BidListBean> bidListBeans = new ArrayList<BidListBean>(); 

			// 创建JSonAr对象
			JSONArray jsAr = new JSONArray(sb_equipmentList);
			// for循环解析数组
			for (int i = 0; i < jsAr.length(); i++) {
				JSONObject json_result  = jsAr.getJSONObject(i); //用数组储存的对象数据
				sb_bidstatus = json_result.getString("bidstatus");
				sb_brandId = json_result.getString("brandId");
				sb_factoryOut = json_result.getString("factoryOut");
				sb_id = json_result.getString("id");
				sb_licensePlate  = json_result.getString("licensePlate");
				sb_number = json_result.getString("number");
				sb_paifan = json_result.getString("paifan");
				sb_ptype = json_result.getString("ptype");
				sb_regionName =json_result.getString("regionName");
				sb_startPrice = json_result.getString("startPrice");
				sb_thumbImg = json_result.getString("thumbImg");
				sb_tons = json_result.getString("tons");
				sb_viewnum  = json_result.getString("viewnum");

				sb_brandName = json_result.getString("brandName");
				sb_ptypeName  = json_result.getString("ptypeName");

				BidListBean bl = new BidListBean();

				bl.setBidstatus(sb_bidstatus);
				bl.setBrandId(sb_brandId);
				bl.setFactoryOut(sb_factoryOut);
				// The element's "id" is stored through setBid_id.
				bl.setBid_id(sb_id);
				bl.setLicensePlate(sb_licensePlate);
				bl.setNumber(sb_number);
				bl.setPaifan(sb_paifan);
				bl.setPtype(sb_ptype);
				bl.setRegionName(sb_regionName);
				bl.setStartPrice(sb_startPrice);
				bl.setThumbImg(sb_thumbImg);
				bl.setTons(sb_tons);
				bl.setViewnum(sb_viewnum);
				bl.setBrandName(sb_brandName);
				bl.setPtypeName(sb_ptypeName);
				bidListBeans.add(bl);
				bidList.setList(bidListBeans);
			}

			//解析到字符串
			Gson gson = new Gson();
			String str = gson.toJson(bidList).toString();
			
			//判断json中是否有值！
			if (StringUtils.isEmpty(json)) {
				str = str.replace(",\"equipmentList\":\"\"", "");
			}
			entity = JsonUtil.fromJson(str, cls);
		} catch (Exception e) {
			TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
		} finally {
			// 关流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
				}
			}
		}
		return entity;
	}

    /**
     * 最简单的xml解析
     * 
     * @param cls
     *            实体类类型
     * @param is
     *            服务器返回的文件流
     * @return 返回实体类类型
     */
    public static <T> T toBean(Class<T> cls, InputStream is) {
            XStream xmStream = new XStream(new DomDriver("UTF-8"));
            // setupDefaultSecurity switches XStream to its default type permissions; the two calls
            // after it add cls and the app's package so that these types can be built from the
            // XML.
            XStream.setupDefaultSecurity(xmStream);
            xmStream.allowTypes(new Class[] { cls });
            // "**" matches every class in com.renlalix.app and in its sub-packages.
            xmStream.allowTypesByWildcard(new String[] { "com.renlalix.app.**" });
            // Lets XML elements that have no matching field be skipped instead of raising an
            // error.
            xmStream.ignoreUnknownElements();

            // These converters take the place of XStream's built-in int, long, float and double
            // handling, so a malformed number becomes 0 rather than failing the whole parse.
            xmStream.registerConverter(new MyIntCoverter());
            xmStream.registerConverter(new MyLongCoverter());
            xmStream.registerConverter(new MyFloatCoverter());
            xmStream.registerConverter(new MyDoubleCoverter());

            // processAnnotations reads XStream annotations on cls, such as element aliases; it has
            // to run before fromXML for them to apply.
            xmStream.processAnnotations(cls);

            T entity = null;
            try {
                    // The cast to T is unchecked because of erasure: if the XML root maps to
                    // another allowed type, the ClassCastException appears at the caller, not
                    // here.
                    entity = (T) xmStream.fromXML(is);
            } catch (Exception e) {
                    TLog.log(TAG, "解析xml发生异常：" + e.getMessage());
            } finally {
                    if (is != null) {
                            try {
                                    is.close();
                            } catch (IOException e) {

                                    TLog.log(TAG, "关闭流出现异常：" + e.getMessage());
                            }
                    }
            }
            return entity;
    }

    /**
     * 最简单的xml解析封装为byte[]
     * 
     * @param cls
     *            实体类类型
     * @param is
     *            字节流
     * @return 返回实体类类型，字节流为null时返回null
     */
    public static <T> T toBean(Class<T> cls, byte[] is) {
            // A null array returns null before any stream is made.
            if (is == null) {
                    return null;
            }
            InputStream inputStream = new ByteArrayInputStream(is);
            // Delegates to the stream overload, which also closes the ByteArrayInputStream when
            // done.
            return toBean(cls, inputStream);
    }

    /**
     * Integer converter whose fromString falls back to 0: "42" gives 42, while "4x2" makes the
     * parent throw, the exception is swallowed and 0 is returned.
     */
    private static class MyIntCoverter extends IntConverter {
            @Override
            public Object fromString(String str) {
                    int value = 0;
                    try {
                            // The parent's result is cast to Integer and unboxed; any exception,
                            // including one from that cast, leaves value at 0.
                            value = (Integer) super.fromString(str);
                    } catch (Exception e) {
                    }
                    return value;
            }

            @Override
            public String toString(Object obj) {
                    // Writing keeps the parent's formatting unchanged; only reading is lenient.
                    return super.toString(obj);
            }
    }

    /**
     * Same fallback for long fields: "9000000000" parses to that value, anything unparsable
     * becomes 0L.
     */
    private static class MyLongCoverter extends LongConverter {
            @Override
            public Object fromString(String str) {
                    long value = 0;
                    try {
                            value = (Long) super.fromString(str);
                    } catch (Exception e) {
                    }
                    return value;
            }

            @Override
            public String toString(Object obj) {
                    return super.toString(obj);
            }
    }

    /**
     * Float fields: "1.5" gives 1.5f, while unparsable text gives 0.0f.
     */
    private static class MyFloatCoverter extends FloatConverter {
            @Override
            public Object fromString(String str) {
                    float value = 0;
                    try {
                            value = (Float) super.fromString(str);
                    } catch (Exception e) {
                    }
                    return value;
            }

            @Override
            public String toString(Object obj) {
                    return super.toString(obj);
            }
    }

    /**
     * Double fields follow the same rule, returning 0.0 when the parent cannot parse the text.
     */
    private static class MyDoubleCoverter extends DoubleConverter {
            @Override
            public Object fromString(String str) {
                    double value = 0;
                    try {
                            value = (Double) super.fromString(str);
                    } catch (Exception e) {
                    }
                    return value;
            }

            @Override
            public String toString(Object obj) {
                    return super.toString(obj);
            }
    }
    }
