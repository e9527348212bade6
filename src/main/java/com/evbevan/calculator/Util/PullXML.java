/*
 * Parses an XML stream with Android's pull parser into a list of HuiLvModel, one per data element,
 * filling money and moneyto from child tags of those names. The list is created at START_DOCUMENT,
 * and each data start tag begins a new model. Its end tag appends that model and clears it, so
 * money or moneyto tags outside a data element are ignored.
 */
package com.evbevan.calculator.Util;

import android.util.Xml;

import com.evbevan.calculator.Model.HuiLvModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullXML {

	public static List<HuiLvModel> getPersons(InputStream inStream) throws Throwable{
		List<HuiLvModel> huils = null;
		HuiLvModel HuiLv = null;
		//得到pull解析器
		XmlPullParser parser = Xml.newPullParser();  
		//并为其配置数据源和编码
		parser.setInput(inStream, "UTF-8");
		
		int eventType = parser.getEventType();
		//检测事件类型
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				huils = new ArrayList<HuiLvModel>();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if("data".equals(name)){
					HuiLv = new HuiLvModel();
					
				}
				if(HuiLv!=null){
					if("money".equals(name)){
						HuiLv.setMoney(parser.nextText());
					}
					if("moneyto".equals(name)){					
						HuiLv.setMoneyto(parser.nextText());
					}	
				}
				break;
			case XmlPullParser.END_TAG:
				if("data".equals(parser.getName())){
					
					huils.add(HuiLv);
					HuiLv = null;											
				}
				break;								
			}
			//跳到下一个事件类型，
			//这样无需递归就可以保证访问到所有的元素标签了
			eventType = parser.next();
			
		}
		return huils;
	}
}
