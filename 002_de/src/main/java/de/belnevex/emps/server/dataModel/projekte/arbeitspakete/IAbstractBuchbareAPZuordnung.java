/*
 * Defines the shared contract of work-package assignments that can be booked, and supplies default
 * methods built on the assignment's work package and its project elements. getStundensatz picks
 * the hourly rate of the activity valid on a date, and passes the assigned resource to the rate
 * lookup only when that resource is a Person. The static getNichtBuchenGruende runs the booking
 * checks in turn and appends a translated, tag-stripped reason for most failures to the caller's
 * list. It then reports whether booking is possible, and it uses getStundensatz to turn a
 * remaining cost budget into time. The remaining defaults derive display paths, numbers and root
 * names from the work package.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

/**
 * <p> Dieses Interface kapselt alle gemeinsamen Methoden, welche für AbstractBuchbareAPZuordnungen erforderlich sind.
 */
public interface IAbstractBuchbareAPZuordnung extends IAbstractAPZuordnung, IAbstractBuchbar, Meldequelle {

	boolean isBuchungErlaubt();

	/**
	 * <p>Getter for the field <code>buchbar</code>.</p>
	 */
	boolean isBuchbar();

	/**
	 * <p>setErledigt.</p>
	 */
	void setErledigt();

	boolean isRuht();

	List<StornoBuchung> getStornoBuchungen();

	/**
	 * <p>getSummeBuchungenInZeitraum.</p>
	 */
	Duration getSummeBuchungenInZeitraum(Date von, Date bis);

	Duration getNochZuLeistenInZeitraum(Date von, Date bis);

	/**
	 * <p>buchungCreated.</p>
	 */
	void buchungCreated(Duration duration, Date from, Date until);

	/**
	 * <p>Getter for the field <code>activity</code>.</p>
	 */
	Activity getActivity();

	/**
	 * <p>Setter for the field <code>activity</code>.</p>
	 */
	void setActivity(Activity activity);

	Planwert setPlanStunden(Duration d) throws IllegalPlanException;

	Planwert setPlanKosten(double l) throws IllegalPlanException;

	APStatus getAPStatusArbeitspaket();

	/**
	 * <p>getStundensatz.</p>
	 *
	 * @param datum a {@link de.belnevex.base.util.DateUtil} object.
	 * @return der Stundensatz der gültigen Leistungsart am Datum, sonst 0.0
	 */
	@Override
	default double getStundensatz(DateUtil datum) {
		// The valid activity is looked up with null as its first argument. Without an activity,
		// the rate stays 0.0.
		Activity la = this.getGueltigeLeistungsart(null, datum);
		Person person = null;
		double stundensatz = 0.0;

		// Only a Person resource is handed to the rate lookup; for any other resource type the
		// lookup receives null.
		if (this.getZugewieseneRessource() instanceof Person) {
			person = (Person) this.getZugewieseneRessource();
		}

		if (la != null) {
			Stundensatz stundensatzAtDate = la.getStundensatzAtDate(datum, person);
			// A missing rate entry at that date also leaves the result at 0.0, so both "no
			// activity" and "no rate" yield 0.0.
			if (stundensatzAtDate != null) {
				stundensatz = stundensatzAtDate.getStundensatz();
			}
		}

		return stundensatz;
	}

	void setCachedIstKostenDL(double istKostenDL);

