/*
 * A plain id and name pair that CategoryActivity builds for each row of its list, with ids
 * counting from 1.
 */
package com.zenvalix.cadaofun;

public class Category {
	
    private int id = 0;

    private String name = "";
    
    public int getId(){
    	return id;    	
    }
    
    public void setId(int id){
        this.id = id;
    }

    public void setName(String name) {
		this.name = name;
	}
	
	public String getName(){
    	return this.name;    	
    }

}
