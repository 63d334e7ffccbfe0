/*
 * Lists the resource kinds with the fixed numbers 0 to 2 returned by getValue.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

public enum ProjectRessourceEnum implements MSPTreeEnum {
	TEAM(0),
	QUALIFIKATION(1),
	PERSON(2);
	
	private int m_value;
	

	ProjectRessourceEnum(int type) {
		m_value = type;
	}
	
	@Override
	public int getValue() {
		return m_value;
	}
}
