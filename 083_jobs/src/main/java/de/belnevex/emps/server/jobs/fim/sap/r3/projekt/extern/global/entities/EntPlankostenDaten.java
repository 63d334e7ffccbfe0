/*
 * Stores one imported kosten value, plus stunden for accounts flagged isStundenkonto, under the
 * Plankosten resolved by an EntPlankosten, adding a new PlankostenDaten row only when the values
 * differ from the latest stored row. createObject calls entPlankosten.getPlankosten, which throws
 * until that parent is resolved, so the parent must be created first. Stored rows are never edited
 * or deleted; a changed value adds another row stamped with fileLastModified, building a history.
 * Whenever a row is written, the account's project element, if any, also gets its plan-hours date
 * set to that same timestamp.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LongUtils;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class EntPlankostenDaten extends AbstractImportEntity {
	private final EntPlankosten entPlankosten;
	private final double wert;
	private final Long stunden;
	private final boolean isStundenkonto;
	private final DateUtil fileLastModified;
	/**
	 * Package-private and transient; set by createObject either to the newest existing row or to
	 * the newly created one.
	 */
	transient PlankostenDaten plankostenDaten;
	/**
	 * Included in equals and hashCode, so entities that differ only in row stay distinct inside
	 * the HashSet kept by EntPlankosten.
	 */
	private final int row;

	public EntPlankostenDaten(AbstractImport parentImport, EntPlankosten entPlankosten, double wert, Long stunden,
			boolean isStundenkonto, DateUtil fileLastModified, int row) {
		super(parentImport);
		this.entPlankosten = entPlankosten;
		this.wert = wert;
		this.stunden = stunden;
		this.isStundenkonto = isStundenkonto;
		this.fileLastModified = fileLastModified;
		this.row = row;
	}

	@Override
	protected boolean createObject() {
		Plankosten plankosten = entPlankosten.getPlankosten();
		XProjektKonto xProjektKonto = plankosten.getXProjektKonto();
		boolean anlegen = false;
		final List<PlankostenDaten> list = getDataServer().search(PlankostenDaten.class,
				"plankosten_id = " + plankosten.getId(), Arrays.asList("timestamp"));
		if (!list.isEmpty()) {
			plankostenDaten = list.get(list.size() - 1);
			// Accounts flagged isStundenkonto need both stunden and kosten to match; for example,
			// a stored 8 and 400.0 against a new 8 and 450.0 adds a row. Other accounts compare
			// kosten only, so a change in stunden alone adds nothing.
			if (isStundenkonto) {
				if (!LongUtils.equals(plankostenDaten.getStunden(), stunden)
						|| !DoubleUtils.equals(plankostenDaten.getKosten(), wert)) {
					anlegen = true;
				}
			} else {
				if (!DoubleUtils.equals(plankostenDaten.getKosten(), wert)) {
					anlegen = true;
				}
			}
		} else {
			// With no stored row for this Plankosten, a first row is always written.
			anlegen = true;
		}

		if (anlegen) {
			final HashMap<String, Object> plankostenAttrib = new HashMap<String, Object>();
			plankostenAttrib.put("plankosten_id", plankosten.getId());
			// stunden is written only for accounts flagged isStundenkonto, while kosten is always
			// set.
			if (isStundenkonto) {
				plankostenAttrib.put("stunden", stunden);
			}
			plankostenAttrib.put("kosten", (Double) wert);
			plankostenAttrib.put("timestamp", fileLastModified);
			plankostenDaten = (PlankostenDaten) getDataServer()
					.getObject(getDataServer().createObject(PlankostenDaten.class, plankostenAttrib));

			Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
			// Datum setzen
			if (projektElement.isPresent()) {
				// The date is touched only when a new row was written; an unchanged value leaves
				// the project element as it was.
				projektElement.get().setKontenPlanstundenDatum(fileLastModified);
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}

	@Override
	public int getOrder() {
		return 4;
	}

	/**
	 * @return the wert
	 */
	public Double getWert() {
		// Autoboxes the primitive wert into a Double for callers.
		return wert;
	}

	/**
	 * @return the stunden
	 */
	public Long getStunden() {
		return stunden;
	}

	/**
	 * @return the isStundenkonto
	 */
	public boolean isStundenkonto() {
		return isStundenkonto;
	}

	/**
	 * @return the plankostenDaten
	 */
	public PlankostenDaten getPlankostenDaten() {
		if (plankostenDaten == null) {
			throw new RuntimeException("Erst nach dem erzeugen verfügbar");
		}
		return plankostenDaten;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entPlankosten == null) ? 0 : entPlankosten.hashCode());
		result = prime * result + ((fileLastModified == null) ? 0 : fileLastModified.hashCode());
		result = prime * result + (isStundenkonto ? 1231 : 1237);
		result = prime * result + row;
		result = prime * result + ((stunden == null) ? 0 : stunden.hashCode());
		long temp;
		// Folds the double's bit pattern into an int in the same way as Double.hashCode, so the
		// hash agrees with the bit-based comparison in equals.
		temp = Double.doubleToLongBits(wert);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntPlankostenDaten other = (EntPlankostenDaten) obj;
		if (entPlankosten == null) {
			if (other.entPlankosten != null)
				return false;
		} else if (!entPlankosten.equals(other.entPlankosten))
			return false;
		if (fileLastModified == null) {
			if (other.fileLastModified != null)
				return false;
		} else if (!fileLastModified.equals(other.fileLastModified))
			return false;
		if (isStundenkonto != other.isStundenkonto)
			return false;
		if (row != other.row)
			return false;
		if (stunden == null) {
			if (other.stunden != null)
				return false;
		} else if (!stunden.equals(other.stunden))
			return false;
		// Comparing bit patterns treats NaN as equal to NaN and 0.0 as different from -0.0,
		// consistent with hashCode.
		if (Double.doubleToLongBits(wert) != Double.doubleToLongBits(other.wert))
			return false;
		return true;
	}

	/**
	 * @return the entPlankosten
	 */
	public EntPlankosten getEntPlankosten() {
		return entPlankosten;
	}
	
	/**
	 * @return the row
	 */
	public int getRow() {
		return row;
	}
}
