/*
 * ButterKnife view binding for SignRecordAdapter.ViewHolder. inject finds the three views by id in
 * source and casts them to the holder's field types; findRequiredView fails if an id is absent.
 * reset sets those fields back to null.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class SignRecordAdapter$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SignRecordAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_contain, "field 'contain'");
        target.contain = (ListView) view;
        view = finder.findRequiredView(source, R.id.record_totalscore, "field 'totalscore'");
        target.totalscore = (TextView) view;
        view = finder.findRequiredView(source, R.id.record_month, "field 'month'");
        target.month = (TextView) view;
    }

    public static void reset(SignRecordAdapter.ViewHolder target) {
        target.contain = null;
        target.totalscore = null;
        target.month = null;
    }

}
