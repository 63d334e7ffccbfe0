/*
 * Flattens one Ordnungsknoten into an export row. provideDataMap clears the inherited data map and
 * fills every key below with display strings and values taken from the node. The name and
 * Wertebereich texts depend on the node's OrdnungsknotenKriterium, where null marks the tree root.
 * The helpers build multi-line strings joined by " \n ". refreshDataMap skips all of this and
 * replaces the map with the node's own getOkExportData result.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ordnungsknoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;

import java.util.List;
import java.util.Map;

public class OkExportDataCollection extends DataCollection<Ordnungsknoten>{

	/**
	 * Keys into the data map. provideDataMap writes an entry under each of them.
	 */
	public static final int OK_NAME = 0;
	public static final int OK_TYP = 1;
	public static final int OK_WERTEBEREICH = 2;
	public static final int OK_ROLLEN = 3;
	public static final int OK_SUMME_PROJEKTE = 4;
	public static final int OK_PARENT_OK = 5;
	public static final int OK_EXPORT_EBENE = 6;
	public static final int IS_AUSGELAGERT_WURZEL = 7;

	public OkExportDataCollection(DataServer server) {
		super(server);
	}

	public OkExportDataCollection(Map<Object, Object> dataMap, DataServer server) {
		super(dataMap, server);
	}

	@Override
	public Map<Object, Object> provideDataMap(Ordnungsknoten ok) {
		// The inherited map is reused and returned, so clearing it first keeps a previous node's
		// entries out of this row.
		clearData();
		OrdnungsknotenKriterium ordnungsknotenKriterium = ok.getOrdnungsknotenKriterium();

		// A null criterion marks the root of the Ordnungsbaum, so the translated root label stands
		// in for the type. The same test picks the name below.
		String typ = ordnungsknotenKriterium != null ? ordnungsknotenKriterium.toString() : new TranslatableString("Wurzelknoten Ordnungsbaum").toString();
		getDataMap().put(OK_TYP, typ);


		String name = "";
		if (ordnungsknotenKriterium == null) {
			name = new TranslatableString("Wurzelknoten Ordnungsbaum").toString();
		}else if (ok.getName() == null) {
			name = new TranslatableString("Restknoten").toString()+" "+typ;
		}else{
			name = ok.getName();
		}

		getDataMap().put(OK_NAME, name);
		getDataMap().put(OK_WERTEBEREICH, getStringForWertebereich(ok));
		getDataMap().put(OK_ROLLEN, getStringForRollen(ok));
		// Counts projects recursively across the node's subtree, not just those attached directly.
		getDataMap().put(OK_SUMME_PROJEKTE, ok.getProjekteRekursiv().size());

		getDataMap().put(OK_PARENT_OK, ok.getParent());
		// Hierarchy level shifted by one, so a node at level 0 is exported as Ebene 1.
		getDataMap().put(OK_EXPORT_EBENE, ok.getHierarchieLevel() + 1);
		getDataMap().put(IS_AUSGELAGERT_WURZEL, ok.isPortfolioKnoten());

		return getDataMap();
	}

	@Override
    protected boolean refreshDataMap(final Ordnungsknoten elem) {
        setDataMap(elem.getOkExportData());
        return true;
    }

	/**
	 * Each role becomes "Firmenrolle | Person", with "-" when no person is set. Entries are
	 * separated by " \n ", with none after the last; an empty role list gives "".
	 */
	private String getStringForRollen(Ordnungsknoten ok){
		String ret = "";

		List<XOrdnungsknotenFirmenrollePerson> xOkRollen = ok.getRollen();
		for (XOrdnungsknotenFirmenrollePerson x : xOkRollen) {
				ret += x.getFirmenrolle().getName()+" | ";

				if (x.getPerson_2() != null) {
					ret += x.getPerson_2().getName();
				}else{
					ret += "-";
				}
				if (xOkRollen.indexOf(x) < xOkRollen.size() - 1) {
					ret += " \n ";
				}
		}
		return ret;
	}

	/**
	 * The Restknoten test runs before the null-criterion test, so a Restknoten without a criterion
	 * yields "Restknoten " with an empty type rather than the Ordnungsbaum label.
	 */
	private String getStringForWertebereich(Ordnungsknoten ok){
		OrdnungsknotenKriterium ordnungsknotenKriterium = ok.getOrdnungsknotenKriterium();
		if (ok.isRestknoten()) {
			String typ = "";
			if (ordnungsknotenKriterium != null) {
				typ = ordnungsknotenKriterium.toString();
			}
			return new TranslatableString("Restknoten").toString() + " " +typ;
		}
		String ret = "";
		if (ordnungsknotenKriterium == null) {
			return new TranslatableString("Ordnungsbaum").toString();
		}

		Company auftraggeber = ok.getAuftraggeber();
		switch (ordnungsknotenKriterium) {
			case KUNDE:
				// Customer number always, then the customer name on a new line only when it is
				// set.
				ret = auftraggeber.getKundennummer()+ " ";
				if (auftraggeber.getName()!= null) {
					ret += "\n"+auftraggeber.getName();
				}
				break;
			case PROJEKTNUMMER:
				ret = ok.getWertMinAsString()+" - "+ok.getWertMaxAsString();
				break;
			case START:
				// Only the lower bound is shown, as "ab" plus the minimum date formatted
				// day-month-year.
				ret = new TranslatableString("ab").toString()+" "+ FormatUtils.DATE_FORMAT_DMY.format(ok.getWertMinAsDate());
				break;
			case WERT:
			case PRIO:
			case P:
				// WERT, PRIO and P fall through to share the raw min-max range text.
				ret = ok.getWertMin()+ " - " + ok.getWertMax();
				break;
			case FK1:
				List<Filterkriterium1> fk1 = ok.getFilterkriterien1();
				ret = getStringForList(fk1);
				break;
			case VKGR:
				ret = getStringForList(ok.getVkGruppen());
				break;
			case STANDORT:
				ret = getStringForList(ok.getStandorte());
				break;
			case GB:
				List<Geschaeftsbereich> gbs = ok.getGeschaeftsbereiche();
				ret = getStringForList(gbs);
				break;
			case PUTYP:
				List<ProjektUntertyp> puts = ok.getProjektUntertypen();
				ret = getStringForList(puts);
				break;
			case PTYP:
				ret = ok.getProjektTyp().getName();
				break;
			case WURZEL:
				// If the node is neither operative nor archive, ret stays "".
				if (ok.isOperativKnoten()) {
					ret = new TranslatableString("operative Projekte").toString();
				}else if (ok.isArchivKnoten()) {
					ret = new TranslatableString("archivierte Projekte").toString();
				}
				break;
			case GAR:
				ret = new TranslatableString("Projekte, bei denen ausschließlich Garantieelemente aktiv sind").toString();
				break;
			default:
				ret = "TODO";
		}

		return ret;
	}

	/**
	 * Joins element names with " \n " between them and none after the last; an empty list gives
	 * "".
	 */
	private String getStringForList(List<? extends PersistentEMPSObject> elements){
		String ret = "";
		ret = "";
		for (PersistentEMPSObject element : elements) {
			ret += element.getName();
			if (elements.indexOf(element) < elements.size() - 1) {
				ret += " \n ";
			}
		}
		return ret;
	}
}
