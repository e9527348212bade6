/*
 * Feeds a list widget with rows built from a list of TuiJianModel entries. getView inflates each
 * row once, caches its child views in a ViewHolder stored as the view tag, then fills in the icon,
 * name, company text and a star image, fetching the icon through ImageLoader. Each row's button
 * gets a fresh znahuangonclick carrying the row position. On click it logs an analytics event with
 * the entry's name and opens the entry's download string as a URI in a new task.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.entity.TuiJianModel;
import com.velrito.jsq.utils.ImageLoader;
import com.velrito.jsq.utils.MemoryCache;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TuiJianAdapter extends BaseAdapter{
	private Context context;
	public static MemoryCache memoryCache=new MemoryCache();
	ImageLoader imgLoader;
	
	private List<TuiJianModel> list;
	public TuiJianAdapter(Context context,List<TuiJianModel> list) {
		this.context=context;
		this.list=list;
		imgLoader = new ImageLoader(context);
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView, which reads the list without a null check, is
		// not reached for it.
		return list == null ? 0 : list.size();
	}
	@Override
	public Object getItem(int position) {
		return list == null ? 0 : list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		final TuiJianModel tuijian=list.get(position);
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tuijian_item, parent,false);
			viewHolder.appimage=(ImageView) convertView.findViewById(R.id.appimage); 
			viewHolder.appjieshao=(TextView)convertView.findViewById(R.id.appjieshao);
			viewHolder.appname=(TextView)convertView.findViewById(R.id.appname);
			convertView.setTag(viewHolder);  
			viewHolder.appstart=(ImageView) convertView.findViewById(R.id.appstart);  
			convertView.setTag(viewHolder);
			viewHolder.btnanzhuang=(Button) convertView.findViewById(R.id.appdown);  
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The listener is set on every bind, not only on inflation, so a recycled row's button
		// refers to the position that row now shows.
		viewHolder.btnanzhuang.setOnClickListener(new znahuangonclick(position));
		if(tuijian.getAppicon() != null && !tuijian.getAppicon().equals("")){
			imgLoader.loadImage(list.get(position).getAppicon(), viewHolder.appimage);
		}
		viewHolder.appname.setText(list.get(position).getAppname());
		viewHolder.appjieshao.setText(list.get(position).getAppcompany());
		if(position/2==0){
			viewHolder.appstart.setImageResource(R.drawable.star3);
		}else{
			viewHolder.appstart.setImageResource(R.drawable.star3);
		}
		return convertView;
	}
	static class ViewHolder{
		
		ImageView appimage;
		TextView appname;
		TextView appjieshao;
		ImageView appstart;
		Button btnanzhuang;
	      
	}
	  /**
	   * Keeps the row position and looks up the entry only at click time. FLAG_ACTIVITY_NEW_TASK
	   * lets the start succeed when the stored context is not an Activity.
	   */
	  public class znahuangonclick implements OnClickListener{
		  private int psonum;
		  public znahuangonclick(int i){
			psonum=i;  
		  }
		@Override
		public void onClick(View v) {
			String appnamehuanliang=list.get(psonum).getAppname();
			MobclickAgent.onEvent(context,"huanliangapp",appnamehuanliang);
			String urldown=list.get(psonum).getAppdown();
			Uri uri = Uri.parse(urldown);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}}
}
