package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.SoeXOrtPostleitzahlStandortBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Row linking a town, a postcode, an optional site and an optional district (ortsteil).
 */
public class SoeXOrtPostleitzahlStandort
extends SoeXOrtPostleitzahlStandortBean
{
	private final static TranslatableString KLASSENNAME = new TranslatableString("Ort-PLZ-Standort");


	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getSoeOrt(), getSoeStandort(), getSoePostleitzahl());
	}

	@Override
	public void removeFromSystem()
	{
		// Auf dem Server?
		if (!isServer()) {
			super.executeOnServer();
			return;
		}

		/*
		 * Falls kein Standort vorhanden ist, alle anderen Ort-PLZ-Standorte mit
		 * gleichem Ort, PLZ und Ortsteil entfernen und danach diesen selbst.
		 */
		if (getSoeStandort() == null) {
			// The list includes this row itself, so it is skipped here and removed last by the
			// super call.
			List<SoeXOrtPostleitzahlStandort> list = getAllSoeXOrtPostleitzahlStandortMitOrtPostleitzahlOrtsteil();
			for (SoeXOrtPostleitzahlStandort ops : list) {
				if (!ops.equals(this)) {
					// Another row without a site would remove this row again in its own
					// removal, so it is only deleted; its postcode is handled below.
					if (ops.getSoeStandort() == null) {
						ops.deleteObjectNew();
					} else {
						ops.removeFromSystem();
					}
				}
			}

			super.removeFromSystem();
		}

		/*
		 * Enthält diese Zeile einen Standort, dann lösche diesen Standort. Alle anderen
		 * Ort-PLZ-Standort-Zeilen (mit gleichen Ort und PLZ) brauchen den selben Standort nicht mehr.
		 */
		if (getSoeStandort() != null) {
			// This row is removed before its site, so the site no longer has this row pointing at
			// it.
			super.removeFromSystem();
			getSoeStandort().removeFromSystem();
		}

		// Bei Bedarf Postleitzahl löschen
		if (getSoePostleitzahl() != null) {
			getSoePostleitzahl().removeFromSystem();
		}
	}


	public SoeOrt getSoeOrt() {
		return (SoeOrt) super.getSoeOrtId();
	}

	public SoePostleitzahl getSoePostleitzahl() {
		return (SoePostleitzahl) super.getSoePostleitzahlId();
	}

	public SoeStandort getSoeStandort() {
		return (SoeStandort)super.getSoeStandortId();
	}

	/**
	 * Requires a town; a null town throws here.
	 */
	public SoeLandesteil getSoeLandesteil() {
		return getSoeOrt().getSoeLandesteil();
	}

	/**
	 * Liefert alle {@link SoeXOrtPostleitzahlStandort}, die dieselben Ort und PLZ
	 * und Ortsteil wie diese besitzen, inbegriffen diese selbst.
	 */
	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlStandortMitOrtPostleitzahlOrtsteil() {
		// Requires both town and postcode to be set; either being null throws when its id is read.
		String selection = "soe_ort_id=" + getSoeOrt().getId();
		selection += " AND soe_postleitzahl_id=" + getSoePostleitzahl().getId();
		if (super.getOrtsteil() == null) {
			selection += " AND ortsteil IS NULL";
		} else {
			// Hochkommas im Ortsteil maskieren
			selection += " AND ortsteil='" + super.getOrtsteil().replace("'", "''") + "'";
		}

		return super.getAll(SoeXOrtPostleitzahlStandort.class, selection, Arrays.asList("id"));
	}

	/**
	 * Setzt den Ortsteil von allen {@link SoeXOrtPostleitzahlStandort}, die dieselben Ort, PLZ und Ortsteil wie diese besitzen
	 */
	public void setAllOrtsteile(String ortsteil) {
		List<SoeXOrtPostleitzahlStandort> list = getAllSoeXOrtPostleitzahlStandortMitOrtPostleitzahlOrtsteil();
		for (SoeXOrtPostleitzahlStandort ops : list) {
			ops.setOrtsteil(ortsteil);
		}
	}

	@Override
	public String getName(){
		// Joins the parts that are present with " <=> ", e.g. "Town <=> 12345 <=> Site"; all
		// absent gives an empty string.
		String name = "";
		if (getSoeOrt() != null) {
			name += getSoeOrt().getName();
		}
		if (getSoePostleitzahl() != null) {
			if (!name.isEmpty()) {
				name += " <=> ";
			}
			name += getSoePostleitzahl().getName();
		}
		if (getSoeStandort() != null) {
			if (!name.isEmpty()) {
				name += " <=> ";
			}
			name += getSoeStandort().getName();
		}
		if (getOrtsteil() != null) {
			if (!name.isEmpty()) {
				name += " <=> ";
			}
			name += getOrtsteil();
		}
		return name;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeOrtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoePostleitzahlId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