	/**
	 * Every check runs even after an earlier one failed, so the list collects all reasons at once
	 * and the result is true only if no check failed. Reasons pass through dict.translate,
	 * String.format and tag removal before being added, so nichtBuchenGruende must be a mutable
	 * list. A non-bookable assignment whose TYP is neither PERSON nor TEAM sets false without
	 * adding any reason.
	 */
	public static boolean getNichtBuchenGruende(IAbstractBuchbareAPZuordnung apz, Translator dict, Duration nochZuVerbuchen, DateUtil datum, DataServer dataserver, List<String> nichtBuchenGruende) {
		boolean buchbar = true;

		// The worktime check applies only when a date is given. It fails when nochZuVerbuchen is
		// zero, or below zero (ZERO greaterThan it), for example on a day whose recorded time is
		// already fully booked.
		if (datum != null && (Duration.ZERO_DURATION.equals(nochZuVerbuchen) || Duration.ZERO_DURATION.greaterThan(nochZuVerbuchen))) {
			nichtBuchenGruende.add(StringUtils.entferneTagHtml(String.format(dict.translate("<html><b>Datum</b>: Es steht am %s keine Arbeitszeit (mehr) für die Verbuchung zur Verfügung."
								+ "<ul><li>Wählen Sie einen Tag, an dem noch erfasste Arbeitszeit für eine Leistungserfassung zur Verfügung steht.</li>"
								+ "<li>Korrigieren Sie im Zeitkonto die erfasste Arbeitszeit für den betreffenden Tag.</li></ul></html>"),
						FormatUtils.DATE_FORMAT_DMY.format(datum))));
			buchbar = false;
		}

		IAbstractBuchbar.TYP typ = apz.getTyp();

		// For TEAM, the cast assumes a TEAM-typed assignment is an APZuordnungTeam. If
		// getIstBuchbar is false, the reason is that booking is not intended for the team; if it
		// is true, the team's status is reported the same way as a person's.
		if (!apz.isBuchbar()) {
			if (typ == IAbstractBuchbar.TYP.PERSON)
				nichtBuchenGruende.add(StringUtils.entferneTagHtml(String.format(dict.translate("<html><b>%s</b>: Befindet sich im Status <i>%s</i>."
													+ "<ul><li>Ändern Sie den Status der %s.</li>"
													+ "<li>Sollten Sie kein Recht zum Ändern des Status haben, wenden Sie sich an die verantwortliche Person (z. B. Projektleiter; AP-Verantwortlicher).</li></ul></html>"),
									typ.getName(), dict.translate(apz.getAPStatus().getName()), typ.getName())));
			else
				if (typ == IAbstractBuchbar.TYP.TEAM)
					if (!((APZuordnungTeam) apz).getIstBuchbar())
						nichtBuchenGruende.add(StringUtils.entferneTagHtml(String.format(dict.translate("<html><b>%s</b>: Buchungungen für dieses Arbeitspaket nicht vorgesehen."
															+ "<ul><li>Wenden Sie sich an die verantwortliche Person (z. B. Projektleiter).</li></ul></html>"),
									typ.getName())));
					else
						nichtBuchenGruende.add(StringUtils.entferneTagHtml(
								String.format(dict.translate("<html><b>%s</b>:"
																+ " Befindet sich im Status <i>%s</i>.<ul><li>Ändern Sie den Status der %s.</li>"
																+ "<li>Sollten Sie kein Recht zum Ändern des Status haben, wenden Sie sich an die verantwortliche Person (z. B. Projektleiter; AP-Verantwortlicher).</li></ul></html>"),
										typ.getName(), dict.translate(apz.getAPStatus().getName()), typ.getName())));
			buchbar = false;
		}

		Arbeitspaket arbeitspaket = apz.getArbeitspaket();

		// When the work package forbids booking, a reason is added only if its type is not
		// bookable, but booking is blocked in either case.
		if (!arbeitspaket.isBuchungErlaubt()) {
			APTyp apTyp = arbeitspaket.getTyp();
			if (!apTyp.isBuchbar()) {
				nichtBuchenGruende.add(StringUtils.entferneTagHtml(
						String.format(dict.translate("<html><b>Arbeitspaket</b>: Das Arbeitspaket ist vom nicht-bebuchbaren Typ <i>%s</i>."
								+ "<ul><li>Wenden Sie sich an die verantwortliche Person (z. B. Projektleiter).</li></ul></html>"), dict.translate(apTyp.getName()))));
			}
			buchbar = false;
		}

		ProjektElement projektElement = arbeitspaket.getProjektElement();

		// A non-null person here means that person currently holds the element in table-based
		// planning, which blocks booking until they release it.
		if (projektElement.getBuchungTemporaerGesperrtPerson() != null) {
			nichtBuchenGruende.add(StringUtils.entferneTagHtml(
					String.format(dict.translate("<html><b>Projektelement <i>%s</i></b>: Das Projektelement befindet sich aktuell durch <i>%s</i> in der tabellarischen Projektplanung.<ul>"
									+ "<li>Versuchen Sie es zu einem späteren Zeitpunkt nochmal.</li></ul></html>"),
							 projektElement.getName(), projektElement.getBuchungTemporaerGesperrtPerson().getName())));
			buchbar = false;
		}

		if (!projektElement.getIsbuchbar()) {
			nichtBuchenGruende.add(StringUtils.entferneTagHtml(String.format(dict.translate("<html><b>Projektelement <i>%s</i></b>: Das Projektelement ist <i>nicht h-buchbar</i>."
											+ "<ul><li>Wenden Sie sich an die verantwortliche Person (z. B. Projektleiter).</li></ul><html>"),
									projektElement.getName())));
			buchbar = false;
		}

		// The hour limit counts only when a node with a limit is reported. It then blocks booking
		// once the remaining hours from the assignment up to its root element are zero or
		// negative.
		ProjektKnoten projektKnotenMitBuchungslimit = dataserver.getPM().getProjektKnotenMitMinimumRestHlimitOn(apz);
		Duration nochZuLeisten = dataserver.getPM().getNochZuLeisten(apz, apz.getRootElement());
		if (projektKnotenMitBuchungslimit != null
				&& (Duration.ZERO_DURATION.equals(nochZuLeisten) || Duration.ZERO_DURATION.greaterThan(nochZuLeisten))) {
			String string = "";

			// The person text is set in a separate if. The following chain tests team, work
			// package and project element, and if the node matches none of the tested types, an
			// empty string is added as the reason.
			if (projektKnotenMitBuchungslimit instanceof APZuordnungPerson) {
				string = String.format(dict.translate("<html><b>%s</b>: Person hat bereits ihre für das Arbeitspaket geplanten Stunden verbucht."
																+ "<ul><li>Erhöhen Sie die Planstunden, mit denen die Person am Arbeitspaket eingeplant sind.</li>"
																+ "<li>Deaktivieren Sie die Buchungsbeschränkung.</li></ul></html>"),
									typ.getName());
			}

			if (projektKnotenMitBuchungslimit instanceof APZuordnungTeam) {
				string = String.format(dict.translate("<html><b>%s</b>: Team hat bereits alle für das Arbeitspaket geplanten Stunden verbucht."
																+ "<ul><li>Erhöhen Sie die Planstunden, mit denen das Team am Arbeitspaket eingeplant ist.</li>"
																+ "<li>Deaktivieren Sie die Buchungsbeschränkung.</li></ul></html>"), typ.getName());
			} else if (projektKnotenMitBuchungslimit instanceof Arbeitspaket) {
				string = String.format(dict.translate("<html><b>Arbeitspaket</b>: Es sind bereits alle für das Arbeitspaket geplanten Stunden verbucht."
																+ "<ul><li>Erhöhen Sie die Planstunden des Arbeitspaketes.</li>"
																+ "<li>Deaktivieren Sie die Buchungsbeschränkung.</li></ul></html>"));
			} else if (projektKnotenMitBuchungslimit instanceof ProjektElement) {
				// The node itself is the format argument, so the message shows its toString
				// result.
				string = String.format(dict.translate("<html><b>Projektelement %s</b>: Es sind bereits alle für das Projektelement geplanten Stunden verbucht."
																+ "<ul><li>Erhöhen Sie die Planstunden des Projektelementes.</li>"
																+ "<li>Deaktivieren Sie die Buchungsbeschränkung.</li></ul></html>"), projektKnotenMitBuchungslimit);
			}

			nichtBuchenGruende.add(StringUtils.entferneTagHtml(string));
			buchbar = false;
		}

		// The cost limit uses the node with the smallest remaining cost limit and the remaining
		// cost from the assignment to its root.
		ProjektKnoten projektKnotenMitBuchungslimit2 = dataserver.getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(apz);
		Double nochZuLeistenKosten = dataserver.getPM().getNochZuLeistenKosten(apz, apz.getRootElement());

		// Without a date the rate stays 0.0, so no duration is derived and only the plain
		// remaining cost decides.
		double stundensatz = 0.0;
		if (datum != null){
			stundensatz = apz.getStundensatz(datum);
		}

		Duration nochZuLeistenKostenDuration = null;
		if (stundensatz > 0.0) {
			// Converts the remaining cost into time through cost*60/rate, truncated by the long
			// cast. For example, 50.0 at rate 100.0 gives 30, while 1.0 at rate 100.0 gives 0.6
			// and is passed as 0.
			nochZuLeistenKostenDuration = new Duration((long) (nochZuLeistenKosten * 60 / stundensatz), 60 * 1000L);
		}

		// The cost limit only counts when a node with a cost limit exists. Then any non-positive
		// remaining cost blocks booking. If the limiting node is none of the handled types, an
		// empty reason string is still added.
		if (projektKnotenMitBuchungslimit2 != null && (nochZuLeistenKosten <= 0.0
				|| (nochZuLeistenKostenDuration != null && nochZuLeistenKostenDuration.getTimeValue() <= 0))) {
			String string = "";

			if (projektKnotenMitBuchungslimit2 instanceof APZuordnungPerson) {
				string = String.format(dict.translate("<html><b>%s</b>: Das Kostenlimit für die Person wurde erreicht."
																+ "<ul><li>Erhöhen Sie die Plankosten, mit denen die Person am Arbeitspaket eingeplant sind.</li></ul></html>"),
									typ.getName());
			} else if (projektKnotenMitBuchungslimit2 instanceof APZuordnungTeam) {
				string = String.format(dict.translate("<html><b>%s</b>: Das Kostenlimit für das Team wurde erreicht."
																+ "<ul><li>Erhöhen Sie die Plankosten, mit denen das Team am Arbeitspaket eingeplant ist.</li>"
																+ "<li>Deaktivieren Sie die Beschränkung durch das Kostenlimit.</li></ul></html>"), typ.getName());
			} else if (projektKnotenMitBuchungslimit2 instanceof ProjektElement) {
				string = String.format(dict.translate("<html><b>Projektelement <i>%s</i></b>: Das Kostenlimit für das Projektelement wurde erreicht."
																+ "<ul><li>Erhöhen Sie die Plankosten, mit denen das Team am Projektelement eingeplant ist.</li>"
																+ "<li>Deaktivieren Sie die Beschränkung durch das Kostenlimit.</li></ul></html>"), projektKnotenMitBuchungslimit2);
			}

			nichtBuchenGruende.add(StringUtils.entferneTagHtml(string));
			buchbar = false;
		}

		return buchbar;
	}

