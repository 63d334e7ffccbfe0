/*
 * Backs a Swing-style table that lists the rows of a functional view, one
 * FunktionaleViewDataCollection per row, in 32 fixed columns. Sixteen of these columns come in
 * pairs of reference-language and additional-language text. Their values and headers depend on the
 * two Sprachen held in referenzSprache and weitereSprache. setObject replaces the rows, re-applies
 * both languages so the paired headers carry the language name, and then notifies every registered
 * DatenGeladenListener. Language changes arrive through the SprachenWaehlenListener callbacks,
 * which store the language and rebuild the headers of the affected columns only while rows are
 * loaded.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.basisFormulare.DatenGeladenListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.util.SprachenWaehlenListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Extends ListTableModel, so rows live in the inherited list (isEmpty, clear, addAll, get).
 * Columns are ColumnDelegate objects, and their position is fixed by the order of addColumn calls
 * in the constructor.
 */
public class FunktionsviewTableModel extends ListTableModel<FunktionaleViewDataCollection>
        implements SprachenWaehlenListener {

    private static final long serialVersionUID = 1L;

    /**
     * Column index constants that setColumn, getNameOfColumn and the map keys rely on; they must
     * match the position of the corresponding addColumn call. Counting from the icon column at 0,
     * NAME is the fifth call and so sits at 4. The additional-language twin of a column always
     * follows it directly, as with 4 and 5 or 17 and 18.
     */
    public static final int      NAME                                     = 4;
    public static final int      NAME_WEITERE_SPRACHE                     = 5;
    public static final int      BESCHREIBUNG                             = 6;
    public static final int      BESCHREIBUNG_WEITERE_SPRACHE             = 7;
    /**
     * Indices 8 to 16 are the alternative function, flag, status, count, licence, category and
     * subelement columns, which have no constant. That is why DOKUMENTENNAME jumps from 7 to 17.
     */
    public static final int      DOKUMENTENNAME                           = 17;
    public static final int      DOKUMENTENNAME_WEITERE_SPRACHE           = 18;
    public static final int      STRUKTURREFERENZ                         = 19;
    public static final int      TICKETREFERENZ                           = 20;
    public static final int      INTERNE_BEMERKUNG                        = 21;
    public static final int      INTERNE_BEMERKUNG_WEITERE_SPRACHE        = 22;
    public static final int      EXTERNE_BEMERKUNG                        = 23;
    public static final int      EXTERNE_BEMERKUNG_WEITERE_SPRACHE        = 24;
    public static final int      ALLEINSTELLUNGSMERKMAL                   = 25;
    public static final int      ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE   = 26;
    /**
     * Index 27 is the version column, which has no constant, so the Zusatzdaten columns start at
     * 28.
     */
    public static final int      INTERNE_BEMERKUNG_ZUSATZDATEN                         = 28;
    public static final int      INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN         = 29;
    public static final int      EXTERNE_BEMERKUNG_ZUSATZDATEN                         = 30;
    public static final int      EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN         = 31;

    /**
     * Needed after construction only by getObjectOfRow, which uses it to reach the data server.
     */
    private final LauncherInterface launcherInterface;
    /**
     * Listeners told by setObject after new rows are loaded; addDatenGeladenListener keeps this
     * list free of duplicates.
     */
    private ArrayList<DatenGeladenListener> datenGeladenListenerList;

    /**
     * Per column index, the HTMLString most recently built by that column's value getter; each
     * getter writes its entry on every call.
     */
    private Map<Integer, HTMLString> map;
    /**
     * Header templates for the sixteen language-dependent columns only, each ending in ": %1s" so
     * getNameOfColumn can insert a language name. Any other index has no entry.
     */
    private Map<Integer, String> columnNames;

    /**
     * Both languages start as null, so the paired columns keep their plain constructor headers
     * until a language is set while rows are loaded.
     */
    private Sprachen referenzSprache;
    private Sprachen weitereSprache;

    /**
     * Columns whose header template is filled with the reference language's name in
     * getNameOfColumn; same eight kinds as weitereSprachenSpaltenList, in the same order.
     */
    private final List<Integer> referenzSprachenSpaltenList = Arrays.asList(NAME, BESCHREIBUNG, DOKUMENTENNAME,
            INTERNE_BEMERKUNG, EXTERNE_BEMERKUNG, ALLEINSTELLUNGSMERKMAL, INTERNE_BEMERKUNG_ZUSATZDATEN, EXTERNE_BEMERKUNG_ZUSATZDATEN);

    /**
     * Columns whose header template is filled with the additional language's name.
     */
    private final List<Integer> weitereSprachenSpaltenList = Arrays.asList(NAME_WEITERE_SPRACHE, BESCHREIBUNG_WEITERE_SPRACHE,
            DOKUMENTENNAME_WEITERE_SPRACHE, INTERNE_BEMERKUNG_WEITERE_SPRACHE, EXTERNE_BEMERKUNG_WEITERE_SPRACHE, ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE,
            INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN);

    /**
     * Only defaultPaamBaumelementInfoInterface (for the icon column) and launcherInterface (for
     * header texts and getObjectOfRow) are used here; moduleInterface is accepted but not read.
     */
    public FunktionsviewTableModel(
            final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface,
            final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface){

        super();
        this.launcherInterface = launcherInterface;
        // Created here rather than at the declaration, but before any column is added, so the list
        // exists before any listener can register.
        this.datenGeladenListenerList = new ArrayList<>();

        this.map = new HashMap<>();
        this.columnNames = new HashMap<>();

        // Column 0: turns the row's icon value into a Swing Icon. A byte[] or Byte[] is decoded as
        // image data. Any other value, including null since instanceof fails on null, is cast to
        // String and resolved through defaultPaamBaumelementInfoInterface. A value of any other
        // type fails that cast with a ClassCastException.
        addColumn(new ColumnDelegate(Icon.class, TranslatorTextePaam.ICON(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                //Wenn die Icon als byte[] gespeichert sind.
                if((zeile.getIcon() instanceof byte[]) //
                        || (zeile.getIcon() instanceof Byte[])){

                    // A boxed Byte[] is first unboxed with ArrayUtils.toPrimitive, so both array
                    // forms reach JxImageIcon as a primitive byte[].
                    final byte[] icon = (zeile.getIcon() instanceof Byte[]) ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon())
                            : (byte[]) zeile.getIcon();
                    return new JxImageIcon(icon);
                }

                //Wenn die Icons noch nicht als byte gespeichert sind.
                return defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIcon(), zeile.getIsKategorie(),
                        zeile.getIsUnterelement(), false, false, false);
            }
        }));
        addColumn(new ColumnDelegate(java.lang.String.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getStrukturnummerOriginalFull();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.String.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getKurzzeichen();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Long.class, TranslatorTextePaam.NR(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getNummer();
            }
        }));
        // Both name columns start with the same plain header. referenzSpracheChanged and
        // weitereSpracheChanged later replace these delegates with headers naming the language,
        // without changing the value getter.
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), nameColumnValue));

        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), nameWeitereSpracheColumnValue));

        // The value getters for the language-dependent columns are the private fields declared
        // below the constructor. They are still null when the constructor body runs, because field
        // initialisers declared after the constructor run only after those declared before it.
        // These first delegates therefore hold null getters until setColumn replaces them with
        // delegates built from the initialised fields.
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), beschreibungColumnValue));

        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), beschreibungWeitereSpracheColumnValue));

        addColumn(new ColumnDelegate(Long.class, TranslatorTextePaam.ALTERNATIVE_FUNKTION(true, launcherInterface), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getNummerAlternativeFunktion();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Boolean.class, TranslatorTextePaam.BASISELEMENT(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getIsBasisfunktion();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Boolean.class, TranslatorTextePaam.STANDARDELEMENT(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getIsStandardfunktion();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Boolean.class, TranslatorTextePaam.TESTRELEVANT(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getIsTestrelevant();
            }
        }));
        // Column 12 shows the status text, and its tooltip shows the status description of the
        // same row.
        addColumn(new ColumnDelegate(java.lang.String.class, TranslatorTextePaam.STATUS(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getPaamStatus();
            }

            @Override
            public String getTooltipText(final FunktionaleViewDataCollection zeile) {
                return zeile.getPaamStatusBeschreibung();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Integer.class, TranslatorTextePaam.ANZAHL(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getAnzahl();
            }
        }));
        addColumn(new ColumnDelegate(Boolean.class, TranslatorTextePaam.LIZENZ(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getIsLizenz();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Boolean.class, TranslatorTextePaam.KATEGORIE(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getIsKategorie();
            }
        }));
        addColumn(new ColumnDelegate(java.lang.Boolean.class, TranslatorTextePaam.UNTERELEMENT(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getIsUnterelement();
            }
        }));
        // Columns 17 and 18, again with the same plain header for both until a language is
        // applied.
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.DOKUMENTENNAME(true), dokumentennameColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.DOKUMENTENNAME(true), dokumentennameWeitereSpracheColumnValue));
        // Columns 19 and 20 are not language-bound. They read the row's structure and ticket
        // reference, wrap it as HTMLString, and record it in map under their own index.
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.STRUKTURREFERENZ(true, launcherInterface),
                new ColumnValue<FunktionaleViewDataCollection>() {
                    @Override
                    public Object getValue(final FunktionaleViewDataCollection zeile) {
                        HTMLString beschreibungsPanelString = map.get(STRUKTURREFERENZ);
                        beschreibungsPanelString = new HTMLString(zeile.getStrukturreferenz());
                        map.put(STRUKTURREFERENZ, beschreibungsPanelString);
                        return beschreibungsPanelString;
                    }
                }));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.TICKETREFERENZ(true, launcherInterface),
                new ColumnValue<FunktionaleViewDataCollection>() {
                    @Override
                    public Object getValue(final FunktionaleViewDataCollection zeile) {
                        HTMLString beschreibungsPanelString = map.get(TICKETREFERENZ);
                        beschreibungsPanelString = new HTMLString(zeile.getTicketreferenz());
                        map.put(TICKETREFERENZ, beschreibungsPanelString);
                        return beschreibungsPanelString;
                    }
                }));
        // Columns 21 to 26 are pairs of internal note, external note and unique selling point,
        // reference language first.
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface), interneBemerkungColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface),
                interneBemerkungWeitereSpracheColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface), externeBemerkungColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface),
                externeBemerkungWeitereSpracheColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true), alleinstellungsmerkmalColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true),
                alleinstellungsmerkmalWeitereSpracheColumnValue));

        // Column 27, the only column between the single-language notes and their Zusatzdaten
        // variants.
        addColumn(new ColumnDelegate(java.lang.String.class, TranslatorTextePaam.VERSION(true), new ColumnValue<FunktionaleViewDataCollection>() {
            @Override
            public Object getValue(final FunktionaleViewDataCollection zeile) {
                return zeile.getPaamVersion();
            }
        }));
        // Columns 28 to 31 extend the plain header with the Zusatzdaten label, which the templates
        // below repeat before the language part.
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ")", interneBemerkungZusatzdatenColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ")",
                interneBemerkungWeitereSpracheZusatzdatenColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ")", externeBemerkungZusatzdatenColumnValue));
        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ")",
                externeBemerkungWeitereSpracheZusatzdatenColumnValue));

        // Each template has a "%1s" slot filled by getNameOfColumn. For example, if the translated
        // language name is "X", the NAME header reads the name text, then " (", the
        // reference-language text and ": X)". The width of 1 only pads an empty name to one space.
        columnNames.put(NAME, TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(NAME_WEITERE_SPRACHE, TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(BESCHREIBUNG, TranslatorTextePaam.BESCHREIBUNG(true) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(BESCHREIBUNG_WEITERE_SPRACHE, TranslatorTextePaam.BESCHREIBUNG(true) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(DOKUMENTENNAME, TranslatorTextePaam.DOKUMENTENNAME(true) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(DOKUMENTENNAME_WEITERE_SPRACHE, TranslatorTextePaam.DOKUMENTENNAME(true) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(INTERNE_BEMERKUNG, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(INTERNE_BEMERKUNG_WEITERE_SPRACHE, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(EXTERNE_BEMERKUNG, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(EXTERNE_BEMERKUNG_WEITERE_SPRACHE, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(ALLEINSTELLUNGSMERKMAL, TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true) + " (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE, TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true) + " (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(INTERNE_BEMERKUNG_ZUSATZDATEN, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ") (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ") (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
        columnNames.put(EXTERNE_BEMERKUNG_ZUSATZDATEN, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ") (" + TranslatorTextePaam.REFERENZSPRACHE(true) + ": %1s)");
        columnNames.put(EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface) + " (" + TranslatorTextePaam.ZUSATZDATEN(true) + ") (" + TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": %1s)");
    }

    /**
     * Replaces all rows in the table. A null paamBaumElement leaves the table empty and notifies
     * no listener. Otherwise the rows are added, both stored languages are re-applied to the
     * headers, and the listeners are told. funktionsViewDataCollection is only handed to addAll.
     */
    public void setObject(
            final PaamBaumelement paamBaumElement,
            final List<FunktionaleViewDataCollection> funktionsViewDataCollection){

        // Old rows are removed first, so a null element or a failing addAll never leaves stale
        // rows behind.
        if(!isEmpty()) {
            clear();
        }

        if( paamBaumElement == null) {
            return;
        }
        addAll(funktionsViewDataCollection);

        // Re-applying the stored languages only after addAll matters, because both change methods
        // return early on an empty model. A language chosen while the table was empty reaches the
        // headers here. An empty list keeps the plain headers.
        referenzSpracheChanged(getReferenzSprache());
        weitereSpracheChanged(getWeitereSprache());

        // Runs after the headers are updated, so listeners see both the new rows and the
        // language-specific column names.
        for (final DatenGeladenListener listener : this.datenGeladenListenerList) {
            listener.datenGeladen();
        }
    }

    /**
     * Registers the listener only if an equal one is not already in the list, so setObject calls
     * each listener once per load.
     */
    public void addDatenGeladenListener(final DatenGeladenListener listener){
        if(!this.datenGeladenListenerList.contains(listener)) {
            this.datenGeladenListenerList.add(listener);
        }
    }

    /**
     * Removes one occurrence; a listener that is not registered is ignored.
     */
    public void removeDatenGeladenListener(final DatenGeladenListener listener) {
        this.datenGeladenListenerList.remove(listener);
    }

    /**
     * Maps a row index of this model to its domain object. The row's collection builds it from the
     * launcher's data server. An index outside the row list fails in the inherited get.
     */
    public ProduktverwaltungsInterface getObjectOfRow(final int rowIndex){
        final FunktionaleViewDataCollection funktionaleViewZeile = super.get(rowIndex);

        return funktionaleViewZeile.getProduktverwaltungsInterface(launcherInterface.getDataserver());
    }

    /**
     * Value getter for NAME. It wraps the row's name in the current reference language and reads
     * getReferenzSprache on every call, so a language change shows up on the next repaint.
     */
    private final ColumnValue<FunktionaleViewDataCollection> nameColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            return new FormattedString(zeile.getName(getReferenzSprache()));
        }
    };

    /**
     * Same as nameColumnValue but for the additional language, which can be null until one is
     * chosen.
     */
    private final ColumnValue<FunktionaleViewDataCollection> nameWeitereSpracheColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            return new FormattedString(zeile.getName(getWeitereSprache()));
        }
    };

    /**
     * Value getter for BESCHREIBUNG. It builds a new HTMLString from the row's description in the
     * reference language on every call, stores it in map under BESCHREIBUNG and returns it. The
     * remaining HTML getters below follow this pattern with their own row text, language and map
     * key.
     */
    private final ColumnValue<FunktionaleViewDataCollection> beschreibungColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(BESCHREIBUNG);
            beschreibungsPanelString = new HTMLString(zeile.getBeschreibung(getReferenzSprache()));
            map.put(BESCHREIBUNG, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language description, stored under BESCHREIBUNG_WEITERE_SPRACHE.
     */
    private final ColumnValue<FunktionaleViewDataCollection> beschreibungWeitereSpracheColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(BESCHREIBUNG_WEITERE_SPRACHE);
            beschreibungsPanelString = new HTMLString(zeile.getBeschreibung(getWeitereSprache()));
            map.put(BESCHREIBUNG_WEITERE_SPRACHE, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Reference-language document name, stored under DOKUMENTENNAME.
     */
    private final ColumnValue<FunktionaleViewDataCollection> dokumentennameColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(DOKUMENTENNAME);
            beschreibungsPanelString = new HTMLString(zeile.getDokumentenname(getReferenzSprache()));
            map.put(DOKUMENTENNAME, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language document name, stored under DOKUMENTENNAME_WEITERE_SPRACHE.
     */
    private final ColumnValue<FunktionaleViewDataCollection> dokumentennameWeitereSpracheColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(DOKUMENTENNAME_WEITERE_SPRACHE);
            beschreibungsPanelString = new HTMLString(zeile.getDokumentenname(getWeitereSprache()));
            map.put(DOKUMENTENNAME_WEITERE_SPRACHE, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Reference-language internal note, stored under INTERNE_BEMERKUNG.
     */
    private final ColumnValue<FunktionaleViewDataCollection> interneBemerkungColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(INTERNE_BEMERKUNG);
            beschreibungsPanelString = new HTMLString(zeile.getInterneBemerkung(getReferenzSprache()));
            map.put(INTERNE_BEMERKUNG, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language internal note, stored under INTERNE_BEMERKUNG_WEITERE_SPRACHE.
     */
    private final ColumnValue<FunktionaleViewDataCollection> interneBemerkungWeitereSpracheColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(INTERNE_BEMERKUNG_WEITERE_SPRACHE);
            beschreibungsPanelString = new HTMLString(zeile.getInterneBemerkung(getWeitereSprache()));
            map.put(INTERNE_BEMERKUNG_WEITERE_SPRACHE, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Reference-language external note, stored under EXTERNE_BEMERKUNG.
     */
    private final ColumnValue<FunktionaleViewDataCollection> externeBemerkungColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(EXTERNE_BEMERKUNG);
            beschreibungsPanelString = new HTMLString(zeile.getExterneBemerkung(getReferenzSprache()));
            map.put(EXTERNE_BEMERKUNG, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language external note, stored under EXTERNE_BEMERKUNG_WEITERE_SPRACHE.
     */
    private final ColumnValue<FunktionaleViewDataCollection> externeBemerkungWeitereSpracheColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(EXTERNE_BEMERKUNG_WEITERE_SPRACHE);
            beschreibungsPanelString = new HTMLString(zeile.getExterneBemerkung(getWeitereSprache()));
            map.put(EXTERNE_BEMERKUNG_WEITERE_SPRACHE, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Reference-language unique selling point, stored under ALLEINSTELLUNGSMERKMAL.
     */
    private final ColumnValue<FunktionaleViewDataCollection> alleinstellungsmerkmalColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(ALLEINSTELLUNGSMERKMAL);
            beschreibungsPanelString = new HTMLString(zeile.getAlleinstellungsmerkmal(getReferenzSprache()));
            map.put(ALLEINSTELLUNGSMERKMAL, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language unique selling point, stored under
     * ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE.
     */
    private final ColumnValue<FunktionaleViewDataCollection> alleinstellungsmerkmalWeitereSpracheColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE);
            beschreibungsPanelString = new HTMLString(zeile.getAlleinstellungsmerkmal(getWeitereSprache()));
            map.put(ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Reference-language internal note from the Zusatzdaten, stored under
     * INTERNE_BEMERKUNG_ZUSATZDATEN.
     */
    private final ColumnValue<FunktionaleViewDataCollection> interneBemerkungZusatzdatenColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(INTERNE_BEMERKUNG_ZUSATZDATEN);
            beschreibungsPanelString = new HTMLString(zeile.getInterneBemerkungZusatzdaten(getReferenzSprache()));
            map.put(INTERNE_BEMERKUNG_ZUSATZDATEN, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language internal note from the Zusatzdaten, stored under
     * INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN.
     */
    private final ColumnValue<FunktionaleViewDataCollection> interneBemerkungWeitereSpracheZusatzdatenColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN);
            beschreibungsPanelString = new HTMLString(zeile.getInterneBemerkungZusatzdaten(getWeitereSprache()));
            map.put(INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Reference-language external note from the Zusatzdaten, stored under
     * EXTERNE_BEMERKUNG_ZUSATZDATEN.
     */
    private final ColumnValue<FunktionaleViewDataCollection> externeBemerkungZusatzdatenColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(EXTERNE_BEMERKUNG_ZUSATZDATEN);
            beschreibungsPanelString = new HTMLString(zeile.getExterneBemerkungZusatzdaten(getReferenzSprache()));
            map.put(EXTERNE_BEMERKUNG_ZUSATZDATEN, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Additional-language external note from the Zusatzdaten, stored under
     * EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN.
     */
    private final ColumnValue<FunktionaleViewDataCollection> externeBemerkungWeitereSpracheZusatzdatenColumnValue = new ColumnValue<FunktionaleViewDataCollection>() {
        @Override
        public Object getValue(final FunktionaleViewDataCollection zeile) {
            HTMLString beschreibungsPanelString = map.get(EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN);
            beschreibungsPanelString = new HTMLString(zeile.getExterneBemerkungZusatzdaten(getWeitereSprache()));
            map.put(EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, beschreibungsPanelString);
            return beschreibungsPanelString;
        }
    };

    /**
     * Builds a header for a language-dependent column. The index decides which language fills the
     * template, using the translated name of that language. If the matching language is null, the
     * raw template is returned with "%1s" still in it. For an index without a template, such as 0
     * or 27, the HashMap lookup yields null.
     */
    public String getNameOfColumn(final int columnIndex){
        if(referenzSprachenSpaltenList.contains(columnIndex) && getReferenzSprache() != null){
            // For NAME (4) with a reference language whose translated name is "X", the template
            // "...: %1s)" becomes "...: X)".
            return String.format(columnNames.get(columnIndex), TranslatorTextePaam.translate(getReferenzSprache().getName(), true));
        } else if(weitereSprachenSpaltenList.contains(columnIndex) && getWeitereSprache() != null){
            return String.format(columnNames.get(columnIndex), TranslatorTextePaam.translate(getWeitereSprache().getName(), true));
        } else{
            // Reached either for a language column whose language is not set, or for any index
            // outside both lists.
            return columnNames.get(columnIndex);
        }
    }

    /**
     * Called when the user picks a reference language, and by setObject. The language is always
     * stored. The eight reference-language delegates are rebuilt with new headers only if rows
     * exist and the language is non-null.
     */
    @Override
    public void referenzSpracheChanged(final Sprachen referenzSprache) {
        // Stored before the early return, so a choice made while the table is empty is kept and
        // applied by the next setObject.
        setReferenzSprache(referenzSprache);

        if (isEmpty() || getReferenzSprache() == null) {
            return;
        }
        // setColumn replaces the delegate at the fixed index, keeping the same value getter. The
        // getter then reads the new language on its next call.
        setColumn(NAME, new ColumnDelegate(FormattedString.class, getNameOfColumn(NAME), nameColumnValue));
        setColumn(BESCHREIBUNG, new ColumnDelegate(HTMLString.class, getNameOfColumn(BESCHREIBUNG), beschreibungColumnValue));
        setColumn(DOKUMENTENNAME, new ColumnDelegate(HTMLString.class, getNameOfColumn(DOKUMENTENNAME), dokumentennameColumnValue));
        setColumn(INTERNE_BEMERKUNG, new ColumnDelegate(HTMLString.class, getNameOfColumn(INTERNE_BEMERKUNG), interneBemerkungColumnValue));
        setColumn(EXTERNE_BEMERKUNG, new ColumnDelegate(HTMLString.class, getNameOfColumn(EXTERNE_BEMERKUNG), externeBemerkungColumnValue));
        setColumn(ALLEINSTELLUNGSMERKMAL, new ColumnDelegate(HTMLString.class, getNameOfColumn(ALLEINSTELLUNGSMERKMAL), alleinstellungsmerkmalColumnValue));
        setColumn(INTERNE_BEMERKUNG_ZUSATZDATEN, new ColumnDelegate(HTMLString.class, getNameOfColumn(INTERNE_BEMERKUNG_ZUSATZDATEN), interneBemerkungZusatzdatenColumnValue));
        setColumn(EXTERNE_BEMERKUNG_ZUSATZDATEN, new ColumnDelegate(HTMLString.class, getNameOfColumn(EXTERNE_BEMERKUNG_ZUSATZDATEN), externeBemerkungZusatzdatenColumnValue));
    }

    /**
     * Mirror of referenzSpracheChanged for the eight additional-language columns at the odd
     * indices 5, 7, 18, 22, 24, 26, 29 and 31.
     */
    @Override
    public void weitereSpracheChanged(final Sprachen weitereSprache) {
        // Stored even when the table is empty, for the same reason as in referenzSpracheChanged.
        setWeitereSprache(weitereSprache);

        if (isEmpty() || getWeitereSprache() == null) {
            return;
        }
        setColumn(NAME_WEITERE_SPRACHE, new ColumnDelegate(FormattedString.class, getNameOfColumn(NAME_WEITERE_SPRACHE), nameWeitereSpracheColumnValue));
        setColumn(BESCHREIBUNG_WEITERE_SPRACHE, new ColumnDelegate(HTMLString.class, getNameOfColumn(BESCHREIBUNG_WEITERE_SPRACHE), beschreibungWeitereSpracheColumnValue));
        setColumn(DOKUMENTENNAME_WEITERE_SPRACHE, new ColumnDelegate(HTMLString.class, getNameOfColumn(DOKUMENTENNAME_WEITERE_SPRACHE), dokumentennameWeitereSpracheColumnValue));
        setColumn(INTERNE_BEMERKUNG_WEITERE_SPRACHE, new ColumnDelegate(HTMLString.class, getNameOfColumn(INTERNE_BEMERKUNG_WEITERE_SPRACHE), interneBemerkungWeitereSpracheColumnValue));
        setColumn(EXTERNE_BEMERKUNG_WEITERE_SPRACHE, new ColumnDelegate(HTMLString.class, getNameOfColumn(EXTERNE_BEMERKUNG_WEITERE_SPRACHE), externeBemerkungWeitereSpracheColumnValue));
        setColumn(ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE, new ColumnDelegate(HTMLString.class, getNameOfColumn(ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE), alleinstellungsmerkmalWeitereSpracheColumnValue));
        setColumn(INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, new ColumnDelegate(HTMLString.class, getNameOfColumn(INTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN), interneBemerkungWeitereSpracheZusatzdatenColumnValue));
        setColumn(EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN, new ColumnDelegate(HTMLString.class, getNameOfColumn(EXTERNE_BEMERKUNG_WEITERE_SPRACHE_ZUSATZDATEN), externeBemerkungWeitereSpracheZusatzdatenColumnValue));
    }

    /**
     * Part of SprachenWaehlenListener. This model has no column that depends on that setting, so
     * the event has no effect here.
     */
    @Override
    public void spracheAnlegenFallsNichtVorhandenChanged(final boolean spracheAnlegen) {
    }

    /**
     * Read by the getters and by getNameOfColumn at the moment they run, never cached elsewhere.
     */
    public Sprachen getReferenzSprache() {
        return referenzSprache;
    }

    /**
     * Only stores the value. Headers change only through referenzSpracheChanged or setObject.
     */
    public void setReferenzSprache(final Sprachen referenzSprache) {
        this.referenzSprache = referenzSprache;
    }

    public Sprachen getWeitereSprache() {
        return weitereSprache;
    }

    /**
     * Only stores the value. Headers change only through weitereSpracheChanged or setObject.
     */
    public void setWeitereSprache(final Sprachen weitereSprache) {
        this.weitereSprache = weitereSprache;
    }
}
