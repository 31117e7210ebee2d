/*
 * A LinearLayout banner of ads requested from HoistApi.getAdver with the "recomm" argument.
 * Construction inflates activity_ad_cycle, configures the shared ImageLoader, and then works by
 * network state. Online it fetches the list and caches the raw response in the
 * "imageCycleActivity1" preferences; offline it parses the cached copy. bandJson reads the flat
 * "obj" array into string maps, setBanner converts them to ADInfo objects for the ImageCycleView,
 * and a listener loads each picture through ImageLoader. An empty list hides the banner, and the
 * context sits in a static field that every instance shares.
 */
package com.renlalix.app.widget.SlideShow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.util.Network;
import com.renlalix.app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageCycleActivity1 extends LinearLayout {
    /**
     * Static and shared by every instance; each constructor overwrites it with the application
     * context, which getImg and initImageLoader then use.
     */
    private static Context context;
    private List<Map<String, String>> list;
    private ImageCycleView mAdView;
    LinearLayout line_silder;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    public static String IMAGE_CACHE_PATH = "imageloader/Cache";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public int size = 0;
    private String attributes = "";
    private String addList = "";
    private String addinfoList = "";
    private String pathUrl = "";
    private String links = "";
    private String subjectId = "";
    private String title = "";
    /**
     * setBanner appends to this list, and nothing in this class clears it.
     */
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();



    /**
     * The shorter constructors below delegate here with a null attribute set and style 0.
     */
    public ImageCycleActivity1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeping the application context rather than the caller's means the static field never
        // refers to one screen's context.
        ImageCycleActivity1.context = context.getApplicationContext();

        line_silder = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_ad_cycle, this, true);
        initImageLoader();

        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.home_img_default)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.home_img_default)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.home_img_default)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Here context is the constructor parameter, which shadows the static field, and the
        // offline branch reads the cache through it.
        if (Network.isNetworkConnected(context)){
            getImg();
        }else {
            cachePrefs = context.getSharedPreferences(
                    "imageCycleActivity1", Context.MODE_PRIVATE);
            cachedJson = cachePrefs.getString("json",
                    "");
            bandJson(cachedJson);

        }
    }

    public ImageCycleActivity1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCycleActivity1(Context context) {
        this(context, null);
    }


    private void getImg() {
        // Callbacks run after the constructor returns, and only onSuccess stores and parses the
        // body.
        HoistApi.getAdver("recomm" ,new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                prefs = context.getSharedPreferences("imageCycleActivity1", Context.MODE_PRIVATE);
                editor = prefs.edit();
                // The body is cached before parsing, whatever its success flag, and a later
                // offline construction parses this copy.
                editor.putString("json", new String(responseBody));
                editor.commit();
                bandJson(new String(responseBody));
            }

        });

    }

    private String cachedJson;
    private SharedPreferences cachePrefs;

    private void bandJson(String json) {
        try {
            // Expected shape is
            // {"success":true,"obj":[{"pathUrl":...,"links":...,"subjectId":...}]}; a missing key
            // or malformed JSON throws and is caught below.
            JSONObject jsonObject = new JSONObject(json);
            list = new ArrayList<Map<String, String>>();
            list.clear();
            Map<String, String> map;
            if (jsonObject.getString("success").equals("true")) {
                // obj is read as text and parsed again, so either a JSON array or a string holding
                // one is accepted; the addList field serves as the holder.
                addList = jsonObject.getString("obj");
                JSONArray jsonArray = new JSONArray(addList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_attr = jsonArray.getJSONObject(i);
                    map = new HashMap<String, String>();
                    // pathUrl is the one required key per entry, and a missing one throws and
                    // drops the whole list.
                    pathUrl = json_attr.getString("pathUrl");
                    // links and subjectId carry over from the previous entry when null or absent,
                    // so links "a" followed by null gives "a" twice.
                    if (!json_attr.isNull("links")) {
                        links = json_attr.getString("links");
                    }
                    if (!json_attr.isNull("subjectId")) {
                        subjectId = json_attr.getString("subjectId");
                    }
                    map.put("pathUrl", StringUtils.urlTrun(pathUrl));
                    map.put("links", links);
                    map.put("subjectId", subjectId);
                    // title is never assigned in this class, so every entry gets the field's
                    // initial value.
                    map.put("title", title);
                    list.add(map);
                }
                // An empty obj array hides the ImageCycleView and leaves setBanner uncalled.
                if (list.size() < 1) {
                    mAdView = (ImageCycleView) line_silder.findViewById(R.id.ad_view);
                    mAdView.setVisibility(GONE);
                    return;
                }
                setBanner();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setBanner() {
        // subjectId stays only in the map; ADInfo gets url, link and title.
        for (int i = 0; i < list.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(list.get(i).get("pathUrl"));
            info.setLink(list.get(i).get("links"));
            info.setTitle(list.get(i).get("title"));
            infos.add(info);
        }
        mAdView = (ImageCycleView) line_silder.findViewById(R.id.ad_view);
        mAdView.setImageResources(infos, mAdCycleViewListener);

    }


    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Uses the configuration's default display options from initImageLoader, not the
            // options field.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }

    };

    private void initImageLoader() {

        // Uses the static application context, which the constructor set just before this call.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMAGE_CACHE_PATH);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        // The cache settings match the home banner: 52,428,800 bytes and 100 files under
        // imageloader/Cache, loader threads at priority 3, and the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();//开始构建

        // Every construction passes this configuration to the process-wide singleton's init.
        ImageLoader.getInstance().init(config);
    }
}
