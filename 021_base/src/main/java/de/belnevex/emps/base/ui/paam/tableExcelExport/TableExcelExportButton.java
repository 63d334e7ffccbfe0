/*
 * Exports one or more JTables to an Excel file from a button, on a background thread, while a
 * waiting dialog with a progress bar is shown. Callers configure the button through setters: a
 * ready-made creator, a map of sheet names to tables, or a single table, plus page and cell
 * options. On a click, the action builds a worker thread. The thread runs the registered
 * before-export actions, picks a creator in that order of precedence, copies the current options
 * onto it and calls start with the dialog. The tooltip text follows the action's enabled state.
 */
package de.belnevex.emps.base.ui.paam.tableExcelExport;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JTable;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ist ein Button für Guis. Er erzeugt mit einer
 * JTabelle eine Exceldatei. Diese wird dann gleich geöffnet.
 * Zusätzlich: Will man mehr export funktionialitäten kann man mit addBevorExportAction() beliebig
 * viele actions einfügen, die  ausgeführt werden bevor es in die excel geschrieben wird
 */
public class TableExcelExportButton extends JMABButtonLesendGleichKeinRecht {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(TableExcelExportButton.class);
	/**
	 * Owner window passed to the waiting dialog on every click.
	 */
	private final Window window;
	private final LauncherInterface launcherInterface;
    private JTable tableOfInterest;
    /**
     * Optional creator set from outside. When it is set, it wins over the map and the single
     * table, is reused on every click and has the button's options written onto it each time.
     */
    private TableModelExcelCreator tableModelExcelCreator;
    private String filename;
    private String sheetname;
    private String emptyCellFiller;
    private Map<String, JTable> sheetNameTableMap;
    private int orientation;
    private boolean zoomWidhtToOnePage;
    private boolean durationAsFloatingPoint;

    /**
     * Run in insertion order on the worker thread before each export, each one receiving the
     * original click event.
     */
    final List<AbstractMabAction> bevorExportActionListeners = new LinkedList<AbstractMabAction>();
    private boolean isExportHTMLWithHTMLTags;
    
    /**
     * Dieser Konstruktor ist der standard-konstruktor. Dieser Konstruktor erzeugt einen TableModelExcelCreator, sobald der button
     * gedrückt wird.
     * @param window
     * @param launcherInterface
     */
    public TableExcelExportButton(Window window, LauncherInterface launcherInterface) {
        super(launcherInterface);
        this.launcherInterface = launcherInterface;
        this.window = window;
        // Orientation defaults to portrait and is passed unchanged to the creator.
        this.setOrientation(TableModelExcelCreator.ORIENTATION_PORTRAIT);
        this.setZoomWidhtToOnePage(false);

        TranslatorTexteBase.getInstance(this.launcherInterface.getTranslator());

        this.setAction(new AbstractMabAction(getRRMHandler()) {

			private static final long serialVersionUID = 1L;
			// Assigned on every click. The runnable reads this field when it runs, not when it is
			// built, so it sees the dialog created further down.
			private WaitingDialogThreadProgressBar wd;
			
            public void actionPerformed(final ActionEvent e) {
            	Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// These actions complete before any creator is chosen, so they can still
						// change the table, map or options that are read next.
						for (final AbstractMabAction abstractMabAction : bevorExportActionListeners) {
						    abstractMabAction.actionPerformed(e);
						}
						// This local variable shadows the field. A creator built below exists only
						// for this click and is never stored.
						TableModelExcelCreator tableModelExcelCreator = getTableModelExcelCreator();
                        if (tableModelExcelCreator == null) {
                                // The map takes precedence over the single table. A new
                                // multi-sheet creator is built on each click, so changes to the
                                // map between clicks are picked up.
                                if (getSheetNameTableMap() != null) {
                                    tableModelExcelCreator = new MultiTableModelExcelCreator(getSheetNameTableMap(), launcherInterface, getFilename());
                                }
                                else if (getTableOfInterest() != null) {
                                    tableModelExcelCreator = new TableModelExcelCreator(getTableOfInterest(), launcherInterface, getFilename(), getSheetname());
                                }
                                else {
                                    // If no creator, map or table is set, nothing is exported and
                                    // only these hints are logged.
                                    log.info(" => Es konnte kein Excel-Export erstellt werden, da die Tabelle null ist.");
                                    log.info(" => \t Die Tabelle kann mit setTableOfInteresst(JTable) gesetzt werden. Alternativ können auch mehrere Tabellen über die Methode setSheetNameTableMap(Map<String, JTable>) gesetzt werden.");
                                    log.info(" => \t Alternativ können auch mehrere Tabellen über die Methode setSheetNameTableMap(Map<String, JTable>) gesetzt werden.");
                                    log.info(" => \t Die dritte M\u00f6glichkeit wäre, mit setTableModelExcelCreator(TableModelExcelCreator) einen eigenen TableModelExcelCreator zu setzen.");
                                }
                        }
                        // All five options are copied on each click, so setter calls made after
                        // construction apply to the next export. Format and I/O failures from
                        // start are only logged, not shown to the user.
                        if (tableModelExcelCreator != null) {
                            tableModelExcelCreator.setOrientation(getOrientation());
                            tableModelExcelCreator.setZoomWidhtToOnePage(getZoomWidhtToOnePage());
                            tableModelExcelCreator.setDurationAsFloatingPoint(isDurationAsFloatingPoint());
                            tableModelExcelCreator.setEmptyCellFiller(getEmptyCellFiller());
                            tableModelExcelCreator.setExportHTMLWithHTMLTags(isExportHTMLWithHTMLTags());
                            try {
								tableModelExcelCreator.start(wd);
							} catch (InvalidFormatException | IOException e1) {
								log.error("Caught Exception", e1);
							}
                        }
						
					}
				});
            	 	
            	
            	// The dialog receives the worker thread and the translated message, indented by
            	// four spaces.
            	String transString = TranslatorTexteBase.DIE_DATEI_WIRD_GENERIERT_UND_GEOEFFNET(true);
            	wd = new WaitingDialogThreadProgressBar(window, TableExcelExportButton.this.launcherInterface.getTranslator(), thread, "    " + transString, true, true);

            	wd.start();
            	
            }

