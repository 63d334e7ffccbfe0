/*
 * Shows the value ranges of a personal ordering node as a three-column table: the criterion name,
 * an HTML description of the range, and the number of matching projects. update receives the
 * node's basis data collection, wraps each raw map in its range list as one row object and hands
 * the rows to the inherited list model. The range column is built per row by getWbString. It picks
 * which fields to read from the row's criterion and formats them through the list and min/max
 * helpers at the end. The data server is consulted only when a role id has to be turned into a
 * name.
 */
package de.belnevex.emps.mpm.gui.filterknoten.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenWertebereichDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TableModelPkWertebereiche extends ListTableModel<OrdnungsknotenWertebereichDataCollection> {

	/**
	 * Last collection passed to update, or null after update(null); nothing else in this class
	 * reads it.
	 */
	private OrdnungsknotenBasisDataCollection dataCollection;
	private final Translator translator;
	/**
	 * Taken from the dispatcher singleton at construction and used only to look up role objects by
	 * id in getWbString.
	 */
	private DataServer dataServer;

	public TableModelPkWertebereiche(final Translator translator) {
		this.translator = translator;
		this.dataServer = Dispatcher.getInstance().getLauncher().getDataserver();

		addColumn(new ColumnDelegate(String.class, translator.translate("Kriterium des persönlichen Ordnungsknotens"), new ColumnValue<OrdnungsknotenWertebereichDataCollection>() {
			@Override
			public Object getValue(OrdnungsknotenWertebereichDataCollection e) {
				// A row without a criterion shows an empty cell instead of throwing.
				OrdnungsknotenKriterium krit = ((OrdnungsknotenKriterium) e.getObject(OrdnungsknotenWertebereichDataCollection.KRITERIUM));
				return krit != null ? krit.getName().toString() : null;
			}
		}));

		// For most criteria the cell value is an HTML string from getWbString, so multi-entry
		// ranges show one entry per line.
		addColumn(new ColumnDelegate(String.class, translator.translate("Wertebereich des Kriteriums"), new ColumnValue<OrdnungsknotenWertebereichDataCollection>() {
			@Override
			public Object getValue(OrdnungsknotenWertebereichDataCollection e) {
				return getWbString(e);
			}
		}));

		// Value is taken straight from the row's ANZAHL_PROJEKTE number, with no formatting here.
		addColumn(new ColumnDelegate(Integer.class, translator.translate("Anzahl der Projekte, auf die dieses Kriterium passt"), new ColumnValue<OrdnungsknotenWertebereichDataCollection>() {
			@Override
			public Object getValue(OrdnungsknotenWertebereichDataCollection e) {
				return (e.getNumber(OrdnungsknotenWertebereichDataCollection.ANZAHL_PROJEKTE));
			}
		}));
	}

	/**
	 * Replaces the table content with the ranges of the given collection, and null empties the
	 * table. Each call builds fresh row objects around the maps found in the collection.
	 */
	public void update(OrdnungsknotenBasisDataCollection data) {
		this.dataCollection = data;
		if (dataCollection == null) {
			clear();
		} else {
			List<OrdnungsknotenWertebereichDataCollection> ret = new LinkedList<>();
			// The range list is stored as an untyped object, so its type is checked before
			// iterating, and anything other than a List yields no rows.
			Object mightBeList = dataCollection.getObject(OrdnungsknotenBasisDataCollection.WERTEBEREICHE_DATAMAPS_LIST);
			if (mightBeList != null && mightBeList instanceof List) {
				for (Object obj : (List<?>) mightBeList) {
					// Elements that are not maps are skipped, so the row count can be smaller than
					// the list size.
					if (obj instanceof Map) {
						OrdnungsknotenWertebereichDataCollection portfolioWertebereichDataCollection = new OrdnungsknotenWertebereichDataCollection();
						portfolioWertebereichDataCollection.setDataMap((Map) obj);
						ret.add(portfolioWertebereichDataCollection);
					}
				}
			}
			// A missing or empty list still reaches synchronize, with an empty row list, rather
			// than going through clear.
			synchronize(ret, true);
		}

	}

	/**
	 * Builds the range text from the row's criterion. List criteria give one line per entry, and
	 * numeric, duration, date and time-spent criteria give a von/bis pair. Single-object criteria
	 * show a name. An unset bound appears as "-", and a row without a criterion or with an
	 * unhandled one gives an empty string.
	 */
	private String getWbString(OrdnungsknotenWertebereichDataCollection wbCol) {
		OrdnungsknotenKriterium krit = ((OrdnungsknotenKriterium) wbCol.getObject(OrdnungsknotenWertebereichDataCollection.KRITERIUM));
		if (krit != null) {
			String wertMin = "-", wertMax = "-";
			List<PersistentEMPSObject> list = null;
			switch (krit) {
			case MANUELL:
				List<String> strings = new ArrayList<String>();
				// Each manually assigned project element is shown as its bold full project number
				// followed by its name, one per line.
				List projekte = wbCol.getDepandantEMPSObjects(OrdnungsknotenWertebereichDataCollection.PROJEKTELEMENTE_LIST);
				for (Object obj : projekte) {
					ProjektElement pe = (ProjektElement) obj;
					strings.add("<strong>" + pe.getProjektNummerFull() + "</strong> " + pe.getName());
				}
				return getStringForStringList(strings);
			case STANDORT:
				list = wbCol.getDepandantEMPSObjects(OrdnungsknotenWertebereichDataCollection.STANDORTE_LIST);
				return getStringForList(list);
			case GB:
				list = wbCol.getDepandantEMPSObjects(OrdnungsknotenWertebereichDataCollection.GESCHAEFTSBEREICHE_LIST);
				return getStringForList(list);
			case WERT:
			case PRIO:
			case P:
			case KOSTEN:
			case TEAMSIZE:
				// Each bound is checked on its own, so a range with only a minimum of 10 renders
				// as "von: 10 bis: -".
				if (!wbCol.isNullValue(OrdnungsknotenWertebereichDataCollection.WERT_MIN)) {
					wertMin = wbCol.getNumber(OrdnungsknotenWertebereichDataCollection.WERT_MIN) + "";
				}
				if (!wbCol.isNullValue(OrdnungsknotenWertebereichDataCollection.WERT_MAX)) {
					wertMax = wbCol.getNumber(OrdnungsknotenWertebereichDataCollection.WERT_MAX) + "";
				}
				return getMinMaxString(wertMin, wertMax);
			case LAUFZEIT:
				// Template for a day count followed by its year and week breakdown. The days slot
				// gets the raw count, and the year and week slots get the first two entries
				// returned by DateUtil.getYearsWeeksDaysFromDays.
				String wertString = "%s " + translator.translate("Tage") + " (%s " + translator.translate("Jahre") + ", %s " + translator.translate("Wochen") + ")";

				if (!wbCol.isNullValue(OrdnungsknotenWertebereichDataCollection.WERT_MIN)) {
					// The stored number is truncated to whole days before formatting.
					int daysAbsolute = wbCol.getNumber(OrdnungsknotenWertebereichDataCollection.WERT_MIN).intValue();
					Integer[] ywd = DateUtil.getYearsWeeksDaysFromDays(daysAbsolute);
					wertMin = String.format(wertString, daysAbsolute + "", ywd[0] + "", ywd[1] + "");
				}
				if (!wbCol.isNullValue(OrdnungsknotenWertebereichDataCollection.WERT_MAX)) {
					int daysAbsolute = wbCol.getNumber(OrdnungsknotenWertebereichDataCollection.WERT_MAX).intValue();
					Integer[] ywd = DateUtil.getYearsWeeksDaysFromDays(daysAbsolute);
					wertMax = String.format(wertString, daysAbsolute + "", ywd[0] + "", ywd[1] + "");
				}
				return getMinMaxString(wertMin, wertMax);
			case START:
				// Start ranges are read from dedicated date fields rather than WERT_MIN/WERT_MAX,
				// and a null date keeps "-".
				Date vonDate = wbCol.getDate(OrdnungsknotenWertebereichDataCollection.WERT_MIN_DATE);
				Date bisDate = wbCol.getDate(OrdnungsknotenWertebereichDataCollection.WERT_MAX_DATE);
				if (vonDate != null) {
					wertMin = FormatUtils.DATE_FORMAT_DMY_SHORT.format(vonDate);
				}
				if (bisDate != null) {
					wertMax = FormatUtils.DATE_FORMAT_DMY_SHORT.format(bisDate);
				}				
				return getMinMaxString(wertMin, wertMax);
			case GELEISTET:
				Duration vonDuration = wbCol.getDuration(OrdnungsknotenWertebereichDataCollection.WERT_MIN_DURATION);
				Duration bisDuration = wbCol.getDuration(OrdnungsknotenWertebereichDataCollection.WERT_MAX_DURATION);
				// Nullness is tested on the data field itself, not on the Duration read above.
				if(!wbCol.isNullValue(OrdnungsknotenWertebereichDataCollection.WERT_MIN_DURATION)) {
					wertMin = FormatUtils.DURATION_FORMAT_HHMM.format(vonDuration);
				}
				if(!wbCol.isNullValue(OrdnungsknotenWertebereichDataCollection.WERT_MAX_DURATION)) {
					wertMax = FormatUtils.DURATION_FORMAT_HHMM.format(bisDuration);
				}
				return getMinMaxString(wertMin, wertMax);
			case PTYP:
				Projekttyp typ = (Projekttyp) wbCol.getObject(OrdnungsknotenWertebereichDataCollection.PROJEKTTYP);
				if (typ != null) {
					return translator.translate(typ.getName());
				}
			case GAR:
				if (wbCol.getBool(OrdnungsknotenWertebereichDataCollection.IST_GARANTIE_BOOL)) {
					return "<html>" + translator.translate("Projekte in Garantiephase") + "<html>";
				} else {
					return "<html>" + translator.translate("Projekte nicht in Garantiephase") + "<html>";
				}
			case VKGR:
				list = wbCol.getDepandantEMPSObjects(OrdnungsknotenWertebereichDataCollection.VKGRUPPEN_LIST);
				return getStringForList(list);
			case KUNDE:
				// Only a client that is a Company yields a name; any other object type, or no
				// client, shows "-".
				PersistentAdmileoObject auftraggeber = wbCol.getEMPSObject(OrdnungsknotenWertebereichDataCollection.AUFTRAGGEBER);
				if (auftraggeber != null && auftraggeber instanceof Company) {
					return ((Company) auftraggeber).getName();
				}
				return "-";
			case PUTYP:
				list = wbCol.getDepandantEMPSObjects(OrdnungsknotenWertebereichDataCollection.PROJEKTUNTERTYPEN_LIST);
				return getStringForList(list);
			case MAROLLE:
				String rolleStr = "-";
				String maStr = "-";
				// The role is stored only as an id, so it is resolved through the data server. A
				// missing id, a non-Long value or an id without an object leaves "-".
				Object mayBeRolleId = wbCol.getObject(OrdnungsknotenWertebereichDataCollection.ROLLE_ID);
				if (mayBeRolleId != null && mayBeRolleId instanceof Long) {
					PersistentEMPSObject object = dataServer.getObject((Long) mayBeRolleId);
					if (object != null) {
						rolleStr = object.getName();
					}
				}
				Person p = (Person) wbCol.getEMPSObject(OrdnungsknotenWertebereichDataCollection.PERSON);
				if (p != null) {
					maStr = p.getName();
				}
				// The employee and role labels are fixed text here, whereas the other criteria use
				// translated labels.
				String ret = "<html>Mitarbeiter: %s<br>Rolle: %s</html>";
				return String.format(ret, maStr, rolleStr);
			case FK1:
				list = wbCol.getDepandantEMPSObjects(OrdnungsknotenWertebereichDataCollection.FILTERKRITERIEN1_LIST);
				return getStringForList(list);
			default:
				return "";
			}
		}
		return "";
	}

	/**
	 * Chooses the layout by length. If both parts have at most 5 characters, such as "10" and
	 * "250", the range stays on one line as "von: 10 bis: 250". If either part is longer, for
	 * example a LAUFZEIT text, "bis" moves to a second line.
	 */
	private String getMinMaxString(String min, String max) {
		String ret;
		if (min.length() <= 5 && max.length() <= 5) {
			ret = "<html>" + translator.translate("von") + ": %s " + translator.translate("bis") + ": %s</html>";
		} else {
			ret = "<html>" + translator.translate("von") + ": %s<br>" + translator.translate("bis") + ": %s</html>";
		}
		return String.format(ret, min, max);
	}

	/**
	 * Maps each object to its name and joins the names as getStringForStringList does. A null list
	 * gives "", and an empty list gives "<html></html>".
	 */
	private String getStringForList(List<? extends PersistentEMPSObject> objects) {
		if (objects == null)
			return "";
		List<String> strings = new ArrayList<String>();
		for (PersistentEMPSObject obj : objects) {
			strings.add(obj.getName());
		}
		return getStringForStringList(strings);
	}

	private String getStringForStringList(List<String> stringsForObjects) {
		if (stringsForObjects == null)
			return "";
		StringBuffer ret = new StringBuffer("<html>");

		for (String str : stringsForObjects) {
			ret.append(str);
			// The separator is decided through indexOf, that is, from the first position of an
			// equal string. With distinct entries, every entry except the last is followed by
			// <br>.
			if (stringsForObjects.indexOf(str) < stringsForObjects.size() - 1) {
				ret.append("<br>");
			}
		}
		ret.append("</html>");
		return ret.toString();
	}

}
