/*
 * Models the assignment of a resource to a service-type entry as a table row. It hands the
 * resource name and date, hour and cost values to the base entry, and those values stay editable
 * only while the status is not ERLEDIGT. Two listeners tie state together. The symbol listener
 * blocks switching to not bookable once hours are booked, and otherwise updates isBuchbar. The
 * plan-cost listener recomputes plan hours from cost when the strategy says plan hours are not
 * relevant. updateEnabledState then derives the displayed symbol and which cells are editable from
 * status, parent status and the team, skill and gender flags.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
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
import java.util.List;

/**
 * Ressource-Zuordnung einer (anderen) Ressource mit einer L+L-Art UND Parent ist eine L+L-Art!
 */
public class EntryLLAZuordnung extends AbstractEntry {

	private final boolean isSkill;
	private final boolean isTeam;
	private final Ressource ressource;
	private boolean isBuchbar;
	private final boolean isMale;
	private final EntryLLA parent;

	public EntryLLAZuordnung(DLPlanungsStrategie dlPlanungsStrategie, Object hint, Ressource ressource, STATUS status, Date startDate, Date endDate, boolean terminGeerbt,
			Duration plan, Duration geleistet, double fertigstellung, Leistungsart leistungsart,
			boolean buchungsbeschraenktStunden, boolean buchungsbeschraenktKosten, Date firstBuchunstag, Date lastBuchungstag, boolean isMale, boolean isSkill, boolean isTeam, boolean isBuchbar,
			List<Leistungsart> possibleLeistungsarten, Date minStartDateByLink, Date maxEndDateByLink, EntryLLA parent, boolean hasWiedervorlagen, Duration progGesamtaufwand,
			double planKosten, double geleistetKosten) {
		// The two booking-restriction flags are merged with OR into one value. The symbol starts
		// as AP_AKTIV only until updateEnabledState replaces it at the end of the constructor.
		super(dlPlanungsStrategie, hint, 2, ressource.getName(), null, status, new Symbol(TYP.AP_AKTIV, 0, false), new Datum(startDate, 2, status != STATUS.ERLEDIGT, true),
				new Datum(endDate, 2, status != STATUS.ERLEDIGT, false),
				new Bool(terminGeerbt, 2, status != STATUS.ERLEDIGT, false), new Stunden(plan, 2, status != STATUS.ERLEDIGT), null, geleistet, fertigstellung, leistungsart, null,
				buchungsbeschraenktStunden || buchungsbeschraenktKosten, firstBuchunstag, lastBuchungstag, possibleLeistungsarten, minStartDateByLink, maxEndDateByLink, ressource.isExtern(), hasWiedervorlagen, progGesamtaufwand, new Kosten(planKosten, 2, status != STATUS.ERLEDIGT), 0.0, geleistetKosten);
		this.ressource = ressource;
		this.isMale = isMale;
		this.isSkill = isSkill;
		this.isTeam = isTeam;
		this.isBuchbar = isBuchbar;
		this.parent = parent;
		getSymbol().addValueListener(new ValueListener() {
			@Override
			public boolean valueChanging(Type type, Object newValue) {
				// Vetoes the change to not bookable when booked hours are above zero, reporting an
				// error. With zero booked hours the change passes.
				if (ObjectUtils.equals(newValue, TYP.TEAMZUORDNUNG_NICHT_BUCHBAR) &&
						EntryLLAZuordnung.this.getGeleistet().getStunden().greaterThan(Duration.ZERO_DURATION)) {
					EntryLLAZuordnung.this.error(Error.NICHT_BUCHBAR_SETZEN_NICHT_MOEGLICH_DA_GELEISTET);
					return false;
				}
				return true;
			}

			@Override
			public void valueChanged(Type type) {
				if (type instanceof Symbol) {
					Symbol symbol = (Symbol) type;
					// isBuchbar must be updated before updateEnabledState runs, because that
					// method rebuilds the symbol from isBuchbar and would otherwise reset the
					// chosen value.
					EntryLLAZuordnung.this.isBuchbar = symbol.getTyp() != TYP.TEAMZUORDNUNG_NICHT_BUCHBAR;
					EntryLLAZuordnung.this.updateEnabledState();
				}
			}
		});
		// Only when plan hours are not relevant for the strategy does plan cost drive plan hours.
		if(!dlPlanungsStrategie.isPSEPlanStundenRelevant()) {
			getPlanKosten().addValueListener(new ValueListener() {
				
				@Override
				public boolean valueChanging(Type type, Object newValue) {
					return true;
				}
				
				@Override
				public void valueChanged(Type type) {
					double stdSatz = EntryLLAZuordnung.this.getStundensatz();
					Duration plan = Duration.ZERO_DURATION;
					if(stdSatz > 0) {
						// Cost divided by hourly rate gives hours, and the factor 3,600,000 turns
						// that into milliseconds. For example, cost 500 at rate 100 gives 5 hours,
						// or 18,000,000 ms. A rate of zero or less keeps a zero duration and
						// avoids dividing by zero.
						plan = new Duration((EntryLLAZuordnung.this.getPlanKosten().getKosten() * 60.0 * 60.0 * 1000.0) / stdSatz, 1L);
					}
					EntryLLAZuordnung.this.getPlan().setValueNoCheck(plan);
				}
			});
		}
		
		// Must run after the fields are assigned, since it reads parent, isTeam, isBuchbar and
		// isMale.
		updateEnabledState();

	}

