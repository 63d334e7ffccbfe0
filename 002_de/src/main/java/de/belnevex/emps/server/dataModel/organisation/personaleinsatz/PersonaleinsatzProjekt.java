/*
 * Models a virtual project that personnel assignments can use as their target (Zuordnung).
 * Creating one notifies only the data server. Its assignments are loaded eagerly as dependants.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.PersonaleinsatzProjektBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PersonaleinsatzProjekt extends PersonaleinsatzProjektBean implements IPersonalEinsatzZuordnung {

	/**
	 * HTML message for a name that another virtual project already uses; it is not referenced in
	 * this class.
	 */
	public static final TranslatableString NAME_EXISTIERT_BEREITS = new TranslatableString("<html>Der Name kann nicht verwendet werden,"
			+ "<br>" + "da bereits ein virtuelles Projekt mit demselben Namen existiert."
			+ "<br><br>" + "<b>Bitte w\u00e4hlen Sie einen anderen Namen.</b></html>");

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Virtuelles Projekt");
	}

	// \/------------ Spezifische Methoden


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}
	
	public List<Personaleinsatz> getPersonalEinsaetze(){
		// Uses a greedy list, so every dependent assignment is loaded at once, unlike the lazy
		// lists used in PepGruppe.
		return getGreedyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
}
