/*
 * Lists the supported protocols; each constant carries a numeric id, running 1 to 8 in declaration
 * order, and a lowercase name equal to the constant's own name.
 */
package com.talsaria.protocol.common;

public enum ProtocolType
{
	cbip10(1, "cbip10"),
	cbip20(2, "cbip20"),
	csa(3, "csa"),
	cmpp30(4, "cmpp30"),
	cmpp20(5,"cmpp20"),
	sgip(6,"sgip"),
	smgp(7,"smgp"),
	empp(8,"empp"),
	;
	private int typeId;
	private String	name;

	private ProtocolType(int index, String name){
		this.typeId = index;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
	
	public int getTypeId()
	{
		return typeId;
	}
}
