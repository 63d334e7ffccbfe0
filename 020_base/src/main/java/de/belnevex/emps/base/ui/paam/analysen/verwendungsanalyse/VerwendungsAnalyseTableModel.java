/*
 * Shows the usage analysis of a tree element as a read-only table with one row per
 * VerwendungsAnalyseDataCollection. The column set is built by initColumn, either in the
 * constructor or later by a subclass, and is widened by three detail columns when
 * detailsZurFunktion is true. setObject clears the table and the icon cache, then fetches the rows
 * from the data server on an AscSwingWorker and adds them when the worker is done. A load counter
 * drops results from any load that a later setObject call has already replaced. The root-element
 * icons are built once per row object and kept in iconcache until the next load.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Color;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.Icon;
import javax.swing.JRootPane;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table Model für die Anzeige der Wurzelelemente in der Verwendunranalyse-Tabelle
 * @param <T>
 */
public class VerwendungsAnalyseTableModel <T extends VerwendungsAnalyseDataCollection> extends ListTableModel<T>
{
    private static final long serialVersionUID = 7498666744008901027L;

    /**
     * Logger
     */
    private static final Logger log = LoggerFactory.getLogger(VerwendungsAnalyseTableModel.class);

    /**
     * Window
     */
    protected final Window window;

    /**
     * LauncherInterface
     */
    protected final LauncherInterface launcherInterface;

    /**
     * PaamBaumelementInfoInterface
     */
    protected final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /**
     * JRootPane
     */
    protected JRootPane rootPane;

    /**
     * Icon Cache
     */
    protected Map<T, JxImageIcon> iconcache;

    /**
     * PaamBaumelement
     */
    protected PaamBaumelement paamBaumelement;

    /**
     * When true, initColumn adds an icon, number and name column for the row's own element after
     * the structure-number column.
     */
    private final boolean detailsZurFunktion;

    /**
     * Counts the loads started; only the latest one adds its rows.
     */
    private int ladeZaehler;

    /**
     * Konstruktor
     * @param window
     * @param launcherInterface
     * @param defaultPaamBaumelementInfoInterface
     * @param detailsZurFunktion
     */
    public VerwendungsAnalyseTableModel(Window window, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, boolean detailsZurFunktion)
    {
        // Passes false for initColumnsImmediately, so no columns exist until initColumn is called.
        this(window, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion, false);
    }

    /**
     * Konstruktor
     *
     * @param window
     * @param launcherInterface
     * @param defaultPaamBaumelementInfoInterface
     * @param detailsZurFunktion
     * @param initColumnsImmediately
     */
    public VerwendungsAnalyseTableModel(Window window, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, boolean detailsZurFunktion, boolean initColumnsImmediately)
    {
        this.window = window;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.detailsZurFunktion = detailsZurFunktion;
        this.iconcache = new HashMap<>();

        // Leaving this false lets a subclass add its own columns first and then call initColumn,
        // which puts the base columns after them.
        if (initColumnsImmediately)
            initColumn();
    }

    public boolean isDetailsZurFunktion() {
        return detailsZurFunktion;
    }

    /**
     * weist dem TableModel die Spalten zu
     */
    protected void initColumn()
    {
        // Shows "-" when getIconWurzel yields null. The second call is normally served from
        // iconcache, because the first call stored the icon.
        this.addColumn(new ColumnDelegate(Icon.class, TranslatorTextePaam.ICON(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                if(getIconWurzel(e) == null)
                {
                    return "-";
                }

                return getIconWurzel(e);
            }
        }));

