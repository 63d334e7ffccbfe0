package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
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
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenTreeHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.ergebnis.ProjektErgebnisDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.ergebnis.ProjektErgebnisHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.AusgewiesenesKontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	public SKvProjektElement getKAPDaten() {
		if (!isServer()) {
			return (SKvProjektElement) executeOnServer();
		}
		PerformanceMeter pm = new PerformanceMeter("getKAPDaten");

		final SKvProjektElement result = new SKvProjektElement(this);
		pm.finished(true);
		return result;
	}

	public boolean saveKapDatenInTransaktion(final SKvProjektElement root) {
		if (!isServer()) {
			return (Boolean) executeOnServer(root);
		}
		boolean result = getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				// allMatch stops at the first child that cannot be loaded or saved, so later
				// children are skipped; whatever was written before that point is left to the
				// transaction handling of executeInTransaction.
				root.getChildrenRekursiv(true).stream().map(SKvProjektElement.class::cast).allMatch(child -> {
					ProjektElement pse = (ProjektElement) getDataServer().getObject(child.getPersistetObjectId());
					if (pse == null) {
						return false;
					}
					else {
						return pse.saveKapDaten(child);
					}
				});
			}
		});
		// Synchronize runs whether or not the save succeeded; the change event below fires only on
		// success, so listeners never see a failed save.
		getDataServer().synchronize();
		if (result) {
			getObjectStore().fireVirtualObjectChange(getId(), "KAP_KOSTENVERTEILUNG", null);
		}
		return result;
	}

	private boolean saveKapDaten(SKvProjektElement element) {
		if (!isServer()) {
			return (Boolean) executeOnServer(element);
		}
		// Only the element whose persisted id matches this object is saved here; a null or foreign
		// element yields false without writing anything.
		if (element == null || !Objects.equals(element.getPersistetObjectId(), getId())) {
			return false;
		}
		// Configuration is versioned: a change adds a new timestamped record instead of updating
		// the old one, and the newest record wins when read.
		if (isPlankostenVerteilungKAP() != element.isPlankostenVerteilung()) {
			KvKonfigProjektElement neueDaten = createKvKonfigProjektElement(element.isPlankostenVerteilung());
			if (neueDaten == null) {
				return false;
			}
		}
		// Account classes from the accounts and from existing positions are both checked, so
		// classes that only have positions still get their settings saved.
		boolean success = getKontoKlassenInclKAPPositionen().stream().allMatch(kk -> {
			SKontoKlasse sKontoKlasse = new SKontoKlasse(kk);
			// A new record is written only when the simple or linear flag differs from the stored
			// state, so unchanged classes add no history.
			if (isEinfachePlankostenVerteilungKAP(kk) == element.isEinfachePlankostenVerteilung(sKontoKlasse) && isLinearePlankostenVerteilungKAP(kk) == element.isLinearePlankostenVerteilung(sKontoKlasse)) {
				return true;
			}
			else {
				KvKonfigKontoKlasse neueDaten = createKvKonfigKontoKlasse(kk, element.isEinfachePlankostenVerteilung(sKontoKlasse), element.isLinearePlankostenVerteilung(sKontoKlasse));
				if (neueDaten == null) {
					return false;
				}
				return true;
			}
		});
		if (!success) {
			return false;
		}
		success = element.getPositionen().stream().allMatch(position -> {
			final KvPosition persistentPosition;
			// A position without a persisted id is new and is created under the account class it
			// refers to; otherwise the stored position is loaded and gets new data only when name
			// or description changed.
			if (position.getPersistetObjectId() == null) {
				KontoKlasse kontoKlasse = (KontoKlasse) getDataServer().getObject(position.getSKontoKlasse().getId());
				persistentPosition = createKvPosition(kontoKlasse, position.getNummer(), position.getBezeichnung(), position.getBeschreibung());
			}
			else {
				persistentPosition = (KvPosition) getDataServer().getObject(position.getPersistetObjectId());
				if (persistentPosition != null) {
					if (!Objects.equals(persistentPosition.getBezeichnung(), position.getBezeichnung()) || !Objects.equals(persistentPosition.getBeschreibung(), position.getBeschreibung())) {
						KvPositionDaten neueDaten = persistentPosition.createKvPositionDaten(position.getBezeichnung(), position.getBeschreibung(), new DateUtil(), getDataServer().getLoggedOnUser());
						if (neueDaten == null) {
							return false;
						}
					}
				}
			}
			// Covers both a failed creation and a persisted id that no longer resolves to an
			// object.
			if (persistentPosition == null) {
				return false;
			}
			boolean subSuccess = position.getTeilPositionen().stream().allMatch(teilPosition -> {
				final KvTeilPosition persistentTeilPosition;
				if (teilPosition.getPersistetObjectId() == null) {
					// New parts are created with the real distributed forecast costs, the same
					// value the change check below compares against.
					persistentTeilPosition = persistentPosition.createTeilPosition(teilPosition.getBuchungsPeriode(), teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten());
				}
				else {
					persistentTeilPosition = (KvTeilPosition) getDataServer().getObject(teilPosition.getPersistetObjectId());
					// The deleted flag is stored inverted against relevance, so a persisted part
					// counts as unchanged only when "not deleted" equals "relevant"; a new data
					// record is written only when plan costs, forecast costs or that flag differ.
					if (persistentTeilPosition != null && (!Objects.equals(persistentTeilPosition.getVerteiltePlankosten(), teilPosition.getVerteiltePlankosten()) || !Objects.equals(persistentTeilPosition.getVerteiltePrognGesamtkosten(), teilPosition.getRealVerteiltePrognGesamtkosten()) || !Objects.equals(!persistentTeilPosition.isGeloescht(), teilPosition.isRelevant()))) {
						KvTeilPositionDaten neueDaten = persistentTeilPosition.createKvTeilpositionDaten(teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten(), !teilPosition.isRelevant(), new DateUtil(), getDataServer().getLoggedOnUser());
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
			if (!subSuccess) {
				return false;
			}
			return true;
		});
		if (!success) {
			return false;
		}
		return true;
	}

	/**
	 * Creates the position and its first data record together; if the data record cannot be
	 * created, the position is removed again so no position exists without data.
	 */
	private KvPosition createKvPosition(KontoKlasse kontoKlasse, int positionsNummer, String bezeichnung, String beschreibung) {
		if (!isServer()) {
			return (KvPosition) executeOnServer(kontoKlasse, positionsNummer, bezeichnung, beschreibung);
		}
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("projektelement_id", this);
		attr.put("positions_nummer", positionsNummer);
		attr.put("a_konto_klasse_id", kontoKlasse);
		KvPosition position = (KvPosition) getObject(createObject(KvPosition.class, attr));
		if (position != null) {
			KvPositionDaten daten = position.createKvPositionDaten(bezeichnung, beschreibung, new DateUtil(), getDataServer().getLoggedOnUser());
			if (daten == null) {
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
		// Collects the log entries of all positions of this element and every descendant, sorted
		// by the natural order of LogEntry.
		return getChildrenRekursivIncludingThis().stream() //
				.map(pse -> pse.getAllKvPosition()) //
				.flatMap(list -> list.stream()) //
				.map(KvPosition.class::cast) //
				.map(pos -> pos.getLogEntries()) //
				.flatMap(list -> list.stream()) //
				.sorted() //
				.collect(Collectors.toList());
	}

	public List<KvPosition> getAllKvPosition() {
		if (!isServer()) {
			return (List<KvPosition>) executeOnServer();
		}
		return getGreedyList(KvPosition.class, getDependants(KvPosition.class));
	}

	public List<KvKonfigProjektElement> getAllKvKonfigProjektElement() {
		if (!isServer()) {
			return (List<KvKonfigProjektElement>) executeOnServer();
		}
		return getGreedyList(KvKonfigProjektElement.class, getDependants(KvKonfigProjektElement.class));
	}

	private KvKonfigProjektElement createKvKonfigProjektElement(boolean verteilung) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("projektelement_id", this);
		attr.put("timestamp", new DateUtil());
		attr.put("person_id", getDataServer().getLoggedOnUser());
		attr.put("is_plankosten_verteilung", verteilung);
		return (KvKonfigProjektElement) getObject(createObject(KvKonfigProjektElement.class, attr));
	}

	/**
	 * Returns the record with the latest timestamp strictly before beforeDate, or the latest
	 * overall when beforeDate is null; null when none matches.
	 */
	private KvKonfigProjektElement getNewestKvKonfigProjektElement(final DateUtil beforeDate) {
		return getAllKvKonfigProjektElement().parallelStream() //
				.sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp())) //
				.filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())) //
				.findFirst() //
				.orElse(null);
	}

	public boolean isPlankostenVerteilungKAP() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		KvKonfigProjektElement konfig = getNewestKvKonfigProjektElement(null);
		// Without any stored configuration, a leaf element distributes plan costs and an element
		// with children does not.
		if (konfig == null) {
			if (getChildren().isEmpty()) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return konfig.getIsPlankostenVerteilung();
		}
	}

	public void setPlankostenVerteilungKAP(boolean plankostenVerteilung) {
		// Writes a new configuration record only on an actual change, keeping the history free of
		// duplicates.
		if (plankostenVerteilung != isPlankostenVerteilungKAP()) {
			createKvKonfigProjektElement(plankostenVerteilung);
		}
	}

	public List<KvKonfigKontoKlasse> getAllKvKonfigKontoKlasse() {
		if (!isServer()) {
			return (List<KvKonfigKontoKlasse>) executeOnServer();
		}
		return getGreedyList(KvKonfigKontoKlasse.class, getDependants(KvKonfigKontoKlasse.class));
	}

	private KvKonfigKontoKlasse createKvKonfigKontoKlasse(KontoKlasse kontoKlasse, boolean einfacheVerteilung, boolean lineareVerteilung) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("projektelement_id", this);
		attr.put("a_konto_klasse_id", kontoKlasse);
		attr.put("timestamp", new DateUtil());
		attr.put("person_id", getDataServer().getLoggedOnUser());
		attr.put("is_einfache_plankosten_verteilung", einfacheVerteilung);
		attr.put("is_lineare_plankosten_verteilung", lineareVerteilung);
		return (KvKonfigKontoKlasse) getObject(createObject(KvKonfigKontoKlasse.class, attr));
	}

	/**
	 * Same newest-before-date rule as for the element configuration, limited to one account class.
	 */
	public KvKonfigKontoKlasse getNewestKvKonfigKontoKlasse(final KontoKlasse kontoKlasse, final DateUtil beforeDate) {
		return getAllKvKonfigKontoKlasse().parallelStream() //
				.filter(daten -> Objects.equals(daten.getKontoKlasse(), kontoKlasse)) //
				.sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp())) //
				.filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())) //
				.findFirst() //
				.orElse(null);
	}

	public boolean isEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (Boolean) executeOnServer(kontoKlasse);
		}
		KvKonfigKontoKlasse konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
		// Without a stored configuration for the class, simple distribution counts as on.
		return konfig == null ? true : konfig.getIsEinfachePlankostenVerteilung();
	}

	public void setEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean einfachePlankostenVerteilung) {
		// The linear flag is carried over unchanged, because each record holds both flags
		// together.
		if (kontoKlasse != null && einfachePlankostenVerteilung != isEinfachePlankostenVerteilungKAP(kontoKlasse)) {
			createKvKonfigKontoKlasse(kontoKlasse, einfachePlankostenVerteilung, isLinearePlankostenVerteilungKAP(kontoKlasse));
		}
	}

	public boolean isLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (Boolean) executeOnServer(kontoKlasse);
		}
		KvKonfigKontoKlasse konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
		// Without a stored configuration for the class, linear distribution counts as on.
		return konfig == null ? true : konfig.getIsLinearePlankostenVerteilung();
	}

	public void setLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean linearePlankostenVerteilung) {
		if (kontoKlasse != null && linearePlankostenVerteilung != isLinearePlankostenVerteilungKAP(kontoKlasse)) {
			// The simple flag is carried over unchanged, because each record holds both flags
			// together.
			createKvKonfigKontoKlasse(kontoKlasse, isEinfachePlankostenVerteilungKAP(kontoKlasse), linearePlankostenVerteilung);
		}
	}

	public Set<KontoKlasse> getKontoKlassen(DateUtil beforeDate, boolean recursive) {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer(beforeDate, recursive);
		}
		// The reference date is taken from the server date and the real start and end of the root
		// element; account classes are resolved at that date, and accounts without a class on that
		// date are dropped.
		final DateUtil bezugsDatum = DateUtil.getDate(getDataServer().getServerDate(), getRootElement().getRealDatumStart(), getRootElement().getRealDatumEnde());
		List<XProjektKonto> konten;
		if (recursive) {
			konten = getXKontenRekursive();
		}
		else {
			konten = getXProjektKonten();
		}
		// The beforeDate parameter is not used in the lookup; only recursive changes the result.
		return konten.stream() //
				.map(xProjektKonto -> xProjektKonto.getKontoElement().getKontoKlasseAtDate(bezugsDatum)) //
				.filter(kontoKlasse -> kontoKlasse != null) //
				.distinct() //
				.collect(Collectors.toSet());
	}

	public Set<KontoKlasse> getKontoKlassen() {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer();
		}
		return getKontoKlassen(null, true);
	}

	public Set<KontoKlasse> getKontoKlassenInclKAPPositionen() {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer();
		}
		Set<KontoKlasse> result = new HashSet<>();
		result.addAll(getKontoKlassen(null, true));
		result.addAll(getAllKvPosition().stream().map(pos -> pos.getKontoKlasse()).filter(kk -> !result.contains(kk)).collect(Collectors.toSet()));
		return result;
	}

	public Map<KontoElement, Double> getIstKostenVonKontenJeKontoElement() {
		if (!isServer()) {
			return (Map<KontoElement, Double>) executeOnServer();
		}
		// When the ERP delivers hours, hour-bearing accounts take their actual costs from the
		// accounts; otherwise they take them from hour bookings, and those bookings are included
		// in the configuration only in that case.
		boolean erpLiefertStunden = ProjektUtils.getErpLiefertStunden(getDataServer());
		ProjektkostenAnsicht kontoAnsicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, kontoAnsicht).setRekursiv(true).setWithPlanKostenDLVonKontenVerteilt(true).setWithPlanKostenNichtDLVonKontenVerteilt(true).setWithIstkostenInterneDLVonKonten(true).setWithIstkostenExterneDLVonKonten(true).setWithIstkostenNichtDLVonKonten(true).setWithIstkostenDLAusStundenbuchungen(!erpLiefertStunden).build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		List<ProjektKostenDaten> projektKostenDatenRekursiv = projektKostenModule.getProjektKostenDatenRekursiv(konfig);
		Map<KontoElement, Double> result = new HashMap<>();
		projektKostenDatenRekursiv.stream().forEach(daten -> {
			// Each entry overwrites any earlier one for the same account element, so the last data
			// record per element wins.
			KontoElement kto = (KontoElement) getObject(daten.getKontoElementId());
			if (kto.getIsStundentraeger() && !erpLiefertStunden) {
				double kosten = daten.getIstkostenDLAusStundenbuchungen().getSumme();
				result.put(kto, kosten);
			}
			else {
				double kosten = daten.getIstkostenVonKonten().getSumme();
				result.put(kto, kosten);
			}
		});
		return result;
	}

	public ProjektErgebnisDaten getProjektErgebnisDaten() {
		if (!isServer()) {
			return (ProjektErgebnisDaten) executeOnServer();
		}
		return new ProjektErgebnisHandler(getDataServer()).getProjektErgebnisDaten(this);
	}

	public RkKostenTreeNode getRkKostenTreeNode(ProjektkostenAnsicht ansicht, boolean withGarantie, boolean withDetails, boolean withEmptyElements, List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {
		if (!isServer()) {
			return (RkKostenTreeNode) executeOnServer(ansicht, withGarantie, withDetails, withEmptyElements, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
		}
		ProjektKostenTreeHandler handler = new ProjektKostenTreeHandler();
		return handler.getProjektKostenTreeNode(this, ansicht, withGarantie, withDetails, withEmptyElements, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
	}

	public PlankostenAnpassungTreeNode getPlankostenAnpassungen(KontoElement kontoElement) {
		if (!isServer()) {
			return (PlankostenAnpassungTreeNode) executeOnServer(kontoElement);
		}
		// Only accounts whose account element lies in the subtree of kontoElement are included.
		List<KontoElement> kontoElemente = kontoElement.getChildrenRekursiv();
		PlankostenAnpassungTreeNode rootTreeNode = new PlankostenAnpassungTreeNode(this);
		Stack<PlankostenAnpassungTreeNode> workStack = new Stack<>();
		workStack.add(rootTreeNode);
		while (!workStack.isEmpty()) {
			PlankostenAnpassungTreeNode next = workStack.pop();
			List<PlankostenAnpassungTreeNode> childTreeNodes = new ArrayList<>();
			// Tree walk driven by a stack: each node gets its children attached and those children
			// are pushed for expansion. Operative elements contribute matching accounts, portfolio
			// elements contribute delivery service types, and every project element contributes
			// its sorted children; plan cost data records are leaves.
			if (next.getRealObject() instanceof ProjektElement) {
				ProjektElement elem = (ProjektElement) next.getRealObject();
				if (elem.getProjektTyp().isOperativ()) {
					childTreeNodes.addAll( //
							elem.getXProjektKonten().stream() //
									.filter(obj -> kontoElemente.contains(obj.getKontoElement())) //
									.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
									.collect(Collectors.toList()) //
					);
				}
				else if (elem.getProjektTyp().isPortfolio()) {
					childTreeNodes.addAll( //
							elem.getXProjektLieferleistungsarten().stream() //
									.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
									.collect(Collectors.toList()) //
					);
				}
				childTreeNodes.addAll( //
						elem.getChildrenSorted().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			else if (next.getRealObject() instanceof XProjektLieferLeistungsart) {
				XProjektLieferLeistungsart elem = (XProjektLieferLeistungsart) next.getRealObject();
				childTreeNodes.addAll( //
						elem.getAllPlankosten().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			else if (next.getRealObject() instanceof XProjektKonto) {
				XProjektKonto elem = (XProjektKonto) next.getRealObject();
				childTreeNodes.addAll( //
						elem.getAllPlankosten().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			else if (next.getRealObject() instanceof Plankosten) {
				Plankosten elem = (Plankosten) next.getRealObject();
				childTreeNodes.addAll( //
						elem.getPlankostenDaten().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			childTreeNodes.stream().forEach(childTreeNode -> next.addChildTreeNode(childTreeNode));
			workStack.addAll(childTreeNodes);
		}
		return rootTreeNode;
	}

}
