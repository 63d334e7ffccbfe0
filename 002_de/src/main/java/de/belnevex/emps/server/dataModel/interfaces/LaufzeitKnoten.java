package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Node with effective start and end dates inside a hierarchy; getParent walks up it.
 */
public interface LaufzeitKnoten extends IAbstractPersistentEMPSObject {

	public DateUtil getRealDatumStart();

	public DateUtil getRealDatumEnde();

	public LaufzeitKnoten getParent();
}
