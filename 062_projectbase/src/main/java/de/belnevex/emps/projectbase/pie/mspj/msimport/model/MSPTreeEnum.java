/*
 * Interface whose implementers report one int value through getValue.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

public interface MSPTreeEnum {
	public int getValue();
}
