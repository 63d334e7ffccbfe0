/*
 * Callbacks a panel uses to hand its owner an Ebenen status and either a single Ebene or a von/bis
 * pair.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

public interface EbenenauswahlPanelListener extends NoSaWithSaExportListener {

	void setEbenenStatus(int status);

	void setEinzelneEbene(int ebene);

	void setVonEbene(int ebene);
	void setBisEbene(int ebene);
	
}
