/*
 * Parses an XML stream into a list of HuiLvModel, one per data element, taking money from the
 * money child as text and moneyto from the reciprocal of the moneyto child's number.
 */
package com.velrito.jsq.utils;

import android.util.Xml;

import com.velrito.jsq.entity.HuiLvModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullXML {
	public static List<HuiLvModel> getPersons(InputStream xml) throws Throwable {
		List<HuiLvModel> huils = null;
		HuiLvModel HuiLv = null;
		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser parser = Xml.newPullParser();
		// 设置输入流 并指明编码方式
		parser.setInput(xml, "UTF-8");
		// 产生第一个事件
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				huils = new ArrayList<HuiLvModel>();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("data".equals(name)) {
					HuiLv = new HuiLvModel();
				}

				// Tags outside a data element are ignored, because the model is null there.
				if (HuiLv != null) {
					if ("money".equals(name)) {
						HuiLv.setMoney(parser.nextText());
					}
					if ("moneyto".equals(name)) {
						// Stores 1/value as text, so "4" becomes "0.25"; a non-numeric value
						// throws NumberFormatException out of the method.
						HuiLv.setMoneyto((1f / Float.parseFloat(parser
								.nextText())) + "");
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("data".equals(parser.getName()) ) {
					// The model is added when data closes, then reset so later stray tags are not
					// written into it.
					huils.add(HuiLv);
					HuiLv = null;
				}

				break;
			}
			// 如果xml没有结束，则导航到下一个节点
			eventType = parser.next();
		}
		return huils;
	}
}
