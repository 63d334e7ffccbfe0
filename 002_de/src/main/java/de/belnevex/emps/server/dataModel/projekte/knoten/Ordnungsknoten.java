/*
 * Models one node in a tree that sorts projects and portfolios into groups. Every node below the
 * root has a kriterium, which it shares with its siblings, plus either a value range held in the
 * wert columns or a set of linked master data held in cross-reference rows. A rest node carries
 * only the kriterium and catches whatever its siblings do not match. Most public methods first
 * check isServer() and otherwise forward the call through executeOnServer, so the real work runs
 * on the server object. Queries, role lookups, settings and creation rules are resolved by walking
 * the parent chain; SQL filters AND the ancestors' conditions and exclude the children's.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ordnungsknoten.OkExportDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.OrdnungsknotenBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ITeamressource;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegelMitAbhaengigkeit;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.AutomatischAnlegenManager;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegelMitAbhaengigkeit;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenGenerator;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenPersonDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenProjektDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControlling;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementKosten;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementStunden;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingGenerator;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportobjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the persistent bean columns, each instance keeps client-side caches for effective roles,
 * a lazily loaded ProjektSettings reference guarded by its own lock, and two transient date bounds
 * read back through the GenerierungsinfoInterface getters.
 */
public class Ordnungsknoten extends OrdnungsknotenBean implements Meldequelle, ProjektSettingsHolder, SortableTreeElement, OrdnungsknotenWertebereichInterface, IOrdnungsknoten, GenerierungsinfoInterface, IRollenHolder {

	private final static Logger log = LoggerFactory.getLogger(Ordnungsknoten.class);

	/**
	 * getTyp reads the kind of a top-level subtree from the java_enum column. Each is...Knoten
	 * check returns true when this node or any ancestor carries the matching constant, so one
	 * tagged node classifies its whole subtree.
	 */
	public static enum Typ {
		OPERATIV, ARCHIV, VORLAGEN, PORTFOLIO, IDEEN, IDEENARCHIV, PORTFOLIOARCHIV
	}

