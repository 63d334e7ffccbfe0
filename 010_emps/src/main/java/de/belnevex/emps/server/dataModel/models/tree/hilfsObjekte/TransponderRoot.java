/*
 * Adds no state or behaviour to VirtualEMPSObject; only its type sets it apart.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.VirtualEMPSObject;

public class TransponderRoot extends VirtualEMPSObject{
	
	
	public TransponderRoot(){
		
	}

}
