package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.models.tree.dkm.DkmTreeModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection;

import java.io.IOException;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The document management of the data server: servers, categories and their release to modules,
 * the tree of document nodes and the links of documents.
 */
public class DokumentenManagement extends PersistentEMPSObject {

	private static final Logger log = LoggerFactory.getLogger(DokumentenManagement.class);

	/**
	 * Key of the tree of the document management.
	 */
	private static final String TREE_MODEL_DKM = "DKM";

	/**
	 * Transient: a deserialized copy has null here and must not use these fields.
	 */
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
		// Null rather than an empty collection: nothing is notified when this is created.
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
		// getTreeModelDkm reads the tree under the same key, so both must use TREE_MODEL_DKM.
		registerTreeModel(TREE_MODEL_DKM, new DkmTreeModel(dataServer));
	}

	/**
	 * Sets up the document management of an instance that was not started through
	 * DataServer.initialize (the standalone web connector): registers its trees.
	 */
	public void initializeDokumentenManagement() {
		registerTreeModels();
	}

	public SimpleTreeModel getTreeModelDkm() {
		// Builds a new SimpleTreeModel on every call.
		return new SimpleTreeModel(getTreeModelRoot(null, TREE_MODEL_DKM));
	}

	public DokumentenManagementEngine getEngine() {
		try {
			return DokumentenManagementEngine.getOrCreateInstance(dataServer);
		} catch (NoSuchAlgorithmException e) {
			// The checked exception is wrapped, so callers do not have to handle it.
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
		// quote doubles single quotes; a null code becomes the bare word null in the condition.
		List<DokumentenkategorieModul> found = getAll(DokumentenkategorieModul.class, "modul_kuerzel = " + quote(modulKuerzel), null);
		// The first match if several exist; null if none.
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
			// Releases without a category are skipped, and a category released twice is kept only
			// at its first position.
			if (freigabe.getDokumentenkategorie() != null && !ret.contains(freigabe.getDokumentenkategorie())) {
				ret.add(freigabe.getDokumentenkategorie());
			}
		}
		return ret;
	}

	public List<DokumentenKnoten> getAllDokumentenKnotenWithoutParent() {
		// Root nodes are the ones without a parent, ordered by sort_index.
		return getAll(DokumentenKnoten.class, "dokumenten_knoten_id is null", Collections.singletonList("sort_index"));
	}

	public DokumentenKnoten createDokumentenKnoten(String name, DokumentenKnoten parent) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		// A null parent makes the new node a root, found by getAllDokumentenKnotenWithoutParent.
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
		// An empty Optional is stored as null.
		attributes.put("dokumenten_ordner_id", ordner.orElse(null));
		// Only the id of the reference object is stored.
		attributes.put("referenz_id", referenz.map(PersistentEMPSObject::getId).orElse(null));
		return (DokumentVerknuepfung) getObject(createObject(DokumentVerknuepfung.class, attributes));
	}

	/**
	 * Removes all jobs of the document servers.
	 */
	public void deleteAllDokumentenServerJobs() {
		// A client passes the call to the server and stops; only the server removes the jobs.
		if (!isServer()) {
			executeOnServer();
			return;
		}
		for (DokumentenServerJob job : getAll(DokumentenServerJob.class, null, null)) {
			job.removeFromSystem();
		}
	}

		// --- search index ---

	private transient IndexWriter indexWriter;

	/**
	 * The writer of the full text index of the document versions (server only); the index lies
	 * in the folder of the property admileo.dms.searchindex.path (./dmsindex by default).
	 */
	private synchronized IndexWriter getIndexWriter() throws IOException {
		// Opened lazily on first use. Synchronized, so concurrent callers get a single writer,
		// since Lucene allows one open IndexWriter per directory.
		if (indexWriter == null) {
			String path = objectStore.getAdmileoProperty("admileo.dms.searchindex.path", "./dmsindex");
			indexWriter = new IndexWriter(FSDirectory.open(Paths.get(path)), new IndexWriterConfig(new StandardAnalyzer()));
		}
		return indexWriter;
	}

	/**
	 * Same field and value as the StringField written in addDocumentToSearchIndex, so update,
	 * delete and count all match exactly that version.
	 */
	private static Term idTerm(DokumentVersion dokumentVersion) {
		return new Term(DokumentenManagementEngine.INDEXFIELD_ID, String.valueOf(dokumentVersion.getId()));
	}

	/**
	 * Puts the text of the document version into the full text index (replacing an older entry).
	 * True if that worked.
	 */
	public boolean addDocumentToSearchIndex(DokumentVersion dokumentVersion, String text) {
		if (!isServer()) {
			// A client returns the server's result.
			return (Boolean) executeOnServer(dokumentVersion, text);
		}
		try {
			Document document = new Document();
			// StringField is not tokenized, so the id matches exactly. It is stored so that
			// searchDokument can read the id back.
			document.add(new StringField(DokumentenManagementEngine.INDEXFIELD_ID, String.valueOf(dokumentVersion.getId()), Field.Store.YES));
			// The content is analyzed but not stored. Null text is indexed as empty, so the
			// version still counts as indexed.
			document.add(new TextField(DokumentenManagementEngine.INDEXFIELD_CONTENT, text == null ? "" : text, Field.Store.NO));
			IndexWriter writer = getIndexWriter();
			// updateDocument deletes any entry with the same id before adding, so each version has
			// at most one entry.
			writer.updateDocument(idTerm(dokumentVersion), document);
			// Committing on every call writes the change to disk at once.
			writer.commit();
			return true;
		} catch (IOException e) {
			log.error("Caught Exception", e);
			// An IO failure is logged and reported as false.
			return false;
		}
	}

	/**
	 * Removes the document version from the full text index.
	 */
	public void removeDocumentFromSearchIndex(DokumentVersion dokumentVersion) {
		if (!isServer()) {
			executeOnServer(dokumentVersion);
			return;
		}
		try {
			IndexWriter writer = getIndexWriter();
			writer.deleteDocuments(idTerm(dokumentVersion));
			writer.commit();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Whether the document version is in the full text index.
	 */
	public boolean searchIndexContains(DokumentVersion dokumentVersion) {
		if (!isServer()) {
			return (Boolean) executeOnServer(dokumentVersion);
		}
		// A reader opened from the writer also sees changes that are not committed yet;
		// try-with-resources closes it.
		try (DirectoryReader reader = DirectoryReader.open(getIndexWriter())) {
			return new IndexSearcher(reader).count(new TermQuery(idTerm(dokumentVersion))) > 0;
		} catch (IOException e) {
			log.error("Caught Exception", e);
			// A read error counts as not indexed, so searchIndexMaintenance orders the version
			// again.
			return false;
		}
	}

	/**
	 * The documents whose name or keywords contain the text or whose content matches it, of the
	 * reference object if one is given. Each hit is the data of a DokumentenSearchDataCollection,
	 * with where it was found (Name or Inhalt) as search criterion.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<Object, Object>> searchDokument(String text, PersistentEMPSObject referenzobjekt) {
		if (!isServer()) {
			return (List<Map<Object, Object>>) executeOnServer(text, referenzobjekt);
		}
		// Insertion order is kept, so name hits come first, then content hits in score order.
		Map<Dokument, String> treffer = new LinkedHashMap<>();
		if (text == null || text.trim().isEmpty()) {
			return new ArrayList<>();
		}
		// A '*' becomes '%', and the text is wrapped to match anywhere: "rep*ort" gives
		// '%rep%ort%'.
		String pattern = quote("%" + text.trim().replace("*", "%") + "%");
		for (Dokument dokument : getAll(Dokument.class, "dokumentname ilike " + pattern + " or schlagworte ilike " + pattern, null)) {
			treffer.put(dokument, "Name");
		}
		try (DirectoryReader reader = DirectoryReader.open(getIndexWriter())) {
			IndexSearcher searcher = new IndexSearcher(reader);
			// escape makes Lucene's special characters literal, so here '*' is no wildcard, unlike
			// in the name search.
			Query query = new QueryParser(DokumentenManagementEngine.INDEXFIELD_CONTENT, new StandardAnalyzer()).parse(QueryParser.escape(text.trim()));
			// At most MAX_TREFFER content hits are read.
			for (ScoreDoc hit : searcher.search(query, MAX_TREFFER).scoreDocs) {
				long id = Long.parseLong(searcher.doc(hit.doc).get(DokumentenManagementEngine.INDEXFIELD_ID));
				Object version = getObject(id);
				// Hits whose version no longer exists or has no document are skipped.
				if (version instanceof DokumentVersion && ((DokumentVersion) version).getDokument() != null) {
					// putIfAbsent keeps "Name" for documents already found by name.
					treffer.putIfAbsent(((DokumentVersion) version).getDokument(), "Inhalt");
				}
			}
		} catch (IOException | ParseException e) {
			// If the index fails, the name hits are still returned.
			log.error("Caught Exception", e);
		}
		List<Map<Object, Object>> ret = new ArrayList<>();
		for (Map.Entry<Dokument, String> entry : treffer.entrySet()) {
			Dokument dokument = entry.getKey();
			// Documents without a category are dropped. With a reference object, only documents of
			// that object are kept.
			if (dokument.getDokumentenkategorie() == null
					|| (referenzobjekt != null && !referenzobjekt.equals(dokument.getReferenzobjekt()))) {
				continue;
			}
			// Copied into a new map so the added search criterion stays out of the map that was
			// provided.
			Map<Object, Object> daten = new HashMap<>(new DokumentenSearchDataCollection(dataServer).provideDataMap(dokument));
			daten.put(DokumentenSearchDataCollection.Key.SUCHKRITERIUM, entry.getValue());
			ret.add(daten);
		}
		return ret;
	}

	/**
	 * Limits content hits only; name hits are not capped.
	 */
	private static final int MAX_TREFFER = 1000;

	/**
	 * Clears the full text index and orders every document version to be indexed again.
	 */
	public void rebuildSearchIndex() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		try {
			IndexWriter writer = getIndexWriter();
			// The index is emptied and committed before any job exists, so versions are missing
			// from it until their jobs have run.
			writer.deleteAll();
			writer.commit();
		} catch (IOException e) {
			log.error("Caught Exception", e);
			// If clearing fails, no indexing jobs are created.
			return;
		}
		indizieren(false);
	}

	/**
	 * Orders the indexing of every document version that is missing in the full text index.
	 */
	public void searchIndexMaintenance() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		indizieren(true);
	}

	/**
	 * An indexing job for each document version (or each one not yet indexed) on the first active
	 * and online server holding it, unless one is waiting there.
	 */
	private void indizieren(boolean nurFehlende) {
		for (DokumentVersion version : getAll(DokumentVersion.class, null, null)) {
			// Opens an index reader for each version.
			if (nurFehlende && searchIndexContains(version)) {
				continue;
			}
			for (DokumentenServer server : version.getDokumentenServer(true, true)) {
				if (!server.hasOutstandingJob(DokumentenServerJob.JobTyp.INDIZIEREN, version)) {
					server.createJob(DokumentenServerJob.JobTyp.INDIZIEREN, version, null);
				}
				// Leaves after the first server whether or not a job was created, so each version
				// gets at most one job.
				break;
			}
		}
	}

	/**
	 * Counts the documents and folders whose reference object or folder no longer exists and,
	 * with loeschen, removes them. The number of such objects.
	 */
	public int pruefeAufVerwaisteObjekte(boolean loeschen) {
		if (!isServer()) {
			return (Integer) executeOnServer(loeschen);
		}
		List<PersistentEMPSObject> verwaist = new ArrayList<>();
		for (DokumentenOrdner ordner : getAll(DokumentenOrdner.class, null, null)) {
			// An object without a parent object counts as orphaned.
			if (ordner.getParentObject() == null) {
				verwaist.add(ordner);
			}
		}
		for (Dokument dokument : getAll(Dokument.class, null, null)) {
			if (dokument.getParentObject() == null) {
				verwaist.add(dokument);
			}
		}
		if (loeschen) {
			// Removal happens after counting, so the result is the same with or without loeschen.
			verwaist.forEach(PersistentEMPSObject::removeFromSystem);
		}
		return verwaist.size();
	}

	// --- replication ---

	/**
	 * Orders the server to fetch every version of the documents of its categories that it does
	 * not hold yet (a download job each, unless one is waiting). The number of versions ordered.
	 */
	public int dokumenteReplizieren(DokumentenServer server) {
		if (!isServer()) {
			return (Integer) executeOnServer(server);
		}
		int anzahl = 0;
		for (XDokumentenkategorieDokumentenserver x : server.getAllXDokumentenkategorieDokumentenserver()) {
			Dokumentenkategorie kategorie = x.getDokumentenkategorie();
			// Links without a category are skipped.
			if (kategorie == null) {
				continue;
			}
			for (Dokument dokument : kategorie.getDokumente()) {
				for (DokumentVersion version : dokument.getAllDokumentVersionen()) {
					// A version that already has a waiting download is not counted again.
					if (!version.isOnServer(server) && !server.hasOutstandingJob(DokumentenServerJob.JobTyp.DOWNLOAD, version)) {
						server.createJob(DokumentenServerJob.JobTyp.DOWNLOAD, version, null);
						anzahl++;
					}
				}
			}
		}
		return anzahl;
	}

	// --- access ---

	/**
	 * Whether the person may see the document version: administrators always; otherwise if the
	 * category of the document has no rights set, or one of its rights is held by the person,
	 * directly, through a system role or through a company role.
	 */
	public boolean isZugriffErlaubt(DokumentVersion dokumentVersion, Person person) {
		// No person, or a version without a document, means access is denied.
		if (person == null || dokumentVersion.getDokument() == null) {
			return false;
		}
		if (person.isAdministrator()) {
			return true;
		}
		Dokumentenkategorie kategorie = dokumentVersion.getDokument().getDokumentenkategorie();
		// A category without rights, or no category at all, is open to everyone.
		if (kategorie == null || kategorie.getAllDokumentenkategorieRecht().isEmpty()) {
			return true;
		}
		// The person's system roles are fetched once, before the loop.
		Collection<Systemrolle> systemrollen = person.getAllSystemrollenVonAllenRollenzuordnungenDieserPerson();
		for (DokumentenkategorieRecht recht : kategorie.getAllDokumentenkategorieRecht()) {
			if (person.equals(recht.getPerson_2())
					|| (recht.getSystemrolle() != null && systemrollen.contains(recht.getSystemrolle()))
					|| (recht.getFirmenrolle() != null && person.hasPersonenrolle(recht.getFirmenrolle()))) {
				return true;
			}
		}
		return false;
	}

	private static String quote(String text) {
		// A null text becomes the bare word null. Otherwise single quotes are doubled: it's
		// becomes 'it''s'.
		return text == null ? "null" : "'" + text.replace("'", "''") + "'";
	}
}
