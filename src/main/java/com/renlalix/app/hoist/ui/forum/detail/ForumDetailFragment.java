/*
 * Shows one forum post with its author, pictures, praise avatars and a paged list of comments, and
 * lets the user praise the post, reply to it and flip the comment order. onCreateView reads the
 * post id from the activity intent and the user id from the userInfo preferences, then starts
 * async requests: getDetail fills the header and calls setViews, getHeadUrl fills the praise grid,
 * and sendRequestData fetches comment page 1. The comment response goes through handler, then
 * setList, which builds the parent row maps, then setListView, which binds a new
 * ForumCommentAdapter. Paging runs from the list's load-more hook through GetDataTask and
 * handler1, which append to the same parent list, while mCurrentPage and the click flag choose the
 * page and the order. Many String fields hold parsed values that these callbacks share and
 * overwrite.
 */
package com.renlalix.app.hoist.ui.forum.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.ForumCommentAdapter;
import com.renlalix.app.hoist.adapter.ForumDetailPraiseGrid;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseDetailFragment;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.bean.CommentList;
import com.renlalix.app.hoist.bean.ForumDetail;
import com.renlalix.app.hoist.bean.PraiseList;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.app.ui.empty.EmptyLayout;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.util.TDevice;
import com.renlalix.app.widget.Gson.JsonUtil;
import com.renlalix.app.widget.MyListener;
import com.renlalix.app.widget.PullToRefreshLayout;
import com.renlalix.app.widget.PullToRefreshListView;
import com.renlalix.app.widget.PullableScrollView;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 论坛详情
*/
public class ForumDetailFragment extends BaseDetailFragment implements View.OnClickListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	/**
	 * Id of the post being shown, read from the hosting activity's intent extra subjectId in
	 * onCreateView; every request in this fragment sends it.
	 */
	protected String subjectId;
	
	
	public String board;
	
	/**
	 * Subdirectory name that initImageLoader passes to StorageUtils for the image loader's disc
	 * cache.
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	
	public String name;
	
	/**
	 * Static, so it holds the activity of whichever instance most recently ran onCreateView; the
	 * adapters and GetDataTask are built with it.
	 */
	private static Activity activity;
	
	protected TextView nickname;
	protected TextView gradename;
	public String alias;
    protected ImageView user_sex;
	public String sex;
	//等级图标
	public String pic;
	protected TextView time;
	public String createTime;
	protected ProgressBar progressBar;
	protected TextView footer;
	
	public String maxintegral;
	
	public String interval;
	
	protected TextView detail_type;
	protected TextView detail_title;
	
	public String title;
	
	protected TextView detail_content;
	
	public String viewContent;
	
	public String type;
	

	/**
	 * Praise state of the post as text. onClick sends a praise only when it equals false, and
	 * setViews draws the praise button as pressed for any other value.
	 */
	public String isup;
	
	public String viewCount;
	
	public String upNumber;
	
	public String content;
	
	public String userId;
	
	//等级
	public String levelNum;
	
	protected TextView charquence;
	
	
	public String isHot;
	
	
	public String grade_title;
	
	public String grade_id;
	
	public String picList;
	
	protected TextView upnumber;
	
	
	public String minintegral;
	
	protected TextView ieye;
	
	public String integral;
	
	public String hot;
	
	
	public String types;
	
	public String subTotal;
	
	public String userVo;
	
	protected RelativeLayout sofa;
	
	protected RelativeLayout replybar;
	protected RelativeLayout tolLayout;
	
	/**
	 * Praise count that setViews writes into tv_praise; setPraiseCount later adds one to the
	 * displayed text, not to this field.
	 */
	public String upNum;
	protected TextView tv_praise;
	protected TextView tv_replay;
	
	public String sort;
	
	
	public String sourcePic;
	
	protected TextView tv_share;
	
	public String thumbPic;
	
	
	public String pic_id;
	
	/**
	 * Pull-to-refresh comment list; its mLoadMoreFooterView is hidden whenever fewer than ten
	 * rows, or an empty next page, show there are no more pages.
	 */
	protected PullToRefreshListView comment_list;
	protected ForumCommentAdapter commentAdapter;
	
	protected EditText input;
	protected TextView send;
	
	public String subjectState;
	
	
	public String picpath;
	
	
	/**
	 * Scratch array of the last comment page parsed by setList or handler1.
	 */
	private JSONArray jsonArray;
	
	
	/**
	 * Raw body of the last comment-list response; handler stores it before setList parses it, and
	 * handler1 overwrites it for each appended page.
	 */
	private String responseString;
	
	
	
	public String obj;
	
	public String attr;
	
	public String headPic;
	
	/**
	 * 第二级评论
	 */
	protected String re_alias;
	
	protected RoundedImageView portrait;
	
	protected View moreView;
	
	protected String re_headPic;
	
	private LinearLayout ll_share;
	
	/**
	 * Comment order flag: false means ascending (sendRequestData), true means descending
	 * (sendRequestData1); handler1 and the reply callbacks read it to keep later requests in the
	 * same order.
	 */
	private boolean click;
	protected com.renlalix.app.bean.Result mResult;
	
	protected SharedPreferences sharedPreferences;
	
	protected SharedPreferences sharedPreferences1;
	
	protected String re_viewContent;
	
	protected GridView praise_grid;
	
	protected ListView picture_list;
	
	protected List<Map<String,Object>> head_url;
	
	protected FroumDetailTest test;
	
	public SharedPreferences.Editor editor;
	private ImageButton ib_share;
	/**
	 * Logged-in user id from the userInfo preferences; an empty value means no user, which
	 * askLogin turns into a trip to the login screen.
	 */
	private String theId = "";
	protected ImageView pic1;
	protected ImageView pic2;
	protected ImageView pic3;
	protected ImageView pic4;
	protected ImageView pic5;
	protected ImageView pic6;
	protected ImageView pic7;
	/**
	 * The seven picture slots, filled in order by getDetail; slots with no picture keep their
	 * layout visibility.
	 */
	protected ImageView[] imgObj;
	private ImageButton asc;
	private LinearLayout ll_praise;
	 private MenuItem mSendMenu;
	 private LinearLayout nosofa;
	
	/**
	 * When not -1, setListView applies it to the error layout after binding, overriding the type
	 * set there.
	 */
	protected int mStoreEmptyState = -1;
	protected boolean isList = false;
	/**
	 * 1-based comment page number; reset to 1 on an order flip, a retry or a reply, and raised by
	 * handler1 and onScrollStateChanged.
	 */
	protected int mCurrentPage = 1;
	
	/**
	 * Row maps for the top-level comments, shared with every ForumCommentAdapter built here;
	 * setList replaces it, handler1 and onClickSendButton append to it.
	 */
	protected List<Map<String,Object>> parent;
	protected List<Map<String,Object>> child_List;
	protected List<List<Map<String,Object>>> child;
	protected String paren_obj;
	
	/**
	 * Scratch fields for one comment; setList and handler1 overwrite them for each row, so after a
	 * loop they hold the last row's values.
	 */
	protected String l_content;
	protected String l_createTime;
	protected String l_id;
	protected String l_userId;
	protected String l_interval;
	protected String l_picList;
	protected String l_subjectState;
	protected String l_ishot;
	protected String l_isup;
	protected String l_replyVo;
	protected String l_subTotal;
	protected String l_upNum;
	protected String l_userVo;
	protected String l_alias;
	protected String l_headPic;
	protected String l_levelNum;
	protected String l_sex;
	protected String l_integral;
	protected String l_in_id;
	protected String l_maxintegral;
	protected String l_minintegral;
	protected String l_pic;
	protected String l_title;
	protected String l_types;
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		final View view=inflater.inflate(R.layout.dc_forum_detail_fragment, container, false);
		PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view_forumdetail);
		pullToRefreshLayout.setOnRefreshListener(new MyListener());
		moreView = inflater.inflate(R.layout.list_cell_footer, null);
		footer = (TextView) moreView.findViewById(R.id.text);
		progressBar = (ProgressBar) moreView.findViewById(R.id.progressbar);
		// The activity must be stored before the next line, which reads the post id from its
		// intent.
		activity=getActivity();
		subjectId=activity.getIntent().getStringExtra("subjectId");
		test=new FroumDetailTest(activity.getApplicationContext());
		sharedPreferences1 = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	    // An empty default here is what askLogin and the praise check treat as logged out.
	    theId = sharedPreferences1.getString("id", "");
		// getDetail starts before initViews, but its response handler writes to imgObj and the
		// text views that initViews sets up, so this relies on the response arriving after
		// onCreateView returns.
		getDetail();
		initViews(view);
		getHeadUrl();
		sendRequestData();
		
		return view;
	}
	
	
	/**
	 * Rebuilds parent from responseString: for each comment it digs through the nested
	 * subjectState, userVo and integral strings, each stored as JSON text and parsed again, and
	 * keeps the fields the adapter reads. Any missing key makes getString throw, and the catch
	 * then drops the whole page without binding.
	 */
	protected void setList(){
		parent = new ArrayList<Map<String,Object>>();
		child_List = new ArrayList<Map<String,Object>>();
	    child=new ArrayList<List<Map<String,Object>>>();
		try {
			JSONObject jsonResponse=new JSONObject(responseString);
			// The success flag is compared as text, so only the string true counts; any other
			// value leaves the list untouched.
			if(jsonResponse.getString("success").equals("true")){
				paren_obj=jsonResponse.getString("obj");
				jsonArray=new JSONArray(paren_obj);
			    for(int i=0;i<jsonArray.length();i++){
				    JSONObject comment_array=jsonArray.getJSONObject(i);		
					l_content=comment_array.getString("content");
					l_createTime=comment_array.getString("createTime");
					l_id=comment_array.getString("id");
					l_userId=comment_array.getString("userId");
					l_interval=comment_array.getString("interval");
					l_picList=comment_array.getString("picList");
					l_subjectState=comment_array.getString("subjectState");
					JSONObject json_sub=new JSONObject(l_subjectState);
						
						l_ishot=json_sub.getString("ishot");
						l_isup=json_sub.getString("isup");
						l_replyVo=json_sub.getString("replyVo");
						l_subTotal=json_sub.getString("subTotal");
						l_upNum=json_sub.getString("upNum");
						l_userVo=json_sub.getString("userVo");
						JSONObject json_user=new JSONObject(l_userVo);
							l_alias=json_user.getString("alias");
							l_headPic=json_user.getString("headPic");
							l_levelNum=json_user.getString("levelNum");
							l_sex=json_user.getString("sex");
							l_integral=json_user.getString("integral");
							JSONObject json_integarl= new JSONObject(l_integral);
							l_in_id=json_integarl.getString("id");
							l_maxintegral=json_integarl.getString("maxintegral");
							l_minintegral=json_integarl.getString("minintegral");
							l_pic=json_integarl.getString("pic");
							l_title=json_integarl.getString("title");
							l_types=json_integarl.getString("types");
					// Keys are the ones ForumCommentAdapter reads; note that level holds the
					// integral id and levelNum holds the integral title, not the user's levelNum.
					Map<String,Object> parent_Map = new HashMap<String,Object>();                
					parent_Map.put("userId", l_userId);
					parent_Map.put("isup", l_isup);
					parent_Map.put("id", l_id);
					parent_Map.put("replyVo", l_replyVo);
					parent_Map.put("subTotal", l_subTotal);
					parent_Map.put("parent_portrait", l_headPic);
					parent_Map.put("parent_nickName", l_alias);
					parent_Map.put("sex", l_sex);
					parent_Map.put("level", l_in_id);
					parent_Map.put("levelNum", l_title);
					parent_Map.put("lou", "楼");
					parent_Map.put("time", l_createTime);
					parent_Map.put("parent_content", l_content);
					parent_Map.put("praise", R.drawable.frorum_reply_praise);
					parent_Map.put("pinglun", R.drawable.frorum_list_reply);
					parent_Map.put("upNumber", l_upNum);
					parent_Map.put("children", l_subTotal);
					parent.add(parent_Map);	
				}
				// With at least one comment the empty-state sofa view is swapped for the nosofa
				// layout; with none, both keep their current visibility.
				if(parent.size()>0){
					sofa.setVisibility(View.GONE);
					nosofa.setVisibility(View.VISIBLE);
				}
				setListView();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds parent to a new ForumCommentAdapter, sizes the list to its content, and sets up click,
	 * scroll and load-more handling; it does nothing until setList has created parent.
	 */
	protected void setListView(){
		if(parent!=null){
			if(parent.size()<10){
				progressBar.setVisibility(View.GONE);
			}else{
				progressBar.setVisibility(View.GONE);
			}
			
			// A new adapter is built on every bind rather than updating the old one; it receives
			// the reply bar, the input box and the shared AddRely params that onClickSendButton1
			// later sends.
			commentAdapter=new ForumCommentAdapter(activity, parent,replybar,input,isList,params,theId);
			commentAdapter.notifyDataSetChanged();
			if(commentAdapter!=null){
				comment_list.setAdapter(commentAdapter);
				setListViewHeightBasedOnChildren();
				// Error type 4 is applied after every successful bind, unless mStoreEmptyState
				// overrides it just below.
				mErrorLayout.setErrorType(4);
			}else{
				comment_list.setAdapter(commentAdapter);
			}
			if (mStoreEmptyState != -1) {
				mErrorLayout.setErrorType(mStoreEmptyState);
			}
			comment_list.setOnItemClickListener(ForumDetailFragment.this);
			comment_list.setOnScrollListener(ForumDetailFragment.this);
			// Pages hold ten rows, so nine or fewer means this was the last page: with 7 rows the
			// load-more footer is hidden and collapsed, while with 10 it stays for onLoadMore.
			if(parent.size()<=9){
				comment_list.mLoadMoreFooterView.setVisibility(View.GONE);
				comment_list.mLoadMoreFooterView.setClickable(false);
				comment_list.mLoadMoreFooterView.setPadding(0, 0, 0, 0);
				setListViewHeightBasedOnChildren();
			}
			comment_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				
				@Override
				public void onRefresh() {
				}
				
				@Override
				public void onLoadMore() {
					// Load-more goes through GetDataTask with index 1, which waits and then calls
					// handler1 only if at least ten rows are already loaded.
					new GetDataTask(activity,1).execute();
				}
			});
		}
	}
	
	/**
	 * Same request as sendRequestData but in descending order; used when the click flag is true.
	 */
	protected void sendRequestData1(){
		CommentList.param params=new CommentList.param();
		params.subjectId=subjectId;
		params.pageSize="10";
		params.userId=theId;
		params.pageNo=mCurrentPage;
		params.order="desc";
		handler(params);
	}
	
	
	/**
	 * Requests comment page mCurrentPage, ten per page, in ascending order for the current user;
	 * the result lands in setList through handler.
	 */
	@Override
	protected void sendRequestData(){
		CommentList.param params=new CommentList.param();
		params.subjectId=subjectId;
		params.pageSize="10";
		params.userId=theId;
		params.pageNo=mCurrentPage;
		params.order="asc";
		handler(params);
		
	}
	
	/**
	 * Sends the comment query and, on success, decodes the body as UTF-8 into responseString and
	 * calls setList; failures are ignored, so the list keeps what it had.
	 */
	protected void handler(CommentList.param params){
		HoistApi.getComment(params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					responseString = new String(responseBody, "UTF-8");
				    setList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
	
	/**
	 * Reply parameters shared between the comment adapters and onClickSendButton1; that method
	 * sets only userId, content and type, so other fields keep whatever they hold when the send
	 * happens.
	 */
	AddRely.param params=new AddRely.param();
	
	protected List<Map<String,Object>> pic_list;
	
	
	/**
	 * Loads the post itself: decodes the nested board, picList, subjectState, userVo and integral
	 * JSON strings into the fields above, fills up to seven picture slots and then calls setViews.
	 * Any missing key throws, is caught and printed, and setViews is then skipped.
	 */
	protected void getDetail(){
		pic_list = new ArrayList<Map<String,Object>>();
		ForumDetail.param params=new ForumDetail.param();
		params.subjectId=subjectId;
		params.userId=theId;
		HoistApi.ForumDetail(params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String responseString=new String(responseBody,"UTF-8");
					JSONObject jsonResponse=new JSONObject(responseString);
					if(jsonResponse.getString("success").equals("true")){
						attr=jsonResponse.getString("attributes");
						JSONObject jsonAttributes=new JSONObject(attr);
						picpath=jsonAttributes.getString("picpath");
						obj=jsonResponse.getString("obj");
						JSONObject jsonObj=new JSONObject(obj);
						board=jsonObj.getString("board"); 
						JSONObject json_bor=new JSONObject(board); 
						    name=json_bor.getString("name");
						    isHot=json_bor.getString("isHot");
						content=jsonObj.getString("content");
						hot=jsonObj.getString("hot");
						createTime=jsonObj.getString("createTime");
						interval=jsonObj.getString("interval");
						title=jsonObj.getString("title");
						type=jsonObj.getString("type");
						upNumber=jsonObj.getString("upNumber");
						userId=jsonObj.getString("userId");
						viewContent=jsonObj.getString("viewContent");
						viewCount=jsonObj.getString("viewCount");
						picList=jsonObj.getString("picList");
						// Each picture becomes a map of id, sort, sourcePic and thumbPic in
						// pic_list, which is reset at the start of every getDetail call.
						JSONArray jsonArray=new JSONArray(picList);
						for(int i=0;i<jsonArray.length();i++){
							JSONObject  json_array=jsonArray.getJSONObject(i);
							    pic_id=json_array.getString("id");
								sort=json_array.getString("sort");
								sourcePic=json_array.getString("sourcePic");
								thumbPic=json_array.getString("thumbPic");
								Map<String,Object> map = new HashMap<String,Object>();                
								map.put("pic_id", pic_id);
								map.put("sort", sort);
								map.put("sourcePic",sourcePic);
								map.put("thumbPic",thumbPic);
								pic_list.add(map);
						}
						subjectState=jsonObj.getString("subjectState");
						JSONObject jsonSubjectState=new JSONObject(subjectState);
						    isup=jsonSubjectState.getString("isup");
						    subTotal=jsonSubjectState.getString("subTotal");
						    upNum=jsonSubjectState.getString("upNum");
						    userVo=jsonSubjectState.getString("userVo");
						JSONObject json_user=new JSONObject(userVo);
						    alias=json_user.getString("alias");
						    headPic=json_user.getString("headPic");
						    levelNum=json_user.getString("levelNum");
						    sex=json_user.getString("sex");
						    integral=json_user.getString("integral");
						JSONObject json_integral=new JSONObject(integral);
						     grade_id=json_integral.getString("id");
						     maxintegral=json_integral.getString("maxintegral");
						     minintegral=json_integral.getString("minintegral");
						     pic=json_integral.getString("pic");
						     grade_title=json_integral.getString("title");
						     types=json_integral.getString("types");
					
						
						     // Only seven ImageViews exist in imgObj, so pictures beyond the
						     // seventh are not shown.
						     for (int i = 0; i < pic_list.size() && i < imgObj.length ; i++) {
									String img = pic_list.get(i).get("thumbPic").toString();
									String imgUrl;

									// Thumbnails that already start with http (including https)
									// are used as they are; other values are treated as relative
									// paths and get the fixed image host prefix, so uploads/a.jpg
									// becomes the host URL plus uploads/a.jpg.
									if (img.startsWith("http")) {
										imgUrl = img;
									}else{
										imgUrl = "http://pic.hoist.example:8080/"+img;
									}
									imgObj[i].setVisibility(View.VISIBLE);
									ImageUtils.onThumbnail(getActivity(), imgUrl, imgObj[i]);
								}
							// Runs only after every field that setViews reads has been assigned by
							// the parsing above.
							setViews();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			}
		});
	}
	
	 @Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			super.onCreateOptionsMenu(menu, inflater);
		}
	 
		/**
		 * Enables the send menu item and sets its icon, only when mSendMenu has been set;
		 * otherwise it does nothing.
		 */
		public  void updateMenuState() {
			if (mSendMenu != null) {
				mSendMenu.setEnabled(true);
				mSendMenu.setIcon(R.drawable.forum_details_icon_list);
			}
		}
		/**
		 * Reports every menu item as handled.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			default:
				break;
			}
			return true;
		}	
		
		/**
		 * Finds every view, wires click listeners to this fragment, sets up the error layout
		 * retry, the image loader options and the keyboard-hiding touch handler. It must run
		 * before any response handler that writes to these views.
		 */
		public void initViews(View view){
			
			praise_grid=(GridView) view.findViewById(R.id.forum_detail_praise_grid);
			sofa=(RelativeLayout) view.findViewById(R.id.forum_detail_sofa);
			nosofa=(LinearLayout) view.findViewById(R.id.forum_detail_nosofa);
			pic1=(ImageView) view.findViewById(R.id.detail_pic1);
			pic2=(ImageView) view.findViewById(R.id.detail_pic2);
			pic3=(ImageView) view.findViewById(R.id.detail_pic3);
			pic4=(ImageView) view.findViewById(R.id.detail_pic4);
			pic5=(ImageView) view.findViewById(R.id.detail_pic5);
			pic6=(ImageView) view.findViewById(R.id.detail_pic6);
			pic7=(ImageView) view.findViewById(R.id.detail_pic7);
			// Order of this array decides which slot gets which picture in getDetail.
			imgObj = new ImageView[]{pic1,pic2,pic3,pic4,pic5,pic6,pic7};
			nickname=(TextView) view.findViewById(R.id.forum_detail_nickname);
			nickname.setOnClickListener(this);        
			gradename=(TextView) view.findViewById(R.id.forum_detail_gradename);
			ieye=(TextView) view.findViewById(R.id.forum_detail_ieye);
			time=(TextView) view.findViewById(R.id.forum_detail_time);
			detail_type=(TextView) view.findViewById(R.id.forum_detail_type);
			detail_title=(TextView) view.findViewById(R.id.forum_detail_title);
			detail_content=(TextView) view.findViewById(R.id.forum_detail_content);
			upnumber=(TextView) view.findViewById(R.id.forum_detail_upnumber);
			upnumber.setOnClickListener(this);        
			charquence=(TextView) view.findViewById(R.id.forum_detail_charquence);
			charquence.setOnClickListener(this);
			asc = (ImageButton) view.findViewById(R.id.forum_detail_asc);
			// Starting icon matches click being false, the ascending order that onCreateView
			// requests first.
			asc.setBackgroundResource(R.drawable.frorum_details_sort_reverse);
			asc.setOnClickListener(this);
			portrait=(RoundedImageView) view.findViewById(R.id.forum_detail_portrait);
			portrait.setOnClickListener(this);
			user_sex = (ImageView) view.findViewById(R.id.forum_detail_sex);
		    comment_list = (PullToRefreshListView) view.findViewById(R.id.forum_detail_comment_list);
			//回复输入栏
			replybar = (RelativeLayout) view.findViewById(R.id.detail_reply_toolbar);
			//点赞
			ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
			ll_praise.setOnClickListener(this);
			tv_praise = (TextView) view.findViewById(R.id.tv_praise);
			tv_replay = (TextView) view.findViewById(R.id.tv_replay);
			//分享
			ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
			ib_share = (ImageButton) view.findViewById(R.id.ib_share);
			ib_share.setOnClickListener(this);
			tv_share = (TextView) view.findViewById(R.id.tv_share);
			input = (EditText) view.findViewById(R.id.detail_comment_input);
			input.setOnClickListener(this);
			send=(TextView) view.findViewById(R.id.detail_comment_send);
			// With any text typed, the share block is swapped for the send button; clearing the
			// text swaps them back.
			input.addTextChangedListener(new SimpleTextWatcher(){
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if(s.length()>0)
				{ 
				 ll_share.setVisibility(View.GONE);
				 send.setVisibility(View.VISIBLE);
				}
				else 
					{
					 send.setVisibility(View.GONE);
					 ll_share.setVisibility(View.VISIBLE);
					}
			 }
			});
			
			ll_share.setOnClickListener(this);
			send.setOnClickListener(this);
			// Falls back to a detached EmptyLayout when the layout has none, so later setErrorType
			// calls never hit null.
			mErrorLayout = (EmptyLayout) view.findViewById(R.id.forum_detail_error_layout);
			if (mErrorLayout == null) {
				mErrorLayout = new EmptyLayout(activity);
			}
			mErrorLayout.setVisibility(View.GONE);
			// Tapping the error layout restarts from page 1 and calls the base class's requestData
			// with state 1 and error type 2.
			mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCurrentPage = 1;
					mState = 1;
					mErrorLayout.setErrorType(2);
					requestData(true);
				}
			});
			 // The loader singleton is initialised before getInstance is used; options show the
			 // default home image while loading, for empty URIs and on failure.
			 initImageLoader();
			 mImageLoader = ImageLoader.getInstance();
			 options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_img_default)
			.showImageForEmptyUri(R.drawable.home_img_default)
			.showImageOnFail(R.drawable.home_img_default)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			 mImageLoadingListenerImpl =new ImageLoadingListenerImpl();
			 tolLayout = (RelativeLayout) view.findViewById(R.id.forum_detail_linear);
			 tolLayout.setOnClickListener(this); 
			 PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollview_forumdetail);  
			 // Any drag on the scroll view hides the soft keyboard; returning false lets the
			 // scroll view still handle the touch.
			 scrollView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
				        switch (event.getAction()) {
					        case MotionEvent.ACTION_MOVE:
					        	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	                            if (imm.isActive()) {
	                                //隐藏软键盘
	                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	                            }
								break;
					        default:
					            break;
					    }
					return false;
				    }
				
			});
		}
		
		/**
		 * Single click handler for every view wired in initViews; each branch matches on view id,
		 * and the base class's onClick runs after every branch.
		 */
		@Override
		public void onClick(View v) {
			// Flips the comment order: clears the adapter and parent, resets to page 1 and
			// requests again, descending on the first tap, ascending on the next, and so on.
			if(v.getId()== R.id.forum_detail_asc||v.getId()== R.id.forum_detail_charquence){
				if(!click){
					asc.setBackgroundResource(R.drawable.frorum_details_sort_positive);
					charquence.setText("顺序查看");
					mCurrentPage=1;
					if (commentAdapter != null) commentAdapter.clear();
					if (parent != null) parent.clear();
					sendRequestData1();
					click=true;
				}else{
					asc.setBackgroundResource(R.drawable.frorum_details_sort_reverse);
					charquence.setText("倒序查看");
					mCurrentPage=1;
					if (commentAdapter != null) commentAdapter.clear();
					if (parent != null) parent.clear();
					sendRequestData();
					click=false;
				}
			}else if(v.getId()== R.id.forum_detail_upnumber){
				Intent intent=new Intent(activity.getApplicationContext(),MorePraiseList.class);
				intent.putExtra("subjectId", subjectId);
				startActivity(intent);
			}else if(v.getId()== R.id.forum_detail_portrait || v.getId()== R.id.forum_detail_nickname){
				Intent intent = new Intent(activity.getApplicationContext(), PersonalHomePage.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}else if(v.getId()== R.id.ll_praise || v.getId()== R.id.ib_praise){
				// askLogin opens the login screen when no user is stored; a praise is sent only
				// with a user id and while isup is still false.
				askLogin();
				if (!TextUtils.isEmpty(theId) && "false".equals(isup)) {
					setPraiseCount();
				} 
			}else if(v.getId()== R.id.ll_share || v.getId()== R.id.ib_share){
				handleShare();
			}else if(v.getId() == R.id.detail_comment_send){
				// The input's hint tells the two kinds of send apart: the default hint sends a new
				// top-level comment, any other hint (set elsewhere, for replying to a comment)
				// sends a reply to a comment.
				if(input.getHint().toString().equals("随便说两句")){
					onClickSendButton(input.getText().toString());
				}else{
					onClickSendButton1(input.getText().toString());
				}
			}
			// Passes every click on to the base fragment after the branches above.
			super.onClick(v);
		}
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// A position equal to parent.size() is the row just past the last comment, such as a
			// footer, and is ignored; other rows open MoreReplyList for that comment's id.
			if(position!=parent.size()){
				Intent intent=new Intent(getActivity().getApplicationContext(),MoreReplyList.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("id", String.valueOf(parent.get(position).get("id")));
				view.getContext().startActivity(intent);
				super.onItemClick(adapterView, view, position, id);
			}
		}
		/**
		 * Fills the header from the fields set by getDetail and must run only after them, since
		 * headPic, sex, viewContent and isup are read without null checks.
		 */
		public void setViews(){
			String  url;
			if(headPic.startsWith("http")){
				url=headPic;
			}else{
				url = "http://pic.hoist.example:8080/"+headPic;
			}
			ImageUtils.showImage(getActivity(), R.drawable.personal_head_default, url, portrait);
			detail_type.setText(name);
			nickname.setText(alias);
			// Sex 1 gets the male icon and 2 the female icon; any other value leaves the icon
			// unchanged.
			if(sex.equals("1")){
				user_sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
			}else if(sex.equals("2")){
				user_sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
			}
			gradename.setText(grade_title);
			ieye.setText(viewCount);
			time.setText("发布于"+StringUtils.friendly_time(createTime));
			detail_title.setText(title);
			// Strips HTML tags with a non-greedy match that also spans newlines, so a body such as
			// <p>Hi</p> is shown as Hi.
			viewContent=viewContent.replaceAll("<(.|\n)*?>", "");
			detail_content.setText(viewContent);
			detail_content.setMovementMethod(LinkMovementMethod.getInstance());
			// Any praise state other than false draws the button as already praised in the
			// highlight colour.
			if(!isup.equals("false")){
				tv_praise.setTextColor(getActivity().getResources().getColor(R.color.def_txt_yellow));
				ll_praise.setBackgroundResource(R.drawable.tribetribe_ic_zambia_pressed);
			}
			tv_praise.setText(upNum);
		}
		
		 /**
		  * With no user logged in, says so and opens the login screen; returns whether it did.
		  */
		 private boolean askLogin() {
				if (null == theId || "".equals(theId)) {
					AppContext.showToastShort("请登录！");
					Intent intent = new Intent(getActivity(), Login_WX.class);
					intent.putExtra("first", "no");
					getActivity().startActivity(intent);
					return true;
				}
				return false;
			}

		 /**
		  * Sends a reply of type 2 to a comment using the shared params; it stops early with a
		  * toast when there is no network, the text is empty or no user is logged in.
		  */
		 public void onClickSendButton1(String str) {
				if (!TDevice.hasInternet()) {
					AppContext.showToastShort(R.string.tip_network_error);
					return;
				}
				if (TextUtils.isEmpty(str)) {
					AppContext.showToastShort(R.string.tip_comment_content_empty);
					return;
				}
				if (askLogin()) {
					return;
				}
				showWaitDialog(R.string.progress_submit);
				params.userId=theId;
				params.content=str.toString();
				params.type="2";
				HoistApi.ReRely(params, new AsyncHttpResponseHandler() {
					
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						try {
							String responseString1=new String(arg2,"UTF-8");
							AddRely addRely=JsonUtil.fromJson(responseString1, AddRely.class);
							if(addRely.OK()){
								input.setText("");
								// Restoring the default hint makes the next send a top-level
								// comment again.
								input.setHint("随便说两句");
								hideWaitDialog();
								AppContext.showToastShort("回复成功！");
								mCurrentPage = 1;
								// Reloads page 1 in the order the user last chose.
								if (click) {
									sendRequestData1();
								} else {
									sendRequestData();
								}
							}else{
								hideWaitDialog();
								AppContext.showToastShort(addRely.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any parse error is reported the same way as a network failure, which
							// also hides the wait dialog.
							onFailure(arg0, arg1, arg2, null);
						}
					}
							
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
						hideWaitDialog();
						AppContext.showToastShort(R.string.tip_network_error);
					}
				});
			}
		 
		 /**
		  * Posts a new top-level comment of type 1 on this post after the same network, empty-text
		  * and login checks as onClickSendButton1.
		  */
		 public void onClickSendButton(String str) {
				if (!TDevice.hasInternet()) {
					AppContext.showToastShort(R.string.tip_network_error);
					return;
				}
				if (TextUtils.isEmpty(str)) {
					AppContext.showToastShort(R.string.tip_comment_content_empty);
					return;
				}
				if (askLogin()) {
					return;
				}
				showWaitDialog(R.string.progress_submit);
				AddRely.param param1=new AddRely.param();
				param1.userId=theId;
				param1.subjectId=subjectId;
				param1.content=str.toString();
				param1.type="1";
				HoistApi.AddRely(param1, new AsyncHttpResponseHandler() {
							private String obj1;
							private String userId1;
							private String id1;
							private String createTime1;
							private String viewContent1;
							private String subjectState1;
							private String isup1;
							private String replyVo1;
							private String subTotal1;
							private String upNum1;
							private String userVo1;
							private String headPic1;
							private String alias1;
							private String sex1;
							private String integral1;
							private String in_id1;
							private String title1;
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								try {
									String responseString1=new String(arg2,"UTF-8");
									AddRely addRely=JsonUtil.fromJson(responseString1, AddRely.class);
									if(addRely.OK()){
										input.setText("");
										hideWaitDialog();
										AppContext.showToastShort("回复成功！");
										// With fewer than ten rows, page 1 is requested again and
										// the returned comment is also appended to parent and
										// rebound at once; with a full page or more, only the
										// input is cleared.
										if(parent.size()<10){
											sendRequestData();
											JSONObject jsonObject=new JSONObject(responseString1);
											obj1=jsonObject.getString("obj");
											JSONObject json_obj=new JSONObject(obj1);
											userId1=json_obj.getString("userId");
											id1=json_obj.getString("id");
											createTime1=json_obj.getString("createTime");
										    viewContent1=json_obj.getString("viewContent");
											subjectState1=json_obj.getString("subjectState");
											JSONObject json_state=new JSONObject(subjectState1);
											isup1=json_state.getString("isup");
											replyVo1=json_state.getString("replyVo");
											subTotal1=json_state.getString("subTotal");
											upNum1=json_state.getString("upNum");
											userVo1=json_state.getString("userVo");
											JSONObject json_user=new JSONObject(userVo1);
											headPic1=json_user.getString("headPic");
											alias1=json_user.getString("alias");
											sex1=json_user.getString("sex");
											integral1=json_user.getString("integral");
											JSONObject json_int=new JSONObject(integral1);
										    in_id1=json_int.getString("id");
										    title1=json_int.getString("title");
										    
										    Map<String,Object> map = new HashMap<String,Object>();                
											map.put("userId", userId1);
											map.put("isup", isup1);
											map.put("id", id1);
											map.put("replyVo", replyVo1);
											map.put("parent_portrait", headPic1);
											map.put("parent_nickName", alias1);
											map.put("sex", sex1);
											map.put("level", in_id1);
											map.put("levelNum", title1);
											map.put("lou", "楼");
											map.put("time", createTime1);
											map.put("parent_content", viewContent1);
											map.put("praise", R.drawable.frorum_list_praise);
											map.put("pinglun", R.drawable.frorum_list_reply);
											map.put("upNumber", upNum1);
											map.put("children",subTotal1);
											parent.add(map);
									    	commentAdapter.notifyDataSetChanged();
									    	commentAdapter=new ForumCommentAdapter(activity, parent,replybar,input,isList,params,theId);
											commentAdapter.notifyDataSetChanged();
											comment_list.setAdapter(commentAdapter);
											input.setText("");
											input.setHint("随便说两句");
										}
									}else{
										hideWaitDialog();
										AppContext.showToastShort(addRely.msg);
									}
								} catch (Exception e) {
									e.printStackTrace();
									onFailure(arg0, arg1, arg2, null);
								}
							}
							
							public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
								hideWaitDialog();
								AppContext.showToastShort(R.string.tip_network_error);
							}
						});
		  }
		
		 /**
		  * Sets the list's height to the sum of all row heights plus dividers, measuring every row
		  * with measure(0, 0), so the whole list is laid out at full height at once.
		  */
		 public void setListViewHeightBasedOnChildren() {
			ListAdapter listAdapter = comment_list.getAdapter();
				if (listAdapter != null) {		
					int totalHeight = 0;
					int len=listAdapter.getCount();
					for (int i = 0; i <len ; i++) {
					 View listItem = listAdapter.getView(i, null, comment_list);
					 listItem.measure(0, 0); // 计算子项View 的宽高
					 totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					}
					ViewGroup.LayoutParams params = comment_list.getLayoutParams();
					// For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
					// px.
					params.height = totalHeight+ (comment_list.getDividerHeight() * (listAdapter.getCount() - 1));
					comment_list.setLayoutParams(params);
			}
		}
		
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListenerImpl mImageLoadingListenerImpl;
	/**
	 * Configures the shared ImageLoader singleton: memory and disc caching by default, a disc
	 * cache in the app's own cache directory under IMAGE_CACHE_PATH, thread priority 3 and
	 * last-in-first-out loading, so the newest requests load first.
	 */
	private void initImageLoader() {
		// 使用定制的UIL配置 Initialize ImageLoader with custom configuration
		File cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(), IMAGE_CACHE_PATH);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024) // 50 Mb
				.discCacheFileCount(100) // 缓存一百张图片
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	//图片监听器
	public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
		/**
		 * Static and synchronised, so the record of shown URIs is shared by every listener
		 * instance for the life of the process.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// 设置图片渐显
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of each URI fades in over 500 ms; later loads of
				// the same URI show without the animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// 首次渐显动作
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Sends a praise for the post; on a success reply it adds one to the shown count, highlights
	 * and disables the praise button, and reloads the praise avatars. Failures are ignored.
	 */
	public void setPraiseCount() {
        HoistApi.AddPraise(subjectId, theId, "0", new AsyncHttpResponseHandler() {
			private String success;
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					Animation scale_show  = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.scale_show);
					String respon = new String(arg2);
					success = new JSONObject(respon).getString("success");
					if (success.equals("true")) {
						// The count is read back from the label, so a shown 12 becomes 13.
						int value = Integer.parseInt(tv_praise.getText().toString()) + 1;
						tv_praise.setText(String.valueOf(value));
						tv_praise.setTextColor(getActivity().getResources().getColor(R.color.def_txt_yellow));
						tv_praise.setAnimation(scale_show);
						ll_praise.setBackgroundResource(R.drawable.tribetribe_ic_zambia_pressed);
						ll_praise.setClickable(false);
						getHeadUrl();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
    }
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
		// Scroll paging: skips when there are no rows or when the base state is 1 or 2; in state 0
		// with the adapter in state 1 or 5, it moves to the next page, sets state 2 and calls the
		// base requestData.
		if (commentAdapter == null || commentAdapter.getCount() == 0) {
			return;
		}
		if (mState == 2 || mState == 1) {
			return;
		}
		boolean scrollEnd = true;
		if (mState == 0 && scrollEnd) {
			if (commentAdapter.getState() == 1 || commentAdapter.getState() == 5) {
				mCurrentPage++;
				mState = 2;
				requestData(false);
				commentAdapter.setFooterViewLoading();
			}
		}
		// The list's height is recomputed after every scroll state change that gets past the early
		// returns.
		setListViewHeightBasedOnChildren();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

	}
	
	/**
	 * CommentList评论接口 用于添加更多评论
	 */
	protected void handler1(){
		// Advances to the next page before building the query, so each call asks for the page
		// after the last one loaded, in the order shown, and appends its rows to parent.
		mCurrentPage++;
		CommentList.param param1=new CommentList.param();
		param1.subjectId=subjectId;
		param1.pageSize="10";
		param1.userId=theId;
		param1.pageNo=mCurrentPage;
		// Keeps paging in the order the user last chose.
		param1.order=click?"desc":"asc";
		HoistApi.getComment(param1, new AsyncHttpResponseHandler() {
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			responseString = new String(arg2, "UTF-8");
			// Fresh lists are made each time, but the rows are appended to parent, so earlier
			// pages stay.
			child_List = new ArrayList<Map<String,Object>>();
	 	    child=new ArrayList<List<Map<String,Object>>>();
			try {
				JSONObject jsonResponse=new JSONObject(responseString);
				String result=jsonResponse.getString("success");
				if(result.equals("true")){
					paren_obj=jsonResponse.getString("obj");
					jsonArray=new JSONArray(paren_obj);
					for(int i=0;i<jsonArray.length();i++){
						JSONObject comment_array=jsonArray.getJSONObject(i);
						l_content = comment_array.getString("content");
						l_createTime = comment_array.getString("createTime");
						l_id = comment_array.getString("id");
						l_userId = comment_array.getString("userId");
						l_interval = comment_array.getString("interval");
						l_picList = comment_array.getString("picList");
						l_subjectState = comment_array.getString("subjectState");
						JSONObject json_sub = new JSONObject(l_subjectState);
						l_ishot = json_sub.getString("ishot");
						l_isup = json_sub.getString("isup");
						l_replyVo = json_sub.getString("replyVo");
						l_subTotal = json_sub.getString("subTotal");
						l_upNum = json_sub.getString("upNum");
						l_userVo = json_sub.getString("userVo");
						JSONObject json_user = new JSONObject(l_userVo);
						l_alias = json_user.getString("alias");
						l_headPic = json_user.getString("headPic");
						l_levelNum = json_user.getString("levelNum");
						l_sex = json_user.getString("sex");
						l_integral = json_user.getString("integral");
						JSONObject json_integarl = new JSONObject(l_integral);
						l_in_id = json_integarl.getString("id");
						l_maxintegral = json_integarl.getString("maxintegral");
						l_minintegral = json_integarl.getString("minintegral");
						l_pic = json_integarl.getString("pic");
						l_title = json_integarl.getString("title");
						l_types = json_integarl.getString("types");
						Map<String,Object> parent_Map = new HashMap<String,Object>();                
						parent_Map.put("userId", l_userId);
						parent_Map.put("isup", l_isup);
						parent_Map.put("id", l_id);
						parent_Map.put("replyVo", l_replyVo);
						parent_Map.put("subTotal", l_subTotal);
						parent_Map.put("parent_portrait", l_headPic);
						parent_Map.put("parent_nickName", l_alias);
						parent_Map.put("sex", l_sex);
						parent_Map.put("level", l_in_id);
						parent_Map.put("levelNum", l_title);
						parent_Map.put("lou", "楼");
						parent_Map.put("time", l_createTime);
						parent_Map.put("parent_content", l_content);
						parent_Map.put("praise", R.drawable.frorum_list_praise);
						parent_Map.put("pinglun", R.drawable.frorum_list_reply);
						parent_Map.put("upNumber", l_upNum);
						parent_Map.put("children",l_subTotal);
					    parent.add(parent_Map);
					}
					// An empty page means the end: the adapter is rebuilt and the load-more footer
					// is hidden and collapsed; otherwise the adapter is rebuilt and the list
					// resized.
					if(jsonArray.length()<1){
						commentAdapter.notifyDataSetChanged();
						commentAdapter=new ForumCommentAdapter(activity, parent,replybar,input,isList,params,theId);
						commentAdapter.notifyDataSetChanged();
						comment_list.setAdapter(commentAdapter);
						comment_list.mLoadMoreFooterView.setVisibility(View.GONE);
						comment_list.mLoadMoreFooterView.setClickable(false);
						comment_list.mLoadMoreFooterView.setPadding(0, 0, 0, 0);
						setListViewHeightBasedOnChildren();
					}else{
						commentAdapter.notifyDataSetChanged();
						commentAdapter=new ForumCommentAdapter(activity, parent,replybar,input,isList,params,theId);
						commentAdapter.notifyDataSetChanged();
						comment_list.setAdapter(commentAdapter);
						setListViewHeightBasedOnChildren();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
		}
		});
	}
	
	/**
	 * GetDataTask 异步线程加载加载更多数据
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {
		protected Context context;
		private int index;
		public GetDataTask(Context context,int index) {
			this.context=context;
			this.index=index;
		}
		@Override
		protected List<Map<String, Object>> doInBackground(Void... params) {
			try {
				// Waits three seconds on a background thread before onPostExecute decides whether
				// to load more.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			// Returns the shared parent list itself; onPostExecute reads parent directly rather
			// than this result.
			return parent;
		}
		
		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			if(index==1){
				// Only with at least ten rows loaded does it fetch the next page; with nine or
				// fewer the footer is hidden, and either way the list's load-more state is
				// finished.
				if(parent.size()>9){
					handler1();
				}else{
					comment_list.mLoadMoreFooterView.setVisibility(View.GONE);
					comment_list.mLoadMoreFooterView.setClickable(false);
				}
				comment_list.onLoadMoreComplete();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 把文本中找到的文字替换为图片
	 */
	private void showImgText(String str,String findText,View view,int image) {
		// Finds each occurrence of findText in str and puts an ImageSpan built from the image
		// resource over it, then sets the result on the view, which must be a TextView.
		SpannableString ss;
		ss=new SpannableString(str);
		for(int fromIndex=0; str.indexOf(findText, fromIndex)>=0; fromIndex+=3){
			fromIndex=str.indexOf(findText, fromIndex);
			//加载图片部分
			Bitmap bmp= BitmapFactory.decodeResource(getActivity().getResources(), image);
			ImageSpan span;
			span=new ImageSpan(getActivity(),bmp);
			ss.setSpan(span, fromIndex-1, fromIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		((TextView) view).setText(ss);
		}
	
	/**
	 * Loads the first eight users who praised the post and shows their avatars in the grid; the
	 * more-praise label appears only when there is at least one.
	 */
	private void getHeadUrl() {
		PraiseList.param param = new PraiseList.param();
 		param.subjectId = subjectId;
 		param.pageNo = 1;
 		param.userId = theId;
 		param.pageSize = 8;
 		HoistApi.getPraiseList(param, new AsyncHttpResponseHandler() {
 			private String s_objstr;
 			private String s_headPic;
 			private String s_userId;
 			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
 				try {
 					JSONObject jsonObject = new JSONObject(new String(arg2));
 					if (jsonObject.getString("success").equals("true")) {
 						s_objstr = jsonObject.getString("obj");
 						// The list is rebuilt on each success, so a call from setPraiseCount
 						// replaces the avatars rather than adding to them.
 						head_url = new ArrayList<Map<String,Object>>();
 						JSONArray jsonArray = new JSONArray(s_objstr);
 						for (int j = 0; j < jsonArray.length(); j++) {
 							JSONObject jsonItem = jsonArray.getJSONObject(j);
 							s_headPic = jsonItem.getString("headPic");
 							s_userId = jsonItem.getString("userId");
 							Map<String, Object> map = new HashMap<String, Object>();
							map.put("userId", s_userId);
 							map.put("headPic", s_headPic);
 							head_url.add(map);
 						}
 						if (head_url.size() > 0) {
 							praise_grid.setAdapter(new ForumDetailPraiseGrid(getActivity(),head_url));
 							upnumber.setVisibility(View.VISIBLE);
 						}else{
 							upnumber.setVisibility(View.GONE);
 						}
 						// Returning false leaves touches on the grid to its normal handling.
 						praise_grid.setOnTouchListener(new View.OnTouchListener() {
 		                        public boolean onTouch(View v, MotionEvent event)
 		                        {
 		            				return false;
 		                        }
 		                    });
 					}
 				} catch (JSONException e) {
 					e.printStackTrace();
 				}
 				
 			}

 			@Override
 			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
 				
 			}

 			
 		});
	}
	
}