	/**
	 * Erzeugt zur Laufzeit die Liste bestehend aus dem Projektstrukturplan bis zum Projektelement sowie der vollständigen Projektnummer.
	 * @return Liste mit zwei Elementen wobei List.get(0) = String mit Projektstrukturplan sowie List.get(1) == String mit der vollständigen Projektnummer
	 */
	default List<String> berechneProjektStruktur() {
		// Without a work package or project element, both entries are empty strings.
		final Arbeitspaket arbeitspaket = getArbeitspaket();
		if (arbeitspaket == null) {
			return Arrays.asList("", "");
		}
		String struktur = "";
		final ProjektElement projektElement = arbeitspaket.getProjektElement();

		if (projektElement == null) {
			return Arrays.asList("", "");
		}

		// The ancestor list is walked from its last entry to its first, each name followed by "  /
		// ", and the element's own name is appended after the loop. A null name adds an empty
		// string, but its separator is still appended.
		final List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);
		for (int i = projektElemente.size() - 1; i >= 0; i--) {
			final ProjektElement curElement = projektElemente.get(i);

			// An archived element without a parent resets the text to "(A) " instead of appending
			// to it, so any text collected before it is dropped.
			if (curElement.getParent() == null && curElement.getIsarchiv()) {
				struktur = "(A) ";
			}
			struktur += curElement.getName() == null ? "" : curElement.getName();
			struktur += "  /  ";
		}

