/*
 * A HashMap of String keys to String values, with add() as put().
 */
package com.garremex.usedcar.app.aicarbabausedcar.net;

import java.util.HashMap;

public class VolleyParams extends HashMap<String, String>{

	  public void add(String key, String value) {
		  put(key,value);
	  }
}
