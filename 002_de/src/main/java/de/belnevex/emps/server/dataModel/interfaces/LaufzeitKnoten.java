package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 * Node with effective start and end dates inside a hierarchy; getParent walks up it.
 */
public interface LaufzeitKnoten extends IAbstractPersistentEMPSObject {

	public DateUtil getRealDatumStart();

	public DateUtil getRealDatumEnde();

	public LaufzeitKnoten getParent();

	/**
	 * The topmost project element on the way up through getParent (null if there is none).
	 */
	public default ProjektElement getRootElement() {
		ProjektElement root = null;
		for (LaufzeitKnoten knoten = this; knoten != null; knoten = knoten.getParent()) {
			if (knoten instanceof ProjektElement) {
				root = (ProjektElement) knoten;
			}
		}
		return root;
	}
}