		struktur += projektElement.getName() != null ? projektElement.getName() : "";
		final String nummer = arbeitspaket.getNummerFull();

		final List<String> ret = new ArrayList<>(2);
		// The element's own archive marker is prefixed last, ahead of everything built so far.
		if (projektElement.getIsarchiv()) {
			struktur = "(A) " + struktur;
		}
		ret.add(0, struktur);
		ret.add(1, nummer);
		return ret;
	}

	@Override
	default boolean wirdUebertragen() {
		// Returns false when there is no work package or the package has no project element;
		// otherwise the element's export flag decides.
		boolean ret = false;
		Arbeitspaket ap = getArbeitspaket();
		if (ap != null) {
			ProjektElement pe = ap.getProjektElement();
			if (pe != null) {
				ret = pe.wirdExportiert();
			}
		}
		return ret;
	}

	@Override
	default List<String> getPfad() {

		// The path starts with the work package name and then follows getParent from its project
		// element, so it runs from the package toward the root. A null project element leaves only
		// the package name.
		List<String> list = new LinkedList<>();

		Arbeitspaket ap = getArbeitspaket();
		list.add(ap.getName());

		ProjektElement currentProjektElement = ap.getProjektElement();
		while (currentProjektElement != null) {
			list.add(currentProjektElement.getName());
			currentProjektElement = currentProjektElement.getParent();
		}

		return list;
	}

	@Override
	default String getBuchungszielName() {
		return getArbeitspaket().getName();
	}

	@Override
	default Optional<String> getBuchungszielNummer() {
		// The Optional is empty when the full number is null. The work package itself must be
		// present here.
		return Optional.ofNullable(getArbeitspaket().getNummerFull());
	}

	@Override
	default Optional<String> getBuchungszielRootName() {
		// Empty when the work package has no root element; otherwise this yields the root's name
		// through the bean getter.
		return Optional.ofNullable(getArbeitspaket().getRootElement())
				.map(ProjektelementBean::getName);
	}

	@Override
	default Optional<String> getBuchungszielRootNummer() {
		return Optional.ofNullable(getArbeitspaket().getRootElement())
				.map(ProjektElement::getProjektNummerFull);
	}

}
