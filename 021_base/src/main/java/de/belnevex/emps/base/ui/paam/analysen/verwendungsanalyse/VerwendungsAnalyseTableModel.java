/*
 * Shows, as a read-only Swing table, the rows that the data server returns for a usage analysis of
 * one tree element. initColumn builds the columns, either in the constructor or when called later;
 * each column reads one field of a row and mostly shows "-" where a value is absent or does not
 * apply. setObject clears the rows and the root-icon cache, then loads new rows on a background
 * worker. The worker adds them in done only if no later setObject call has started meanwhile,
 * which is tracked by ladeZaehler. getIconWurzel caches one root icon per row, so repeated cell
 * renders reuse it until the next setObject.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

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
import de.belnevex.images.ui.JxImageIcon;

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
 * Loaded rows are cast to List<T> when added, so T has to match the runtime type of the rows that
 * the server returns.
 */
public class VerwendungsAnalyseTableModel<T extends VerwendungsAnalyseDataCollection> extends ListTableModel<T>{

    private static final long serialVersionUID = 7498666744008901027L;
    private static final Logger log = LoggerFactory.getLogger(VerwendungsAnalyseTableModel.class);

    protected final Window window;
    protected final LauncherInterface launcherInterface;
    protected final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    protected JRootPane rootPane;
    /**
     * Keyed by the row object itself, so lookups depend on the row type's equals and hashCode;
     * setObject empties it on every call.
     */
    protected Map<T, JxImageIcon> iconcache;
    /**
     * Set inside doInBackground, so after a non-null setObject it keeps the previous element until
     * the worker runs; setObject(null) sets it to null at once.
     */
    protected PaamBaumelement paamBaumelement;
    /**
     * When true, initColumn inserts three extra columns for the row's own element (icon, number,
     * name), giving 17 columns instead of 14.
     */
    private final boolean detailsZurFunktion;

    /**
     * Counts the loads started; only the latest one adds its rows.
     */
    protected int ladeZaehler;


    public VerwendungsAnalyseTableModel(final Window window, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final boolean detailsZurFunktion) {
    	this(window, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion, false);
    }

    /**
     * With initColumnsImmediately false the model has no columns until initColumn is called later.
     */
    public VerwendungsAnalyseTableModel(final Window window, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final boolean detailsZurFunktion, final boolean initColumnsImmediately) {
    	this.window = window;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
    	this.detailsZurFunktion = detailsZurFunktion;

        iconcache = new HashMap<T, JxImageIcon>();

        if (initColumnsImmediately) {
        	initColumn();
        }
    }

    public boolean isDetailsZurFunktion() {
    	return detailsZurFunktion;
    }

