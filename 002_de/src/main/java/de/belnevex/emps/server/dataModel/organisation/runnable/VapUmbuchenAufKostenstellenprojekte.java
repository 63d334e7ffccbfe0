/*
 * Moves a set of hour bookings onto a cost-centre project tree, building or reusing one branch per
 * booking: a cost-centre project per fiscal year and cost centre, a child per person, a grandchild
 * per virtual work-package group, a work package per virtual package name, and the person's
 * assignment on it. run resolves each booking's contract, team, company and fiscal year, then
 * walks five cache levels so repeated combinations reuse what was found or created first. The
 * first failure is stored in a field and thrown, ending the run; callers read it through the
 * getter.
 */
package de.belnevex.emps.server.dataModel.organisation.runnable;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VapUmbuchenAufKostenstellenprojekte implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(VapUmbuchenAufKostenstellenprojekte.class);

	/**
	 * Checks that fail before any rebooking; each carries the user-facing message that
	 * getException wraps, together with the failing booking, into an UmbuchenException.
	 */
	public static enum VapUmbuchenAufKostenstellenprojekteError {
		WORKCONTRACT_NULL(new TranslatableString("Es existieren Stundenbuchungen zu Tagen, an denen die Person keinen Personenstatus hat.")),
		TEAM_NULL(new TranslatableString("Es existieren Stundenbuchungen zu Tagen, an denen die Person keinem Team zugewiesen ist.")),
		GESCHAEFTSJAHR_NULL(new TranslatableString("Es existieren Stundenbuchungen zu Tagen, für die die Firma kein Geschäftsjahr hat.")),
		GESCHAEFTSJAHR_ABGESCHLOSSEN(new TranslatableString("Es existieren Stundenbuchungen zu Tagen, an denen das Geschäftsjahr bereits abgeschlossen ist."));

		private final TranslatableString translatableString;

		private VapUmbuchenAufKostenstellenprojekteError(TranslatableString translatableString) {
			this.translatableString = translatableString;
		}

		public TranslatableString getTranslatableString() {
			return translatableString;
		}

		/**
		 * The message is turned into a plain string and the booking is attached, so the caller can
		 * tell which entry failed.
		 */
		public UmbuchenException getException(final Stundenbuchung stundenbuchung) {
			return new UmbuchenException(getTranslatableString().toString(), stundenbuchung);
		}
	}

	/**
	 * First-level cache key: equal when fiscal year and cost centre are equal, with a null field
	 * matching only null. The enclosing instance is not compared, so equality rests on these two
	 * fields alone.
	 */
	class Ebene1 {
		//geschäftsjahr + costcentre
		private final Geschaeftsjahr geschaeftsjahr;
		private final Costcentre costcentre;

		public Ebene1(Geschaeftsjahr geschaeftsjahr, Costcentre costcentre) {
			this.geschaeftsjahr = geschaeftsjahr;
			this.costcentre = costcentre;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The hash uses the same fields that equals compares, which keeps HashMap lookups
			// consistent with equality.
			result = prime * result + ((costcentre == null) ? 0 : costcentre.hashCode());
			result = prime * result + ((geschaeftsjahr == null) ? 0 : geschaeftsjahr.hashCode());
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
			Ebene1 other = (Ebene1) obj;
			if (costcentre == null) {
				if (other.costcentre != null)
					return false;
			} else if (!costcentre.equals(other.costcentre))
				return false;
			if (geschaeftsjahr == null) {
				if (other.geschaeftsjahr != null)
					return false;
			} else if (!geschaeftsjahr.equals(other.geschaeftsjahr))
				return false;
			return true;
		}

	}

	/**
	 * Second-level key: an Ebene1 plus the cost-centre project chosen for it; run pairs it with
	 * the person id inside a List to key mapEbene2.
	 */
	class Ebene2 {
		//Ebene1 + kostenstellenProjekt
		private final Ebene1 geschaeftsjahrCostcentre;
		private final ProjektElement kostenstellenProjekt;

		public Ebene2(Ebene1 geschaeftsjahrCostcentre, ProjektElement kostenstellenProjekt) {
			this.geschaeftsjahrCostcentre = geschaeftsjahrCostcentre;
			this.kostenstellenProjekt = kostenstellenProjekt;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((geschaeftsjahrCostcentre == null) ? 0 : geschaeftsjahrCostcentre.hashCode());
			result = prime * result + ((kostenstellenProjekt == null) ? 0 : kostenstellenProjekt.hashCode());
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
			Ebene2 other = (Ebene2) obj;
			if (geschaeftsjahrCostcentre == null) {
				if (other.geschaeftsjahrCostcentre != null)
					return false;
			} else if (!geschaeftsjahrCostcentre.equals(other.geschaeftsjahrCostcentre))
				return false;
			if (kostenstellenProjekt == null) {
				if (other.kostenstellenProjekt != null)
					return false;
			} else if (!kostenstellenProjekt.equals(other.kostenstellenProjekt))
				return false;
			return true;
		}

	}

	/**
	 * Third-level key: an Ebene2 plus the person's project element; run adds the virtual
	 * work-package group id in a List to key mapEbene3.
	 */
	class Ebene3 {
		//Ebene2 + ProjektElementPerson
		private final Ebene2 geschaeftsjahrCostcentreKostenstellenProjekt;
		private final ProjektElement projektElementPerson;

		public Ebene3(Ebene2 geschaeftsjahrCostcentreKostenstellenProjekt, ProjektElement projektElementPerson) {
			this.geschaeftsjahrCostcentreKostenstellenProjekt = geschaeftsjahrCostcentreKostenstellenProjekt;
			this.projektElementPerson = projektElementPerson;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((geschaeftsjahrCostcentreKostenstellenProjekt == null) ? 0 : geschaeftsjahrCostcentreKostenstellenProjekt.hashCode());
			result = prime * result + ((projektElementPerson == null) ? 0 : projektElementPerson.hashCode());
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
			Ebene3 other = (Ebene3) obj;
			if (geschaeftsjahrCostcentreKostenstellenProjekt == null) {
				if (other.geschaeftsjahrCostcentreKostenstellenProjekt != null)
					return false;
			} else if (!geschaeftsjahrCostcentreKostenstellenProjekt.equals(other.geschaeftsjahrCostcentreKostenstellenProjekt))
				return false;
			if (projektElementPerson == null) {
				if (other.projektElementPerson != null)
					return false;
			} else if (!projektElementPerson.equals(other.projektElementPerson))
				return false;
			return true;
		}

	}

	/**
	 * Fourth-level key: an Ebene3 plus the group's project element; run adds the virtual
	 * work-package name in a List to key mapEbene4.
	 */
	class Ebene4 {
		//Ebene3 + ProjektElementVapGruppe
		private final Ebene3 costcentreKostenstellenProjektProjektElementPerson;
		private final ProjektElement projektElementVapGruppe;

		public Ebene4(Ebene3 costcentreKostenstellenProjektProjektElementPerson, ProjektElement projektElementVapGruppe) {
			this.costcentreKostenstellenProjektProjektElementPerson = costcentreKostenstellenProjektProjektElementPerson;
			this.projektElementVapGruppe = projektElementVapGruppe;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((costcentreKostenstellenProjektProjektElementPerson == null) ? 0 : costcentreKostenstellenProjektProjektElementPerson.hashCode());
			result = prime * result + ((projektElementVapGruppe == null) ? 0 : projektElementVapGruppe.hashCode());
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
			Ebene4 other = (Ebene4) obj;
			if (costcentreKostenstellenProjektProjektElementPerson == null) {
				if (other.costcentreKostenstellenProjektProjektElementPerson != null)
					return false;
			} else if (!costcentreKostenstellenProjektProjektElementPerson.equals(other.costcentreKostenstellenProjektProjektElementPerson))
				return false;
			if (projektElementVapGruppe == null) {
				if (other.projektElementVapGruppe != null)
					return false;
			} else if (!projektElementVapGruppe.equals(other.projektElementVapGruppe))
				return false;
			return true;
		}

	}

	/**
	 * Fifth-level key, used directly in mapEbene5: an Ebene4 plus the work package. Unlike the
	 * other levels it also hashes and compares the enclosing runnable, so keys from two different
	 * runnable instances never match.
	 */
	class Ebene5 {
		//Ebene4 + Arbeitspaket
		private final Ebene4 ebene4;
		private final Arbeitspaket arbeitspaket;

		public Ebene5(Ebene4 ebene4, Arbeitspaket arbeitspaket) {
			this.ebene4 = ebene4;
			this.arbeitspaket = arbeitspaket;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((arbeitspaket == null) ? 0 : arbeitspaket.hashCode());
			result = prime * result + ((ebene4 == null) ? 0 : ebene4.hashCode());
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
			Ebene5 other = (Ebene5) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (arbeitspaket == null) {
				if (other.arbeitspaket != null)
					return false;
			} else if (!arbeitspaket.equals(other.arbeitspaket))
				return false;
			if (ebene4 == null) {
				if (other.ebene4 != null)
					return false;
			} else if (!ebene4.equals(other.ebene4))
				return false;
			return true;
		}

		private VapUmbuchenAufKostenstellenprojekte getOuterType() {
			return VapUmbuchenAufKostenstellenprojekte.this;
		}

	}

	/**
	 * Used in run only to reach the data server that turns each StundenbuchungInfo into its
	 * Stundenbuchung; the team for each booking comes from that booking's work contract.
	 */
	private final Team team;
	/**
	 * Iteration order of a HashSet is unspecified, so when several bookings would fail, which one
	 * is reported is not fixed.
	 */
	private final HashSet<StundenbuchungInfo> stundenbuchungInfos;
	/**
	 * Name, business area and BU code are applied only to cost-centre projects that run creates;
	 * reused projects keep theirs.
	 */
	private final String projektname;
	private final Geschaeftsbereich geschaeftsbereich;
	private final BuCode buCode;

	/**
	 * Only stores values; all lookups and changes happen in run.
	 */
	public VapUmbuchenAufKostenstellenprojekte(final Team team, final HashSet<StundenbuchungInfo> stundenbuchungInfos, final String projektname, final Geschaeftsbereich geschaeftsbereich, Location dienstreise, DateUtil gebuchtVon, DateUtil gebuchtBis, BuCode buCode) {
		this.team = team;
		this.stundenbuchungInfos = stundenbuchungInfos;
		this.projektname = projektname;
		this.geschaeftsbereich = geschaeftsbereich;
		this.buCode = buCode;
	}

	/**
	 * Holds the failure of the latest run; it is set just before each throw and stays null when a
	 * run finishes.
	 */
	UmbuchenException vapUmbuchenAufKostenstellenprojekteError = null;

	@Override
	public void run() {

		// Reset first so an error from an earlier run never carries over.
		vapUmbuchenAufKostenstellenprojekteError = null;

		// Per-run caches, one per level; keys at levels 2 to 4 are two-element Lists, whose equals
		// compares the elements, so an Ebene object plus an id or name forms the key.
		Map<VapUmbuchenAufKostenstellenprojekte.Ebene1, ProjektElement> mapEbene1 = new HashMap<VapUmbuchenAufKostenstellenprojekte.Ebene1, ProjektElement>();
		Map<List<Object>, ProjektElement> mapEbene2 = new HashMap<List<Object>, ProjektElement>();
		Map<List<Object>, ProjektElement> mapEbene3 = new HashMap<List<Object>, ProjektElement>();
		Map<List<Object>, Arbeitspaket> mapEbene4 = new HashMap<List<Object>, Arbeitspaket>();
		Map<VapUmbuchenAufKostenstellenprojekte.Ebene5, APZuordnungPerson> mapEbene5 = new HashMap<VapUmbuchenAufKostenstellenprojekte.Ebene5, APZuordnungPerson>();

		// Each info is resolved through the data server and handled in turn; an exception thrown
		// inside forEach stops the stream, so later bookings are not processed.
		stundenbuchungInfos.stream()
				.map(s -> (s.getStundenbuchung(team.getDataServer())))
				.forEach(s -> {
					DateUtil buchungszeit = s.getBuchungszeit();
					Person person = s.getPerson_2();
					// Example: a booking on a day with no contract sets WORKCONTRACT_NULL and
					// throws; the RuntimeException message is the UmbuchenException's toString,
					// while the field keeps the typed exception.
					Workcontract workContract = person.getWorkContract(buchungszeit);
					if (workContract == null) {
						log.error("workcontract==null");
						vapUmbuchenAufKostenstellenprojekteError = VapUmbuchenAufKostenstellenprojekteError.WORKCONTRACT_NULL.getException(s);
						throw new RuntimeException(vapUmbuchenAufKostenstellenprojekteError.toString());
					}
					// This local team, from the contract valid on the booking day, shadows the
					// field for the rest of the lambda, so the data server and logged-on user used
					// below come from it.
					Team team = workContract.getTeam();
					if (team == null) {
						log.error("team==null");
						vapUmbuchenAufKostenstellenprojekteError = VapUmbuchenAufKostenstellenprojekteError.TEAM_NULL.getException(s);
						throw new RuntimeException(vapUmbuchenAufKostenstellenprojekteError.toString());
					}
					Company company = team.getCurrentCompany();

					// Picks a fiscal year of the team's current company whose range contains the
					// booking time; if ranges overlap, findAny may return any of them.
					Optional<? extends Geschaeftsjahr> optionalGeschaeftsjahr = company.getAllGeschaeftsjahre().stream()
							.filter(g -> DateUtil.between(buchungszeit, g.getBeginn(), g.getEnde()))
							.findAny();
					if (!optionalGeschaeftsjahr.isPresent()) {
						log.error("geschäftsjahr==null");
						vapUmbuchenAufKostenstellenprojekteError = VapUmbuchenAufKostenstellenprojekteError.GESCHAEFTSJAHR_NULL.getException(s);
						throw new RuntimeException(vapUmbuchenAufKostenstellenprojekteError.toString());
					}
					Geschaeftsjahr geschaeftsjahr = optionalGeschaeftsjahr.get();

					Costcentre costcentre = workContract.getCostcentreGueltig();

					// A closed fiscal year stops the run before any project element for this
					// booking is looked up or changed.
					if (geschaeftsjahr.getIsAbgeschlossen()) {
						log.error("geschäftsjahr abgeschlossen");
						vapUmbuchenAufKostenstellenprojekteError = VapUmbuchenAufKostenstellenprojekteError.GESCHAEFTSJAHR_ABGESCHLOSSEN.getException(s);
						throw new RuntimeException(vapUmbuchenAufKostenstellenprojekteError.toString());
					}

					//Ebene1: Geschäftsjahr|Kostenstelle; Nur KostenstellenProjekte
					ProjektElement kostenstellenProjekt;
					// On a cache miss an existing project of the cost centre whose run dates equal
					// the fiscal year's begin and end is reused; only if none exists is a new
					// cost-centre project created.
					VapUmbuchenAufKostenstellenprojekte.Ebene1 geschaeftsjahrCostcentre = new VapUmbuchenAufKostenstellenprojekte.Ebene1(geschaeftsjahr, costcentre);
					if (mapEbene1.containsKey(geschaeftsjahrCostcentre)) {
						kostenstellenProjekt = mapEbene1.get(geschaeftsjahrCostcentre);
					} else {
						Optional<ProjektElement> optionalProjektElement = costcentre.getProjekte()
								.stream()
								.filter(p -> p.getLaufzeitStart().equals(geschaeftsjahr.getBeginn()))
								.filter(p -> p.getLaufzeitEnde().equals(geschaeftsjahr.getEnde()))
								.findAny();
						if (optionalProjektElement.isPresent()) {
							kostenstellenProjekt = optionalProjektElement.get();
						} else {
							// Created with the contract team's data server and logged-on user; the
							// BU code is set only on this new project.
							kostenstellenProjekt = team.getDataServer().getPM().createKostenstellenProjekt(geschaeftsbereich, costcentre, geschaeftsjahr, projektname, null, team.getDataServer().getLoggedOnUser(), null);
							kostenstellenProjekt.setBuCode(buCode);
						}

						// Hour and cost booking limits are switched off on the project and all its
						// child settings holders, once per cache miss, whether the project was
						// found or created.
						kostenstellenProjekt.getChildProjektSettingsHolderRekursivIncludingThis()
								.stream()
								.forEach(holder -> {
									holder.setBuchungsBeschraenkungStunden(false);
									holder.setBuchungsBeschraenkungKosten(false);
								});

						mapEbene1.put(geschaeftsjahrCostcentre, kostenstellenProjekt);
					}

					//Ebene2: +ProjektElementPerson
					ProjektElement projektElementPerson;
					// Level 2 keys on the level-1 key, the chosen project and the person id.
					VapUmbuchenAufKostenstellenprojekte.Ebene2 geschaeftsjahrCostcentreKostenstellenProjekt = new VapUmbuchenAufKostenstellenprojekte.Ebene2(geschaeftsjahrCostcentre, kostenstellenProjekt);
					List<Object> keyEbene2 = Arrays.asList(geschaeftsjahrCostcentreKostenstellenProjekt, person.getId());
					if (mapEbene2.containsKey(keyEbene2)) {
						projektElementPerson = mapEbene2.get(keyEbene2);
					} else {
						// Example: person id 42 gives buildProjektnummerFullForChild("42"); the
						// child with that full number is reused, otherwise one is created passing
						// that number and the person's name.
						String buildProjektnummerFullForChild = kostenstellenProjekt.buildProjektnummerFullForChild(Long.toString(person.getId()));
						Optional<ProjektElement> optionalProjektElement = kostenstellenProjekt.getChildren().stream()
								.filter(p -> p.getProjektNummerFull().equals(buildProjektnummerFullForChild))
								.findAny();

						if (optionalProjektElement.isPresent()) {
							projektElementPerson = optionalProjektElement.get();
						} else {
							projektElementPerson = kostenstellenProjekt.createProjektElement(buildProjektnummerFullForChild, person.getName());
						}

						// As at level 1, limits are cleared on the element and all its child
						// holders only when the cache misses.
						projektElementPerson.getChildProjektSettingsHolderRekursivIncludingThis()
								.stream()
								.forEach(holder -> {
									holder.setBuchungsBeschraenkungStunden(false);
									holder.setBuchungsBeschraenkungKosten(false);
								});

						mapEbene2.put(keyEbene2, projektElementPerson);
					}

					//Ebene3: +ProjektElementVapGruppe
					ProjektElement projektElementVapGruppe;
					VapUmbuchenAufKostenstellenprojekte.Ebene3 costcentreKostenstellenProjektProjektElementPerson = new VapUmbuchenAufKostenstellenprojekte.Ebene3(geschaeftsjahrCostcentreKostenstellenProjekt, projektElementPerson);
					// Level 3 works the same way one step down, using the virtual work-package
					// group id for the number and the group's name when creating.
					List<Object> keyEbene3 = Arrays.asList(costcentreKostenstellenProjektProjektElementPerson, s.getVirtuellesArbeitspaket().getVirtuellesArbeitspaketGruppe().getId());
					if (mapEbene3.containsKey(keyEbene3)) {
						projektElementVapGruppe = mapEbene3.get(keyEbene3);
					} else {
						String buildProjektnummerFullForChild = projektElementPerson.buildProjektnummerFullForChild(Long.toString(s.getVirtuellesArbeitspaket().getVirtuellesArbeitspaketGruppe().getId()));
						Optional<ProjektElement> optionalProjektElement = projektElementPerson.getChildren().stream()
								.filter(p -> p.getProjektNummerFull().equals(buildProjektnummerFullForChild))
								.findAny();

						if (optionalProjektElement.isPresent()) {
							projektElementVapGruppe = optionalProjektElement.get();
						} else {
							projektElementVapGruppe = projektElementPerson.createProjektElement(buildProjektnummerFullForChild, s.getVirtuellesArbeitspaket().getVirtuellesArbeitspaketGruppe().getName());
						}

						projektElementVapGruppe.getChildProjektSettingsHolderRekursivIncludingThis()
								.stream()
								.forEach(holder -> {
									holder.setBuchungsBeschraenkungStunden(false);
									holder.setBuchungsBeschraenkungKosten(false);
								});

						mapEbene3.put(keyEbene3, projektElementVapGruppe);
					}

					//Ebene4: +Arbeitspaket
					Arbeitspaket arbeitspaket;
					VapUmbuchenAufKostenstellenprojekte.Ebene4 ebene4 = new VapUmbuchenAufKostenstellenprojekte.Ebene4(costcentreKostenstellenProjektProjektElementPerson, projektElementVapGruppe);
					// Level 4 matches the group element's work packages by name rather than by
					// number; a missing one is created through
					// createArbeitspaketNichtPlanbar(false) and then named.
					List<Object> keyEbene4 = Arrays.asList(ebene4, s.getVirtuellesArbeitspaket().getName());
					if (mapEbene4.containsKey(keyEbene4)) {
						arbeitspaket = mapEbene4.get(keyEbene4);
					} else {
						String name = s.getVirtuellesArbeitspaket().getName();
						Optional<Arbeitspaket> optionalProjektElement = projektElementVapGruppe.getArbeitspakete().stream()
								.filter(a -> name.equals(a.getName()))
								.findAny();

						if (optionalProjektElement.isPresent()) {
							arbeitspaket = optionalProjektElement.get();
						} else {
							arbeitspaket = projektElementVapGruppe.createArbeitspaketNichtPlanbar(false);
							arbeitspaket.setName(name);
						}
						// Limits are cleared on the package itself only, and only on a cache miss.
						arbeitspaket.setBuchungsBeschraenkungStunden(false);
						arbeitspaket.setBuchungsBeschraenkungKosten(false);

						mapEbene4.put(keyEbene4, arbeitspaket);
					}
					// The status is set to AKTIV on every booking, including cache hits, unlike
					// the limits that are cleared only on a miss.
					arbeitspaket.setStatus(s.getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));

					//Ebene5: +APZuordnungPerson
					APZuordnungPerson apZuordnungPerson;
					// Level 5 keys directly on Ebene5; an existing assignment of the person to the
					// package is reused, otherwise one is created.
					VapUmbuchenAufKostenstellenprojekte.Ebene5 ebene5 = new VapUmbuchenAufKostenstellenprojekte.Ebene5(ebene4, arbeitspaket);
					if (mapEbene5.containsKey(ebene5)) {
						apZuordnungPerson = mapEbene5.get(ebene5);
					} else {
						apZuordnungPerson = arbeitspaket.getZuordnung(person);
						if (apZuordnungPerson == null) {
							apZuordnungPerson = arbeitspaket.createZuordnung(person);
						}

						apZuordnungPerson.setBuchungsBeschraenkungStunden(false);
						apZuordnungPerson.setBuchungsBeschraenkungKosten(false);

						mapEbene5.put(ebene5, apZuordnungPerson);
					}
					// As with the package, the assignment is set to AKTIV for every booking, not
					// only on a cache miss.
					apZuordnungPerson.setStatus(s.getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));

					//Umbuchen
					try {
						// Moves the booking onto the assignment; rethrowing UmbuchenException from
						// inside the forEach lambda compiles only because it is unchecked.
						s.umbuchen(apZuordnungPerson);
					} catch (UmbuchenException e) {
						log.error("UmbuchenException: " + e.getMessage());
						// The stored error wraps the cause's message in a translatable sentence
						// and attaches this booking, while the original exception is what
						// propagates to the caller.
						vapUmbuchenAufKostenstellenprojekteError = new UmbuchenException(new TranslatableString("Es existieren Stundenbuchungen die aus folgendem Grund nicht umgebucht werden können: %s", e.getMessage()).toString(), s);
						throw e;
					}
				});

	}

	/**
	 * Returns the failure of the latest run, or null if it completed; read it after catching the
	 * exception that run throws.
	 */
	public UmbuchenException getVapUmbuchenAufKostenstellenprojekteError() {
		return vapUmbuchenAufKostenstellenprojekteError;
	}

}
