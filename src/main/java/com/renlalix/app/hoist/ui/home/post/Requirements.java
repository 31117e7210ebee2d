/*
 * Lets the user pick other requirements, one emission level and an optional year range, then saves
 * them to three private preference files and closes when the confirm view is tapped. init builds
 * the nine popup options and wires every checkbox, so it must run before any click. The checkbox
 * listeners keep the qita fields, paifang and the age row's visibility in step with the boxes, and
 * the two popups write minAge and maxAge. onClick then checks and joins these fields before
 * writing anything. Leaving the screen through onPause or onStop finishes it, so nothing is saved
 * unless confirm passes its checks first.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Requirements extends BaseActivity implements View.OnClickListener
{
  protected String name = "";

  /**
   * Each qita field holds its checkbox's label followed by a comma while that box is checked, and
   * is empty otherwise; paifang holds the one chosen emission label or is empty, and nianxian is
   * the year value written on confirm.
   */
  protected String qita1 = ""; protected String qita2 = ""; protected String qita3 = ""; protected String qita4 = ""; protected String qita5 = ""; protected String paifang = ""; protected String nianxian = "";

  /**
   * These starting values are replaced in init by whatever text the two range views hold at that
   * moment.
   */
  protected String maxAge="0"; protected String minAge = "0";

  protected CheckBox wushigu; protected CheckBox buxiain; protected CheckBox buxian1; protected CheckBox guoer; protected CheckBox guoer1; protected CheckBox guosan; protected CheckBox guosi; protected CheckBox wudaikuan; protected CheckBox wufanxin; protected CheckBox baoguohu; protected CheckBox mianzhongjie;

  protected LinearLayout linear; protected TextView min; protected TextView max;

  /**
   * Nine options built by init, each with id and name both set to the same digit from "1" to "9",
   * shared by the minimum and maximum popups.
   */
  protected List<Map<String, String>> list = new ArrayList();

  /**
   * Replaced by a new popup on each tap of a range view; the item listeners read the newest one
   * through this field.
   */
  protected PopfromBottom pop = null;

  public SharedPreferences.Editor editor = null;
  public SharedPreferences.Editor editor1 = null;
  public SharedPreferences.Editor editor2 = null;
  protected SharedPreferences sharedPreferences = null;
  protected SharedPreferences sharedPreferences1 = null;
  protected SharedPreferences sharedPreferences2 = null;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.requirements);
    init();
  }

  protected boolean haveTextCertain() {
    return true;
  }

	public void onClick(View view) {
    switch (view.getId())
    {
    case  R.id.text_certain :
      // Both checks run before any preference is written, so a failed confirm leaves all three
      // files as they were and keeps the screen open.
      if (this.paifang.equals("")) {
        AppContext.showToast("请选择排放要求");
        return;
      }
      // Checked boxes add their labels in a fixed order: wushigu, wufanxin, wudaikuan,
      // mianzhongjie, baoguohu. For example, checking the first and third gives "无事故,无贷款,", which
      // the trimming below turns into "无事故,无贷款".
      this.name = new StringBuilder(String.valueOf(this.qita1)).append(this.qita2).append(this.qita3).append(this.qita4).append(this.qita5).toString();
      // Every non-empty part ends with a comma, so a name that passes this check has at least one
      // character and the substring below stays in range.
      if (this.name.equals("")) {
        AppContext.showToast("请选择其他要求");
        return;
      }

      // Each value goes to its own file under its own key and is committed synchronously, so all
      // three writes have completed before finish runs.
      this.sharedPreferences = getSharedPreferences("require1", Context.MODE_PRIVATE);
      // drop the trailing comma
      this.name = this.name.substring(0, this.name.length() - 1);

      this.editor = this.sharedPreferences.edit();
      this.editor.putString("name", this.name);
      this.editor.commit();

      this.sharedPreferences1 = getSharedPreferences("require2", Context.MODE_PRIVATE);

      this.editor1 = this.sharedPreferences1.edit();
      this.editor1.putString("paifang", this.paifang);
      this.editor1.commit();

      // "不限" is stored when the no-limit box is checked, the age row is hidden, or both bounds are
      // empty; otherwise both are joined as "min,max", e.g. "2,5", with no check that min is not above max.
      if (this.buxian1.isChecked() || this.linear.getVisibility() != View.VISIBLE || ((this.minAge.equals("")) && (this.maxAge.equals(""))))
        this.nianxian = "不限";
      else {
        // Once picked, minAge and maxAge are "1" to "9"; if the user never picks, they keep the
        // starting text of the two range views, read in init.
        this.nianxian = new StringBuilder(String.valueOf(this.minAge)).append(",").append(this.maxAge).toString();
      }
      this.sharedPreferences2 = getSharedPreferences("require3", Context.MODE_PRIVATE);
      this.editor2 = this.sharedPreferences2.edit();
      this.editor2.putString("nianxian", this.nianxian);
      this.editor2.commit();

      finish();
      break;
    case R.id.requirements_minage:
      // The popup is cleared and refilled from the shared list each time, so its items are the
      // nine options in order; picking index 0 sets both min's text and minAge to "1".
      this.pop = new PopfromBottom(getApplicationContext(), "请选择最小年限");
      this.pop.itemList.clear();
      this.pop.addList(this.list);
      this.pop.showAsDropDown(view);
      this.pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener()
      {
        public void onItemClick(int index)
        {
          // Reads through the pop field, which holds the popup this tap created unless another
          // range view has been tapped since.
          Requirements.this.min.setText(Requirements.this.pop.itemList.get(index).get("id"));
          Requirements.this.minAge = Requirements.this.pop.itemList.get(index).get("id");
        }
      });
      break;
    case R.id.requirements_maxage:
      // Same flow as the minimum popup, but the pick updates max's text and maxAge instead.
      this.pop = new PopfromBottom(getApplicationContext(), "请选择最大年限");
      this.pop.itemList.clear();
      this.pop.addList(this.list);
      this.pop.showAsDropDown(view);
      this.pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener()
      {
        public void onItemClick(int index)
        {
          Requirements.this.max.setText(Requirements.this.pop.itemList.get(index).get("id"));
          Requirements.this.maxAge = Requirements.this.pop.itemList.get(index).get("id");
        }
      });
      break;
    }
  }

  public void initData()
  {
  }

	protected void init() {
    // i runs from 1 to 9, giving nine entries.
    for (int i = 1; i < 10; i++) {
      Map map = new HashMap();
      map.put("id", String.valueOf(i));
      map.put("name", String.valueOf(i));
      this.list.add(map);
    }
    linear = (LinearLayout) findViewById(R.id.requirements_linear);
    findViewById(R.id.text_certain).setOnClickListener(this);
    min = (TextView) findViewById(R.id.requirements_minage);
    min.setOnClickListener(this);
    max = (TextView) findViewById(R.id.requirements_maxage);
    max.setOnClickListener(this);

    this.minAge = this.min.getText().toString();
    this.maxAge = this.max.getText().toString();

    // Each of the five other-requirement boxes sets only its own qita field, so any combination of
    // them can be checked.
    this.wushigu = ((CheckBox)findViewById(R.id.wushigu));
    this.wushigu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
          Requirements.this.qita1 = "无事故,";
        else
          Requirements.this.qita1 = "";
      }
    });
    this.wufanxin = ((CheckBox)findViewById(R.id.wufanxin));
    this.wufanxin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
          Requirements.this.qita2 = "无翻新,";
        else
          Requirements.this.qita2 = "";
      }
    });
    this.wudaikuan = ((CheckBox)findViewById(R.id.wudaikuan));
    this.wudaikuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
          Requirements.this.qita3 = "无贷款,";
        else
          Requirements.this.qita3 = "";
      }
    });
    this.mianzhongjie = ((CheckBox)findViewById(R.id.mianzhongjie));
    this.mianzhongjie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
          Requirements.this.qita4 = "免中介,";
        else
          Requirements.this.qita4 = "";
      }
    });
    this.baoguohu = ((CheckBox)findViewById(R.id.baoguohu));
    this.baoguohu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
          Requirements.this.qita5 = "包过户,";
        else
          Requirements.this.qita5 = "";
      }
    });
    // The four emission boxes act as one group: checking one sets paifang to that box's label and
    // clears the other three; unchecking one empties paifang.
    this.buxiain = ((CheckBox)findViewById(R.id.buxian));
    this.buxiain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          Requirements.this.guoer.setChecked(false);
          Requirements.this.guosan.setChecked(false);
          Requirements.this.guosi.setChecked(false);
        }
        // The assignment comes after the setChecked(false) calls because unchecking another box
        // runs that box's listener, which empties paifang; assigning last leaves this box's label
        // in place.
        Requirements.this.paifang = isChecked ? "不限" : "";
      }
    });
    this.guoer = ((CheckBox)findViewById(R.id.guoer));
    this.guoer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          Requirements.this.buxiain.setChecked(false);
          Requirements.this.guosan.setChecked(false);
          Requirements.this.guosi.setChecked(false);
        }
        Requirements.this.paifang = isChecked ? "国二" : "";
      }
    });
    this.guosan = ((CheckBox)findViewById(R.id.guosan));
    this.guosan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          Requirements.this.buxiain.setChecked(false);
          Requirements.this.guoer.setChecked(false);
          Requirements.this.guosi.setChecked(false);
        }
        Requirements.this.paifang = isChecked ? "国三" : "";
      }
    });
    this.guosi = ((CheckBox)findViewById(R.id.guosi));
    this.guosi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          Requirements.this.buxiain.setChecked(false);
          Requirements.this.guosan.setChecked(false);
          Requirements.this.guoer.setChecked(false);
        }
        Requirements.this.paifang = isChecked ? "国四" : "";
      }
    });
    this.buxian1 = ((CheckBox)findViewById(R.id.buxian1));
    this.buxian1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This value is overwritten on confirm, which recomputes nianxian from this box, the age
        // row's visibility, minAge and maxAge.
        Requirements.this.nianxian = "不限";
        // Runs on every change of this box, whether it is checked or unchecked, and unchecks
        // guoer1, whose listener then hides the age row.
        Requirements.this.guoer1.setChecked(false);
      }
    });
    this.guoer1 = ((CheckBox)findViewById(R.id.guoer1));
    this.guoer1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows the age-range row when checked and hides it otherwise.
        if (isChecked)
          Requirements.this.linear.setVisibility(View.VISIBLE);
        else
          Requirements.this.linear.setVisibility(View.GONE);
      }
    });
  }

  public void initView()
  {
  }

  /**
   * Finishing in both onPause and onStop closes the activity whenever it leaves the foreground, so
   * switching away drops any choices that were not confirmed.
   */
  protected void onStop() {
    finish();
    super.onStop();
  }
  protected void onPause() {
    finish();
    super.onPause();
  }
  protected String getActionBarTitle1() {
    return "其他要求";
  }
  protected boolean hasBackButton() {
    return true;
  }
}
