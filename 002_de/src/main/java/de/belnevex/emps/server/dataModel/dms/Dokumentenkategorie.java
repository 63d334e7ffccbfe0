/*
 * Domain object for a document category: it ties the category to its group, its document servers,
 * access-right entries and module releases, and to the documents, folders and links filed under
 * it. Dependent rows are read eagerly through getDependants and getGreedyList, new link rows are
 * built as column-name maps passed to createObject, and lookups by reference object are
 * selection-expression strings handed to getAll. Several methods first check isServer and
 * otherwise forward their arguments to executeOnServer, so the real work runs server-side. The
 * revision-safety flag and the comment-editing window are kept consistent by routing both setters
 * through one clamping helper.
 */
package de.belnevex.emps.server.dataModel.dms;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.commons.util.IntUtils;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Dokumentenkategorie extends DokumentenkategorieBean implements ITextMultilanguage {

    /**
     * Upper bound for the comment-editing window while revision safety is on; the same long
     * constructor rebuilds the stored window in getZeitbereichKommentarBearbeitenAsDuration, so
     * this value is in the unit that setZeitbereichKommentarBearbeiten stores via
     * getMinutenAbsolut.
     */
    public static final Duration KOMMENTAR_BEARBEITEN_MAX = new Duration(60L);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning group is told about a new category; with no group set the list holds a
		// single null element.
		return Arrays.asList(getDokumentenkategoriegruppe());
	}

	@Override
	public void removeFromSystem() {

		// All dependants are gathered before any removal starts, so every getter is read while the
		// category is still intact; they are then removed ahead of the category itself, in the
		// order added here.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		// The free texts are mapped through a cast so they fit the common PersistentEMPSObject
		// list.
		list.addAll(getFreieTexte().stream().map(PersistentEMPSObject.class::cast).collect(Collectors.toList()));
		list.addAll(getAllXDokumentenkategorieDokumentenserver());
		list.addAll(getAllDokumentenkategorieRecht());
		list.addAll(getAllDokumentenkategorieModulfreigabe());
		list.addAll(getDokumentenOrdner());
		list.addAll(getDokumente());

		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}

		super.removeFromSystem();
	}

	public List<Dokument> getDokumente() {
		// Documents, folders and assignments are each loaded eagerly from the dependants of their
		// class; the same pattern serves the server links, rights and module releases below.
		return getGreedyList(Dokument.class, getDependants(Dokument.class));
	}

	public List<DokumentenOrdner> getDokumentenOrdner() {
		return getGreedyList(DokumentenOrdner.class, getDependants(DokumentenOrdner.class));
	}

	public List<DokumentenkategorieZuordnung> getDokumentenkategorieZuordnungen() {
		return getGreedyList(DokumentenkategorieZuordnung.class, getDependants(DokumentenkategorieZuordnung.class));
	}

	@Override
	public String getToolTipText() {
		return getBeschreibung();
	}

	public Dokumentenkategoriegruppe getDokumentenkategoriegruppe() {
		// The bean keeps the group behind its id accessor, so the value is cast back to the group
		// type here.
		return (Dokumentenkategoriegruppe) super.getDokumentenkategoriegruppeId();
	}

	public void setDokumentenkategoriegruppe(Dokumentenkategoriegruppe dokumentenkategoriegruppe) {
		super.setDokumentenkategoriegruppeId(dokumentenkategoriegruppe);
	}

	public List<XDokumentenkategorieDokumentenserver> getAllXDokumentenkategorieDokumentenserver() {
		return getGreedyList(XDokumentenkategorieDokumentenserver.class, getDependants(XDokumentenkategorieDokumentenserver.class));
	}

	public XDokumentenkategorieDokumentenserver getXDokumentenkategorieDokumentenserver(DokumentenServer dokumentenServer) {
		// A null server yields null at once; otherwise the first link whose server is equal to the
		// argument is returned, or null when none matches.
		if (dokumentenServer == null) return null;
		for (XDokumentenkategorieDokumentenserver xDokumentenkategorieDokumentenserver : getAllXDokumentenkategorieDokumentenserver()) {
			if (dokumentenServer.equals(xDokumentenkategorieDokumentenserver.getDokumentenserver())) return xDokumentenkategorieDokumentenserver;
		}
		return null;
	}

	public List<DokumentenkategorieRecht> getAllDokumentenkategorieRecht() {
		return getGreedyList(DokumentenkategorieRecht.class, getDependants(DokumentenkategorieRecht.class));
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Rights and module releases are added to the inherited inline objects;
		// getInlineDependencies registers the same two classes, so both lists must be changed
		// together.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.addAll(getAllDokumentenkategorieRecht());
		ret.addAll(getAllDokumentenkategorieModulfreigabe());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		ArrayList<Dependency> ret = new ArrayList<>(super.getInlineDependencies());
		ret.add(getDependancy(DokumentenkategorieRecht.class));
		ret.add(getDependancy(DokumentenkategorieModulfreigabe.class));
		return ret;
	}

	public XDokumentenkategorieDokumentenserver createXDokumentenkategorieDokumentenserver(DokumentenServer dokumentenServer, boolean isPrimaerserver) {
		Map<String, Object> map = new HashMap<String, Object>();
		// getId is called on the server directly, so a null server cannot be passed here.
		map.put("dokumenten_server_id", dokumentenServer.getId());
		map.put("dokumentenkategorie_id", getId());
		map.put("is_primaerserver", isPrimaerserver);

		return (XDokumentenkategorieDokumentenserver) getObject(createObject(XDokumentenkategorieDokumentenserver.class, map));
	}

	public DokumentenkategorieRecht createDokumentenkategorieRecht(PersistentEMPSObject recht) {
		Map<String, Object> map = new HashMap<String, Object>();

		// The role or person object itself is put under its column; any other type, or null,
		// leaves the map empty and the method returns null without creating anything.
		if (recht instanceof Firmenrolle) map.put("firmenrolle_id", recht);
		else if (recht instanceof Systemrolle) map.put("systemrolle_id", recht);
		else if (recht instanceof Person) map.put("person_id", recht);

		if (!map.isEmpty()) {
			map.put("dokumentenkategorie_id", getId());
			return (DokumentenkategorieRecht) getObject(createObject(DokumentenkategorieRecht.class, map));
		}
		else return null;
	}

	public List<DokumentenkategorieModulfreigabe> getAllDokumentenkategorieModulfreigabe() {
		return getGreedyList(DokumentenkategorieModulfreigabe.class, getDependants(DokumentenkategorieModulfreigabe.class));
	}

	public DokumentenkategorieModulfreigabe createDokumentenkategorieModulfreigabe(String modulKuerzel) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dokumentenkategorie_id", getId());
		map.put("modul_kuerzel", modulKuerzel);
		// The new release goes one past the highest position any category already has for this
		// module; with positions 0, 1 and 3 it gets 4, and with no categories getMaxPosition
		// returns -1 so it gets 0.
		map.put("position", getMaxPosition(modulKuerzel) + 1);

		DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) getObject(createObject(
			DokumentenkategorieModulfreigabe.class, map));

		// If the created release finds no module for its abbreviation, a module row with that
		// abbreviation is created; the returned release object is the one read before that
		// creation.
		if (dokumentenkategorieModulfreigabe.getDokumentenkategorieModul() == null) {

			map = new HashMap<String, Object>();
			map.put("modul_kuerzel", modulKuerzel);

			createObject(DokumentenkategorieModul.class, map);
		}

		return dokumentenkategorieModulfreigabe;
	}

	private int getMaxPosition(String modulKuerzel) {
		List<Dokumentenkategorie> allDokumentenkategorienForModul = super.getDataServer().getDM().getAllDokumentenkategorienForModul(modulKuerzel);
		// Starting at -1 makes the first release for a module land on position 0.
		int maxPosition = -1;

		for (Dokumentenkategorie dokumentenkategorie : allDokumentenkategorienForModul) {
			DokumentenkategorieModulfreigabe dkmf = dokumentenkategorie.getDokumentenkategorieModulfreigabeByModulkuerzel(modulKuerzel);
			if (maxPosition < dkmf.getPosition()) maxPosition = dkmf.getPosition();
		}
		return maxPosition;
	}

	public List<Dokument> getAllDokumenteForReferenzobjekt(PersistentEMPSObject referenzobjekt) {
		String selectionExpression = null;

		// Inside a folder documents are selected by their folder column; for any other reference
		// object by ref_id. Results come back ordered by dokumentname.
		if (referenzobjekt instanceof DokumentenOrdner) {
			selectionExpression = "dokumentenkategorie_id=" + getId() + " AND dokumenten_ordner_id="
					+ referenzobjekt.getId();
		}
		else {
			selectionExpression = "dokumentenkategorie_id=" + getId() + " AND ref_id="
					+ referenzobjekt.getId();
		}

		return getAll(Dokument.class, selectionExpression, Arrays.asList("dokumentname"));
	}

	public List<DokumentenOrdner> getAllDokumentenOrdnerForReferenzobjekt(PersistentEMPSObject referenzobjekt) {
		String selectionExpression;

		if (referenzobjekt instanceof DokumentenOrdner) {
			selectionExpression = "dokumentenkategorie_id=" + getId() + " AND dokumenten_ordner_id="
					+ referenzobjekt.getId();
		}
		else {
			selectionExpression = "dokumentenkategorie_id=" + getId() + " AND ref_id="
					+ referenzobjekt.getId();
		}

		// Subfolders and folders of a reference object use the same two filters as documents,
		// ordered by name.
		return getAll(DokumentenOrdner.class, selectionExpression, Arrays.asList("name"));
	}

	public List<DokumentVerknuepfung> getAllDokumentenVerknuepfungenForReferenzobjekt(PersistentEMPSObject referenzobjekt) {
		String selectionExpression;

		if (referenzobjekt instanceof DokumentenOrdner) {
			selectionExpression = "dokumentenkategorie_id=" + getId() + " AND "
					+ "dokumenten_ordner_id"
					+ "=" + referenzobjekt.getId();
		}
		else {
			// Links store their non-folder reference in referenz_id rather than ref_id, and are
			// ordered by id.
			selectionExpression = "dokumentenkategorie_id=" + getId() + " AND referenz_id="
					+ referenzobjekt.getId();
		}

		return getAll(DokumentVerknuepfung.class, selectionExpression, Arrays.asList("id"));
	}

	public int getAnzahlDokumenteForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte) {
		// On a client the count is computed on the server and its boxed result unboxed here.
		if (!isServer()) return (Integer) executeOnServer(referenzobjekte);

		// A null list counts as 0 and null entries are skipped; each reference object adds its
		// direct documents plus every document found recursively in its folders, e.g. 2 direct
		// documents and one folder holding 3 give 5.
		if (referenzobjekte == null) return 0;

		int number = 0;

		for (PersistentEMPSObject referenzobjekt : referenzobjekte) {

			if (referenzobjekt == null) continue;

			number += getAllDokumenteForReferenzobjekt(referenzobjekt).size();

			for (DokumentenOrdner ordner : getAllDokumentenOrdnerForReferenzobjekt(referenzobjekt))
				number += ordner.getAllDokumenteRekursiv().size();
		}

		return number;
	}

	public List<IDokument> getAllDokumenteAndDokumentenOrdnerForReferenzobjekt(PersistentEMPSObject referenzobjekt) {
		// Documents, folders and links are merged first and then sorted together with
		// ComparatorIDokument, so the order does not depend on the three queries.
		List<IDokument> ret = new ArrayList<IDokument>();

		ret.addAll(getAllDokumenteForReferenzobjekt(referenzobjekt));
		ret.addAll(getAllDokumentenOrdnerForReferenzobjekt(referenzobjekt));
		ret.addAll(getAllDokumentenVerknuepfungenForReferenzobjekt(referenzobjekt));

		Collections.sort(ret, new ComparatorIDokument());
		return ret;
	}

	public List<Dokument> getAllDokumenteForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte) {
		// An empty list returns at once, so no IN clause without ids is ever built; the builder
		// capacity is only an initial size.
		if (referenzobjekte.isEmpty()) return Collections.emptyList();

		// For ids 5 and 7 the expression becomes "dokumentenkategorie_id=<id> AND (ref_id IN
		// (5,7))"; unlike the single-object lookup, folders get no special filter and no sort
		// order is requested.
		StringBuilder objekts = new StringBuilder(referenzobjekte.size() * 10);
		objekts.append("ref_id IN (");
		boolean first = true;

		for (PersistentEMPSObject persistentAdmileoObject : referenzobjekte) {

			if (!first) objekts.append(",");
			else first = false;

			objekts.append(persistentAdmileoObject.getId());
		}

		objekts.append(")");

		String selectionExpression = "dokumentenkategorie_id=" + getId() + " AND (" + objekts + ")";

		return getAll(Dokument.class, selectionExpression, null);
	}

	public List<DokumentenOrdner> getAllDokumentenOrdnerForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte) {
		if (referenzobjekte.isEmpty()) return Collections.emptyList();

		// Same IN-clause construction as for documents, applied to folders.
		StringBuilder objekts = new StringBuilder(referenzobjekte.size() * 10);
		objekts.append("ref_id IN (");
		boolean first = true;

		for (PersistentEMPSObject persistentAdmileoObject : referenzobjekte) {

			if (!first) objekts.append(",");
			else first = false;

			objekts.append(persistentAdmileoObject.getId());
		}

		objekts.append(")");

		String selectionExpression = "dokumentenkategorie_id=" + getId() + " AND (" + objekts + ")";
		return getAll(DokumentenOrdner.class, selectionExpression, null);
	}

	public List<IDokument> getAllDokumenteAndDokumentenOrdnerForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte) {
		// Unlike the single-object variant, this merge leaves out document links.
		List<IDokument> ret = new ArrayList<IDokument>();

		ret.addAll(getAllDokumenteForReferenzobjekte(referenzobjekte));
		ret.addAll(getAllDokumentenOrdnerForReferenzobjekte(referenzobjekte));

		Collections.sort(ret, new ComparatorIDokument());
		return ret;
	}

	public List<DokumentenServer> getPrimaereServer(boolean nurBetriebsbereit) {
		return getServer(nurBetriebsbereit, DokumentenServer.ServerTyp.PRIMARY);
	}

	public List<DokumentenServer> getSekundaereServer(boolean nurBetriebsbereit) {
		return getServer(nurBetriebsbereit, DokumentenServer.ServerTyp.SECONDARY);
	}

	public List<DokumentenServer> getServer(boolean nurBetriebsbereit) {
		return getServer(nurBetriebsbereit, null);
	}

	public List<DokumentenServer> getServer(boolean nurBetriebsbereit, DokumentenServer.ServerTyp serverTyp) {

		List<DokumentenServer> ret = new ArrayList<DokumentenServer>();
		// Servers come back in the order of the assignment rows.
		for (XDokumentenkategorieDokumentenserver zuweisung : getAllXDokumentenkategorieDokumentenserver()) {
			DokumentenServer server = zuweisung.getDokumentenserver();

			// PRIMARY keeps only assignments flagged as primary, SECONDARY only the others, and
			// null returns every assigned server. nurBetriebsbereit additionally drops servers
			// that are offline or not activated.
			if ((serverTyp != null && serverTyp.equals(DokumentenServer.ServerTyp.PRIMARY) != zuweisung.getIsPrimaerserver()) || (nurBetriebsbereit && (!server.getIsOnline() || !server
				.getIsAktiviert()))) continue;

			ret.add(server);
		}

		return ret;
	}

	public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabeByModulkuerzel(String modulKuerzel) {
		List<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = new ArrayList<DokumentenkategorieModulfreigabe>();
		// Returns the first release whose abbreviation equals the argument exactly, or null when
		// none does.
		allDokumentenkategorieModulfreigabe.addAll(getAllDokumentenkategorieModulfreigabe());

		for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : allDokumentenkategorieModulfreigabe) {
			if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals(modulKuerzel)) return dokumentenkategorieModulfreigabe;
		}

		return null;
	}

	public boolean isDokumentennameEindeutig(PersistentAdmileoObject referenzobjekt, String name) {
		if (!isServer()) {
			executeOnServer(referenzobjekt, name);
		}

		// A null or empty name never counts as unique; otherwise any document of the reference
		// object with exactly that name, compared case-sensitively, makes it non-unique.
		if (name == null || name.isEmpty()) return false;

		for (Dokument dokument : getAllDokumenteForReferenzobjekt(referenzobjekt)) {
			if (dokument.getName().equals(name)) return false;
		}

		return true;
	}

	@Override
	public String getName() {
		String name = super.getName();

		// An empty or missing display name falls back to the unique name.
		if ((name == null || name.isEmpty())) return getEindeutigerName();
		else return name;
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public boolean containsDocuments() {

		// The object store is asked for at most one id row from the dokument table, with "limit 1"
		// appended to the condition, so only existence is checked.
		List<Map> evaluate = super.getDataServer().getObjectStore()
			.evaluate(Arrays.asList("id"), Arrays.asList("dokument"), "dokumentenkategorie_id=" + getId()
					+ " limit 1");

		if (evaluate != null && !evaluate.isEmpty()) return true;
		else return false;
	}

	public List<DokumentenServer> getZuweisbareDokumentenserver() {

		// Every server already assigned, primary or secondary and whether operational or not, is
		// removed; the rest is returned in natural sort order.
		List<DokumentenServer> server = getDataServer().getDM().getAllDokumentenServer();
		List<DokumentenServer> zugewieseneServer = getServer(false);

		server.removeAll(zugewieseneServer);
		Collections.sort(server);

		return server;
	}

	public boolean setEindeutigerNameIfNotUsed(String name) {

		// Re-setting the current unique name succeeds without touching anything; a new name is
		// stored only when the group reports it unused, otherwise false is returned and the name
		// stays.
		if (getEindeutigerName().equals(name)) return true;
		else if (!getDokumentenkategoriegruppe().isEindeutigerNameForDokumentenkategorieUsed(name)) {
			setEindeutigerName(name);
			return true;
		}
		else return false;
	}

	public boolean alleDokumenteVerschieben(Dokumentenkategorie zielkategorie, DokumentenServer zielserver) {
		if (!isServer()) return (Boolean) executeOnServer(zielkategorie, zielserver);
		// Moving into itself or into null is refused, and a given target server must be one of the
		// target's primary servers, operational or not. Documents are moved through verschieben,
		// folders are only re-pointed, and the result is true once both loops finish.
		if (zielkategorie == null || equals(zielkategorie)) return false;

		if (zielserver != null && !zielkategorie.getPrimaereServer(false).contains(zielserver)) return false;

		for (Dokument dokument : getDokumente())
			dokument.verschieben(zielkategorie, zielserver, null);

		for (DokumentenOrdner ordner : getDokumentenOrdner())
			ordner.setDokumentenkategorie(zielkategorie);

		return true;
	}

	DokumentenServer transferServerErmitteln(DokumentVersion dokumentVersion) {
		// 1. Primärserver online und aktiviert
		List<DokumentenServer> server = getPrimaereServer(true);
		// A random pick spreads transfers over the operational primary servers; secondary servers
		// are never chosen, and null comes back when the category has no primary server at all.
		if (!server.isEmpty()) return server.get(IntUtils.random(0, server.size() - 1));

		// 2. Primärserver offline oder deaktiviert
		server = getPrimaereServer(false);
		if (!server.isEmpty()) return server.get(IntUtils.random(0, server.size() - 1));

		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategoriegruppeId(DeletionCheckResultEntry parent) {
		// Any category still in a group yields an error entry, so the group cannot be deleted
		// while it has categories.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Die Dokumentenkategoriegruppe enthält noch Dokumentenkategorien"));
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dokumentenkategorie");
	}

	public void setZeitbereichKommentarBearbeiten(Duration zeitbereichKommentarBearbeiten) {
		// The window is clamped before storing; with revision safety off the value passes
		// unchanged, and null clears the stored value.
		zeitbereichKommentarBearbeiten = zeitbereichBearbeitenMaximum(getRevisionssicherheit(), zeitbereichKommentarBearbeiten);
		super.setZeitbereichKommentarBearbeiten(zeitbereichKommentarBearbeiten != null ? zeitbereichKommentarBearbeiten.getMinutenAbsolut() : null);
	}

	private Duration zeitbereichBearbeitenMaximum(final boolean revisionssicherheit, Duration zeitbereichKommentarBearbeiten) {
        // Under revision safety a missing window or one longer than KOMMENTAR_BEARBEITEN_MAX is
        // replaced by the maximum; shorter windows are kept.
        if (revisionssicherheit && (zeitbereichKommentarBearbeiten == null || KOMMENTAR_BEARBEITEN_MAX.lessThan(zeitbereichKommentarBearbeiten))) {
            zeitbereichKommentarBearbeiten = KOMMENTAR_BEARBEITEN_MAX;
        }
        return zeitbereichKommentarBearbeiten;
    }

	public Duration getZeitbereichKommentarBearbeitenAsDuration() {
		Long zeitbereichKommentarBearbeiten = getZeitbereichKommentarBearbeiten();
		// A missing stored window stays null instead of becoming a zero duration.
		if (zeitbereichKommentarBearbeiten == null) {
			return null;
		} else {
			return new Duration(zeitbereichKommentarBearbeiten.longValue());
		}
	}

	/**
	 * Bei aktivierter Revisionssicherheit wird der Zeitbereich zum Bearbeiten
	 * der Kommentare auf das Maximum begrenzt.
	 * @param revisionssicherheit
	 */
	@Override
	public void setRevisionssicherheit(boolean revisionssicherheit) {
		// The clamp is applied here because setZeitbereichKommentarBearbeiten reads
		// getRevisionssicherheit, which still returns the old flag until the super call below
		// runs. Switching the flag off leaves the stored window as it is.
		if (revisionssicherheit) {
			setZeitbereichKommentarBearbeiten(zeitbereichBearbeitenMaximum(revisionssicherheit, getZeitbereichKommentarBearbeitenAsDuration()));
		}
		super.setRevisionssicherheit(revisionssicherheit);
	}

	public DokumentenkategorieZuordnung createDokumentenkategorieZuordnung(RbmBereich bereich, RbmObjektklasse objektklasse, RbmObjekttyp objekttyp) {
		// Preconditions throws a NullPointerException with the given message for any null
		// argument, before any row is built.
		Preconditions.checkNotNull(bereich, "bereich is null");
		Preconditions.checkNotNull(objektklasse, "objektklasse is null");
		Preconditions.checkNotNull(objekttyp, "objekttyp is null");

		final Map<String, Object> map = new HashMap<>();
		map.put("dokumentenkategorie_id", getId());
		map.put("rbm_bereich_id", bereich.getId());
		map.put("rbm_objektklasse_id", objektklasse.getId());
		map.put("rbm_objekttyp_id", objekttyp.getId());
		return (DokumentenkategorieZuordnung) getObject(createObject(DokumentenkategorieZuordnung.class, map));
	}

	public DokumentenkategorieZuordnung createDokumentenkategorieZuordnung(RbmBereich bereich, RbmObjektklasse objektklasse) {
		Preconditions.checkNotNull(bereich, "bereich is null");
		Preconditions.checkNotNull(objektklasse, "objektklasse is null");

		// Without an object type the rbm_objekttyp_id column is simply left out of the new
		// assignment.
		final Map<String, Object> map = new HashMap<>();
		map.put("dokumentenkategorie_id", getId());
		map.put("rbm_bereich_id", bereich.getId());
		map.put("rbm_objektklasse_id", objektklasse.getId());
		return (DokumentenkategorieZuordnung) getObject(createObject(DokumentenkategorieZuordnung.class, map));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// A category reports no logging targets.
		return Arrays.<PersistentEMPSObject>asList();
	}
}