            public boolean hasEllipsis() {
                return false;
            }

            @Override
            public void setEnabled(final boolean enabled) {
                // The tooltip combines the export title with an enabled or a disabled description,
                // so it is rebuilt whenever the state changes.
                if (enabled) {
                    this.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(getExportTitle(), getExportEnabledDescriptionString()));
                }
                else {
                    this.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(getExportTitle(), getExportDisabledDescriptionString()));
                }
                super.setEnabled(enabled);
            }
        });
        // Name and icon stay on the action. The name still appears in the tooltip title even
        // though the button hides its text.
        this.getAction().putValue(AbstractMabAction.NAME, this.getExportTitle());
        this.getAction().putValue(AbstractMabAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExcel());
        // Enabling the action here, after the name is set, runs the override above, so the tooltip
        // shows the enabled text from the start.
        this.getAction().setEnabled(true);
        setHideActionText(true);
    }

    public String getExportTitle() {
        return TranslatorTexteBase.EXCEL_EXPORT(true);
    }

    public String getExportEnabledDescriptionString() {
        return TranslatorTexteBase.EXPORTIERT_DIE_DARGESTELLTE_TABELLE_IN_EINE_EXCEL_DATEI(true);
    }

    public String getExportDisabledDescriptionString() {
        return TranslatorTexteBase.DIE_DARGESTELLTE_TABELLE_KANN_DERZEIT_NICHT_IN_EINE_EXCEL_DATEI_EXPORTIERT_WERDEN(true);
    }

    public JTable getTableOfInterest() {
        return this.tableOfInterest;
    }

    public void setTableOfInteresst(final JTable tableOfInterest) {
        this.tableOfInterest = tableOfInterest;
    }

    public Map<String, JTable> getSheetNameTableMap() {
        return this.sheetNameTableMap;
    }

    public void setSheetNameTableMap(final Map<String, JTable> sheetNameTableMap) {
        this.sheetNameTableMap = sheetNameTableMap;
    }

    public String getFilename() {
        // Falls back to a fixed name when none is set, so the creator never receives a null file
        // name from this button.
        if (this.filename == null) {
            return "TabellenModelExcelExport";
        }
        return this.filename;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public String getSheetname() {
        // Used only on the single-table path. The multi-sheet path takes its sheet names from the
        // map keys.
        if (this.sheetname == null) {
            return "TabellenModelExcelExport";
        }
        return this.sheetname;
    }

    public void setSheetname(final String sheetname) {
        this.sheetname = sheetname;
    }

    public String getEmptyCellFiller() {
        return this.emptyCellFiller;
    }

    public void setEmptyCellFiller(final String emptyCellFiller) {
        this.emptyCellFiller = emptyCellFiller;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }

    public boolean getZoomWidhtToOnePage() {
        return this.zoomWidhtToOnePage;
    }

    public void setZoomWidhtToOnePage(final boolean zoomWidhtToOnePage) {
        this.zoomWidhtToOnePage = zoomWidhtToOnePage;
    }

    public boolean isDurationAsFloatingPoint() {
		return durationAsFloatingPoint;
	}

	public void setDurationAsFloatingPoint(boolean durationAsFloatingPoint) {
		this.durationAsFloatingPoint = durationAsFloatingPoint;
	}

	public boolean isExportHTMLWithHTMLTags() {
        return this.isExportHTMLWithHTMLTags;
    }

    public void setExportHTMLWithHTMLTags(final boolean isExportHTMLWithHTMLTags) {
        this.isExportHTMLWithHTMLTags = isExportHTMLWithHTMLTags;
    }

    /**
     * Private, and read only by the worker thread when choosing the creator.
     */
    private TableModelExcelCreator getTableModelExcelCreator() {
        return this.tableModelExcelCreator;
    }

    public void setTableModelExcelCreator(final TableModelExcelCreator tableModelExcelCreator) {
        this.tableModelExcelCreator = tableModelExcelCreator;
    }
    
    public void addBevorExportAction(final AbstractMabAction abstractMabAction) {
        this.bevorExportActionListeners.add(abstractMabAction);
    }

    public void removeBevorExportAction(final AbstractMabAction abstractMabAction) {
        // List.remove drops only the first equal entry, so an action added twice still runs once
        // afterwards.
        this.bevorExportActionListeners.remove(abstractMabAction);
    }
}
