/*
 * Builds the Swing table model for a side-by-side comparison of two tree elements. Each row is a
 * VergleichsAnalyseDataCollection that holds the reference ("links") values next to the comparison
 * ("rechts") values. The constructor fixes the column layout once and records which column indices
 * belong to each side. setObjects loads the rows on a SwingWorker, builds two filtered lists
 * beside the full list, and pushes the active one to the table in done(). getData chooses among
 * the three lists by two flags. The language callbacks retitle the two name columns, and cells are
 * coloured by the row's role.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VergleichsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.util.SprachenWaehlenListener;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingWorker;

/**
 * Language choices arrive through the SprachenWaehlenListener callbacks further down. The model
 * keeps both chosen languages and uses them for the cell text of the name columns and for their
 * titles.
 */
public class VergleichsanalyseTableModel extends ListTableModel<VergleichsAnalyseDataCollection> implements SprachenWaehlenListener {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	/**
	 * Must be set before setObjects starts a comparison, because the glass pane that is shown
	 * while loading is taken from this root pane.
	 */
	private JRootPane rootPane;
	/**
	 * Set by setObjects only when both elements are given, and reset to null otherwise. The row
	 * colouring compares each row's left id with this element's id.
	 */
	private PaamBaumelement referenzElem;
	private PaamBaumelement vergleichsElem;
	/**
	 * Read once in the constructor and shown in both status columns in place of an empty status
	 * string.
	 */
	private final String noStatusString;

	// Farben f√ºr die Left (Referenzobjekt) und Right (Vergleichsobjekt)
	public static final Color LEFT_COL = new Color(143, 206, 239);
	public static final Color  RIGHT_COL = new Color(176, 196, 222);
	/**
	 * Passed as the second argument of a formatted value, and only in right-hand columns. It
	 * applies only to rows that are neither the reference nor the comparison element and whose
	 * left and right values differ.
	 */
	private final Color HIGHLIGHT_DIFFERENT = Color.RED;

	/**
	 * Holds all rows of the last successful load. The language callbacks also test it to decide
	 * whether there is anything to retitle yet.
	 */
	private final List<VergleichsAnalyseDataCollection> list;
	/**
	 * Rows kept by the status filter that preserves the tree: each row the tree helper accepts,
	 * minus the categories left without any descendant row.
	 */
	private final List<VergleichsAnalyseDataCollection> listOnlyDifferentStatusComplex;
	/**
	 * Rows kept by the status filter without the tree. Each row decides this through its own
	 * simple flag.
	 */
	private final List<VergleichsAnalyseDataCollection> listOnlyDifferentStatusSimple;
	/**
	 * Together with retainTree, selects which list getData returns. retainTree has no effect while
	 * this flag is false.
	 */
	private boolean showOnlyDifferentStatus = false;
	private boolean retainTree = false;

	/**
	 * Both maps are filled together by getColumnDelegate4ColumnKey, so each key maps to one
	 * delegate instance and back.
	 */
	private final HashMap<ColumnDelegate<VergleichsAnalyseDataCollection>, columnKey> cd2ColKey;
	private final HashMap<columnKey, ColumnDelegate<VergleichsAnalyseDataCollection>> colKey2Cd;
	private final DefaultPaamBaumelementInfoInterface infoInterface;
	/**
	 * Caches the icon of each row so the TYP column resolves it only once per load. It is cleared
	 * at the start of every setObjects call.
	 */
	private final Map<VergleichsAnalyseDataCollection, JxImageIcon> iconcache;

	/**
	 * Fixed at construction. It decides the column layout, the indices of the name columns, and
	 * whether names are indented.
	 */
	private final boolean useFunctionalView;
	/**
	 * Used as the owner of the waiting dialog and of the error message that is shown when loading
	 * fails.
	 */
	private final Window window;

	private enum columnKey {
		TYP_INDIKATOR,
		TYP,
		FIXE_NR,
		NAME,
		NAME_ZUSATZ,
		STRKT_NR_FKT,
		IST_KATEGORIE,
		STRKT_NR_LINKS,
		STRKT_NR_RECHTS,
		STATUS_LINKS,
		STATUS_RECHTS,
		VERSION_LINKS,
		VERSION_RECHTS,
		GUELTIGKEIT_START_LINKS,
		GUELTIGKEIT_START_RECHTS,
		GUELTIGKEIT_ENDE_LINKS,
		GUELTIGKEIT_ENDE_RECHTS,
		IST_BASIS_LINKS,
		IST_BASIS_RECHTS,
		IST_STD_LINKS,
		IST_STD_RECHTS,
		ALTERNATIVE_FUNKTION_LINKS,
		ALTERNATIVE_FUNKTION_RECHTS;
	}

	private Sprachen weitereSprache;
	private Sprachen referenzSprache;

