/*
 * Lists where a parameter is used in selection lists, using
 * VerwendungsAnalyseParameterInAuswahllistenDataCollection rows and the base table model's
 * machinery. The constructor first adds three columns for the selection element's name, type and
 * containing list, then appends the base columns and removes one of them. setObject loads these
 * rows through their own data server query. Rows that belong to a selection element get no root
 * icon.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseParameterInAuswahllistenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerwendungsanalyseParameterInAuswahllistenTableModel extends VerwendungsAnalyseTableModel<VerwendungsAnalyseParameterInAuswahllistenDataCollection>
{
	private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(VerwendungsanalyseParameterInAuswahllistenTableModel.class);

    /**
     * The super constructor does not build columns, so the three columns added here are the first
     * ones in the table.
     */
    public VerwendungsanalyseParameterInAuswahllistenTableModel(Window window, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, boolean detailsZurFunktion) {
        super(window, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion);
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true) + " ("+TranslatorTextePaam.AUSWAHLELEMENT(true)+")", new ColumnValue<VerwendungsAnalyseParameterInAuswahllistenDataCollection>() {

    	@Override
        public Object getValue(VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
            String nameAuswahlelement = e.getNameAuswahlelement();
            // A null or empty name shows "-". The type and list columns below do the same.
            if (nameAuswahlelement == null || nameAuswahlelement.isEmpty()) {
                nameAuswahlelement = "-";
            }
            return new FormattedString(nameAuswahlelement);
    	}
    	}));

        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.TYP(true) + " ("+TranslatorTextePaam.AUSWAHLELEMENT(true)+")", new ColumnValue<VerwendungsAnalyseParameterInAuswahllistenDataCollection>() {

    	@Override
        public Object getValue(VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
    		String typAuswahlelement = e.getTypAuswahlelement();
    		if (typAuswahlelement == null || typAuswahlelement.isEmpty()) {
    			typAuswahlelement = "-";
    		}
    		return new FormattedString(typAuswahlelement);
    	}
    	}));

        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.AUSWAHLLISTE(true) + " ("+TranslatorTextePaam.AUSWAHLELEMENT(true)+")", new ColumnValue<VerwendungsAnalyseParameterInAuswahllistenDataCollection>(){

			@Override
			public Object getValue(VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
                String string = e.getContainerNameAuswahlelement();
    			if (string == null || string.isEmpty()) {
    				string = "-";
    			}
    			return new FormattedString(string);
			}
		}));

    	// initColumn must run after the three columns above so that the base columns follow them.
    	// The removeColumn(10) call must come after initColumn, because the column at index 10
    	// exists only once the base columns have been added. Which base column sits at that index
    	// depends on detailsZurFunktion, since that flag adds three columns in the middle of the
    	// base set.
    	super.initColumn();
        // entfernt die Spalte mit Index 10 aus den Basis-Spalten
        super.removeColumn(10);
    }

    /**
     * laedt die VerwendungsAnalyseParameterInAuswahllistenDataCollections des
     * Baumelements im Hintergrund und uebergibt sie der Tabelle.
     * @param newPaamBaumelement the PaamBaumelement
     */
    @Override
    public void setObject(final PaamBaumelement newPaamBaumelement) {
        // The steps match the base setObject, but the list comes from
        // getVerwendungsAnalyseParameterInAuswahllistenDataCollections. This method does not use
        // the base load counter.
        removeAllEMPSObjectListener();
        clear();
        iconcache.clear();

        if(newPaamBaumelement == null)
        {
            paamBaumelement = null;
            return;
        }

        AscSwingWorker<List<VerwendungsAnalyseParameterInAuswahllistenDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseParameterInAuswahllistenDataCollection>, Void>(window, launcherInterface.getTranslator(), null, getRootPane()) {

            @Override
            protected List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> doInBackground() {

                paamBaumelement = newPaamBaumelement;

                List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> verwendungsAnalyseList =
                		launcherInterface.getDataserver().getPaamManagement().getVerwendungsAnalyseParameterInAuswahllistenDataCollections(paamBaumelement);

                return verwendungsAnalyseList;
            }

            @Override
            protected void done()
            {
                try
                {
                    List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> list = get();
                    // Any non-null list that arrives is added to the table.
                    if (list != null)
                    {
                        addAll(list);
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
                // Called after success and after either logged exception.
                super.done();
            }
        };
        worker.start();
    }

    @Override
    protected JxImageIcon getIconWurzel(VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
        // Rows with a selection element id return null and are never cached, so the base icon
        // column shows "-" for them. All other rows use the cached base lookup.
        if (e.getIdAuswahlelement()!=null)
            return null;
        else
            return super.getIconWurzel(e);
    }
}
