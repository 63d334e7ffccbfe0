package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

/**
 * Message about a staff deployment whose work package has not enough hours left for it.
 */
public class MdmActionPersonaleinsatzAPHatNichtGenugStunden extends MdmActionPersonaleinsatzAbstract {

	public MdmActionPersonaleinsatzAPHatNichtGenugStunden(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * The type selects the person's message configuration and the configuration list in the base
	 * class, so each subclass must return its own.
	 */
	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ;
	}
}
