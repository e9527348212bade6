/*
 * Collects shared constants used across the app. It has status strings, bill kind codes and
 * request codes for telling activity results apart, plus column, table and database names,
 * preference keys, report set labels and parallel help question and answer arrays. Nothing here is
 * computed, so callers depend only on the values staying stable and distinct where they are
 * compared.
 */
package com.velrito.jsq.entity;

public class Const {
	public final static String OK = "OK";
	public final static String FAIL = "FAIL";
	public final static String RQC = "RQC";
	public final static int JIZHANG_MAX_VALUE = 8;
	/**
	 * Bill kinds are signed: income 1 and expense -1, the JIERU/JIECHU pair 2 and -2, and
	 * ZHANZHANG 0. The first two and the zero code equal BILL_CATEGORY_KIND_INCOME, _EXPENSE and
	 * _TRANSFER, so the values match across both sets.
	 */
	public final static int BILL_SHOURU = 1;
	public final static int BILL_ZHICHU = -1;
	public final static int BILL_JIERU = 2;
	public final static int BILL_JIECHU = -2;
	public final static int BILL_ZHANZHANG = 0;
	public final static int PAGE_CNT = 15;
	/**
	 * Request codes run 1 to 22, then RequestCodeAddBill at 51. A new code must not reuse any of
	 * these values, or two results would be handled as one.
	 */
	public final static int RequestCodeJiyibi = 1;
	public final static int RequestCodeDatepicker = 2;
	public final static int RequestCodeMoreCategory = 3;
	public final static int RequestCodeAddCategory = 4;
	public final static int RequestCodeMdfBill = 5;
	public final static int RequestCodeAddObligor = 6;
	public final static int RequestCodeAddJDDesc = 7;
	public final static int RQCPickBorrowTime = 8;
	public final static int RQCPickPaybackTime = 9;
	public final static int RQCPickBillTime = 10;
	public final static int RQCAddZZDesc = 11;
	public final static int RQCPickZzTime = 12;
	public final static int RQCPickJdTime = 13;
	public final static int RQCCheckBillList = 14;
	public final static int RQC_INIT_PASSWORD = 15;
	public final static int RQC_CLOSE_PASSWORD = 16;
	public final static int RQC_CAL_HISTORY = 17;
	public final static int RQC_ENTER_PASSWORD = 18;
	public final static int RQC_ENTER_PASSWORD_FROM_JSQ = 19;
	public final static int RQC_ENTER_PASSWORD_FROM_RSM = 20;
	public final static int RQC_ADD_DESC = 21;
	public final static int RQC_CALL_CALCULATOR = 22;
	public final static int RequestCodeAddBill = 51;
	public final static int BILL_CATEGORY_KIND_INCOME = 1;
	public final static int BILL_CATEGORY_KIND_EXPENSE = -1;
	public final static int BILL_CATEGORY_KIND_TRANSFER = 0;
	public final static int ADD_CATEGORY_ICON_DISPLAY = 1;
	/**
	 * Column names for bill and category rows; BILL_kind and TABLE_BILL_MAIN_CATEGORY_KIND share
	 * the string "kind".
	 */
	public final static String BILL_ID = "id";
	public final static String BILL_name = "name";
	public final static String BILL_common = "common";
	public final static String BILL_kind = "kind";
	public final static String BILL_category = "category";
	public final static String BILL_user_add = "user_add";
	public final static String BILL_time = "time";
	public final static String BILL_categoryIcon = "categoryIcon";
	public final static String BILL_categoryIIcon = "categoryIIcon";
	public final static String BILL_categoryIIIcon = "categoryIIIcon";
	public final static String BILL_value = "value";
	
	/**
	 * The column is named order_code rather than order, which is a reserved word in SQL.
	 */
	public final static String BILL_order = "order_code";
	
	// bill data record table name
	public final static String TABLE_BILL = "bill";
	public final static String DB_BILL = "bill_db";
	public final static String DB_BILL_AUTO_BACKUP = "auto_backup";
	/**
	 * Named as the database name plus "-journal", the form SQLite uses for its rollback journal
	 * file.
	 */
	public final static String DB_BILL_JOURNAL = "bill_db-journal";
	public final static String TABLE_BILL_CATEGORY = "bill_category";
	public final static String TABLE_CALCULATOR = "calculator_history";
	public final static String TABLE_UNIT = "unit_conversion";
	public final static String TABLE_BILL_MAIN_CATEGORY = "bill_main_category";
	public final static String TABLE_BILL_MAIN_CATEGORY_KIND = "kind";
	/**
	 * Each key's string equals its own constant name, so a renamed constant can keep its stored
	 * value only if the string stays unchanged.
	 */
	public final static String First_Open = "First_Open";// 第一次打开程序
	public final static String First_Open_Billlist_Long_pressed = "First_Open_Billlist_Long_pressed";
	public final static String First_Open_Help_Enter_Bill = "First_Open_Help_Enter_Bill";
	public final static String First_Open_Help_Enter_Jizhang = "First_Open_Help_Enter_Jizhang";
	public final static String First_Open_Help_Enter_More = "First_Open_Help_Enter_More";
	public final static String First_Open_Help_Jizhang = "First_Open_Help_Jizhang";
	public final static String First_Open_Help_More_Select ="First_Open_Help_More_Select";
	public final static String First_Open_Help_More_Selfdef ="First_Open_Help_More_Selfdef";
	public final static String SD_FILE_NAME = "szqdjsq";  
	public final static String DB_BAK_KEY = "DB_BAK_KEY";  
	
	/**
	 * Labels for the three report sets, kept in Chinese like the help text below.
	 */
	public final static String report_set_expense_main_category = "支出报表-大类";
	public final static String report_set_expense_sub_category = "支出报表-小类";
	public final static String report_set_income_sub_category = "收入报表-小类";
	
	/**
	 * Issues and answers are parallel arrays of seven entries each, matched by index. Adding a
	 * question without its answer at the same position would pair the remaining answers with the
	 * wrong questions.
	 */
	public final static String[] issues={
		"如何记账?" ,
		"如何管理账户、类别等基础数据?",
		"如何备份数据?",
		"什么情况下使用转账功能?",
		"什么情况下使用借贷功能?",
		"如何同步数据?",
		"默认基础数据不能修改？",
		};
		
	public final static String[] answers={
		"首页点击“记一笔”按钮，您可以进入记账页面，记账页面默认为支出模式，点击顶栏按钮，您可以自由的在支出、收入、转账和借贷四个模式间切换。选择好模式后，您只有输入相应的信息，点击ok即可完成一次记账操作。",
		
		"您可以在账户管理、类别中进行新增、编辑和删除操作。",
		
		"目前支持本地备份和网络备份模式，您可以到【设置】-【记账设置】中选择自己需要的模式，或将数据导出至电脑。",
		
		"转账是指用户自己账户间的现金流动，比如提款机取现，您可以记一笔银行卡转账到现金，或银行卡直接的转账。",
		
		"借贷是指用户和其他人或对象之间发生的现金流动，比如说向朋友借了一笔钱，可记录一笔类型为借入的借贷记录，如果后来还款了，可记录一笔类型为还款的借贷记录。",
		
		"【设置】-【快捷方式】可选择常用的工具并排列顺序，排列后各功能位置将会在首页发生变化。",
		
		"默认的账户、类别、项目等基础数据是不允许修改的，但是允许用户进行删除，如果您需要添加自己的基础数据，可以直接添加",
		};
		
	}
