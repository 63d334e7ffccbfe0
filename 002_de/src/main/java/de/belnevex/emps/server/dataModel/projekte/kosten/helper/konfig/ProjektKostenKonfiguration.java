/*
 * Bundles the options for one cost query into a value object that can only be created through its
 * nested Builder, because the sole constructor is private and takes a Builder. A Builder starts
 * from either a ProjektElement or a ProjektVorgang and wraps it in the matching
 * ProjektKostenElementWrapper subtype. It also picks the KontoElement and the
 * ProjektkostenAnsicht. It defaults every with-flag to false, rekursiv to true, both filter lists
 * to null and all four element sets to empty. Callers chain setters and then call build(), which
 * copies the flags and turns the Planversion and KontoKlasse lists into ID lists. build() passes
 * the Builder's four sets by reference, so a Builder shares them with every configuration it has
 * built.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang.ProjektVorgangWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * All fields are final and are set once in the private constructor from a Builder; the getters
 * return the stored lists and sets themselves, not copies.
 */
public class ProjektKostenKonfiguration {

	/**
	 * Holds a ProjektElementWrapper or a ProjektVorgangWrapper, depending on which Builder
	 * constructor was used.
	 */
	private final ProjektKostenElementWrapper projektKostenElementWrapper;
	/**
	 * Either the KontoElement passed to the Builder or the view's own KontoElement, chosen by the
	 * getAllToParent check in the Builder constructor.
	 */
	private final KontoElement kontoElement;
	private final ProjektkostenAnsicht projektkostenAnsicht;
	/**
	 * Planversion IDs; null means all Planversionen. A null entry in the Builder's list stays a
	 * null entry here, so [version with id 7, null] becomes [7L, null].
	 */
	private final List<Long> planversionen;
	/**
	 * KontoKlasse IDs; null means all Kontoklassen.
	 */
	private final List<Long> filterBykontoKlasse;
	private final boolean withPlanKostenDLVonKontenVerteilt;
	private final boolean withPlanKostenDLVonKonten;
	private final boolean withPlanKostenNichtDLVonKontenVerteilt;
	private final boolean withPlanKostenNichtDLVonKonten;
	private final boolean withIstkostenDLAusStundenbuchungen;
	private final boolean withIstkostenInterneDLVonKonten;
	private final boolean withIstkostenExterneDLVonKonten;
	private final boolean withIstkostenNichtDLVonKonten;
	private final boolean withObligoVonKonten;
	private final boolean withAufRessourcenVerteiltePlankosten;
	private final boolean withAufPositionenVerteiltePlankosten;
	private final boolean withPlanStundenDLVonKonten;
	private final boolean withPlanStundenDLVonKontenVerteilt;
	private final boolean withIstStundenDLAusStundenbuchungen;
	private final boolean withIstStundenDLVonKonten;
	private final boolean withAufRessourcenVerteiltePlanstunden;
	/**
	 * Never null, because the Builder always creates this set; it is the same set object the
	 * Builder holds.
	 */
	private final Set<KontoElement> extraAusgewiesenAufProjektwurzel;
	private final Set<KontoElement> extraAusgewiesenUnterProjektwurzel;
	private final boolean withPlanKostenAnpassungenDLVonKonten;
	private final boolean withPlanKostenAnpassungenNichtDLVonKonten;
	private final boolean withPlanStundenAnpassungenDLVonKonten;
	/**
	 * Defaults to true in the Builder; it is the only flag that does not start as false.
	 */
	private final boolean rekursiv;
	/**
	 * Never null, and shared with the Builder like the other sets.
	 */
	private final Set<ProjektElement> excludedProjektElemente;
	private final Set<KontoElement> excludedKontoElemente;
	private final boolean withPlanKostenKontingentVonKonten;
	private final boolean withPlanStundenKontingentVonKonten;
	
