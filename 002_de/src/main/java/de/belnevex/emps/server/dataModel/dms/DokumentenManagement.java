package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.dkm.DkmTreeModel;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The document management of the data server: servers, categories and their release to modules,
 * the tree of document nodes and the links of documents.
 */
public class DokumentenManagement extends PersistentEMPSObject {

	/**
	 * Key of the tree of the document management.
	 */
	private static final String TREE_MODEL_DKM = "DKM";

	private final transient DataServer dataServer;
	private final transient ObjectStore objectStore;

	public DokumentenManagement(DataServer dataServer) {
		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	/**
	 * Registers the trees of the document management; server only.
	 */
	public void registerTreeModels() {
		registerTreeModel(TREE_MODEL_DKM, new DkmTreeModel(dataServer));
	}

	public SimpleTreeModel getTreeModelDkm() {
		return new SimpleTreeModel(getTreeModelRoot(null, TREE_MODEL_DKM));
	}

	public DokumentenManagementEngine getEngine() {
		try {
			return DokumentenManagementEngine.getOrCreateInstance(dataServer);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<DokumentenServer> getAllDokumentenServer() {
		return getAll(DokumentenServer.class, null, null);
	}

	public List<Dokumentenkategorie> getAllDokumentenkategorie() {
		return getAll(Dokumentenkategorie.class, null, null);
	}

	public List<Dokumentenkategoriegruppe> getAllDokumentenkategoriegruppe() {
		return getAll(Dokumentenkategoriegruppe.class, null, null);
	}

	public List<DokumentenkategorieModul> getAllDokumentenkategorieModul() {
		return getAll(DokumentenkategorieModul.class, null, null);
	}

	public DokumentenkategorieModul getDokumentenkategorieModul(String modulKuerzel) {
		List<DokumentenkategorieModul> found = getAll(DokumentenkategorieModul.class, "modul_kuerzel = " + quote(modulKuerzel), null);
		return found.isEmpty() ? null : found.get(0);
	}

	public List<DokumentenkategorieModulfreigabe> getAllDokumentenkategorieModulfreigabe() {
		return getAll(DokumentenkategorieModulfreigabe.class, null, null);
	}

	/**
	 * The releases of categories to the module, in their order.
	 */
	public List<DokumentenkategorieModulfreigabe> getAllDokumentenkategorieModulfreigabenForModul(String modulKuerzel) {
		return getAll(DokumentenkategorieModulfreigabe.class, "modul_kuerzel = " + quote(modulKuerzel),
				Collections.singletonList("position"));
	}

	/**
	 * The categories released to the module, in the order of their releases.
	 */
	public List<Dokumentenkategorie> getAllDokumentenkategorienForModul(String modulKuerzel) {
		List<Dokumentenkategorie> ret = new ArrayList<>();
		for (DokumentenkategorieModulfreigabe freigabe : getAllDokumentenkategorieModulfreigabenForModul(modulKuerzel)) {
			if (freigabe.getDokumentenkategorie() != null && !ret.contains(freigabe.getDokumentenkategorie())) {
				ret.add(freigabe.getDokumentenkategorie());
			}
		}
		return ret;
	}

	public List<DokumentenKnoten> getAllDokumentenKnotenWithoutParent() {
		return getAll(DokumentenKnoten.class, "dokumenten_knoten_id is null", Collections.singletonList("sort_index"));
	}

	public DokumentenKnoten createDokumentenKnoten(String name, DokumentenKnoten parent) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("dokumenten_knoten_id", parent);
		return (DokumentenKnoten) getObject(createObject(DokumentenKnoten.class, attributes));
	}

	public Dokumentenkategoriegruppe createDokumentenkategoriegruppe(String name, String beschreibung) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		return (Dokumentenkategoriegruppe) getObject(createObject(Dokumentenkategoriegruppe.class, attributes));
	}

	public DokumentenServer createDokumentenserver(String name, String beschreibung, boolean primaerserver, String hostname, int port) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("is_primaerserver", primaerserver);
		attributes.put("hostname", hostname);
		attributes.put("port", port);
		return (DokumentenServer) getObject(createObject(DokumentenServer.class, attributes));
	}

	/**
	 * Links the document to the category, in a folder or to a reference object if given.
	 */
	public DokumentVerknuepfung createDokumentVerknuepfung(Dokument dokument, Dokumentenkategorie dokumentenkategorie,
			Optional<? extends DokumentenOrdner> ordner, Optional<? extends PersistentEMPSObject> referenz) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("dokument_id", dokument);
		attributes.put("dokumentenkategorie_id", dokumentenkategorie);
		attributes.put("dokumenten_ordner_id", ordner.orElse(null));
		attributes.put("referenz_id", referenz.map(PersistentEMPSObject::getId).orElse(null));
		return (DokumentVerknuepfung) getObject(createObject(DokumentVerknuepfung.class, attributes));
	}

	/**
	 * Removes all jobs of the document servers.
	 */
	public void deleteAllDokumentenServerJobs() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		for (DokumentenServerJob job : getAll(DokumentenServerJob.class, null, null)) {
			job.removeFromSystem();
		}
	}

	private static String quote(String text) {
		return text == null ? "null" : "'" + text.replace("'", "''") + "'";
	}
}
