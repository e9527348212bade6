/*
 * Shows bill history rows, each with a category icon and name, a time, a kind label and an amount
 * split into a dark whole part and grey cents. setList stores the data and also creates the
 * inflater, so it has to be called before the adapter is shown. getView then fills a holder cached
 * in each row's tag.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillEntity;
import com.evbevan.calculator.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class JzHisAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<BillEntity> list;
    private LayoutInflater mInflater;

    /**
     * Only the context is kept here; the inflater is created in setList.
     */
    public JzHisAdapter(Context c){
        context = c;
    }
    public void setList(List<BillEntity> list){
    	this.list = list;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount(){
    	// Requires setList to have been called with a non-null list.
    	return list.size();
    }
    @Override
    public Object getItem(int index){
    	return list.get(index);
    }
    @Override
    public long getItemId(int index){
    	return index;
    }
    @Override
    public View getView(int index, View convertView, ViewGroup parent){
    	GridJzHis holder;
    	if (convertView == null){
            convertView = mInflater.inflate(R.layout.jzhis_item, null);
            holder = new GridJzHis();
            holder.iv_categoryIcon = (ImageView)convertView.findViewById(R.id.itemImage);
            holder.tv_categoryName = (TextView)convertView.findViewById(R.id.itemText);
            holder.tv_time = (TextView)convertView.findViewById(R.id.itemTime);
            holder.tv_value = (TextView)convertView.findViewById(R.id.itemValue);
            holder.tv_kind = (TextView)convertView.findViewById(R.id.itemKind);
            convertView.setTag(holder);
        }else {
            holder = (GridJzHis)convertView.getTag();
        }
        BillEntity aBill = list.get(index);
        if(aBill != null){
        	holder.iv_categoryIcon.setImageResource(APP.getInstance().getIcon(aBill.getCategoryIcon()));
        	//设置分类名。
        	holder.tv_categoryName.setText(aBill.getCategory());
        	// A positive time is formatted from the long value. Zero or a negative value falls
        	// back to the entity's own text from getTimeStr.
        	if(aBill.getTime() > 0){
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        		String date = sdf.format(new Date(aBill.getTime()));
        		holder.tv_time.setText(date);
        	}else{
        		holder.tv_time.setText(aBill.getTimeStr());
        	}
        	
            // Only -1 and 1 get the zhichu and shouru labels; every other kind, including 0, gets
            // jieyu.
            if(aBill.getKind() == -1){
            	String kindStr = context.getResources().getText(R.string.zhichu).toString();
            	holder.tv_kind.setText(kindStr);
            }
            else if(aBill.getKind() == 1){	
            	String kindStr = context.getResources().getText(R.string.shouru).toString();
            	holder.tv_kind.setText(kindStr);
            }else{
            	String kindStr = context.getResources().getText(R.string.jieyu).toString();
            	holder.tv_kind.setText(kindStr);
            }
            
            double value = aBill.getValue();
            // Same split as the bill list but with no currency sign: 3.05 gives cents 305,
            // valueInt 3 and valueDot 5, shown as 3 with a grey .05.
            long cents = Math.round(value*100);
            int valueInt = (int)(cents/100);
            int valueDot = (int)(cents%100);
            // Negative cents leave a negative remainder, e.g. -250 % 100 = -50, so it is flipped
            // to 50.
            if(valueDot < 0){
				valueDot = -valueDot;
			}
            // The minus is added only when the whole part is 0, as for -0.5; otherwise valueInt
            // carries its own sign.
            String textStr1 = "<font color=\"#333333\">"+(cents < 0 && valueInt == 0 ? "-" : "")+valueInt+"</font>";
            String textStr2 = "<font color=\"#a1a19f\">"+"."+(valueDot < 10 ? "0" : "")+valueDot+"</font>";
            if(valueDot == 0){
            	textStr2 = "<font color=\"#a1a19f\">.00</font>";
            }
            String text = textStr1+textStr2;
            holder.tv_value.setText(Html.fromHtml(text));
        }
        
        return convertView;
    }
    /**
     * Holder kept in the row's tag so child views are looked up only at inflation.
     */
    private class GridJzHis{
        ImageView iv_categoryIcon;
        TextView tv_categoryName;
        TextView tv_kind;
        TextView tv_time;
        TextView tv_value;
    }
}
