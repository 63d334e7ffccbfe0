/*
 * Contract a rights panel uses to reach its host: a Window, the Firmenrolle and Systemrolle lists
 * to offer, and insert, delete and lookup of ZugriffsrechtObject entries.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.awt.Window;
import java.util.List;

public interface RechtePanelInterface extends NoSaWithSaExportListener {

	Window getWindow();
	
	List<Firmenrolle> getFirmenrollen();

	List<Systemrolle> getSystemrollen();

	/**
	 * Insert and delete come in two forms, one without and one with a modulKuerzel; the keyed
	 * forms pair with getRechte(modulKuerzel) for per-module lists.
	 */
	void insertRecht(PersistentAdmileoObject insertedPersistentAdmileoObject);

	void deleteRecht(List<ZugriffsrechtObject> deleteList);

	void setIsRechteEinheitlichKonfigurieren(boolean aktiv);
	
	List<ZugriffsrechtObject> getRechte(String modulKuerzel);

	void insertRecht(PersistentAdmileoObject insertedPersistentAdmileoObject, String modulKuerzel);

	void deleteRecht(List<ZugriffsrechtObject> deleteList, String modulKuerzel);
}
