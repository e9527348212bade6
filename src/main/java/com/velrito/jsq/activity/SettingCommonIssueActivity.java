/*
 * Shows a list of common questions taken from Const.issues and opens an answer screen for the
 * tapped one. onCreate wires the back controls and fills the list through the inner adapter.
 * onResume recolors the top bar each time the screen returns, so a theme changed elsewhere shows
 * up. A tapped row's index in Const.issues is passed as the "RQC" extra to IssueAnswerActivity.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.Const;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.util.Arrays;
import java.util.List;

public class SettingCommonIssueActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{


    private View panel_top_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_setting_common_issue);

        // The back area and the back button both go to onClick, which handles them the same way.
        View back_holder= findViewById(R.id.back_holder);
        back_holder.setOnClickListener(this);
        ImageButton ib_back= (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        panel_top_bar=findViewById(R.id.panel_top_bar);
        ListView list_view= (ListView) findViewById(R.id.list_view);
        // Arrays.asList gives a fixed-size list backed by the array, so rows appear in the array's
        // order.
        MyAdapter adapter=new MyAdapter(this, Arrays.asList(Const.issues));
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume rather than once, so the bar matches a theme changed while this
        // screen was covered.
        switchTheme(APP.getInstance().getAppTheme());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i=new Intent(this,IssueAnswerActivity.class);
        // Sends the row's index in Const.issues; for example, tapping the third row sends 2.
        i.putExtra("RQC",position);
        startActivity(i);
    }



    /**
     * Shows one title row per string; getItem and getItemId both work from the list index.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<String> list;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<String> list) {
            super();
            this.context = context;
            this.list = list;
            mInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int location) {
            return list.get(location);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so onItemClick gets the same value as position and id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Reuses recycled rows: a new row is inflated and its views cached once in an
            // ItemHolder tag, and later calls read the tag instead of searching the views again.
            ItemHolder holder;
            if (convertView == null) {
                convertView=mInflater.inflate(R.layout.item_for_jizhang_settings,null);
                holder = new ItemHolder();
                holder.iv_height_space= (ImageView) convertView.findViewById(R.id.iv_height_space);
                holder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
                holder.iv_indicator= (ImageView) convertView.findViewById(R.id.iv_indicator);
                convertView.setTag(holder);
            }else {
                holder=(ItemHolder) convertView.getTag();
            }
            // The title is set on every call, because a recycled row still shows text from its
            // earlier position.
            holder.tv_title.setText(list.get(position));
            convertView.setBackgroundResource(R.drawable.selector_list_item);
            return convertView;
        }

        @SuppressWarnings("unused")
        private class ItemHolder {
            ImageView iv_height_space,iv_indicator;
            TextView tv_title;
        }
    }






    private void switchTheme(int themeMode){
        // Theme index 0, 1 and 2 map to red, blue and apple green; other values leave the bar as
        // laid out.
        switch (themeMode){
            case 0:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
                break;
            case 1:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
                break;
            case 2:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
                break;
            default:
                break;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.back_holder://返回
            case R.id.ib_back://返回
                // Closes with the same slide-out-to-the-right animation as the back key below.
                finish();
                overridePendingTransition(R.anim.tran_none,R.anim.tran_out_to_right);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue=false;
        switch (keyCode){
            // The back key is consumed and closes the screen with the exit animation; other keys
            // go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.tran_none,R.anim.tran_out_to_right);
                returnValue=true;
                break;
            default:
                returnValue=super.onKeyDown(keyCode,event);
                break;
        }
        return returnValue;
    }
}
