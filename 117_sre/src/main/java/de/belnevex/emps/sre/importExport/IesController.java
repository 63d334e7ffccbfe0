/*
 * Builds and runs the IES module. start creates the translator texts, the actions, the frame, the
 * export and import helpers and the import dialog, then connects them. Anonymous listeners send
 * loader events (new file name, status text) and GUI events (tab switch, double click) back into
 * GUI updates or into launching the SRE module for an element. The table-model getters build new
 * models from the loader's or the dataserver's current data on every call. All fields stay null
 * until start has run, so it must come before any other method. close tears everything down and
 * unregisters the module.
 */
package de.belnevex.emps.sre.importExport;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.sre.importExport.actions.CloseIesAction;
import de.belnevex.emps.sre.importExport.actions.DateiAction;
import de.belnevex.emps.sre.importExport.actions.DateiAufUeberfluessigeTagsCheckenAction;
import de.belnevex.emps.sre.importExport.actions.DateiOeffnenAction;
import de.belnevex.emps.sre.importExport.actions.ExportAction;
import de.belnevex.emps.sre.importExport.actions.GMRImportierenAction;
import de.belnevex.emps.sre.importExport.actions.IesAction;
import de.belnevex.emps.sre.importExport.actions.ImportAction;
import de.belnevex.emps.sre.importExport.actions.LoadXMLFileAction;
import de.belnevex.emps.sre.importExport.actions.OberflaechenelementeEntsperren;
import de.belnevex.emps.sre.importExport.actions.OpenImportDialogAction;
import de.belnevex.emps.sre.importExport.actions.UnterschiedlicheGMRPruefenAction;
import de.belnevex.emps.sre.importExport.data.CreateSreExportXML;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXMLListener;
import de.belnevex.emps.sre.importExport.data.XMLOberflaechenelement;
import de.belnevex.emps.sre.importExport.data.tableModel.DateiPruefenTableModel;
import de.belnevex.emps.sre.importExport.data.tableModel.SystemrollenTableModel;
import de.belnevex.emps.sre.importExport.data.tableModel.UnterschiedlichesGlobalesMaximalrechtTableModel;
import de.belnevex.emps.sre.importExport.data.tableModel.XMLSystemrollenTableModel;
import de.belnevex.emps.sre.importExport.util.StatusbarInfoListener;
import de.belnevex.emps.sre.importExport.util.TranslatorTexteIes;
import de.belnevex.emps.sre.importExport.view.IesGui;
import de.belnevex.emps.sre.importExport.view.import_dialog.ImportDialog;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * diese Klasse wird nur über Ies erstellt und verwaltet alles über das IES Modul
 */
public class IesController {
	/**
	 * This frame is also what getComponent and getFrame return.
	 */
	private IesGui iesGui;
	/**
	 * The owning module. It supplies the module name for the title and the frame for the loader,
	 * and it is handed back to the launcher on close.
	 */
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private DateiAction dateiAction;
	private DateiOeffnenAction dateiOeffnenAction;
	private CloseIesAction closeIesAction;
	private IesAction iesAction;
	private ExportAction exportAction;
	private OpenImportDialogAction openImportDialogAction;
	private LoadXMLFileAction loadXMLFileAction;
	private ImportAction importAction;
	private DateiAufUeberfluessigeTagsCheckenAction dateiAufUeberfluessigeTagsCheckenAction;
	private OberflaechenelementeEntsperren oberflaechenelementeEntsperren;
	private UnterschiedlicheGMRPruefenAction unterschiedlicheGMRPruefen;
	private GMRImportierenAction gmrImportierenAction;

	private ImportDialog importDialog;

	private LoadSreImportXML loadSreImportXML;
	private CreateSreExportXML createSreExportXML;

	/**
	 * The four model fields below are overwritten on every getter call and only hold the model
	 * built most recently.
	 */
	private DateiPruefenTableModel dateiPruefenTableModel;
	private SystemrollenTableModel systemrollenTableModel;
	private XMLSystemrollenTableModel xmlSystemrollenTableModel;
	private UnterschiedlichesGlobalesMaximalrechtTableModel unterschiedlichesGlobalesMaximalrechtTabelle;

	/* *****************************************************************************
	 * Listener
	 */
	/**
	 * Der Listener, der aufgerufen wird, wenn sich die geladene Datei ändert
	 */
	private final LoadSreImportXMLListener geladenenDateiChanged = new LoadSreImportXMLListener() {

		@Override
		public void ChangedAttributeLoadSreImport(Object geaenderteGeladeneDatei, int attributeType) {
			// Only attribute type 0 with a String value counts as a new loaded file name; all
			// other notifications are ignored.
			if (attributeType == 0) {
				if (geaenderteGeladeneDatei instanceof String) {
					updateGeladeneDatei((String) geaenderteGeladeneDatei);
				}
			}

		}
	};

