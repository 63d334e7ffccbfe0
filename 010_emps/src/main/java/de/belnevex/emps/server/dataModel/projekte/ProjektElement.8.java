package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
		IPersonalEinsatzZuordnung {
	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);
	private Duration nochZuLeistenZukunftsprojekt;

	public BuchungsDaten buchungsDaten = null;

	private Double istKostenOhneDLVonKonten = null;
	private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

	private Double obligoVonKonten = null;
	public Duration summeErsatzplanStunden;

	/**
	 * Neuanlage dieses Projektelements als "aktives" Projekt mit der übergebenen Projektnummer.
	 */
	private void exportAsActiveProject(ProjektElement parentProjektElement, String projektnummerFull) {
		List<ProjektElement> returnList = new LinkedList<ProjektElement>();
		HashMap<String, Object> attributes = new HashMap<>();

		// Nur noch fuer den Fall, dass der ERP kein ProjektElement anlegen kann...
		if (!ProjektUtils.getErpFuehrtProjektStruktur(getDataServer())) {
			Projekttyp projekttyp = null;
			if (Projekttyp.EXT_ZUK.equals(this.getProjektTyp())) {
				projekttyp = Projekttyp.EXT;
			} else { // INT_ZUK geht
				projekttyp = Projekttyp.INT;
			}

			ProjektnummerStrategie projektnummerStrategie = null;
			// A root takes its own numbering strategy, while a child takes its parent copy's
			// strategy so that numbers stay consistent within one tree.
			if (parentProjektElement == null) {
				projektnummerStrategie = getProjektnummerStrategie();
			} else {
				projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
			}

			Object projektnummerStrategieNameAsPGObject = null;
			try {
				projektnummerStrategieNameAsPGObject = projektnummerStrategie.asPGObject();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
			}

			// The copy is checked against the strategy before anything is written. Any conflict
			// aborts the export, and the conflicts are logged joined by " | ".
			List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), parentProjektElement, projektnummerFull, false);
			if (!projektnummerIssues.isEmpty()) {
				String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
				log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, issuesAsString);
				throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
			}

			Object statusAsPGObject = null;
			try {
				statusAsPGObject = ProjektElementStatus.getInitialFor(projekttyp).asPGObject();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
			}

			ProjektElement projektElementCopy = null;

			attributes.put("projektnummer_full", projektnummerFull);
			attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsPGObject);
			attributes.put("name", getName());
			attributes.put("beschreibung", getBeschreibung());
			attributes.put("anfangstermin_start", getRealDatumStart());
			attributes.put("laufzeit_start", getRealDatumStart());
			attributes.put("anfangstermin_ende", getRealDatumEnde());
			attributes.put("laufzeit_ende", getRealDatumEnde());
			attributes.put("status_string", statusAsPGObject);
			attributes.put("status_date", getDataServer().getServerDate());

			// Only a root copy gets business area, type, location, planning method, contacts, time
			// lines and the customer document. A child copy gets only the common attributes plus
			// its parent.
			if (parentProjektElement == null) {
				attributes.put("a_geschaeftsbereich_id", getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);
				attributes.put("projekt_typ_str", projekttyp.name());
				attributes.put("location_id", getLocation() != null ? getLocation().getId() : null);
				Planungsmethode planungsMethode = getPlanungsMethode();
				attributes.put("planungsmethode_str", planungsMethode != null ? planungsMethode.name() : null);
				attributes.put("herstellkosten_max", getHerstellkostenMax());
				// The new root is created as not bookable.
				attributes.put("isbuchbar", false);
				attributes.put("proj_person_id", getProjAnsprechpartner() != null ? getProjAnsprechpartner().getId() : null);
				attributes.put("kaufm_person_id", getKaufmAnsprechpartner() != null ? getKaufmAnsprechpartner().getId() : null);
				attributes.put("techn_person_id", getTechnAnsprechpartner() != null ? getTechnAnsprechpartner().getId() : null);
				attributes.put("uprioritaet", getUprioritaet());

				projektElementCopy = (ProjektElement) this.getObject(this.createObject(ProjektElement.class, attributes));

				// Zeitlinien und Zeitmarken nun auch mit kopieren...
				for (Zeitlinie zl : this.getZeitlinien()) {
					// The same attribute map is reused for every created object, so it must be
					// cleared before each one. Otherwise keys from the previous object would be
					// carried over.
					attributes.clear();

					attributes.put("projektelement_id", projektElementCopy);
					attributes.put("name", zl.getName());
					attributes.put("is_sichtbar", zl.getIsSichtbar());
					attributes.put("rgb", zl.getRgb());
					attributes.put("zeitlinien_form_id", zl.getForm() != null ? zl.getForm().getId() : null);

					// The Zeitmarken refer to the new Zeitlinie by the id returned here, so the
					// line must be created before its marks.
					long zlId = this.createObject(Zeitlinie.class, attributes);

					// Also now create the Zeitmarken...
					for (Zeitmarke zm : zl.getZeitmarken()) {
						attributes.clear();

						attributes.put("zeitlinie_id", zlId);
						attributes.put("name", zm.getName());
						attributes.put("date", zm.getDate());

						this.createObject(Zeitmarke.class, attributes);
					}
				}

				// Only the first SD document of a future external project is carried over, and it
				// is renumbered with the new full project number.
				if (Projekttyp.EXT_ZUK.equals(this.getProjektTyp()) && !this.getSDBelege().isEmpty()) {
					SDBeleg zkBeleg = this.getSDBelege().get(0);
					attributes.clear();
					attributes.put("belegnummer", projektnummerFull);
					attributes.put("projektelement_id", projektElementCopy);
					attributes.put("bezeichnung", zkBeleg.getBezeichnung());
					attributes.put("lieferdatum", zkBeleg.getLieferdatum());
					attributes.put("kundenbestelldatum", this.getDataServer().getServerDate());
					attributes.put("kundenbestellnummer", zkBeleg.getKundenbestellnummer());
					attributes.put("isrootbeleg", zkBeleg.getIsrootbeleg());
					attributes.put("erloes_konto_id", zkBeleg.getErloesKonto() != null ? zkBeleg.getErloesKonto().getId() : null);
					attributes.put("a_filterkriterium1_id", zkBeleg.getFilterkriterium1() != null ? zkBeleg.getFilterkriterium1().getId() : null);
					attributes.put("a_vkgruppe_id", zkBeleg.getVkgruppe() != null ? zkBeleg.getVkgruppe().getId() : null);
					attributes.put("company_id", zkBeleg.getCompany() != null ? zkBeleg.getCompany().getId() : null);
					attributes.put("a_waehrung_id", zkBeleg.getWaehrung() != null ? zkBeleg.getWaehrung().getId() : null);
					attributes.put("proj_kunde_ansprechpartner_id", zkBeleg.getProjAnsprechpartner() != null ? zkBeleg.getProjAnsprechpartner().getId() : null);
					attributes.put("kaufm_kunde_ansprechpartner_id", zkBeleg.getKaufmAnsprechpartner() != null ? zkBeleg.getKaufmAnsprechpartner().getId() : null);
					attributes.put("techn_kunde_ansprechpartner_id", zkBeleg.getTechnAnsprechpartner() != null ? zkBeleg.getTechnAnsprechpartner().getId() : null);

					// Auftragswert je nach Planungsart aus Herstellkosten oder kalkulierter Endsumme
					Double auftragswert = Double.valueOf(0);
					// With top-down planning the order value is the maximum production cost,
					// otherwise it is the calculated plan end sum. Either value may be null.
					if (isTopDownPlanung()) {
						auftragswert = getHerstellkostenMax();
					} else {
						auftragswert = getKalkulierteEndsummePlanLLT();
					}
					attributes.put("nettowert", auftragswert);
					this.createObject(SDBeleg.class, attributes);
					// Den Kunden, der von nun an aktiv ist, auch entsprechend kennzeichnen
					if (getDataServer().getKonfig("kdm.fuehrt_kunden", true).getBool() && zkBeleg.getCompany() != null && zkBeleg.getCompany().getIsAngebotsKunde()) {
						zkBeleg.getCompany().setIsAngebotsKunde(false);
					}
				}
			} else {
				attributes.put("projektelement_id", parentProjektElement);

				projektElementCopy = (ProjektElement) this.getObject(this.createObject(ProjektElement.class, attributes));
			}

			// Only a root (an element without a parent) records which active project was made from
			// it.
			if (this.getParent() == null) {
				setAktivesProjektId(projektElementCopy);
			}

			List<XProjektLieferLeistungsart> xprollts = this.getXProjektLieferleistungsarten();
			List<XProjektKonto> angelegteXProjektKonten = new ArrayList<XProjektKonto>();
			for (XProjektLieferLeistungsart xprollt : xprollts) {
				// XProjektKonto anlegen, um Plankosten an ein Konto binden zu können
				KontoElement ktoAusPlan = xprollt.getLieferLeistungsart().getKontoElement();
				// Delivery/service types without an account get no cost copies, but they can still
				// be copied as a work package below.
				if (ktoAusPlan != null) {
					for (Plankosten pk : xprollt.getAllPlankosten()) {
						// One XProjektKonto is created per KontoElement within this export. Later
						// plan costs on the same account reuse the one already created instead of
						// creating a duplicate.
						XProjektKonto xProjektKonto = angelegteXProjektKonten.stream().filter(obj -> Objects.equals(obj.getKontoElement(), ktoAusPlan)).findFirst().orElse(null);

						if (xProjektKonto == null) {
							HashMap<String, Object> xProjektKontoAttributes = new HashMap<>();
							xProjektKontoAttributes.put("projektelement_id", projektElementCopy);
							xProjektKontoAttributes.put("kontoelement_id", ktoAusPlan.getId());
							xProjektKonto = (XProjektKonto) this.getObject(this.createObject(XProjektKonto.class, xProjektKontoAttributes));
							angelegteXProjektKonten.add(xProjektKonto);
						}

						//TODO: ueberpruefen, ob die Plankosten nachher dem richtigen XProjektKonto zugeordnet sind
						pk.copyTo(xProjektKonto);
					}
				}

				// XProjektAP anlegen (ohne Projektstruktur setzen), falls es sich um einen Stundenträger handelt
				if (xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
					xprollt.copyAsAP(projektElementCopy.getId(), this.getObjectStore());
				}
			}

			ProjektElement finalProjektElementCopy = projektElementCopy;
			// Children are exported after this element's copy exists, because each child is
			// attached under the copy and takes its full number from the copy's numbering
			// strategy.
			this.getChildren().stream().forEach(child -> {
				String childProjektnummerFull = finalProjektElementCopy.buildProjektnummerFullForChild(child.getProjektnummer());
				((ProjektElement) child).exportAsActiveProject(finalProjektElementCopy, childProjektnummerFull);
			});
		}
	}

	/**
	 * Liefert das XProjektKonto zum KontoElement des Projektelements
	 */
	public XProjektKonto getXProjektKonto(KontoElement kontoElement) {
		// Returns null when no entry matches, and also when more than one matches. The caller
		// cannot tell these two cases apart.
		if (kontoElement != null) {
			List<XProjektKonto> allXProjektKonto = getAll(XProjektKonto.class,
					"kontoelement_id = " + kontoElement.getId() + " and projektelement_id=" + this.getId(), null);

			if (allXProjektKonto.size() == 1) {
				return allXProjektKonto.get(0);
			}

			return null;
		}

		return null;
	}

	/**
	 * Liefert alle ProjektKonten, die zum uebergebenen KontoElement gehoeren
	 */
	public List<XProjektKonto> getXProjektKonten(KontoElement kontoElement) {
		List<XProjektKonto> ret = new ArrayList<>();

		for (XProjektKonto xpk : getXProjektKonten()) {
			// Throws on a null kontoElement, unlike the single-result variant above.
			if (kontoElement.equals(xpk.getKontoElement())) {
				ret.add(xpk);
			}
		}

		return ret;
	}

	/**
	 * Liefert das XProjektLieferLeistungsart zum LieferUndLeistungsart des Projektelements, unabhaengig von
	 * unterschiedlichen Kontoelementen
	 */
	public XProjektLieferLeistungsart getXProjektLieferLeistungsart(LieferUndLeistungsart llt) {
		if (llt != null) {
			List<XProjektLieferLeistungsart> allXProjektLlt = getAll(XProjektLieferLeistungsart.class,
					"liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + this.getId(), null);
			// Returns null when there are zero matches or more than one match.
			if (allXProjektLlt.size() == 1) {
				return allXProjektLlt.get(0);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public List<XProjektLieferLeistungsart> getXProjektLieferLeistungsarten(LieferUndLeistungsart llt) {
		return getAll(XProjektLieferLeistungsart.class,
				"liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + this.getId(), null);
	}



	public Duration getVerplantXProjektLieferLeistungsart() {
		// On the client the whole sum is computed on the server. On the server the planned hours
		// of all descendants and of this element's own delivery/service types are summed
		// recursively.
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		Duration ret = Duration.ZERO_DURATION;

		for (ProjektElement element : getChildren()) {
			ret = ret.plus(element.getVerplantXProjektLieferLeistungsart());
		}

		for (XProjektLieferLeistungsart xPLL : getXProjektLieferleistungsarten()) {
			ret = ret.plus(xPLL.getPlanStunden());
		}

		return ret;
	}

	@Deprecated
	public Duration getPlankorrekturAsDuration() {
		// Always returns null.
		return null;
	}

	//Plan-Daten
	public Duration planStundenVonKonten = null;
	public Duration planStunden = null;
	public Duration planStundenVonKontenNurFuehrend = null;
	public Double planKostenDLVonKonten = null;
	public Double planKostenDL = null;
	public Double planKostenDLVonKontenNurFuehrend = null;
	public Double planKostenOhneDLVonKonten = null;

	public void resetKostenCache() {
		getObjectStore().fireVirtualObjectChange(getId(), "plankosten", null);
		getObjectStore().fireVirtualObjectChange(getId(), "kostenbuchung", null);
	}

	/**
	 * Clears the plan caches and stamps the account plan-hours date on the server. The parent is
	 * notified so its aggregated plan values are recomputed as well.
	 */
	private void resetPlanStundenVonKonten() {
		planStunden = null;
		planStundenVonKonten = null;
		summeErsatzplanStunden = null;
		planStundenVonKontenNurFuehrend = null;
		planKostenDL = null;
		planKostenDLVonKonten = null;
		planKostenDLVonKontenNurFuehrend = null;
		nochZuLeistenZukunftsprojekt = null;
		planKostenOhneDLVonKonten = null;

		if (isServer()) {
			setKontenPlanstundenDatum(getServerDate().getOnlyDate());
		}

		//beim parent reseten damit die planstunden/kosten neu berechnet wird
		if (getParent() != null) {
			getObjectStore().fireVirtualObjectChange(getParent().getId(), "plankosten", null);
		}
	}

	/**
	 * Clears the actual-cost caches and notifies the parent so its cost aggregates are recomputed.
	 */
	private void resetIstKostenVonKonten() {
		istKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKontenByKontoKlasse = null;
		obligoVonKonten = null;

		//beim parent reseten damit die planstunden/kosten neu berechnet wird
		if (getParent() != null) {
			getObjectStore().fireVirtualObjectChange(getParent().getId(), "kostenbuchung", null);
		}
	}

	public Duration getPlanstundenVonKonten() {
		// On the client the value is taken from the preloaded booking data at index 3, then from
		// the server, and finally falls back to zero, so the getter never returns null there. On
		// the server the value comes from the cost manager for the current plan version.
		if (planStundenVonKonten == null) {
			if (!isServer()) {
				if (buchungsDaten != null) {
					planStundenVonKonten = (Duration) getBuchungsdaten().get(3);
				}
				if (planStundenVonKonten == null) {
					planStundenVonKonten = (Duration) executeOnServer();
				}
				if (planStundenVonKonten == null) {
					planStundenVonKonten = Duration.ZERO_DURATION;
				}
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanStundenDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				planStundenVonKonten = daten.getPlanStundenDLVonKonten(getPlanversion());
			}
		}
		return planStundenVonKonten;
	}

	/* Summe der Planstunden von Konten aller untersten Elemente, die nicht ersatzplanstundenführend sind */
	public Duration getPlanstundenVonKontenNurFuehrend() {
		if (planStundenVonKontenNurFuehrend == null) {
			if (!isServer()) {
				if (buchungsDaten != null) {
					// Index 1 of the booking data holds this value, as opposed to index 3 for all
					// account plan hours.
					planStundenVonKontenNurFuehrend = (Duration) getBuchungsdaten().get(1);
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = (Duration) executeOnServer();
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = Duration.ZERO_DURATION;
				}
			} else {
				// Sums the account plan hours of the leaf elements in the subtree (including this
				// one), skipping leaves that carry substitute plan hours. This keeps those hours
				// from being counted twice next to the substitute plan totals.
				planStundenVonKontenNurFuehrend = getChildrenRekursivIncludingThis().parallelStream()
						.filter(p -> p.isUnterstesElement())
						.filter(p -> !p.isErsatzPlanStundenFuehrend())
						.map(p -> p.getPlanstundenVonKonten())
						.reduce(Duration.ZERO_DURATION, (a, b) -> a.plus(b));

			}
		}
		return planStundenVonKontenNurFuehrend;
	}

	/**
	 * Dauer der geplanten Zeiten
	 *
	 * @return Die Dauer
	 */
	@Override
	public Duration getPlanStunden() {
		if (planStunden == null) {
			if (!isServer()) {
				planStunden = (Duration) executeOnServer();
			} else {
				planStunden = getDLPlanungsStrategie().getPlanStunden(this);
			}
		}
		return planStunden;
	}

	/**
	 * Kosten der geplanten Zeiten
	 */
	@Override
	public double getPlanKostenDL() {
		// Only the client caches this value. On the server it is recomputed on every call as the
		// substitute plan costs plus the account costs of the leading elements.
		if (!isServer()) {
			if (planKostenDL == null) {
				planKostenDL = (Double) executeOnServer();
			}
			return planKostenDL;
		} else {
			return getSummeErsatzplanKosten() + getPlanKostenDLVonKontenNurFuehrend();
		}
	}

	public Date getStandPlanStunden() {
		// Elements that carry substitute plan hours report the date of that substitute plan. All
		// others report the date of the account plan hours.
		if (isErsatzPlanStundenFuehrend()) {
			return getStandErsatzplanStunden();
		}
		return getKontenPlanstundenDatum();
	}
	public boolean isUnterstesElement() {
		return getChildrenDependency().getDependencies().isEmpty();
	}

	public void setPlanKorrektur(Duration planKorrektur) {
		if (planKorrektur != null) {
			// Stored as absolute milliseconds, and a null Duration clears the correction.
			setPlanKorrektur(Long.valueOf(planKorrektur.getMilliSekundenAbsolut()));
		} else {
			setPlanKorrektur((Long) null);
		}
	}

	@Override
	public void setPlanKorrektur(Long planKorrektur){
		// Setting a correction also stamps the server date, while clearing it clears the date.
		// Clients delegate the whole operation to the server.
		if (isServer()) {
			super.setPlanKorrektur(planKorrektur);
			if (planKorrektur != null) {
				setPlanKorrekturDatum(getServerDate());
			} else {
				setPlanKorrekturDatum(null);
			}
		} else {
			executeOnServer(planKorrektur);
		}
	}

	/**
	 * @param planKorrekturDatum Das Datum
	 */
	@Override
	public void setPlanKorrekturDatum(Date planKorrekturDatum) {
		if (!isServer()) {
			executeOnServer(planKorrekturDatum);
		} else {
			super.setPlanKorrekturDatum(planKorrekturDatum);
			// Das Datum wird bis zum obersten Parent weitergegeben
			if (getParent() != null) {
				getParent().setPlanKorrekturDatum(planKorrekturDatum);
			}
		}
	}

	public Double getRealHerstellkostenMax() {
		// The value is inherited from the nearest ancestor that has one. The result is null only
		// when no element up to the root sets it. The same rule applies to the two getters below.
		if (getHerstellkostenMax() == null && getParent() != null) {
			return getParent().getRealHerstellkostenMax();
		} else {
			return getHerstellkostenMax();
		}
	}

	public Double getRealWahrscheinlichkeit() {
		if (getWahrscheinlichkeit() == null && getParent() != null) {
			return getParent().getRealWahrscheinlichkeit();
		} else {
			return getWahrscheinlichkeit();
		}
	}

	public Integer getRealPufferzeit() {
		if (getPufferzeit() == null && getParent() != null) {
			return getParent().getRealPufferzeit();
		} else {
			return getPufferzeit();
		}
	}

	public Collection<KostenBuchung> getKostenbuchungen() {
		Collection<KostenBuchung> ret = new LinkedList<KostenBuchung>();

		Collection<XProjektKonto> xProjektKonten = this.getXProjektKonten();
		for (XProjektKonto xProjektKonto : xProjektKonten) {
			// Null entries in the account list are skipped.
			if (xProjektKonto != null) {
				for (KostenBuchung kostenBuchung : xProjektKonto.getBuchungen()) {
					ret.add(kostenBuchung);
				}
			}
		}

		return ret;
	}

	public boolean hasMitarbeiter(Person person) {
		if (person != null) {
			return person.isZugewiesenIn(this);
		}

		return false;
	}

	@Override
	public String getProjektKnotenNummer() {
		return getProjektnummer();
	}

	@Override
	public boolean isZukunftsProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		// A null type counts as neither a future project nor an active one.
		return getProjektTyp() == Projekttyp.EXT_ZUK || getProjektTyp() == Projekttyp.INT_ZUK;
	}

	public boolean isAktivesProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		return getProjektTyp() == Projekttyp.EXT || getProjektTyp() == Projekttyp.INT
				|| getProjektTyp() == Projekttyp.PV;
	}

	public Map<LieferUndLeistungsart, Map<String, Double>> getAufAbschlaegeForAllLLA() {
		if (!isServer()) {
			return (Map<LieferUndLeistungsart, Map<String, Double>>) executeOnServer();
		}

		// Collects each delivery/service type of the subtree together with all of its ancestors up
		// to the root. Duplicates are removed before the concurrent map is built, because
		// toConcurrentMap throws on a duplicate key.
		return getXLieferundLeistungsartenRekursive().parallelStream()
																	 .map(xProjektLLA -> xProjektLLA.getLieferLeistungsart().getAllToRootElement(true))
																	 .flatMap(list -> list.stream())
																	 .distinct()
																	 .collect(Collectors.toConcurrentMap(lla -> (lla), lla -> getAufAbschlaegeForLLA(lla)));
	}

}
