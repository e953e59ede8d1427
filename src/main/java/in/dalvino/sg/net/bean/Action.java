/*
 * Message holding an integer code in what and an optional fastjson array payload; the one-argument
 * constructor leaves jaData null.
 */
package in.dalvino.sg.net.bean;

import com.alibaba.fastjson.JSONArray;

public class Action{
	public int what;
	public  JSONArray jaData;
	public Action() {}
	public Action(int what, JSONArray jaData) {
		super();
		this.what = what;
		this.jaData = jaData;
	}
	public Action(int what ) {
		super();
		this.what = what; 
	}
	@Override
	public String toString() {
		return "Action [what=" + what + ", jaData=" + jaData + "]";
	}
	
	 
	
}
