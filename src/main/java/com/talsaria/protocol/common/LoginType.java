/*
 * Connection direction with a code and a label: Mo is 1, Mt is 2, MoMt is 3. toString prints
 * "index_name", for example "2_" followed by Mt's label.
 */
package com.talsaria.protocol.common;

public enum LoginType {
	Mo("上行连接",1),Mt("下行连接",2),MoMt("上下行连接",3);

	LoginType(String name,int index){
		this.name=name;
		this.index=index;
	}
	
	LoginType(int index){
		this.index = index;
	}
	
	
	public String toString(){
		return getIndex()+"_"+getName();
	}
	
	private String name;
    private int index;
	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}
	
}
