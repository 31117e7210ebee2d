/*
 * Shows a list of feedback entries, each a string map, with the code name, formatted creation
 * time, content and a reply section that opens and closes on tap. The adapter holds the caller's
 * list itself, so getCount and getItem read it directly and clearList empties that same list.
 * getView reuses a ViewHolder stored in the view tag, fills the texts from the map's keys, and
 * sets a click listener that toggles the reply section according to the switch text's current
 * label.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.util.StringUtils;

import java.util.List;
import java.util.Map;

public class FeedBackAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<Map<String, String>> list;

    /**
     * The list is kept by reference, so changes the caller makes are seen on the next getCount or
     * getView.
     */
    public FeedBackAdapter(Context context, List<Map<String, String>> feedback) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = feedback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * This clears the caller's list as well and does not notify observers itself.
     */
    public void clearList() {
        this.list.clear();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the entries' order rather than the
        // entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedBackAdapter.ViewHolder vh;

        // A view without a tag is inflated and given a new holder; a tagged view reuses its
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_item, null);
            vh = new FeedBackAdapter.ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (FeedBackAdapter.ViewHolder) convertView.getTag();
        }

        vh.code.setText(list.get(position).get("codeName"));
        String updateTime = list.get(position).get("createTime");
        // createTime is passed through StringUtils.getStrTime1 before it is displayed.
        vh.time.setText(StringUtils.getStrTime1(updateTime));

        vh.content.setText(list.get(position).get("content"));

        // Status "0" sets the pending labels and a reply line with only its prefix; "1" sets the
        // replied labels and appends the remark to the reply line.
        String flag = list.get(position).get("status");
        if (flag.equals("0")) {
            vh.flag.setText("[待回复]");
            vh.reply_state.setText("待回复");
            vh.reply_txt.setText("官方回复：");
        } else if (flag.equals("1")) {
            vh.flag.setText("[已回复]");
            vh.reply_state.setText("已回复");
            vh.reply_txt.setText("官方回复：" + list.get(position).get("remark"));
        }

        final RelativeLayout reply = vh.reply;
        final LinearLayout switch_linear = vh.switch_linear;
        final TextView switch_txt = vh.switch_txt;
        final ImageView switch_img = vh.switch_img;
        // The arrow is reset to point down on every bind.
        switch_img.setBackgroundResource(R.drawable.arror_down_yellow);
        switch_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch label itself holds the toggle state. The expand label shows the reply
                // and turns the arrow up, the collapse label hides it and turns the arrow down,
                // and a label matching neither does nothing.
                if (switch_txt.getText().equals("查看详情")) {
                    reply.setVisibility(View.VISIBLE);
                    switch_txt.setText("收起详情");
                    switch_img.setBackgroundResource(R.drawable.arror_up_yellow);
                } else if (switch_txt.getText().equals("收起详情")) {
                    reply.setVisibility(View.GONE);
                    switch_txt.setText("查看详情");
                    switch_img.setBackgroundResource(R.drawable.arror_down_yellow);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView code;
        TextView time;
        TextView flag;
        TextView reply_state;
        RelativeLayout reply;
        TextView reply_txt;
        TextView content;
        LinearLayout switch_linear;
        TextView switch_txt;
        ImageView switch_img;

        /**
         * Finds the ten child views once per inflated row, so rebinding only sets their content.
         */
        public ViewHolder(View view) {
            code = (TextView) view.findViewById(R.id.feedback_item_code);
            time = (TextView) view.findViewById(R.id.feedback_item_time);
            flag = (TextView) view.findViewById(R.id.feedback_item_flag);
            content = (TextView) view.findViewById(R.id.feedback_item_content);
            reply = (RelativeLayout) view.findViewById(R.id.feedback_item_reply);
            reply_txt = (TextView) view.findViewById(R.id.feedback_item_reply_txt);
            reply_state = (TextView) view.findViewById(R.id.feedback_item_reply_state);
            switch_linear = (LinearLayout) view.findViewById(R.id.feedback_item_switch);
            switch_txt = (TextView) view.findViewById(R.id.feedback_item_switch_txt);
            switch_img = (ImageView) view.findViewById(R.id.feedback_item_switch_img);
        }
    }
}
