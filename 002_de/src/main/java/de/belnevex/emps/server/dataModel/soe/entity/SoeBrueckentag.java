/*
 * Models a bridge day attached to a location, with its concrete dates kept as dependent
 * SoeDatumBrueckentag objects that are looked up by year. As a calendar-table event, getDatum and
 * getFarbe check the date for a requested year: the colour is yellow when a date exists and red
 * when none does. setDatum either moves that year's existing date or creates a new one. Removal
 * started on a client is forwarded to the server, where the dated dependants are removed first and
 * the bridge day itself last.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SoeBrueckentagBean;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoeBrueckentag extends SoeBrueckentagBean implements KalenderTableEreignisInterface {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Brückentag");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The owning location is notified when this bridge day is created.
		return Arrays.asList(
				getSoeStandort());
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
		} else {
			// Dependants are copied into a separate list before each is removed, so the loop does
			// not iterate over a list that the removals might change.
			List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
			list.addAll(getAllSoeDatumBrueckentag());

			for( PersistentEMPSObject persistentEMPSObject : list) {
				persistentEMPSObject.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	public SoeStandort getSoeStandort() {
		return (SoeStandort) this.getSoeStandortId();
	}
	/* individuelle Methoden nachfolgend: */

	public List<SoeDatumBrueckentag> getAllSoeDatumBrueckentag() {
		return getGreedyList(SoeDatumBrueckentag.class, getDependants(SoeDatumBrueckentag.class));
	}

	public SoeDatumBrueckentag getSoeDatumBrueckentag(int jahr) {
		for( SoeDatumBrueckentag db : getAllSoeDatumBrueckentag() ) {
			// Undated entries are skipped, and the first entry whose year equals jahr is returned.
			if( db.getDatum() != null && db.getDatum().getYear() == jahr ) {
				return db;
			}
		}
		return null;
	}

	public SoeDatumBrueckentag createSoeDatumBrueckentag(Date datum) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null date creates nothing and returns null.
		if (datum == null) {
			return null;
		}
		// Attribute map for the new object: the id of the owning bridge day and the date itself.
		map.put("soe_brueckentag_id", getId());
		map.put("datum", datum);
		return (SoeDatumBrueckentag) getObject(createObject(SoeDatumBrueckentag.class, map));
	}

	@Override
	public Color getFarbe(int jahr) {
		if( getSoeDatumBrueckentag(jahr) != null ) {
			return SoeFarbenInterface.GELB;
		} else {
			return SoeFarbenInterface.ROT;
		}
	}
	@Override
	public DateUtil getDatum(int jahr) {
		SoeDatumBrueckentag soeDatumBrueckentag = getSoeDatumBrueckentag(jahr);
		return soeDatumBrueckentag != null ? soeDatumBrueckentag.getDatum() : null ;
	}
	@Override
	public void setDatum(Date datum) {
		// The year is read in the default time zone. For example, a date in 2024 updates the
		// existing 2024 entry, or creates one if none exists.
		Calendar calenderDatum = Calendar.getInstance();
		calenderDatum.setTime(datum);
		SoeDatumBrueckentag bisherigesDatum = getSoeDatumBrueckentag(calenderDatum.get(Calendar.YEAR));
		if( bisherigesDatum != null ) {
			bisherigesDatum.setDatum(datum);
		} else {
			createSoeDatumBrueckentag(datum); //legt Datum an
		}
	}
	@Override
	public boolean isDraggable(int jahr) {
		return true;
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(
			DeletionCheckResultEntry parent) {
		// Returns an OK entry for the location reference, unlike the warning that SoeDatumFerien
		// returns for its Landesteil reference.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