	@Override
	protected void updateEnabledState() {
		super.updateEnabledState();
		getName().setEditable(false);
		// With a parent, editability of the status follows the parent's status being AKTIV;
		// without one, it follows this entry's own status.
		if (parent != null)
			getStatus().setEditable(parent.getStatus().getStatus().equals(STATUS.AKTIV));
		else
			getStatus().setEditable(getStatus().getStatus().equals(STATUS.AKTIV));
		// Skill assignments and completed entries keep their service type fixed.
		getLeistungsart().setEditable(!getStatus().getStatus().equals(STATUS.ERLEDIGT) && !isSkill);
		// Teams get a bookable symbol by status, or the not bookable symbol; only team symbols that
		// are not ERLEDIGT or RUHT are editable. Persons get PERSONENZUORDNUNG_M or
		// PERSONENZUORDNUNG_W, which is never editable.
		STATUS status = getStatus().getStatus();
		// For example, a bookable team in IN_PLANUNG gets TEAMZUORDNUNG_BUCHBAR_PLANUNG. Any
		// status other than the four checked falls through to the RUHT symbol.
		TYP typ = isTeam ? isBuchbar ?
				status == STATUS.AKTIV ? TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV :
				status == STATUS.IN_PLANUNG ? TYP.TEAMZUORDNUNG_BUCHBAR_PLANUNG :
				status == STATUS.ERLEDIGT ? TYP.TEAMZUORDNUNG_BUCHBAR_ERLEDIGT :
				status == STATUS.NACHARBEIT ? TYP.TEAMZUORDNUNG_BUCHBAR_NACHARBEIT :
				TYP.TEAMZUORDNUNG_BUCHBAR_RUHT : TYP.TEAMZUORDNUNG_NICHT_BUCHBAR :
				isMale ? TYP.PERSONENZUORDNUNG_M : TYP.PERSONENZUORDNUNG_W;
		getSymbol().setValue(typ);
		getSymbol().setEditable(Arrays.asList(
				TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV, TYP.TEAMZUORDNUNG_BUCHBAR_PLANUNG,
				TYP.TEAMZUORDNUNG_BUCHBAR_NACHARBEIT, TYP.TEAMZUORDNUNG_NICHT_BUCHBAR
		).contains(typ));
	}

	@Override
	public Stunden getVerfuegbar() {
		return null;
	}

	@Override
	protected boolean isBuchungsbeschraenkungEditable() {
		// Adds the rule that a completed entry's booking restriction is fixed.
		return super.isBuchungsbeschraenkungEditable() && getStatus().getStatus() != STATUS.ERLEDIGT;
	}

	@Override
	public Entry copy() {
		// The combined restriction value is passed for both flags, so the OR in the constructor
		// yields the same value. Forecast effort is passed as null when the forecast is computed.
		// The parent reference and current isBuchbar carry over.
		return new EntryLLAZuordnung(getDlPlanungsStrategie(), getHint(), getRessource(), getStatus().getStatus(),
				getStartDate().getDatum(), getEndDate().getDatum(), getGeerbt().getValue(),
				getPlan().getStunden(), getGeleistet().getStunden(),
				getFertigstellung().getFertigstellung(), getLeistungsart().getLeistungsart(),
				getBuchungsbeschraenkung().getValue(), getBuchungsbeschraenkung().getValue(), getFirstBuchungstag(), getLastBuchungstag(), isMale, isSkill,
				isTeam, isBuchbar, getPossibleLeistungsarten(), getMinStartDateByLink(), getMaxEndDateByLink(), parent, hasWiedervorlagen(),
				getPrognoseGerechnet().getValue() ? null : getProgGesamtaufwand().getStunden(), getPlanKosten().getKosten(), getGeleistetKosten().getKosten());
	}

	// ########## Getter/Setter ##########
	public boolean isPerson() {
		// A person is any assignment that is neither skill nor team.
		return !isSkill && !isTeam;
	}

	public boolean isTeam() {
		return isTeam;
	}

	public boolean isBuchbar() {
		// Skills are never bookable and persons always are. Teams are bookable only while
		// isBuchbar holds.
		return !isSkill && (!isTeam || isBuchbar);
	}

	public boolean isSkill() {
		return isSkill;
	}

	public Ressource getRessource() {
		return this.ressource;
	}

	@Override
	public boolean isAP() {
		return false;
	}

	@Override
	public boolean isAPZ() {
		return true;
	}
}
