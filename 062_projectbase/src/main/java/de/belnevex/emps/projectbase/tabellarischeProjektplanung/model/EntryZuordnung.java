/*
 * Represents an assignment row at level 2 for a person, a team or a skill; its parent is an
 * EntryArbeitspaket or null. updateEnabledState derives the symbol from the skill, team, isBuchbar
 * and isMale flags and the status, and a symbol edit updates isBuchbar before that derivation runs
 * again. When the strategy does not treat plan hours as relevant, edits to plan costs are
 * converted into plan hours through getStundensatz.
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

public class EntryZuordnung extends AbstractEntry {
	private final Ressource ressource;
	private final boolean isMale;
	private final boolean isSkill;
	private final boolean isTeam;
	/**
	 * The only mutable flag. It is updated whenever the symbol changes, and isBuchbar reads it
	 * only for teams.
	 */
	private boolean isBuchbar;
	/**
	 * May be null; the status column's editability then follows this entry's own status.
	 */
	private final EntryArbeitspaket parent;

	public EntryZuordnung(final DLPlanungsStrategie dlPlanungsStrategie, final Object hint, Ressource ressource, STATUS status,
			Date startDate, Date endDate, boolean geerbt, Duration plan,
			Duration geleistet, double fertigstellung, Leistungsart leistungsart,
			boolean buchungsbeschraenkt, Date firstBuchunstag, Date lastBuchungstag, boolean isMale,
			boolean isSkill, boolean isTeam, boolean isBuchbar, List<Leistungsart> possibleLeistungsarten,
			Date minStartDateByLink, Date maxEndDateByLink, EntryArbeitspaket parent,
			boolean hasWiedervorlagen, Duration progGesamtaufwand, double planKosten,
			double geleistetKosten) {
		// ressource must not be null, because its name becomes the row name. The initial
		// PROJEKTELEMENT symbol is overwritten by updateEnabledState at the end of this
		// constructor.
		super(dlPlanungsStrategie, hint, 2, ressource.getName(), null, status, new Symbol(
				TYP.PROJEKTELEMENT, 0, false), new Datum(startDate,
				2, status != STATUS.ERLEDIGT, true),
				new Datum(endDate, 2, status != STATUS.ERLEDIGT, false), new Bool(
						geerbt, 2, status != STATUS.ERLEDIGT, false), new Stunden(plan,
						2, status != STATUS.ERLEDIGT), null,
				geleistet, fertigstellung, leistungsart, null, buchungsbeschraenkt,
				firstBuchunstag, lastBuchungstag, possibleLeistungsarten, minStartDateByLink, maxEndDateByLink,
				ressource.isExtern(), hasWiedervorlagen,
				progGesamtaufwand, new Kosten(planKosten, 2, status != STATUS.ERLEDIGT), 0, geleistetKosten);
		this.ressource = ressource;
		this.isMale = isMale;
		this.isSkill = isSkill;
		this.isTeam = isTeam;
		this.isBuchbar = isBuchbar;
		this.parent = parent;

		getSymbol().addValueListener(new ValueListener() {

			public void valueChanged(Type type) {
				if (type instanceof Symbol) {
					Symbol symbol = (Symbol) type;
					// Any symbol other than TEAMZUORDNUNG_NICHT_BUCHBAR counts as bookable, and
					// then editability and the symbol are derived again.
					EntryZuordnung.this.isBuchbar = symbol.getTyp() != TYP.TEAMZUORDNUNG_NICHT_BUCHBAR;
					updateEnabledState();
				}
			}

			public boolean valueChanging(Type type, Object newValue) {
				// Vetoes the switch to TEAMZUORDNUNG_NICHT_BUCHBAR once geleistet hours exceed
				// zero and reports the error instead.
				if (ObjectUtils.equals(newValue, TYP.TEAMZUORDNUNG_NICHT_BUCHBAR)
						&& getGeleistet().getStunden()
								.greaterThan(Duration.ZERO_DURATION)) {
					error(Error.NICHT_BUCHBAR_SETZEN_NICHT_MOEGLICH_DA_GELEISTET);
					return false;
				} else {
					return true;
				}
			}
		});

		if (!dlPlanungsStrategie.isPSEPlanStundenRelevant()) {
			getPlanKosten().addValueListener(new ValueListener() {

				public boolean valueChanging(Type type, Object newValue) {
					return true;
				}

				public void valueChanged(Type type) {
					double stundensatz = getStundensatz();
					Duration value = Duration.ZERO_DURATION;
					if (stundensatz > 0) {
						// Converts costs to hours in milliseconds. For example, cost 500 at rate
						// 100 gives 500 × 3 600 000 / 100 = 18 000 000, which is five hours. A
						// rate of zero or below leaves zero and avoids the division.
						value = new Duration(getPlanKosten().getKosten() * 60 * 60 * 1000 / stundensatz, 1L);
					}
					getPlan().setValueNoCheck(value);
				}
			});
		}

		updateEnabledState();
	}

	@Override
	protected void updateEnabledState() {
		super.updateEnabledState();
		getName().setEditable(false);

		if (parent != null) {
			// Editable only while the parent is AKTIV, or, without a parent, while this entry
			// itself is AKTIV.
			getStatus().setEditable(
					parent.getStatus().getStatus().equals(STATUS.AKTIV));
		} else {
			getStatus().setEditable(
					getStatus().getStatus().equals(STATUS.AKTIV));
		}

		getLeistungsart().setEditable(
				!getStatus().getStatus().equals(STATUS.ERLEDIGT) && !isSkill);

		STATUS status = getStatus().getStatus();

		// Skill takes precedence over team. A bookable team maps its status with RUHT as the
		// fallback, a non-bookable team ignores the status, and persons map by isMale with PLANUNG
		// as the fallback. For example, a bookable team in NACHARBEIT gives
		// TEAMZUORDNUNG_BUCHBAR_NACHARBEIT.
		TYP typ = isSkill() ? TYP.SKILLZUORDNUNG : isTeam ? isBuchbar ?
				status == STATUS.AKTIV ? TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV :
				status == STATUS.IN_PLANUNG ? TYP.TEAMZUORDNUNG_BUCHBAR_PLANUNG :
				status == STATUS.ERLEDIGT ? TYP.TEAMZUORDNUNG_BUCHBAR_ERLEDIGT :
				status == STATUS.NACHARBEIT ? TYP.TEAMZUORDNUNG_BUCHBAR_NACHARBEIT :
				TYP.TEAMZUORDNUNG_BUCHBAR_RUHT : TYP.TEAMZUORDNUNG_NICHT_BUCHBAR :
				isMale ? status == STATUS.AKTIV ? TYP.PERSONENZUORDNUNG_M_AKTIV :
				status == STATUS.ERLEDIGT ? TYP.PERSONENZUORDNUNG_M_ERLEDIGT :
				status == STATUS.RUHT ? TYP.PERSONENZUORDNUNG_M_RUHT :
				status == STATUS.NACHARBEIT ? TYP.PERSONENZUORDNUNG_M_NACHARBEIT :
				TYP.PERSONENZUORDNUNG_M_PLANUNG : status == STATUS.AKTIV ? TYP.PERSONENZUORDNUNG_W_AKTIV :
				status == STATUS.ERLEDIGT ? TYP.PERSONENZUORDNUNG_W_ERLEDIGT :
				status == STATUS.RUHT ? TYP.PERSONENZUORDNUNG_W_RUHT :
				status == STATUS.NACHARBEIT ? TYP.PERSONENZUORDNUNG_W_NACHARBEIT :
				TYP.PERSONENZUORDNUNG_W_PLANUNG;

		getSymbol().setValue(typ);

		// Editable only for a bookable team in AKTIV, IN_PLANUNG or NACHARBEIT and for any
		// non-bookable team.
		getSymbol()
				.setEditable(
						Arrays.asList(TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV,
								TYP.TEAMZUORDNUNG_BUCHBAR_PLANUNG,
								TYP.TEAMZUORDNUNG_BUCHBAR_NACHARBEIT,
								TYP.TEAMZUORDNUNG_NICHT_BUCHBAR).contains(typ));
	}

	@Override
	public Stunden getVerfuegbar() {
		// Always null for assignments, so callers must handle a missing value.
		return null;
	}

	protected boolean isBuchungsbeschraenkungEditable() {
		return super.isBuchungsbeschraenkungEditable() && getStatus().getStatus() != STATUS.ERLEDIGT;
	}

	public Entry copy() {
		// Ressource, parent and the list of possible Leistungsart values are passed on as the same
		// references.
		return new EntryZuordnung(getDlPlanungsStrategie(), getHint(), getRessource(), getStatus()
				.getStatus(), getStartDate().getDatum(), getEndDate()
				.getDatum(), getGeerbt().getValue(), getPlan().getStunden(),
				getGeleistet().getStunden(), getFertigstellung()
						.getFertigstellung(), getLeistungsart().getLeistungsart(), 
				getBuchungsbeschraenkung().getValue(), getFirstBuchungstag(), getLastBuchungstag(), 
				isMale, isSkill, isTeam, isBuchbar, getPossibleLeistungsarten(), getMinStartDateByLink(), getMaxEndDateByLink(), 
				parent, hasWiedervorlagen(), 
				getPrognoseGerechnet().getValue() ? null : getProgGesamtaufwand().getStunden(),
						getPlanKosten().getKosten(),
						getGeleistetKosten().getKosten());
	}

	public boolean isPerson() {
		return !isSkill && !isTeam;
	}

	public boolean isTeam() {
		return isTeam;
	}

	public boolean isBuchbar() {
		// Skills are never bookable, persons always are, and teams are bookable only while
		// isBuchbar holds.
		return !isSkill && (!isTeam || isBuchbar);
	}

	public boolean isSkill() {
		return isSkill;
	}

	public Ressource getRessource() {
		return ressource;
	}

	public boolean isAP() {
		return false;
	}

	public boolean isAPZ() {
		return true;
	}

}
