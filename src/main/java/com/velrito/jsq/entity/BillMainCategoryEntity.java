/*
 * Holds a main bill category: id, category name, a user_add flag and a kind. The shorter
 * constructor sets id to -1. Id and user_add have no setters, so they keep their constructor
 * values, while category and kind can change.
 */
package com.velrito.jsq.entity;

public class BillMainCategoryEntity {
	private int id;
	private String category;
	private int user_add;
	private int kind;

	public BillMainCategoryEntity(int _id, String _category, int _user_add,
			int _kind) {
		this.id = _id;
		this.category = _category;
		this.user_add = _user_add;
		this.kind = _kind;
	}

	/**
	 * Used when no id is known yet; the id then stays -1 for the life of the object.
	 */
	public BillMainCategoryEntity(String _category, int _user_add, int _kind) {
		this.id = -1;
		this.category = _category;
		this.user_add = _user_add;
		this.kind = _kind;
	}

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String _category) {
		this.category = _category;
	}

	public int get_user_add() {
		return user_add;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}
}
