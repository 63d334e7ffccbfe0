/*
 * Represents an AP row of the planning table at level 1. The constructor creates the value
 * objects, editable only while the status is not ERLEDIGT, and then wires listeners: a status
 * change swaps the symbol, every EntryListener validates a number change, and name changes use the
 * base default listener. updateEnabledState keeps editability in step with the status and the
 * hasChildren flag, and copy rebuilds the same state, including that flag.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol.TYP;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.ValueListener;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.util.Arrays;
import java.util.Date;

public class EntryArbeitspaket extends AbstractEntry {

	/**
	 * Only setHasChildren sets this flag, never the constructor. It unlocks the status column
	 * while the status is IN_PLANUNG.
	 */
	private boolean hasChildren;

	public EntryArbeitspaket(final DLPlanungsStrategie dlPlanungsStrategie, final Object hint, final String name, String nummer, STATUS status, Date startDate,
			Date endDate, boolean geerbt, Duration plan, Duration verplant,
			Duration geleistet, double fertigstellung, Ressource apVerantwortlicher, boolean buchungsbeschraenkung,
			Date firstBuchungstag, Date lastBuchungstag, Date minStartDateByLink, Date maxEndDateByLink, boolean hasWiedervorlagen,
			Duration progGesamtaufwand, double planKosten, double verplantKosten, double geleistetKosten) {
		// The symbol starts from getTypForStatus. Dates, the inherited flag, plan hours and plan
		// costs are created editable unless the status is ERLEDIGT, and this class's
		// updateEnabledState does not recompute that.
		super(dlPlanungsStrategie, hint, 1, name, nummer, status, new Symbol(getTypForStatus(status),
				1, false), new Datum(startDate, 1, status != STATUS.ERLEDIGT, true), new Datum(
				endDate, 1, status != STATUS.ERLEDIGT, false),
				new Bool(geerbt, 1, status != STATUS.ERLEDIGT, false), new Stunden(plan, 1, status != STATUS.ERLEDIGT), verplant, geleistet,
				fertigstellung, null, apVerantwortlicher, buchungsbeschraenkung, firstBuchungstag, lastBuchungstag, null,
				minStartDateByLink, maxEndDateByLink, false, hasWiedervorlagen,
				progGesamtaufwand, new Kosten(planKosten, 1, status != STATUS.ERLEDIGT), verplantKosten, geleistetKosten);

		getStatus().addValueListener(new ValueListener() {
			public void valueChanged(Type type) {
				TYP newTyp;
				// Any status other than the four listed cases maps to AP_RUHT.
				switch (getStatus().getStatus()) {
				case AKTIV:
					newTyp = TYP.AP_AKTIV;
					break;
				case ERLEDIGT:
					newTyp = TYP.AP_ERLEDIGT;
					break;
				case NACHARBEIT:
					newTyp = TYP.AP_NACHARBEIT;
					break;
				case IN_PLANUNG:
					newTyp = TYP.AP_PLANUNG;
					break;
				default:
					newTyp = TYP.AP_RUHT;
					break;
				}

				getSymbol().setValue(newTyp);
			}

			public boolean valueChanging(Type type, Object newValue) {
				return true;
			}
		});

		// updateEnabledState, called at the end of the constructor, sets this flag again from the
		// status alone.
		getNummer()
				.setEditable(
						Arrays.asList(STATUS.IN_PLANUNG, STATUS.AKTIV,
								STATUS.NACHARBEIT).contains(status));

		getName().addValueListener(createDefaultValueListener());

		getNummer().addValueListener(new ValueListener() {
			public void valueChanged(Type type) {
				fireEntryChanged();
			}

			public boolean valueChanging(Type type, Object newValue) {
				boolean success = true;
				// The new number is accepted only if every listener's isAPNrVergeben returns true.
				// The compound &= still queries the remaining listeners after a false, and with no
				// listeners the change passes.
				for (EntryListener l : getEntryListeners()) {
					success &= l.isAPNrVergeben(EntryArbeitspaket.this,
							String.valueOf(newValue));
				}
				return success;
			}
		});

		updateEnabledState();
	}

	@Override
	protected boolean isBuchungsbeschraenkungEditable() {
		return super.isBuchungsbeschraenkungEditable()
				&& getStatus().getStatus() != STATUS.ERLEDIGT;
	}

	public void setHasChildren(boolean hasChildren) {
		// The flag is compared before the assignment, so an unchanged value still refreshes
		// editability but fires no entry change.
		boolean changed = this.hasChildren != hasChildren;

		this.hasChildren = hasChildren;

		updateEnabledState();

		if (changed) {
			fireEntryChanged();
		}
	}

	private static TYP getTypForStatus(STATUS status) {
		// Switching on a null status throws NullPointerException, and a status outside the five
		// cases yields null.
		switch (status) {
		case AKTIV:
			return TYP.AP_AKTIV;
		case ERLEDIGT:
			return TYP.AP_ERLEDIGT;
		case NACHARBEIT:
			return TYP.AP_NACHARBEIT;
		case IN_PLANUNG:
			return TYP.AP_PLANUNG;
		case RUHT:
			return TYP.AP_RUHT;
		}

		return null;
	}

	@Override
	protected void updateEnabledState() {
		super.updateEnabledState();

		getName().setEditable(getStatus().getStatus() != STATUS.ERLEDIGT);

		getNummer().setEditable(getStatus().getStatus() != STATUS.ERLEDIGT);
		getAPVerantwortlicher().setEditable(
				getStatus().getStatus() != STATUS.ERLEDIGT);
		// The status is locked only for an IN_PLANUNG package without children. For example,
		// IN_PLANUNG with hasChildren false gives false, and AKTIV gives true either way.
		getStatus().setEditable(
				getStatus().getStatus() != STATUS.IN_PLANUNG || hasChildren);
	}

	public Entry copy() {
		// The strategy, hint and APVerantwortlicher value are passed on as the same references.
		final EntryArbeitspaket ret = new EntryArbeitspaket(getDlPlanungsStrategie(), getHint(), getName().toString(),
				getNummer().getNummer(), getStatus().getStatus(),
				getStartDate().getDatum(), getEndDate().getDatum(),
				getGeerbt().getValue(),
				getPlan().getStunden(),
				getVerplant().getStunden(),
				getGeleistet().getStunden(),
				getFertigstellung().getFertigstellung(),
				getAPVerantwortlicher().getApVerantwortlicher(),
				getBuchungsbeschraenkung().getValue(),
				getFirstBuchungstag(), getLastBuchungstag(),
				getMinStartDateByLink(), getMaxEndDateByLink(), hasWiedervorlagen(),
				getPrognoseGerechnet().getValue() ? null : getProgGesamtaufwand().getStunden(),
				getPlanKosten().getKosten(),
				getVerplantKosten().getKosten(),
				getGeleistetKosten().getKosten());

		// The constructor has no hasChildren parameter, so the flag is applied afterwards. This
		// also re-runs updateEnabledState, so the copy's status column matches the original.
		ret.setHasChildren(hasChildren);

		return ret;
	}

	public boolean isAP() {
		return true;
	}

	public boolean isAPZ() {
		return false;
	}

}