        this.addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.ANLAGE(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                // Only rows marked as plant (Anlage) elements show a name here. The system and
                // system variant columns below follow the same pattern with their own flags.
                if(e.getIsAnlagenElement())
                {
                    return e.getPaamAnlageName();
                }

                return "-";
            }
        }));

       this.addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.SYSTEM(launcherInterface), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                if(e.getIsSystemElement())
                {
                    return e.getWurzelSystemName();
                }

                return "-";
            }
        }));

       this.addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.SYSTEMVARIANTE(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                if(e.getIsSystemVarianteElement())
                {
                    return e.getSystemVarianteName();
                }

                return "-";
            }
        }));

        // The column is declared as Long, but a null number is shown as the string "-".
        this.addColumn(new ColumnDelegate(Long.class, TranslatorTextePaam.NR_WURZEL(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                if(e.getWurzelelementNumber() == null)
                {
                    return "-";
                }
                return e.getWurzelelementNumber();
            }
        }));

      this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME_WURZEL(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                Color fc = null;
                // Ignored rows get red text. The detail name column further down uses the same
                // rule.
                if(e.getInDemKontextIgnorieren())
                {
                    fc = Color.RED;
                }
                return new FormattedString(e.getWurzelelementName(), fc, null);
            }
        }));

        this.addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                return e.getStrukturNr();
            }
        }));

        // These three columns are added only when detailsZurFunktion is true. Every later column
        // therefore shifts its index by three, depending on the flag.
        if (isDetailsZurFunktion()) {
            this.addColumn(new ColumnDelegate(Icon.class, TranslatorTextePaam.ICON(true), new ColumnValue<T>() {
                @Override
                public Object getValue(T zeile) {
                    // A Byte[] is unboxed into a byte[] first.
                    if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
                        final byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
                        return new JxImageIcon(icon);
                    }
                    return defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIcon(), zeile.getIsKategorie(), zeile.getIsUnterelement(), false, false, false);
                }
            }));

            this.addColumn(new ColumnDelegate(Long.class, TranslatorTextePaam.NR(true), new ColumnValue<T>() {

                @Override
                public Object getValue(T e) {
                    return e.getNummer();
                }
            }));

            this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<T>(){

                @Override
                public Object getValue(T e) {
                    Color fc = null;
                    if(e.getInDemKontextIgnorieren())
                    {
                        fc = Color.RED;
                    }
                    return new FormattedString(e.getName(), fc, null);
                }
            }));
        }

        // Shows the count as text. For example, a count of 3 gives "3" in red and a count of 0
        // gives "0" in green. Here the colour goes in the third FormattedString argument, not the
        // second as in the name columns.
        this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.WIRD_IN_FORMELN_VERWENDET(true), TranslatorTextePaam.WIRD_IN_FORMELN_VERWENDET(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                Color bc = Color.GREEN;
                if(e.isWirdInFormelnVerwendet() > 0)
                {
                    bc = Color.RED;
                }
                return new FormattedString(String.valueOf(e.isWirdInFormelnVerwendet()), null, bc);
            }
        }));

        this.addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.STATUS(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                // An empty status string is shown as "-". The version column applies the same
                // rule.
                return !e.getStatusStr().isEmpty()?e.getStatusStr():"-";
            }
        }));

        this.addColumn(new ColumnDelegate(Boolean.class, TranslatorTextePaam.BASISELEMENT(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                return e.getIsBasisElement();
            }
        }));

        this.addColumn(new ColumnDelegate(Boolean.class, TranslatorTextePaam.STANDARDELEMENT(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                return e.getIsStdElement();
            }
        }));

        this.addColumn(new ColumnDelegate(Integer.class, TranslatorTextePaam.ANZAHL(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                // A null count is shown as "-", although the column is declared as Integer.
                if(e.getAnzahl() == null)
                {
                    return "-";
                }
                return e.getAnzahl();
            }
        }));

        this.addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.VERSION(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                return !e.getVersionStr().isEmpty()?e.getVersionStr():"-";
            }
        }));

        this.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true), new ColumnValue<T>(){

            @Override
            public Object getValue(T e) {
                return new FormattedBoolean(e.getInDemKontextIgnorieren(), null, null);
            }
        }));
    }

    /**
     * setzt das Rootpane
     * @param rootPane
     */
    public void setRootPane(JRootPane rootPane)
    {
        this.rootPane = rootPane;
    }

    /**
     * gibt das Rootpane zurueck
     * @return das Rootpane
     */
    public JRootPane getRootPane()
    {
        return this.rootPane;
    }

    /**
     * Every cell is read-only, whatever the column.
     */
    @Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

    /**
     * Icon des jeweiligen Wurzelelements abrufen
     * @param dc
     * @return das Icon des Wurzelelements
     */
    protected JxImageIcon getIconWurzel(T dc)
    {
        // The cache is a HashMap keyed by the row object, so lookups rely on the row type's equals
        // and hashCode.
        JxImageIcon ret = iconcache.get(dc);

        if(ret == null)
        {

            // The plant icon wins even when the row also carries root icon data. Byte data is
            // turned into an image, and any other value is cast to String and resolved through
            // defaultPaamBaumelementInfoInterface.
            if(dc.getIsAnlagenElement()){
                ret = launcherInterface.getGraphic().getIconsForPaam().getAnlage();
            }
            else if(dc.getWurzelelementIcon() instanceof byte[] || dc.getWurzelelementIcon() instanceof Byte[])
            {
                final byte[] iconBytes = dc.getWurzelelementIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) dc.getWurzelelementIcon()) : (byte[]) dc.getWurzelelementIcon();
                ret = new JxImageIcon(iconBytes);
            }
            else
            {
                ret = defaultPaamBaumelementInfoInterface.getIcon((String) dc.getWurzelelementIcon(), dc.getWurzelelementIsKategorie(), dc.getWurzelelementIsUnterelement(), false, false, false);
            }

            // Entries stay until setObject clears the cache at the start of the next load.
            iconcache.put(dc, ret);
        }

        return ret;
    }

    /**
     * laedt die VerwendungsAnalyseDataCollections des Baumelements im
     * Hintergrund und uebergibt sie der Tabelle.
     * @param newPaamBaumelement the PaamBaumelement
     */
    public void setObject(final PaamBaumelement newPaamBaumelement) {
        // The table, the listeners and the icon cache are reset before anything else. This way
        // rows and icons of the previous element never mix with the new ones.
        removeAllEMPSObjectListener();
        clear();
        iconcache.clear();
        // The increment happens before the null check, so even setObject(null) makes older loads
        // stale. For example, setObject(A) takes number 1 and setObject(B) takes number 2; if A's
        // worker finishes last, 1 != 2 and its rows are dropped.
        final int ladeNummer = ++ladeZaehler;


        // A null element leaves the table empty and starts no worker.
        if(newPaamBaumelement == null)
        {
            paamBaumelement = null;
            return;
        }

        AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void>(window, launcherInterface.getTranslator(), null, getRootPane()) {

            @Override
            protected List<VerwendungsAnalyseDataCollection> doInBackground() {

                // The field is assigned inside doInBackground, so it keeps its previous value
                // until the worker runs.
                paamBaumelement = newPaamBaumelement;

                List<VerwendungsAnalyseDataCollection> verwendungsAnalyseList =
                        launcherInterface.getDataserver().getPaamManagement().getVerwendungsAnalyseDataCollections(
                                paamBaumelement);

                return verwendungsAnalyseList;
            }

            @Override
            protected void done()
            {
                try
                {
                    List<VerwendungsAnalyseDataCollection> list = get();
                    // Rows are added only if the list is non-null and no newer setObject call has
                    // raised ladeZaehler since this load began.
                    if (list != null && ladeNummer == ladeZaehler)
                    {
                        addAll((List) list);
                    }
                }
                catch (InterruptedException e)
                {
                    log.error("Caught Exception", e);
                }
                catch (ExecutionException e)
                {
                    log.error("Caught Exception", e);
                }
                // Runs after success and after either logged exception.
                super.done();
            }
        };
        worker.start();
    }

    /**
     * Has no body in this class. Both setObject versions call it before clearing the table.
     */
    public void removeAllEMPSObjectListener()
    {
    }

    /**
     * Resolves the row at the given index to its tree element through the data server.
     */
    public PaamBaumelement getObjectOfRow(int index) {
        VerwendungsAnalyseDataCollection verwendungsAnalyseDataCollection = get(index);
        return verwendungsAnalyseDataCollection.getPaamBaumelement(launcherInterface.getDataserver());
    }
}
