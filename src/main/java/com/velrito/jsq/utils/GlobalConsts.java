package com.velrito.jsq.utils;

/**
 * 全局常量
 */
public class GlobalConsts {

	/** 密保问题（SafeQuestionView 的下拉选项） */
	public static final String[] QUESTIONS = new String[] { "您母亲的名字是？",
			"您父亲的名字是？", "您的出生地是？", "您小学的校名是？", "您最好的朋友的名字是？",
			"您的第一只宠物叫什么？" };
}