	/**
	 * Builds the display name from the kriterium and the stored values instead of the name column.
	 * It returns null for a rest node and the stored name when no kriterium is set. Kriteria
	 * backed by link rows use a singular form for one linked entry, a plural form for several and
	 * a placeholder for none.
	 */
	private CharSequence makeOkName() {
		OrdnungsknotenKriterium theKriterium = getOrdnungsknotenKriterium();
		CharSequence name = new TranslatableString("", new Object[0]);
		// A rest node has no values to describe; getName turns this null into the translated
		// "Rest" label.
		if (isRestknoten()) {
			name = null;
		}
		else if (theKriterium == null) {
			name = super.getName();
		}
		else if (theKriterium == OrdnungsknotenKriterium.KUNDE) {
			Company auftragGeber = getAuftraggeber();
			if (auftragGeber == null) {
				throw new NullPointerException();
			}
			name = new TranslatableString("Auftraggeber Kd. - Nr. %s", String.valueOf(auftragGeber.getKundennummer()));
		}
		else if (theKriterium == OrdnungsknotenKriterium.WERT) {
			long minWert = getWertMin();
			long maxWert = getWertMax();
			name = new TranslatableString("Auftragswert %s - %s", minWert, maxWert);
		}
		else if (theKriterium == OrdnungsknotenKriterium.GB) {
			List<Geschaeftsbereich> geschBer = getGeschaeftsbereiche();
			if (geschBer.size() > 1) {
				name = new TranslatableString("Geschäftsbereiche %s", String.valueOf(geschBer));
			}
			else if (geschBer.size() == 1) {
				name = new TranslatableString("Geschäftsbereich %s", String.valueOf(geschBer.iterator().next()));
			}
			else {
				name = new TranslatableString("Geschäftsbereiche %s", "???");
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.BUCODE) {
			List<BuCode> bucodes = getBuCodes();
			// Each token gets one trailing space appended, so tokens X and Y become "X Y " inside
			// the brackets.
			StringBuffer buf = new StringBuffer();
			for (BuCode buCode : bucodes) {
				buf.append(buCode.getToken() + " ");
			}
			if (bucodes.size() > 1) {
				name = new TranslatableString("BU-Codes [%s]", buf.toString());
			}
			else if (bucodes.size() == 1) {
				name = new TranslatableString("BU-Code %s", buf.toString());
			}
			else {
				name = new TranslatableString("BU-Codes ???");
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.FK1) {
			List<Filterkriterium1> fk1 = getFilterkriterien1();
			if (fk1.size() > 1) {
				name = new TranslatableString("Filterkriterien %s", fk1.toString());
			}
			else if (fk1.size() == 1) {
				name = new TranslatableString("Filterkriterium %s", String.valueOf(fk1.get(0)));
			}
			else {
				name = new TranslatableString("Filterkriterien ???");
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.PUTYP) {
			List<ProjektUntertyp> put = getProjektUntertypen();
			if (put.size() > 1) {
				name = new TranslatableString("Projekt-Untertypen %s", String.valueOf(put));
			}
			else if (put.size() == 1) {
				name = new TranslatableString("Projekt-Untertyp %s", put.iterator().next());
			}
			else {
				name = new TranslatableString("Projekt-Untertypen ???");
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.STANDORT) {
			List<Location> standorte = getStandorte();
			if (standorte.size() > 1) {
				name = new TranslatableString("Standorte %s", standorte);
			}
			else if (standorte.size() == 1) {
				name = new TranslatableString("Standorte %s", standorte.iterator().next());
			}
			else {
				name = new TranslatableString("Standorte ???");
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.PRIO) {
			long minWert = getWertMin();
			long maxWert = getWertMax();
			name = new TranslatableString("Priorität %s - %s", minWert, maxWert);
		}
		else if (theKriterium == OrdnungsknotenKriterium.PROJEKTNUMMER) {
			String minWert = getWertMinAsString();
			String maxWert = getWertMaxAsString();
			name = new TranslatableString("Projektnummer %s - %s", minWert, maxWert);
		}
		else if (theKriterium == OrdnungsknotenKriterium.GAR) {
			// Unboxed directly, so a GAR node must have isgarantie set; createOrdnungsknoten
			// enforces this when the node is created.
			name = new TranslatableString("Garantiestatus %s", getIsgarantie().booleanValue() ? new TranslatableString("ein") : new TranslatableString("aus"));
		}
		else if (theKriterium == OrdnungsknotenKriterium.PTYP) {
			name = new TranslatableString("Projekttyp: %s", getProjektTyp());
		}
		else if (theKriterium == OrdnungsknotenKriterium.START) {
			// The start kriterium keeps dates in the encoded long form produced by longFromDate. A
			// missing upper bound switches the wording to an open range beginning at the minimum.
			Date minWert = getWertMinAsDate();
			Date maxWert = null;
			if (getWertMax() != null) {
				maxWert = getWertMaxAsDate();
			}
			if (maxWert != null) {
				name = new TranslatableString("Startdatum %tD - %tD", minWert, maxWert);
			}
			else {
				name = new TranslatableString("Startdatum ab %tD", minWert);
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.VKGR) {
			List<Vkgruppe> vkGruppen = getVkGruppen();
			if (vkGruppen.size() > 1) {
				name = new TranslatableString("Vk-Gruppen %s", vkGruppen);
			}
			else if (vkGruppen.size() == 1) {
				name = new TranslatableString("Vk-Gruppe %s", vkGruppen.iterator().next());
			}
			else {
				name = new TranslatableString("Vk-Gruppen ???");
			}
		}
		else if (theKriterium == OrdnungsknotenKriterium.P) {
			long minWert = getWertMin();
			long maxWert = getWertMax();
			// Probability bounds must satisfy 0 <= min <= max <= 100. For example, 30..20 or
			// 10..120 throws instead of producing a label.
			if ((minWert < 0) || (maxWert > 100) || (maxWert < minWert)) {
				throw new IllegalArgumentException("Ungültiger Wertebereich");
			}
			name = new TranslatableString("Wahrscheinlichkeit %s - %s", minWert, maxWert);
		}
		return name;
	}

	/**
	 * Creates a child under this node. The kriterium is taken from, or checked against, the
	 * existing children, and the values are validated per kriterium and written as columns or link
	 * rows. The first child of a node also gets a sibling rest node. Unused arguments may be null;
	 * which arguments are required depends on the kriterium.
	 */
	public Ordnungsknoten createOrdnungsknoten(OrdnungsknotenKriterium krit, Object wert_min, Object wert_max, Company auftragGeber, Projekttyp projektTyp, Boolean isGarantie) {
		if (!isServer()) {
			return (Ordnungsknoten) executeOnServer(krit, wert_min, wert_max, auftragGeber, projektTyp, isGarantie);
		}
		// Level 0 is the root, which only holds the fixed top-level nodes, so nothing may be added
		// there.
		if (getHierarchieLevel() == 0) {
			throw new IllegalArgumentException("An der Wurzel können keine weiteren Knoten hinzugefügt werden");
		}

		boolean mustCreateRestknoten = false;

		// Siblings must share one kriterium. A non-null krit that differs from the first child's
		// throws, and a null krit adopts the siblings' kriterium. Idea and idea-archive trees skip
		// this check and fall into the else branch, so they also get a rest node.
		if ((getChildren().size() > 0) && !isIdeenKnoten() && !isIdeenArchivKnoten()) {
			OrdnungsknotenKriterium theKrit = getChildren().get(0).getOrdnungsknotenKriterium();
			if ((krit != null) && !krit.equals(theKrit)) {
				throw new IllegalArgumentException(
						"Kriterium stimmt nicht mit dem in der Hierarchie bestehenden überein.");
			}
			krit = theKrit;
		}
		else {
			// With no children yet, this is the first real child, so a rest node is added next to
			// it further down.
			mustCreateRestknoten = true;
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		Long minWert = null;
		Long maxWert = null;
		String maxWertString = null;
		Collection<Geschaeftsbereich> geschBer = null;
		Collection<BuCode> buCodes = null;
		Collection<Filterkriterium1> filtKrit = null;
		Collection<ProjektUntertyp> projektUT = null;
		Collection<Vkgruppe> vkGruppen = null;
		Collection<Location> standorte = null;
		if (krit == OrdnungsknotenKriterium.KUNDE) {
			if (auftragGeber == null) {
				throw new NullPointerException();
			}
			attributes.put("company_id", auftragGeber.getId());
		}
		else if (krit == OrdnungsknotenKriterium.WERT) {
			minWert = (Long) wert_min;
			maxWert = (Long) wert_max;
			if ((minWert == null) || (maxWert == null)) {
				throw new NullPointerException();
			}
		}
		else if (krit == OrdnungsknotenKriterium.GB) {
			// For kriteria that keep their values in link rows, wert_min is set to 1 only so the
			// node is not counted as a rest node. isRestknoten requires wert_min to be null.
			minWert = Long.valueOf(1L);
			if (wert_min == null) {
				geschBer = new ArrayList<Geschaeftsbereich>();
			}
			else {
				geschBer = (Collection<Geschaeftsbereich>) wert_min;
			}
		}
		else if (krit == OrdnungsknotenKriterium.BUCODE) {
			minWert = Long.valueOf(1L);
			if (wert_min == null) {
				buCodes = new ArrayList<BuCode>();
			}
			else {
				buCodes = (Collection<BuCode>) wert_min;
			}
		}
		else if (krit == OrdnungsknotenKriterium.FK1) {
			minWert = Long.valueOf(1L);
			if (wert_min == null) {
				filtKrit = new ArrayList<Filterkriterium1>();
			}
			else {
				filtKrit = (Collection<Filterkriterium1>) wert_min;
			}
		}
		else if (krit == OrdnungsknotenKriterium.PUTYP) {
			minWert = Long.valueOf(1L);
			if (wert_min == null) {
				projektUT = new ArrayList<ProjektUntertyp>();
			}
			else {
				projektUT = (Collection<ProjektUntertyp>) wert_min;
			}
		}
		else if (krit == OrdnungsknotenKriterium.STANDORT) {
			minWert = Long.valueOf(1L);
			if (wert_min == null) {
				standorte = new ArrayList<Location>();
			}
			else {
				standorte = (Collection<Location>) wert_min;
			}
		}
		else if (krit == OrdnungsknotenKriterium.PRIO) {
			minWert = (Long) wert_min;
			maxWert = (Long) wert_max;
			if ((minWert == null) || (maxWert == null)) {
				throw new NullPointerException();
			}
		}
		else if (krit == OrdnungsknotenKriterium.PROJEKTNUMMER) {
			// Project-number ranges are compared as text, so they go into the string columns and
			// the numeric wert columns stay null.
			String minWertString = wert_min.toString();
			maxWertString = wert_max.toString();

			if ((minWertString == null) || (maxWertString == null)) {
				throw new NullPointerException();
			}
			attributes.put("wert_min_as_string", minWertString);
			attributes.put("wert_max_as_string", maxWertString);
		}
		else if (krit == OrdnungsknotenKriterium.GAR) {
			if (isGarantie == null) {
				throw new NullPointerException();
			}
			attributes.put("isgarantie", isGarantie);
		}
		else if (krit == OrdnungsknotenKriterium.PTYP) {
			if (projektTyp == null) {
				throw new NullPointerException();
			}
			attributes.put("projekt_typ_str", projektTyp.name());
		}
		else if (krit == OrdnungsknotenKriterium.START) {
			if (wert_min == null) {
				throw new NullPointerException();
			}
			// Dates are stored as longs through longFromDate, so range queries and sorting by
			// wert_min work on plain numbers.
			minWert = Long.valueOf(longFromDate((Date) wert_min));
			if (wert_max != null) {
				maxWert = Long.valueOf(longFromDate((Date) wert_max));
			}
			DateFormat.getDateInstance(2);
		}
		else if (krit == OrdnungsknotenKriterium.VKGR) {
			minWert = Long.valueOf(1L);
			if (wert_min == null) {
				vkGruppen = new ArrayList<Vkgruppe>();
			}
			else {
				vkGruppen = (Collection<Vkgruppe>) wert_min;
			}
		}
		else if (krit == OrdnungsknotenKriterium.P) {
			minWert = (Long) wert_min;
			maxWert = (Long) wert_max;
			if ((minWert == null) || (maxWert == null)) {
				throw new NullPointerException();
			}
			if ((minWert < 0) || (maxWert > 100) || (maxWert < minWert)) {
				throw new IllegalArgumentException("Ungültiger Wertebereich");
			}
		}
		else if (krit == OrdnungsknotenKriterium.WURZEL) {
			// The root kriterium belongs only to the tree's top and cannot be created by callers.
			throw new IllegalArgumentException("Kriterium Wurzel kann nicht angelegt werden");
		}

		// "???" is just a filler for the name column. Because is_system_name is not set to false,
		// getName builds the label through makeOkName.
		attributes.put("name", "???");
		attributes.put("wert_min", minWert);
		attributes.put("wert_max", maxWert);
		attributes.put("ordnungsknoten_id", getId());
		attributes.put("ordnungsknotenkriterium_str", krit.name());
		// The new child copies this node's default DL planning strategy flag.
		attributes.put("dl_planungsstrategie_topdown_default", getDlPlanungsstrategieTopdownDefault());

		// createObject returns the new id; getObject resolves it to the live instance so link rows
		// can be attached below.
		Ordnungsknoten ret = (Ordnungsknoten) getObject(createObject(Ordnungsknoten.class, attributes));

		// Link rows are added with fire=false so that only one change event is sent per link kind
		// after all rows exist, not one per row.
		if (krit == OrdnungsknotenKriterium.GB) {
			for (Geschaeftsbereich geschaeftsbereich : geschBer) {
				ret.addGeschaeftsbereich(geschaeftsbereich, false);
			}
			getObjectStore().fireVirtualObjectChange(ret.getId(), "geschber", null);
		}
		if (krit == OrdnungsknotenKriterium.BUCODE) {
			for (BuCode bucode : buCodes) {
				ret.addBuCode(bucode, false);
			}
			getObjectStore().fireVirtualObjectChange(ret.getId(), "bucode", null);
		}
		else if (krit == OrdnungsknotenKriterium.VKGR) {
			for (Vkgruppe vk : vkGruppen) {
				ret.addVkGruppe(vk, false);
			}
			getObjectStore().fireVirtualObjectChange(ret.getId(), "vkgruppe", null);
		}
		else if (krit == OrdnungsknotenKriterium.FK1) {
			for (Filterkriterium1 fk : filtKrit) {
				ret.addFilterkriterium1(fk, false);
			}
			getObjectStore().fireVirtualObjectChange(ret.getId(), "filtkrit1", null);
		}
		else if (krit == OrdnungsknotenKriterium.STANDORT) {
			for (Location loc : standorte) {
				ret.addStandort(loc, false);
			}
			getObjectStore().fireVirtualObjectChange(ret.getId(), "location", null);
		}
		else if (krit == OrdnungsknotenKriterium.PUTYP) {
			for (ProjektUntertyp put : projektUT) {
				ret.addProjektUntertyp(put, false);
			}
			getObjectStore().fireVirtualObjectChange(ret.getId(), "projektuntertyp", null);
		}
		// The rest node gets only parent and kriterium, which leaves every value column null, so
		// isRestknoten is true for it.
		if (mustCreateRestknoten) {
			attributes = new HashMap<String, Object>();
			attributes.put("ordnungsknoten_id", getId());
			attributes.put("ordnungsknotenkriterium_str", krit.name());
			createObject(Ordnungsknoten.class, attributes);
		}
		return ret;
	}

	/**
	 * An explicit name switches off the generated system name, so getName returns the stored text
	 * from then on, and the change date is stamped.
	 */
	@Override
	public void setName(String name) {
		setIsSystemName(Boolean.valueOf(false));
		super.setName(name);
		setAenderungsdatum(getServerDate());
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		super.setBeschreibung(beschreibung);
		setAenderungsdatum(getServerDate());
	}

	/**
	 * setName also calls this setter, so a rename stamps the change date twice with the server
	 * date.
	 */
	@Override
	public void setIsSystemName(Boolean isSystemName) {
		super.setIsSystemName(isSystemName);
		setAenderungsdatum(getServerDate());
	}

	/**
	 * Creates a personal child node owned by the person whose rights the current DataServer uses,
	 * with the creation date set to the server date.
	 */
	public PersoenlicherOrdnungsknoten createPortfolioknoten(String name) {
		Person person = DataServer.getInstance(getObjectStore()).getRechtePerson();

		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("name", name);
		attr.put("ordnungsknoten_id", getId());
		attr.put("person_id_ersteller", person.getId());
		attr.put("erstellungsdatum", getServerDate());

		return (PersoenlicherOrdnungsknoten) getObject(createObject(PersoenlicherOrdnungsknoten.class, attr));
	}

	/**
	 * Reverses longFromDate. The value splits as year*10000 + zeroBasedMonth*100 + day, and
	 * GregorianCalendar also takes a zero-based month. For example, Y*10000 + 215 becomes day 15
	 * of month index 2 in year Y.
	 */
	private DateUtil dateFromLong(long date) {
		Calendar cal = new GregorianCalendar((int) (date / 10000L), (int) (date % 10000L / 100L),
				(int) (date % 100L));
		return new DateUtil(cal.getTime());
	}

	/**
	 * Children are ordered by manual sort index, then lower range bound, then id, so nodes without
	 * a sort index still come out in a stable order.
	 */
	private Dependency getChildKnotenDependency() {
		List<String> sort = new LinkedList<String>();
		sort.add("sort_index");
		sort.add("wert_min");
		sort.add("id");
		return getDependancy(Ordnungsknoten.class, sort);
	}

	@Override
	public List<Ordnungsknoten> getChildren() {
		return getGreedyList(Ordnungsknoten.class,
				getChildKnotenDependency().getDependencies());
	}

	/**
	 * ANDs the conditions of all ancestors that have a kriterium with this node's own condition,
	 * parent first. A node with no kriterium stops the recursion and contributes
	 * "projektelement_id is null" instead.
	 */
	public String getSQLWhereClauseForProjekteRekursiv() {
		String ret = "";
		if (getOrdnungsknotenKriterium() != null) {
			if (getParent() != null) {
				String parentCondition = getParent().getSQLWhereClauseForProjekteRekursiv();
				if (parentCondition.length() > 0) {
					ret = ret + parentCondition + " AND ";
				}
			}
			ret = ret + "(" + getOrdnungsknotenKriterium().getSQLWhereClauseForProjekte(this) + ")";
		}
		else {
			ret = "projektelement_id is null";
		}
		return ret;
	}

	/**
	 * Projects that sit directly on this node match its own chain of conditions but none of its
	 * children's. Result shape: "<chain> AND NOT (<child1> OR <child2> ...)". A leaf uses the
	 * chain alone.
	 */
	public String getSQLWhereClauseForProjekte() {
		String whereClause = "";
		if (getChildren().size() != 0) {
			whereClause = getSQLWhereClauseForProjekteRekursiv() + " AND NOT (";

			List<String> expressions = new ArrayList<String>();

			List<Ordnungsknoten> oks = getChildren();

			// If the children list is missing or empty, "false" keeps NOT (...) valid SQL, and the
			// NOT then excludes nothing.
			if (oks == null) {
				expressions.add("false");
			}
			else {
				for (int i = 0; i < oks.size(); i++) {
					if ((oks.get(i) == null)
							|| (oks.get(i).getOrdnungsknotenKriterium() == null)) {
						continue;
					}
					expressions.add(oks.get(i).getOrdnungsknotenKriterium()
							.getSQLWhereClauseForProjekte(oks.get(i)));
				}
				if (oks.size() == 0) {
					expressions.add("false");
				}
			}
			for (int i = 0; i < expressions.size(); i++) {
				whereClause = whereClause + expressions.get(i);
				if (i < expressions.size() - 1) {
					whereClause = whereClause + " OR ";
				}
			}
			whereClause = whereClause + ")";
		}
		else {
			whereClause = getSQLWhereClauseForProjekteRekursiv();
		}
		return whereClause;
	}

	/**
	 * Same chain logic as for projects, but using the portfolio form of each kriterium. A
	 * kriterium without a portfolio condition contributes nothing, and a trailing AND left behind
	 * is cut off. A node without a kriterium yields " true ".
	 */
	public String getSQLWhereClauseForPortfoliosRekursiv() {
		String ret = "";

		if (getOrdnungsknotenKriterium() != null) {
			if (getParent() != null) {
				String parentCondition = getParent().getSQLWhereClauseForPortfoliosRekursiv();

				if (parentCondition != null) {
					ret += parentCondition + " AND ";
				}
			}

			String conditionExpressionForPortfolio = getOrdnungsknotenKriterium()
					.getSQLWhereClauseForPortfolios(this);

			ret += (conditionExpressionForPortfolio != null ? "(" + conditionExpressionForPortfolio
					+ ")" : "");

			if (ret.trim().endsWith("AND")) {
				ret = ret.substring(0, ret.lastIndexOf("AND"));
			}

			return ret;

		}

		ret = " true ";
		return ret;
	}

	/**
	 * Only nodes below the root that lie in a portfolio or portfolio-archive subtree can match
	 * portfolios; every other node gets " false ". The result is always wrapped so that portfolios
	 * with a parent portfolio are excluded.
	 */
	public String getSQLWhereClauseForPortfolios() {
		String whereClause = "";

		if (getParent() != null
				&& (isPortfolioArchivKnoten() || isPortfolioKnoten())) {
			if (getChildren().size() != 0) {
				String pfmCondition = getSQLWhereClauseForPortfoliosRekursiv();

				whereClause = (pfmCondition != null ? pfmCondition : " TRUE ") + " AND NOT (";

				List<String> expressions = new ArrayList<String>();

				List<Ordnungsknoten> oks = getChildren();

				if (oks == null) {
					expressions.add("false");
				}
				else {
					for (int i = 0; i < oks.size(); i++) {
						if (oks.get(i) != null && oks.get(i).getOrdnungsknotenKriterium() != null) {
							expressions.add(oks.get(i).getOrdnungsknotenKriterium()
									.getSQLWhereClauseForPortfolios(oks.get(i)));
						}
					}
					if (oks.size() == 0) {
						expressions.add("false");
					}
				}

				for (int i = 0; i < expressions.size(); i++) {
					whereClause += expressions.get(i);
					if (i < expressions.size() - 1) {
						whereClause += " OR ";
					}
				}
				whereClause += ")";
			}
			else {
				whereClause = getSQLWhereClauseForPortfoliosRekursiv();
			}
		}
		else {
			whereClause = " false ";
		}

		whereClause = " portfolio_id is null and ( " + whereClause + " ) ";

		return whereClause;
	}

	/**
	 * Counts the steps up to the root: the root is 0, its children 1, their children 2.
	 */
	public int getHierarchieLevel() {
		if (!isServer()) {
			return ((Integer) executeOnServer()).intValue();
		}
		int level = -1;

		for (Ordnungsknoten parent = this; parent != null; parent = parent.getParent()) {
			level++;
		}

		return level;
	}

	/**
	 * Unlike getName, a null system-name flag counts as generated here, and a rest node yields
	 * null instead of "Rest".
	 */
	public CharSequence getTranslatableName() {
		if ((getIsSystemName() == null) || getIsSystemName().booleanValue()) {
			return makeOkName();
		}
		return super.getName();
	}

	/**
	 * A generated name that comes back null belongs to a rest node and is shown as the translated
	 * "Rest".
	 */
	@Override
	public String getName() {
		if (getIsSystemName().booleanValue()) {
			CharSequence okName = makeOkName();
			if (okName != null) {
				return okName.toString();
			}
			return new TranslatableString("Rest").toString();
		}

		return super.getName();
	}

	/**
	 * The kriterium is stored as its enum constant name; a null column means the node has no
	 * kriterium.
	 */
	@Override
	public OrdnungsknotenKriterium getOrdnungsknotenKriterium() {
		return super.getOrdnungsknotenkriteriumStr() == null ? null
				: OrdnungsknotenKriterium
						.valueOf(super.getOrdnungsknotenkriteriumStr());
	}

	@Override
	public Ordnungsknoten getParent() {
		return (Ordnungsknoten) getOrdnungsknotenId();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		return getParent();
	}

	public List<ProjektElement> getProjekte() {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(new Object[0]);
		}
		return getOrdnungsManager().projekteFor(this);
	}

	public List<Portfolio> getPortfolios() {
		if (!isServer()) {
			return (List<Portfolio>) executeOnServer(new Object[0]);
		}
		return getOrdnungsManager().getPortfolios(this);
	}

	/**
	 * Callers may pass Integer bounds. They are widened to Long (5 becomes 5L) because the
	 * OrdnungsManager compares them with the Long wert columns.
	 */
	public List<ProjektElement> getProjekte(OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(new Object[] { krit, wertMin,
					wertMax });
		}
		if ((wertMin instanceof Integer)) {
			wertMin = Long.valueOf(((Integer) wertMin).longValue());
		}
		if ((wertMax instanceof Integer)) {
			wertMax = Long.valueOf(((Integer) wertMax).longValue());
		}
		return getOrdnungsManager().projekteFor(this, krit, wertMin, wertMax);
	}

	private OrdnungsManager getOrdnungsManager() {
		return DataServer.getInstance(getObjectStore()).getPM().getOrdnungsManager();
	}

	@Override
	public Projekttyp getProjektTyp() {
		return Projekttyp.get(super.getProjektTypStr());
	}

	/**
	 * Collects the personal nodes attached here, then those of every descendant, depth first. The
	 * result list is built up from the lazy list obtained at this level.
	 */
	public List<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenRekursiv() {
		if (!isServer()) {
			return (List<PersoenlicherOrdnungsknoten>) executeOnServer(new Object[0]);
		}
		List<PersoenlicherOrdnungsknoten> ret = getLazyList(PersoenlicherOrdnungsknoten.class,
				getDependants(PersoenlicherOrdnungsknoten.class));
		if (ret == null) {
			ret = new LinkedList<PersoenlicherOrdnungsknoten>();
		}
		if (getChildren() != null) {
			for (Ordnungsknoten child : getChildren()) {
				ret.addAll(child.getPersoenlicheOrdnungsknotenRekursiv());
			}
		}
		return ret;
	}

	/**
	 * A new node is announced to its parent; a root node with no parent is announced to the
	 * DataServer itself.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() != null) {
			ret.add(getParent());
		}
		else {
			ret.add(DataServer.getInstance(getObjectStore()));
		}
		return ret;
	}

	/**
	 * Unboxes wert_max directly, so callers must make sure the node has an upper bound; makeOkName
	 * checks getWertMax() before calling.
	 */
	@Override
	public Date getWertMaxAsDate() {
		long wert_max = getWertMax().longValue();
		return dateFromLong(wert_max);
	}

	@Override
	public DateUtil getWertMinAsDate() {
		Long wert_min = getWertMin();
		if (wert_min != null) {
			return dateFromLong(wert_min.longValue());
		}
		return null;
	}

	/**
	 * Encodes a date as year*10000 + Calendar.MONTH*100 + day, with a zero-based month. For
	 * example, day 15 of month index 2 in year Y gives Y*10000 + 215. dateFromLong decodes this
	 * form.
	 */
	private long longFromDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * A rest node is any node except the root whose value columns, guarantee flag, customer and
	 * project type are all null. Nodes whose values live in link rows avoid this by getting
	 * wert_min = 1 when created.
	 */
	public boolean isRestknoten() {
		return (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.WURZEL)
				&& (getWertMax() == null) && (getWertMin() == null)
				&& (getIsgarantie() == null) && (getAuftraggeber() == null)
				&& (getProjektTyp() == null) && (getWertMaxAsString() == null)
				&& (getWertMinAsString() == null);
	}

	/**
	 * On the client, the root and its direct children, which are the fixed top-level nodes, cannot
	 * be removed. On the server, the node detaches its projects, removes its dependants and then
	 * deletes itself.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			if ((getParent() == null) || (getParent().getParent() == null)) {
				throw new RuntimeException("Kann Wurzelknoten nicht modifizieren");
			}
			executeOnServer(new Object[0]);
		}
		else {
			// Projects are unassigned first so that none keeps pointing at a node that is about to
			// disappear.
			getProjekte().stream().forEach(p -> p.setCurrentOrdnungsknoten(null));

			List<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
			toRemove.addAll(getChildren());
			toRemove.addAll(getXOKGB());
			toRemove.addAll(getXOKVK());
			toRemove.addAll(getXOKSO());
			toRemove.addAll(getXOKPU());
			toRemove.addAll(getXOKFK1());
			toRemove.addAll(getXOKBuCode());
			for (PersoenlicherOrdnungsknoten r : getPersoenlicheOrdnungsknoten()) {
				toRemove.add(r);
			}
			// If only this node and the rest node remain under the parent, the rest node would be
			// left alone without a sibling to complement, so it is removed too.
			if ((getParent() != null) && (getParent().getChildren().size() == 2)
					&& !isRestknoten()) {
				for (Ordnungsknoten child : getParent().getChildren()) {
					if ((child != this) && child.isRestknoten()) {
						toRemove.add(child);
					}
				}
			}

			toRemove.addAll(getRollen());

			toRemove.addAll(getLeistungsartenVorselektionsVorschriften());

			PersistentEMPSObject projektSettings = getProjektSettingsId();

			// The settings reference is cleared before the settings object is removed, so the row
			// is no longer referenced when it goes.
			setProjektSettingsId(null);

			toRemove.add(projektSettings);

			for (PersistentEMPSObject object : toRemove) {
				if (object != null) {
					object.removeFromSystem();
				}
			}

			for (XmlExportobjekt xmlExportobjekt : getXmlExportobjektOfOrdnungsknoten()) {
				xmlExportobjekt.removeFromSystem();
			}

			// The node's own row is deleted last, after all children and link rows are gone.
			deleteObject();
		}
	}

	public Collection<XmlExportobjekt> getXmlExportobjektOfOrdnungsknoten() {
		return getLazyList(XmlExportobjekt.class, getDependants(XmlExportobjekt.class));
	}

	/**
	 * Unsorted variant used only during removal; getXOKPut returns the same rows ordered by id.
	 */
	private Collection<XOrdnungsknotenProjektuntertyp> getXOKPU() {
		return getLazyList(XOrdnungsknotenProjektuntertyp.class,
				getDependants(XOrdnungsknotenProjektuntertyp.class));
	}

	/**
	 * Each getXOK... helper loads the cross-reference rows of one kind for this node, sorted by
	 * id, so the derived value lists keep insertion order.
	 */
	private synchronized List<XOrdnungsknotenGeschber> getXOKGB() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Long> cross_ids = getDependants(XOrdnungsknotenGeschber.class,
				"ordnungsknoten_id", sort);

		return getLazyList(XOrdnungsknotenGeschber.class, cross_ids);
	}

	private synchronized List<XOrdnungsknotenBucode> getXOKBuCode() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Long> cross_ids = getDependants(XOrdnungsknotenBucode.class,
				"ordnungsknoten_id", sort);

		return getLazyList(XOrdnungsknotenBucode.class, cross_ids);
	}

	private List<XOrdnungsknotenFilterkriterium1> getXOKFK1() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Long> cross_ids = getDependants(XOrdnungsknotenFilterkriterium1.class,
				"ordnungsknoten_id", sort);

		return getLazyList(XOrdnungsknotenFilterkriterium1.class, cross_ids);
	}

	private List<XOrdnungsknotenLocation> getXOKSO() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Long> cross_ids = getDependants(XOrdnungsknotenLocation.class,
				"ordnungsknoten_id", sort);

		return getLazyList(XOrdnungsknotenLocation.class, cross_ids);
	}

	private synchronized List<XOrdnungsknotenVkGruppe> getXOKVK() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Long> cross_ids = getDependants(XOrdnungsknotenVkGruppe.class,
				"ordnungsknoten_id", sort);

		return getLazyList(XOrdnungsknotenVkGruppe.class, cross_ids);
	}

	private synchronized List<XOrdnungsknotenProjektuntertyp> getXOKPut() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Long> cross_ids = getDependants(XOrdnungsknotenProjektuntertyp.class,
				"ordnungsknoten_id", sort);

