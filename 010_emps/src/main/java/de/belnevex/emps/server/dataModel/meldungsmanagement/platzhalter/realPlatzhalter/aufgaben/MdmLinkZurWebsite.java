/*
 * Records nothing per message and, when viewed, returns the web interface address configured for
 * the WEBINTERFACE_BASE action type, the same for every message and recipient.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmLinkZurWebsite extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmLinkZurWebsite(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * Empty: the address comes from configuration at view time, so a change to it shows in every
	 * later rendering.
	 */
	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) {
		// The configuration is looked up on each call through the message management of the data
		// server.
		return super.getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.WEBINTERFACE_BASE).getWebinterfaceAdresse();
	}
}
