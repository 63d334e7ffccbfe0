/*
 * Represents a project element row at level 0, with a fixed PROJEKTELEMENT symbol and no status.
 * Its dates, inherited flag, plan hours and plan costs are all created editable, and only a root
 * project locks the inherited flag. Editing the plan value sets ersatzPlanFuehrt, which copy
 * carries over unchanged.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol.TYP;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.ValueListener;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.util.Date;

public class EntryProjektElement extends AbstractEntry {

	/**
	 * Starts from the constructor argument and becomes true on the first plan change; nothing in
	 * this class sets it back to false.
	 */
	private boolean ersatzPlanFuehrt;
	private final boolean isRootProjekt;

	public EntryProjektElement(final DLPlanungsStrategie dlPlanungsStrategie, final Object hint, String name, String nummer, Date startDate,
			Date endDate, boolean geerbt, Duration plan, Duration verplant,
			Duration geleistet, double fertigstellung, boolean buchungsbeschraenkung, boolean ersatzPlanFuehrt,
			Date firstBuchungstag, Date lastBuchungstag, Date minStartDateByLink, Date maxEndDateByLink, boolean isRootProjekt,
			boolean hasWiedervorlagen, Duration progGesamtaufwand, double planKosten, double verplantKosten,
			double geleistetKosten) {
		// Passes null for status, Leistungsart and APVerantwortlicher. Unlike the other entries,
		// editability of the value objects here does not depend on any status.
		super(dlPlanungsStrategie, hint, 0, name, nummer, null, new Symbol(TYP.PROJEKTELEMENT,
				0, false), new Datum(startDate, 0, true, true), new Datum(endDate,
				0, true, false), new Bool(geerbt, 0, true, false), new Stunden(plan,
				0, true), verplant, geleistet, fertigstellung, null, null, buchungsbeschraenkung, firstBuchungstag, lastBuchungstag, null,
				minStartDateByLink, maxEndDateByLink, false, hasWiedervorlagen,
				progGesamtaufwand, new Kosten(planKosten, 0, true), verplantKosten, geleistetKosten);
		this.ersatzPlanFuehrt = ersatzPlanFuehrt;
		this.isRootProjekt = isRootProjekt;

		if (isRootProjekt) {
			getGeerbt().setEditable(false);
		}

		// The listener is registered after the base constructor has set the plan value, so
		// building an entry, including through copy, does not change ersatzPlanFuehrt.
		getPlan().addValueListener(new ValueListener() {

			public void valueChanged(Type type) {
				setErsatzPlanFuehrt(true);
			}

			public boolean valueChanging(Type type, Object newValue) {
				return true;
			}
		});
	}

	@Override
	protected void updateEnabledState() {
		// Does not call the base implementation; the only editability change made here is locking
		// the name.
		getName().setEditable(false);
	}

	public Entry copy() {
		return new EntryProjektElement(getDlPlanungsStrategie(), getHint(), getName().toString(),
				getNummer().getNummer(), getStartDate().getDatum(),
				getEndDate().getDatum(), getGeerbt().getValue(),
				getPlan().getStunden(),
				getVerplant().getStunden(),
				getGeleistet().getStunden(),
				getFertigstellung().getFertigstellung(),
				getBuchungsbeschraenkung().getValue(), ersatzPlanFuehrt,
				getFirstBuchungstag(), getLastBuchungstag(),
				getMinStartDateByLink(), getMaxEndDateByLink(),
				isRootProjekt, hasWiedervorlagen(), 
				getPrognoseGerechnet().getValue() ? null : getProgGesamtaufwand().getStunden(),
				getPlanKosten().getKosten(),
				getVerplantKosten().getKosten(),
				getGeleistetKosten().getKosten());
	}

	protected boolean isErsatzPlanFuehrt() {
		return ersatzPlanFuehrt;
	}

	protected void setErsatzPlanFuehrt(boolean ersatzPlanFuehrt) {
		this.ersatzPlanFuehrt = ersatzPlanFuehrt;
	}

	public boolean isAP() {
		return false;
	}

	public boolean isAPZ() {
		return false;
	}

}