	/**
	 * Reads the Builder's state once. The booleans and the ID lists are fixed from here on, while
	 * the four sets stay linked to the Builder's set objects.
	 */
	private ProjektKostenKonfiguration(Builder builder) {
		projektKostenElementWrapper = builder.projektKostenElementWrapper;
		kontoElement = builder.kontoElement;
		projektkostenAnsicht = builder.projektkostenAnsicht;
		// Maps each Planversion to Long.valueOf(getId()) and keeps null entries as null. A null
		// list stays null, which keeps the "all Planversionen" meaning.
		planversionen = builder.planversionen == null ? null : builder.planversionen.stream().map(v -> v == null ? null : Long.valueOf(v.getId())).collect(Collectors.toList());
		// Unlike the Planversion mapping, every entry is dereferenced here, so the KontoKlasse
		// list must not contain null or build() throws a NullPointerException; a null list stays
		// null, meaning all Kontoklassen.
		filterBykontoKlasse = builder.filterBykontoKlasse == null ? null : builder.filterBykontoKlasse.stream().map(v -> v.getId()).collect(Collectors.toList());
		withPlanKostenDLVonKonten = builder.withPlanKostenDLVonKonten;
		withPlanKostenDLVonKontenVerteilt = builder.withPlanKostenDLVonKontenVerteilt;
		withPlanKostenNichtDLVonKonten = builder.withPlanKostenNichtDLVonKonten;
		withPlanKostenNichtDLVonKontenVerteilt = builder.withPlanKostenNichtDLVonKontenVerteilt;
		withIstkostenDLAusStundenbuchungen = builder.withIstkostenDLAusStundenbuchungen;
		withIstkostenInterneDLVonKonten = builder.withIstkostenInterneDLVonKonten;
		withIstkostenExterneDLVonKonten = builder.withIstkostenExterneDLVonKonten;
		withIstkostenNichtDLVonKonten = builder.withIstkostenNichtDLVonKonten;
		withObligoVonKonten = builder.withObligoVonKonten;
		withAufRessourcenVerteiltePlankosten = builder.withAufRessourcenVerteiltePlankosten;
		withAufPositionenVerteiltePlankosten = builder.withAufPositionenVerteiltePlankosten;
		withPlanStundenDLVonKonten = builder.withPlanStundenDLVonKonten;
		withPlanStundenDLVonKontenVerteilt = builder.withPlanStundenDLVonKontenVerteilt;
		withIstStundenDLVonKonten = builder.withIstStundenDLVonKonten;
		withIstStundenDLAusStundenbuchungen = builder.withIstStundenDLAusStundenbuchungen;
		withAufRessourcenVerteiltePlanstunden = builder.withAufRessourcenVerteiltePlanstunden;
		// Passes the set reference, not a copy. A later setter call on the same Builder, which
		// clears and refills this set, also changes the set in this configuration.
		extraAusgewiesenAufProjektwurzel = builder.extraAusgewiesenAufProjektwurzel;
		extraAusgewiesenUnterProjektwurzel = builder.extraAusgewiesenUnterProjektwurzel;
		withPlanKostenAnpassungenDLVonKonten = builder.withPlanKostenAnpassungenDLVonKonten;
		withPlanKostenAnpassungenNichtDLVonKonten = builder.withPlanKostenAnpassungenNichtDLVonKonten;
		withPlanStundenAnpassungenDLVonKonten= builder.withPlanStundenAnpassungenDLVonKonten;
		rekursiv = builder.rekursiv;
		// Also passed by reference, so excluded elements set on the Builder after build() show up
		// here too.
		excludedProjektElemente = builder.excludedProjektElemente;
		excludedKontoElemente = builder.excludedKontoElemente;
		withPlanKostenKontingentVonKonten = builder.withPlanKostenKontingentVonKonten;
		withPlanStundenKontingentVonKonten= builder.withPlanStundenKontingentVonKonten;
	}

	/**
	 * @return the projektKostenElementWrapper
	 */
	public ProjektKostenElementWrapper getElementWrapper() {
		return projektKostenElementWrapper;
	}

	/**
	 * @return the kontoElement
	 */
	public KontoElement getKontoElement() {
		return kontoElement;
	}