	/**
	 * Wird benachrichtigt wenn sich die Statusbar Information ändert und aktualisiert dementsprechend
	 */
	private final StatusbarInfoListener statusbarInfoListener = new StatusbarInfoListener() {

		@Override
		public void changedStatusbarInfo(String statusbarinfo) {
			updateStatusbarInfo(statusbarinfo);
		}
	};

	/**
	 * Wird zurzeit für die Tabellen benutzt, damit bei Doppelklick das SRE Modul für das geklickte Objekt geöffnet wird
	 */
	private final MouseListener tableMouseListener = new MouseAdapter() {

		@Override
		public void mousePressed(MouseEvent e) {
			// Reacts only to double clicks whose source is a JxTable. start registers this
			// listener only on the table of differing global maximum rights.
			if (e.getClickCount() == 2 && e.getSource() instanceof JxTable<?>) {
				JxTable<?> table = (JxTable) e.getSource();

				// The table's rows are expected to be XMLOberflaechenelement objects.
				XMLOberflaechenelement xmlOberflaechenelement = (XMLOberflaechenelement)table.getSelectedObject();

				Object oe = xmlOberflaechenelement.getOberflaechenelement();

				// An XML element with no matching Oberflaechenelement opens nothing.
				if (oe != null) {
					Map<Integer, Object> args = new HashMap<>(); // Daten für das SRE Modul
					// The OBJECT key carries the element the SRE module should open.
					args.put(ModuleInterface.OBJECT, oe);
					launcherInterface.launchModule("SRE", args);
				}
			}
		}
	};

	private final ChangeListener tabChangedListener = new ChangeListener() {

		@Override
		public void stateChanged(ChangeEvent e) {
			// After a tab switch, the status bar shows the text that the newly shown tab provides.
			updateStatusbarInfo(getIesGui().getTabStatusInfo());
		}
	};

	/*
	 * end Listener
	 * *****************************************************************************
	 */

