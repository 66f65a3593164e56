/*
 * Mutable pair of an id and a name, both public strings.
 */
package com.dalbelio.entity;

public class IdNamePair {

	public String id;
	public String name;
	
	public IdNamePair(String _id, String _name) {
		this.id = _id;
		this.name = _name;
	}
	
	public IdNamePair() {
		
	}
}