	/**
	 * @return the projektkostenAnsicht
	 */
	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return projektkostenAnsicht;
	}

	/**
	 * @return the IDs of the planversionen
	 */
	public List<Long> getPlanversionen() {
		// May be null, meaning all Planversionen; otherwise the list holds IDs and may contain
		// null entries.
		return planversionen;
	}

	/**
	 * @return the filterBykontoKlasse
	 */
	public List<Long> getFilterBykontoKlasse() {
		// May be null, meaning all Kontoklassen; otherwise it holds one ID per KontoKlasse in the
		// order given to the Builder.
		return filterBykontoKlasse;
	}

	/**
	 * @return the withPlanKostenDLVonKonten
	 */
	public boolean isWithPlanKostenDLVonKonten() {
		return withPlanKostenDLVonKonten;
	}

	/**
	 * @return the withPlanKostenDLVonKontenVerteilt
	 */
	public boolean isWithPlanKostenDLVonKontenVerteilt() {
		return withPlanKostenDLVonKontenVerteilt;
	}

	/**
	 * @return the withPlanKostenNichtDLVonKonten
	 */
	public boolean isWithPlanKostenNichtDLVonKonten() {
		return withPlanKostenNichtDLVonKonten;
	}

	/**
	 * @return the withPlanKostenNichtDLVonKontenVerteilt
	 */
	public boolean isWithPlanKostenNichtDLVonKontenVerteilt() {
		return withPlanKostenNichtDLVonKontenVerteilt;
	}

	/**
	 * @return the withIstkostenDLAusStundenbuchungen
	 */
	public boolean isWithIstkostenDLAusStundenbuchungen() {
		return withIstkostenDLAusStundenbuchungen;
	}

	/**
	 * @return the withIstkostenInterneDLVonKonten
	 */
	public boolean isWithIstkostenInterneDLVonKonten() {
		return withIstkostenInterneDLVonKonten;
	}

	/**
	 * @return the withIstkostenExterneDLVonKonten
	 */
	public boolean isWithIstkostenExterneDLVonKonten() {
		return withIstkostenExterneDLVonKonten;
	}

	/**
	 * @return the withIstkostenNichtDLVonKonten
	 */
	public boolean isWithIstkostenNichtDLVonKonten() {
		return withIstkostenNichtDLVonKonten;
	}

	/**
	 * @return the withObligoVonKonten
	 */
	public boolean isWithObligoVonKonten() {
		return withObligoVonKonten;
	}

	/**
	 * @return the withAufRessourcenVerteiltePlankosten
	 */
	public boolean isWithAufRessourcenVerteiltePlankosten() {
		return withAufRessourcenVerteiltePlankosten;
	}

	/**
	 * @return the withAufPositionenVerteiltePlankosten
	 */
	public boolean isWithAufPositionenVerteiltePlankosten() {
		return withAufPositionenVerteiltePlankosten;
	}

	/**
	 * @return the withPlanStundenDLVonKonten
	 */
	public boolean isWithPlanStundenDLVonKonten() {
		return withPlanStundenDLVonKonten;
	}

	/**
	 * @return the withPlanStundenDLVonKontenVerteilt
	 */
	public boolean isWithPlanStundenDLVonKontenVerteilt() {
		return withPlanStundenDLVonKontenVerteilt;
	}

	/**
	 * @return the withIstStundenDLAusStundenbuchungen
	 */
	public boolean isWithIstStundenDLAusStundenbuchungen() {
		return withIstStundenDLAusStundenbuchungen;
	}

	/**
	 * @return the withIstStundenDLVonKonten
	 */
	public boolean isWithIstStundenDLVonKonten() {
		return withIstStundenDLVonKonten;
	}

	/**
	 * @return the withAufRessourcenVerteiltePlanstunden
	 */
	public boolean isWithAufRessourcenVerteiltePlanstunden() {
		return withAufRessourcenVerteiltePlanstunden;
	}

	/**
	 * @return the extraAusgewiesenAufProjektwurzel
	 */
	public Set<KontoElement> getExtraAusgewiesenAufProjektwurzel() {
		// Never null; the result is empty when the setter was not called or was given null.
		return extraAusgewiesenAufProjektwurzel;
	}

	/**
	 * @return the extraAusgewiesenUnterProjektwurzel
	 */
	public Set<KontoElement> getExtraAusgewiesenUnterProjektwurzel() {
		// Never null, for the same reason as the set on the Projektwurzel.
		return extraAusgewiesenUnterProjektwurzel;
	}

	/**
	 * @return the withPlanKostenAnpassungenDLVonKonten
	 */
	public boolean isWithPlanKostenAnpassungenDLVonKonten() {
		return withPlanKostenAnpassungenDLVonKonten;
	}

	/**
	 * @return the withPlanKostenAnpassungenNichtDLVonKonten
	 */
	public boolean isWithPlanKostenAnpassungenNichtDLVonKonten() {
		return withPlanKostenAnpassungenNichtDLVonKonten;
	}

	/**
	 * @return the withPlanStundenAnpassungenDLVonKonten
	 */
	public boolean isWithPlanStundenAnpassungenDLVonKonten() {
		return withPlanStundenAnpassungenDLVonKonten;
	}
	
	/**
	 * Plain getter for the Kontingent cost flag, which the Builder sets to false unless
	 * setWithPlanKostenKontingentVonKonten(true) is called.
	 */
	public boolean isWithPlanKostenKontingentVonKonten() {
		return withPlanKostenKontingentVonKonten;
	}

	/**
	 * Plain getter for the Kontingent hours flag, which is false by default like most flags.
	 */
	public boolean isWithPlanStundenKontingentVonKonten() {
		return withPlanStundenKontingentVonKonten;
	}
	
	/**
	 * @return the rekursiv
	 */
	public boolean isRekursiv() {
		// True unless the Builder was told otherwise with setRekursiv(false).
		return rekursiv;
	}

	/**
	 * @return the excludedProjektElemente
	 */
	public Set<ProjektElement> getExcludedProjektElemente() {
		// Never null; empty by default.
		return excludedProjektElemente;
	}

	/**
	 * @return the excludedKontoElemente
	 */
	public Set<KontoElement> getExcludedKontoElemente() {
		// Never null; empty by default.
		return excludedKontoElemente;
	}

	/**
	 * Collects options through chainable setters, each of which returns this. The three final
	 * fields are fixed by the constructor, so the wrapper, the account element and the view cannot
	 * change after the Builder is created.
	 */
	public static class Builder {
		
		private final ProjektKostenElementWrapper projektKostenElementWrapper;
		private final KontoElement kontoElement;
		private final ProjektkostenAnsicht projektkostenAnsicht;
		/**
		 * Holds the caller's list reference as given. The ID mapping happens only in build(), so
		 * changes made to that list before build() are picked up.
		 */
		private List<Planversion> planversionen;
		/**
		 * Same deferred handling as the Planversion list; its entries are dereferenced at build
		 * time.
		 */
		private List<KontoKlasse> filterBykontoKlasse;
		private boolean withPlanKostenDLVonKonten;
		private boolean withPlanKostenDLVonKontenVerteilt;
		private boolean withPlanKostenNichtDLVonKonten;
		private boolean withPlanKostenNichtDLVonKontenVerteilt;
		private boolean withIstkostenDLAusStundenbuchungen;
		private boolean withIstkostenInterneDLVonKonten;
		private boolean withIstkostenExterneDLVonKonten;
		private boolean withIstkostenNichtDLVonKonten;
		private boolean withObligoVonKonten;
		private boolean withAufRessourcenVerteiltePlankosten;
		private boolean withAufPositionenVerteiltePlankosten;
		private boolean withPlanStundenDLVonKonten;
		private boolean withPlanStundenDLVonKontenVerteilt;
		private boolean withIstStundenDLAusStundenbuchungen;
		private boolean withIstStundenDLVonKonten;
		private boolean withAufRessourcenVerteiltePlanstunden;
		/**
		 * Final set that the setters change with clear and addAll instead of replacing it, so the
		 * reference handed to configurations built earlier stays the same object.
		 */
		private final Set<KontoElement> extraAusgewiesenAufProjektwurzel;
		private final Set<KontoElement> extraAusgewiesenUnterProjektwurzel;
		private boolean withPlanKostenAnpassungenDLVonKonten;
		private boolean withPlanKostenAnpassungenNichtDLVonKonten;
		private boolean withPlanStundenAnpassungenDLVonKonten;
		private boolean withPlanStundenKontingentVonKonten;
		private boolean withPlanKostenKontingentVonKonten;
		private boolean rekursiv;
		/**
		 * Starts empty and is filled only by setExcludedProjektElemente.
		 */
		private final Set<ProjektElement> excludedProjektElemente;
		private final Set<KontoElement> excludedKontoElemente;

		/**
		 * projektElement must be non-null, because its DataServer is read here to look up the
		 * default view through ProjektUtils.
		 */
		public Builder(ProjektElement projektElement) {
			this(projektElement, ProjektUtils.getDefaultProjektkostenAnsichtPSE(projektElement.getDataServer()));
		}

		/**
		 * ansicht must be non-null. Its own KontoElement is passed on, and for that argument both
		 * branches of the account check end up with the same element.
		 */
		public Builder(ProjektElement projektElement, ProjektkostenAnsicht ansicht) {
			this(projektElement, ansicht, ansicht.getKontoElement());
		}

		/**
		 * Main constructor for project elements; all defaults for flags, filters and sets are set
		 * here.
		 */
		public Builder(ProjektElement projektElement, ProjektkostenAnsicht projektkostenAnsicht,
				KontoElement kontoElement) {
			// Wraps the element so that later cost code sees the same wrapper type for elements
			// and activities.
			this.projektKostenElementWrapper = new ProjektElementWrapper(projektElement);
			// kontoElement must be non-null, because getAllToParent is called on it. If that call
			// with the view's KontoElement and true returns an empty collection, the view's
			// KontoElement is used instead of the passed one; otherwise the passed one is kept.
			this.kontoElement = kontoElement.getAllToParent(projektkostenAnsicht.getKontoElement(), true).isEmpty()
					? projektkostenAnsicht.getKontoElement()
					: kontoElement;
			
			this.projektkostenAnsicht = projektkostenAnsicht;
			this.planversionen = null; // null steht für alle Planversionen
			this.filterBykontoKlasse = null; // null steht für alle Kontoklassen
			this.withPlanKostenDLVonKonten = false;
			this.withPlanKostenDLVonKontenVerteilt = false;
			this.withPlanKostenNichtDLVonKonten = false;
			this.withPlanKostenNichtDLVonKontenVerteilt = false;
			this.withIstkostenDLAusStundenbuchungen = false;
			this.withIstkostenInterneDLVonKonten = false;
			this.withIstkostenExterneDLVonKonten = false;
			this.withIstkostenNichtDLVonKonten = false;
			this.withObligoVonKonten = false;
			this.withAufRessourcenVerteiltePlankosten = false;
			this.withAufPositionenVerteiltePlankosten = false;
			this.withPlanStundenDLVonKonten = false;
			this.withPlanStundenDLVonKontenVerteilt = false;
			this.withIstStundenDLAusStundenbuchungen = false;
			this.withIstStundenDLVonKonten = false;
			this.withAufRessourcenVerteiltePlanstunden = false;
			this.extraAusgewiesenAufProjektwurzel = new HashSet<>();
			this.extraAusgewiesenUnterProjektwurzel = new HashSet<>();
			this.withPlanKostenAnpassungenDLVonKonten = false;
			this.withPlanKostenAnpassungenNichtDLVonKonten = false;
			this.withPlanStundenAnpassungenDLVonKonten = false;
			this.withPlanStundenKontingentVonKonten = false;
			this.withPlanKostenKontingentVonKonten = false;
			// Recursion is on by default, while every with-flag above and below starts as false.
			this.rekursiv = true;
			this.excludedProjektElemente = new HashSet<>();
			this.excludedKontoElemente = new HashSet<>();
		}

		/**
		 * Unlike the ProjektElement variant, the default view is looked up from the given
		 * dataServer, not from the ProjektVorgang itself.
		 */
		public Builder(ProjektVorgang projektVorgang, DataServer dataServer) {
			this(projektVorgang, ProjektUtils.getDefaultProjektkostenAnsichtPSE(dataServer));
		}

		/**
		 * ansicht must be non-null; as with the element variant, passing the view's own
		 * KontoElement gives the same result in either branch of the check.
		 */
		public Builder(ProjektVorgang projektVorgang, ProjektkostenAnsicht ansicht) {
			this(projektVorgang, ansicht, ansicht.getKontoElement());
		}

		/**
		 * Mirror of the ProjektElement constructor, with the same defaults; only the wrapper type
		 * differs.
		 */
		public Builder(ProjektVorgang projektVorgang, ProjektkostenAnsicht projektkostenAnsicht,
				KontoElement kontoElement) {
			this.projektKostenElementWrapper = new ProjektVorgangWrapper(projektVorgang);
			// Same fallback rule as for project elements: an empty getAllToParent result replaces
			// kontoElement with the view's KontoElement.
			this.kontoElement = kontoElement.getAllToParent(projektkostenAnsicht.getKontoElement(), true).isEmpty()
					? projektkostenAnsicht.getKontoElement()
					: kontoElement;
			
			this.projektkostenAnsicht = projektkostenAnsicht;
			this.planversionen = null; // null steht für alle Planversionen
			this.filterBykontoKlasse = null; // null steht für alle Kontoklassen
			this.withPlanKostenDLVonKonten = false;
			this.withPlanKostenDLVonKontenVerteilt = false;
			this.withPlanKostenNichtDLVonKonten = false;
			this.withPlanKostenNichtDLVonKontenVerteilt = false;
			this.withIstkostenDLAusStundenbuchungen = false;
			this.withIstkostenInterneDLVonKonten = false;
			this.withIstkostenExterneDLVonKonten = false;
			this.withIstkostenNichtDLVonKonten = false;
			this.withObligoVonKonten = false;
			this.withAufRessourcenVerteiltePlankosten = false;
			this.withAufPositionenVerteiltePlankosten = false;
			this.withPlanStundenDLVonKonten = false;
			this.withPlanStundenDLVonKontenVerteilt = false;
			this.withIstStundenDLAusStundenbuchungen = false;
			this.withIstStundenDLVonKonten = false;
			this.withAufRessourcenVerteiltePlanstunden = false;
			this.extraAusgewiesenAufProjektwurzel = new HashSet<>();
			this.extraAusgewiesenUnterProjektwurzel = new HashSet<>();
			this.withPlanKostenAnpassungenDLVonKonten = false;
			this.withPlanKostenAnpassungenNichtDLVonKonten = false;
			this.withPlanStundenAnpassungenDLVonKonten = false;
			this.withPlanStundenKontingentVonKonten = false;
			this.withPlanKostenKontingentVonKonten = false;
			// Defaults to recursive, as in the ProjektElement constructor.
			this.rekursiv = true;
			this.excludedProjektElemente = new HashSet<>();
			this.excludedKontoElemente = new HashSet<>();
		}

		/**
		 * null steht für alle Planversionen
		 *
		 * @param filterByPlanversion
		 * @return this
		 */
		public Builder setPlanversionen(List<Planversion> filterByPlanversion) {
			// Stores the reference without copying it. Pass null to reset the filter to all
			// Planversionen after an earlier call.
			this.planversionen = filterByPlanversion;
			return this;
		}

		/**
		 * null steht für alle Kontoklassen
		 *
		 * @param filterByKontoKlasse
		 * @return this
		 */
		public Builder setFilterBykontoKlasse(List<KontoKlasse> filterByKontoKlasse) {
			// Every entry must be non-null, because build() calls getId() on each of them.
			this.filterBykontoKlasse = filterByKontoKlasse;
			return this;
		}

		/**
		 * @param withPlanKostenDLVonKonten the withPlanKostenDLVonKonten to set
		 */
		public Builder setWithPlanKostenDLVonKonten(boolean withPlanKostenDLVonKonten) {
			this.withPlanKostenDLVonKonten = withPlanKostenDLVonKonten;
			return this;
		}

		/**
		 * @param withPlanKostenDLVonKontenVerteilt the withPlanKostenDLVonKontenVerteilt to set
		 */
		public Builder setWithPlanKostenDLVonKontenVerteilt(boolean withPlanKostenDLVonKontenVerteilt) {
			this.withPlanKostenDLVonKontenVerteilt = withPlanKostenDLVonKontenVerteilt;
			return this;
		}

		/**
		 * @param withPlanKostenNichtDLVonKonten the withPlanKostenNichtDLVonKonten to set
		 */
		public Builder setWithPlanKostenNichtDLVonKonten(boolean withPlanKostenNichtDLVonKonten) {
			this.withPlanKostenNichtDLVonKonten = withPlanKostenNichtDLVonKonten;
			return this;
		}

		/**
		 * @param withPlanKostenNichtDLVonKontenVerteilt the withPlanKostenNichtDLVonKontenVerteilt to set
		 */
		public Builder setWithPlanKostenNichtDLVonKontenVerteilt(boolean withPlanKostenNichtDLVonKontenVerteilt) {
			this.withPlanKostenNichtDLVonKontenVerteilt = withPlanKostenNichtDLVonKontenVerteilt;
			return this;
		}

		/**
		 * Setzt: withIstkostenInterneDLVonKonten, withIstkostenExterneDLVonKonten,
		 * withIstkostenNichtDLVonKonten, withIstkostenDLAusStundenbuchungen
		 *
		 * @param withIstkosten the withIstkosten to set
		 */
		public Builder setWithIstkosten(boolean withIstkosten) {
			// Sets exactly four flags to the same value and leaves the Ist hours flags unchanged.
			// Later setters win: setWithIstkosten(true).setWithIstkostenNichtDLVonKonten(false)
			// leaves three of the four flags true.
			return this.setWithIstkostenInterneDLVonKonten(withIstkosten)
					.setWithIstkostenExterneDLVonKonten(withIstkosten).setWithIstkostenNichtDLVonKonten(withIstkosten)
					.setWithIstkostenDLAusStundenbuchungen(withIstkosten);
		}

		/**
		 * @param withIstkostenDLAusStundenbuchungen the withIstkostenDLAusStundenbuchungen to set
		 */
		public Builder setWithIstkostenDLAusStundenbuchungen(boolean withIstkostenDLAusStundenbuchungen) {
			// Called last by setWithIstkosten; setting the same flag directly afterwards overrides
			// it.
			this.withIstkostenDLAusStundenbuchungen = withIstkostenDLAusStundenbuchungen;
			return this;
		}

		/**
		 * @param withIstkostenInterneDLVonKonten the withIstkostenInterneDLVonKonten to set
		 */
		public Builder setWithIstkostenInterneDLVonKonten(boolean withIstkostenInterneDLVonKonten) {
			this.withIstkostenInterneDLVonKonten = withIstkostenInterneDLVonKonten;
			return this;
		}

		/**
		 * @param withIstkostenExterneDLVonKonten the withIstkostenExterneDLVonKonten to set
		 */
		public Builder setWithIstkostenExterneDLVonKonten(boolean withIstkostenExterneDLVonKonten) {
			this.withIstkostenExterneDLVonKonten = withIstkostenExterneDLVonKonten;
			return this;
		}

		/**
		 * @param withIstkostenNichtDLVonKonten the withIstkostenNichtDLVonKonten to set
		 */
		public Builder setWithIstkostenNichtDLVonKonten(boolean withIstkostenNichtDLVonKonten) {
			this.withIstkostenNichtDLVonKonten = withIstkostenNichtDLVonKonten;
			return this;
		}

		/**
		 * @param withObligoVonKonten the withObligoVonKonten to set
		 */
		public Builder setWithObligoVonKonten(boolean withObligoVonKonten) {
			this.withObligoVonKonten = withObligoVonKonten;
			return this;
		}

		/**
		 * @param withAufRessourcenVerteiltePlankosten the withAufRessourcenVerteiltePlankosten to set
		 */
		public Builder setWithAufRessourcenVerteiltePlankosten(boolean withAufRessourcenVerteiltePlankosten) {
			this.withAufRessourcenVerteiltePlankosten = withAufRessourcenVerteiltePlankosten;
			return this;
		}

		/**
		 * @param withAufPositionenVerteiltePlankosten the withAufPositionenVerteiltePlankosten to set
		 */
		public Builder setWithAufPositionenVerteiltePlankosten(boolean withAufPositionenVerteiltePlankosten) {
			this.withAufPositionenVerteiltePlankosten = withAufPositionenVerteiltePlankosten;
			return this;
		}

		/**
		 * @param withPlanStundenDLVonKonten the withPlanStundenDLVonKonten to set
		 */
		public Builder setWithPlanStundenDLVonKonten(boolean withPlanStundenDLVonKonten) {
			this.withPlanStundenDLVonKonten = withPlanStundenDLVonKonten;
			return this;
		}

		/**
		 * @param withPlanStundenDLVonKontenVerteilt the withPlanStundenDLVonKontenVerteilt to set
		 */
		public Builder setWithPlanStundenDLVonKontenVerteilt(boolean withPlanStundenDLVonKontenVerteilt) {
			this.withPlanStundenDLVonKontenVerteilt = withPlanStundenDLVonKontenVerteilt;
			return this;
		}

		/**
		 * @param withIstStundenDLAusStundenbuchungen the withIstStundenDLAusStundenbuchungen to set
		 */
		public Builder setWithIstStundenDLAusStundenbuchungen(boolean withIstStundenDLAusStundenbuchungen) {
			this.withIstStundenDLAusStundenbuchungen = withIstStundenDLAusStundenbuchungen;
			return this;
		}

		/**
		 * @param withIstStundenDLVonKonten the withIstStundenDLVonKonten to set
		 */
		public Builder setWithIstStundenDLVonKonten(boolean withIstStundenDLVonKonten) {
			this.withIstStundenDLVonKonten = withIstStundenDLVonKonten;
			return this;
		}

		/**
		 * @param withAufRessourcenVerteiltePlanstunden the withAufRessourcenVerteiltePlanstunden to set
		 */
		public Builder setWithAufRessourcenVerteiltePlanstunden(boolean withAufRessourcenVerteiltePlanstunden) {
			this.withAufRessourcenVerteiltePlanstunden = withAufRessourcenVerteiltePlanstunden;
			return this;
		}

		/**
		 * @param extraAusgewiesenAufProjektwurzel the extraAusgewiesenAufProjektwurzel to set
		 */
		public Builder setExtraAusgewiesenAufProjektwurzel(Set<KontoElement> extraAusgewiesenAufProjektwurzel) {
			// Clearing first makes this a replace, not a merge; null leaves the set empty. The
			// caller's set is copied in, so the caller's later changes to it do not reach the
			// Builder.
			this.extraAusgewiesenAufProjektwurzel.clear();
			if (extraAusgewiesenAufProjektwurzel != null) {
				this.extraAusgewiesenAufProjektwurzel.addAll(extraAusgewiesenAufProjektwurzel);
			}
			return this;
		}

		/**
		 * @param extraAusgewiesenUnterProjektwurzel the extraAusgewiesenUnterProjektwurzel to set
		 */
		public Builder setExtraAusgewiesenUnterProjektwurzel(Set<KontoElement> extraAusgewiesenUnterProjektwurzel) {
			// Replace semantics as above: the set is cleared, then refilled from a non-null
			// argument.
			this.extraAusgewiesenUnterProjektwurzel.clear();
			if (extraAusgewiesenUnterProjektwurzel != null) {
				this.extraAusgewiesenUnterProjektwurzel.addAll(extraAusgewiesenUnterProjektwurzel);
			}
			return this;
		}

		/**
		 * @param withPlanKostenAnpassungenDLVonKonten the withPlanKostenAnpassungenDLVonKonten to set
		 */
		public Builder setWithPlanKostenAnpassungenDLVonKonten(boolean withPlanKostenAnpassungenDLVonKonten) {
			this.withPlanKostenAnpassungenDLVonKonten = withPlanKostenAnpassungenDLVonKonten;
			return this;
		}

		/**
		 * @param withPlanKostenAnpassungenNichtDLVonKonten the withPlanKostenAnpassungenNichtDLVonKonten to set
		 */
		public Builder setWithPlanKostenAnpassungenNichtDLVonKonten(boolean withPlanKostenAnpassungenNichtDLVonKonten) {
			this.withPlanKostenAnpassungenNichtDLVonKonten = withPlanKostenAnpassungenNichtDLVonKonten;
			return this;
		}

		/**
		 * @param withPlanStundenAnpassungenDLVonKonten the withPlanStundenAnpassungenDLVonKonten to set
		 */
		public Builder setWithPlanStundenAnpassungenDLVonKonten(boolean withPlanStundenAnpassungenDLVonKonten) {
			this.withPlanStundenAnpassungenDLVonKonten = withPlanStundenAnpassungenDLVonKonten;
			return this;
		}

		/**
		 * @param withPlanStundenKontingentVonKonten the withPlanStundenKontingentVonKonten to set
		 */
		public Builder setWithPlanStundenKontingentVonKonten(boolean withPlanStundenKontingentVonKonten) {
			this.withPlanStundenKontingentVonKonten = withPlanStundenKontingentVonKonten;
			return this;
		}

		/**
		 * @param withPlanKostenKontingentVonKonten the withPlanKostenKontingentVonKonten to set
		 */
		public Builder setWithPlanKostenKontingentVonKonten(boolean withPlanKostenKontingentVonKonten) {
			this.withPlanKostenKontingentVonKonten = withPlanKostenKontingentVonKonten;
			return this;
		}

		/**
		 * @param rekursiv the rekursiv to set
		 */
		public Builder setRekursiv(boolean rekursiv) {
			// Turning this off is the only way to change the flag's default of true.
			this.rekursiv = rekursiv;
			return this;
		}

		/**
		 * @param excludedProjektElemente the excludedProjektElemente to set
		 */
		public Builder setExcludedProjektElemente(Set<ProjektElement> excludedProjektElemente) {
			// Clearing and refilling also changes the excluded set of any configuration already
			// built from this Builder, because they share this set.
			this.excludedProjektElemente.clear();
			if (excludedProjektElemente != null) {
				this.excludedProjektElemente.addAll(excludedProjektElemente);
			}
			return this;
		}

		/**
		 * @param excludedKontoElemente the excludedKontoElemente to set
		 */
		public Builder setExcludedKontoElemente(Set<KontoElement> excludedKontoElemente) {
			// Same replace-and-share behaviour as the other set setters: null clears the set.
			this.excludedKontoElemente.clear();
			if (excludedKontoElemente != null) {
				this.excludedKontoElemente.addAll(excludedKontoElemente);
			}
			return this;
		}

		/**
		 * Each call returns a new configuration with the current flag values and fresh ID lists,
		 * but all configurations built by one Builder share its four sets.
		 */
		public ProjektKostenKonfiguration build() {
			return new ProjektKostenKonfiguration(this);
		}
	}
}