	/**
	 * Erzeugt einen neuen IesController
	 */
	public IesController(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Map<Integer, Object> args) {
		// args is not used, and nothing is built here; the actions, GUI and helpers are created in
		// start.
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	/**
	 * Startet den IesController
	 */
	public void start() {
		// Runs first, before any action or view object is created.
		TranslatorTexteIes.createAndGetInstance(launcherInterface.getTranslator());


		// Most actions receive this controller, while DateiAction and IesAction only get the
		// graphic provider.
		this.dateiAction = new DateiAction(launcherInterface.getGraphic());
		this.dateiOeffnenAction = new DateiOeffnenAction(this, launcherInterface);
		this.closeIesAction = new CloseIesAction(this, launcherInterface.getGraphic());
		this.iesAction = new IesAction(launcherInterface.getGraphic());
		this.exportAction = new ExportAction(this, launcherInterface);
		this.openImportDialogAction = new OpenImportDialogAction(this, launcherInterface);
		this.loadXMLFileAction = new LoadXMLFileAction(this, launcherInterface);
		this.importAction = new ImportAction(this, launcherInterface);
		this.dateiAufUeberfluessigeTagsCheckenAction = new DateiAufUeberfluessigeTagsCheckenAction(this, launcherInterface);
		this.oberflaechenelementeEntsperren = new OberflaechenelementeEntsperren(this, launcherInterface);
		this.unterschiedlicheGMRPruefen = new UnterschiedlicheGMRPruefenAction(this, launcherInterface);
		this.gmrImportierenAction = new GMRImportierenAction(this, launcherInterface);

		// The frame is created after all actions and before they are handed over to it.
		this.iesGui = new IesGui(launcherInterface);

		//Übergabe der Actions an die Gui
		iesGui.setDateiAction(dateiAction);
		iesGui.setDateiOeffnenAction(dateiOeffnenAction);
		iesGui.setCloseIesAction(closeIesAction);
		iesGui.setIesAction(iesAction);
		iesGui.setExportAction(exportAction);
		// The GUI's import slot opens the dialog, while importAction becomes the dialog's OK
		// button below.
		iesGui.setImportAction(openImportDialogAction);
		iesGui.setDateiAufUeberfluessigeTagsCheckenAction(dateiAufUeberfluessigeTagsCheckenAction);
		iesGui.setOberflaechenelementeEntsperren(oberflaechenelementeEntsperren);
		iesGui.setUnterschiedlicheGMRPruefen(unterschiedlicheGMRPruefen);
		iesGui.setGMRImportierenAction(gmrImportierenAction);

		//Übergabe der Listener an die Gui
		iesGui.addUnterschiedlichesGlobalesMaximalrechtTabelleMouseListener(tableMouseListener);
		iesGui.addTabbedPaneChangeListener(tabChangedListener);


		//Erstellung der Export Klasse
		this.createSreExportXML = new CreateSreExportXML(launcherInterface, iesGui);

		//Einlesen der Importdatei
		this.loadSreImportXML = new LoadSreImportXML(launcherInterface, moduleInterface.getFrame());
		// A file-name change reaches updateGeladeneDatei through this listener.
		this.loadSreImportXML.addLoadSreImportXMLListener(geladenenDateiChanged); //neuen Dateinamen eintragen
		this.loadSreImportXML.addStatusbarInfoListener(statusbarInfoListener); //neuen Infotext eintragen

		//Erstellung des Import Dialogs
		this.importDialog = new ImportDialog(launcherInterface, iesGui, "Importieren von Systemrollen und Rechte", true, loadSreImportXML);
		this.importDialog.setLoadXMLFileAction(loadXMLFileAction);
		this.importDialog.setOKButtonAction(importAction);
	}

	/**
	 * Runs when a new file is loaded. With module name IES and file a.xml, the title becomes "IES
	 * - a.xml". Each of the three tables is then refilled with a freshly built model, the import
	 * dialog reloads, and finally the surface elements are read from the XML file.
	 */
	private void updateGeladeneDatei(String geladeneDatei) {
		getIesGui().setTitle(moduleInterface.getModuleName() + " - " + geladeneDatei);
		getIesGui().getSystemrollenTabellenPanel().refillTable(getSystemrollenTableModel());
		getIesGui().getXMLSystemrollenTabellenPanel().refillTable(getXMLSystemrollenTableModel());
		getIesGui().getUnterschiedlicheGlobalrechtePanel().refillTable(getUnterschiedlichesGlobalesMaximalrechtTabelle());

		getImportDialog().reloadImportDialog();
		
		getLoadSreImportXML().loadOberflaechenelementeAusXMLDatei();

	}

	public void updateStatusbarInfo(String statusBarInfo) {
		getIesGui().getIesStatusbar().setStatusbarInfo(statusBarInfo);
		// Repaints so the new text appears without waiting for another layout pass.
		getIesGui().getIesStatusbar().repaint();
	}

	/*
	 * Getter Methoden
	 */

	public ImportDialog getImportDialog() {
		return importDialog;
	}

	public CreateSreExportXML getCreateSreExportXML() {
		return createSreExportXML;
	}

	public LoadSreImportXML getLoadSreImportXML() {
		return loadSreImportXML;
	}

	/**
	 * Each call builds a new model from the elements that exist only in the loaded XML file.
	 */
	public DateiPruefenTableModel getDateiPruefenTableModel() {
		dateiPruefenTableModel = new DateiPruefenTableModel(launcherInterface.getTranslator(), getLoadSreImportXML().getAllOberflaechenelmenteDieNurInDerXMLDateiSind());
		return dateiPruefenTableModel;
	}

	/**
	 * Each call rebuilds the model from all system roles the dataserver currently returns.
	 */
	public SystemrollenTableModel getSystemrollenTableModel() {
		systemrollenTableModel = new SystemrollenTableModel(launcherInterface.getTranslator(), launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getAllSystemrollen());
		return systemrollenTableModel;
	}

	/**
	 * Each call rebuilds the model from the system roles read from the loaded XML file.
	 */
	public XMLSystemrollenTableModel getXMLSystemrollenTableModel() {
		xmlSystemrollenTableModel = new XMLSystemrollenTableModel(launcherInterface.getTranslator(), getLoadSreImportXML().getXmlSystemrolleList());
		return xmlSystemrollenTableModel;
	}
	
	/**
	 * Each call rebuilds the model from the XML elements whose global maximum right differs.
	 */
	public UnterschiedlichesGlobalesMaximalrechtTableModel getUnterschiedlichesGlobalesMaximalrechtTabelle() {
		unterschiedlichesGlobalesMaximalrechtTabelle = new UnterschiedlichesGlobalesMaximalrechtTableModel(launcherInterface.getTranslator(), getLoadSreImportXML().getXmlOfeGeaendertesGMR());
		return unterschiedlichesGlobalesMaximalrechtTabelle;
	}

	public IesGui getIesGui() {
		return iesGui;
	}
	/*
	 * end Getter Methoden
	 */


	//Für das ModuleInterface
	public boolean close() {
		// Properties are saved before dispose, while the frame still exists. The singleton is then
		// cleared and the launcher told to close the module, and the method always returns true.
		saveProperties();
		iesGui.setVisible(false);
		iesGui.dispose();
		// Without this reset, a later Ies.create would return the module whose frame was just
		// disposed.
		Ies.setInstanceNull();
		launcherInterface.close(moduleInterface);
		return true;
	}

	private void saveProperties() {
		iesGui.saveProperties();

	}

	/**
	 * getComponent and getFrame both return the same IesGui, which is a JFrame.
	 */
	public Component getComponent() {
		return iesGui;
	}

	public JFrame getFrame() {
		return iesGui;
	}

}
