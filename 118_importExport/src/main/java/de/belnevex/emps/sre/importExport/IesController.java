/*
 * Builds the import/export window and wires it to its actions, an export XML creator, an import
 * XML loader and a modal import dialog. The GUI, the export creator and the loader are created in
 * that order, and the dialog shares the same loader. When the loader reports a newly loaded file,
 * the title, the three tables and the dialog are refreshed, and then the loader reads the surface
 * elements from the file. The status bar shows texts pushed by the loader and the info text of the
 * tab selected on each tab change. close saves the window settings, disposes the window, clears
 * the Ies singleton and tells the launcher.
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

public class IesController {
	private final IesGui iesGui;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DateiAction dateiAction;
	private final DateiOeffnenAction dateiOeffnenAction;
	private final CloseIesAction closeIesAction;
	private final IesAction iesAction;
	private final ExportAction exportAction;
	private final OpenImportDialogAction openImportDialogAction;
	private final LoadXMLFileAction loadXMLFileAction;
	private final ImportAction importAction;
	private final DateiAufUeberfluessigeTagsCheckenAction dateiAufUeberfluessigeTagsCheckenAction;
	private final OberflaechenelementeEntsperren oberflaechenelementeEntsperren;
	private final UnterschiedlicheGMRPruefenAction unterschiedlicheGMRPruefen;
	private final GMRImportierenAction gmrImportierenAction;
	private final ImportDialog importDialog;
	private final LoadSreImportXML loadSreImportXML;
	private final CreateSreExportXML createSreExportXML;
	private DateiPruefenTableModel dateiPruefenTableModel;
	private SystemrollenTableModel systemrollenTableModel;
	private XMLSystemrollenTableModel xmlSystemrollenTableModel;
	private UnterschiedlichesGlobalesMaximalrechtTableModel unterschiedlichesGlobalesMaximalrechtTabelle;

	/**
	 * Reacts only to attribute 0 with a String payload, the name of the loaded file; any other
	 * attribute or payload type is ignored.
	 */
	private final LoadSreImportXMLListener geladenenDateiChanged = new LoadSreImportXMLListener() {
		@Override
		public void ChangedAttributeLoadSreImport(Object object, int changedAttribute) {
			// Attribut 0: geladene Datei
			if(changedAttribute == 0 && object instanceof String) {
				updateGeladeneDatei((String) object);
			}
		}
	};

	private final StatusbarInfoListener statusbarInfoListener = new StatusbarInfoListener() {
		@Override
		public void changedStatusbarInfo(String infoText) {
			updateStatusbarInfo(infoText);
		}
	};

	/**
	 * Attached only to the table of elements with a differing global maximum right. A double click
	 * opens the SRE module on the element of the selected row, and rows without an element do
	 * nothing.
	 */
	private final MouseListener tableMouseListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			// A triple click reports a count of 3 and so does not trigger a second launch.
			if(e.getClickCount() == 2 && e.getSource() instanceof JxTable<?>) {
				JxTable<?> table = (JxTable<?>)e.getSource();
				XMLOberflaechenelement xmlOberflaechenelement = (XMLOberflaechenelement)table.getSelectedObject();
				Object oberflaechenElement = xmlOberflaechenelement.getOberflaechenelement();
				if (oberflaechenElement!=null){
					Map<Integer, Object> args = new HashMap<>();
					// The element is handed to the launcher under the ModuleInterface.OBJECT key
					// as the only argument.
					args.put(ModuleInterface.OBJECT, oberflaechenElement);
					launcherInterface.launchModule("SRE", args);
				}
			}
		}
	};

	/**
	 * On every tab switch the status bar is replaced with the info text the GUI returns for the
	 * current tab.
	 */
	private final ChangeListener tabChangedListener = new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent e) {
			updateStatusbarInfo(getIesGui().getTabStatusInfo());
		}
	};

	public IesController(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Map<Integer, Object> args) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		TranslatorTexteIes.createAndGetInstance(this.launcherInterface.getTranslator());

		// All actions are built before the GUI, because the GUI only receives them through
		// setters.
		dateiAction = new DateiAction(this.launcherInterface.getGraphic());
		dateiOeffnenAction = new DateiOeffnenAction(this, this.launcherInterface);
		closeIesAction = new CloseIesAction(this, this.launcherInterface.getGraphic());
		iesAction = new IesAction(this.launcherInterface.getGraphic());
		exportAction = new ExportAction(this, this.launcherInterface);
		openImportDialogAction = new OpenImportDialogAction(this, this.launcherInterface);
		loadXMLFileAction = new LoadXMLFileAction(this, this.launcherInterface);
		importAction = new ImportAction(this, launcherInterface);
		dateiAufUeberfluessigeTagsCheckenAction = new DateiAufUeberfluessigeTagsCheckenAction(this, launcherInterface);
		oberflaechenelementeEntsperren = new OberflaechenelementeEntsperren(this, this.launcherInterface);
		unterschiedlicheGMRPruefen = new UnterschiedlicheGMRPruefenAction(this, this.launcherInterface);
		gmrImportierenAction = new GMRImportierenAction(this, this.launcherInterface);

		this.iesGui = new IesGui(launcherInterface);
		iesGui.setDateiAction(dateiAction);
		iesGui.setDateiOeffnenAction(dateiOeffnenAction);
		iesGui.setCloseIesAction(closeIesAction);
		iesGui.setIesAction(iesAction);
		iesGui.setExportAction(exportAction);
		// The GUI's import entry gets the action that opens the dialog, while importAction is
		// bound to the dialog's OK button further down.
		iesGui.setImportAction(openImportDialogAction);
		iesGui.setDateiAufUeberfluessigeTagsCheckenAction(dateiAufUeberfluessigeTagsCheckenAction);
		iesGui.setOberflaechenelementeEntsperren(oberflaechenelementeEntsperren);
		iesGui.setUnterschiedlicheGMRPruefen(unterschiedlicheGMRPruefen);
		iesGui.setGMRImportierenAction(gmrImportierenAction);
		iesGui.addUnterschiedlichesGlobalesMaximalrechtTabelleMouseListener(tableMouseListener);

		iesGui.addTabbedPaneChangeListener(tabChangedListener);


		// Both data objects take the GUI, so they can only be created after it exists.
		this.createSreExportXML = new CreateSreExportXML(this.launcherInterface, iesGui);
		// The file loader gets the module frame, which is the IES GUI built above.
		this.loadSreImportXML = new LoadSreImportXML(this.launcherInterface, iesGui);
		// Registering these listeners before any file is loaded makes sure the first load already
		// refreshes the title, the tables and the status bar.
		this.loadSreImportXML.addLoadSreImportXMLListener(geladenenDateiChanged);
		this.loadSreImportXML.addStatusbarInfoListener(statusbarInfoListener);

		// Passing true makes the dialog modal, and it gets the same loader, so it works on
		// whatever file that loader holds.
		this.importDialog = new ImportDialog(this.launcherInterface, iesGui, "Importieren von Systemrollen und Rechte", true, this.loadSreImportXML);
		this.importDialog.setLoadXMLFileAction(loadXMLFileAction);
		this.importDialog.setOKButtonAction(importAction);
	}

	/**
	 * Runs the refresh in this order: title, the three tables rebuilt from fresh models, dialog
	 * reload, and finally reading the surface elements from the XML file. For example, module name
	 * "IES" and file "rollen.xml" give the title "IES - rollen.xml".
	 */
	private void updateGeladeneDatei(final String geladeneDatei) {
		getIesGui().setTitle(moduleInterface.getModuleName() + " - " + geladeneDatei);
		getIesGui().getSystemrollenTabellenPanel().refillTable(getSystemrollenTableModel());
		getIesGui().getXMLSystemrollenTabellenPanel().refillTable(getXMLSystemrollenTableModel());
		getIesGui().getUnterschiedlicheGlobalrechtePanel().refillTable(getUnterschiedlichesGlobalesMaximalrechtTabelle());
		this.getImportDialog().reloadImportDialog();

		getLoadSreImportXML().loadOberflaechenelementeAusXMLDatei();

	}

	/**
	 * The repaint makes the new text appear at once, not only at the next regular redraw.
	 */
	public void updateStatusbarInfo(String infoText) {
		getIesGui().getIesStatusbar().setStatusbarInfo(infoText);
		getIesGui().getIesStatusbar().repaint();
	}

	public ImportDialog getImportDialog() {
		return this.importDialog;
	}

	public CreateSreExportXML getCreateSreExportXML() {
		return this.createSreExportXML;
	}

	public LoadSreImportXML getLoadSreImportXML() {
		return loadSreImportXML;
	}

	/**
	 * Each of these getters builds a new model from the current data on every call and overwrites
	 * its field, so the field only holds the model from the latest call. This one lists the
	 * elements found only in the XML file.
	 */
	public DateiPruefenTableModel getDateiPruefenTableModel() {
		dateiPruefenTableModel = new DateiPruefenTableModel(this.launcherInterface.getTranslator(), getLoadSreImportXML().getAllOberflaechenelmenteDieNurInDerXMLDateiSind());
		return dateiPruefenTableModel;
	}

	public SystemrollenTableModel getSystemrollenTableModel() {
		// Unlike the other models, which read from the loader, this one takes the system roles
		// from the data server.
		systemrollenTableModel = new SystemrollenTableModel(this.launcherInterface.getTranslator(), this.launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getAllSystemrollen());
		return systemrollenTableModel;
	}

	public XMLSystemrollenTableModel getXMLSystemrollenTableModel() {
		xmlSystemrollenTableModel = new XMLSystemrollenTableModel(this.launcherInterface.getTranslator(), getLoadSreImportXML().getXmlSystemrolleList());
		return xmlSystemrollenTableModel;
	}

	public UnterschiedlichesGlobalesMaximalrechtTableModel getUnterschiedlichesGlobalesMaximalrechtTabelle() {
		unterschiedlichesGlobalesMaximalrechtTabelle = new UnterschiedlichesGlobalesMaximalrechtTableModel(this.launcherInterface.getTranslator(), getLoadSreImportXML().getXmlOfeGeaendertesGMR());
		return unterschiedlichesGlobalesMaximalrechtTabelle;
	}

	public IesGui getIesGui() {
		return iesGui;
	}

	/**
	 * Settings are saved while the window still exists, and only then is it hidden and disposed.
	 * The module is removed from the launcher last, and the result is always true.
	 */
	public boolean close() {
		saveProperties();
		iesGui.setVisible(false);
		iesGui.dispose();

		// After this, Ies.create builds a new module instead of returning the disposed one.
		Ies.setInstanceNull();

		launcherInterface.close(moduleInterface);

		return true;
	}

	private void saveProperties() {
		iesGui.saveProperties();
	}

	/**
	 * getComponent and getFrame both return the same IesGui object, which is the module's JFrame.
	 */
	public Component getComponent() {
		return iesGui;
	}

	public JFrame getFrame() {
		return iesGui;
	}
}