	/**
	 * Model indices of the left-side and right-side columns, filled as each column is added. In
	 * the structure view they are 6, 8, 10, 12, 14 and 7, 9, 11, 13, 15. In the function view they
	 * are 7, 9, 11, 13 and 8, 10, 12, 14.
	 */
	private final List<Integer> referenzelementColumnList = new ArrayList<Integer>();
	private final List<Integer> vergleichselementColumnList = new ArrayList<Integer>();

	/**
	 * Adds the columns in a fixed order that the index lists and the language callbacks rely on.
	 * Indices 0 to 2 are indicator, icon and number. Then comes the optional function-tree number,
	 * then the two name columns and the category column, followed by the left/right pairs.
	 */
	public VergleichsanalyseTableModel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface infoInterface, boolean functionalView) {
		super();

		this.window = window;
		this.launcherInterface = launcherInterface;
		this.infoInterface = infoInterface;

		this.list = new ArrayList<>();
		this.listOnlyDifferentStatusComplex = new ArrayList<>();
		this.listOnlyDifferentStatusSimple = new ArrayList<>();
		this.iconcache = new HashMap<VergleichsAnalyseDataCollection, JxImageIcon>();

		this.cd2ColKey = new HashMap<ColumnDelegate<VergleichsAnalyseDataCollection>, columnKey>();
		this.colKey2Cd = new HashMap<columnKey, ColumnDelegate<VergleichsAnalyseDataCollection>>();

		this.useFunctionalView = functionalView;
		// The string is read here once rather than per cell, so the launcher must already provide
		// a data server when the model is built.
		this.noStatusString = launcherInterface.getDataserver().getPaamManagement().getStringVergleichsanalyseNoStatus();

		addColumn(getColumnDelegate4ColumnKey(columnKey.TYP_INDIKATOR));	//Typindikator f√ºr Gruppierung
		addColumn(getColumnDelegate4ColumnKey(columnKey.TYP));				//Typ wird mit Icon angezeigt.
		addColumn(getColumnDelegate4ColumnKey(columnKey.FIXE_NR));			//Fixe Nummer, checken ob diese nur einem Objekt zugewiesen ist.

		// In the function view the tree number takes index 3, which shifts NAME to 4 and
		// NAME_ZUSATZ to 5. The callbacks for reference and additional language depend on this
		// shift.
		if(useFunctionalView)
			addColumn(getColumnDelegate4ColumnKey(columnKey.STRKT_NR_FKT));	//Strukturnummer im Funktionsbaum, falls FktBaum gew√§hlt ist.

		addColumn(getColumnDelegate4ColumnKey(columnKey.NAME));				//Name der Referenzsprache, idee: RechtsKlick oder spalte neu Setzen und anpassen (Benutzer√ºberlassen)
		addColumn(getColumnDelegate4ColumnKey(columnKey.NAME_ZUSATZ));		//Name der zus√§tzlichen Sprache, idee: RechtsKlick, Spalte neu Setzen und anpassen (Benutzer√ºberlassen)

		//TODO: Wenn ein Fehler bei den Kategorien bestehen soll, m√ºsste hier √ºberpr√ºft werden, ob Elemente ein und dieselbe Kategorie besitzen.
		//anschlieend bewerten.
		addColumn(getColumnDelegate4ColumnKey(columnKey.IST_KATEGORIE));	//Ist eine Kategorie

		if(!useFunctionalView) {			//Strukturnummern werden nur bei struktView angezeigt.
			//#StrukturNummer
			addColumn(getColumnDelegate4ColumnKey(columnKey.STRKT_NR_LINKS));
			// getColumnCount() - 1 is the index of the column just added, so each left/right pair
			// records two consecutive indices, one in each list.
			referenzelementColumnList.add(getColumnCount() - 1);
			addColumn(getColumnDelegate4ColumnKey(columnKey.STRKT_NR_RECHTS));
			vergleichselementColumnList.add(getColumnCount() - 1);
		}
		//Status des Objektes.
		addColumn(getColumnDelegate4ColumnKey(columnKey.STATUS_LINKS));
		referenzelementColumnList.add(getColumnCount() - 1);
		addColumn(getColumnDelegate4ColumnKey(columnKey.STATUS_RECHTS));
		vergleichselementColumnList.add(getColumnCount() - 1);

		addColumn(getColumnDelegate4ColumnKey(columnKey.IST_BASIS_LINKS));
		referenzelementColumnList.add(getColumnCount() - 1);
		addColumn(getColumnDelegate4ColumnKey(columnKey.IST_BASIS_RECHTS));
		vergleichselementColumnList.add(getColumnCount() - 1);

		addColumn(getColumnDelegate4ColumnKey(columnKey.IST_STD_LINKS));
		referenzelementColumnList.add(getColumnCount() - 1);
		addColumn(getColumnDelegate4ColumnKey(columnKey.IST_STD_RECHTS));
		vergleichselementColumnList.add(getColumnCount() - 1);

		addColumn(getColumnDelegate4ColumnKey(columnKey.ALTERNATIVE_FUNKTION_LINKS));
		referenzelementColumnList.add(getColumnCount() - 1);
		addColumn(getColumnDelegate4ColumnKey(columnKey.ALTERNATIVE_FUNKTION_RECHTS));
		vergleichselementColumnList.add(getColumnCount() - 1);
	}

	/**
	 * Shared by the NAME column and by the retitled delegate that referenzSpracheChanged installs,
	 * so both render names the same way.
	 */
	private final ColumnValue<VergleichsAnalyseDataCollection> columnValueName = new ColumnValue<VergleichsAnalyseDataCollection>() {
		@Override
		public Object getValue(VergleichsAnalyseDataCollection e) {
			String string = null;
			String name = e.getName(getReferenzSprache());
			if(useFunctionalView)	{
				// In the function view the row's indentation prefix is put in front of the name. A
				// name missing in that language becomes an empty string rather than the text
				// "null".
				string = e.getNameIndention() + (name == null ? "" : name );
			} else {
				string = (name == null ? "" : name);
			}
			// Rows of the reference element get LEFT_COL, rows of the comparison element get
			// RIGHT_COL, and all other rows get no colour. Most columns below repeat this
			// three-way choice.
			if(isReferenzelement(e)) {
				return new FormattedString(string, null, LEFT_COL);
			} else if(isVergleichselement(e)) {
				return new FormattedString(string, null, RIGHT_COL);
			}
			return new FormattedString(string, null, null);
		}
	};
	/**
	 * Works like columnValueName but reads the additional language set through
	 * weitereSpracheChanged, so each name column follows its own language.
	 */
	private final ColumnValue<VergleichsAnalyseDataCollection> columnValueNameZusatz = new ColumnValue<VergleichsAnalyseDataCollection>() {
		@Override
		public Object getValue(VergleichsAnalyseDataCollection e) {
			String string = null;
			String name = e.getName(getWeitereSprache());
			if(useFunctionalView)	{
				string = e.getNameIndention() + (name == null ? "" : name );
			} else {
				string = (name == null ? "" : name);
			}
			if(isReferenzelement(e)) {
				return new FormattedString(string, null, LEFT_COL);
			} else if(isVergleichselement(e)) {
				return new FormattedString(string, null, RIGHT_COL);
			}
			return new FormattedString(string, null, null);
		}
	};


	/**
	 * A row is the reference element when its left tree-element id equals the id of referenzElem.
	 * The result is false whenever either side is null, for example before the first comparison or
	 * after setObjects received a null element.
	 */
	private boolean isReferenzelement(VergleichsAnalyseDataCollection e) {
		if (referenzElem != null && e.getLeftBaumElemId() != null && e.getLeftBaumElemId().equals(referenzElem.getId())) {
			return true;
		}
		return false;
	}

	/**
	 * Mirrors isReferenzelement, using the right-hand id and vergleichsElem.
	 */
	private boolean isVergleichselement(VergleichsAnalyseDataCollection e) {
		if (vergleichsElem != null && e.getRightBaumElemId() != null && e.getRightBaumElemId().equals(vergleichsElem.getId())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the delegate stored for a key, or builds it once and stores it in both maps.
	 * Repeated calls for the same key therefore yield the same delegate instance.
	 */
	private ColumnDelegate<VergleichsAnalyseDataCollection> getColumnDelegate4ColumnKey(final columnKey key) {
		ColumnDelegate<VergleichsAnalyseDataCollection> cd = colKey2Cd.get(key);
		if(cd == null) {
			switch(key) {
			case TYP_INDIKATOR:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.TYP(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						final String type = TranslatorTextePaam.translate( e.getPaamElementTyp().getName(), true);

						if(isReferenzelement(e)) {
							return new FormattedString(type, null, LEFT_COL);
						} else if(isVergleichselement(e)) {
							return new FormattedString(type, null, RIGHT_COL);
						}
						return new FormattedString(type, null, null);
					}
				});
				break;
			case TYP:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedIcon.class, TranslatorTextePaam.ICON(true),new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// Looks first in the cache, then at the row's own icon, then builds an
						// icon from type, category and sub-element flags. The result is cached, so
						// later repaints skip the lookup.
						JxImageIcon icon = iconcache.get(e);

						if (icon == null) {
							icon = e.getElementIcon();

							if (icon == null) {
								final PaamElementTyp paamElementTyp = e.getPaamElementTyp();
								final boolean istKategorie = e.getIstKategorie();
								final boolean isUnterelemet = e.getIsUnterelemet();

								icon = infoInterface.getIcon(paamElementTyp.name(), istKategorie, isUnterelemet, false, false, false);
							}

							iconcache.put(e, icon);
						}

						if(isReferenzelement(e)) {
							return new FormattedIcon(null, LEFT_COL, icon);
						} else if(isVergleichselement(e)) {
							return new FormattedIcon(null, RIGHT_COL, icon);
						}
						return new FormattedIcon(null, null, icon);
					}
				});
				break;
			case FIXE_NR:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedNumber.class, TranslatorTextePaam.NR(true) ,new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						if(isReferenzelement(e)) {
							// The fixed number is wrapped as a Long so that this column renders
							// through FormattedNumber.
							return new FormattedNumber(Long.valueOf(e.getFixeNumer()), null, LEFT_COL);
						}else if(isVergleichselement(e)) {
							return new FormattedNumber(Long.valueOf(e.getFixeNumer()), null, RIGHT_COL);
						}
						return new FormattedNumber(Long.valueOf(e.getFixeNumer()), null, null);
					}
				});
				break;
			case NAME:
				// NAME and NAME_ZUSATZ start with the same plain title. The language callbacks
				// later replace these delegates with titled ones that use the same value objects.
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true), columnValueName);
				break;
			case NAME_ZUSATZ:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true), columnValueNameZusatz);
				break;
			case IST_KATEGORIE:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedBoolean.class, TranslatorTextePaam.KATEGORIE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						if(isReferenzelement(e)) {
							return new FormattedBoolean(e.getIstKategorie(), null, LEFT_COL);
						}else if(isVergleichselement(e)) {
							return new FormattedBoolean(e.getIstKategorie(), null, RIGHT_COL);
						}
						return new FormattedBoolean(e.getIstKategorie(), null, null);
					}
				});
				break;
			case STRKT_NR_FKT:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class,TranslatorTextePaam.STRKTURNR_FKT(true, launcherInterface), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// An empty function-tree number is shown as a dash.
						// getStrukturNrFunktionsbaum must not return null here, because isEmpty is
						// called on it directly.
						String string = e.getStrukturNrFunktionsbaum();
						if(string.isEmpty()) {
							string = "-";
						}
						if(isReferenzelement(e)) {
							return new FormattedString(string, null, LEFT_COL);
						}else if(isVergleichselement(e)) {
							return new FormattedString(string, null, RIGHT_COL);
						}
						return new FormattedString(string, null, null);
					}
				});
				break;
			case STRKT_NR_LINKS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.STRKTURNR_RE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// On the comparison element's row the left structure number is blanked, so
						// that row shows only its own right-hand number. Function categories get
						// white, and every other row gets LEFT_COL instead of no colour.
						String str = e.getStrukturNrLinks();
						if(str.isEmpty()) {
							str = "-";
						}
						if(isReferenzelement(e)) {
							return new FormattedString(str, null, LEFT_COL);
						} else if (isVergleichselement(e)) {
							return new FormattedString("", null, RIGHT_COL);
						} else if( e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedString(str, null, Color.WHITE);
						}
						return new FormattedString(str, null, LEFT_COL);
					}
				});
				break;
			case STRKT_NR_RECHTS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.STRKTURNR_VE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// Mirror of the left column. The reference element's row is blanked here,
						// and plain rows get RIGHT_COL.
						String str = e.getStrukturNrRechts();
						if(str.isEmpty()) {
							str = "-";
						}
						if(isReferenzelement(e)) {
							return new FormattedString("", null, LEFT_COL);
						} else if(isVergleichselement(e)) {
							return new FormattedString(str, null, RIGHT_COL);
						} else if( e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedString(str, null, Color.WHITE);
						}
						return new FormattedString(str, null, RIGHT_COL);
					}
				});
				break;
			case STATUS_LINKS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.STATUS_RE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// An empty status falls back to noStatusString. A category row still shows
						// an empty cell, because the category check runs second and overrides the
						// fallback.
						String str = e.getStatusLinks();
						if(str.isEmpty()) {
							str = noStatusString;
						}
						if(e.getIstKategorie()) {
							str = "";
						}
						if(isReferenzelement(e)) {
							return new FormattedString(str, null, LEFT_COL);
						} else if (isVergleichselement(e)) {
							return new FormattedString(str, null, RIGHT_COL);
						} else if( e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedString(str, null, Color.WHITE);
						}
						return new FormattedString(str, null, LEFT_COL);
					}
				});
				break;
			case STATUS_RECHTS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class, TranslatorTextePaam.STATUS_VE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						String statusRechts = e.getStatusRechts();
						// The comparison uses the raw values before the empty-status substitution.
						// Left "" and right "" count as equal, while left "" and right "x" count
						// as different.
						final boolean isSameValue = isSameValue(statusRechts, e.getStatusLinks());

						if(statusRechts.isEmpty()) {
							statusRechts = noStatusString;
						}
						if(e.getIstKategorie()) {
							statusRechts = "";
						}
						if(isReferenzelement(e)) {
							return new FormattedString(statusRechts, null, LEFT_COL);
						}else if(isVergleichselement(e)) {
							return new FormattedString(statusRechts, null, RIGHT_COL);
						}else if( e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							// A function category's text has already been emptied above, yet the
							// colour argument can still mark a difference between the two raw
							// statuses.
							return new FormattedString(statusRechts, isSameValue ? null : HIGHLIGHT_DIFFERENT, Color.WHITE);
						}
						// Only plain rows on the right side get the highlight. The reference and
						// comparison element rows never do.
						return new FormattedString(statusRechts, isSameValue ? null : HIGHLIGHT_DIFFERENT, RIGHT_COL);
					}
				});
				break;
			case IST_BASIS_LINKS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedBoolean.class, TranslatorTextePaam.BASIS_RE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						if(isReferenzelement(e)) {
							return new FormattedBoolean(e.getIsBasisLinks(), null, LEFT_COL);
						} else if(isVergleichselement(e)) {
							return new FormattedBoolean(e.getIsBasisLinks(), null, RIGHT_COL);
						} else if(e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedBoolean(e.getIsBasisLinks(), null, Color.WHITE);
						}
						return new FormattedBoolean(e.getIsBasisLinks(), null, LEFT_COL);
					}
				});
				break;
			case IST_BASIS_RECHTS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedBoolean.class, TranslatorTextePaam.BASIS_VE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// Both flags are compared directly. For example, left true and right false
						// mark a plain row with HIGHLIGHT_DIFFERENT.
						final boolean isRechts = e.getIsBasisRechts();
						final boolean isSameValue = isRechts == e.getIsBasisLinks() ;

						if(isReferenzelement(e)) {
							return new FormattedBoolean(isRechts, null, LEFT_COL);
						} else if(isVergleichselement(e)) {
							return new FormattedBoolean(isRechts, null, RIGHT_COL);
						} else if(e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							// Unlike the status column, function categories here are never
							// highlighted, even when the two flags differ.
							return new FormattedBoolean(isRechts, null, Color.WHITE);
						}
						return new FormattedBoolean(isRechts, isSameValue ? null : HIGHLIGHT_DIFFERENT, RIGHT_COL);
					}
				});
				break;
			case IST_STD_LINKS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedBoolean.class, TranslatorTextePaam.STANDARD_RE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						if(isReferenzelement(e)) {
							return new FormattedBoolean(e.getIsStandardLinks(), null, LEFT_COL);
						} else if(isVergleichselement(e)) {
							return new FormattedBoolean(e.getIsStandardLinks(), null, RIGHT_COL);
						}else if(e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedBoolean(e.getIsStandardLinks(), null, Color.WHITE);
						}
						return new FormattedBoolean(e.getIsStandardLinks(), null, LEFT_COL);
					}
				});
				break;
			case IST_STD_RECHTS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedBoolean.class, TranslatorTextePaam.STANDARD_VE(true), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						final boolean isStdRechts = e.getIsStandardRechts();
						final boolean isSameValue = isStdRechts == e.getIsStandardLinks();

						if(isReferenzelement(e)) {
							return new FormattedBoolean(isStdRechts, null, LEFT_COL);
						} else if (isVergleichselement(e)) {
							return new FormattedBoolean(isStdRechts, null, RIGHT_COL);
						}else if( e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedBoolean(isStdRechts, null, Color.WHITE);
						}
						return new FormattedBoolean(isStdRechts, isSameValue ? null : HIGHLIGHT_DIFFERENT, RIGHT_COL);
					}
				});
				break;
			case ALTERNATIVE_FUNKTION_LINKS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedNumber.class, TranslatorTextePaam.ALTERNATIVE_FUNKTION_RE(true, launcherInterface), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// Every branch shows the left number; the branches only choose the colour.
						if(isReferenzelement(e)) {
							return new FormattedNumber(e.getNummerAlternativeFunktionLinks(), null, LEFT_COL);
						} else if (isVergleichselement(e)) {
							return new FormattedNumber(e.getNummerAlternativeFunktionLinks(), null, RIGHT_COL);
						} else if( e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedNumber(e.getNummerAlternativeFunktionLinks(), null, Color.WHITE);
						}
						return new FormattedNumber(e.getNummerAlternativeFunktionLinks(), null, LEFT_COL);
					}
				});
				break;
			case ALTERNATIVE_FUNKTION_RECHTS:
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedNumber.class, TranslatorTextePaam.ALTERNATIVE_FUNKTION_VE(true, launcherInterface), new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						// Both values are Long objects, so they are compared with
						// ObjectUtils.equals rather than ==, which on Long objects would compare
						// references.
						final Long nummerAlternativeFunktionLinks = e.getNummerAlternativeFunktionLinks();
						final Long nummerAlternativeFunktionRechts = e.getNummerAlternativeFunktionRechts();
						if(isReferenzelement(e)) {
							return new FormattedNumber(nummerAlternativeFunktionRechts, null, LEFT_COL);
						} else if(isVergleichselement(e)) {
							return new FormattedNumber(nummerAlternativeFunktionRechts, null, RIGHT_COL);
						} else if(e.getPaamElementTyp().equals(PaamElementTyp.FUNKTION) && e.getIstKategorie()) {
							return new FormattedNumber(nummerAlternativeFunktionRechts, null, Color.WHITE);
						}
						return new FormattedNumber(nummerAlternativeFunktionRechts,
								ObjectUtils.equals(nummerAlternativeFunktionLinks, nummerAlternativeFunktionRechts) ? null : HIGHLIGHT_DIFFERENT, RIGHT_COL);
					}
				});
				break;
			default:
				// Keys without a case above, such as the version and validity keys, get a
				// placeholder column. That column shows the key name followed by a not-implemented
				// note.
				cd = new ColumnDelegate<VergleichsAnalyseDataCollection>(String.class, "TODO", new ColumnValue<VergleichsAnalyseDataCollection>() {
					@Override
					public Object getValue(VergleichsAnalyseDataCollection e) {
						return  key.name() + ": CD noch nicht implementiert!";
					}
				});
			}
			// Both maps are written at the same point, so the two lookup directions stay in step.
			cd2ColKey.put(cd, key);
			colKey2Cd.put(key, cd);
		}
		return cd;
	}

	/**
	 * Returns the list the table shows. It is the full list unless showOnlyDifferentStatus is set.
	 * In that case it is the tree-preserving or the simple filtered list, depending on retainTree.
	 * The model's own list is returned, not a copy.
	 */
	protected List<VergleichsAnalyseDataCollection> getData() {
		if (list == null) {
			return Collections.emptyList();
		} else if (showOnlyDifferentStatus && retainTree) {
			return listOnlyDifferentStatusComplex;
		} else if (showOnlyDifferentStatus && !retainTree) {
			return listOnlyDifferentStatusSimple;
		}
		return list;
	}

	public void setRootPane(JRootPane rootPane) {
		this.rootPane = rootPane;
	}
	public JRootPane getRootPane() {
		return this.rootPane;
	}

	// F√ºhrt einen sicheren Vergleich durch, ober er 'gleich' ist oder nicht.
	private boolean isSameValue(final Object o1, final Object o2) {
		// Equality that tolerates null: two nulls are equal, a null and a non-null value are not,
		// and otherwise equals of the first value decides.
		if(o1 != null) {
			return o1.equals(o2);
		}
		return o2 == null;
	}

	/**
	 * Starts a new comparison. The lists and the icon cache are emptied first, so rows of two
	 * loads never mix. With both elements given, the rows load asynchronously and this method
	 * returns before they arrive. Otherwise the empty data is shown at once and the stored
	 * elements are dropped.
	 */
	public void setObjects(final PaamBaumelement referenzElement, final PaamBaumelement vergleichsElement) {
		list.clear();
		listOnlyDifferentStatusComplex.clear();
		listOnlyDifferentStatusSimple.clear();
		iconcache.clear();

		// Beginn des Vergleichs der Elemente.
		if (referenzElement != null && vergleichsElement != null) {		//Wenn Beide Elemente gesetzt wurden

			// Stored before the worker starts, because the background call and the cell colouring
			// both read these fields.
			this.referenzElem = referenzElement;
			this.vergleichsElem = vergleichsElement;

			//WaitingDialog anzeigen
			WaitingDialog waitingDialog = new WaitingDialog(window, launcherInterface.getTranslator(), launcherInterface.getTranslator().translate("Daten"));
			// The dialog and the opaque glass pane stay up while the worker runs. Both are taken
			// down in done(), including when loading fails.
			waitingDialog.setVisible(true);
			final GlassPane glassPane = GlassPane.getInstance(getRootPane(), true);
			glassPane.setOpaque(true);
			glassPane.setVisible(true);

			SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				// Runs off the event thread. It fetches all rows from the server, fills the full
				// list, then sorts each row into the two filtered lists.
				@Override
				protected Void doInBackground() throws Exception {
					final PaamManagement paamManagement = launcherInterface.getDataserver().getPaamManagement();
					final List<VergleichsAnalyseDataCollection> allKategorien = new ArrayList<>();
					final List<VergleichsAnalyseDataCollection> allDcs = paamManagement.getVergleichsAnalyse(referenzElem, vergleichsElem, useFunctionalView);

					list.addAll(allDcs);

					// The helper is built over all rows and then asked about each single row for
					// the tree-preserving filter.
					final VglDataColBaumHelper helper = new VglDataColBaumHelper(allDcs);

					for (final VergleichsAnalyseDataCollection dc : allDcs) {
						if (dc.getShowIfOnlyDifferentStatusSimple()) {
							listOnlyDifferentStatusSimple.add(dc);
						}
						if (helper.getShowIfOnlyDiffStatusRetainTree(dc)) {
							listOnlyDifferentStatusComplex.add(dc);
							// Categories accepted by the tree filter are collected for the pruning
							// pass below.
							if (dc.getIstKategorie()) {
								allKategorien.add(dc);
							}
						}
					}

					// Pruning iterates a snapshot, so removing categories from
					// listOnlyDifferentStatusComplex does not disturb the inner loop. A category
					// that has already been removed still counts as a descendant of another
					// category, because the snapshot keeps it.
					final List<VergleichsAnalyseDataCollection> tempList = new ArrayList<>();
					tempList.addAll(listOnlyDifferentStatusComplex);
					//falls keine Elemente in der Kategorie sind, die Kategorie entferenn.
					for (final VergleichsAnalyseDataCollection kategorie : allKategorien) {
						final String strukturnummerKat = kategorie.getStrukturNrFunktionsbaum();
						boolean ok = false;
						for (final VergleichsAnalyseDataCollection element : tempList) {
							final String strukturnummerElement = element.getStrukturNrFunktionsbaum();
							// A category survives when another entry's function-tree number
							// contains its own number. For example, category "2.1" is kept by an
							// element "2.1.3" and removed when only "2.1" itself matches.
							if (strukturnummerElement.contains(strukturnummerKat) && !strukturnummerElement.equals(strukturnummerKat)) {
								ok = true;
								break;
							}
						}
						if (!ok) {
							listOnlyDifferentStatusComplex.remove(kategorie);
						}
					}
					return null;
				}

				// Runs on the event thread after the worker ends. get() rethrows any failure of
				// doInBackground. The cause, or the exception itself, is kept for the message, and
				// all three lists are emptied so a partial load is never shown.
				@Override
				protected void done() {
					Throwable fehler = null;
					try {
						get();
					} catch (InterruptedException | ExecutionException ex) {
						fehler = ex.getCause() != null ? ex.getCause() : ex;
						list.clear();
						listOnlyDifferentStatusComplex.clear();
						listOnlyDifferentStatusSimple.clear();
					}
					// Synchronises the table with whichever list getData selects, so a failed load
					// leaves an empty table.
					synchronize(getData(), true);
					waitingDialog.dispose();
					super.done();
					glassPane.setVisible(false);
					glassPane.setOpaque(false);
					// The error is shown only after the glass pane and the dialog are gone, so the
					// message box is not covered.
					if (fehler != null) {
						JOptionPane.showMessageDialog(window, String.valueOf(fehler),
								launcherInterface.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
					}

					// The language callbacks return early while the list is empty. Languages
					// chosen before the data arrived are therefore applied here, which retitles
					// the name columns.
					referenzSpracheChanged(getReferenzSprache());
					weitereSpracheChanged(getWeitereSprache());
				}
			};

			worker.execute();
		} else {
			// There is no comparison. The lists were cleared above, so the table becomes empty.
			// The elements are then forgotten, so no row is coloured as reference or comparison
			// element.
			synchronize(getData(), true);
			referenzElem = null;
			vergleichsElem = null;
		}
	}

	/**
	 * The three row accessors here pass the data server to the row object to obtain the left,
	 * right or compared element of that row.
	 */
	public PaamBaumelement getReferenzObjectOfRow(int rowIdx) {
		return get(rowIdx).getLeftBaumElem(launcherInterface.getDataserver());
	}

	public PaamBaumelement getVergleichsObjectOfRow(int rowIdx) {
		return get(rowIdx).getRightBaumElem(launcherInterface.getDataserver());
	}

	public PaamElement getObjectOfRow(int rowIdx) {
		return get(rowIdx).getPaamElement(launcherInterface.getDataserver());
	}

	public VergleichsAnalyseDataCollection getDataCollectionOfRow(int rowIdx) {
		return get(rowIdx);
	}

	/**
	 * Sollen nur Elemente mit unterschiedlichem Status angezeigt werden?
	 * @param showOnlyDifferentStatus
	 */
	public void setShowOnlyDifferentStatus(boolean showOnlyDifferentStatus, boolean baumStrukturBehalten) {
		// Resynchronises only when either flag changed, so repeated calls with the same setting do
		// nothing. For example, toggling retainTree while showOnlyDifferentStatus is false stores
		// the flag and resynchronises, but getData still returns the full list.
		if (this.showOnlyDifferentStatus != showOnlyDifferentStatus || this.retainTree != baumStrukturBehalten) {
			this.showOnlyDifferentStatus = showOnlyDifferentStatus;
			this.retainTree = baumStrukturBehalten;
			synchronize(getData(), false);
		}
	}

	public boolean getShowOnlyDifferentStatus() {
		return this.showOnlyDifferentStatus;
	}

	/**
	 * These per-row getters pass through the alternative-function details of the row's left or
	 * right side, using the same row index as get.
	 */
	public Long getReferenzObjectNummerAlternativeFunktion(int row) {
		return get(row).getNummerAlternativeFunktionLinks();
	}

	public Long getVergleichsObjectNummerAlternativeFunktion(int row) {
		return get(row).getNummerAlternativeFunktionRechts();
	}

	public String getReferenzObjectAlternativeFunktionPaamElementTypEnum(int row) {
		return get(row).getPaamElementTypAlternativeFunktionLinks();
	}

	public String getVergleichsObjectNummerAlternativePaamElementTypEnum(int row) {
		return get(row).getPaamElementTypAlternativeFunktionRechts();
	}

	public Boolean getReferenzObjectNummerAlternativeIsKategorie(int row) {
		return get(row).getIsKategorieAlternativeFunktionLinks();
	}

	public Boolean getVergleichsObjectNummerAlternativeIsKategorie(int row) {
		return get(row).getIsKategorieAlternativeFunktionRechts();
	}

	public Boolean getReferenzObjectNummerAlternativeIsUnterelement(int row) {
		return get(row).getIsUnterelementAlternativeFunktionLinks();
	}

	public Boolean getVergleichsObjectNummerAlternativeIsUnterelement(int row) {
		return get(row).getIsUnterelementAlternativeFunktionRechts();
	}

	/**
	 * Stores the language first, so cells use it even when the title cannot change yet. The
	 * retitling is skipped while no rows are loaded or no language is set, and done() replays it
	 * after the next load.
	 */
	@Override
	public void referenzSpracheChanged(final Sprachen referenzSprache) {
		setReferenzSprache(referenzSprache);
		if(list.isEmpty() || getReferenzSprache() == null) {
			return;
		}
		// NAME sits at index 3 in the structure view and at 4 in the function view, where the
		// function-tree number column comes first.
		int nummer = 3;

		if(useFunctionalView) {
			nummer = 4;
		}
		// The new delegate reuses columnValueName, so only the title changes: the name label
		// followed by the translated reference-language name in parentheses.
		setColumn(nummer, new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class,
				TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": " + TranslatorTextePaam.translate(getReferenzSprache().getName(), true) + ")", columnValueName));
	}

	/**
	 * Works like referenzSpracheChanged but for the additional language and the NAME_ZUSATZ
	 * column.
	 */
	@Override
	public void weitereSpracheChanged(final Sprachen weitereSprache) {
		setWeitereSprache(weitereSprache);
		if(list.isEmpty() || getWeitereSprache() == null) {
			return;
		}
		// NAME_ZUSATZ is one column to the right of NAME: index 4, or 5 in the function view.
		int nummer = 4;
		if(useFunctionalView) {
			nummer = 5;
		}
		setColumn(nummer, new ColumnDelegate<VergleichsAnalyseDataCollection>(FormattedString.class,
				TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": " + TranslatorTextePaam.translate(getWeitereSprache().getName(), true) + ")", columnValueNameZusatz));
	}

	@Override
	public void spracheAnlegenFallsNichtVorhandenChanged(boolean spracheAnlegen) {
		//Interface wird verwendet werden, wenn die DB Methode davon gebraucht wird ! Bei Bedarf entsprechend editieren !
	}

	public void setReferenzSprache(final Sprachen referenzSprache) {
		this.referenzSprache = referenzSprache;
	}

	public Sprachen getReferenzSprache() {
		return this.referenzSprache;
	}

	public void setWeitereSprache(final Sprachen weitereSprache) {
		this.weitereSprache = weitereSprache;
	}

	public Sprachen getWeitereSprache() {
		return this.weitereSprache;
	}

	/**
	 * Scans the rows linearly and returns the first whose left id matches referenzElem, or -1 when
	 * none does, for example while nothing is compared.
	 */
	public int getRowOfReferenzelement() {
		for(int i = 0; i < size(); i++) {
			final VergleichsAnalyseDataCollection dc = get(i);
			if(isReferenzelement(dc)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same scan on the right-hand id. It returns -1 when vergleichsElem is null or no row matches.
	 */
	public int getRowOfVergleichselement() {
		for(int i = 0; i < size(); i++) {
			final VergleichsAnalyseDataCollection dc = get(i);
			if(isVergleichselement(dc)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * True for the indices recorded in the constructor as left-side columns. Because those indices
	 * are counted as columns are added, callers must pass model column indices.
	 */
	public boolean isReferezelementColumn(int columnIndex) {
		return  referenzelementColumnList.contains(columnIndex);
	}

	public boolean isVergleichselementColumn(int columnIndex) {
		return vergleichselementColumnList.contains(columnIndex);
	}

}
