/*
 * Plain holder of settings values: public flags and integer codes with their default values.
 * isRunApp is static, so every instance shares one value, and lastFetchTime is kept as a string
 * that starts at "0".
 */
package com.velrito.jsq.db;

public class TorchConstant {
	
	public int themeCode;
	public int currentTheme;
	public int shortcut;
	public int flashlightType;
	public int distinguishability;// 区分度
	public static boolean isRunApp;
	public boolean systemvoice=true;
	public boolean autoopen=true;
	public int shakesensitivity=0;
	public boolean screen_ligth=false;//双指屏幕高光
	public int textLight;//亮度
	public int textNormal;//普通亮度
	public boolean alarmdog=false;//高光报警狗
	public boolean infor_push=true;//信息推送
	public boolean earthquake=false;//地震检测报警
	public boolean shake=true;//摇一摇
	public boolean isSPPlayedSound=false;

	public String lastFetchTime="0";

}
