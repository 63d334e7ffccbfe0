/*
 * Catalogue entry for the duration of a study, whose display name, tooltip and getArtDauer all
 * come from the dauer value. Free texts are enabled, and creation is announced only to the
 * DataServer. getAllPersonen eagerly loads the persons that refer to it through studium_dauer_id.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AStudiumDauerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StudiumDauer extends AStudiumDauerBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dauer des Studiums");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		if (this.getDauer() != null) {
			// Concatenating with an empty string turns the value into text; for example, 6 becomes
			// "6". An unset duration gives null, so the tooltip and getArtDauer are null too.
			return "" + this.getDauer();
		}

		return null;
	}

	public String getArtDauer() {
		return this.getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public List<Person> getAllPersonen() {
		return super.getGreedyList(Person.class, super.getDependants(Person.class, "studium_dauer_id"));
	}

	// ------- getLoggingTargets -- start //
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

	// ------- getLoggingTargets -- end //
}
