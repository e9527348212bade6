/*
 * Read-only record of a unit with a numeric id, a category, cn and en labels and a base value. The
 * no-argument constructor leaves id at 0 and every String null, and no setters exist to fill them
 * later.
 */
package com.velrito.jsq.entity;

public class UnitEntity {
	
	private int id;
	private String category;
	private String cn;
	private String en;
	private String base;
	
	public UnitEntity(){
		
	}
	
	public UnitEntity(int id, String category, String cn, String en, String base){
		this.id = id;
		this.category = category;
		this.cn = cn;
		this.en = en;
		this.base = base;
	}
	
	public String category(){return category;}
	
	public String cn(){return cn;}
	
	public String en(){return en;}
	
	public String base(){return base;}
	

}
