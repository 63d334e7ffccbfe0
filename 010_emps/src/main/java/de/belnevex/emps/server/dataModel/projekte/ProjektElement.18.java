package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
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
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPositionDaten;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPositionDaten;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogEntry;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControlling;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementKosten;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementStunden;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingGenerator;
import de.belnevex.emps.server.dataModel.projekte.netzplan.Netzplan;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	public List<ITeamressource> getTeamressourcen() {
		// On a client, the call is sent to the server and its result returned; the code below runs
		// only on the server.
		if (!isServer()) {
			return (List<ITeamressource>) executeOnServer();
		}
		
		List<ITeamressource> ret = new LinkedList<ITeamressource>();
		
		List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();
		// Only team assignments and team delivery activity types count as team resources; other
		// assignments are skipped.
		for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
			if (zuordnung instanceof APZuordnungTeam) {
				ret.add((APZuordnungTeam) zuordnung);
			} else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
				ret.add((XTeamXProjektLieferLeistungsart) zuordnung);
			}
		}
		
		return ret;
	}

	public List<Stundenbuchung> getNichtUebertrageneStundenbuchungen(Date from, Date to) {
		if (!isServer()) {
			return (List<Stundenbuchung>) executeOnServer(from, to);
		}
		
		List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();
		
		// Only elements that are exported can have bookings that are not yet transferred;
		// otherwise the list stays empty.
		if (wirdExportiert()) {
			for (PersistentEMPSObject s : getZuordnungenRekursiv()) {
				if (s instanceof IAbstractBuchbar) {
					IAbstractBuchbar buchbar = (IAbstractBuchbar) s;
					for (Stundenbuchung buchung : buchbar.getBuchungen()) {
						// Only bookings inside the given period that are not yet transferred are
						// collected.
						if (buchung.getWurdeUebertragen() == false && DateUtil.between(buchung.getBuchungszeit(), from, to)) {
							ret.add(buchung);
						}
					}
				}
			}
		}
		return ret;
	}

	public LeistungsartSelektionsvorschrift getLeistungsartFromSelektionsvorschrift(Activity standardLeistungsart) {
		Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		// Returns null when the element has no current Ordnungsknoten.
		if (currentOrdnungsknoten != null) {
			return currentOrdnungsknoten.getZielLeistungsartFromSelektionsvorschrift(standardLeistungsart);
		}
		return null;
	}

	public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
		Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		// Returns null, not an empty list, when the element has no current Ordnungsknoten.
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
		PerformanceMeter pm = new PerformanceMeter("Projektplanungs-Controlling berechnen");

		List<ProjektPlanungsControllingDataElementStunden> stundenData = ProjektPlanungsControllingGenerator.generateStunden(this);
		List<ProjektPlanungsControllingDataElementKosten> kostenData = ProjektPlanungsControllingGenerator.generateKosten(this);

		pm.finished(true);

		return new ProjektPlanungsControlling(stundenData, kostenData);
	}

	public DLUebersichtDataElement getDLUebersicht() {
		if (!isServer()) {
			return (DLUebersichtDataElement) executeOnServer();
		}
		// The ERP flag decides whether the overview uses account-based hours and costs or the
		// hour-based values; without it the account-based actual hours and the amount still to be
		// transferred are passed as null.
		if (ProjektUtils.getErpLiefertStunden(getDataServer())) {
			return new DLUebersichtDataElement(getId(), getPlanstundenVonKonten(),
					getErsatzplanStunden(), getPlanstundenVonKontenNurFuehrend(), getSummeErsatzplanStunden(),
					getPlankorrekturAsDuration(), getPlanStunden(),
					getVerplantAPStunden(), getPlanbarStunden(),
					getVerplantRessourcenStunden(), getPlanbarRessourcenStunden(),
					getIstStundenIntern(), getIstStundenExtern(), getIstStunden(),
					getIstStundenDLVonKonten(), getNochZuUebertragen(), getPlanKostenDLVonKonten(),
					getIstKostenDLVonKonten(), getWaehrung().getKuerzel(), true);
		} else {
			return new DLUebersichtDataElement(getId(), getPlanstundenVonKonten(),
					getErsatzplanStunden(), getPlanstundenVonKontenNurFuehrend(), getSummeErsatzplanStunden(),
					getPlankorrekturAsDuration(), getPlanStunden(),
					getVerplantAPStunden(), getPlanbarStunden(),
					getVerplantRessourcenStunden(), getPlanbarRessourcenStunden(),
					getIstStundenIntern(), getIstStundenExtern(), getIstStunden(),
					null, null, getPlanKostenStundenbezogen(),
					getIstKostenDL(), getWaehrung().getKuerzel(), false);
		}
	}

	public double getIstKostenDLVonKonten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}
		
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithIstkostenInterneDLVonKonten(true).setWithIstkostenExterneDLVonKonten(true).build();
		ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
		
		// Internal and external actual costs from the accounts are added into one total.
		return daten.getIstkostenInterneDLVonKonten().getSumme() + daten.getIstkostenExterneDLVonKonten().getSumme();
	}

	public Duration getIstStundenDLVonKonten() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithIstStundenDLVonKonten(true).build();
		ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
		
		return daten.getIstStundenDLVonKonten().getSumme();		
	}

	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		return createRolle(fr, (IPerson) person);
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		// Returns a new list, so changes to it do not touch the roles.
		return new ArrayList<>(getRollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE);
	}

	/**
	 * Liefert den Netzplan eines Projektelements.
	 * Da der Netzplan nur am Wurzelelement haengt, wird dieser auch fuer alle anderen Knoten am Wurzelelement geholt.
	 * Gibt es keinen, wird er erstellt und muss entsprechend gemanaged werden.
	 */
	public Netzplan getNetzplan() {
		// The network plan exists only at the root; every other node passes the call up to it.
		if (this != getRootElement()) {
			return getRootElement().getNetzplan();
		}
		
		
		// If several plans are attached, the first one in the list is used.
		List<Netzplan> netzplaene = getRootElement().getLazyList(Netzplan.class, getDependants(Netzplan.class, "projektelement_id"));
		if (!netzplaene.isEmpty()) {
			return netzplaene.get(0);
		} else {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("projektelement_id", getRootElement());
			Netzplan netzplan = (Netzplan) getObject(createObject(Netzplan.class,  attributes));
			// Without a runtime start, the server date becomes the project start date of the new
			// plan.
			if (getLaufzeitStart() != null) {
				netzplan.setProjektstarttermin(getLaufzeitStart());
			} else {
				netzplan.setProjektstarttermin(getServerDate());
			}
			// A newly created plan gets its dependency relations right away, before it is
			// returned.
			netzplan.createAnordnungsbeziehungen();
			return netzplan;
		}
	}

	/**
	 * Prueft ob zu diesem Projektelement arbeitspakete gehoeren.
	 */
	public Boolean isArbeitspaketeEmpty() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		
		return getAllArbeitspakete().isEmpty();
	}

	/**
	 * Prueft ob zu diesem Projektelement eine Zeitlinienmarke zugeordnet ist.
	 */
	public Boolean isZeitlinienmarkenEmpty() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		// Starts as true, so an element without any Zeitlinie counts as having no markers.
		boolean empty = true;
		for (Zeitlinie zeitlinie : getZeitlinien()) {
			// One Zeitlinie with a marker makes the result false.
			empty &= zeitlinie.getZeitmarken().isEmpty();
		}
		return empty;
	}

	public List<BestellungPositionKontierung> getAllBestellungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellungPositionKontierung>) executeOnServer();
		}

		List<BestellungPositionKontierung> result = getGreedyList(BestellungPositionKontierung.class,
				getDependants(BestellungPositionKontierung.class));
		return result;
	}

	public BestellungPositionKontierung getBestellungPositionKontierung(String bestellNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellungPositionKontierung) executeOnServer(bestellNummer, positionsNummer);
		}

		// Returns null when nothing matches; if several entries match, findAny returns any one of
		// them.
		return getAllBestellungPositionKontierungen().stream()
				.filter(kont -> kont.getPosition().getKopfdaten().getBestellNummer().equals(bestellNummer))
				.filter(kont -> kont.getPosition().getPositionsNummer() == (positionsNummer))
				.findAny().orElse(null);

	}

	public List<BestellanforderungPositionKontierung> getAllBestellanforderungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellanforderungPositionKontierung>) executeOnServer();
		}
		List<BestellanforderungPositionKontierung> result = getGreedyList(BestellanforderungPositionKontierung.class, getDependants(BestellanforderungPositionKontierung.class));
		return result;
	}

	public BestellanforderungPositionKontierung getBestellanforderungPositionKontierung(String banfNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellanforderungPositionKontierung) executeOnServer(banfNummer, positionsNummer);
		}

		return getAllBestellanforderungPositionKontierungen().stream()
				.filter(kont -> kont.getPosition().getBanfNummer().equals(banfNummer))
				.filter(kont -> kont.getPosition().getPositionsNummer() == (positionsNummer))
				.findAny().orElse(null);
	}

	public List<UebersichtTableEntry> getAllBestellungPositionenAndBestellanforderungPositionen(boolean recursive) {
		if (!isServer()) {
			return (List<UebersichtTableEntry>) executeOnServer(recursive);
		}

		//mache alle BestellungPositionKontierungen auf dem Projektelement verfügbar
		getDataServer().getBestellungsManagement().makeAvailableForClient(this, true);

		if (recursive) {
			List<ProjektElement> childrenRekursiv = new ReverseListWrapper<ProjektElement>(this.getChildrenRekursivIncludingThis());

			// The list is reversed before streaming, and collect keeps that order even on a
			// parallel stream, so the result lists the elements in reverse of
			// getChildrenRekursivIncludingThis, with this element's own entries last.
			return childrenRekursiv.parallelStream()
					.map(pse -> {
						List<UebersichtTableEntry> result = new ArrayList<UebersichtTableEntry>();
						// Only entries of this element are marked as not subordinate; every entry
						// of a descendant is flagged as untergeordnet.
						boolean isUntergeordnet = !pse.equals(this);
						result.addAll(pse.getAllBestellungPositionKontierungen().stream()
								.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
								.collect(Collectors.toList()));

						result.addAll(pse.getAllBestellanforderungPositionKontierungen().stream()
								.filter(kont -> !kont.getPosition().hasBestellungPosition())
								.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
								.collect(Collectors.toList()));
						return result;
					})
					.flatMap(list -> list.stream())
					.collect(Collectors.toList());
		} else {
			List<UebersichtTableEntry> result = new ArrayList<UebersichtTableEntry>();
			result.addAll(this.getAllBestellungPositionKontierungen().stream()
					.map(kont -> new UebersichtTableEntry(kont, false))
					.collect(Collectors.toList()));

			result.addAll(this.getAllBestellanforderungPositionKontierungen().stream()
					.filter(kont -> !kont.getPosition().hasBestellungPosition())
					.map(kont -> new UebersichtTableEntry(kont, false))
					.collect(Collectors.toList()));
			return result;
		}
	}

	public SKvProjektElement getKAPDaten() {
		if (!isServer()) {
			return (SKvProjektElement) executeOnServer();
		}

		PerformanceMeter pm = new PerformanceMeter("getKAPDaten");

		SKvProjektElement result = new SKvProjektElement(this);

		pm.finished(true);
		return result;
	}

	public boolean saveKapDatenInTransaktion(SKvProjektElement root) {
		if (!isServer()) {
			return (boolean) executeOnServer(root);
		}

		boolean result = getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				// allMatch stops at the first child that cannot be found or fails to save, so the
				// remaining children are not processed and the overall result is false.
				root.getChildrenRekursiv(true).stream()
						.map(SKvProjektElement.class::cast).allMatch(child -> {
							ProjektElement pse = (ProjektElement) getDataServer().getObject(child.getPersistetObjectId());
							if (pse == null) {
								return false;
							}
							return pse.saveKapDaten(child);
						});
			}
		});
		// Synchronization runs whether or not saving succeeded; the change event for
		// KAP_KOSTENVERTEILUNG is only fired on success.
		getDataServer().synchronize();
		if (result) {
			getObjectStore().fireVirtualObjectChange(getId(), "KAP_KOSTENVERTEILUNG", null);
		}
		return result;
	}

	private boolean saveKapDaten(SKvProjektElement element) {
		if (!isServer()) {
			return (boolean) executeOnServer(element);
		}
		// Rejects data meant for a different persistent object, so a mismatched element never
		// overwrites this one.
		if (element == null || !Objects.equals(element.getPersistetObjectId(), getId())) {
			return false;
		}

		/* Kostenvrteilung für diesen Knoten hat sich geändert */
		if (isPlankostenVerteilungKAP() != element.isPlankostenVerteilung()) {
			KvKonfigProjektElement neueDaten = createKvKonfigProjektElement(element.isPlankostenVerteilung());
			if (neueDaten == null) {
				return false;
			}
		}

		/* Verteilungsart für einzelne KontoKlassen dieses Knotens hat sich geändert */
		boolean success = getKontoKlassenInclKAPPositionen().stream().allMatch(kk -> {
			SKontoKlasse sKontoKlasse = new SKontoKlasse(kk);
			// Both the simple and the linear setting must match for a class to be skipped; a
			// change in either one writes a new configuration with both values.
			if (isEinfachePlankostenVerteilungKAP(kk) == element.isEinfachePlankostenVerteilung(sKontoKlasse)
					&& isLinearePlankostenVerteilungKAP(kk) == element.isLinearePlankostenVerteilung(sKontoKlasse)) {
				return true;
			}

			KvKonfigKontoKlasse neueDaten = createKvKonfigKontoKlasse(kk, element.isEinfachePlankostenVerteilung(sKontoKlasse),
					element.isLinearePlankostenVerteilung(sKontoKlasse));
			if (neueDaten == null) {
				return false;
			}
			return true;
		});

		if (!success) {
			return false;
		}

		/* Positionen, Teilpositionen */
		return element.getPositionen().stream().allMatch(position -> {
			KvPosition persistentPosition;
			if (position.getPersistetObjectId() == null) {
				KontoKlasse kontoKlasse = (KontoKlasse) getDataServer().getObject(position.getSKontoKlasse().getId());
				persistentPosition = createKvPosition(kontoKlasse, position.getNummer(), position.getBezeichnung(), position.getBeschreibung());
			} else {
				persistentPosition = (KvPosition) getDataServer().getObject(position.getPersistetObjectId());

				if (persistentPosition != null
						&& (!Objects.equals(persistentPosition.getBezeichnung(), position.getBezeichnung())
								|| !Objects.equals(persistentPosition.getBeschreibung(), position.getBeschreibung()))) {
					KvPositionDaten neueDaten = persistentPosition.createKvPositionDaten(position.getBezeichnung(),
							position.getBeschreibung(), new DateUtil(), getDataServer().getLoggedOnUser());
					if (neueDaten == null) {
						return false;
					}
				}
			}
			// Covers both a failed creation and an id that no longer resolves to an object.
			if (persistentPosition == null) {
				return false;
			}

			// Every part position must succeed for the position to count as saved; the first
			// failure ends the whole save.
			return position.getTeilPositionen().stream().allMatch(teilPosition -> {
				KvTeilPosition persistentTeilPosition;
 				if (teilPosition.getPersistetObjectId() == null) {
					persistentTeilPosition = persistentPosition.createTeilPosition(teilPosition.getBuchungsPeriode(),
							teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten());
				} else {
					persistentTeilPosition = (KvTeilPosition) getDataServer().getObject(teilPosition.getPersistetObjectId());

					if (persistentTeilPosition != null
							&& (!Objects.equals(persistentTeilPosition.getVerteiltePlankosten(), teilPosition.getVerteiltePlankosten())
									|| !Objects.equals(persistentTeilPosition.getVerteiltePrognGesamtkosten(),
											teilPosition.getRealVerteiltePrognGesamtkosten())
									|| !Objects.equals(!persistentTeilPosition.isGeloescht(), teilPosition.isRelevant()))) {
						KvTeilPositionDaten neueDaten = persistentTeilPosition.createKvTeilpositionDaten(
								teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten(),
								!teilPosition.isRelevant(), new DateUtil(), getDataServer().getLoggedOnUser());
						if (neueDaten == null) {
							return false;
						}
					}
				}
 				if (persistentTeilPosition == null) {
 					return false;
 				}

				return true;
			});
		});
	}

	private KvPosition createKvPosition(KontoKlasse kontoKlasse, int positionsNummer, String bezeichnung, String beschreibung) {
		if (!isServer()) {
			return (KvPosition) executeOnServer(kontoKlasse, positionsNummer, bezeichnung, beschreibung);
		}
		HashMap<String, Object> attr = new HashMap<>();

		attr.put("projektelement_id", this);
		attr.put("positions_nummer", positionsNummer);
		attr.put("a_konto_klasse_id", kontoKlasse);

		KvPosition position = (KvPosition) getObject(createObject(KvPosition.class, attr));

		if (position != null) {
			KvPositionDaten daten = position.createKvPositionDaten(bezeichnung, beschreibung, new DateUtil(), getDataServer().getLoggedOnUser());
			if (daten == null) {
				// A position whose first data record cannot be created is removed again, so no
				// position is left without data.
				position.removeFromSystem();
				return null;
			}
		}
		return position;
	}

	public List<LogEntry> getKapLog(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (List<LogEntry>) executeOnServer(kontoKlasse);
		}

		// Collects the log entries of all positions of this element and all its descendants,
		// sorted by the natural order of LogEntry.
		return getChildrenRekursivIncludingThis().stream()
				.map(pse -> pse.getAllKvPosition())
				.flatMap(list -> list.stream())
				.map(KvPosition.class::cast)
				.map(pos -> pos.getLogEntries())
				.flatMap(list -> list.stream())
				.sorted()
				.collect(Collectors.toList());
	}
}
