package de.belnevex.emps.epe.data.autoExport;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungOeffnenAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.ExportKonfigurationsObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.InputStreamReader;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportKonfigurationsPanel extends AdmileoTablePanel {
	private static final Logger log = LoggerFactory.getLogger(ExportKonfigurationsPanel.class);

	private static final long serialVersionUID = 1L;

	private ExportKonfigurationsTableModel tableModel;
	private AscTable<ExportKonfigurationsObject> table;

	private AbstractMabAction verknuepfungEinfuegenAction;
	private VerknuepfungOeffnenAction verknuepfungOeffnenAction;
	private AbstractMabAction exportSimulierenAction;

	/**
	 * Table settings and all three actions are applied before start(), which is the last step of
	 * construction.
	 */
	public ExportKonfigurationsPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTabellenKonfigurationSaveMode(1);
		super.setTabellenKonfigurationAnzeigen(false);
		super.setTableExcelExportButtonAnzeigen(true);
		super.addAction(getVerknuepfungEinfuegenAction());
		super.addAction(getVerknuepfungOeffnenAction());
		super.addAction(getExportSimulierenAction());
		super.start();
	}

	/**
	 * Lazily creates the simulate action, which works on the first row of the model that carries a
	 * link.
	 */
	private AbstractMabAction getExportSimulierenAction() {
		if (exportSimulierenAction == null) {
			exportSimulierenAction = new AbstractMabAction(getRRMHandler()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					log.info("exportSimulierenAction");

					ExportKonfigurationsTableModel model = (ExportKonfigurationsTableModel) getTableModel();
					ExportKonfigurationsObject exportKonfigurationsObject = model
							.getVerknuepfungsObjekt();
					
					// Without a link row there is no object to run the export for, and the action
					// does nothing.
					if (exportKonfigurationsObject != null && exportKonfigurationsObject.getVerknuepfung() != null) {
						PersistentEMPSObject objectOfAdmileoObjektLink = (PersistentEMPSObject) VerknuepfungKopierenAction.getObjectOfAdmileoObjektLink(
								exportKonfigurationsObject.getVerknuepfung(),
								getDataServer(),
								getTranslator()
								);
						
						// The menu is built for the module short name stored in the linked row,
						// and the resolved link object is set as the object the export is called
						// for.
						XmlExportaufrufContainerMenu xmlExportaufrufContainerMenu = new XmlExportaufrufContainerMenu(getModuleInterface(), getLauncherInterface(), exportKonfigurationsObject.getXmlExportmodul().getModulKuerzel());
						xmlExportaufrufContainerMenu.setAufrufObjekt(objectOfAdmileoObjektLink);
						xmlExportaufrufContainerMenu.initializeExport(exportKonfigurationsObject.getXmlExport(), true);
						
										
										// Waits in 100 ms steps until the menu reports it is
										// ready. An interrupt is logged and waiting continues.
										while (!xmlExportaufrufContainerMenu.isReady()) {
											try {
												Thread.sleep(100);
											} catch (InterruptedException e1) {
												log.error("Caught Exception", e1);
											}
										}

										// The criteria are keyed by integer; insertKriteriumMap
										// rebuilds the rows and gives each key its own row.
										Map<Integer, Object> map = xmlExportaufrufContainerMenu.getKriteriumMap();

										ExportKonfigurationsTableModel exportKonfigurationsTableModel = (ExportKonfigurationsTableModel) getTableModel();
										exportKonfigurationsTableModel.insertKriteriumMap(map);

										// The reset comes only after the values have been put into
										// the table rows.
										xmlExportaufrufContainerMenu.resetKriteriumMap();
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			exportSimulierenAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getExport());
		}

		return exportSimulierenAction;
	}

	/**
	 * The link of the selected row is copied to the system clipboard before super.actionPerformed
	 * runs, so the inherited action starts with the clipboard already holding that link. If no row
	 * is selected or the selected row has no link, the clipboard is left unchanged.
	 */
	private VerknuepfungOeffnenAction getVerknuepfungOeffnenAction() {
		if (verknuepfungOeffnenAction == null) {
			verknuepfungOeffnenAction = new VerknuepfungOeffnenAction(getParentWindow(), getModuleInterface(),
					getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();

					if (getTable().getSelectedObject() != null) {
						ExportKonfigurationsObject exportKonfigurationsObject = getTable().getSelectedObject();
						if (exportKonfigurationsObject != null && exportKonfigurationsObject.getVerknuepfung() != null) {
							String content = exportKonfigurationsObject.getVerknuepfung();
							c.setContents(new StringSelection(content), null);
						}
					}

					super.actionPerformed(e);
				}
			};
		}
		return verknuepfungOeffnenAction;
	}

	/**
	 * Lazily creates the paste action, which takes text from the system clipboard and, if it is an
	 * object link, stores it in the model's link row.
	 */
	private AbstractMabAction getVerknuepfungEinfuegenAction() {
		if (verknuepfungEinfuegenAction == null) {
			verknuepfungEinfuegenAction = new AbstractMabAction(super.getRRMHandler()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();

					String data = null;
					final DataFlavor htmlFlavor = DataFlavor.stringFlavor;

					try {
						// If the clipboard hands back a reader, the text is collected in chunks of
						// up to 1000 chars until read returns 0 or -1. For example, 2500 chars
						// arrive as 1000, 1000 and 500.
						if (c.getData(htmlFlavor) instanceof InputStreamReader) {
							InputStreamReader inputStreamReader = (InputStreamReader) c.getData(htmlFlavor);

							StringBuilder builder = new StringBuilder();

							char[] buf = new char[1000];
							int read = 0;
							while ((read = inputStreamReader.read(buf, 0, 1000)) > 0) {
								builder.append(new String(buf, 0, read));
							}
							data = builder.toString();
						} else {
							// Any other result is turned into text with String.valueOf, so a null
							// result becomes the text "null" and fails the prefix test below.
							data = String.valueOf(c.getData(htmlFlavor));
						}

						if (data != null && data.startsWith("objectLink://")) {
							ExportKonfigurationsTableModel exportKonfigurationsTableModel = (ExportKonfigurationsTableModel) getTableModel();
							exportKonfigurationsTableModel.insertAufrufObjektLink(data.trim());
						} else {
							JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager()
									.getFocusedWindow(),
									VerknuepfungKopierenAction.getKonnteNichtAngewaehltWerdenText(getTranslator()),
									getTranslator().translate("Information"), JOptionPane.INFORMATION_MESSAGE);
						}
					} catch (Exception ex) {
						// Any exception, whether from reading the clipboard or from inserting the
						// link, ends in the broken-link message instead of leaving the action.
						log.warn("Der Link tut nicht .... Exception ...");
						JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager()
								.getFocusedWindow(), VerknuepfungKopierenAction.getDefekterLinkText(getTranslator()),
								getTranslator().translate("Information"), JOptionPane.INFORMATION_MESSAGE);
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};

			verknuepfungEinfuegenAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getBrowser().getIconPaste());
		}
		return verknuepfungEinfuegenAction;
	}

	/**
	 * Built once on first call on top of the shared model. Column layout and other settings are
	 * stored in the module's properties under the key epe_export_konfigurations_table. With single
	 * selection, getSelectedObject refers to at most one row.
	 */
	public AscTable<ExportKonfigurationsObject> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), super.getTranslator())
					.model(getTableModel())
					.saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true)
					.settings(
							getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"epe_export_konfigurations_table")
					.get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						
					}
				}
			});
		}

		return table;
	}

	/**
	 * Creates the single model instance on first use. The table, the actions and the accessors all
	 * share it and cast it back to ExportKonfigurationsTableModel.
	 */
	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ExportKonfigurationsTableModel();
		}
		return tableModel;
	}

	/**
	 * Replaces all rows with this one configuration row; null leaves the table empty.
	 */
	public void setExportKonfigurationsObject(ExportKonfigurationsObject exportKonfigurationsObject) {
		ExportKonfigurationsTableModel model = ((ExportKonfigurationsTableModel) getTableModel());
		model.setObject(exportKonfigurationsObject);
	}

	public ExportKonfigurationsObject getExportKonfigurationsObject() {
		ExportKonfigurationsTableModel model = ((ExportKonfigurationsTableModel) getTableModel());

		return model.getExportKonfigurationsObject();
	}

	/**
	 * Builds fields in a fixed order, each followed by ';': export type id, export id, template
	 * id, module short name, filter id, link text, then key=value for each row that has a key. An
	 * empty string is returned unless both a configuration row and a link row exist. Example: ids
	 * 5, 7 and 9, module X, no filter, link L and one criterion 3 whose getValueForCfg gives v
	 * produce "5;7;9;X;-1;L;3=v;".
	 */
	@SuppressWarnings("deprecation")
	public String getCfgString() {
		ExportKonfigurationsTableModel model = (ExportKonfigurationsTableModel) getTableModel();
		ExportKonfigurationsObject exportKonfigurationsObject = model.getExportKonfigurationsObject();

		ExportKonfigurationsObject verknuepfungsObjekt = model.getVerknuepfungsObjekt();
		if (exportKonfigurationsObject != null && verknuepfungsObjekt != null) {
			StringBuffer s = new StringBuffer();

			XmlExporttyp xmlExporttyp = exportKonfigurationsObject.getExporttyp();
			s.append(xmlExporttyp.getId());
			s.append(";");

			XmlExport xmlExport = exportKonfigurationsObject.getXmlExport();
			s.append(xmlExport.getId());
			s.append(";");

			XmlVorlage xmlVorlage = exportKonfigurationsObject.getXmlVorlage();
			s.append(xmlVorlage.getId());
			s.append(";");

			XmlExportmodul xmlExportmodul = exportKonfigurationsObject.getXmlExportmodul();
			s.append(xmlExportmodul.getModulKuerzel());
			s.append(";");

			XmlExportfilter xmlExportfilter = exportKonfigurationsObject.getXmlExportfilter();
			// A missing filter is written as -1, so the filter field is still present.
			s.append((xmlExportfilter == null ? -1 : xmlExportfilter.getId()));
			s.append(";");

			s.append((verknuepfungsObjekt == null ? -1 : verknuepfungsObjekt.getVerknuepfung()));
			s.append(";");

			// Goes through every row of the model in list order; rows whose key is null add
			// nothing.
			for (ExportKonfigurationsObject object : model) {
				if (object.getKey() != null) {
					s.append(object.getKey());
					s.append("=");
					s.append(object.getValueForCfg());
					s.append(";");
				}
			}

			return s.toString();
		}

		return "";
	}
}
