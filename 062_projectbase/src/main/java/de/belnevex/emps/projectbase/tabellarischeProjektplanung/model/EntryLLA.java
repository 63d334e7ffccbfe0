/*
 * Builds a planning-table row that behaves as a work package (isAP is true, isAPZ is false) and
 * also holds an LLA cell made from a LieferUndLeistungsart. The constructor hands most cells to
 * AbstractEntry, then wires listeners: a status change swaps the row symbol, and a number change
 * can be vetoed by the registered EntryListeners. Cell editability is set by updateEnabledState,
 * which runs at the end of the constructor and on every setHasChildren call. copy rebuilds the row
 * through the same constructor and then sets hasChildren again.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LLA;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.ValueListener;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.util.Arrays;
import java.util.Date;

public class EntryLLA extends AbstractEntry {
	/**
	 * Starts false; while true, the status cell stays editable even in IN_PLANUNG.
	 */
	private boolean hasChildren;
	/**
	 * Created editable, and no shown method changes that, so unlike the other cells it does not
	 * depend on the status.
	 */
	private final LLA lla;

	public EntryLLA(DLPlanungsStrategie dlPlanungsStrategie, Object hint, String name, String nr,
			LieferUndLeistungsart lieferUndLeistungsart, STATUS status, Date startDate, Date endDate,
			boolean terminGeerbt, Duration plan, Duration verplant, Duration geleistet, double fertigstellung, Ressource apVerantwortlicher, boolean buchungsbeschraenktStunden, boolean buchungsbeschraenktKosten, Date firstBuchungstag, Date lastBuchungstag, Date minStartDateByLink, Date maxEndDateByLink, boolean hasWiedervorlagen, Duration progGesamtaufwand, double planKosten, double verplantKosten, double geleistetKosten) {
		// Like a work package row, but it also holds an LLA cell. Apart from the LLA cell, the
		// cells are editable only while the status is not ERLEDIGT.
		// The row keeps its LLA cell itself; the one booking restriction of the row holds when
		// hours or costs are restricted.
		super(dlPlanungsStrategie, hint, 1, name, nr, status, new Symbol(
				Symbol.TYP.LLT, 1, false), new Datum(startDate, 1, status != STATUS.ERLEDIGT, true), new Datum(endDate,
						1, status != STATUS.ERLEDIGT, false), new Bool(terminGeerbt, 1, status != STATUS.ERLEDIGT, false),
				new Stunden(plan, 1, status != STATUS.ERLEDIGT), verplant, geleistet, fertigstellung, null, apVerantwortlicher, buchungsbeschraenktStunden || buchungsbeschraenktKosten, firstBuchungstag, lastBuchungstag, null, minStartDateByLink, maxEndDateByLink, false, hasWiedervorlagen, progGesamtaufwand, new Kosten(planKosten, 1, status != STATUS.ERLEDIGT), verplantKosten, geleistetKosten);
		this.lla = new LLA(lieferUndLeistungsart, 1, true);

		// The constructor creates the symbol as LLT; this listener replaces it with an AP symbol
		// type each time the status changes.
		getStatus().addValueListener(new ValueListener() {
			@Override
			public void valueChanged(Type type) {
				Symbol.TYP newTyp;
				switch (getStatus().getStatus()) {
				case AKTIV:
					newTyp = Symbol.TYP.AP_AKTIV;
					break;
				case ERLEDIGT:
					newTyp = Symbol.TYP.AP_ERLEDIGT;
					break;
				case NACHARBEIT:
					newTyp = Symbol.TYP.AP_NACHARBEIT;
					break;
				case IN_PLANUNG:
					newTyp = Symbol.TYP.AP_PLANUNG;
					break;
				case RUHT:
				// RUHT and any status not listed above both map to AP_RUHT, so newTyp is always
				// assigned.
				default:
					newTyp = Symbol.TYP.AP_RUHT;
					break;

				}

				getSymbol().setValue(newTyp);
			}

			@Override
			public boolean valueChanging(Type type, Object newValue) {
				// Status changes are never vetoed here; the listener only reacts after the fact.
				return true;
			}
		});

		getNummer().setEditable(
				Arrays.asList(new STATUS[] { STATUS.IN_PLANUNG, STATUS.AKTIV, STATUS.NACHARBEIT }).contains(status));

		getName().addValueListener(createDefaultValueListener());

		getNummer().addValueListener(new ValueListener() {
			@Override
			public void valueChanged(Type type) {
				fireEntryChanged();
			}

			@Override
			public boolean valueChanging(Type type, Object newValue) {
				// Combines the answers of all listeners with AND, so a single false rejects the
				// number; with no listeners the change is accepted. The new value goes through
				// String.valueOf, so null is checked as "null".
				boolean success = true;
				for (EntryListener l : getEntryListeners()) {
					success &= l.isAPNrVergeben(EntryLLA.this, String.valueOf(newValue));
				}

				return success;
			}
		});

		// Runs after the edit rule set above for the number, so its rule (editable unless
		// ERLEDIGT) is what the row ends with; for example, the number of a RUHT row ends up
		// editable.
		updateEnabledState();
	}

	@Override
	protected boolean isBuchungsbeschraenkungEditable() {
		// Adds the status check to the parent rule, so an ERLEDIGT row's booking restriction is
		// locked even where the parent would allow it.
		return super.isBuchungsbeschraenkungEditable() && getStatus().getStatus() != STATUS.ERLEDIGT;
	}

	public LLA getLLA() {
		return lla;
	}

	public void setHasChildren(boolean hasChildren) {
		// Compared before the assignment so listeners are told only of a real change, while
		// editability is recomputed on every call.
		boolean changed = this.hasChildren != hasChildren;
		this.hasChildren = hasChildren;
		updateEnabledState();

		if (changed) {
			fireEntryChanged();
		}
	}

	private static Symbol.TYP getTypForStatus(STATUS status) {
		switch (status) {
		case AKTIV:
			return Symbol.TYP.AP_AKTIV;
		case ERLEDIGT:
			return Symbol.TYP.AP_ERLEDIGT;
		case NACHARBEIT:
			return Symbol.TYP.AP_NACHARBEIT;
		case IN_PLANUNG:
			return Symbol.TYP.AP_PLANUNG;
		case RUHT:
			return Symbol.TYP.AP_RUHT;
		default:
			return null;
		}
	}

	@Override
	protected void updateEnabledState() {
		super.updateEnabledState();

		getName().setEditable(getStatus().getStatus() != STATUS.ERLEDIGT);
		getNummer().setEditable(getStatus().getStatus() != STATUS.ERLEDIGT);
		getAPVerantwortlicher().setEditable(getStatus().getStatus() != STATUS.ERLEDIGT);
		// The status locks only for a childless IN_PLANUNG row; for example, IN_PLANUNG with
		// children stays editable, and ERLEDIGT without children stays editable.
		getStatus().setEditable(getStatus().getStatus() != STATUS.IN_PLANUNG || hasChildren);
	}

	@Override
	public Entry copy() {
		// The single booking restriction is passed as both the hours and costs flag, so the
		// constructor's OR gives the same value back. When the forecast is computed, null is
		// passed instead of the forecast total.
		EntryLLA ret = new EntryLLA(getDlPlanungsStrategie(), getHint(), getName().toString(), getNummer().getNummer(),
				getLLA().getLieferUndLeistungsart(), getStatus().getStatus(), getStartDate().getDatum(), getEndDate()
						.getDatum(), getGeerbt().getValue(), getPlan().getStunden(), getVerplant().getStunden(),
				getGeleistet().getStunden(), getFertigstellung().getFertigstellung(), getAPVerantwortlicher().getApVerantwortlicher(), getBuchungsbeschraenkung().getValue(), getBuchungsbeschraenkung().getValue(), getFirstBuchungstag(), getLastBuchungstag(), getMinStartDateByLink(), getMaxEndDateByLink(), hasWiedervorlagen(), getPrognoseGerechnet().getValue() ? null : getProgGesamtaufwand().getStunden(), getPlanKosten().getKosten(), getVerplantKosten().getKosten(), getGeleistetKosten().getKosten());
		// hasChildren is not a constructor argument, so it is set afterwards; this also reruns
		// updateEnabledState for the copy.
		ret.setHasChildren(hasChildren);
		return ret;
	}

	@Override
	public boolean isAP() {
		// The row counts as a work package, not as an APZ, for callers that branch on these flags.
		return true;
	}

	@Override
	public boolean isAPZ() {
		return false;
	}
}
