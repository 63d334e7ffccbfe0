package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.PpmBewertung;
import de.belnevex.emps.server.dataModel.PpmBewertungskriterium;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XPortfolioProjektelement;
import de.belnevex.emps.server.dataModel.XProjektelementMassnahme;
import de.belnevex.emps.server.dataModel.XProjektelementRisiko;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControlling;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementKosten;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementStunden;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingGenerator;
import de.belnevex.emps.server.dataModel.projekte.netzplan.Netzplan;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rcm.Risiko;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {
	private DateUtil generierungsInfoStartDate;
	private DateUtil generierungsInfoEndDate;

	public List<XPortfolioProjektelement> getXPortfolioProjektelemente() {
		return getLazyList(XPortfolioProjektelement.class, getDependants(XPortfolioProjektelement.class));
	}

	/**
	 * Returns null when no rating exists for the criterion and throws when more than one exists,
	 * so callers see at most one rating per element and criterion.
	 */
	public PpmBewertung getBewertungsValue(PpmBewertungskriterium pbk) throws Exception {
		List<PpmBewertung> bews = getAll(PpmBewertung.class, "projektelement_id=" + getId() + " AND ppm_bewertungskriterium_id=" + pbk.getId(), Collections.singletonList("id"));
		if (bews.isEmpty())
			return null;
		if (bews.size() > 1)
			throw new Exception("Mehr als eine Bewertung vom selben Kriterium vorhanden - Bitte benachrichtigen Sie einen Adminstrator");
		return bews.get(0);
	}

	/**
	 * Liefert eine Liste von Objekten der Klasse Risiko, die diesem Projekt
	 * zugeordnet sind. Sowohl die Risiken als auch die Chancen sind
	 * enthalten.
	 *
	 * @return eine Liste von Objekten der Klasse Risiko.
	 */
	public List<Risiko> getRisikenUndChancen() {
		return getLazyList(Risiko.class, getDependants(Risiko.class));
	}

	public List<Risiko> getRisiken() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}

		// The list is filtered in place through the iterator, so the returned list holds only
		// entries whose getIstChance() is false.
		final List<Risiko> risiken = getRisikenUndChancen();

		final Iterator<Risiko> risikoIterator = risiken.iterator();

		while (risikoIterator.hasNext()) {
			final Risiko risiko = risikoIterator.next();

			if (risiko.getIstChance())
				risikoIterator.remove();
		}

		return risiken;
	}

	public List<Risiko> getChancen() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}

		// Filtered in place: only entries with getIstChance() true remain.
		final List<Risiko> chancen = getRisikenUndChancen();

		final Iterator<Risiko> risikoIterator = chancen.iterator();

		while (risikoIterator.hasNext()) {
			final Risiko risiko = risikoIterator.next();

			if (!risiko.getIstChance())
				risikoIterator.remove();
		}

		return chancen;
	}

	public boolean isZugewiesenZuPortfolio() {
		return !getDependants(XPortfolioProjektelement.class).isEmpty();
	}

	public ProjektElement getProjektIdee() {
		return (ProjektElement) super.getProjektideeId();
	}

	private Dependency getPortfolioProjektDependancy() {
		return getDependancy(ProjektElement.class, "projektidee_id");
	}

	/**
	 * The first element found through projektidee_id is the portfolio project; null when none
	 * refers to this element.
	 */
	public ProjektElement getPortfolioprojekt() {
		Dependency d = getPortfolioProjektDependancy();
		if (d.getDependencies().size() > 0)
			return (ProjektElement) getObject(((Long) d.getDependencies().get(0)).longValue());
		else
			return null;
	}

	public Set<Portfolio> getPortfolios() {
		if (!isServer()) {
			return (Set<Portfolio>) executeOnServer();
		}
		// A TreeSet drops portfolios reached through several links and returns them in their
		// natural order.
		final Set<Portfolio> retSet = new TreeSet<>();
		for (XPortfolioProjektelement xportpro: getXPortfolioProjektelemente()) {
			retSet.add(xportpro.getPortfolio());
		}
		return retSet;
	}



	/* Recherche Templating */

	@Override
	public String getName_of_initial_object() {
		return getStringA() + " " + getStringB();
	}

	@Override
	public String getStringA() {
		return getProjektnummer();
	}

	@Override
	public String getStringB() {
		return getName();
	}

	@Override
	public String getStringC() {
		return getBeschreibung();
	}

	@Override
	public Long getLongC() {
		return null;
	}

	@Override
	public Double getDoubleA() {
		return null;
	}

	@Override
	public Double getDoubleB() {
		return null;
	}

	@Override
	public Double getDoubleC() {
		return null;
	}

	@Override
	public Boolean getBoolA() {
		return getIsplanbar();
	}

	@Override
	public Boolean getBoolB() {
		return getIsbuchbar();
	}

	@Override
	public Boolean getBoolC() {
		return getIsarchiv();
	}

	@Override
	public Date getDateA() {
		return getRealDatumStart();
	}

	@Override
	public Date getDateB() {
		return getRealDatumEnde();
	}

	@Override
	public Date getDateC() {
		return null;
	}
	/* Ende Recherche Templating*/

	public void setGenerierungsInfoStartDate(DateUtil startDate) {
		generierungsInfoStartDate = startDate;
	}

	public void setGenerierungsInfoEndDate(DateUtil endDate) {
		generierungsInfoEndDate = endDate;
	}

	@Override
	public Long getLongA() {
		// Packs the date as yyyyMMdd; getMonth() is zero-based, hence the +1. Example: 5 March
		// 2024 gives 2024*10000 + 3*100 + 5 = 20240305. Null when no start date was set.
		return generierungsInfoStartDate != null ? generierungsInfoStartDate.getYear() * 10000L
				+ (generierungsInfoStartDate.getMonth() + 1) * 100
				+ generierungsInfoStartDate.getDayOfMonth() : null;
	}

	@Override
	public Long getLongB() {
		// Same yyyyMMdd packing as getLongA, for the end date.
		return generierungsInfoEndDate != null ? generierungsInfoEndDate.getYear() * 10000L
				+ (generierungsInfoEndDate.getMonth() + 1) * 100
				+ generierungsInfoEndDate.getDayOfMonth() : null;
	}

	public List<Integer> getArbeitspaketNummern() {
		final List<Integer> ret = new ArrayList<Integer>();
		for (Arbeitspaket ap: getArbeitspakete()) {
			ret.add(ap.getNummer());
		}
		return ret;
	}

	public List<ProjektElement> getRisikoPufferElemente() {
		// The branches are the reverse of the other methods here: the client computes the list
		// from the recursive children, while the server delegates via executeOnServer.
		if (!isServer())
		{
			final List<ProjektElement> 	returnList 	= new LinkedList<>();
			for (ProjektElement element : getChildrenRekursiv())
			{
				// A null Risikopuffer flag counts as false.
				if (null != element.getIsRisikopuffer() && element.getIsRisikopuffer().booleanValue())
				{
					returnList.add(element);
				}
			}
			return returnList;
		}
		else
		{
			return (List<ProjektElement>)executeOnServer();
		}
	}

	public List<XProjektelementRisiko> getPufferedRisiken() {
		return getLazyList(XProjektelementRisiko.class, getDependants(XProjektelementRisiko.class));
	}

	public List<XProjektelementMassnahme> getPufferedMassnahmen() {
		return getLazyList(XProjektelementMassnahme.class, getDependants(XProjektelementMassnahme.class));
	}

	public boolean isUsedRisikopuffer() {
		// Same inverted branch order as getRisikoPufferElemente: the client evaluates locally, the
		// server delegates.
		if (!isServer()) {
			// Unboxes getIsRisikopuffer() directly, so a null flag throws here, unlike the null
			// check in getRisikoPufferElemente.
			if (!getIsRisikopuffer()) {
				return false;
			}

			// A buffer counts as used as soon as at least one Massnahme or Risiko is linked to it.
			return 0 < getPufferedMassnahmen().size() || 0 < getPufferedRisiken().size();
		} else {
			return (boolean) executeOnServer();
		}
	}

	/**
	 * Liefert alle Teamressourcen des Elements bzw. seiner Kinder zurück, also
	 * dessen {@link APZuordnungTeam}- und {@link XTeamXProjektLieferLeistungsart}-Zuordnungen.
	 *
	 * @return Liste von Teamressourcen
	 */
	public List<ITeamressource> getTeamressourcen() {
		if (!isServer()) {
			return (List<ITeamressource>) executeOnServer();
		}
		List<ITeamressource> ret = new LinkedList<ITeamressource>();

		List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();

		// Only APZuordnungTeam and XTeamXProjektLieferLeistungsart count as team resources; other
		// assignments are skipped.
		for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
			if (zuordnung instanceof APZuordnungTeam) {
				ret.add((APZuordnungTeam)zuordnung);
				continue;
			}

			if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
				ret.add((XTeamXProjektLieferLeistungsart)zuordnung);
			}
		}

		return ret;
	}

	/**
	 * Liefert die Liste von Stundenbuchungen dieses Elements, welche innerhalb der Range
	 * noch nicht übertragen wurden.
	 */
	public List<Stundenbuchung> getNichtUebertrageneStundenbuchungen(Date from, Date to) {
		if (!isServer()) {
			return (List<Stundenbuchung>)executeOnServer(from, to);
		}

		List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();

		// Elements that are not exported always yield an empty list.
		if (wirdExportiert()) {
			for (PersistentEMPSObject s : getZuordnungenRekursiv()) {
				if (s instanceof IAbstractBuchbar) {
					IAbstractBuchbar ab = (IAbstractBuchbar)s;
					for (Stundenbuchung b: ab.getBuchungen()) {
						// Only bookings not yet transferred and whose booking time lies between
						// from and to are collected.
						if(!b.getWurdeUebertragen() && DateUtil.between(b.getBuchungszeit(), from, to)) {
							ret.add(b);
						}
					}
				}
			}
		}
		return ret;
	}


	/**
	 * Null when the element has no current Ordnungsknoten.
	 */
	public LeistungsartSelektionsvorschrift getLeistungsartFromSelektionsvorschrift(Activity standardLeistungsart) {

		final Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		if (currentOrdnungsknoten != null) {
			return currentOrdnungsknoten.getZielLeistungsartFromSelektionsvorschrift(standardLeistungsart);
		}

		return null;
	}

	/**
	 * Null, not an empty list, when there is no current Ordnungsknoten.
	 */
	public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
		final Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		if (currentOrdnungsknoten != null) {
			return currentOrdnungsknoten.getLeistungsartSelektionsvorschriftenFor(team);
		}
		return null;
	}

	@Override
	public TranslatableString getKlassenname() {
		return getProjektTyp().getTranslatableName();
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	public ProjektPlanungsControlling getProjektPlanungsControlling() {
		if (!isServer()) {
			return (ProjektPlanungsControlling) executeOnServer();
		}

		final PerformanceMeter pm = new PerformanceMeter("Projektplanungs-Controlling berechnen");
		
		List<ProjektPlanungsControllingDataElementStunden> stundenData = ProjektPlanungsControllingGenerator.generateStunden(this);
		List<ProjektPlanungsControllingDataElementKosten> kostenData = ProjektPlanungsControllingGenerator.generateKosten(this);
		
		pm.finished(true);
		
		return new ProjektPlanungsControlling(stundenData, kostenData);
	}

	public DLUebersichtDataElement getDLUebersicht() {
		if (!isServer()) {
			return (DLUebersichtDataElement) executeOnServer();
		}

		// When the ERP supplies hours, the overview carries the account-based actual hours and
		// hours still to transfer, and uses the account-based actual DL costs; otherwise those two
		// hour values are null and getIstKostenDL() is used.
		if (ProjektUtils.getErpLiefertStunden(getDataServer()))
			return new DLUebersichtDataElement(
				getId(),

				getPlanstundenVonKonten(),
				getErsatzplanStunden(),
				getPlanstundenVonKontenNurFuehrend(),
				getSummeErsatzplanStunden(),
				getPlankorrekturAsDuration(),

				getPlanStunden(),

				getVerplantAPStunden(),
				getPlanbarStunden(),

				getVerplantRessourcenStunden(),
				getPlanbarRessourcenStunden(),

				getIstStundenIntern(),
				getIstStundenExtern(),
				getIstStunden(),

				getIstStundenVonKonten(),
				getNochZuUebertragen(),

				getPlanKostenDLVonKonten(),
				getIstKostenDLVonKonten(),

				getWaehrung().getKuerzel(),
				true
			);
		else
			return new DLUebersichtDataElement(
				getId(),

				getPlanstundenVonKonten(),
				getErsatzplanStunden(),
				getPlanstundenVonKontenNurFuehrend(),
				getSummeErsatzplanStunden(),
				getPlankorrekturAsDuration(),

				getPlanStunden(),

				getVerplantAPStunden(),
				getPlanbarStunden(),

				getVerplantRessourcenStunden(),
				getPlanbarRessourcenStunden(),

				getIstStundenIntern(),
				getIstStundenExtern(),
				getIstStunden(),

				null,
				null,

				getPlanKostenDLVonKonten(),
				getIstKostenDL(),

				getWaehrung().getKuerzel(),
				false
			);

	}

	public double getIstKostenDLVonKonten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}

		// Only the internal and external DL actual costs from accounts are requested, and exactly
		// those two sums are added.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		final ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

		return daten.getIstkostenInterneDLVonKonten().getSumme() + daten.getIstkostenExterneDLVonKonten().getSumme();
	}

	public double getIstKostenVonKonten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}

		// Adds non-DL, internal DL and external DL actual costs from accounts, matching the three
		// flags set on the configuration.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		final ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

		return daten.getIstkostenNichtDLVonKonten().getSumme()
				+ daten.getIstkostenInterneDLVonKonten().getSumme()
				+ daten.getIstkostenExterneDLVonKonten().getSumme();
	}

	public Duration getIstStundenVonKonten() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}

		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithIstStundenDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		final ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

		return daten.getIstStundenDLVonKonten().getSumme();
	}

	//Folgendes wird für das Interface {@link IRollenHolder} benötigt:

	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		return createRolle(fr, (IPerson)person);
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		return new ArrayList<Rollenzuweisung>(getRollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		// Only the structure-element role type may be assigned to project elements.
		return Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE);
	}


	/**
	 * The network plan always belongs to the root element; calls on any other element are
	 * forwarded to the root.
	 */
	public Netzplan getNetzplan() {
		if (this != getRootElement())
			return getRootElement().getNetzplan();
		List<Netzplan> netzplaene = getRootElement().getLazyList(Netzplan.class, getDependants(Netzplan.class, "projektelement_id"));
		if (!netzplaene.isEmpty())
			return netzplaene.get(0);
		// The first call on the root with no existing plan creates one, so this getter can write
		// to the database.
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", getRootElement());
		Netzplan netzplan = (Netzplan) getObject(createObject(Netzplan.class, attributes));
		// Start date defaults to the server date when the element has no term start.
		if (getLaufzeitStart() != null)
			netzplan.setProjektstarttermin(getLaufzeitStart());
		else
			netzplan.setProjektstarttermin(getServerDate());
		// Relations are created only after the start date is set.
		netzplan.createAnordnungsbeziehungen();
		return netzplan;
	}

	public Boolean isArbeitspaketeEmpty() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		return getAllArbeitspakete().isEmpty();
	}

	public Boolean isZeitlinienmarkenEmpty() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		// True also when there are no Zeitlinien at all; any Zeitlinie with a Zeitmarke makes it
		// false.
		boolean empty = true;
		for(Zeitlinie zeitlinie : getZeitlinien()) {
			empty &= zeitlinie.getZeitmarken().isEmpty();
		}
		return empty;
	}

	public List<BestellungPositionKontierung> getAllBestellungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellungPositionKontierung>)executeOnServer();
		}
		final List<BestellungPositionKontierung> result = getGreedyList(BestellungPositionKontierung.class,	getDependants(BestellungPositionKontierung.class));
		return result;
	}

	public BestellungPositionKontierung getBestellungPositionKontierung(String bestellNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellungPositionKontierung)executeOnServer(bestellNummer, positionsNummer);
		}
		// Returns any matching Kontierung, or null; if several match the same order and position
		// number, which one comes back is not fixed.
		return getAllBestellungPositionKontierungen().stream()
					.filter(kont -> kont.getPosition().getKopfdaten().getBestellNummer().equals(bestellNummer))
					.filter(kont -> kont.getPosition().getPositionsNummer() == positionsNummer)
					.findAny().orElse(null);

	}

	public List<BestellanforderungPositionKontierung> getAllBestellanforderungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellanforderungPositionKontierung>)executeOnServer();
		}
		final List<BestellanforderungPositionKontierung> result = getGreedyList(BestellanforderungPositionKontierung.class,	getDependants(BestellanforderungPositionKontierung.class));
		return result;
	}

	public BestellanforderungPositionKontierung getBestellanforderungPositionKontierung(String banfNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellanforderungPositionKontierung)executeOnServer(banfNummer, positionsNummer);
		}
		// Same lookup as for order positions, keyed by requisition number and position number;
		// null when nothing matches.
		return getAllBestellanforderungPositionKontierungen().stream()
					.filter(kont -> kont.getPosition().getBanfNummer().equals(banfNummer))
					.filter(kont -> kont.getPosition().getPositionsNummer() == positionsNummer)
					.findAny().orElse(null);

	}

	@SuppressWarnings("unchecked")
	public List<UebersichtTableEntry> getAllBestellungPositionenAndBestellanforderungPositionen(boolean recursive) {
		if (!isServer()) {
			return (List<UebersichtTableEntry>)executeOnServer(recursive);
		}

		// The availability call runs before any Kontierung list is read, so the lists below are
		// fetched only after it has been made for this element.
		getDataServer().getBestellungsManagement().makeAvailableForClient(this, true);

		// The recursive list is reversed before streaming; parallelStream().collect keeps
		// encounter order, so entries come out in reversed child order with this element's own
		// entries placed by where it falls in that list.
		if (recursive) {
			List<ProjektElement> childrenRekursiv = new ReverseListWrapper(getChildrenRekursivIncludingThis());
			return childrenRekursiv
					.parallelStream()
					.map(pse -> {
						final List<UebersichtTableEntry> result = new ArrayList<>();
						// Entries from the element itself are marked as not subordinate; every
						// descendant's entries are marked as subordinate.
						final boolean isUntergeordnet = !pse.equals(this);
						result.addAll(pse.getAllBestellungPositionKontierungen().stream()
										.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
										.collect(Collectors.toList())
									);
						// Only requisition positions that have no order position yet are listed;
						// once ordered, the same item appears through the order Kontierung
						// instead, so it is not counted twice.
						result.addAll(pse.getAllBestellanforderungPositionKontierungen().stream()
										.filter(kont -> !kont.getPosition().hasBestellungPosition()) //Wenn BANF-Position bereits bestellt wurde, so ist sie hier nicht relevant
										.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
										.collect(Collectors.toList())
									);

						return result;

					})
					.flatMap(list -> list.stream())
					.collect(Collectors.toList());

		} else {
			final List<UebersichtTableEntry> result = new ArrayList<>();
			result.addAll(getAllBestellungPositionKontierungen().stream().map(kont -> new UebersichtTableEntry(kont, false)).collect(Collectors.toList()));
			// Same rule as in the recursive branch: requisition positions that already have an
			// order position are left out.
			result.addAll(getAllBestellanforderungPositionKontierungen().stream()
							.filter(kont -> !kont.getPosition().hasBestellungPosition()) //Wenn BANF-Position bereits bestellt wurde, so ist sie hier nicht relevant
							.map(kont -> new UebersichtTableEntry(kont, false)).collect(Collectors.toList()));
			return result;
		}

	}
}
