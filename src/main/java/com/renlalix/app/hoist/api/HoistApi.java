/*
 * Static request builders for the app's backend. Most methods copy their arguments into a
 * JSONObject, serialize it as the single form field "param" of a RequestParams, and pass it with a
 * relative action path to one of the ApiHttpClient helpers, chosen by area: user, market, bidding,
 * favorites, lease, rent, recruit, sign-in, forum, notices and adverts. A few list calls send no
 * payload at all. No method returns a result or keeps state, so calls are independent and can be
 * made in any order; each response reaches only the AsyncHttpResponseHandler passed in. Optional
 * filters are usually added only when their string is non-empty, and a JSONException during
 * building is only printed, so the request still goes out with the keys added before the failure.
 */
package com.renlalix.app.hoist.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renlalix.app.api.ApiHttpClient;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.bean.AddSubject;
import com.renlalix.app.hoist.bean.AddSubjectPic;
import com.renlalix.app.hoist.bean.AttentionButton;
import com.renlalix.app.hoist.bean.CommentList;
import com.renlalix.app.hoist.bean.FansList;
import com.renlalix.app.hoist.bean.ForumDetail;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.bean.NoticeList;
import com.renlalix.app.hoist.bean.PraiseList;
import com.renlalix.app.hoist.bean.RecordList;
import com.renlalix.app.hoist.bean.ReplyMore;
import com.renlalix.app.hoist.bean.SignList;
import com.renlalix.app.hoist.ui.car.bean.BidIdentifyBean;
import com.renlalix.app.hoist.ui.car.bean.BidList;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistList;
import com.renlalix.app.hoist.ui.car.bean.SellAuthenBean;
import com.renlalix.app.hoist.ui.car.bean.SellBeanList;
import com.renlalix.app.hoist.ui.car.bean.SellPostImg;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyRecruitBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyRentBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyTractorBean;
import com.renlalix.app.home.bean.ApplyList;
import com.renlalix.app.home.bean.LeaseBeanList;
import com.renlalix.app.home.bean.LeasePostList;
import com.renlalix.app.home.bean.RecruitPostBeanList;
import com.renlalix.app.home.bean.RentPostBeanList;
import com.renlalix.app.home.bean.RepplyBeanList;
import com.renlalix.app.home.bean.TractorPostList;
import com.renlalix.app.home.bean.WantBuyBeanList;
import com.renlalix.app.home.bean.WantBuyPostList;
import com.renlalix.app.home.bean.WantRentBeanList;
import com.renlalix.app.reg_login.LoginBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so it needs no instance. Every method finishes as soon as
 * it has handed the request to ApiHttpClient, and its outcome arrives later through the handler
 * given as its last argument.
 */
public class HoistApi {

