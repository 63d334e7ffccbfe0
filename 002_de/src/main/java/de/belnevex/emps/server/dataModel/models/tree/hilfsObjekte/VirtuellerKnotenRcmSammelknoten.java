/*
 * Virtual node that pairs a ProjektElement with an OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP. Both
 * are fixed at construction, and the node's name is the enum constant's name.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.List;

public class VirtuellerKnotenRcmSammelknoten extends VirtualEMPSObject {

	private final OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ;
	private final ProjektElement projekt;

	public VirtuellerKnotenRcmSammelknoten(
		ProjektElement projekt,
		OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ,
		ObjectStore store
	) {
		super(store);

		this.typ = typ;
		this.projekt = projekt;
	}

	public OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP getTyp() {
		return typ;
	}

	public ProjektElement getProjekt() {
		return projekt;
	}

	@Override
	public String getName() {
		// name() gives the declared constant identifier and ignores any toString override. A null
		// typ throws NullPointerException here.
		return typ.name();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return
			Arrays.asList();
	}

}
