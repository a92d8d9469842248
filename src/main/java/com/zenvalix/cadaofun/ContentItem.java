/*
 * Holds one content row from DatabaseHelper.queryItems: id, category, title, content, note and a
 * favorite flag read from the row's sixth column. Content holds the encoded text that ItemAdapter
 * decodes, and ItemAdapter treats a favorite of 0 as not favorited and any other value as
 * favorited.
 */
package com.zenvalix.cadaofun;

public class ContentItem {
	
	
    private int id = 0;
    private int category = 1;
    private String title = "";
    private String content = "";
    private String note = "";
    private int favorite = 0;

    public int getId(){
    	return id;    	
    }
    
    public void setId(int id){
        this.id = id;
    }
    
    public void setFavorite(Integer favorite){
        this.favorite = favorite;
    }

    public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle(){
    	return this.title;    	
    }
	
	public void setCategory(int category) {
		this.category = category;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent(){
    	return this.content;    	
    }

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getFavorite(){
    return this.favorite;
    }
}