	/**
	 * Sends the given version under the key "version". It is the only method here that goes
	 * through ApiHttpClient.post_version; all the others use the area-specific helpers.
	 */
	public static void UpDdate(String version,AsyncHttpResponseHandler handler) {
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("version", version);
		} catch (JSONException e) {
			// A JSONException is only printed, and execution falls through to send the request.
			// Any put that failed leaves its key out of the payload; the same catch pattern is
			// used by every builder below.
			e.printStackTrace();
		}
		// The server sees one form field, "param", whose value is the JSON text; for example
		// version "2.1" is sent as param={"version":"2.1"}. Nearly every method below wraps its
		// payload this way.
		RequestParams params = new RequestParams();
		params.put("param", jsonObj.toString());
		String url = "appversion!vervion.action?";
		ApiHttpClient.post_version(url, params, handler);
	}
	
	// 意见反馈列表
	public static void FeedBack(String userId,
			AsyncHttpResponseHandler handler) {
		// Asks for the feedback list of one user. The id is put unconverted, and org.json removes
		// the key when the value is null, so a null userId produces an empty object {} rather than
		// a "null" string.
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", jsonObj.toString());
		String url = "info/user-info!opinionList.action?";
		ApiHttpClient.post_user(url, params, handler);
	}
	
	// 意见反馈内容
		public static void sendFeedBack(String userId,String code,String codeName,String opinionCon,
				AsyncHttpResponseHandler handler) {
			// All four arguments are put unconverted, so a null argument silently drops its key.
			// code and codeName are separate keys; nothing here checks that they agree with each
			// other.
			final JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("userId", userId);
				jsonObj.put("code", code);
				jsonObj.put("codeName", codeName);
				jsonObj.put("opinionCon", opinionCon);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "info/user-info!addOpinion.action?";
			ApiHttpClient.post_user(url, params, handler);
		}
	
	
	// 反馈提交刷新
	public static void onRefresh(String userId,
			AsyncHttpResponseHandler handler) {
		// Builds the same one-key payload as FeedBack and uses the same post_user helper; only the
		// action path differs between the two.
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", jsonObj.toString());
		String url = "info/user-info!equiRef.action?";
		ApiHttpClient.post_user(url, params, handler);
	}
	
	// 第三方登陆绑定
	public static void LoginOther(LoginBean.param obj, AsyncHttpResponseHandler handler) {
		// Key names mirror the bean field names one for one, including "sorce". Renaming a field
		// on either side changes what the server receives. Values are put unconverted, so null
		// bean fields are left out.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("alias", obj.alias);
			jsonObj.put("headPic", obj.headPic);
			jsonObj.put("openId", obj.openId);
			jsonObj.put("sex", obj.sex);
			jsonObj.put("sorce", obj.sorce);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", jsonObj.toString());
		String url = "user!otherRegister.action?";
		ApiHttpClient.post_user(url, params, handler);
	}

	
	// 手机号绑定
		public static void BindPhone(String userId,String phone,String code,
				AsyncHttpResponseHandler handler) {
			// Sends userId, phone and code unchanged to user!relation through the same post_user
			// helper used by the login and register calls.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("userId", userId);
				jsonObj.put("phone", phone);
				jsonObj.put("code", code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "user!relation.action?";
			ApiHttpClient.post_user(url, params, handler);
		}
	
	
	// 竞拍详情
		public static void BidList(BidList.param obj, AsyncHttpResponseHandler handler) {
			// Reads bid and userId from BidList.param and sends them through post_bid.
			// BidEnrollList and BidEnrolledList build exactly the same two-key payload and differ
			// only in their action paths.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("bid", obj.bid);
			    jsonObj.put("userId", obj.userId);	 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "bidding!eqlist.action?";
			ApiHttpClient.post_bid(url, params, handler);
		}

	
	
		      /*=========================================================
		         * 收藏相关
		         * ==============================================================*/
		// 我的收藏列表
			public static void myFavoriteList(String userId,String pageNo,String pageSize,
					AsyncHttpResponseHandler handler) {
				// pageNo and pageSize are already Strings, so String.valueOf only changes the null
				// case: a null page value is sent as the text "null" instead of being dropped,
				// while a null userId drops its key.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", userId);
					jsonObj.put("pageNo", String.valueOf(pageNo));
					jsonObj.put("pageSize", String.valueOf(pageSize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "favorite!list.action?";
				ApiHttpClient.post_favorite_url(url, params, handler);
			}
			
			/**
			 * productId is wrapped in String.valueOf while userId is not. A null productId
			 * therefore reaches the server as "null", but a null userId is omitted from the JSON.
			 */
			public static void addFavorite(String userId,String productId,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", userId);
					jsonObj.put("productId", String.valueOf(productId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "favorite!addFavorite.action?";
				ApiHttpClient.post_favorite_url(url, params, handler);
			}
			
			/**
			 * Builds a payload identical to addFavorite's and uses the same helper; only the
			 * action path, favorite!delaj, tells the two calls apart.
			 */
			public static void deleMyFavorite(String userId,String productId,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", userId);
					jsonObj.put("productId", String.valueOf(productId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "favorite!delaj.action?";
				ApiHttpClient.post_favorite_url(url, params, handler);
			}
		      /*=========================================================
		     * 吊车卖车部分
		     * ==============================================================*/	
	// 二手车市场
		public static void SecondHoistList(SecondHoistList.param obj, AsyncHttpResponseHandler handler) {
			// The search request has two levels. filter gathers only the non-empty criteria and is
			// nested under "jsonParam", while auth and the paging values sit at the top level.
			JSONObject jsonObj = new JSONObject();
			JSONObject filter = new JSONObject();
			try {
				// Every filter field must be non-null, because equals("") is called on it. A null
				// throws NullPointerException, which the JSONException catch does not handle, and
				// then no request is sent. An empty string means no restriction on that attribute.
				if (!(obj.brandId.equals("")))
				filter.put("brandId", obj.brandId);
				if (!(obj.tons.equals("")))
				filter.put("tons", obj.tons);
				if (!(obj.provinceId.equals("")))
				filter.put("provinceId", obj.provinceId);
				if (!(obj.ptype.equals("")))
				filter.put("ptype", obj.ptype);
				if (!(obj.cityId.equals("")))
				filter.put("cityId", obj.cityId);
				if (!(obj.paifan.equals("")))
				filter.put("paifan", obj.paifan);
				if (!(obj.factoryOut.equals("")))
				filter.put("factoryOut", obj.factoryOut);
				if (!(obj.licensePlate.equals("")))
				filter.put("licensePlate", obj.licensePlate);	
				if (!(obj.price.equals("")))
				filter.put("price", obj.price);	
				
				// The filter goes in as a JSONObject, so it serializes as a nested object.
				// Example: brandId "3", tons "25", every other filter empty, page 1 of size 10
				// gives
				// {"jsonParam":{"brandId":"3","tons":"25"},"auth":…,"pageNo":"1","pageSize":"10"}.
				jsonObj.put("jsonParam", filter);
				jsonObj.put("auth", obj.auth);
				// Paging values are stringified whatever their declared type, so the server
				// receives "1", not the number 1.
				jsonObj.put("pageNo",String.valueOf(obj.pageNo));
				jsonObj.put("pageSize", String.valueOf(obj.pageSize));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "market!list.action?";
			ApiHttpClient.post_market(url, params, handler);
		}


	// 二手车编辑
		public static void SellPostEdit(SellBeanList.param obj, AsyncHttpResponseHandler handler) {
			// Builds the edit request for an existing sale. The equipment fields go into a nested
			// "equipment" object; userId, the sale id under "id", price and the attribute list sit
			// beside it. Apart from that "id" key and the action path, the body is key for key the
			// same as SellPostList's, so a field added to one has to be added to the other by
			// hand.
			JSONObject jsonObj = new JSONObject();
			JSONObject equipment = new JSONObject();
			
			try {			
				equipment.put("ptype", obj.ptype);
				equipment.put("brandId", obj.brandId);
				equipment.put("tons", obj.tons);
				equipment.put("provinceId", obj.provinceId);
				equipment.put("cityId", obj.cityId);
				equipment.put("area", obj.area);
				equipment.put("models", obj.models);
				// factoryOut, paifan and remark are optional: each is omitted when empty and must
				// be non-null, since equals is called on it. The remaining equipment fields are
				// always put, so an empty string is sent as "".
				if(!(obj.factoryOut.equals("")))
				equipment.put("factoryOut", obj.factoryOut);
				if(!(obj.paifan.equals("")))
				equipment.put("paifan", obj.paifan);
				if(!(obj.remark.equals("")))
					equipment.put("remark", obj.remark);
				equipment.put("regionName", obj.regionName);
				equipment.put("licensePlate", obj.licensePlate);
				equipment.put("cname", obj.cname);
				equipment.put("cphone", obj.cphone);
				
				jsonObj.put("equipment",equipment);
				jsonObj.put("userId", obj.userId);
				jsonObj.put("id", obj.saleId);
				// price is sent as text whatever its field type. A numeric 12.5, for example,
				// becomes "12.5".
				jsonObj.put("price", String.valueOf(obj.price));
				// attrList becomes a JSON array under "attrList". This step comes last in the try
				// block, so a JSONException thrown by the JSONArray constructor leaves out only
				// attrList; equipment, userId, id and price are already in place and are still
				// sent.
				JSONArray jsonArray = new JSONArray(obj.attrList);
				jsonObj.put("attrList", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!edit.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}


	// 二手车发布
	public static void SellPostList(SellBeanList.param obj, AsyncHttpResponseHandler handler) {
		// Publishes a new listing. The body matches SellPostEdit's, but no "id" key is sent, and
		// at this layer that absence is the only thing that separates a new listing from an edit,
		// besides the path.
		JSONObject jsonObj = new JSONObject();
		JSONObject equipment = new JSONObject();
		
		try {			
			equipment.put("ptype", obj.ptype);
			equipment.put("brandId", obj.brandId);
			equipment.put("tons", obj.tons);
			equipment.put("provinceId", obj.provinceId);
			equipment.put("cityId", obj.cityId);
			equipment.put("area", obj.area);
			equipment.put("models", obj.models);
			// Same optional-field rule as in SellPostEdit: factoryOut, paifan and remark are left
			// out when empty and must not be null.
			if(!(obj.factoryOut.equals("")))
			equipment.put("factoryOut", obj.factoryOut);
			if(!(obj.paifan.equals("")))
			equipment.put("paifan", obj.paifan);
			if(!(obj.remark.equals("")))
				equipment.put("remark", obj.remark);
			equipment.put("regionName", obj.regionName);
			equipment.put("licensePlate", obj.licensePlate);
			equipment.put("cname", obj.cname);
			equipment.put("cphone", obj.cphone);
			
			jsonObj.put("equipment",equipment);
			jsonObj.put("userId", obj.userId);
			jsonObj.put("price", String.valueOf(obj.price));
			// As in SellPostEdit, a JSONException from the array constructor drops only attrList,
			// because every other key was put before it.
			JSONArray jsonArray = new JSONArray(obj.attrList);
			jsonObj.put("attrList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.put("param", jsonObj.toString());
		String url = "equipment!addequi.action?";
		ApiHttpClient.post_addEqui(url, params, handler);
	}

	
		// 二手车认证
		public static void SellPostAuthen(SellAuthenBean.param obj, AsyncHttpResponseHandler handler) {
			// Sends certification material for one sale. Each of drive, reg and card is sent
			// together with its _ext partner only when non-empty, so one document can be submitted
			// on its own. All six fields must be non-null. saleId is put on every call.
			JSONObject jsonObj = new JSONObject();
			try {				
				if(!(obj.drive.equals("")))
				jsonObj.put("drive", obj.drive);
				if(!(obj.drive_ext.equals("")))
				jsonObj.put("drive_ext", obj.drive_ext);
				if(!(obj.reg.equals("")))
				jsonObj.put("reg", obj.reg);
				if(!(obj.reg_ext.equals("")))
				jsonObj.put("reg_ext", obj.reg_ext);
				if(!(obj.card.equals("")))
				jsonObj.put("card", obj.card);
				if(!(obj.card_ext.equals("")))
				jsonObj.put("card_ext", obj.card_ext);
				jsonObj.put("saleId", obj.saleId);			
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!auth.action?";
			// Prints the RequestParams, including the param JSON, to standard output before
			// sending; on Android this shows up in logcat under System.out. No other method in the
			// class prints its request.
			System.out.println(params);
			ApiHttpClient.post_addEqui(url, params, handler);
		}	
		
	// 二手车图片
		public static void SellPostListPic(SellPostImg.param obj, AsyncHttpResponseHandler handler) {
			// Attaches one picture to a sale identified by eqid. pic, sort, ext and wh are copied
			// unconverted. LeasePostListPic reuses the same SellPostImg bean but sends eqid under
			// the key "id".
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("eqid", obj.eqid);
				jsonObj.put("pic", obj.pic);
				jsonObj.put("sort", obj.sort);
				jsonObj.put("ext", obj.ext);
				jsonObj.put("wh", obj.wh);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!addpic.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}
			
		// 二手车图片删除
		public static void DelSellPostListPic(String eqid,String pic, AsyncHttpResponseHandler handler) {
			// The picture to remove is identified by the pair eqid plus pic. Both are put
			// unconverted, and the call uses the post_addEqui helper like the upload.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("eqid", eqid);
				jsonObj.put("pic", pic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!delPic.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}
		

	// 二手车认证查看	
		public static void SellAuthenEdit(String saleId ,AsyncHttpResponseHandler handler) {
			// The parameter is named saleId, but it is sent under the key "eqid", the same key the
			// picture calls use for the sale.
			JSONObject jsonObj = new JSONObject();
			try {			
				jsonObj.put("eqid",saleId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!getAuthInfo.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}
		
	// 二手车下架刷新
		public static void SellStaus(String saleId ,String status,AsyncHttpResponseHandler handler) {
			// Both values go unconverted under saleId and status. The lease version, LeaseStaus,
			// sends its id under "id" instead of "saleId".
			JSONObject jsonObj = new JSONObject();
			try {		
				jsonObj.put("saleId",saleId);	
				jsonObj.put("status", status);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!changeStatus.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}
		
	//二手车勿扰
		public static void SellDisturb(String saleId ,String disturb,AsyncHttpResponseHandler handler) {
			// Same shape as SellStaus, with "disturb" in place of "status", posted to
			// equipment!disturb.
			JSONObject jsonObj = new JSONObject();
			try {		
				jsonObj.put("saleId",saleId);	
				jsonObj.put("disturb", disturb);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!disturb.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}
	
	// 卖出车
		public static void mySelled(String id,String salePrice,String provinceCode,String cityCode,String areaCode,
				AsyncHttpResponseHandler handler) {
			// The sale is identified under "id". The sale price and the three region codes are
			// passed through unchanged, as the caller supplies them.
			JSONObject jsonObj = new JSONObject();
			try {			
				jsonObj.put("id", id);
				jsonObj.put("salePrice", salePrice);
				jsonObj.put("provinceCode", provinceCode);
				jsonObj.put("cityCode", cityCode);
				jsonObj.put("areaCode", areaCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!saveSaledDetail.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}

	// 我的二手车
		public static void MySellList(String userId,String ptype,
				AsyncHttpResponseHandler handler) {
			// ptype must be non-null. An empty ptype omits the key, which leaves userId as the
			// only criterion in the payload.
			JSONObject jsonObj = new JSONObject();
			try {
				if(!(ptype.equals(""))) 
				jsonObj.put("ptype", ptype);
				jsonObj.put("userId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "market!mySales.action?";
			ApiHttpClient.post_market(url, params, handler);
		}
		
	// 二手车查看编辑
		public static void SellPostEdit(String userId,String saleId,AsyncHttpResponseHandler handler) {
			// A read-only overload of SellPostEdit. It sends only id and userId to market!detail
			// through post_market, whereas the bean overload writes through post_addEqui.
			JSONObject jsonObj = new JSONObject();
			try {				
				jsonObj.put("id", saleId);
				jsonObj.put("userId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "market!detail.action?";
			ApiHttpClient.post_market(url, params, handler);
		}	
		
		// 发布二手车编辑更多
		public static void SellPostListMore(String saleId,String ptype,
				AsyncHttpResponseHandler handler) {
			// saleId must be non-null and is sent only when non-empty, so the same call works both
			// for a listing that has no sale id yet and for one being edited. The ptype argument
			// travels under the key "typeid".
			JSONObject jsonObj = new JSONObject();
			try {
				if(!(saleId.equals("")))
				jsonObj.put("saleId", saleId);
				jsonObj.put("typeid", ptype);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "equipment!loadAttr.action?";
			ApiHttpClient.post_addEqui(url, params, handler);
		}
		
		// 二手车市场品牌通用
				public static void getBrand(
						AsyncHttpResponseHandler handler) {
					// Sends no parameters; post_market_url takes only the path and the handler.
					// The overload below posts ptype to the same brandList action through
					// post_market.
					String url = "market!brandList.action";
					ApiHttpClient.post_market_url(url, handler);
				}

		  // 二手车首页
				public static void getHomeAder(
						AsyncHttpResponseHandler handler) {
					// Takes no arguments, like getBrand(); only the action path differs.
					String url = "market!getIndexAd.action";
					ApiHttpClient.post_market_url(url, handler);
				}
				
		  // 品牌
				public static void getBrand(String ptype,
						AsyncHttpResponseHandler handler) {
					// Unlike getTons, ptype is put even when it is empty, so "" reaches the server
					// as "ptype":"".
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("ptype", ptype);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "market!brandList.action";
					ApiHttpClient.post_market(url, params, handler);
				}
			// 吨位
				public static void getTons(String ptype,String brand,
						AsyncHttpResponseHandler handler) {
					// Both arguments must be non-null, because equals is called on each. Each one
					// is put only when it is non-empty.
					JSONObject jsonObj = new JSONObject();
					try {
						if(!(ptype.equals("")))
						jsonObj.put("ptype", ptype);
						if(!(brand.equals("")))
						jsonObj.put("brand", brand);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "market!tonsList.action";
					// When both arguments are empty, the request goes through post_market1 with no
					// params, and the JSON built above is discarded. Example: ptype "" and brand
					// "7" sends {"brand":"7"} via post_market, while "" and "" calls
					// post_market1(url, handler).
					if(ptype.equals("")&&brand.equals("")){
						ApiHttpClient.post_market1(url, handler);
					}else{
						ApiHttpClient.post_market(url, params, handler);
					}
					
				}
			// 型号
				public static void getNum(String ptype, String brand,String tons,
						AsyncHttpResponseHandler handler) {
					// Unlike getTons, all three keys are always put, so an empty tons is sent as
					// "". A null argument drops its key, because the values are not stringified.
					JSONObject jsonObj = new JSONObject();
					try {
					
						jsonObj.put("ptype", ptype);
						jsonObj.put("brand", brand);
						jsonObj.put("tons", tons);			
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "market!modelsList.action";
					ApiHttpClient.post_market(url, params, handler);
				}
				
				
			      /*=========================================================
			     * 竞拍部分
			     * ==============================================================*/	
			// 拍卖列表
				public static void getMarketList(
						AsyncHttpResponseHandler handler) {
					// A fixed request with no payload. Like the other market!…List paths here,
					// this path has no trailing "?".
					String url = "market!bidList.action";
					ApiHttpClient.post_market_url(url, handler);
				}
			// 公告
				public static void getMarketNotice(
						AsyncHttpResponseHandler handler) {
					// Also sent without params, through the same post_market_url helper as
					// getMarketList.
					String url = "market!getSaleStates.action";
					ApiHttpClient.post_market_url(url, handler);
				}
				
			// 竞拍未报名
				public static void BidEnrollList(BidList.param obj, AsyncHttpResponseHandler handler) {
					// Builds the same bid/userId payload as BidList, posted to bidding!enroll.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("bid", obj.bid);
					    jsonObj.put("userId", obj.userId);	 
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!enroll.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}	

			// 竞拍已报名
				public static void BidEnrolledList(BidList.param obj, AsyncHttpResponseHandler handler) {
					// Builds the same payload again, posted to bidding!nopay; only the action path
					// separates the three bid-detail calls.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("bid", obj.bid);
					    jsonObj.put("userId", obj.userId);	 
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!nopay.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}
				
			// 竞拍列表
				public static void getBidList(String pageSize,String pageno,
						AsyncHttpResponseHandler handler) {
					// The page key is spelled "pageno" in lower case here, unlike the "pageNo"
					// used by the other list calls. Both values are sent unconverted.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("pageSize", pageSize);
						jsonObj.put("pageno", pageno);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!bidlist.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}
				
			// 出价页面
				public static void Bidding(String userId, String eqId,
						AsyncHttpResponseHandler handler) {
					// The item key is "eqId", with a capital I, as in every bidding call below. It
					// is not the "eqid" used by the equipment calls.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("userId", userId);
						jsonObj.put("eqId", eqId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!goquote.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}
		// 出价记录
				public static void BiddingList(String eqId ,
						AsyncHttpResponseHandler handler) {
					// The bid log is requested by eqId alone; no user id goes with it.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("eqId", eqId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!bidlog.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}
		// 提醒接口
				public static void BiddingRemander(String eqId ,String userId,String type,
						AsyncHttpResponseHandler handler) {
					// eqId, userId and type are copied unchanged. type is not checked here, so its
					// allowed values are whatever the caller and server agree on.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("eqId", eqId);
						jsonObj.put("userId", userId);
						jsonObj.put("type", type);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!tips.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}
		// 出价接口
				public static void onBidding(String eqId ,String userId,String quotePrice,
						AsyncHttpResponseHandler handler) {
					// quotePrice is a String and is sent as is, so any formatting or range check
					// has to happen before this call.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("eqId", eqId);
						jsonObj.put("userId", userId);
						jsonObj.put("quotePrice", quotePrice);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!quote.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}
		// 认证接口
				public static void getBidIdentify(BidIdentifyBean.param obj,
						AsyncHttpResponseHandler handler) {
					// Copies the nine enrollment fields unconverted to bidding!addenroll. A null
					// field is dropped from the payload rather than being sent as "null".
					JSONObject jsonObj = new JSONObject();
					try {		
						jsonObj.put("name",obj.name);
						jsonObj.put("cardtype", obj.cardtype);
						jsonObj.put("eqIdlist", obj.eqIdlist);
						jsonObj.put("userId", obj.userId);
						jsonObj.put("card", obj.card);
						jsonObj.put("provinceId", obj.provinceId);
						jsonObj.put("cityId", obj.cityId);
						jsonObj.put("area", obj.area);
						jsonObj.put("phone", obj.phone);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "bidding!addenroll.action?";
					ApiHttpClient.post_bid(url, params, handler);
				}

				     /*=========================================================
				 	* 首页
				 	* ==============================================================*/
				//吊车论坛列表
				public static void getTabList(int catalog,int page,
						AsyncHttpResponseHandler handler) {
					RequestParams params = new RequestParams();
					params.put("catalog", catalog);
					params.put("page", page);
					params.put("pagesize", 5);
				}
				
				//首页
				public static void getHomePageList(String cityId,String longitude,String latitude,
						AsyncHttpResponseHandler handler) {
					// Sends city id and coordinates unconverted. This is the only method that uses
					// ApiHttpClient.get_home.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("cityId", cityId);
						jsonObj.put("longitude", longitude);
						jsonObj.put("latitude", latitude);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "index!index.action?";
					ApiHttpClient.get_home(url, params, handler);
				}
				
				// 吊车论坛列表-更多
				public static void getBBS( AsyncHttpResponseHandler handler) {
						// The payload is fixed: "forums" is set to "borad" on every call, and the
						// handler is the only argument.
						final JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put("forums", "borad");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						RequestParams params = new RequestParams();
						params.put("param", jsonObj.toString());
						String url = "forum!getForums.action?";
						ApiHttpClient.get(url, params, handler);
				}
				
			      /*=========================================================
			     * 出租部分
			     * ==============================================================*/	
						public static void getMachineType(String userId,AsyncHttpResponseHandler handler) {
							// Sends the user id, stringified, to post!postWantJobPage.
							// getTractorInfo sends the identical payload to the same action
							// through the same helper.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("userId", String.valueOf(userId));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "post!postWantJobPage.action?";
							ApiHttpClient.post_rent(url, params, handler);
						}
						/*=========================================================
									     * 求租 机型  品牌  吨位
									     * ==============================================================*/	
										public static void getBrandType(String type,String pid,AsyncHttpResponseHandler handler) {
											// Both values are stringified, so a null arrives as
											// "null". getTonsType calls the same action and adds
											// bid when bid is positive.
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("type", String.valueOf(type));
												jsonObj.put("pid", String.valueOf(pid));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											RequestParams params = new RequestParams();
											params.put("param", jsonObj.toString());
											String url = "common!getProductTypesBuyAttr.action?";
											ApiHttpClient.post_brand(url, params, handler);
										}
										
										public static void getTonsType(String type,String pid,String bid,AsyncHttpResponseHandler handler) {
											JSONObject jsonObj = new JSONObject();
											try {
												// bid must be an integer string. Integer.valueOf
												// throws NumberFormatException for "" or null, and
												// that exception is not caught here. A positive bid
												// adds it to the payload: "12" sends type, pid and
												// bid, while "0" or "-1" sends only type and pid.
												if(Integer.valueOf(bid)>0){
												jsonObj.put("type", String.valueOf(type));
												jsonObj.put("pid", String.valueOf(pid));
												jsonObj.put("bid", String.valueOf(bid));
											}else{
												jsonObj.put("type", String.valueOf(type));
												jsonObj.put("pid", String.valueOf(pid));
											}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											RequestParams params = new RequestParams();
											params.put("param", jsonObj.toString());
											String url = "common!getProductTypesBuyAttr.action?";
											ApiHttpClient.post_brand(url, params, handler);
										}
			/*=========================================================
			 * 改变状态
			 * ==============================================================*/
							public static void changeDisturbStation(String id,String type,String status,AsyncHttpResponseHandler handler) {
										// The status argument is sent under the key "disturb".
										// changePostStatus below sends the same three values with
										// "status" instead.
										JSONObject jsonObj = new JSONObject();
										try {
											jsonObj.put("id", String.valueOf(id));
											jsonObj.put("type", String.valueOf(type));
											jsonObj.put("disturb", String.valueOf(status));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										RequestParams params = new RequestParams();
										params.put("param", jsonObj.toString());
										String url = "post!changeDisturbStatus.action?";
										ApiHttpClient.post_rent(url, params, handler);
									}
							public static void changePostStation(String id,String type,String status,AsyncHttpResponseHandler handler) {
										// Differs from changeDisturbStation only in the key
										// "status" and the action path. All values are
										// stringified.
										JSONObject jsonObj = new JSONObject();
										try {
											jsonObj.put("id", String.valueOf(id));
											jsonObj.put("type", String.valueOf(type));
											jsonObj.put("status", String.valueOf(status));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										RequestParams params = new RequestParams();
										params.put("param", jsonObj.toString());
										String url = "post!changePostStatus.action?";
										ApiHttpClient.post_rent(url, params, handler);
									}
						/*=========================================================
						 * 求职  求租
						 * ==============================================================*/	
										public static void getTractorDetail(String subjectId,
												AsyncHttpResponseHandler handler) {
											// subjectId is stringified and sent under the key
											// "id".
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("id", String.valueOf(subjectId));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											RequestParams params = new RequestParams();
											params.put("param", jsonObj.toString());
											String url = "post!wantJobDetail.action?";
											ApiHttpClient.post_rent(url, params, handler);
										}
										
										public static void getRentDetail(String subjectId,
												AsyncHttpResponseHandler handler) {
											// Same {"id":…} shape as getTractorDetail, sent to
											// post!wantRentDetail.
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("id", String.valueOf(subjectId));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											RequestParams params = new RequestParams();
											params.put("param", jsonObj.toString());
											String url = "post!wantRentDetail.action?";
											ApiHttpClient.post_rent(url, params, handler);
										}
										
										public static void getBuyDetail(String subjectId,
												AsyncHttpResponseHandler handler) {
											// Same {"id":…} shape, sent to post!wantBuyDetail
											// through post_rent.
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("id", String.valueOf(subjectId));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											RequestParams params = new RequestParams();
											params.put("param", jsonObj.toString());
											String url = "post!wantBuyDetail.action?";
											ApiHttpClient.post_rent(url, params, handler);
										}
										
										public static void getRecruitDetail(String subjectId,
												AsyncHttpResponseHandler handler) {
											// Same {"id":…} shape, but sent through post_recruit
											// to recruit!info rather than through post_rent.
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("id", String.valueOf(subjectId));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											RequestParams params = new RequestParams();
											params.put("param", jsonObj.toString());
											String url = "recruit!info.action?";
											ApiHttpClient.post_recruit(url, params, handler);
										}

								/*=========================================================
								     * 求租列表
								     * ==============================================================*/	
											public static void getWantRentList(WantRentBeanList.param obj, AsyncHttpResponseHandler handler) {
												// Every filter is stringified and put even when
												// empty, unlike getLeaseList, which omits empty
												// filters. A null field becomes "null". Only pageNo
												// is sent; there is no pageSize.
												JSONObject jsonObj = new JSONObject();
												try {
													jsonObj.put("ptype", String.valueOf(obj.ptype));
													jsonObj.put("tons", String.valueOf(obj.tons));
													jsonObj.put("areaId", String.valueOf(obj.areaId));
													jsonObj.put("cityId", String.valueOf(obj.cityId));
													jsonObj.put("provinceId", String.valueOf(obj.provinceId));
													jsonObj.put("orderby", String.valueOf(obj.orderby));
													jsonObj.put("longitude", String.valueOf(obj.longitude));
													jsonObj.put("latitude", String.valueOf(obj.latitude));
													jsonObj.put("pageNo", String.valueOf(obj.pageNo));
												} catch (JSONException e) {
													e.printStackTrace();
												}
												RequestParams params = new RequestParams();
												params.put("param", jsonObj.toString());
												String url = "post!rentList.action?";
												ApiHttpClient.post_rent(url, params, handler);
											}
			/*=========================================================
			     * 消息中心
			     * ==============================================================*/	
						public static void getMyInform(InformCenterBeanList.param obj,
								AsyncHttpResponseHandler handler) {
							// Reads only userId from the bean. The code and paging fields that
							// getMyInformList uses from the same type are ignored here.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("userId", String.valueOf(obj.userId));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "tips!normal.action?";
							ApiHttpClient.get_inform(url, params, handler);
						}
			/*=========================================================
						* 二级普通 竞拍消息页
						* ==============================================================*/	
						public static void getMyInformList(InformCenterBeanList.param obj,
								AsyncHttpResponseHandler handler) {
							// code is put unconverted while the other three are stringified, so a
							// null code drops its key but a null userId is sent as "null".
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("userId", String.valueOf(obj.userId));
								jsonObj.put("code", obj.code);
								jsonObj.put("pageNo", String.valueOf(obj.pageNo));
								jsonObj.put("pageSize", String.valueOf(obj.pageSize));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "tips!tips.action?";
							ApiHttpClient.get_inform(url, params, handler);
						}
						
			/*=========================================================
					* 进入寻车页面
					* ==============================================================*/	
						public static void getMyInformCondition(String userId,String code,
								AsyncHttpResponseHandler handler) {
							// Both values are stringified and go through get_inform, like the two
							// message calls above.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("userId", String.valueOf(userId));
								jsonObj.put("code", String.valueOf(code));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "tips!update.action?";
							ApiHttpClient.get_inform(url, params, handler);
						}
			
			/*=========================================================
			     * 我的出租列表
			     * ==============================================================*/
			public static void getMyRentList(MyRentBeanList.param obj,
					AsyncHttpResponseHandler handler) {
				// fm, pageSize, userId and pageNo are all stringified. The request goes to
				// post!rentList, the same action getWantRentList uses, but with a different set of
				// keys.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("fm", String.valueOf(obj.fm));
					jsonObj.put("pageSize", String.valueOf(obj.pageSize));
					jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "post!rentList.action?";
				ApiHttpClient.post_rent(url, params, handler);
			}

						/*=========================================================
					     * 我的招聘
					     * ==============================================================*/
					public static void getMyRecruitList(MyRecruitBeanList.param obj,
							AsyncHttpResponseHandler handler) {
						// Sends the same four stringified keys as getMyRentList, routed to
						// recruit!myList through post_recruit.
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put("fm", String.valueOf(obj.fm));
							jsonObj.put("pageSize", String.valueOf(obj.pageSize));
							jsonObj.put("userId", String.valueOf(obj.userId));
							jsonObj.put("pageNo", String.valueOf(obj.pageNo));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						RequestParams params = new RequestParams();
						params.put("param", jsonObj.toString());
						String url = "recruit!myList.action?";
						ApiHttpClient.post_recruit(url, params, handler);
					}

								/*=========================================================
						     * 我的求职列表
						     * ==============================================================*/
						public static void getMyTractorList(MyTractorBean.param obj,
								AsyncHttpResponseHandler handler) {
							// Sends the same four keys, posted to post!jobList, the action
							// getTractorList also uses.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("fm", String.valueOf(obj.fm));
								jsonObj.put("pageSize", String.valueOf(obj.pageSize));
								jsonObj.put("userId", String.valueOf(obj.userId));
								jsonObj.put("pageNo", String.valueOf(obj.pageNo));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "post!jobList.action?";
							ApiHttpClient.post_rent(url, params, handler);
						}

						/**
						 * Reuses MyRentBeanList.param for the four paging keys and posts to
						 * post!buyList, the action also used by getWantBuyList.
						 */
						public static void getMyWantBuyList(MyRentBeanList.param obj,
								AsyncHttpResponseHandler handler) {
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("fm", String.valueOf(obj.fm));
								jsonObj.put("pageSize", String.valueOf(obj.pageSize));
								jsonObj.put("userId", String.valueOf(obj.userId));
								jsonObj.put("pageNo", String.valueOf(obj.pageNo));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "post!buyList.action?";
							ApiHttpClient.post_rent(url, params, handler);
						}
			/*=========================================================
			 * 车辆租赁发布和编辑
			 * ==============================================================*/
						public static void LeasePost(LeasePostList.param obj, AsyncHttpResponseHandler handler) {
							// Builds three objects. entity holds the vehicle and contact fields,
							// company holds the optional company data, and both are nested in the
							// outer object beside userId.
							JSONObject jsonObj = new JSONObject();
							JSONObject entity = new JSONObject();
							JSONObject company = new JSONObject();
							try {	
								entity.put("ptype", obj.ptype);
								entity.put("brand", obj.brand);
								entity.put("tons", obj.tons);
								entity.put("provinceId", obj.provinceId);
								entity.put("cityId", obj.cityId);
								entity.put("area", obj.area);
								entity.put("models", obj.models);
								entity.put("userName", obj.userName);
								entity.put("phone", obj.phone);
								// zubnum, free, going and sex go into entity only when non-empty,
								// and each must be non-null because equals is called on it.
								if(!(obj.zubnum.equals("")))
								entity.put("zubnum",String.valueOf(obj.zubnum));
								if(!(obj.free.equals("")))
								entity.put("free",String.valueOf(obj.free));
								if(!(obj.going.equals("")))
								entity.put("going",String.valueOf(obj.going));
								if(!(obj.sex.equals("")))
								entity.put("sex",String.valueOf(obj.sex));
								// The company fields follow the same non-empty rule, and companyId
								// is stored under "id" inside company. When all three are empty,
								// company is still sent, as {}.
								if(!(obj.companyId.equals("")))
								company.put("id", String.valueOf(obj.companyId));
								if(!(obj.companyName.equals("")))
								company.put("companyName", String.valueOf(obj.companyName));
								if(!(obj.content.equals("")))
								company.put("content", String.valueOf(obj.content));						
								jsonObj.put("userId", obj.userId);
								jsonObj.put("entity", entity);
								jsonObj.put("company", company);

							} catch (JSONException e) {
								e.printStackTrace();
							}

							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!saveLease.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}
						
						// editLease
						public static void LeasePostEdit(LeasePostList.param obj, AsyncHttpResponseHandler handler) {
							// Builds the same body as LeasePost and adds the lease's id from eqid.
							JSONObject jsonObj = new JSONObject();
							JSONObject entity = new JSONObject();
							JSONObject company = new JSONObject();
							try {	
								entity.put("ptype", obj.ptype);
								entity.put("brand", obj.brand);
								entity.put("tons", obj.tons);
								entity.put("provinceId", obj.provinceId);
								entity.put("cityId", obj.cityId);
								entity.put("area", obj.area);
								entity.put("models", obj.models);
								entity.put("userName", obj.userName);
								entity.put("phone", obj.phone);
								if(!(obj.zubnum.equals("")))
								entity.put("zubnum",String.valueOf(obj.zubnum));
								if(!(obj.free.equals("")))
								entity.put("free",String.valueOf(obj.free));
								if(!(obj.going.equals("")))
								entity.put("going",String.valueOf(obj.going));
								if(!(obj.sex.equals("")))
								entity.put("sex",String.valueOf(obj.sex));
								if(!(obj.companyId.equals("")))
								company.put("id", String.valueOf(obj.companyId));
								if(!(obj.companyName.equals("")))
								company.put("companyName", String.valueOf(obj.companyName));
								if(!(obj.content.equals("")))
								company.put("content", String.valueOf(obj.content));
												
								jsonObj.put("userId", obj.userId);
								jsonObj.put("entity", entity);
								jsonObj.put("company", company);
								jsonObj.put("id", obj.eqid);
								// When companyId is non-empty, a top-level "cid" repeats the value
								// already stored as company.id.
								if(!(obj.companyId.equals("")))
								jsonObj.put("cid", obj.companyId);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!editLease.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}
							
						// 车辆租赁图片上传 addpic
						public static void LeasePostListPic(SellPostImg.param obj, AsyncHttpResponseHandler handler) {
							// Uses the same bean and keys as SellPostListPic, except that obj.eqid
							// goes under "id", the key the lease actions use to identify the
							// lease.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("id", obj.eqid);
								jsonObj.put("pic", obj.pic);
								jsonObj.put("sort", obj.sort);
								jsonObj.put("ext", obj.ext);
								jsonObj.put("wh", obj.wh);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!addpic.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}

						// 	lease!myLease  我的车辆租赁
						public static void MyLeaseList(String userId,String ptype,
								AsyncHttpResponseHandler handler) {
							// Unlike MySellList, ptype is always put, so an empty ptype is sent as
							// "".
							JSONObject jsonObj = new JSONObject();
							try {
							jsonObj.put("ptype", ptype);
							jsonObj.put("userId", userId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!myLease.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}
						
						// 车辆租赁下架刷新
						public static void LeaseStaus(String saleId ,String status,AsyncHttpResponseHandler handler) {
							// The argument named saleId is the lease id here, and it is sent under
							// "id".
							JSONObject jsonObj = new JSONObject();
							try {		
								jsonObj.put("id",saleId);	
								jsonObj.put("status", status);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!changeStatus.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}
						
						//车辆租赁勿扰
						public static void LeaseDisturb(String saleId ,String disturb,AsyncHttpResponseHandler handler) {
							// Same shape as LeaseStaus, with "disturb" replacing "status".
							JSONObject jsonObj = new JSONObject();
							try {		
								jsonObj.put("id",saleId);	
								jsonObj.put("disturb", disturb);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!disturb.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}

						// 车辆租赁查看编辑
						public static void MyLeaseListEdit(String id,
								AsyncHttpResponseHandler handler) {
							// Loads one lease from lease!getInfo. getLeaseDetail sends the same
							// {"id":…} shape to lease!info instead.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("id", id);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!getInfo.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}			
			
						// 车辆租赁图片删除
						public static void DelLeasePostListPic(String eqid,String pic, AsyncHttpResponseHandler handler) {
							// eqid is sent under "id", matching the key used by LeasePostListPic.
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("id", eqid);
								jsonObj.put("pic", pic);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							RequestParams params = new RequestParams();
							params.put("param", jsonObj.toString());
							String url = "lease!delPic.action?";
							ApiHttpClient.post_lease(url, params, handler);
						}
						
						
			/*=========================================================
		     * 车辆租赁首页
		     * ==============================================================*/	
				// lease!list 列表
					public static void getLeaseList(LeaseBeanList.param obj, AsyncHttpResponseHandler handler) {
						// Filter fields must be non-null and are included only when non-empty,
						// nested under "jsonParam" as in SecondHoistList.
						JSONObject jsonObj = new JSONObject();
						JSONObject filter = new JSONObject();
						try {
							if (!(obj.ptype.equals("")))
							filter.put("ptype", String.valueOf(obj.ptype));
							if (!(obj.tons.equals("")))
							filter.put("tons", String.valueOf(obj.tons));
							if (!(obj.brandId.equals("")))
							filter.put("brandId", String.valueOf(obj.brandId));
							if (!(obj.cityId.equals("")))
							filter.put("cityId", String.valueOf(obj.cityId));
							if (!(obj.provinceId.equals("")))
							filter.put("provinceId", String.valueOf(obj.provinceId));
							// Coordinates and paging are always sent at the top level; orderby is
							// sent only when non-empty. Example: ptype "2", every other filter
							// empty, page 1 of size 10 gives
							// {"jsonParam":{"ptype":"2"},"longitude":…,"latitude":…,"pageNo":"1","pageSize":"10"}.
							jsonObj.put("jsonParam", filter);
							jsonObj.put("longitude", String.valueOf(obj.longitude));
							jsonObj.put("latitude", String.valueOf(obj.latitude));
							jsonObj.put("pageNo", String.valueOf(obj.pageNo));
							jsonObj.put("pageSize", String.valueOf(obj.pageSize));
							if (!(obj.orderby.equals("")))
							jsonObj.put("orderby", obj.orderby);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						RequestParams params = new RequestParams();
						params.put("param", jsonObj.toString());
						String url = "lease!list.action?";
						ApiHttpClient.post_lease(url, params, handler);
					}
				
					public static void getLeaseDetail(String id,
							AsyncHttpResponseHandler handler) {
						// Sends the lease id unconverted, so a null id produces {}.
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put("id", id);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						RequestParams params = new RequestParams();
						params.put("param", jsonObj.toString());
						String url = "lease!info.action?";
						ApiHttpClient.post_lease(url, params, handler);
					}
					/*=========================================================
								     * 求购列表
								     * ==============================================================*/	
											public static void getWantBuyList(WantBuyBeanList.param obj,
													AsyncHttpResponseHandler handler) {
												// Stringifies all twelve keys and puts them even
												// when empty. A null field becomes "null". As in
												// getWantRentList, only pageNo is sent.
												JSONObject jsonObj = new JSONObject();
												try {
													jsonObj.put("ptype", String.valueOf(obj.ptype));
													jsonObj.put("tons", String.valueOf(obj.tons));
													jsonObj.put("brandId", String.valueOf(obj.brandId));
													jsonObj.put("licensePlate", String.valueOf(obj.licensePlate));
													jsonObj.put("factoryOut", String.valueOf(obj.factoryOut));
													jsonObj.put("areaId", String.valueOf(obj.areaId));
													jsonObj.put("cityId", String.valueOf(obj.cityId));
													jsonObj.put("provinceId", String.valueOf(obj.provinceId));
													jsonObj.put("orderby", String.valueOf(obj.orderby));
													jsonObj.put("longitude", String.valueOf(obj.longitude));
													jsonObj.put("latitude", String.valueOf(obj.latitude));
													jsonObj.put("pageNo", String.valueOf(obj.pageNo));
												} catch (JSONException e) {
													e.printStackTrace();
												}
												RequestParams params = new RequestParams();
												params.put("param", jsonObj.toString());
												String url = "post!buyList.action?";
												ApiHttpClient.post_rent(url, params, handler);
											}

												/*=========================================================
											     * 求职列表
											     * ==============================================================*/	
														public static void getTractorList(ApplyList.param obj, AsyncHttpResponseHandler handler) {
															// Stringifies the five ApplyList.param fields. No
															// coordinates are sent, unlike getRecruitList, which
															// adds longitude and latitude.
															JSONObject jsonObj = new JSONObject();
															try {
																jsonObj.put("cityId", String.valueOf(obj.cityId));
																jsonObj.put("provinceId", String.valueOf(obj.provinceId));
																jsonObj.put("jobs", String.valueOf(obj.jobs));
																jsonObj.put("ptype", String.valueOf(obj.ptype));
																jsonObj.put("pageNo", String.valueOf(obj.pageNo));
															} catch (JSONException e) {
																e.printStackTrace();
															}
															RequestParams params = new RequestParams();
															params.put("param", jsonObj.toString());
															String url = "post!jobList.action?";
															ApiHttpClient.post_rent(url, params, handler);
														}
													/*=========================================================
											     * 招聘列表
											     * ==============================================================*/	
														public static void getRecruitList(RepplyBeanList.param obj, AsyncHttpResponseHandler handler) {
															// Sends the same five keys as getTractorList plus
															// longitude and latitude, through post_recruit.
															JSONObject jsonObj = new JSONObject();
															try {
																jsonObj.put("cityId", String.valueOf(obj.cityId));
																jsonObj.put("provinceId", String.valueOf(obj.provinceId));
																jsonObj.put("jobs", String.valueOf(obj.jobs));
																jsonObj.put("ptype", String.valueOf(obj.ptype));
																jsonObj.put("pageNo", String.valueOf(obj.pageNo));
																jsonObj.put("longitude", String.valueOf(obj.longitude));
																jsonObj.put("latitude", String.valueOf(obj.latitude));
															} catch (JSONException e) {
																e.printStackTrace();
															}
															RequestParams params = new RequestParams();
															params.put("param", jsonObj.toString());
															String url = "recruit!list.action?";
															ApiHttpClient.post_recruit(url, params, handler);
														}
														
														
			        /*=========================================================
			     * 求职-发布和编辑
			     * ==============================================================*/	
							// post!postWantJob 基础信息
								public static void getTractorInfo(String userId,
										AsyncHttpResponseHandler handler) {
									// Builds the same payload and action as getMachineType.
									JSONObject jsonObj = new JSONObject();
									try {
										jsonObj.put("userId", String.valueOf(userId));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									RequestParams params = new RequestParams();
									params.put("param", jsonObj.toString());
									String url = "post!postWantJobPage.action?";
									ApiHttpClient.post_rent(url, params, handler);
								}		
			  /*=========================================================
			     * 签到部分
			     * ==============================================================*/	
				/*=========================================================
				   * 签到页面
				   * ==============================================================*/
				public static void getSignPageData(String userId,
						AsyncHttpResponseHandler handler) {
					// Sends the user id, stringified, through get_sign, the helper every sign-in
					// call in this class uses.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("userId", String.valueOf(userId));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "sign-in!signPageData.action?";
					ApiHttpClient.get_sign(url, params, handler);
				}
				
				public static void getLianQian(String userId,
						AsyncHttpResponseHandler handler) {
					// Sends the same userId payload as getSignPageData, to the ranklistContinuous
					// action.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("userId", String.valueOf(userId));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "sign-in!ranklistContinuous.action?";
					ApiHttpClient.get_sign(url, params, handler);
				}
				
				public static void getZongQian(String userId,
						AsyncHttpResponseHandler handler) {
					// Sends the same userId payload, to the ranklistTotal action.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("userId", String.valueOf(userId));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "sign-in!ranklistTotal.action?";
					ApiHttpClient.get_sign(url, params, handler);
				}
			      /*=========================================================
			     * 求租部分
			     * ==============================================================*/	
			//求租 发布
		public static void getRentPost(RentPostBeanList.param obj, AsyncHttpResponseHandler handler) {
			// Numeric fields are converted before sending. durationUnit, durationValue, type, the
			// three region codes, rentalType and linkmanSex go through Integer.valueOf, and the
			// two tonnages through Double.valueOf, so they arrive as JSON numbers. When these
			// fields hold text, each must parse: Integer.valueOf("") throws NumberFormatException,
			// which escapes the method because only JSONException is caught, and no request is
			// sent. The remaining fields are stringified.
			JSONObject jsonObj = new JSONObject();
			try {	
                   jsonObj.put("userId", String.valueOf(obj.userId));
				   jsonObj.put("durationUnit", Integer.valueOf(obj.durationUnit));
				   jsonObj.put("durationValue", Integer.valueOf(obj.durationValue));			
				   jsonObj.put("type", Integer.valueOf(obj.type));
				   jsonObj.put("minTonnage", Double.valueOf(obj.minTonnage));
				   jsonObj.put("maxTonnage", Double.valueOf(obj.maxTonnage));
				   jsonObj.put("provinceCode", Integer.valueOf(obj.provinceCode));
				   jsonObj.put("cityCode", Integer.valueOf(obj.cityCode));
				   jsonObj.put("areaCode", Integer.valueOf(obj.areaCode));
				   jsonObj.put("entryTime", String.valueOf(obj.entryTime));
				   jsonObj.put("rentalType", Integer.valueOf(obj.rentalType));	
				   jsonObj.put("customRentalAmount", String.valueOf( obj.customRentalAmount ));
				   jsonObj.put("tipsContent", String.valueOf( obj.tipsContent ));
				   jsonObj.put("linkmanSex", Integer.valueOf(obj.linkmanSex));
				   jsonObj.put("linkmanName", String.valueOf( obj.linkmanName ));
				   jsonObj.put("linkmanTel", String.valueOf( obj.linkmanTel ));
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "post!postWantRent.action?";
			ApiHttpClient.post_rent(url, params, handler);
		}	
		
	    //求租 编辑
		public static void getRentRefresh(RentPostBeanList.param obj, AsyncHttpResponseHandler handler) {
			// The edit counterpart of getRentPost. The body is the same, except that editId is
			// sent as "id" and userId is not sent. The same parsing preconditions apply to the
			// numeric fields.
			JSONObject jsonObj = new JSONObject();
			try {	
					jsonObj.put("id", String.valueOf(obj.editId));
				   jsonObj.put("durationUnit", Integer.valueOf(obj.durationUnit));
				   jsonObj.put("durationValue", Integer.valueOf(obj.durationValue));			
				   jsonObj.put("type", Integer.valueOf(obj.type));
				   jsonObj.put("minTonnage", Double.valueOf(obj.minTonnage));
				   jsonObj.put("maxTonnage", Double.valueOf(obj.maxTonnage));
				   jsonObj.put("provinceCode", Integer.valueOf(obj.provinceCode));
				   jsonObj.put("cityCode", Integer.valueOf(obj.cityCode));
				   jsonObj.put("areaCode", Integer.valueOf(obj.areaCode));
				   jsonObj.put("entryTime", String.valueOf(obj.entryTime));
				   jsonObj.put("rentalType", Integer.valueOf(obj.rentalType));	
				   jsonObj.put("customRentalAmount", String.valueOf( obj.customRentalAmount ));
				   jsonObj.put("tipsContent", String.valueOf( obj.tipsContent ));
				   jsonObj.put("linkmanSex", Integer.valueOf(obj.linkmanSex));
				   jsonObj.put("linkmanName", String.valueOf( obj.linkmanName ));
				   jsonObj.put("linkmanTel", String.valueOf( obj.linkmanTel ));
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "post!wantRentEdit.action?";
			ApiHttpClient.post_rent(url, params, handler);
		}			
		
		//求租 编辑初始化数据
		public static void getRentEditPage(String id, AsyncHttpResponseHandler handler) {
			// Sends the stringified post id to post!wantRentEditPage through post_rent.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("id", String.valueOf(id));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "post!wantRentEditPage.action?";
			ApiHttpClient.post_rent(url, params, handler);
		    }
	   /*=========================================================
		     * 求职->发布、编辑
		     * ==============================================================*/
		//求职编辑 初始化数据
		public static void getTractorEditPage(String id, AsyncHttpResponseHandler handler) {
			// Same {"id":…} shape, sent to post!wantJobEditPage.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("id", String.valueOf(id));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("param", jsonObj.toString());
			String url = "post!wantJobEditPage.action?";
			ApiHttpClient.post_rent(url, params, handler);
		  }
		
        //招聘编辑  初始化数据
				public static void getRecruitEditPage(String id, AsyncHttpResponseHandler handler) {
					// Same {"id":…} shape, but routed through post_recruit to recruit!editPage.
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("id", String.valueOf(id));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams();
					params.put("param", jsonObj.toString());
					String url = "recruit!editPage.action?";
					ApiHttpClient.post_recruit(url, params, handler);
				   }
				
	    //求购编辑  初始化数据
			public static void getWantBuyEditPage(String id, AsyncHttpResponseHandler handler) {
				// Same {"id":…} shape, sent to post!wantBuyEditPage through post_rent.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("id", String.valueOf(id));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "post!wantBuyEditPage.action?";
				ApiHttpClient.post_rent(url, params, handler);
			   }			
			
			/*=========================================================
		     * 求购部分
		     * ==============================================================*/	
		// post!postWantBuy 发布求购
			public static void getWantBuyPost(WantBuyPostList.param obj, AsyncHttpResponseHandler handler) {
				// Conversions are mixed. The tonnages become Double; provinceCode, type, cityCode,
				// areaCode, minCraneAge, maxCraneAge and linkmanSex go through Integer.valueOf;
				// everything else is stringified. If an integer field holds text that does not
				// parse, NumberFormatException escapes and nothing is sent.
				JSONObject jsonObj = new JSONObject();
				try {	
					jsonObj.put("userId", String.valueOf(obj.userId));				
					// Each Codes key and its matching Names key are independent strings. Nothing
					// here checks that a codes string and its names string line up.
					jsonObj.put("wantBrandCodes", String.valueOf(obj.wantBrandCodes));
				    jsonObj.put("wantBrandNames", String.valueOf(obj.wantBrandNames));
				    jsonObj.put("requireCodes", String.valueOf(obj.requireCodes));
				    jsonObj.put("requireNames", String.valueOf(obj.requireNames));
				    jsonObj.put("emissionStandardCodes", String.valueOf( obj.emissionStandardCodes));
				    jsonObj.put("emissionStandardNames", String.valueOf(obj.emissionStandardNames));
				    jsonObj.put("minTonnage", Double.valueOf(obj.minTonnage));
				    jsonObj.put("maxTonnage", Double.valueOf(obj.maxTonnage));
				    jsonObj.put("provinceCode", Integer.valueOf(obj.provinceCode));
				    jsonObj.put("type", Integer.valueOf(obj.type));
				    jsonObj.put("cityCode", Integer.valueOf(obj.cityCode));
				    jsonObj.put("areaCode", Integer.valueOf(obj.areaCode));
				    jsonObj.put("latitude", String.valueOf(obj.latitude));
				    jsonObj.put("longitude", String.valueOf(obj.longitude));
				    jsonObj.put("wantLicencePlateCodes", String.valueOf(obj.wantLicencePlateCodes));
				    jsonObj.put("minCraneAge", Integer.valueOf(obj.minCraneAge));
				    jsonObj.put("maxCraneAge", Integer.valueOf(obj.maxCraneAge));
				    jsonObj.put("wantLicencePlateNames", String.valueOf(obj.wantLicencePlateNames));
				    jsonObj.put("tipsContent", String.valueOf(obj.tipsContent));
				    jsonObj.put("linkmanSex", Integer.valueOf(obj.linkmanSex));
				    jsonObj.put("linkmanName", String.valueOf(obj.linkmanName));
				    jsonObj.put("linkmanTel", String.valueOf(obj.linkmanTel));
				 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "post!postWantBuy.action?";
				ApiHttpClient.post_rent(url, params, handler);
			}
		// post!wantBuyEdit 编辑求购
			public static void getWantBuyRefresh(WantBuyPostList.param obj, AsyncHttpResponseHandler handler) {
				// The edit body of getWantBuyPost. editId goes as "id", and neither userId nor
				// latitude and longitude is sent; the conversions and parse preconditions are
				// otherwise the same.
				JSONObject jsonObj = new JSONObject();
				try {	
					jsonObj.put("id", String.valueOf(obj.editId));
					jsonObj.put("wantBrandCodes", String.valueOf(obj.wantBrandCodes));
				    jsonObj.put("wantBrandNames", String.valueOf(obj.wantBrandNames));
				    jsonObj.put("requireCodes", String.valueOf(obj.requireCodes));
				    jsonObj.put("requireNames", String.valueOf(obj.requireNames));
				    jsonObj.put("emissionStandardCodes", String.valueOf( obj.emissionStandardCodes));
				    jsonObj.put("emissionStandardNames", String.valueOf(obj.emissionStandardNames));
				    jsonObj.put("minTonnage", Double.valueOf(obj.minTonnage));
				    jsonObj.put("maxTonnage", Double.valueOf(obj.maxTonnage));
				    jsonObj.put("provinceCode", Integer.valueOf(obj.provinceCode));
				    jsonObj.put("type", Integer.valueOf(obj.type));
				    jsonObj.put("cityCode", Integer.valueOf(obj.cityCode));
				    jsonObj.put("areaCode", Integer.valueOf(obj.areaCode));
				    jsonObj.put("wantLicencePlateCodes", String.valueOf(obj.wantLicencePlateCodes));
				    jsonObj.put("minCraneAge", Integer.valueOf(obj.minCraneAge));
				    jsonObj.put("maxCraneAge", Integer.valueOf(obj.maxCraneAge));
				    jsonObj.put("wantLicencePlateNames", String.valueOf(obj.wantLicencePlateNames));
				    jsonObj.put("tipsContent", String.valueOf(obj.tipsContent));
				    jsonObj.put("linkmanSex", Integer.valueOf(obj.linkmanSex));
				    jsonObj.put("linkmanName", String.valueOf(obj.linkmanName));
				    jsonObj.put("linkmanTel", String.valueOf(obj.linkmanTel));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "post!wantBuyEdit.action?";
				ApiHttpClient.post_rent(url, params, handler);
			}
			
	/*=========================================================
	 * 求职发布 编辑
	 * ==============================================================*/	
			//求职 
			public static void getTractorPost(TractorPostList.param obj, AsyncHttpResponseHandler handler) {
				// age, brand, jobStation, sex and type go through Integer.valueOf and the tonnages
				// through Double.valueOf; the rest is stringified, including the coordinates and
				// the work region code lists. img and ext travel as strings inside the JSON, not
				// as a separate file part.
				JSONObject jsonObj = new JSONObject();
				try {	
					jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("age", Integer.valueOf(obj.age));
					jsonObj.put("minTonnage", Double.valueOf(obj.minTonnage));
					jsonObj.put("maxTonnage", Double.valueOf(obj.maxTonnage));
					jsonObj.put("brand", Integer.valueOf(obj.brand));
					jsonObj.put("certificateTypes", String.valueOf(obj.certificateTypes));
					jsonObj.put("expectSalary", String.valueOf(obj.expectSalary));
					jsonObj.put("brandName", String.valueOf(obj.brandName));
					jsonObj.put("img", String.valueOf(obj.img));
					jsonObj.put("ext", String.valueOf(obj.ext));
					jsonObj.put("jobStation", Integer.valueOf(obj.jobStation));
					jsonObj.put("selfIntroduce", String.valueOf(obj.selfIntroduce));
					jsonObj.put("sex", Integer.valueOf(obj.sex));
					jsonObj.put("linkmanName", String.valueOf(obj.linkmanName));
					jsonObj.put("linkmanTel", String.valueOf(obj.linkmanTel));
					jsonObj.put("typeName", String.valueOf(obj.typeName));
					jsonObj.put("type", Integer.valueOf(obj.type));
					jsonObj.put("latitude", String.valueOf(obj.latitude));
					jsonObj.put("longitude", String.valueOf(obj.longitude));					
					jsonObj.put("workingYears", String.valueOf(obj.workingYears));
					jsonObj.put("workCityCodes", String.valueOf(obj.workCityCodes));
					jsonObj.put("workCityNames", String.valueOf(obj.workCityNames));
					jsonObj.put("workProvinceCodes", String.valueOf(obj.workProvinceCodes));
					jsonObj.put("workRegionCodes", String.valueOf(obj.workRegionCodes));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "post!postWantJob.action?";
				ApiHttpClient.post_rent(url, params, handler);
			}			
			
			//求职 编辑
           public static void getTractorRefresh(TractorPostList.param obj, AsyncHttpResponseHandler handler) {
        	   // Builds the same body as getTractorPost, minus userId, latitude and longitude,
        	   // plus editId as "id". Its integer fields have the same parse precondition.
        	   JSONObject jsonObj = new JSONObject();
   			try {	
   					jsonObj.put("id", String.valueOf(obj.editId));
   					jsonObj.put("age", Integer.valueOf(obj.age));
   					jsonObj.put("minTonnage", Double.valueOf(obj.minTonnage));
   					jsonObj.put("maxTonnage", Double.valueOf(obj.maxTonnage));
   					jsonObj.put("brand", Integer.valueOf(obj.brand));
   					jsonObj.put("certificateTypes", String.valueOf(obj.certificateTypes));
   					jsonObj.put("expectSalary", String.valueOf(obj.expectSalary));
   					jsonObj.put("brandName", String.valueOf(obj.brandName));
   					jsonObj.put("img", String.valueOf(obj.img));
   					jsonObj.put("ext", String.valueOf(obj.ext));
   					jsonObj.put("jobStation", Integer.valueOf(obj.jobStation));
   					jsonObj.put("selfIntroduce", String.valueOf(obj.selfIntroduce));
   					jsonObj.put("sex", Integer.valueOf(obj.sex));
   					jsonObj.put("linkmanName", String.valueOf(obj.linkmanName));
   					jsonObj.put("linkmanTel", String.valueOf(obj.linkmanTel));
   					jsonObj.put("typeName", String.valueOf(obj.typeName));
   					jsonObj.put("type", Integer.valueOf(obj.type));
   					jsonObj.put("workingYears", String.valueOf(obj.workingYears));
   					jsonObj.put("workCityCodes", String.valueOf(obj.workCityCodes));
   					jsonObj.put("workCityNames", String.valueOf(obj.workCityNames));
   					jsonObj.put("workProvinceCodes", String.valueOf(obj.workProvinceCodes));
   					jsonObj.put("workRegionCodes", String.valueOf(obj.workRegionCodes));
   			} catch (JSONException e) {
   				e.printStackTrace();
   			}
   			RequestParams params = new RequestParams();
   			params.put("param", jsonObj.toString());
   			String url = "post!wantJobEdit.action?";
   			ApiHttpClient.post_rent(url, params, handler);
			}			
			
			     /*=========================================================
		     * 招聘发布、编辑
		     * ==============================================================*/	
			public static void getRecruitPost(RecruitPostBeanList.param obj, AsyncHttpResponseHandler handler) {
				// Sends editId as "id" and userId on every call, both to recruit!addRecruit, so a
				// first-time post passes whatever editId holds. brandid, jobsId, provinceId, sex
				// and ptype go through Integer.valueOf, and tonsMin and tonsMax through
				// Double.valueOf. cityId and area stay strings even though provinceId is numeric.
				JSONObject jsonObj = new JSONObject();
				try {	
					
					jsonObj.put("id", String.valueOf(obj.editId));
					jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("area", String.valueOf(obj.area));
					jsonObj.put("cityId", String.valueOf(obj.cityId));
					jsonObj.put("benefits", String.valueOf(obj.benefits));
					jsonObj.put("brandName", String.valueOf(obj.brandName));
					jsonObj.put("brandid", Integer.valueOf(obj.brandid));
					jsonObj.put("tonsMin", Double.valueOf(obj.tonsMin));
					jsonObj.put("tonsMax", Double.valueOf(obj.tonsMax));
					jsonObj.put("companyid", String.valueOf(obj.companyid));
					jsonObj.put("certification", String.valueOf(obj.certification));
					jsonObj.put("jobs", String.valueOf(obj.jobs));
					jsonObj.put("jobsId", Integer.valueOf(obj.jobsId));
					jsonObj.put("minPrice", String.valueOf(obj.minPrice));
					jsonObj.put("phone", String.valueOf(obj.phone));
					jsonObj.put("provinceId", Integer.valueOf(obj.provinceId));
					jsonObj.put("sex", Integer.valueOf(obj.sex));
					jsonObj.put("latitude", String.valueOf(obj.latitude));
					jsonObj.put("longitude", String.valueOf(obj.longitude));
					jsonObj.put("provinceName", String.valueOf(obj.provinceName));
					jsonObj.put("cityName", String.valueOf(obj.cityName));
					jsonObj.put("areaName", String.valueOf(obj.areaName));
					jsonObj.put("companyName", String.valueOf(obj.companyName));
					jsonObj.put("content", String.valueOf(obj.content));
					jsonObj.put("linkmanName", String.valueOf(obj.linkmanName));
					jsonObj.put("ptypeName", String.valueOf(obj.ptypeName));
					jsonObj.put("ptype", Integer.valueOf(obj.ptype));
					jsonObj.put("remark", String.valueOf(obj.remark));
			
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "recruit!addRecruit.action?";
				ApiHttpClient.post_recruit(url, params, handler);
			}			
			
			//连签榜
			public static void getLianQianList( SignList.param obj,
					AsyncHttpResponseHandler handler) {
				// Pages through the ranking by pageNo alone; neither userId nor pageSize is sent.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "sign-in!rankingCByPage.action?";
				ApiHttpClient.get_sign(url, params, handler);
			}
			
			//总签
			public static void getZongQianList( SignList.param obj,
					AsyncHttpResponseHandler handler) {
				// Builds the same pageNo-only payload, sent to the rankingTByPage action.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "sign-in!rankingTByPage.action?";
				ApiHttpClient.get_sign(url, params, handler);
			}
			
			//签到
			public static void beSign( String userId,
					AsyncHttpResponseHandler handler) {
				// Sends the stringified user id to sign-in!signIn through get_sign, the same
				// helper used for the read-only sign-in queries.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", String.valueOf(userId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "sign-in!signIn.action?";
				ApiHttpClient.get_sign(url, params, handler);
			}
			
			//签到记录
			public static void signRecord( RecordList.param obj,
					AsyncHttpResponseHandler handler) {
				// Pages through one user's records by userId and pageNo, both stringified; no
				// pageSize is sent.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "sign-in!signRecordsByPage.action?";
				ApiHttpClient.get_sign(url, params, handler);
			}
			
			//已签到日期
			public static void getMonth(String userId,String month,
					AsyncHttpResponseHandler handler) {
				// month is stringified and sent in whatever format the caller supplies; nothing
				// here parses or checks it.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("month", String.valueOf(month));
					jsonObj.put("userId", String.valueOf(userId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "sign-in!signInfoByMonth.action?";				
				ApiHttpClient.get_sign(url, params, handler);
			}
			     /*=========================================================
			     * 我的+他人个人中心
			     * ==============================================================*/

			//他人资料
			public static void getPersonalInfo(String viewUserId,String userId, 
		   			AsyncHttpResponseHandler handler) {
		   		  // Both ids are stringified, so a null id is sent as "null". The call goes
		   		  // through get_attention, like the follow and fan lists.
		   		  JSONObject jsonObj = new JSONObject();
		   			try {
		   				jsonObj.put("viewUserId", String.valueOf(viewUserId));
		   				jsonObj.put("userId", String.valueOf(userId));
		   			} catch (JSONException e) {
		   				e.printStackTrace();
		   			}
		   			RequestParams params = new RequestParams();
		   			params.put("param", jsonObj.toString());
		   			String url = "user-view!userindex.action?";
		   			ApiHttpClient.get_attention(url, params, handler);
		   		}
			
			// 获取个人资料
			public static void getMyInfo(String userId ,
					AsyncHttpResponseHandler handler) {
				// Sends the stringified user id to user!userInfo through get_user.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", String.valueOf(userId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user!userInfo.action?";
				ApiHttpClient.get_user(url, params, handler);
			}

			// 保存个人资料
			public static void saveMyInfo(String userId,String headPic,String ext,
					String birthDay,String personality,String alias,String sex, AsyncHttpResponseHandler handler) {

				// All seven values are stringified, so a null argument is sent as the text "null"
				// rather than being omitted. headPic and ext travel inside the JSON string.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userId", String.valueOf(userId));
					jsonObj.put("headPic", String.valueOf(headPic));
					jsonObj.put("ext", String.valueOf(ext));
					jsonObj.put("birthDay", String.valueOf(birthDay));
					jsonObj.put("personality", String.valueOf(personality));
					jsonObj.put("alias", String.valueOf(alias));
					jsonObj.put("sex", String.valueOf(sex));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "info/user-info!useredit.action?";
				ApiHttpClient.get_user(url, params, handler);
			}
			
			/*=========================================================
			     * 列表
			     * ==============================================================*/
			
			public static void getForumList(ForumList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// obj.type must be non-null. When it equals "recomm", the payload carries
					// "recomm":"1" and no type key; any other value is sent as "type".
					if(obj.type.equals("recomm")){
						jsonObj.put("recomm", "1");
						jsonObj.put("pageNo", String.valueOf(obj.pageNo));
						jsonObj.put("ptype", String.valueOf(obj.ptype));
						jsonObj.put("orders", String.valueOf(obj.orders));
						// pageSize is fixed at "5" in both branches, whatever the bean holds.
						// Example: type "recomm", pageNo 2 gives
						// {"recomm":"1","pageNo":"2","ptype":…,"orders":…,"pageSize":"5"}.
						jsonObj.put("pageSize", String.valueOf(5));
					}else{
						jsonObj.put("type", String.valueOf(obj.type));
						jsonObj.put("pageNo", String.valueOf(obj.pageNo));
						jsonObj.put("ptype", String.valueOf(obj.ptype));
						jsonObj.put("orders", String.valueOf(obj.orders));
						jsonObj.put("pageSize", String.valueOf(5));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!query.action?";
				ApiHttpClient.get(url, params, handler);
			}			

			//个人空间
			public static void getMyForum(ForumList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				
				try {
					// Unlike getForumList, type is always sent as is, with no "recomm" switch.
					// pageSize is again fixed at "5", and userId picks the user whose subjects are
					// listed.
					jsonObj.put("type", String.valueOf(obj.type));
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
					jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("pageSize", String.valueOf(5));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!getUserSubject.action?";
				ApiHttpClient.get(url, params, handler);
			}
			
			//粉丝+关注
			public static void getAttentionUser(FansList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				
				try {
					// Stringifies all four values and puts obj.viewUserId under "viewUserId".
					// getFansUser posts to the same action and differs only in putting that value
					// under "attentionId".
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
					jsonObj.put("pageSize", String.valueOf(obj.pageSize));
					jsonObj.put("viewUserId", String.valueOf(obj.viewUserId));
					jsonObj.put("userId", String.valueOf(obj.userId));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user-view!attentionList.action?";   // 关注
				ApiHttpClient.get_attention(url, params, handler);
			}
			
			//粉丝+关注
			public static void getFansUser(FansList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				
				try {
					// Uses the same action and helper as getAttentionUser; obj.viewUserId goes
					// under "attentionId" instead of "viewUserId".
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
					jsonObj.put("pageSize", String.valueOf(obj.pageSize));
					jsonObj.put("attentionId", String.valueOf(obj.viewUserId));
					jsonObj.put("userId", String.valueOf(obj.userId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user-view!attentionList.action?";    // 粉丝
				ApiHttpClient.get_attention(url, params, handler);
			}

			// 点赞人的列表
			public static void getPraiseList(PraiseList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Pages through the likes of one subject. All three values are stringified,
					// and pageSize comes from the bean rather than being fixed.
					jsonObj.put("subjectId", String.valueOf(obj.subjectId));
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
					jsonObj.put("pageSize", String.valueOf(obj.pageSize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!loadUp.action?";
				ApiHttpClient.get(url, params, handler);
			}
			
			
			// 评论更多
			public static void getMoreReply(ReplyMore.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Same three keys as getPraiseList. The path, forum!loadReply.action, has no
					// trailing "?".
					jsonObj.put("subjectId", String.valueOf(obj.subjectId));
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
					jsonObj.put("pageSize", String.valueOf(obj.pageSize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!loadReply.action";
				ApiHttpClient.get(url, params, handler);
			}

			//公告
			public static void getNotice(NoticeList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// obj.type must be non-null. It follows the same "recomm" switch and fixed
					// pageSize of "5" as getForumList, but without ptype or orders.
					if(obj.type.equals("recomm")){
						jsonObj.put("recomm", "1");
						jsonObj.put("pageNo", String.valueOf(obj.pageNo));
						jsonObj.put("pageSize", String.valueOf(5));
					}else{
						jsonObj.put("type", String.valueOf(obj.type));
						jsonObj.put("pageNo", String.valueOf(obj.pageNo));
						jsonObj.put("pageSize", String.valueOf(5));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!notice.action?";
				ApiHttpClient.get(url, params, handler);
			}

			//广告位
			public static void getAdver(String type,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// The type is stringified. This is the only method here that uses
					// ApiHttpClient.get_adver.
					jsonObj.put("type", String.valueOf(type));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "advert!getBbsAdd.action?";
				ApiHttpClient.get_adver(url, params, handler);
			}

			//评论
			public static void getComment(CommentList.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// All five values are stringified, so nulls arrive as "null". order and
					// pageSize come from the bean.
					jsonObj.put("subjectId", String.valueOf(obj.subjectId));
					jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("pageNo", String.valueOf(obj.pageNo));
					jsonObj.put("order", String.valueOf(obj.order));
					jsonObj.put("pageSize", String.valueOf(obj.pageSize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!getReply.action?";
				ApiHttpClient.get(url, params, handler);
			}

			/*=========================================================
			     * 发帖
			     * ==============================================================*/
			
			// 文章图片
			public static void AddSubjectPic(AddSubjectPic.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Attaches one picture to an existing subject by subjectId. The values are put
					// unconverted, so null bean fields are left out, and the call goes through
					// ApiHttpClient.post.
					jsonObj.put("subjectId", obj.subjectId);
					jsonObj.put("pic", obj.pic);
					jsonObj.put("ext", obj.ext);
					jsonObj.put("sort", obj.sort);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "subject!addSubjectPic.action?";
				ApiHttpClient.post(url, params, handler);
			}
			
			//发表文章
			public static void AddSubject(AddSubject.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Copies the five subject fields unconverted and sends them through the same
					// post helper as AddSubjectPic.
					jsonObj.put("userId", obj.userId);
					jsonObj.put("title", obj.title);
					jsonObj.put("content", obj.content);
					jsonObj.put("ptype", obj.ptype);
					jsonObj.put("type", obj.type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "subject!addSubject.action?";
				ApiHttpClient.post(url, params, handler);
			}
			
			// 接口点赞或取消点赞
			public static void AddPraise(String subjectId,String userId,String type,AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// The same path serves both directions, so in the payload only type
					// distinguishes them. The values are passed through unchanged.
					jsonObj.put("subjectId", subjectId);
					jsonObj.put("userId", userId);
					jsonObj.put("type", type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "subject!upuser.action?";
				ApiHttpClient.post(url, params, handler);
			}
			
			// 帖子详情
			public static void ForumDetail(ForumDetail.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Sends subjectId and userId unconverted through ApiHttpClient.get.
					jsonObj.put("subjectId", obj.subjectId);
					jsonObj.put("userId", obj.userId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "forum!info.action?";
				ApiHttpClient.get(url, params, handler);
			}


			//评论
			public static void AddRely(AddRely.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// AddRely and ReRely post to the same subject!addRely action. ReRely adds
					// replyUserId and userName, and in the payload those two keys are all that set
					// a reply to a user apart from a comment on the subject.
					jsonObj.put("userId", obj.userId);
					jsonObj.put("subjectId", obj.subjectId);
					jsonObj.put("content", obj.content);
					jsonObj.put("type", obj.type);
					jsonObj.put("province", obj.province);
					jsonObj.put("city", obj.city);
					jsonObj.put("area", obj.area);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "subject!addRely.action?";
				ApiHttpClient.post(url, params, handler);
			}
			
			//回复
			public static void ReRely(AddRely.param obj, AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Builds AddRely's keys plus replyUserId and userName, all unconverted, so a
					// null reply target simply drops those keys.
					jsonObj.put("userId", obj.userId);
					jsonObj.put("subjectId", obj.subjectId);
					jsonObj.put("content", obj.content);
					jsonObj.put("replyUserId", obj.replyUserId);
					jsonObj.put("userName", obj.userName);
					jsonObj.put("type", obj.type);
					jsonObj.put("province", obj.province);
					jsonObj.put("city", obj.city);
					jsonObj.put("area", obj.area);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "subject!addRely.action?";
				ApiHttpClient.post(url, params, handler);
			}
			
			
			/*=========================================================
			     * 关注
			     * ==============================================================*/
			public static void AttentionButton(AttentionButton.param obj,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
				    // All three values are stringified. type is passed through as given and sent
				    // through get_user to user!attention.
				    jsonObj.put("userId", String.valueOf(obj.userId));
					jsonObj.put("attentionId", String.valueOf(obj.attentionId));
					jsonObj.put("type", String.valueOf(obj.type));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user!attention.action?";
				ApiHttpClient.get_user(url, params, handler);
			}	
			
	      /*=========================================================
		     * 登录部分
		     * ==============================================================*/	
			public static void SendSMS(String phone,String type,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// phone and type are put unconverted and sent through post_user to
					// user!sendCode.
					jsonObj.put("phone", phone);
					jsonObj.put("type", type);					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user!sendCode.action?";
				ApiHttpClient.post_user(url, params, handler);
			}	
			
			public static void toRegister(String phone,String password, String code,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Sends phone, password and code unchanged to user!register through post_user.
					jsonObj.put("phone", phone);
					jsonObj.put("password", password);
					jsonObj.put("code", code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user!register.action?";
				ApiHttpClient.post_user(url, params, handler);
			}	
			
			
			public static void toLogin(String phone,String password,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Sends phone and password unchanged to user!login through post_user.
					jsonObj.put("phone", phone);
					jsonObj.put("password", password);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user!login.action?";
				ApiHttpClient.post_user(url, params, handler);
			}	

			
			
			public static void reSet(String phone,String password,String code,
					AsyncHttpResponseHandler handler) {
				JSONObject jsonObj = new JSONObject();
				try {
					// Builds the same three keys as toRegister, sent to user!reset through the
					// same helper.
					jsonObj.put("phone", phone);
					jsonObj.put("password", password);
					jsonObj.put("code", code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("param", jsonObj.toString());
				String url = "user!reset.action?";
				ApiHttpClient.post_user(url, params, handler);
			}	
}
