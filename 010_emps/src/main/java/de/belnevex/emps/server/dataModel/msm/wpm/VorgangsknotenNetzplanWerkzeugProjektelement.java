/*
 * Wraps one tool project element as a node of a precedence network and computes its schedule on
 * demand. Minute offsets follow a forward and a backward pass: earliest start and end come from
 * recursing through predecessors, latest end and start from recursing through successors, and
 * total float is their difference. Dates are worked out directly only for FERTIGUNGSSCHRITT
 * elements, which turn an offset into a calendar time through the element's location and shift
 * plan. All other types take the extreme date among their recursive children. Nothing is cached:
 * each getter recomputes through the graph, and the four date fields only hold the last result.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.msm.util.VorgangsknotenNetzplanObject;

import java.io.Serializable;
import java.util.Collection;

public class VorgangsknotenNetzplanWerkzeugProjektelement implements
		Serializable, VorgangsknotenNetzplanObject<IWerkzeugProjektelement> {

	private static final long serialVersionUID = -3569816432162223503L;
	/**
	 * The wrapped element. All data and neighbour lists are read from it, and each neighbour's
	 * node is reached through getVorgangsknotenNetzplanWerkzeugProjektelement.
	 */
	private final IWerkzeugProjektelement werkzeugeinzelteil;

	private DateUtil fruehesterAnfangstermin;
	private DateUtil spaetesterAnfangstermin;
	private DateUtil fruehesterEndtermin;
	private DateUtil spaetesterEndtermin;
	/**
	 * Set as a side effect of getSimpleStartDate and read by the date getters right after that
	 * call. It only holds for the most recent call, since each call overwrites it.
	 */
	private boolean calculateFromRealStartDate;
	public VorgangsknotenNetzplanWerkzeugProjektelement(
			IWerkzeugProjektelement werkzeugeinzelteil) {
		this.werkzeugeinzelteil = werkzeugeinzelteil;
		calculateFromRealStartDate = false;
	}

	@Override
	public IWerkzeugProjektelement getObject() {
		return werkzeugeinzelteil;
	}

	/**
	 *
	 * @return VerfuegbareArbeitsminutenProTag Für diese Aktivitaet wird aus
	 *         deren Standort und Schichtplan ab dem initialen Tag ein
	 *         VerfuegbareArbeitsminutenProTag-Objekt erzeugt
	 */
	public VerfuegbareArbeitsminutenProTag getVerfuegabareArbeitsminutenProTag(final DateUtil initialTag) {
		final VerfuegbareArbeitsminutenProTag object = new VerfuegbareArbeitsminutenProTag();
		object.setLocation(getObject().getLocation());
		// The shift plan is requested for the single day from initialTag to initialTag.
		object.setSchichtplan(getObject().getSchichtplan(initialTag, initialTag));
		object.setInitialDay(initialTag);
		return object;
	}

	// Geplantes Startdatum, sonst heute; merkt sich, ob ein reales Startdatum vorlag
	public DateUtil getSimpleStartDate() {
		// The flag is set optimistically and reset below when no planned start exists, because the
		// date getters branch on it straight after this call.
		calculateFromRealStartDate = true;
		DateUtil start = getObject().getStartdatumPlan();
		if(start == null) {
			calculateFromRealStartDate = false;
			start = new DateUtil().getOnlyDate();
		}
		return start;
	}

	@Override
	public String getNummer() {
		return String.valueOf(getObject().getNummer());
	}

	@Override
	public String getName() {
		return getObject().getName();
	}

	@Override
	public String getBeschreibung() {
		return getObject().getBeschreibung();
	}

	@Override
	public Long getDauer() {
		final Long dauer = getObject().getDauer();
		// A missing duration counts as 0, so the offset sums below never meet null.
		return dauer == null ? 0 : dauer;
	}

	/**
	 *
	 * minimaler Offest, der von allen Vorgaengern + Dauer gefordert wird.
	 *
	 */
	public Long getFruehesterAnfangszeitpunk() {
		// In the forward pass an element without predecessors starts at offset 0. Otherwise it
		// starts at the largest earliest end among its predecessors; for example, predecessors
		// ending at 30 and 45 give 45.
		if(getVorgaenger().isEmpty()) {
		  return 0l;
		}
		else {
			long dauer = 0;
			final Collection<IWerkzeugProjektelement> vorgaenger = getVorgaenger();
			for (final IWerkzeugProjektelement iWerkzeugProjektelement : vorgaenger) {
				final VorgangsknotenNetzplanWerkzeugProjektelement netzplanObject = iWerkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement();
				// An element listed as its own predecessor sets the running value to -1 instead of
				// recursing into itself. Predecessors visited after it can raise the value again
				// through max.
				if(!getObject().equals(iWerkzeugProjektelement))
					dauer = Math.max(dauer, netzplanObject.getFruehesterEndzeitpunk());
				else
					dauer = -1;
			}
			return dauer;
		}
	}

	/**
	 *
	 * maximaler Offest, den alle Nachfolger zulassen, abzueglich der Dauer
	 *
	 */
	public Long getSpaetesterAnfangszeitpunk() {
		// For example, a latest end of 70 with a duration of 10 gives a latest start of 60.
		return getSpaetesterEndzeitpunk() - getDauer();
	}

	/**
	 * fruehester Anfangszeitpunkt + Dauer
	 */

	public Long getFruehesterEndzeitpunk() {

		// Continuing the forward example, a start of 45 plus a duration of 10 gives 55. Each call
		// re-runs the recursion over all predecessors.
		return getFruehesterAnfangszeitpunk() + getDauer();
	}

	/**
	 * Kleinster spaetester Anfangszeitpunkt aller Nachfolger
	 *
	 */
	public Long getSpaetesterEndzeitpunk() {
		// In the backward pass an element without successors ends as late as it ends early, so its
		// float is 0. Otherwise its end is the smallest latest start among its successors,
		// starting from Long.MAX_VALUE so that the first successor always replaces it.
		if (getNachfolger().isEmpty())
			return getFruehesterEndzeitpunk();
		else {
			long dauer = Long.MAX_VALUE;
			final Collection<IWerkzeugProjektelement> nachfolger = getNachfolger();
			for (final IWerkzeugProjektelement iWerkzeugProjektelement : nachfolger) {
				final VorgangsknotenNetzplanWerkzeugProjektelement netzplanObject = iWerkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement();
				// A self-reference is handled as in the forward pass: the value becomes -1, and
				// min keeps it there unless a later successor yields less.
				if(!getObject().equals(iWerkzeugProjektelement))
					dauer = Math.min(dauer, netzplanObject.getSpaetesterAnfangszeitpunk());
				else
					dauer = -1;
			}
			return dauer;
		}
	}

	/**
	 * Anfangsdatum + frühester Anfangszeitpunkt + Bedingung
	 */
	@Override
	public DateUtil getFruehesterAnfangstermin() {
		// Only FERTIGUNGSSCHRITT elements are scheduled directly. The null check sends untyped
		// elements to the children branch.
		if(getObject().getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getObject().getWerkzeugProjektelementTypEnum())) {
			final DateUtil day = getSimpleStartDate();
			// With a planned start, the stored offset on the start day replaces the network
			// offset, so the earliest and latest start coincide.
			if(calculateFromRealStartDate) {
				fruehesterAnfangstermin = calculateDate(day, getObject().getOffsetAmStarttagPlan(), true);
			} else {
				fruehesterAnfangstermin = calculateDate(day, getFruehesterAnfangszeitpunk(), true);
			}
		} else {

			// Other types take the earliest start among all recursive children, or null when there
			// are none.
			fruehesterAnfangstermin = getTerminOfChildren(true, true);
		}
		return fruehesterAnfangstermin;
	}

	/**
	 * Anfangsdatum + spaetester Anfangszeitpunkt + Bedingung
	 */
	@Override
	public DateUtil getSpaetesterAnfangstermin() {
		if(getObject().getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getObject().getWerkzeugProjektelementTypEnum())) {
			final DateUtil day = getSimpleStartDate();
			if(calculateFromRealStartDate) {
				spaetesterAnfangstermin = calculateDate(day, getObject().getOffsetAmStarttagPlan(), true);
			} else {
				spaetesterAnfangstermin = calculateDate(day, getSpaetesterAnfangszeitpunk(), true);
			}
		} else {
			// Here the latest start is the earliest of the children's latest starts.
			spaetesterAnfangstermin = getTerminOfChildren(true, false);
		}
		return spaetesterAnfangstermin;
	}

	/**
	 * Anfangsdatum + fruehester Endzeitpunk + Bedingung
	 */
	@Override
	public DateUtil getFruehesterEndtermin() {
		if(getObject().getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getObject().getWerkzeugProjektelementTypEnum())) {
			final DateUtil day = getSimpleStartDate();
			if(calculateFromRealStartDate) {
				// With a real start the end is the start day plus the stored start offset and the
				// element's own duration.
				fruehesterEndtermin = calculateDate(day, getObject().getOffsetAmStarttagPlan() + getDauer(), false);
			} else {
				// End dates pass false, so the move to the next day in calculateDate applies only
				// to start dates.
				fruehesterEndtermin = calculateDate(day, getFruehesterEndzeitpunk(), false);
			}
		} else {
			// For elements of other types, end dates take the latest value among the children.
			fruehesterEndtermin = getTerminOfChildren(false, true);
		}
		return fruehesterEndtermin;
	}

	/**
	 * Anfangsdatum + spaeteter Endzeitpunkt + Bedingung
	 */
	@Override
	public DateUtil getSpaetesterEndtermin() {
		if(getObject().getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getObject().getWerkzeugProjektelementTypEnum())) {
			final DateUtil day = getSimpleStartDate();
			if(calculateFromRealStartDate) {
				// From a real start there is no network slack, so the latest end equals the
				// earliest end.
				spaetesterEndtermin = calculateDate(day, getObject().getOffsetAmStarttagPlan() + getDauer(), false);
			} else {
				spaetesterEndtermin = calculateDate(day, getSpaetesterEndzeitpunk(), false);
			}
		} else {
			spaetesterEndtermin = getTerminOfChildren(false, false);
		}
		return spaetesterEndtermin;
	}

	private DateUtil getTerminOfChildren(boolean isAnfangstermin, boolean isFruehester) {
		DateUtil datum = null;
		// Each child is asked through its own node, so a child that is not a step aggregates its
		// own children in turn.
		final Collection<? extends IWerkzeugProjektelement> childrenRecursive = getObject().getChildrenRecursive();
		for (final IWerkzeugProjektelement iWerkzeugProjektelement : childrenRecursive) {
			DateUtil termin = null;
			if(isAnfangstermin) {
				if(isFruehester) {
					termin = iWerkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement().getFruehesterAnfangstermin();
				} else {
					termin = iWerkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement().getSpaetesterAnfangstermin();
				}
			} else {
				if(isFruehester) {
					termin = iWerkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement().getFruehesterEndtermin();
				} else {
					termin = iWerkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement().getSpaetesterEndtermin();
				}
			}
			if(isAnfangstermin) {
				// Starts keep the minimum and ends keep the maximum. While datum is still null
				// even a null termin is taken; after that, null results are skipped.
				if(datum == null || (termin != null && datum.after(termin))) {
					datum = termin;
				}
			} else {
				if(datum == null || (termin != null && datum.before(termin))) {
					datum = termin;
				}
			}
		}
		return datum;
	}

	/**
	 * Converts a minute offset from the start of day into a date with the element's working
	 * calendar for that day. The calendar is trimmed, advanced by 0 minutes, trimmed again and
	 * then advanced by dauer, and the time from getEndDayAuftragsabarbeitungEndeUhrzeit is taken.
	 */
	private DateUtil calculateDate(final DateUtil day, long dauer, boolean checkDayChange) {
		VerfuegbareArbeitsminutenProTag object = getVerfuegabareArbeitsminutenProTag(day);
		object.trim(false);
		object.addMinuten(0l, 0);
		object.trim(true);
		object.addMinuten(dauer, 0);
		DateUtil date = object.getEndDayAuftragsabarbeitungEndeUhrzeit();
		// For start dates, when the minutes used on the end day equal that day's soll, the date
		// moves to the following day. A calendar is built from the end day plus one, advanced one
		// minute, and that minute is subtracted again.
		if(checkDayChange && object.getEndDauerAmTag() != null) {
			final long soll = object.getEndDauerAmTag().getSoll();
			dauer = object.getEndDauerAmTag().getDauer();
			if(soll == dauer) {
				object = getVerfuegabareArbeitsminutenProTag(object.getEndDay().addDay(1));
				object.addMinuten(1, 0);
				date = object.getEndDayAuftragsabarbeitungEndeUhrzeit().addMinute(-1);
			}
		}
		// If no time could be derived, the same one-minute step is applied on the original day.
		// The result stays null if that also yields nothing.
		if(date == null) {
			object = getVerfuegabareArbeitsminutenProTag(day);
			object.addMinuten(1, 0);
			if(object.getEndDayAuftragsabarbeitungEndeUhrzeit() != null) {
				date = object.getEndDayAuftragsabarbeitungEndeUhrzeit().addMinute(-1);
			}
		}
		return date;
	}

	/**
	 * Differenzzeitraum zwischen Zeitpunkt des fruehesten und spaetesten
	 * Endzeitpunkts
	 */
	@Override
	public Long getGesamtpufferzeit() {
		// For example, a latest end of 70 minus an earliest end of 55 gives 15 minutes. Elements
		// without successors always get 0.
		return getSpaetesterEndzeitpunk()-getFruehesterEndzeitpunk();
	}

	/**
	 * Ob der Vorgang im KritischenPfad liegt
	 */
	@Override
	public boolean isVorgangImKritischenPfad() {
		return false;
	}

	@Override
	public Collection<IWerkzeugProjektelement> getVorgaenger() {
		// The predecessor and successor lists come straight from the element, and the pass methods
		// recurse over them.
		return getObject().getVorgaenger();
	}

	@Override
	public Collection<IWerkzeugProjektelement> getNachfolger() {
		return getObject().getNachfolger();
	}

}
