/*
 * Maps category keys to feed URLs. The constructor fills a HashMap with a fixed set of keys,
 * setJsonURL swaps in a whole new map, and getJsonURL looks up one key.
 */
package com.pelvitec.util;

import java.util.HashMap;

public class GlobalSearch {
	
	HashMap<String,String> jsonURL = new HashMap<String,String>();
	

	public GlobalSearch(){
		jsonURL.put("recent","http://www.newsfeed.example/?json=get_posts");
		jsonURL.put("mnl","http://www.newsfeed.example/?json=get_category_posts&slug=mnl");
        jsonURL.put("champion-league","http://www.newsfeed.example/?json=get_category_posts&slug=champion-league");
        jsonURL.put("seria-a","http://www.newsfeed.example/?json=get_category_posts&slug=seria-a");
        jsonURL.put("la-liga","http://www.newsfeed.example/?json=get_category_posts&slug=la-liga");
        jsonURL.put("premier-league","http://www.newsfeed.example/?json=get_category_posts&slug=premier-league");
        jsonURL.put("articles","http://www.newsfeed.example/?json=get_category_posts&slug=articles");
        jsonURL.put("seagame","http://www.newsfeed.example/?json=get_category_posts&slug=seagame"); 
        // "other" and "uncategorized" resolve to the same URL.
        jsonURL.put("other","http://www.newsfeed.example/?json=get_category_posts&slug=uncategorized");
        jsonURL.put("featured","http://www.newsfeed.example/?json=get_category_posts&slug=featured");
        jsonURL.put("uncategorized","http://www.newsfeed.example/?json=get_category_posts&slug=uncategorized");
	}


	public void setJsonURL(HashMap<String,String> jsonURL) {
		 // Keeps the caller's map by reference and drops all the defaults, so later edits to that
		 // map show through getJsonURL.
		 this.jsonURL = jsonURL;
	}
	


	public String getJsonURL(String category) {
		// An unknown key, or a key missing from a replacement map, returns null.
		return jsonURL.get(category);
	}
}
