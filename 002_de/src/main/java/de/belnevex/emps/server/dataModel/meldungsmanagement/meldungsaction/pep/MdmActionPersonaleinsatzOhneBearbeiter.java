package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

/**
 * Message about a staff deployment that has no person working on it.
 */
public class MdmActionPersonaleinsatzOhneBearbeiter extends MdmActionPersonaleinsatzAbstract {

	public MdmActionPersonaleinsatzOhneBearbeiter(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * The type selects the person's message configuration and the configuration list in the base
	 * class, so each subclass must return its own.
	 */
	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER;
	}
}
