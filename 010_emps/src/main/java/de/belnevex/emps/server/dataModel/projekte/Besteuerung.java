/*
 * Defines a taxation entry with the display class name Besteuerung, reports its creation to the
 * DataServer of its object store, uses its name as tooltip text and states that it has free texts.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ABesteuerungBean;

import java.util.Collection;
import java.util.Collections;

public class Besteuerung extends ABesteuerungBean
{

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Besteuerung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Collections.singleton yields an immutable one-element collection, and the cast fits it
		// to the declared element type.
		return Collections.singleton((PersistentEMPSObject) DataServer
				.getInstance(getObjectStore()));
	}
	
	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() { return true; }
}
