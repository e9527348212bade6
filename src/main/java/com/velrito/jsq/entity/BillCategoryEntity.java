/*
 * Holds one bill category: its kind, a common value, a sort order, the category it belongs to, a
 * display name and three icon strings (gray, black, white). The three constructors differ only in
 * whether id and order are passed in. The two without an id set it to -1, and the shortest one
 * also sets order to 0. Kind and category have no setters, so they keep their constructor values,
 * while common, order, name and the icons can be changed later.
 */
package com.velrito.jsq.entity;

public class BillCategoryEntity  {
	/**
	 * Stays -1 unless the nine-argument constructor supplies a real id.
	 */
	private int id;
	private int kind;
	private String category;
	/**
	 * The "" defaults are always replaced by constructor arguments, so these fields can still be
	 * null if null is passed in.
	 */
	private String name = "";
	private String grayIcon = "";
	private String blackIcon = "";
	private String whiteIcon = "";
	private int common;
	private int order;

	public BillCategoryEntity(int _kind,int _common,int _order,String _category,String _name,String _grayIcon,String _blackIcon,String _whiteIcon) {
		this.id = -1;
		this.kind = _kind;
		this.common = _common;
		this.order = _order;
		this.category = _category;
		this.name = _name;
		this.grayIcon = _grayIcon;
		this.blackIcon = _blackIcon;
		this.whiteIcon = _whiteIcon;
	}
	
	public BillCategoryEntity(int _kind,int _common,String _category,String _name,String _grayIcon,String _blackIcon,String _whiteIcon) {
		this.id = -1;
		this.kind = _kind;
		this.common = _common;
		// Without an order argument every category starts at 0, so their relative order is left to
		// whatever sorts categories of equal order.
		this.order = 0;
		this.category = _category;
		this.name = _name;
		this.grayIcon = _grayIcon;
		this.blackIcon = _blackIcon;
		this.whiteIcon = _whiteIcon;
	}
	
	public BillCategoryEntity(int _id,int _kind,int _common,int _order,String _category,String _name,String _grayIcon,String _blackIcon,String _whiteIcon) {
		this.id = _id;
		this.kind = _kind;
		this.common = _common;
		this.order = _order;
		this.category = _category;
		this.name = _name;
		this.grayIcon = _grayIcon;
		this.blackIcon = _blackIcon;
		this.whiteIcon = _whiteIcon;
	}
	
	public void setOrder(int order){
		this.order = order;
	}
	
	public int getOrder(){
		return order;
	}

	public int getId(){
		return id;
	}
	public int getKind(){
		return kind;
	}
	public int getCommon(){
		return common;
	}
	public String getCategory(){
		return category;
	}
	public void setCommon(int common){
		this.common = common;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returns the gray icon string; setGrayId below writes the same field.
	 */
	public String getGrayId() {
		return grayIcon;
	}
	public String getBlackIcon() {
		return blackIcon;
	}
	public String getWhiteIcon() {
		return whiteIcon;
	}
	public void setName(String _name) {
		this.name = _name;
	}
	public void setGrayId(String grayIcon) {
		this.grayIcon = grayIcon;
	}
	public void setBlackIcon(String blackIcon) {
		this.blackIcon = blackIcon;
	}
	public void setWhiteIcon(String whiteIcon) {
		this.whiteIcon = whiteIcon;
	}
}