    /**
     * The order of the addColumn calls fixes the column order; the three detail columns sit
     * between the structure number and the formula-usage column.
     */
    protected void initColumn() {
    	addColumn(new ColumnDelegate(Icon.class, TranslatorTextePaam.ICON(true), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                // The first call fills the cache and the second call reads from it; "-" appears
                // only when no icon could be resolved at all.
                if (getIconWurzel(e) == null) {

                    return "-";

                } else {

                    return getIconWurzel(e);

                }
            }
        }));
        addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.ANLAGE(true), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                if (e.getIsAnlagenElement())
                    return e.getPaamAnlageName();
                else
                    return "-";

            }
        }));
        addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.SYSTEM(launcherInterface), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                if (e.getIsSystemElement())
                    return e.getWurzelSystemName();
                else
                    return "-";

            }
        }));
        addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.SYSTEMVARIANTE(true), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                if (e.getIsSystemVarianteElement())
                    return e.getSystemVarianteName();
                else
                    return "-";

            }
        }));
        addColumn(new ColumnDelegate(Long.class, TranslatorTextePaam.NR_WURZEL(true), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                if (e.getWurzelelementNumber() == null)
                    return "-";
                else
                    return e.getWurzelelementNumber();

            }
        }));
        // Rows marked to be ignored in this context show their root name in red; a null colour
        // keeps the renderer's default.
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME_WURZEL(true), new ColumnValue<T>() {

            @Override
			public Object getValue(final T e) {
            	Color foregroundColor = null;
            	if (e.getInDemKontextIgnorieren()) {
            		foregroundColor = Color.RED;
            	}
                return new FormattedString(e.getWurzelelementName(), foregroundColor, null);
            }
        }));

        addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<T>() {

            @Override
			public Object getValue(final T e) {
            	return e.getStrukturNr();
            }
        }));
        if (isDetailsZurFunktion()) {
            addColumn(new ColumnDelegate(Icon.class, TranslatorTextePaam.ICON(true), new ColumnValue<T>() {
                @Override
                public Object getValue(final T e) {
                    // The icon value is either raw image bytes, primitive or boxed, which are
                    // decoded directly, or else a String key handed to getIcon; any other type
                    // fails with a ClassCastException at the String cast.
                    if (e.getIcon() instanceof byte[] || e.getIcon() instanceof Byte[]) {

                        byte[] icon = e.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[])e.getIcon()) : (byte[])e.getIcon();
                        return new JxImageIcon(icon);
                    }
                    else {
                        return defaultPaamBaumelementInfoInterface.getIcon((String)e.getIcon(), e.getIsKategorie(), e.getIsUnterelement(), false, false, false);
                    }
                }
            }));
            addColumn(new ColumnDelegate(Long.class, TranslatorTextePaam.NR(true), new ColumnValue<T>() {

                @Override
                public Object getValue(final T e) {
                    return e.getNummer();
                }
            }));
            addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<T>() {

                @Override
				public Object getValue(final T e) {
                	Color foregroundColor = null;
                	if (e.getInDemKontextIgnorieren()) {
                		foregroundColor = Color.RED;
                	}
                    return new FormattedString(e.getName(), foregroundColor, null);
                }
            }));
        }
        // The count is shown as text on a green background when it is zero or less, and on red for
        // any positive count, so 3 becomes "3" on red.
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.WIRD_IN_FORMELN_VERWENDET(true), TranslatorTextePaam.WIRD_IN_FORMELN_VERWENDET(true), new ColumnValue<T>() {
            @Override
            public Object getValue(final T e) {
                Color background = Color.GREEN;
                if (e.isWirdInFormelnVerwendet() > 0) {
                    background = Color.RED;
                }
                return new FormattedString(String.valueOf(e.isWirdInFormelnVerwendet()), null, background);
            }


        }));
        addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.STATUS(true), new ColumnValue<T>() {

            @Override
            public Object getValue(T e) {

                // An empty status string is shown as "-"; getStatusStr must not return null here,
                // because isEmpty would throw.
                return !e.getStatusStr().isEmpty()? e.getStatusStr() : "-";

            }
        }));
        addColumn(new ColumnDelegate(Boolean.class, TranslatorTextePaam.BASISELEMENT(true), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                return e.getIsBasisElement();
            }
        }));
        addColumn(new ColumnDelegate(Boolean.class, TranslatorTextePaam.STANDARDELEMENT(true), new ColumnValue<T>() {

            @Override
            public Object getValue(final T e) {
                return e.getIsStdElement();
            }
        }));
        addColumn(new ColumnDelegate(Integer.class, TranslatorTextePaam.ANZAHL(true), new ColumnValue<T>() {
            @Override
            public Object getValue(final T e) {
                if (e.getAnzahl() == null) {
                    return "-";
                }
                else {
                    return e.getAnzahl();
                }
            }
        }));
        addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.VERSION(true), new ColumnValue<T>() {

            @Override
            public Object getValue(T e) {

                // Same rule as the status column: an empty version string becomes "-", and a null
                // string would throw.
                return !e.getVersionStr().isEmpty()? e.getVersionStr() : "-";

            }
        }));
        addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true), new ColumnValue<T>() {

            @Override
			public Object getValue(final T e) {
            	return new FormattedBoolean(e.getInDemKontextIgnorieren(), null, null);
            }
        }));
    }

    public void setRootPane(final JRootPane rootPane) {
    	this.rootPane = rootPane;
    }

    public JRootPane getRootPane() {
    	return rootPane;
    }

    /**
     * Every cell is read-only, whatever the row or column.
     */
    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    /**
     * Anlage elements always get the fixed plant icon, whatever root icon they store. Otherwise
     * the stored value is decoded as image bytes or used as a String key, in that order. A null
     * result is stored but reads back as null, so it is looked up again on the next call.
     */
    protected JxImageIcon getIconWurzel(final T dc){
        JxImageIcon ret = iconcache.get(dc);
        if(ret == null ){
            if(dc.getIsAnlagenElement()){
                ret = launcherInterface.getGraphic().getIconsForPaam().getAnlage();
            }
            else if (dc.getWurzelelementIcon() instanceof byte[] ||dc.getWurzelelementIcon() instanceof Byte[] ) {
                byte[] iconBytes = dc.getWurzelelementIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) dc.getWurzelelementIcon()) : (byte[]) dc.getWurzelelementIcon();
                ret = new JxImageIcon(iconBytes);
            }
            else{
                ret = defaultPaamBaumelementInfoInterface.getIcon((String)dc.getWurzelelementIcon(), dc.getWurzelelementIsKategorie(), dc.getWurzelelementIsUnterelement(), false, false, false);
            }
            iconcache.put(dc, ret);
        }
        return ret;
    }

    /**
     * Clears the rows and the cache before loading, so the table is empty while the worker runs
     * and also stays empty after a null argument.
     */
    public void setObject(final PaamBaumelement newPaamBaumelement) {
    	removeAllEMPSObjectListener();

        clear();
        iconcache.clear();
        // The counter is increased before the null check, so even setObject(null) discards a load
        // that is still running. Example: call A gets 1 and call B gets 2; when A finishes, 1 != 2
        // and its rows are dropped.
        final int ladeNummer = ++ladeZaehler;

        if (newPaamBaumelement == null) {
        	paamBaumelement = null;
        	return;
        }

        final AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void>(window, launcherInterface.getTranslator(), null, getRootPane()) {

            @Override
            protected List<VerwendungsAnalyseDataCollection> doInBackground() {
            	paamBaumelement = newPaamBaumelement;
            	return launcherInterface.getDataserver().getPaamManagement()
            								.getVerwendungsAnalyseDataCollections(paamBaumelement);
            }

            @Override
            protected void done() {
                try {
                    final List<VerwendungsAnalyseDataCollection> list = get();
                    // A null list from the server leaves the table empty. A failed load is only
                    // logged and also leaves it empty. A load overtaken by a newer one adds nothing.
                    if (list != null && ladeNummer == ladeZaehler) {
                        addAll((List<T>)list);
                    }
                }
                catch (InterruptedException e) {
                    log.error("Caught Exception", e);
                }
                catch (ExecutionException e) {
                    log.error("Caught Exception", e);
                }
                // Runs after the rows are added, on success and on failure alike, so the base
                // worker's completion handling always takes place.
                super.done();
            }
        };
        worker.start();
    }

    /**
     * Has no effect in this class; setObject calls it first, so an overriding subclass can detach
     * listeners before each reload.
     */
    public void removeAllEMPSObjectListener() {
    }

    /**
     * index is a model index, so callers convert the selected view row with convertRowIndexToModel
     * first. The element is resolved through the data server on each call.
     */
    public PaamBaumelement getObjectOfRow(final int index){
    	final VerwendungsAnalyseDataCollection verwendungsAnalyseDataCollection= get(index);
    	return verwendungsAnalyseDataCollection.getPaamBaumelement(launcherInterface.getDataserver());
    }
}
