package de.belnevex.emps.server.base;

/**
 * Base class for client sided classes that have no counterpart at server side.<br>
 * It is recommended to extend this class only for storing temporary results from remote calls at server side.
 */
public class EMPSObject {
	/**
	 * EMPSObject gives you the opportunity to work with client sided classes
	 * that don´t persist there objects at server side. Use this class especially
	 * for "temporary" result objects from remote calls.
	 */
	public EMPSObject(){
	}
}