		return getLazyList(XOrdnungsknotenProjektuntertyp.class, cross_ids);
	}

	/**
	 * Unlike the other value getters, this one does not check the kriterium, so it returns an
	 * empty list for nodes without GB links.
	 */
	@Override
	public List<Geschaeftsbereich> getGeschaeftsbereiche() {
		List<XOrdnungsknotenGeschber> xOkGb = getXOKGB();

		List<Geschaeftsbereich> ret = new ArrayList<Geschaeftsbereich>(xOkGb.size());

		for (int i = 0; i < xOkGb.size(); i++) {
			XOrdnungsknotenGeschber cross = xOkGb.get(i);
			ret.add(cross.getGeschaeftsbereich());
		}
		return ret;
	}

	/**
	 * Gathers the linked Geschaeftsbereiche of all descendants, excluding this node. A
	 * Geschaeftsbereich linked on several nodes appears once per link.
	 */
	public List<Geschaeftsbereich> getGeschaeftsbereicheAllerKinder() {
		if (!isServer()) {
			return (List<Geschaeftsbereich>) executeOnServer(new Object[0]);
		}
		List<Geschaeftsbereich> retList = new ArrayList<Geschaeftsbereich>();
		for (Ordnungsknoten knoten : getChildrenRekursiv()) {
			for (XOrdnungsknotenGeschber xOkGb : knoten.getXOKGB()) {
				retList.add(xOkGb.getGeschaeftsbereich());
			}
		}
		return retList;
	}

	/**
	 * Throws unless this node sorts by BU code. The getters for filter criteria, locations, VK
	 * groups and sub-types guard their kriteria the same way.
	 */
	@Override
	public List<BuCode> getBuCodes() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.BUCODE) {
			throw new RuntimeException("Dieser Knoten sortiert nicht nach BU-Codes");
		}
		List<XOrdnungsknotenBucode> xOkBU = getXOKBuCode();

		List<BuCode> ret = new ArrayList<BuCode>(xOkBU.size());

		for (int i = 0; i < xOkBU.size(); i++) {
			XOrdnungsknotenBucode cross = xOkBU.get(i);
			ret.add(cross.getBucode());
		}
		return ret;
	}

	@Override
	public List<Filterkriterium1> getFilterkriterien1() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.FK1) {
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Filterkriterien");
		}
		List<XOrdnungsknotenFilterkriterium1> xOkFk = getXOKFK1();

		List<Filterkriterium1> ret = new ArrayList<Filterkriterium1>(xOkFk.size());

		for (int i = 0; i < xOkFk.size(); i++) {
			XOrdnungsknotenFilterkriterium1 cross = xOkFk
					.get(i);
			ret.add(cross.getFilterkriterium1());
		}
		return ret;
	}

	@Override
	public List<Location> getStandorte() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.STANDORT) {
			throw new RuntimeException("Dieser Knoten sortiert nicht nach Standorten");
		}
		List<XOrdnungsknotenLocation> xOkSo = getXOKSO();

		List<Location> ret = new ArrayList<Location>(xOkSo.size());

		for (int i = 0; i < xOkSo.size(); i++) {
			XOrdnungsknotenLocation cross = xOkSo.get(i);
			ret.add(cross.getLocation());
		}
		return ret;
	}

	@Override
	public List<Vkgruppe> getVkGruppen() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.VKGR) {
			throw new RuntimeException("Dieser Knoten sortiert nicht nach VKGruppen");
		}
		List<XOrdnungsknotenVkGruppe> xOkVk = getXOKVK();

		List<Vkgruppe> ret = new ArrayList<Vkgruppe>(xOkVk.size());

		for (int i = 0; i < xOkVk.size(); i++) {
			XOrdnungsknotenVkGruppe cross = xOkVk.get(i);
			ret.add(cross.getVkGruppe());
		}
		return ret;
	}

	@Override
	public List<ProjektUntertyp> getProjektUntertypen() {
		if (getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PUTYP) {
			throw new RuntimeException(
					"Dieser Knoten sortiert nicht nach ProjektUntertypen");
		}
		List<XOrdnungsknotenProjektuntertyp> xOkPut = getXOKPut();

		List<ProjektUntertyp> ret = new ArrayList<ProjektUntertyp>(xOkPut.size());

		for (int i = 0; i < xOkPut.size(); i++) {
			XOrdnungsknotenProjektuntertyp cross = xOkPut
					.get(i);
			ret.add(cross.getProjektUntertyp());
		}
		return ret;
	}

	/**
	 * The public single-value add methods throw when the value is already linked. The server path
	 * fires a deferred change event.
	 */
	public void addGeschaeftsbereich(Geschaeftsbereich newGeschBer) {
		if (isServer()) {
			addGeschaeftsbereich(newGeschBer, true);
		}
		else {
			executeOnServer(newGeschBer);
		}
	}

	public void addBuCode(BuCode newbucode) {
		if (isServer()) {
			addBuCode(newbucode, true);
		}
		else {
			executeOnServer(newbucode);
		}
	}

	/**
	 * The batch add methods skip values that are already linked instead of throwing. The link list
	 * is read again for every element, so duplicates inside the input are created only once. They
	 * send no change event.
	 */
	public void addGeschaeftsbereiche(Collection<Geschaeftsbereich> newGeschBer) {
		if (isServer()) {
			Iterator<Geschaeftsbereich> iter = newGeschBer.iterator();
			while (iter.hasNext()) {
				Geschaeftsbereich gb = iter.next();
				if (!getGeschaeftsbereiche().contains(gb)) {
					HashMap<String, Object> newCrossObject = new HashMap<String, Object>();
					newCrossObject.put("ordnungsknoten_id", getId());
					newCrossObject.put("geschaeftsbereich_id", gb.getId());
					createObject(XOrdnungsknotenGeschber.class, newCrossObject);
				}

			}

		}
		else {
			executeOnServer(newGeschBer);
		}
	}

	public void addBuCodes(Collection<BuCode> buCodes) {
		if (isServer()) {
			Iterator<BuCode> iter = buCodes.iterator();
			while (iter.hasNext()) {
				BuCode next = iter.next();
				if (!getBuCodes().contains(next)) {
					HashMap<String, Object> newCrossObject = new HashMap<String, Object>();
					newCrossObject.put("ordnungsknoten_id", getId());
					newCrossObject.put("bucode_id", next.getId());
					createObject(XOrdnungsknotenBucode.class, newCrossObject);
				}
			}
		}
		else {
			executeOnServer(buCodes);
		}
	}

	public void addFilterkriterien1(Collection<Filterkriterium1> newFiltKrit1) {
		if (isServer()) {
			Iterator<Filterkriterium1> iter = newFiltKrit1.iterator();
			while (iter.hasNext()) {
				Filterkriterium1 next = iter.next();
				if (!getFilterkriterien1().contains(next)) {
					HashMap<String, Object> newCrossObject = new HashMap<String, Object>();
					newCrossObject.put("ordnungsknoten_id", getId());
					newCrossObject.put("a_filterkriterium1_id", next.getId());
					createObject(XOrdnungsknotenFilterkriterium1.class, newCrossObject);
				}
			}
		}
		else {
			executeOnServer(newFiltKrit1);
		}
	}

	public void addProjektUntertypen(Collection<ProjektUntertyp> newPUT) {
		if (isServer()) {
			Iterator<ProjektUntertyp> iter = newPUT.iterator();
			while (iter.hasNext()) {
				ProjektUntertyp next = iter.next();
				if (!getProjektUntertypen().contains(next)) {
					HashMap<String, Object> newCrossObject = new HashMap<String, Object>();
					newCrossObject.put("ordnungsknoten_id", getId());
					newCrossObject.put("a_projekt_untertyp_id", next.getId());
					createObject(XOrdnungsknotenProjektuntertyp.class, newCrossObject);
				}
			}
		}
		else {
			executeOnServer(newPUT);
		}
	}

	public void addVkGruppen(Collection<Vkgruppe> newVkGr) {
		if (isServer()) {
			Iterator<Vkgruppe> iter = newVkGr.iterator();
			while (iter.hasNext()) {
				Vkgruppe next = iter.next();
				if (!getVkGruppen().contains(next)) {
					HashMap newCrossObject = new HashMap<String, Object>();
					newCrossObject.put("ordnungsknoten_id", getId());
					newCrossObject.put("vkgruppe_id", next.getId());
					createObject(XOrdnungsknotenVkGruppe.class, newCrossObject);
				}
			}
		}
		else {
			executeOnServer(newVkGr);
		}
	}

	/**
	 * Accepts Location objects or their Long ids mixed in one collection; ids are resolved through
	 * getObject before linking.
	 */
	public void addStandorte(Collection newStandorte) {
		if (isServer()) {
			Iterator iter = newStandorte.iterator();
			while (iter.hasNext()) {
				Object next = iter.next();
				Location standort;
				if ((next instanceof Location))
					standort = (Location) next;
				else {
					standort = (Location) getObject(((Long) next).longValue());
				}
				if (!getStandorte().contains(standort)) {
					HashMap newCrossObject = new HashMap<>();
					newCrossObject.put("ordnungsknoten_id", getId());
					newCrossObject.put("location_id", standort.getId());
					createObject(XOrdnungsknotenLocation.class, newCrossObject);
				}
			}
		}
		else {
			executeOnServer(newStandorte);
		}
	}

	public void addLocation(Location loc) {
		if (isServer()) {
			addStandort(loc, true);
		}
		else
			executeOnServer(loc);
	}

	/**
	 * The private add helpers create one link row. When fire is set, the change event is passed to
	 * the store's invokeLater rather than sent right away.
	 */
	private void addStandort(Location loc, boolean fire) {
		if (!getStandorte().contains(loc)) {
			HashMap newCrossObject = new HashMap<String, Object>();
			newCrossObject.put("ordnungsknoten_id", getId());
			newCrossObject.put("location_id", loc.getId());
			createObject(XOrdnungsknotenLocation.class, newCrossObject);
			if (fire) {
				((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						getObjectStore().fireVirtualObjectChange(getId(), "location", null);
					}
				});
			}
		}
		else {
			throw new RuntimeException(
					"Dieser Standort ist dem Ordnungsknoten bereits zugeordnet");
		}
	}

	private void addGeschaeftsbereich(Geschaeftsbereich newGeschBer, boolean fire) {
		if (!getGeschaeftsbereiche().contains(newGeschBer)) {
			HashMap newCrossObject = new HashMap<String, Object>();
			newCrossObject.put("ordnungsknoten_id", getId());
			newCrossObject.put("geschaeftsbereich_id", newGeschBer.getId());

			createObject(XOrdnungsknotenGeschber.class, newCrossObject);
			if (fire) {
				((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						getObjectStore().fireVirtualObjectChange(getId(), "geschber", null);
					}
				});
			}
		}
		else {
			throw new RuntimeException(
					"Dieser Geschäftsbereich ist dem Ordnungsknoten bereits zugeordnet");
		}
	}

	private void addBuCode(BuCode newbuCode, boolean fire) {
		if (!getBuCodes().contains(newbuCode)) {
			HashMap newCrossObject = new HashMap<String, Object>();
			newCrossObject.put("ordnungsknoten_id", getId());
			newCrossObject.put("bucode_id", newbuCode.getId());

			createObject(XOrdnungsknotenBucode.class, newCrossObject);
			if (fire) {
				((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						getObjectStore().fireVirtualObjectChange(getId(), "bucode", null);
					}
				});
			}
		}
		else {
			throw new RuntimeException(
					"Dieser BU-Code ist dem Ordnungsknoten bereits zugeordnet");
		}
	}

	private void addFilterkriterium1(Filterkriterium1 newFilter1, boolean fire) {
		if (!getFilterkriterien1().contains(newFilter1)) {
			HashMap newCrossObject = new HashMap<String, Object>();
			newCrossObject.put("ordnungsknoten_id", getId());
			newCrossObject.put("a_filterkriterium1_id", newFilter1.getId());

			createObject(XOrdnungsknotenFilterkriterium1.class, newCrossObject);

			if (fire) {
				((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						getObjectStore().fireVirtualObjectChange(getId(), "filtkrit1", null);
					}
				});
			}
		}
		else {
			throw new RuntimeException(
					"Dieses Filterkriterium ist dem Ordnungsknoten bereits zugeordnet");
		}
	}

	public void addVkGruppe(Vkgruppe newVk) {
		if (isServer()) {
			addVkGruppe(newVk, true);
		}
		else
			executeOnServer(newVk);
	}

	private void addVkGruppe(Vkgruppe newVk, boolean fire) {
		if (!getVkGruppen().contains(newVk)) {
			HashMap newCrossObject = new HashMap<String, Object>();
			newCrossObject.put("ordnungsknoten_id", getId());
			newCrossObject.put("vkgruppe_id", newVk.getId());

			createObject(XOrdnungsknotenVkGruppe.class, newCrossObject);
			if (fire) {
				((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						getObjectStore().fireVirtualObjectChange(getId(), "vkgruppe", null);
					}
				});
			}
		}
		else {
			throw new RuntimeException(
					"Dieser Geschäftsbereich ist dem Ordnungsknoten bereits zugeordnet");
		}
	}

	/**
	 * The single-value remove methods match link rows by reference (==), remove every matching
	 * row, throw if none matched and then fire a deferred change event.
	 */
	public void removeGeschaeftsbereich(Geschaeftsbereich theGeschBer) {
		if (isServer()) {
			boolean deleted = false;
			Iterator<XOrdnungsknotenGeschber> iter = getXOKGB().iterator();
			while (iter.hasNext()) {
				XOrdnungsknotenGeschber cross = iter.next();
				if (cross.getGeschaeftsbereich() == theGeschBer) {
					deleted = true;
					cross.removeFromSystem();
				}
			}
			if (!deleted) {
				throw new RuntimeException(
						"Ordnungsknoten nicht mit Geschäftsbereich verknüpft");
			}
			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "geschber", null);
				}
			});
		}
		else {
			executeOnServer(theGeschBer);
		}
	}

	public void removeBuCode(BuCode bucode) {
		if (isServer()) {
			boolean deleted = false;
			Iterator<XOrdnungsknotenBucode> iter = getXOKBuCode().iterator();
			while (iter.hasNext()) {
				XOrdnungsknotenBucode cross = iter.next();
				if (cross.getBucode() == bucode) {
					deleted = true;
					cross.removeFromSystem();
				}
			}
			if (!deleted) {
				throw new RuntimeException(
						"Ordnungsknoten nicht mit BU-Code verknüpft");
			}

			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "bucode", null);
				}
			});
		}
		else
			executeOnServer(bucode);
	}

	public void removeFilterkriterium1(Filterkriterium1 theFk1) {
		if (isServer()) {
			boolean deleted = false;
			Iterator<XOrdnungsknotenFilterkriterium1> iter = getXOKFK1().iterator();
			while (iter.hasNext()) {
				XOrdnungsknotenFilterkriterium1 cross = iter
						.next();
				if (cross.getFilterkriterium1() == theFk1) {
					deleted = true;
					cross.removeFromSystem();
				}
			}
			if (!deleted) {
				throw new RuntimeException(
						"Ordnungsknoten nicht mit Filterkriterium verknüpft");
			}
			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "filtkrit1", null);
				}
			});
		}
		else {
			executeOnServer(theFk1);
		}
	}

	/**
	 * The batch remove methods take Long ids, not objects. Unmatched ids are ignored silently, and
	 * one change event is fired at the end.
	 */
	public void removeBuCodes(Collection buCodes) {
		if (!isServer())
			executeOnServer(buCodes);
		else {
			Iterator iter = buCodes.iterator();
			while (iter.hasNext()) {
				Long element = (Long) iter.next();
				BuCode buc = (BuCode) getObject(element.longValue());
				Iterator<XOrdnungsknotenBucode> iter2 = getXOKBuCode().iterator();
				while (iter2.hasNext()) {
					XOrdnungsknotenBucode cross = iter2.next();
					if (cross.getBucode() == buc) {
						cross.removeFromSystem();
					}
				}
			}

			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "bucode", null);
				}
			});
		}
	}

	/**
	 * Builds an SQL id list with a leading space. Ids 4 and 9 give " (4,9)". The flag only
	 * controls the commas: it is set by the first element, and a comma is written before each
	 * later element.
	 */
	private String idList(List<? extends PersistentEMPSObject> objects) {
		StringBuffer ret = new StringBuffer(objects.size() * 5);
		ret.append(" (");
		boolean first = false;
		for (PersistentEMPSObject object : objects) {
			if (!first) {
				first = true;
			}
			else {
				ret.append(",");
			}
			ret.append(object.getId());
		}
		ret.append(")");
		return ret.toString();
	}

	/**
	 * Replaces the links of one kind with the given values. It creates what is missing, deletes
	 * what is no longer wanted and then blocks until the OrdnungsManager has finished rebuilding
	 * the structure from the parent down.
	 */
	public void applyZuordnungen(Collection zuordnungen, OrdnungsknotenKriterium kriterium) {
		if (!isServer()) {
			executeOnServer(zuordnungen, kriterium);
		}
		else {
			List vorhandeneZuordnungen = new ArrayList();
			// Kriteria not listed here leave both lists empty, so nothing is added or removed.
			switch (kriterium) {
			case GB:
				vorhandeneZuordnungen = getGeschaeftsbereiche();
				break;
			case BUCODE:
				vorhandeneZuordnungen = getBuCodes();
				break;
			case STANDORT:
				vorhandeneZuordnungen = getStandorte();
				break;
			case VKGR:
				vorhandeneZuordnungen = getVkGruppen();
				break;
			case FK1:
				vorhandeneZuordnungen = getFilterkriterien1();
				break;
			case PUTYP:
				vorhandeneZuordnungen = getProjektUntertypen();
			}

			// Set differences. With existing {A, B} and requested {B, C}, anzulegendeZuordnungen
			// becomes {C} and vorhandeneZuordnungen becomes {A}. The getters return fresh lists,
			// so removing from them does not touch stored data.
			Collection anzulegendeZuordnungen = new ArrayList(zuordnungen);
			for (Object object : vorhandeneZuordnungen) {
				anzulegendeZuordnungen.remove(object);
			}

			for (Object object : zuordnungen) {
				vorhandeneZuordnungen.remove(object);
			}

			switch (kriterium) {
			case GB:
				if (!vorhandeneZuordnungen.isEmpty()) {
					// Obsolete link rows are fetched with one query on this node's id and the id
					// list of values to drop, then removed one by one.
					List<XOrdnungsknotenGeschber> dependants = getAll(XOrdnungsknotenGeschber.class,
							"ordnungsknoten_id = " + getId() + " and geschaeftsbereich_id in "
									+ idList(vorhandeneZuordnungen),
							null);
					for (XOrdnungsknotenGeschber x : dependants) {
						x.removeFromSystem();
					}
				}
				addGeschaeftsbereiche(anzulegendeZuordnungen);
				break;
			case BUCODE:
				if (!vorhandeneZuordnungen.isEmpty()) {
					List<XOrdnungsknotenBucode> dependants = getAll(XOrdnungsknotenBucode.class,
							"ordnungsknoten_id = " + getId() + " and bucode_id in "
									+ idList(vorhandeneZuordnungen), null);
					for (XOrdnungsknotenBucode x : dependants) {
						x.removeFromSystem();
					}
				}
				addBuCodes(anzulegendeZuordnungen);
				break;
			case STANDORT:
				if (!vorhandeneZuordnungen.isEmpty()) {
					List<XOrdnungsknotenLocation> dependants = getAll(XOrdnungsknotenLocation.class,
							"ordnungsknoten_id = " + getId() + " and location_id in "
									+ idList(vorhandeneZuordnungen), null);
					for (XOrdnungsknotenLocation x : dependants) {
						x.removeFromSystem();
					}
				}
				addStandorte(anzulegendeZuordnungen);
				break;
			case VKGR:
				if (!vorhandeneZuordnungen.isEmpty()) {
					List<XOrdnungsknotenVkGruppe> dependants = getAll(XOrdnungsknotenVkGruppe.class,
							"ordnungsknoten_id = " + getId() + " and vkgruppe_id in "
									+ idList(vorhandeneZuordnungen), null);
					for (XOrdnungsknotenVkGruppe x : dependants) {
						x.removeFromSystem();
					}
				}
				addVkGruppen(anzulegendeZuordnungen);
				break;
			case FK1:
				if (!vorhandeneZuordnungen.isEmpty()) {
					List<XOrdnungsknotenFilterkriterium1> dependants = getAll(
							XOrdnungsknotenFilterkriterium1.class,
							"ordnungsknoten_id = " + getId() + " and a_filterkriterium1_id in "
									+ idList(vorhandeneZuordnungen),
							null);
					for (XOrdnungsknotenFilterkriterium1 x : dependants) {
						x.removeFromSystem();
					}
				}
				addFilterkriterien1(anzulegendeZuordnungen);
				break;
			case PUTYP:
				if (!vorhandeneZuordnungen.isEmpty()) {
					List<XOrdnungsknotenProjektuntertyp> dependants = getAll(
							XOrdnungsknotenProjektuntertyp.class,
							"ordnungsknoten_id = " + getId() + " and a_projekt_untertyp_id in "
									+ idList(vorhandeneZuordnungen),
							null);
					for (XOrdnungsknotenProjektuntertyp x : dependants) {
						x.removeFromSystem();
					}
				}
				addProjektUntertypen(anzulegendeZuordnungen);
				break;
			}

			// Recalculation starts at the parent because changing this node's values can move
			// projects between it and its siblings.
			OrdnungsManager ordnungsManager = getDataServer().getPM().getOrdnungsManager();
			ordnungsManager.updateOrdnungsknotenstruktur(getParent());

			// The fixed pause gives the recalculation time to start before the loop below polls
			// getIsCurrentlyCalculating every 200 ms.
			try {
				Thread.sleep(1500);
			}
			catch (InterruptedException e1) {
				log.error("Caught Exception", e1);
			}

			do
				try {
					Thread.sleep(200L);
				}
				catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}
			while (ordnungsManager.getIsCurrentlyCalculating());
		}
	}

	public void removeProjektUntertypen(Collection puTypen) {
		if (!isServer())
			executeOnServer(puTypen);
		else {
			Iterator iter = puTypen.iterator();
			while (iter.hasNext()) {
				Long element = (Long) iter.next();
				ProjektUntertyp put = (ProjektUntertyp) getObject(element.longValue());
				Iterator<XOrdnungsknotenProjektuntertyp> iter2 = getXOKPut().iterator();
				while (iter2.hasNext()) {
					XOrdnungsknotenProjektuntertyp cross = iter2
							.next();
					if (cross.getProjektUntertyp() == put) {
						cross.removeFromSystem();
					}
				}
			}
			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "projektuntertyp", null);
				}
			});
		}
	}

	public void removeFilterkriterien1(Collection theFiltKrit1) {
		if (!isServer())
			executeOnServer(theFiltKrit1);
		else {
			Iterator iter = theFiltKrit1.iterator();
			while (iter.hasNext()) {
				Long element = (Long) iter.next();
				Filterkriterium1 fk = (Filterkriterium1) getObject(element.longValue());
				Iterator<XOrdnungsknotenFilterkriterium1> iter2 = getXOKFK1().iterator();
				while (iter2.hasNext()) {
					XOrdnungsknotenFilterkriterium1 cross = iter2
							.next();
					if (cross.getFilterkriterium1() == fk) {
						cross.removeFromSystem();
					}
				}
			}
			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "filtkrit1", null);
				}
			});
		}
	}

	public void removeVkGruppen(Collection theVkGruppen) {
		if (!isServer()) {
			executeOnServer(theVkGruppen);
		}
		else {
			Iterator iter = theVkGruppen.iterator();
			while (iter.hasNext()) {
				Long element = (Long) iter.next();
				Vkgruppe vkGr = (Vkgruppe) getObject(element.longValue());
				Iterator<XOrdnungsknotenVkGruppe> iter2 = getXOKVK().iterator();
				while (iter2.hasNext()) {
					XOrdnungsknotenVkGruppe cross = iter2.next();
					if (cross.getVkGruppe() == vkGr) {
						cross.removeFromSystem();
					}
				}
			}

			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "vkgruppe", null);
				}
			});
		}
	}

	public void removeLocations(Collection theLocations) {
		if (!isServer()) {
			executeOnServer(theLocations);
		}
		else {
			Iterator iter = theLocations.iterator();
			while (iter.hasNext()) {
				Long element = (Long) iter.next();
				Location location = (Location) getObject(element.longValue());
				Iterator<XOrdnungsknotenLocation> iter2 = getXOKSO().iterator();
				while (iter2.hasNext()) {
					XOrdnungsknotenLocation cross = iter2.next();
					if (cross.getLocation() == location) {
						cross.removeFromSystem();
					}
				}
			}

			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "location", null);
				}
			});
		}
	}

	public void removeLocation(Location loc) {
		if (isServer()) {
			boolean deleted = false;
			Iterator<XOrdnungsknotenLocation> iter = getXOKSO().iterator();
			while (iter.hasNext()) {
				XOrdnungsknotenLocation cross = iter.next();
				if (cross.getLocation() == loc) {
					deleted = true;
					cross.removeFromSystem();
				}
			}
			if (!deleted) {
				throw new RuntimeException(
						"Ordnungsknoten nicht mit Standort verknüpft");
			}

			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "location", null);
				}
			});
		}
		else
			executeOnServer(loc);
	}

	public void removeVkGruppe(Vkgruppe theVk) {
		if (isServer()) {
			boolean deleted = false;
			Iterator<XOrdnungsknotenVkGruppe> iter = getXOKVK().iterator();
			while (iter.hasNext()) {
				XOrdnungsknotenVkGruppe cross = iter.next();
				if (cross.getVkGruppe() == theVk) {
					deleted = true;
					cross.removeFromSystem();
				}
			}
			if (!deleted) {
				throw new RuntimeException(
						"Ordnungsknoten nicht mit VK-Gruppe verknüpft");
			}

			((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
				@Override
				public void run() {
					getObjectStore().fireVirtualObjectChange(getId(), "vkgruppe", null);
				}
			});
		}
		else
			executeOnServer(theVk);
	}

	/**
	 * The customer is the company_id reference; setAuftraggeber writes it back without stamping
	 * the change date.
	 */
	@Override
	public Company getAuftraggeber() {
		return (Company) super.getCompanyId();
	}

	/**
	 * Stores the enum constant name; p must not be null.
	 */
	public void setProjektTyp(Projekttyp p) {
		setAenderungsdatum(getServerDate());
		super.setProjektTypStr(p.name());
	}

	public void setAuftraggeber(Company k) {
		super.setCompanyId(k);
	}

	/**
	 * Stores the date in the encoded long form from longFromDate; setWertMaxAsDate does the same
	 * for the upper bound.
	 */
	public void setWertMinAsDate(Date datum) {
		setWertMin(Long.valueOf(longFromDate(datum)));
	}

	public void setWertMaxAsDate(Date datum) {
		setWertMax(Long.valueOf(longFromDate(datum)));
	}

	/**
	 * Rest nodes are created automatically next to a first child, so they never count as
	 * self-created, whatever the base class reports.
	 */
	@Override
	public boolean isSelfCreated() {
		if (isRestknoten()) {
			return false;
		}
		return super.isSelfCreated();
	}

	public void setParent(Ordnungsknoten newParent) {
		super.setOrdnungsknotenId(newParent);
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return ProjektVisibilityManager.getInstance().isOrdnungsknotenAvailableFor(this, context);
	}

	/**
	 * Role assignments attached to this node, ordered by ascending Firmenrolle priority.
	 */
	public List<XOrdnungsknotenFirmenrollePerson> getRollen() {
		List<XOrdnungsknotenFirmenrollePerson> ret = getLazyList(XOrdnungsknotenFirmenrollePerson.class,
				getDependants(XOrdnungsknotenFirmenrollePerson.class, (List) null));
		Collections.sort(ret, getRollenComparator());
		return ret;
	}

	public List<Map<Integer, Object>> getRollenDataMaps() {
		if (!isServer()) {
			return (List<Map<Integer, Object>>) executeOnServer(new Object[0]);
		}
		List<Map<Integer, Object>> ret = new LinkedList<Map<Integer, Object>>();
		for (XOrdnungsknotenFirmenrollePerson rz : getRollen()) {
			ret.add(rz.getRollenzuweisungDataMap());
		}
		return ret;
	}

	/**
	 * Created on first use and shared by all instances.
	 */
	private static Comparator rollenComparator = null;

	private static Comparator getRollenComparator() {
		if (rollenComparator == null) {
			rollenComparator = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					XOrdnungsknotenFirmenrollePerson x1 = (XOrdnungsknotenFirmenrollePerson) o1;
					XOrdnungsknotenFirmenrollePerson x2 = (XOrdnungsknotenFirmenrollePerson) o2;
					// Ordering is by the difference of the two priorities, so the lower priority
					// value sorts first.
					return (int) (x1.getFirmenrolle().getPrioritaet() - x2.getFirmenrolle().getPrioritaet());
				}
			};
		}
		return rollenComparator;
	}

	/**
	 * Creates an assignment of the role without a person; getXokRollePerson finds such rows
	 * through "person_id IS NULL".
	 */
	public XOrdnungsknotenFirmenrollePerson createRolle(Firmenrolle f) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("firmenrolle_id", f);
		attributes.put("ordnungsknoten_id", this);
		return (XOrdnungsknotenFirmenrollePerson) getObject(createObject(XOrdnungsknotenFirmenrollePerson.class, attributes));
	}

	@Override
	public XOrdnungsknotenFirmenrollePerson createRolle(Firmenrolle firmenrolle, Person person) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("firmenrolle_id", firmenrolle);
		attributes.put("ordnungsknoten_id", this);
		attributes.put("person_id", person);
		return (XOrdnungsknotenFirmenrollePerson) getObject(createObject(XOrdnungsknotenFirmenrollePerson.class, attributes));
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(new SystemrollenTyp[] { SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE });
	}

	/**
	 * Client-side cache of the effective system roles per person. It is filled once per person,
	 * and nothing in this class clears it.
	 */
	private final Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<Person, List<Systemrolle>>();

	/**
	 * On the server, unites the system roles of this node's assignments for the person with those
	 * inherited from every ancestor, with duplicates removed by the set.
	 */
	public List<Systemrolle> getAllEffectiveRollenForPerson(Person person) {
		if (!isServer()) {
			List<Systemrolle> ret = effectiveRollenForPerson.get(person);
			if (ret == null) {
				ret = (List<Systemrolle>) executeOnServer(new Object[] { person });
				effectiveRollenForPerson.put(person, ret);
			}
			return ret;
		}
		Set<Systemrolle> ret = new HashSet<Systemrolle>();
		for (XOrdnungsknotenFirmenrollePerson myRollen : getRollen()) {
			if (myRollen.getPerson_2() == person) {
				ret.add(myRollen.getFirmenrolle().getSystemrolle());
			}
		}
		if (getParent() != null) {
			ret.addAll(getParent().getAllEffectiveRollenForPerson(person));
		}
		return new ArrayList<Systemrolle>(ret);
	}

	/**
	 * Client-side cache of effective Firmenrollen per person, filled the same way as
	 * effectiveRollenForPerson.
	 */
	private final Map<Person, List<Firmenrolle>> effectiveFirmenrollenForPerson = new HashMap<>();

	public List<Firmenrolle> getAllEffectiveFirmenrollenForPerson(Person person) {
		if (!isServer()) {
			List<Firmenrolle> ret = effectiveFirmenrollenForPerson.get(person);
			if (ret == null) {
				ret = (List<Firmenrolle>) executeOnServer(new Object[] { person });
				effectiveFirmenrollenForPerson.put(person, ret);
			}
			return ret;
		}
		Set<Firmenrolle> ret = new HashSet<Firmenrolle>();
		for (XOrdnungsknotenFirmenrollePerson myRollen : getRollen()) {
			if (myRollen.getPerson_2() == person) {
				ret.add(myRollen.getFirmenrolle());
			}
		}
		if (getParent() != null) {
			ret.addAll(getParent().getAllEffectiveFirmenrollenForPerson(person));
		}
		return new ArrayList<Firmenrolle>(ret);
	}

	/**
	 * Walks up until a node with the ARCHIV typ is found, so every descendant of an archive node
	 * counts as archived. The other is...Knoten checks work the same way for their own constant.
	 */
	public boolean isArchivKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.ARCHIV) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isArchivKnoten();
		}
		return false;
	}

	public boolean isVorlagenKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.VORLAGEN) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isVorlagenKnoten();
		}
		return false;
	}

	public boolean isOperativKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.OPERATIV) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isOperativKnoten();
		}
		return false;
	}

	public boolean isIdeenKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.IDEEN) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isIdeenKnoten();
		}
		return false;
	}

	public boolean isIdeenArchivKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.IDEENARCHIV) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isIdeenArchivKnoten();
		}
		return false;
	}

	public boolean isPortfolioKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.PORTFOLIO) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isPortfolioKnoten();
		}
		return false;
	}

	public boolean isPortfolioArchivKnoten() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		if (getTyp() == Typ.PORTFOLIOARCHIV) {
			return true;
		}
		if (getParent() != null) {
			return getParent().isPortfolioArchivKnoten();
		}
		return false;
	}

	/**
	 * Loaded on first access through getSettings and shared under settingsLock.
	 */
	private ProjektSettings settings;
	private final Object settingsLock = new Object();

	/**
	 * Loads the settings lazily under a lock. On the server, a missing settings row is created and
	 * linked first. A deleted node whose settings were never loaded returns null.
	 */
	@Override
	public ProjektSettings getSettings() {
		synchronized (settingsLock) {
			if ((settings == null) && !isDeleted()) {
				if (isServer()) {
					settings = (ProjektSettings) getProjektSettingsId();
					if (this.settings == null) {
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<String, Object>()));
						setProjektSettingsId(settings);
					}
					// The holder back-reference is set on each fresh load so that the settings can
					// resolve inherited values through this node.
					settings.setHolder(this);

					initializeProjektSettingsIfNeeded();
				}
				else {
					settings = (ProjektSettings) executeOnServer(new Object[0]);
					settings.setHolder(this);
				}
			}
			return settings;
		}
	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer())
			executeOnServer(new Object[0]);
		else
			ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
	}

	/**
	 * Detaches the old settings from this node first. Calling getSettings for that may create and
	 * link a settings row before it is replaced.
	 */
	public void setSettings(ProjektSettings settings) {
		getSettings().setHolder(null);

		this.settings = settings;
		if (settings != null) {
			settings.setHolder(this);
		}

		super.setProjektSettingsId(settings);
	}

	/**
	 * Ordnungsknoten supports no report types, so every meldeTyp is logged as unknown and returns
	 * null; getSollWert behaves the same way.
	 */
	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {
		default:
			log.error("FEHLER: Ordnungsknoten.java ---> getIstWert(MeldeTyp):\n\tMeldetyp für diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
			return null;
		}
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {
		default:
			log.error("FEHLER: Ordnungsknoten.java ---> getSollWert(MeldeTyp):\n\tMeldetyp für diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
			return null;
		}
	}

	/**
	 * The strategy comes from the project settings and does not depend on the meldeTyp passed in.
	 */
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return ProjektSettingsHolder.super.getMeldestrategie();
	}

	@Override
	public de.belnevex.emps.server.dataModel.interfaces.Meldequelle getParentMeldequelle() {
		return getParent();
	}

	/**
	 * Returns the persons assigned to the given Firmenrolle on this node only, without ancestors.
	 * A role assigned without a person adds a null entry.
	 */
	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		List<Person> personList = new LinkedList<>();
		for (XOrdnungsknotenFirmenrollePerson xOrdnungsknotenFirmenrollePerson : getRollen()) {
			if (xOrdnungsknotenFirmenrollePerson.getFirmenrolle().equals(empfaengerFrRolle)) {
				personList.add(xOrdnungsknotenFirmenrollePerson.getPerson_2());
			}
		}
		return personList;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		List<Person> personList = new LinkedList<>();
		for (XOrdnungsknotenFirmenrollePerson xOrdnungsknotenFirmenrollePerson : getRollen()) {
			if (xOrdnungsknotenFirmenrollePerson.getFirmenrolle().getSystemrolle().equals(empfaengerSrRolle)) {
				personList.add(xOrdnungsknotenFirmenrollePerson.getPerson_2());
			}
		}
		return personList;
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		if (getParent() != null) {
			return getParent();
		}
		else {
			return null;
		}
	}

	/**
	 * Unlike the other link helpers, this one passes the objects themselves, not their ids, into
	 * the attribute map.
	 */
	private void addProjektUntertyp(ProjektUntertyp projektUntertyp, boolean fire) {
		if (!getProjektUntertypen().contains(projektUntertyp)) {
			HashMap attr = new HashMap();
			attr.put("a_projekt_untertyp_id", projektUntertyp);
			attr.put("ordnungsknoten_id", this);
			createObject(XOrdnungsknotenProjektuntertyp.class, attr);
			if (fire)
				((JDBCObjectStore) getObjectStore()).invokeLater(new Runnable() {
					@Override
					public void run() {
						getObjectStore().fireVirtualObjectChange(getId(), "projektuntertypen",
								null);
					}
				});
		}
		else {
			throw new RuntimeException(
					"Dieser Projekt-Untertyp ist dem Ordnungsknoten bereits zugeordnet");
		}
	}

	public void addProjektUntertyp(ProjektUntertyp projektUntertyp) {
		if (isServer())
			addProjektUntertyp(projektUntertyp, true);
		else
			executeOnServer(projektUntertyp);
	}

	/**
	 * Removes only the first matching link row and reports whether one was found. It does not
	 * forward to the server and sends no change event.
	 */
	public boolean removeProjektUntertyp(ProjektUntertyp projektUntertyp) {
		List<XOrdnungsknotenProjektuntertyp> x = getLazyList(XOrdnungsknotenProjektuntertyp.class,
				getDependants(XOrdnungsknotenProjektuntertyp.class));
		for (XOrdnungsknotenProjektuntertyp projektuntertyp : x) {
			if (projektuntertyp.getProjektUntertyp() == projektUntertyp) {
				projektuntertyp.removeFromSystem();
				return true;
			}
		}
		return false;
	}

	@Override
	public String getSortName() {
		return getName();
	}

	@Override
	public int getIndexForSorting() {
		return getSortIndex();
	}

	public void setIndexForSorting(int index) {
		super.setSortIndex(index);
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		return getChildren();
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person) {
		return getXokRollePerson(fr, person) != null;
	}

	/**
	 * Looks up the assignment row for a role and person directly in
	 * x_ordnungsknoten_firmenrolle_person. A null person matches the role's person-less row. If
	 * several rows match, the first row returned wins.
	 */
	public XOrdnungsknotenFirmenrollePerson getXokRollePerson(Firmenrolle fr, Person person) {
		if (fr == null) {
			return null;
		}

		List<String> attributes = Arrays.asList(new String[] { "id" });
		List<String> tables = Arrays.asList(new String[] { "x_ordnungsknoten_firmenrolle_person" });
		String selection = "";
		if ((fr != null) && (person != null)) {
			selection = "ordnungsknoten_id = " + getId() + " AND person_id = " + person.getId()
					+ " AND firmenrolle_id = " + fr.getId();
		}
		else if ((fr != null) && (person == null)) {
			selection = "ordnungsknoten_id = " + getId() + " AND person_id IS NULL AND firmenrolle_id = "
					+ fr.getId();
		}

		List<Map> result = getObjectStore().evaluate(attributes, tables, selection);

		if (result.size() > 0) {
			long id = ((Long) result.get(0).get("id")).longValue();
			return (XOrdnungsknotenFirmenrollePerson) getObject(id);
		}

		return null;
	}

	public String getIconkey() {
		if (isArchivKnoten()) {
			return "ordnungsknoten_archiv";
		}
		return "ordnungsknoten";
	}

	/**
	 * Only the root brings its children inline; nodes lower down leave them to be loaded on
	 * demand. Settings are always included, which may create them.
	 */
	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		if (getParent() == null) {
			ret.addAll(getChildren());
		}
		ret.addAll(super.getInlineObjects());
		ret.add(getSettings());
		return ret;
	}

	/**
	 * Mirrors getInlineObjects: only the root adds the child dependency to the inherited ones.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		if (getParent() == null) {
			List<Dependency> ret = new ArrayList<Dependency>();
			ret.addAll(super.getInlineDependencies());
			ret.add(getChildKnotenDependency());
			return ret;
		}
		return Collections.EMPTY_LIST;
	}

	public Map<Object, Object> getOkExportData() {
		if (!isServer())
			return (Map<Object, Object>) executeOnServer(new Object[0]);
		return new OkExportDataCollection(DataServer.getInstance(getObjectStore()))
				.provideDataMap(this);
	}

	/**
	 * Merges the export data of this node and all descendants into one map keyed by node; children
	 * are visited depth first.
	 */
	public Map<Ordnungsknoten, Map<Object, Object>> getOkExportMaps() {
		if (isServer()) {
			Map<Ordnungsknoten, Map<Object, Object>> dataMap = new HashMap<Ordnungsknoten, Map<Object, Object>>();
			dataMap.put(this, getOkExportData());
			List<Ordnungsknoten> children = getChildren();
			if ((children != null) && (!children.isEmpty())) {
				for (Ordnungsknoten ok : children) {
					dataMap.putAll(ok.getOkExportMaps());
				}
			}
			return dataMap;
		}

		return (Map<Ordnungsknoten, Map<Object, Object>>) executeOnServer(new Object[0]);
	}

	/**
	 * Depth-first pre-order walk that appends to listSoFar: a parent always comes before its
	 * children. Passing null starts a new list.
	 */
	public List<Ordnungsknoten> getAllSubOksOrdered(List<Ordnungsknoten> listSoFar) {
		if (isServer()) {
			if (listSoFar == null) {
				listSoFar = new LinkedList<Ordnungsknoten>();
			}

			listSoFar.add(this);

			List<Ordnungsknoten> children = getChildren();

			if ((children != null) && (!children.isEmpty())) {
				for (Ordnungsknoten ok : children) {
					ok.getAllSubOksOrdered(listSoFar);
				}
			}

			return listSoFar;
		}

		return (List<Ordnungsknoten>) executeOnServer(new Object[] { listSoFar });
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return null;
	}

	/**
	 * True when ok is this node or one of its ancestors, judged by equals.
	 */
	public boolean isSubNodeOf(Ordnungsknoten ok) {
		if (ok == null) {
			return false;
		}
		if (ok.equals(this)) {
			return true;
		}

		if (getParent() != null) {
			return getParent().isSubNodeOf(ok);
		}

		return false;
	}

	/**
	 * The Auftragswert, Prioritaet and Wahrscheinlichkeit accessors all read the same wert
	 * columns, truncated to int; which meaning applies depends on the node's kriterium.
	 */
	@Override
	public int getAuftragswertMax() {
		return getWertMax().intValue();
	}

	@Override
	public int getAuftragswertMin() {
		return getWertMin().intValue();
	}

	@Override
	public int getPrioritaetMax() {
		return getWertMax().intValue();
	}

	@Override
	public int getPrioritaetMin() {
		return getWertMin().intValue();
	}

	@Override
	public String getProjektNummerMax() {
		return getWertMaxAsString();
	}

	@Override
	public String getProjektNummerMin() {
		return getWertMinAsString();
	}

	@Override
	public DateUtil getStartDatum() {
		return getWertMinAsDate();
	}

	@Override
	public int getWahrscheinlichkeitMax() {
		return getWertMax().intValue();
	}

	@Override
	public int getWahrscheinlichkeitMin() {
		return getWertMin().intValue();
	}

	public List<ProjectQueryUebersichtDataCollection> getAllProjectQueryUebersichtsDCs() {
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		List<Map<Object, Object>> dataMaps = getAllProjectQueryUebersichtsDCMaps();
		for (Map<Object, Object> dataMap : dataMaps) {
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}

	/**
	 * Collects overview maps from the child subtrees first, then from this node's own projects,
	 * skipping projects not available to the current context.
	 */
	public List<Map<Object, Object>> getAllProjectQueryUebersichtsDCMaps() {
		if (!isServer()) {
			return (List<Map<Object, Object>>) executeOnServer(new Object[0]);
		}
		LinkedList<Map<Object, Object>> ret = new LinkedList<Map<Object, Object>>();
		for (Ordnungsknoten ok : getChildren()) {
			ret.addAll(ok.getAllProjectQueryUebersichtsDCMaps());
		}
		for (ProjektElement pe : getProjekte()) {
			if (!pe.isAvailableFor()) {
				continue;
			}
			ret.addAll(pe.getQueryUebersichtsDataCollectionMapsAllQueries());
		}
		return ret;
	}

	/**
	 * Finds the nearest node on the way to the root whose kriterium is GB and returns its linked
	 * business areas. A GB rest node yields null, and if no such node exists, all business areas
	 * are returned. The other getAvailable... methods follow the same pattern for their kriterium.
	 */
	public List<Geschaeftsbereich> getAvailableGBs() {
		if (!isServer()) {
			return (List<Geschaeftsbereich>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.GB) {
			if (getParent() != null) {
				return getParent().getAvailableGBs();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getAllgeschaeftsbereiche();
			}
		}
		else {
			if (!isRestknoten()) {
				return getGeschaeftsbereiche();
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Prefers business areas linked anywhere in this subtree, this node included; only when there
	 * are none does it fall back to the upward search of getAvailableGBs.
	 */
	public List<Geschaeftsbereich> getAvailableGBsForProject() {
		if (!isServer()) {
			return (List<Geschaeftsbereich>) executeOnServer(new Object[0]);
		}
		List<Geschaeftsbereich> gbList = new LinkedList<Geschaeftsbereich>();
		List<Ordnungsknoten> allSubOksOrdered = getAllSubOksOrdered(null);
		for (Ordnungsknoten ok : allSubOksOrdered) {
			if (ok.getOrdnungsknotenKriterium() == null
					|| ok.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.GB) {
				continue;
			}
			gbList.addAll(ok.getGeschaeftsbereiche());
		}
		if (!gbList.isEmpty()) {
			return gbList;
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.GB) {
			if (getParent() != null) {
				return getParent().getAvailableGBs();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getAllgeschaeftsbereiche();
			}
		}
		else {
			if (!isRestknoten()) {
				return getGeschaeftsbereiche();
			}
			else {
				return null;
			}
		}
	}

	public List<Location> getAvailableStandorte() {
		if (!isServer()) {
			return (List<Location>) executeOnServer(new Object[0]);
		}
		List<Location> locList = new LinkedList<Location>();
		List<Ordnungsknoten> allSubOksOrdered = getAllSubOksOrdered(null);
		for (Ordnungsknoten ok : allSubOksOrdered) {
			if (ok.getOrdnungsknotenKriterium() == null
					|| ok.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.STANDORT) {
				continue;
			}
			locList.addAll(ok.getStandorte());
		}
		if (!locList.isEmpty()) {
			return locList;
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.STANDORT) {
			if (getParent() != null) {
				return getParent().getAvailableStandorte();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getAllLocations();
			}
		}
		else {
			if (!isRestknoten()) {
				return getStandorte();
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Unlike getAvailableStandorte, this does not look at the subtree first: a node of another
	 * kriterium asks its parent's getAvailableStandorte, which scans the parent's subtree.
	 */
	public List<Location> getAvailableStandorteForProject() {
		if (!isServer()) {
			return (List<Location>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.STANDORT) {
			if (getParent() != null) {
				return getParent().getAvailableStandorte();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getAllLocations();
			}
		}
		else {
			if (!isRestknoten()) {
				return getStandorte();
			}
			else {
				return null;
			}
		}
	}

	public List<Vkgruppe> getAvailableVkGruppen() {
		if (!isServer()) {
			return (List<Vkgruppe>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.VKGR) {
			if (getParent() != null) {
				return getParent().getAvailableVkGruppen();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getAllVKGruppen();
			}
		}
		else {
			if (!isRestknoten()) {
				return getVkGruppen();
			}
			else {
				return null;
			}
		}
	}

	public List<ProjektUntertyp> getAvailableProjektUntertypen() {
		if (!isServer()) {
			return (List<ProjektUntertyp>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.PUTYP) {
			if (getParent() != null) {
				return getParent().getAvailableProjektUntertypen();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getPM().getAllProjektUnterTypen();
			}
		}
		else {
			if (!isRestknoten()) {
				return getProjektUntertypen();
			}
			else {
				return null;
			}
		}
	}

	public List<Filterkriterium1> getAvailableFilterkriterium1() {
		if (!isServer()) {
			return (List<Filterkriterium1>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.FK1) {
			if (getParent() != null) {
				return getParent().getAvailableFilterkriterium1();
			}
			else {
				return DataServer.getInstance(getObjectStore()).getAllFilterkriterium1();
			}
		}
		else {
			if (!isRestknoten()) {
				return getFilterkriterien1();
			}
			else {
				return null;
			}
		}
	}

	public List<Projekttyp> getAvailableProjekttypen() {
		if (!isServer()) {
			return (List<Projekttyp>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium ordnungsknotenKriterium = getOrdnungsknotenKriterium();
		if (ordnungsknotenKriterium == null
				|| ordnungsknotenKriterium != OrdnungsknotenKriterium.PTYP) {
			if (getParent() != null) {
				return getParent().getAvailableProjekttypen();
			}
			else {
				return Arrays.asList(Projekttyp.values());
			}
		}
		else {
			if (!isRestknoten()) {
				return Arrays.asList(new Projekttyp[] { getProjektTyp() });
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Keys of the map returned by getNeuProjektKriterien.
	 */
	public enum KRIT {
		STANDORT, GESCHAEFTSBEREICH, PROJEKTTYP, PROJEKTUNTERTYP;
	}

	/**
	 * Gathers the values a new project under this node may take. Empty business-area and location
	 * lists are left out of the map, and sub-types are narrowed to those belonging to the
	 * available business areas and project types.
	 */
	public HashMap<KRIT, List<? extends IAbstractPersistentEMPSObject2>> getNeuProjektKriterien() {
		if (!isServer()) {
			return (HashMap<KRIT, List<? extends IAbstractPersistentEMPSObject2>>) executeOnServer(new Object[0]);
		}
		HashMap<KRIT, List<? extends IAbstractPersistentEMPSObject2>> ret = new HashMap<KRIT, List<? extends IAbstractPersistentEMPSObject2>>();
		List<Geschaeftsbereich> gbList = getAvailableGBsForProject();
		List<Location> locList = getAvailableStandorteForProject();
		List<Projekttyp> ptList = getAvailableProjekttypen();
		List<ProjektUntertyp> putList = getAvailableProjektUntertypen();
		getAvailableVkGruppen();
		getAvailableFilterkriterium1();
		if ((gbList != null) && (!gbList.isEmpty())) {
			ret.put(KRIT.GESCHAEFTSBEREICH, gbList);
		}
		if ((locList != null) && (!locList.isEmpty())) {
			ret.put(KRIT.STANDORT, locList);
		}
		if (ptList != null) {
			ret.put(KRIT.PROJEKTTYP, ptList);
		}
		// With business areas present, putList keeps only sub-types those areas offer for the
		// available project types, or for any type when the type list is empty.
		if (putList != null) {
			List<ProjektUntertyp> gbputlist = null;
			if ((gbList != null) && !gbList.isEmpty()) {
				gbputlist = new LinkedList<ProjektUntertyp>();
				for (Geschaeftsbereich gb : gbList) {
					if ((ptList != null) && !ptList.isEmpty()) {
						for (Projekttyp ptyp : ptList) {
							gbputlist.addAll(gb.getProjektUntertypen(ptyp));
						}
					}
					else {
						gbputlist.addAll(gb.getProjektUntertypen());
					}
				}
			}
			if (gbputlist != null) {
				putList.retainAll(gbputlist);
			}
			ret.put(KRIT.PROJEKTUNTERTYP, putList);
		}
		return ret;
	}

	/**
	 * Returns the ancestors up to, but not including, the root, nearest first. For root R > A > B,
	 * B.getAllToRootElement(true) returns [B, A] and B.getAllToRootElement(false) returns [A].
	 */
	public List<Ordnungsknoten> getAllToRootElement(boolean includingSelf) {
		if (!isServer())
			return (List<Ordnungsknoten>) executeOnServer(new Object[] { Boolean
					.valueOf(includingSelf) });
		List<Ordnungsknoten> oks = new ArrayList<Ordnungsknoten>();
		if (includingSelf) {
			oks.add(this);
		}
		Ordnungsknoten parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
			if (parent.getParent() == null) {
				break;
			}
			oks.add(parent);
		}

		return oks;
	}

	/**
	 * Checks this node and its ancestors below the root for the STANDORT kriterium;
	 * structureContainsGBAsKrit does the same for GB.
	 */
	public boolean structureContainsLocationAsKrit() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		for (Ordnungsknoten ok : getAllToRootElement(true)) {
			if ((ok.getOrdnungsknotenKriterium() == null)
					|| (ok.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.STANDORT)) {
				continue;
			}
			return true;
		}

		return false;
	}

	public boolean structureContainsGBAsKrit() {
		if (!isServer()) {
			return ((Boolean) executeOnServer(new Object[0])).booleanValue();
		}
		for (Ordnungsknoten ok : getAllToRootElement(true)) {
			if ((ok.getOrdnungsknotenKriterium() == null)
					|| (ok.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.GB)) {
				continue;
			}
			return true;
		}

		return false;
	}

	/**
	 * Earliest real start among the projects of this node and, recursively, its children; null
	 * when nothing in the subtree has a date. getMaxLaufzeitEnde mirrors this for the latest end.
	 */
	public DateUtil getMinLaufzeitStart() {
		if (!isServer()) {
			return (DateUtil) executeOnServer(new Object[0]);
		}
		Date min = null;
		for (ProjektElement p : getProjekte()) {
			min = DateUtil.min(min, p.getRealDatumStart());
		}
		for (Ordnungsknoten ok : getChildren()) {
			min = DateUtil.min(min, ok.getMinLaufzeitStart());
		}
		if (min != null) {
			return new DateUtil(min);
		}
		return null;
	}

	public DateUtil getMaxLaufzeitEnde() {
		if (!isServer()) {
			return (DateUtil) executeOnServer(new Object[0]);
		}
		Date max = null;
		for (ProjektElement p : getProjekte()) {
			max = DateUtil.max(max, p.getRealDatumEnde());
		}
		for (Ordnungsknoten ok : getChildren()) {
			max = DateUtil.max(max, ok.getMaxLaufzeitEnde());
		}
		if (max != null) {
			return new DateUtil(max);
		}
		return null;
	}

	/**
	 * Direct children come first, followed by each child's descendants. For A with children B and
	 * C, where B has child D, the result is [B, C, D].
	 */
	public List<Ordnungsknoten> getChildrenRekursiv() {
		List<Ordnungsknoten> ret = new ArrayList<>(getChildren());
		for (Ordnungsknoten ordnungsknoten : getChildren()) {
			ret.addAll(ordnungsknoten.getChildrenRekursiv());
		}
		return ret;
	}

	/**
	 * Collects distinct, non-null persons that hold the Firmenrolle on any project picked by
	 * XmlVorlageObjectsOfInteresstGetter, optionally including sub-projects.
	 */
	public List<Person> getAllPersonenMitProjektrolle(Firmenrolle firmenrolle, boolean isRekursiv) {
		if (firmenrolle == null) {
			throw new NullPointerException("Die Firmenrolle darf nicht null sein.");
		}
		if (!isServer()) {
			return (List<Person>) super.executeOnServer(new Object[] { firmenrolle, isRekursiv });
		}
		List<Person> list = new ArrayList<Person>();
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance()
				.getObjectOfInteresst(this, isRekursiv, false, null);
		for (ProjektElement projektElement : objectOfInteresst) {
			List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();
			for (XProjektelementFirmenrollePerson projektelementFirmenrollePerson : rollen) {
				Person person = projektelementFirmenrollePerson.getPerson_2();
				if ((firmenrolle.equals(projektelementFirmenrollePerson.getFirmenrolle()))
						&& (person != null) && !list.contains(person)) {
					list.add(person);
				}
			}
		}
		return list;
	}

	/**
	 *
	 * @return Map<Beleg, isFreigegeben>
	 */
	public HashMap<SDBeleg, Boolean> getErgAngStatusMap() {
		// Only EXT and PV projects of this node and its descendants contribute their SD documents.
		// A document found twice overwrites its own entry with the same value.
		if (!isServer()) {
			return (HashMap<SDBeleg, Boolean>) executeOnServer();
		}
		HashMap<SDBeleg, Boolean> retMap = new HashMap<SDBeleg, Boolean>();
		List<Ordnungsknoten> okList = new ArrayList<Ordnungsknoten>();
		okList.add(this);
		okList.addAll(getChildrenRekursiv());
		for (Ordnungsknoten ordnungsknoten : okList) {
			for (ProjektElement pe : ordnungsknoten.getProjekte()) {
				if (pe.getProjektTyp() == Projekttyp.EXT
						|| pe.getProjektTyp() == Projekttyp.PV) {
					List<SDBeleg> allSDBelege = pe.getAllSDBelege();
					for (SDBeleg beleg : allSDBelege) {
						retMap.put(beleg, beleg.isErgAngStatusFreigegeben());
					}
				}
			}
		}
		return retMap;
	}

	public List<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknoten() {
		return getGreedyList(PersoenlicherOrdnungsknoten.class,
				getDependants(PersoenlicherOrdnungsknoten.class, "ordnungsknoten_id"));
	}

	/**
	 * Looks at every PTYP node from here up to the root. P is dropped unless one of them is a
	 * portfolio type, and GAR, KUNDE, VKGR and WERT are dropped unless one of them is an external
	 * type.
	 */
	public List<OrdnungsknotenKriterium> getPossibleOrdnungsknotenKriterien() {
		if (!isServer()) {
			return (List<OrdnungsknotenKriterium>) executeOnServer(new Object[0]);
		}
		boolean containsZukunft = false;
		boolean containsExtern = false;
		boolean containsTyp = false;

		for (Ordnungsknoten parent = this; parent != null; parent = parent.getParent()) {
			OrdnungsknotenKriterium okKrit = parent.getOrdnungsknotenKriterium();
			if ((okKrit == null)
					|| (okKrit != OrdnungsknotenKriterium.PTYP))
				continue;
			containsTyp = true;

			if (parent.getProjektTyp().isExtern()) {
				containsExtern = true;
			}

			if (parent.getProjektTyp().isPortfolio()) {
				containsZukunft = true;
			}
		}

		List<OrdnungsknotenKriterium> retList = new ArrayList<>(Arrays.asList(OrdnungsknotenKriterium.values()));
		if ((containsTyp) && (!containsZukunft)) {
			retList.remove(OrdnungsknotenKriterium.P);
		}
		if ((containsTyp) && (!containsExtern)) {
			retList.remove(OrdnungsknotenKriterium.GAR);
			retList.remove(OrdnungsknotenKriterium.KUNDE);
			retList.remove(OrdnungsknotenKriterium.VKGR);
			retList.remove(OrdnungsknotenKriterium.WERT);
		}
		return retList;
	}

	/**
	 * For a new child: all business areas, or this node's own set if it sorts by GB, minus those
	 * already used by its children. For an existing node: its own and its parent's areas plus what
	 * is free under the parent, minus the siblings' areas.
	 */
	public List<Geschaeftsbereich> getMoeglicheWertebereicheGB(boolean fuerNeuenKnoten) {
		if (!isServer())
			return (List<Geschaeftsbereich>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		List<Geschaeftsbereich> moeglicheGB = new ArrayList<Geschaeftsbereich>(
				getDataServer().getAllgeschaeftsbereiche());
		if (fuerNeuenKnoten) {
			Ordnungsknoten parent = this;
			if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.GB) {
				moeglicheGB = parent.getGeschaeftsbereiche();
			}
			for (Ordnungsknoten tOk : parent.getChildren())
				for (Geschaeftsbereich geschaeftsbereich : tOk
						.getGeschaeftsbereiche()) {
					moeglicheGB.remove(geschaeftsbereich);
				}
		}
		else {
			moeglicheGB = getGeschaeftsbereiche();
			moeglicheGB.addAll(getParent().getGeschaeftsbereiche());
			if (getParent() != null) {
				moeglicheGB.addAll(getParent().getMoeglicheWertebereicheGB(true));
				for (Ordnungsknoten tOk : getParent().getChildren()) {
					if (!tOk.equals(this)) {
						for (Geschaeftsbereich geschaeftsbereich : tOk
								.getGeschaeftsbereiche()) {
							moeglicheGB.remove(geschaeftsbereich);
						}
					}
				}
			}
		}
		return moeglicheGB;
	}

	/**
	 * For a new project, the GB and PTYP values come from the topmost matching node found below
	 * the first rest node, because later matches overwrite earlier ones. Idea trees combine both
	 * future project types.
	 */
	public List<ProjektUntertyp> getMoeglicheWertebereichePuT(boolean fuerNeuesProjekt) {
		if (!isServer())
			return (List<ProjektUntertyp>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuesProjekt) });
		List<ProjektUntertyp> moeglichePuT = new ArrayList<ProjektUntertyp>();
		if (fuerNeuesProjekt) {
			List<Geschaeftsbereich> ahnenGbs = new ArrayList<Geschaeftsbereich>();
			Projekttyp projekttyp = null;

			for (Ordnungsknoten parent = this; ((parent != null) && (!parent.isRestknoten())); parent = parent
					.getParent()) {
				if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.GB) {
					ahnenGbs = parent.getGeschaeftsbereiche();
				}
			}
			for (Ordnungsknoten parent = this; ((parent != null) && (!parent.isRestknoten())); parent = parent
					.getParent()) {
				if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.PTYP)
					projekttyp = parent.getProjektTyp();
			}
			if (isIdeenKnoten()) {
				moeglichePuT = getDataServer().getPM().getAllPut(ahnenGbs,
						Projekttyp.EXT_ZUK);
				moeglichePuT.addAll(getDataServer().getPM().getAllPut(ahnenGbs,
						Projekttyp.INT_ZUK));
			}
			else {
				moeglichePuT = getDataServer().getPM().getAllPut(ahnenGbs, projekttyp);
			}

			List<Ordnungsknoten> geschwisterInSpe = getChildren();
			for (Ordnungsknoten ordnungsknoten : geschwisterInSpe)
				if ((ordnungsknoten.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.PUTYP)
						&& (!ordnungsknoten.isRestknoten()))
					moeglichePuT.removeAll(ordnungsknoten.getProjektUntertypen());
		}
		else if (getParent() != null) {
			moeglichePuT = getParent().getMoeglicheWertebereichePuT(true);
			for (Ordnungsknoten tOk : getParent().getChildren()) {
				moeglichePuT.removeAll(tOk.getProjektUntertypen());
			}
			moeglichePuT.addAll(getProjektUntertypen());
		}
		return moeglichePuT;
	}

	/**
	 * Starts from the two future types; for an existing node, the types already taken by its
	 * siblings, its own included, are removed.
	 */
	public List<Projekttyp> getMoeglicheWertebereichPp(boolean fuerNeuenKnoten) {
		List<Projekttyp> possTypes = new ArrayList<Projekttyp>();
		possTypes.add(Projekttyp.INT_ZUK);
		possTypes.add(Projekttyp.EXT_ZUK);
		if (fuerNeuenKnoten) {
			for (Ordnungsknoten ordnungsknoten : getChildren())
				;
		}
		else if (getParent() != null) {
			for (Ordnungsknoten tOk : getParent().getChildren()) {
				possTypes.remove(tOk.getProjektTyp());
			}
		}
		return possTypes;
	}

	/**
	 * Same scheme as for business areas: for a new child, this node's own codes if it sorts by BU
	 * code, otherwise all codes, minus the children's codes. For an existing node, all codes minus
	 * the other siblings' codes. The FK1, VK group and location variants below follow it.
	 */
	public List<BuCode> getMoeglicheWertebereicheBuCode(boolean fuerNeuenKnoten) {
		if (!isServer())
			return (List<BuCode>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		List<BuCode> moeglicheBuCodes = new ArrayList<BuCode>(
				getDataServer().getAllBuCodes());
		if (fuerNeuenKnoten) {
			Ordnungsknoten parent = this;
			if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.BUCODE) {
				moeglicheBuCodes = parent.getBuCodes();
			}
			for (Ordnungsknoten tOk : parent.getChildren())
				for (BuCode bu : tOk.getBuCodes()) {
					moeglicheBuCodes.remove(bu);
				}
		}
		else if (getParent() != null) {
			for (Ordnungsknoten tOk : getParent().getChildren()) {
				if (!tOk.equals(this)) {
					for (BuCode bu : tOk.getBuCodes()) {
						moeglicheBuCodes.remove(bu);
					}
				}
			}
		}
		return moeglicheBuCodes;
	}

	public List<Filterkriterium1> getMoeglicheWertebereicheFilterkriterium1(boolean fuerNeuenKnoten)
	{
		if (!isServer())
			return (List<Filterkriterium1>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		List<Filterkriterium1> moeglicheFK1 = new ArrayList<Filterkriterium1>(
				getDataServer().getAllFilterkriterium1());
		if (fuerNeuenKnoten) {
			Ordnungsknoten parent = this;
			if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.FK1) {
				moeglicheFK1 = parent.getFilterkriterien1();
			}
			for (Ordnungsknoten tOk : parent.getChildren())
				for (Filterkriterium1 bu : tOk.getFilterkriterien1()) {
					moeglicheFK1.remove(bu);
				}
		}
		else if (getParent() != null) {
			for (Ordnungsknoten tOk : getParent().getChildren()) {
				if (!tOk.equals(this)) {
					for (Filterkriterium1 fk1 : tOk.getFilterkriterien1()) {
						moeglicheFK1.remove(fk1);
					}
				}
			}
		}
		return moeglicheFK1;
	}

	public List<Vkgruppe> getMoeglicheWertebereicheVkGr(boolean fuerNeuenKnoten) {
		if (!isServer())
			return (List<Vkgruppe>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		List<Vkgruppe> moeglicheVkGruppen = new ArrayList<Vkgruppe>(
				getDataServer().getAllVKGruppen());
		if (fuerNeuenKnoten) {
			Ordnungsknoten parent = this;
			if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.VKGR) {
				moeglicheVkGruppen = parent.getVkGruppen();
			}
			for (Ordnungsknoten tOk : parent.getChildren())
				for (Vkgruppe bu : tOk.getVkGruppen()) {
					moeglicheVkGruppen.remove(bu);
				}
		}
		else if (getParent() != null) {
			for (Ordnungsknoten tOk : getParent().getChildren()) {
				if (!tOk.equals(this)) {
					for (Vkgruppe bu : tOk.getVkGruppen()) {
						moeglicheVkGruppen.remove(bu);
					}
				}
			}
		}
		return moeglicheVkGruppen;
	}

	public List<Location> getMoeglicheWertebereicheStandorte(boolean fuerNeuenKnoten) {
		if (!isServer())
			return (List<Location>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		List<Location> moeglicheLocs = new ArrayList<Location>(getDataServer().getAllLocations());
		if (fuerNeuenKnoten) {
			Ordnungsknoten parent = this;
			if (parent.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.STANDORT) {
				moeglicheLocs = parent.getStandorte();
			}
			for (Ordnungsknoten tOk : parent.getChildren())
				for (Location loc : tOk.getStandorte()) {
					moeglicheLocs.remove(loc);
				}
		}
		else if (getParent() != null) {
			for (Ordnungsknoten tOk : getParent().getChildren()) {
				if (!tOk.equals(this)) {
					for (Location loc : tOk.getStandorte()) {
						moeglicheLocs.remove(loc);
					}
				}
			}
		}
		return moeglicheLocs;
	}

	/**
	 * If children exist, only their shared kriterium may be used. Otherwise the base set depends
	 * on the subtree type, the kriteria forbidden by each ancestor are removed, then those lacking
	 * mandatory predecessors, and the result is sorted.
	 */
	public List<OrdnungsknotenKriterium> getAnlegbareTypen() {
		if (!isServer()) {
			return (List<OrdnungsknotenKriterium>) executeOnServer(new Object[0]);
		}
		List<OrdnungsknotenKriterium> anlegbareTypen = new ArrayList<OrdnungsknotenKriterium>();
		boolean isPortfolioBaum = isPortfolioKnoten();
		if (!getChildren().isEmpty() && !isPortfolioBaum) {
			anlegbareTypen.add(getChildren().get(0).getOrdnungsknotenKriterium());
		}
		else if (!getChildren().isEmpty() && isPortfolioBaum) {
			anlegbareTypen.add(getChildren().get(0).getOrdnungsknotenKriterium());
		}
		else {
			if (isPortfolioKnoten() || isPortfolioArchivKnoten()) {
				anlegbareTypen = new ArrayList<OrdnungsknotenKriterium>(
						OrdnungsknotenKriterium.getPortfolioKriterien());
			}
			else if (isIdeenKnoten()) {
				anlegbareTypen = new ArrayList<OrdnungsknotenKriterium>(
						OrdnungsknotenKriterium.getIdeenKriterien());
			}
			else if (isIdeenArchivKnoten()) {
				anlegbareTypen = new ArrayList<OrdnungsknotenKriterium>(
						OrdnungsknotenKriterium.getIdeenKriterien());
			}
			else {
				anlegbareTypen = new ArrayList<OrdnungsknotenKriterium>(
						OrdnungsknotenKriterium.getOkKriterien());
			}
			List<Ordnungsknoten> allToRoot = getAllToRootElement(true);
			for (Ordnungsknoten ahnenKnoten : allToRoot) {
				anlegbareTypen.removeAll(ahnenKnoten.getNotAllowedUnder());
			}

			anlegbareTypen = checkForMandatoryPredecessors(anlegbareTypen, allToRoot);

			List<OrdnungsknotenKriterium> toBeRemoved = new ArrayList<OrdnungsknotenKriterium>();
			anlegbareTypen.removeAll(toBeRemoved);
		}

		Collections.sort(anlegbareTypen, new OrdnungsknotenKriteriumComparator());

		return anlegbareTypen;
	}

	/**
	 * Lists customers already taken by the children, or for an existing node by the siblings, so a
	 * customer node cannot be duplicated; the node's own customer stays allowed.
	 */
	public List<Company> getInvalidAuftraggeber(boolean fuerNeuenKnoten) {
		if (!isServer())
			return (List<Company>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		Ordnungsknoten ok = this;
		if (!fuerNeuenKnoten) {
			ok = getParent();
		}

		List<Company> invalid = new ArrayList<Company>();
		for (Ordnungsknoten kn : ok.getChildren()) {
			invalid.add(kn.getAuftraggeber());
		}
		if (!fuerNeuenKnoten) {
			invalid.remove(getAuftraggeber());
		}

		return invalid;
	}

	/**
	 * Intersects all project-number ranges on the way to the root, compared case-insensitively.
	 * The largest lower bound and the smallest upper bound win: ranges A100..A900 and A200..A500
	 * give [A200, A500]. Returns null when there is no such range.
	 */
	public String[] getParentWbProjektnummer() {
		if (!isServer()) {
			return (String[]) executeOnServer(new Object[0]);
		}
		String[] ret = null;
		String von = null;
		String bis = null;
		for (Ordnungsknoten tempKnoten : getAllToRootElement(true)) {
			if ((tempKnoten.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PROJEKTNUMMER)
					|| tempKnoten.isRestknoten()) {
				continue;
			}
			String okVon = tempKnoten.getWertMinAsString();
			String okBis = tempKnoten.getWertMaxAsString();

			if ((von == null) || (von.compareToIgnoreCase(okVon) < 0)) {
				von = okVon;
			}
			if ((bis != null) && (bis.compareToIgnoreCase(okBis) <= 0)) {
				continue;
			}
			bis = okBis;
		}

		if ((von != null) && (bis != null)) {
			ret = new String[] { von, bis };
		}
		return ret;
	}

	/**
	 * Ranges of the sibling project-number nodes, excluding this node and rest nodes.
	 */
	public List<String[]> getGeschwisterWbPnr() {
		if (!isServer()) {
			return (List<String[]>) executeOnServer(new Object[0]);
		}

		List<String[]> ret = new LinkedList<String[]>();

		List<Ordnungsknoten> children = null;
		children = getParent().getChildren();
		children.remove(this);

		if (children != null) {
			for (Ordnungsknoten child : children) {
				if ((child.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PROJEKTNUMMER)
						|| child.isRestknoten()) {
					continue;
				}
				String von = child.getWertMinAsString();
				String bis = child.getWertMaxAsString();
				ret.add(new String[] { von, bis });
			}
		}

		return ret;
	}

	public List<String[]> getKinderWbPnr() {
		if (!isServer()) {
			return (List<String[]>) executeOnServer(new Object[0]);
		}

		List<String[]> ret = new LinkedList<String[]>();

		List<Ordnungsknoten> children = null;
		children = getChildren();
		children.remove(this);

		if (children != null) {
			for (Ordnungsknoten child : children) {
				if ((child.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PROJEKTNUMMER)
						|| child.isRestknoten()) {
					continue;
				}
				String von = child.getWertMinAsString();
				String bis = child.getWertMaxAsString();
				ret.add(new String[] { von, bis });
			}
		}

		return ret;
	}

	/**
	 * Bounds are inclusive and compared case-insensitively; with no enclosing range, any value is
	 * accepted.
	 */
	public boolean isInsideParentWbPnr(String von, String bis) {
		String[] parentWb = getParentWbProjektnummer();
		if (parentWb == null) {
			return true;
		}
		return (von.compareToIgnoreCase(parentWb[0]) >= 0)
				&& (bis.compareToIgnoreCase(parentWb[1]) <= 0);
	}

	/**
	 * Rejects a range whose start or end falls inside a sibling range. A range that fully encloses
	 * a sibling is rejected as well.
	 */
	public boolean isKompatibelMitGeschwisterWbPnr(String von, String bis) {
		List<String[]> wbList = getGeschwisterWbPnr();
		boolean ret = true;
		for (String[] wb : wbList) {
			if (((von.compareToIgnoreCase(wb[0]) >= 0) && (von.compareToIgnoreCase(wb[1]) <= 0))
					|| ((bis.compareToIgnoreCase(wb[1]) <= 0) && (bis.compareToIgnoreCase(wb[0]) >= 0))
					|| ((von.compareToIgnoreCase(wb[0]) <= 0) && (bis.compareToIgnoreCase(wb[1]) >= 0))) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Once a non-rest GAR node lies on the path, no further guarantee split is possible, so null
	 * is returned; otherwise both flag values are offered.
	 */
	public boolean[] getMoeglicheWertebereicheGarantie() {
		if (!isServer())
			return (boolean[]) executeOnServer(new Object[0]);
		for (Ordnungsknoten tempKnoten : getAllToRootElement(true)) {
			OrdnungsknotenKriterium k = tempKnoten.getOrdnungsknotenKriterium();
			if ((k == OrdnungsknotenKriterium.GAR) && !tempKnoten.isRestknoten()) {
				return null;
			}

		}

		return new boolean[] { true, false };
	}

	/**
	 * The branches are checked in order, so the portfolio restrictions apply only when the module
	 * check before them did not match. Types already used by children or siblings are removed, and
	 * an existing node gets its own type back.
	 */
	public List<Projekttyp> getMoeglicheWertebereicheProjektTyp(boolean fuerNeuenKnoten) {
		if (!isServer()) {
			return (List<Projekttyp>) executeOnServer(new Object[] { Boolean
					.valueOf(fuerNeuenKnoten) });
		}
		List<Projekttyp> moeglicheTypen = new ArrayList<Projekttyp>(Projekttyp.getAll());

		if (isOperativKnoten()) {
			moeglicheTypen.remove(Projekttyp.INT_ZUK);
			moeglicheTypen.remove(Projekttyp.EXT_ZUK);
		}
		else if (isIdeenKnoten()) {
			moeglicheTypen.remove(Projekttyp.EXT);
			moeglicheTypen.remove(Projekttyp.INT);
			moeglicheTypen.remove(Projekttyp.EXT_ZUK);
			moeglicheTypen.remove(Projekttyp.INT_ZUK);
			moeglicheTypen.remove(Projekttyp.KST);
			moeglicheTypen.remove(Projekttyp.PV);
		}
		else if (!getDataServer().getRollenUndZugriffsrechteManagement().isModulZpmActive()) {
			moeglicheTypen.remove(Projekttyp.EXT_ZUK);
			moeglicheTypen.remove(Projekttyp.INT_ZUK);
		}
		else if (isPortfolioKnoten()) {
			moeglicheTypen.remove(Projekttyp.EXT);
			moeglicheTypen.remove(Projekttyp.INT);
			moeglicheTypen.remove(Projekttyp.IDEE);
			moeglicheTypen.remove(Projekttyp.KST);
			moeglicheTypen.remove(Projekttyp.PV);
		}

		Ordnungsknoten ok = this;
		if (!fuerNeuenKnoten) {
			ok = ok.getParent();
		}
		for (Ordnungsknoten tOk : ok.getChildren()) {
			moeglicheTypen.remove(tOk.getProjektTyp());
		}
		if (!fuerNeuenKnoten) {
			moeglicheTypen.add(getProjektTyp());
		}
		return moeglicheTypen;
	}

	/**
	 * Removes every candidate kriterium whose mandatory predecessors are not all present among the
	 * non-rest nodes in predecessors. Portfolio trees use their own predecessor table. The list
	 * passed in is changed and returned.
	 */
	public List<OrdnungsknotenKriterium> checkForMandatoryPredecessors(List<OrdnungsknotenKriterium> toBeChecked, List<Ordnungsknoten> predecessors) {
		if (!isServer()) {
			return (List<OrdnungsknotenKriterium>) executeOnServer(new Object[] { toBeChecked, predecessors });
		}
		List<OrdnungsknotenKriterium> toRemove = new ArrayList<OrdnungsknotenKriterium>();
		List<OrdnungsknotenKriterium> kritsOberhalb = new ArrayList<OrdnungsknotenKriterium>();

		for (Ordnungsknoten ok : predecessors) {
			if (!ok.isRestknoten()) {
				kritsOberhalb.add(ok.getOrdnungsknotenKriterium());
			}
		}

		for (OrdnungsknotenKriterium kriterium : toBeChecked) {
			List<OrdnungsknotenKriterium> mandatoryKrits;
			if (!isPortfolioKnoten()) {
				mandatoryKrits = kriterium.getMandatoryPredecessorsForProjekte();
			}
			else {
				mandatoryKrits = kriterium.getMandatoryPredecessorsForPortfolios();
			}
			if (!kritsOberhalb.containsAll(mandatoryKrits)) {
				toRemove.add(kriterium);
			}
		}
		toBeChecked.removeAll(toRemove);
		return toBeChecked;
	}

	/**
	 * A rest or GAR node permits no children at all. Otherwise, kriteria already used on the path
	 * may not be repeated, except GB directly under a GB node. Archive trees and some project
	 * types forbid GAR, P or FK1 as well.
	 */
	public Set<OrdnungsknotenKriterium> getNotAllowedUnder() {
		if (!isServer()) {
			return (Set<OrdnungsknotenKriterium>) executeOnServer(new Object[0]);
		}
		OrdnungsknotenKriterium parentKrit = getOrdnungsknotenKriterium();
		Set<OrdnungsknotenKriterium> notAllowed = new HashSet<OrdnungsknotenKriterium>();

		if (isRestknoten() || (parentKrit == OrdnungsknotenKriterium.GAR)) {
			notAllowed.addAll(OrdnungsknotenKriterium.getOkKriterien());
			return notAllowed;
		}

		for (Ordnungsknoten knoten : getAllToRootElement(true)) {
			notAllowed.add(knoten.getOrdnungsknotenKriterium());
		}

		if (parentKrit == OrdnungsknotenKriterium.GB)
			notAllowed.remove(OrdnungsknotenKriterium.GB);

		if (isArchivKnoten()) {
			notAllowed.add(OrdnungsknotenKriterium.GAR);
		}
		if (parentKrit == OrdnungsknotenKriterium.PTYP) {
			Projekttyp parentProjekttyp = getProjektTyp();
			switch (parentProjekttyp) {
			case EXT:
				notAllowed.add(OrdnungsknotenKriterium.P);
				break;
			case INT:
				notAllowed.add(OrdnungsknotenKriterium.GAR);
				notAllowed.add(OrdnungsknotenKriterium.P);
				notAllowed.add(OrdnungsknotenKriterium.FK1);
				break;
			case EXT_ZUK:
				notAllowed.add(OrdnungsknotenKriterium.GAR);
				notAllowed.add(OrdnungsknotenKriterium.FK1);
				break;
			case INT_ZUK:
				notAllowed.add(OrdnungsknotenKriterium.GAR);
				notAllowed.add(OrdnungsknotenKriterium.FK1);
				break;
			case KST:
				notAllowed.add(OrdnungsknotenKriterium.GAR);
				notAllowed.add(OrdnungsknotenKriterium.P);
				notAllowed.add(OrdnungsknotenKriterium.FK1);
				break;
			case PV:
				notAllowed.add(OrdnungsknotenKriterium.GAR);
				notAllowed.add(OrdnungsknotenKriterium.P);
			default:
				break;
			}

		}
		else if (parentKrit == OrdnungsknotenKriterium.P) {
			notAllowed.add(OrdnungsknotenKriterium.GAR);
		}
		return notAllowed;
	}

	// Verdoppelt einfache Anführungszeichen, damit der Wert in einem SQL-String-Literal bleibt
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the first sibling, other than this node and rest nodes, whose range collides with
	 * min..max, or null. With fuerNeuenKnoten set, this node's children are checked, since the
	 * node is about to become their parent.
	 */
	public Ordnungsknoten areValuesCausingOverlappingIntervalls(Object min, Object max, boolean fuerNeuenKnoten) {
		if (!isServer()) {
			return (Ordnungsknoten) executeOnServer(min, max, fuerNeuenKnoten);
		}

		Ordnungsknoten knoten = fuerNeuenKnoten ? this : getParent();
		List<Ordnungsknoten> children = knoten.getChildren();
		if (children.isEmpty()) {
			return null;
		}
		OrdnungsknotenKriterium krit = children.get(0).getOrdnungsknotenKriterium();
		// For start dates, a collision means the same calendar day, because a sibling's start date
		// has no upper bound to overlap.
		if (krit == OrdnungsknotenKriterium.START) {
			DateUtil date = (DateUtil) min;
			for (Ordnungsknoten ordnungsknoten : children) {
				if (ordnungsknoten.isRestknoten() || ordnungsknoten.equals(this)) {
					continue;
				}
				DateUtil okDate = ordnungsknoten.getStartDatum();
				if (date.getOnlyDate().equals(okDate.getOnlyDate())) {
					return ordnungsknoten;
				}
			}

			return null;
		}
		else if (krit == OrdnungsknotenKriterium.PROJEKTNUMMER) {
			// Project-number ranges are compared by the database. The query is true when min or
			// max lies between the sibling's bounds under the database's string ordering. The
			// first column of the single result row holds the answer.
			String mi = escapeSqlLiteral((String) min);
			String ma = escapeSqlLiteral((String) max);

			for (Ordnungsknoten ordnungsknoten : children) {
				if (ordnungsknoten.isRestknoten() || ordnungsknoten.equals(this)) {
					continue;
				}
				String wertMinAsString = escapeSqlLiteral(ordnungsknoten.getWertMinAsString());
				String wertMaxAsString = escapeSqlLiteral(ordnungsknoten.getWertMaxAsString());

				List<Map> evaluateFreely = getObjectStore().evaluateFreely(String.format("SELECT '%s' BETWEEN '%s' AND '%s' OR '%s' BETWEEN '%s' AND '%s'", mi, wertMinAsString, wertMaxAsString, ma, wertMinAsString, wertMaxAsString));
				Map map = evaluateFreely.get(0);
				Object[] array = map.values().toArray();
				Boolean b = (Boolean) array[0];
				if (b.booleanValue()) {
					return ordnungsknoten;
				}
			}

			return null;
		}

		Long mi = (Long) min;
		Long ma = (Long) max;
		for (Ordnungsknoten ordnungsknoten : children) {
			if (ordnungsknoten.isRestknoten() || ordnungsknoten.equals(this)) {
				continue;
			}
			long okMin = ordnungsknoten.getWertMin().longValue();
			long okMax = ordnungsknoten.getWertMax().longValue();

			// A sibling is skipped only when both ends of the proposed range fall outside its
			// range. Example: sibling 10..20 and proposed 5..15 collide because 15 lies inside. A
			// proposed range that fully encloses the sibling, such as 5..25, collides as well.
			if (((okMin > mi) || (okMax < mi)) && ((okMin > ma) || (okMax < ma))
					&& !((mi <= okMin) && (ma >= okMax))) {
				continue;
			}
			return ordnungsknoten;
		}

		return null;
	}

	/**
	 * GenerierungsinfoInterface accessors: the A and B strings hold the generated and system
	 * names, C holds the kriterium name, the dates are the creation and change dates, and the
	 * longs are the generation window.
	 */
	@Override
	public String getName_of_initial_object() {
		return getStringA();
	}

	@Override
	public String getStringA() {
		return EmpsObjectNameGenerator.generateOkName(this);
	}

	@Override
	public String getStringB() {
		return EmpsObjectNameGenerator.getSystemName(this);
	}

	@Override
	public String getStringC() {
		// Throws for a node without a kriterium.
		return getOrdnungsknotenKriterium().getName().toString();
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
		return null;
	}

	@Override
	public Boolean getBoolB() {
		return null;
	}

	@Override
	public Boolean getBoolC() {
		return null;
	}

	@Override
	public Date getDateA() {
		return (Date) getErstellungsdatum();
	}

	@Override
	public Date getDateB() {
		return (Date) getAenderungsdatum();
	}

	@Override
	public Date getDateC() {
		return null;
	}

	@Override
	public Ordnungsknoten.Typ getTyp() {
		return super.getJavaEnum() != null ? Ordnungsknoten.Typ.valueOf(super.getJavaEnum()) : null;
	}

	private DateUtil generierungsInfoStartDate;
	private DateUtil generierungsInfoEndDate;

	/**
	 * Transient bounds of the generation window. They are not persisted and are read back through
	 * getLongA and getLongB.
	 */
	public void setGenerierungsInfoStartDate(DateUtil startDate) {
		this.generierungsInfoStartDate = startDate;
	}

	public void setGenerierungsInfoEndDate(DateUtil endDate) {
		this.generierungsInfoEndDate = endDate;
	}

	@Override
	public Long getLongA() {
		// Encodes year*10000 + (getMonth()+1)*100 + day, so month index 2 and day 15 in year Y
		// give Y*10000 + 315. Unlike longFromDate, one is added to the month.
		return generierungsInfoStartDate != null ? Long.valueOf(generierungsInfoStartDate.getYear() * 10000L + (generierungsInfoStartDate.getMonth() + 1) * 100 + generierungsInfoStartDate.getDayOfMonth())
				: null;
	}

	@Override
	public Long getLongB() {
		return generierungsInfoEndDate != null ? Long.valueOf(generierungsInfoEndDate.getYear() * 10000L + (generierungsInfoEndDate.getMonth() + 1) * 100 + generierungsInfoEndDate.getDayOfMonth())
				: null;
	}

	/**
	 * Copies the node's columns and every link row under the new parent. Children and settings are
	 * not copied.
	 */
	public Ordnungsknoten copy(Ordnungsknoten parent) {
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("ordnungsknoten_id", parent.getId());
		attrMap.put("name", this.getName());
		attrMap.put("beschreibung", this.getBeschreibung());
		attrMap.put("is_system_name", this.getIsSystemName());
		attrMap.put("ordnungsknotenkriterium_str", this.getOrdnungsknotenkriteriumStr());
		attrMap.put("projekt_typ_str", this.getProjektTypStr());
		attrMap.put("wert_max", this.getWertMax());
		attrMap.put("wert_max_as_string", this.getWertMaxAsString());
		attrMap.put("wert_min", this.getWertMin());
		attrMap.put("wert_min_as_string", this.getWertMinAsString());
		attrMap.put("company_id", this.getCompanyId());
		// The copy gets its own creation date; each link row and role assignment then copies
		// itself onto the new id.
		attrMap.put("erstellungsdatum", this.getServerDate());

		long kopieId = getDataServer().createObject(Ordnungsknoten.class, attrMap);

		for (XOrdnungsknotenGeschber xokgb : getXOKGB()) {
			xokgb.copy(kopieId);
		}
		for (XOrdnungsknotenLocation xokloc : getXOKSO()) {
			xokloc.copy(kopieId);
		}
		for (XOrdnungsknotenBucode xokbu : getXOKBuCode()) {
			xokbu.copy(kopieId);
		}
		for (XOrdnungsknotenVkGruppe xokvk : getXOKVK()) {
			xokvk.copy(kopieId);
		}
		for (XOrdnungsknotenProjektuntertyp xokput : getXOKPut()) {
			xokput.copy(kopieId);
		}
		for (XOrdnungsknotenFilterkriterium1 xokfil : getXOKFK1()) {
			xokfil.copy(kopieId);
		}
		for (XOrdnungsknotenFirmenrollePerson xokfipers : getRollen()) {
			xokfipers.copy(kopieId);
		}
		return (Ordnungsknoten) getDataServer().getObject(kopieId);
	}

	/**
	 * Descendants, this node excluded, that sort by project type and stand for one of the two
	 * future project types.
	 */
	public List<Ordnungsknoten> getPortfolioOrdnungsknoten() {
		if (!isServer()) {
			return (List<Ordnungsknoten>) executeOnServer();
		}
		List<Ordnungsknoten> retlList = new LinkedList<>();
		for (Ordnungsknoten ordnungsknoten : getChildrenRekursiv()) {
			if (ordnungsknoten.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.PTYP
					&& (ordnungsknoten.getProjektTyp() == Projekttyp.EXT_ZUK
					|| ordnungsknoten.getProjektTyp() == Projekttyp.INT_ZUK)) {
				retlList.add(ordnungsknoten);
			}
		}
		return retlList;
	}

	/**
	 * Keeps only the team-related assignments, of the APZuordnungTeam and
	 * XTeamXProjektLieferLeistungsart types, from every project in the subtree.
	 */
	public List<ITeamressource> getTeamressourcen() {
		if (!isServer()) {
			return (List<ITeamressource>) executeOnServer();
		}

		List<ITeamressource> ret = new LinkedList<>();

		List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();

		for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
			if (zuordnung instanceof APZuordnungTeam) {
				ret.add((APZuordnungTeam) zuordnung);
			}
			else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
				ret.add((XTeamXProjektLieferLeistungsart) zuordnung);
			}
		}

		return ret;
	}

	/**
	 * A set removes assignments reached through several projects, so the returned order is not
	 * defined.
	 */
	private List<PersistentEMPSObject> getZuordnungenRekursiv() {
		Set<PersistentEMPSObject> ret = new HashSet<>();

		for (ProjektElement projekt : getProjekteRekursiv()) {
			ret.addAll(projekt.getZuordnungenRekursiv());
		}

		return new ArrayList<>(ret);
	}

	/**
	 * Projects of this node first, then those of the descendants in getChildrenRekursiv order;
	 * this runs wherever it is called.
	 */
	public List<ProjektElement> getProjekteRekursiv() {
		List<ProjektElement> projekteRekursiv = new ArrayList<ProjektElement>();

		List<Ordnungsknoten> alleOrdnungsknoten = new ArrayList<>(getChildrenRekursiv());
		alleOrdnungsknoten.add(0, this);

		for (Ordnungsknoten ordnungsknoten : alleOrdnungsknoten) {
			projekteRekursiv.addAll(ordnungsknoten.getProjekte());
		}

		return projekteRekursiv;
	}

	/**
	 * Both "nicht übertragen" reports delegate to NichtUebertragenGenerator and time the run with
	 * a PerformanceMeter.
	 */
	public List<NichtUebertragenProjektDataElement> getNichtUebertragenProjekte(DateUtil from, DateUtil to) {
		if (!isServer()) {
			return (List<NichtUebertragenProjektDataElement>) executeOnServer(from, to);
		}
		PerformanceMeter pm = new PerformanceMeter("Nicht übertragene Stunden berechnen");
		List<NichtUebertragenProjektDataElement> data = NichtUebertragenGenerator.generateForProjekte(this, from, to);
		pm.finished(true);
		return data;
	}

	public List<NichtUebertragenPersonDataElement> getNichtUebertragenPersonen(DateUtil from, DateUtil to) {
		if (!isServer()) {
			return (List<NichtUebertragenPersonDataElement>) executeOnServer(from, to);
		}
		PerformanceMeter pm = new PerformanceMeter("Nicht übertragene Stunden berechnen");
		List<NichtUebertragenPersonDataElement> data = NichtUebertragenGenerator.generateForPersonen(this, from, to);
		pm.finished(true);
		return data;
	}

	public List<LeistungsartSelektionsvorschrift> getLeistungsartenVorselektionsVorschriften() {
		return getLazyList(LeistungsartSelektionsvorschrift.class, getDependants(LeistungsartSelektionsvorschrift.class));
	}

	/**
	 * Walks from this node to the root, and for each standard activity the nearest rule wins. Kept
	 * rules are inserted at the front, so ancestors' rules come first. With X->Y here and X->Z,
	 * W->V on the parent, the result is [W->V, X->Y].
	 */
	public List<LeistungsartSelektionsvorschrift> getLeistungsartenVorselektionsVorschriftenIncludingInherited() {
		List<LeistungsartSelektionsvorschrift> vorschriften = new ArrayList<>();

		Ordnungsknoten current = this;
		while (current != null) {

			for (LeistungsartSelektionsvorschrift okVorschrift : current.getLeistungsartenVorselektionsVorschriften()) {
				boolean standardLAAlreadyIn = false;
				for (LeistungsartSelektionsvorschrift existingVorschrift : vorschriften) {
					if (ObjectUtils.equals(existingVorschrift.getStandardLeistungsart(), okVorschrift.getStandardLeistungsart())) {
						standardLAAlreadyIn = true;
						break;
					}
				}

				if (!standardLAAlreadyIn) {
					vorschriften.add(0, okVorschrift);
				}
			}

			current = current.getParent();
		}

		return vorschriften;
	}

	public LeistungsartSelektionsvorschrift createLeistungsartVorselektionsVorschrift(Activity standardLeistungsart, Activity zielLeistungsart) {
		Map<String, Object> attributes = new HashMap<>();

		attributes.put("ordnungsknoten_id", this);
		attributes.put("standard_leistungsart_id", standardLeistungsart);
		attributes.put("ziel_leistungsart_id", zielLeistungsart);

		return (LeistungsartSelektionsvorschrift) getObject(createObject(LeistungsartSelektionsvorschrift.class, attributes));
	}

	/**
	 * Returns the nearest rule for the standard activity, searching upward; the caller reads the
	 * target activity from it.
	 */
	public LeistungsartSelektionsvorschrift getZielLeistungsartFromSelektionsvorschrift(Activity standardLeistungsart) {
		for (LeistungsartSelektionsvorschrift vorschrift : getLeistungsartenVorselektionsVorschriften()) {
			if (ObjectUtils.equals(vorschrift.getStandardLeistungsart(), standardLeistungsart)) {
				return vorschrift;
			}
		}

		Ordnungsknoten parent = getParent();
		if (parent != null) {
			return parent.getZielLeistungsartFromSelektionsvorschrift(standardLeistungsart);
		}

		return null;
	}

	/**
	 * Restricted to activities the team has at the server date; the nearest rule per activity
	 * wins, and the result order follows the HashMap.
	 */
	public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
		Map<Activity, LeistungsartSelektionsvorschrift> selektionsVorschriften = new HashMap<>();

		List<Activity> leistungsarten = team.getActivities(getServerDate());

		Ordnungsknoten current = this;
		while (current != null) {
			for (LeistungsartSelektionsvorschrift vorschrift : current.getLeistungsartenVorselektionsVorschriften()) {
				Activity standardLeistungsart = vorschrift.getStandardLeistungsart();

				if (leistungsarten.contains(standardLeistungsart) && !selektionsVorschriften.containsKey(standardLeistungsart)) {
					selektionsVorschriften.put(standardLeistungsart, vorschrift);
				}
			}

			current = current.getParent();
		}

		return new ArrayList<>(selektionsVorschriften.values());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Ordnungsknoten");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * Computes hour and cost controlling data for this subtree in two separate generator runs.
	 */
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

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		return new ArrayList<Rollenzuweisung>(getRollen());
	}

	/**
	 * The responsible person is stored by id, and a null person leaves the column empty.
	 */
	public ArbeitspaketAnlegenRegel createArbeitspaketAnlegenRegel(String projektelement, int apNummer, String apBezeichnung, Person apVerantwortlicher, double planstunden, boolean buchungsbeschraenkt, boolean emailEnabled, String emailAn, String emailCc, String emailBcc) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ordnungsknoten_id", this.getId());
		map.put("projektelement", projektelement);
		map.put("arbeitspaket_nummer", Integer.valueOf(apNummer));
		map.put("arbeitspaket_bezeichnung", apBezeichnung);
		map.put("arbeitspaket_verantwortlicher", apVerantwortlicher == null ? null : Long.valueOf(apVerantwortlicher.getId()));
		map.put("arbeitspaket_planstunden", Double.valueOf(planstunden));
		map.put("arbeitspaket_buchungsbeschraenkt", Boolean.valueOf(buchungsbeschraenkt));

		map.put("email_enabled", Boolean.valueOf(emailEnabled));
		map.put("email_an", emailAn);
		map.put("email_cc", emailCc);
		map.put("email_bcc", emailBcc);
		return (ArbeitspaketAnlegenRegel) this.getObject(this.createObject(ArbeitspaketAnlegenRegel.class, map));
	}

	public List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getArbeitspaketAnlegenRegelnMitAbhaengigkeit() {
		if (!isServer()) {
			return (List<ArbeitspaketAnlegenRegelMitAbhaengigkeit>) executeOnServer();
		}
		List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ArrayList<ArbeitspaketAnlegenRegelMitAbhaengigkeit>();
		this.baueRegelListeArbeitspakete(this, this, result);
		return result;
	}

	public List<ArbeitspaketAnlegenRegel> getArbeitspaketAnlegenRegeln() {
		return this.getGreedyList(ArbeitspaketAnlegenRegel.class, this.getDependants(ArbeitspaketAnlegenRegel.class));
	}

	/**
	 * Walks from aktuell up to the root and appends one entry per rule. A rule counts as inherited
	 * when it comes from a node other than base, and it is marked invalid when a lower node
	 * already defined the same project element and AP number. Rules of one level are compared only
	 * against levels below it, not against each other.
	 */
	public void baueRegelListeArbeitspakete(Ordnungsknoten base, Ordnungsknoten aktuell, List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> liste) {
		if (!isServer()) {
			executeOnServer(base, aktuell, liste);
		}
		else {
			if ((base == null) || (aktuell == null) || (liste == null)) {
				return;
			}
			List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ArrayList<ArbeitspaketAnlegenRegelMitAbhaengigkeit>();
			List<ArbeitspaketAnlegenRegel> regeln = aktuell.getArbeitspaketAnlegenRegeln();
			for (ArbeitspaketAnlegenRegel regel : regeln) {
				boolean schonVorhanden = false;
				for (ArbeitspaketAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : liste) {
					if ((regel.getProjektelement().equals(regelMitAbhaengigkeit.getProjektelement()))
							&& (regel.getArbeitspaketNummer() == regelMitAbhaengigkeit.getArbeitspaketNummer())) {
						schonVorhanden = true;
					}
				}
				if (!schonVorhanden) {
					boolean geerbt = !base.equals(aktuell);
					boolean gueltig = true;
					result.add(new ArbeitspaketAnlegenRegelMitAbhaengigkeit(regel, geerbt, gueltig));
				}
				else {
					boolean geerbt = !base.equals(aktuell);
					boolean gueltig = false;
					result.add(new ArbeitspaketAnlegenRegelMitAbhaengigkeit(regel, geerbt, gueltig));
				}
			}
			liste.addAll(result);

			if (aktuell.getParent() != null) {
				this.baueRegelListeArbeitspakete(base, aktuell.getParent(), liste);
			}
		}
	}

	/**
	 * Returns 0 when no rule matches, 1 when the first match is inherited, and 2 when it is
	 * defined here or the input is unusable (a null element or AP number 0).
	 */
	public int canCreateArbeitspaketAnlegenRegel(String projektElement, int arbeitspaketNummer) {
		if ((projektElement == null) || (arbeitspaketNummer == 0)) {
			return 2;
		}
		List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> liste = getArbeitspaketAnlegenRegelnMitAbhaengigkeit();
		for (ArbeitspaketAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : liste) {
			if ((regelMitAbhaengigkeit.getProjektelement().equals(projektElement))
					&& (regelMitAbhaengigkeit.getArbeitspaketNummer() == arbeitspaketNummer)) {
				if (regelMitAbhaengigkeit.isGegerbt()) {
					return 1;
				}
				return 2;
			}
		}
		return 0;
	}

	public FirmenrolleAnlegenRegel createFirmenrolleAnlegenRegel(String projektelement, Firmenrolle firmenrolle, Person person, boolean emailEnabled, String emailAn, String emailCc, String emailBcc) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ordnungsknoten_id", this.getId());
		map.put("projektelement", projektelement);
		map.put("firmenrolle_id", firmenrolle);
		map.put("person_id", person);

		map.put("email_enabled", Boolean.valueOf(emailEnabled));
		map.put("email_an", emailAn);
		map.put("email_cc", emailCc);
		map.put("email_bcc", emailBcc);
		return (FirmenrolleAnlegenRegel) this.getObject(this.createObject(FirmenrolleAnlegenRegel.class, map));
	}

	public List<FirmenrolleAnlegenRegelMitAbhaengigkeit> getFirmenrolleAnlegenRegelnMitAbhaengigkeit() {
		if (!isServer()) {
			return (List<FirmenrolleAnlegenRegelMitAbhaengigkeit>) executeOnServer();
		}
		List<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ArrayList<FirmenrolleAnlegenRegelMitAbhaengigkeit>();
		this.baueRegelListeFirmenrollen(this, this, result);
		return result;
	}

	public List<FirmenrolleAnlegenRegel> getFirmenrolleAnlegenRegeln() {
		return this.getGreedyList(FirmenrolleAnlegenRegel.class, this.getDependants(FirmenrolleAnlegenRegel.class));
	}

	/**
	 * Same walk as baueRegelListeArbeitspakete, but rules are matched on project element, role id
	 * and person id.
	 */
	public void baueRegelListeFirmenrollen(Ordnungsknoten base, Ordnungsknoten aktuell, List<FirmenrolleAnlegenRegelMitAbhaengigkeit> liste) {
		if (!isServer()) {
			executeOnServer(base, aktuell, liste);
		}
		else {
			if ((base == null) || (aktuell == null) || (liste == null)) {
				return;
			}
			List<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ArrayList<FirmenrolleAnlegenRegelMitAbhaengigkeit>();
			List<FirmenrolleAnlegenRegel> regeln = aktuell.getFirmenrolleAnlegenRegeln();
			for (FirmenrolleAnlegenRegel regel : regeln) {
				boolean schonVorhanden = false;
				for (FirmenrolleAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : liste) {
					if ((regel.getProjektelement().equals(regelMitAbhaengigkeit.getProjektelement()))
							&& (regel.getFirmenrolle().getId() == regelMitAbhaengigkeit.getFirmenrolleId())
							&& (regel.getPerson_2().getId() == regelMitAbhaengigkeit.getPersonId())
					) {
						schonVorhanden = true;
					}
				}
				if (!schonVorhanden) {
					boolean geerbt = !base.equals(aktuell);
					boolean gueltig = true;
					result.add(new FirmenrolleAnlegenRegelMitAbhaengigkeit(regel, geerbt, gueltig));
				}
				else {
					boolean geerbt = !base.equals(aktuell);
					boolean gueltig = false;
					result.add(new FirmenrolleAnlegenRegelMitAbhaengigkeit(regel, geerbt, gueltig));
				}
			}
			liste.addAll(result);

			if (aktuell.getParent() != null) {
				this.baueRegelListeFirmenrollen(base, aktuell.getParent(), liste);
			}
		}
	}

	/**
	 * Same result codes as canCreateArbeitspaketAnlegenRegel; a missing element, role or person
	 * yields 2.
	 */
	public int canCreateFirmenrolleAnlegenRegel(String projektElement, Firmenrolle firmenrolle, Person person) {
		if ((projektElement == null) || (firmenrolle == null) || (person == null)) {
			return 2;
		}
		List<FirmenrolleAnlegenRegelMitAbhaengigkeit> liste = getFirmenrolleAnlegenRegelnMitAbhaengigkeit();
		for (FirmenrolleAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : liste) {
			if ((regelMitAbhaengigkeit.getProjektelement().equals(projektElement))
					&& (regelMitAbhaengigkeit.getFirmenrolleId() == firmenrolle.getId())
					&& (regelMitAbhaengigkeit.getPersonId() == person.getId())) {
				if (regelMitAbhaengigkeit.isGegerbt()) {
					return 1;
				}
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Queues every project in the subtree and all of its sub-elements with the
	 * AutomatischAnlegenManager, which applies the creation rules.
	 */
	public void executeAllAnlegenRegeln() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			AutomatischAnlegenManager manager = getDataServer().getAutomatischAnlegenManager();

			for (ProjektElement projekt : getProjekteRekursiv()) {
				manager.queueAdd(projekt);
				for (ProjektElement pse : projekt.getChildrenRekursiv()) {
					manager.queueAdd(pse);
				}
			}
		}
	}

	/**
	 * The deletion check reports an error entry for the company reference, while the settings and
	 * parent references are reported as OK.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Auftraggeber"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "projekt_settings_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Adds the document check to the inherited deletion check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	/**
	 * Stored as a flag: only a top-down strategy sets it, and any other strategy, null included,
	 * means bottom-up.
	 */
	public void setDefaultDLPlanungsstrategie(DLPlanungsStrategie strategie) {
		boolean topdown = (strategie instanceof DLPlanungsStrategieTopDown ? true : false);
		super.setDlPlanungsstrategieTopdownDefault(topdown);
	}

	/**
	 * Returns a new strategy instance on each call, chosen by the stored flag.
	 */
	public DLPlanungsStrategie getDefaultDLPlanungsstrategie() {
		return super.getDlPlanungsstrategieTopdownDefault() ? new DLPlanungsStrategieTopDown() : new DLPlanungsStrategieBottomUp();
	}

	/**
	 * Nodes have no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
