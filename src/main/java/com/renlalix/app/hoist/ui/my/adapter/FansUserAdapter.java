/*
 * Fills each row of a list of AttentionUser entries with an avatar, a nickname, a sex icon and an
 * attention button; a tap on the button sends the row's current code to the server and flips both
 * the code and the icon on success. getRealView reuses holders through the view tag and reads the
 * signed-in id from the userInfo preferences on every bind. Both the shared attention field and
 * the row's AttentionUser carry the code. A click reloads the field from the data, so the data
 * decides each request.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AttentionButton;
import com.renlalix.app.hoist.bean.AttentionUser;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FansUserAdapter extends ListBaseAdapter<AttentionUser> {
    private SharedPreferences sharedPreferences;
    /**
     * Holds the holder bound most recently; the listeners capture locals, so they keep acting on
     * their own row.
     */
    ViewHolder vh = null;

    private String attention;
    /**
     * The signed-in user's id, reread on every bind and sent as userId with each request; it is
     * empty when none is stored.
     */
    private String theId = "";


    @SuppressLint("InflateParams")
    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        // An untagged view is inflated fresh and its holder is stored as the tag, so reused views
        // skip the lookups.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.dc_list_cell_forum_more_praise, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");

        final AttentionUser data = mDatas.get(position);

        String picPath = data.getHeadPic();
        // Relative avatar paths are served from the picture host
        String path = "http://pic.hoist.example:8080/" + picPath;
        // Example: "u/7.jpg" is appended to the host prefix, while a value starting with "http" is
        // used unchanged.
        if (picPath.startsWith("http")) {
            path = picPath;
        }
        ImageUtils.showImage(context, R.drawable.personal_head_default, path, vh.iv_portrait);
        vh.tv_nickName.setText(data.getAlias());
        int sex = data.getSex();
        // Sex 1 picks the male icon and 2 the female icon; any other value sets no icon.
        if (sex == 1) {
            vh.iv_sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
        } else if (sex == 2) {
            vh.iv_sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
        }
        // This field is shared by every row; a click first takes its own row's code back from the data.
        attention = data.getAttention();
        data.getAttentionId();
        // This is final so the listeners keep this row's user id after the holder is rebound.
        final String userId = data.getUserId();

        vh.iv_portrait.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty userId leaves nothing to open, so the tap does nothing.
                if (!userId.equals("")) {
                    Intent intent = new Intent(context.getApplicationContext(), PersonalHomePage.class);
                    // The new-task flag lets startActivity run from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                }
            }
        });
        // Code "0" hides the button; every other bind shows it again on reuse.
        vh.iv_praise.setVisibility(View.VISIBLE);
        if (attention.equals("0")) {
            vh.iv_praise.setVisibility(View.GONE);
        } else if (attention.equals("1")) {
            vh.iv_praise.setBackgroundResource(R.drawable.forum_praise_icon_attention);
        } else if (attention.equals("2")) {
            vh.iv_praise.setBackgroundResource(R.drawable.forum_praise_icon_cancel);
        }
        // The button is captured so the response updates this row's button even if vh has moved on
        // to another row.
        final Button btn = vh.iv_praise;
        vh.iv_praise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attention = data.getAttention();
                // current freezes the code sent with this request; the response compares against
                // it rather than the shared field, which other rows' binds or clicks may rewrite
                // meanwhile.
                final String current = attention;
                AttentionButton.param param = new AttentionButton.param();
                // Here the row's own userId is sent as attentionId, with the signed-in id as
                // userId.
                param.attentionId = userId;
                param.userId = theId;
                param.type = Integer.parseInt(attention);

                HoistApi.AttentionButton(param, new AsyncHttpResponseHandler() {
                    String success;

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] result) {
                        try {
                            JSONObject root = new JSONObject(new String(result));
                            success = root.getString("success");
                            // Only the string "true" counts as success; anything else leaves the
                            // icon and the data as they were.
                            if (success.equals("true")) {
                                // Trace: current "1" succeeds, so the cancel icon is set and both
                                // the field and the data become "2". The next tap sends type 2
                                // and, on success, goes back to "1".
                                if (current.equals("1")) {
                                    btn.setBackgroundResource(R.drawable.forum_praise_icon_cancel);
                                    attention = "2";
                                    data.setAttention(attention);
                                } else if (current.equals("2")) {
                                    btn.setBackgroundResource(R.drawable.forum_praise_icon_attention);
                                    attention = "1";
                                    data.setAttention(attention);
                                }
                            }

                        } catch (JSONException e1) {
                            // A malformed body only logs the trace, and the row keeps its old
                            // code.
                            e1.printStackTrace();
                        }
                    }

                    // After a failure nothing changes, so the next tap resends the same type.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        @InjectView(R.id.iv_praise_sex)
        ImageView iv_sex;
        @InjectView(R.id.iv_praise)
        Button iv_praise;
        @InjectView(R.id.iv_praise_portrait)
        RoundedImageView iv_portrait;
        @InjectView(R.id.tv_praise_nickName)
        TextView tv_nickName;

        /**
         * ButterKnife fills the annotated fields from the view's children by their ids.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
