/*
 * Shows the contact-person entries of one PaamAnlage in a filterable table, with buttons and a
 * popup menu to add, remove and export entries, and a lower area with the selected entry's address
 * and multilingual description. setObject stores the Anlage, clears the detail area and loads the
 * table model. The selection listener then fills the details when exactly one row is selected and
 * clears them otherwise; it also switches the remove action on and off. Child components are built
 * lazily by their getters and shared: each button and its menu item use the same action object, so
 * enabling or disabling that action affects both.
 */
package de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtmlWithoutShefEditorKit;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlagenAnsprechpartner;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AnsprechpartnerPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AbstractMabAction addAnsprechpartnerAction;
	private AbstractMabAction removeAnsprechpartnerAction;
	private JMABButtonLesendGleichKeinRecht addAnsprechpartnerButton;
	private JMABButtonLesendGleichKeinRecht removeAnsprechpartnerButton;
	private JMABMenuItemLesendGleichKeinRecht addAnsprechpartnerMenuItem;
	private JMABMenuItemLesendGleichKeinRecht removeAnsprechpartnerMenuItem;
	private JMABMenuItemLesendGleichKeinRecht tableExcelExportMenuItem;
	private TableExcelExportButton tableExcelExportButton;
	private AnsprechpartnerTableModel ansprechpartnerTableModel;
	private JxScrollPane ansprechpartnerTableScroller;
	private AscTable<Object> ansprechpartnerTable;
	/**
	 * Holds the address view in cell 0,0 and the description panel in cell 1,0; on every reset the
	 * description panel is taken out and a newly built one is put back into the same cell.
	 */
	private final JPanel zusatzPanel;
	private AscTextPaneHtmlWithoutShefEditorKit adressPanel;
	/**
	 * Set to null on each reset so that the next getBeschreibungsPanel call builds a fresh,
	 * unbound instance.
	 */
	private Text_Multilanguage beschreibungAnsprechpartner;
	/**
	 * Stays null until setObject is called; while it is null the add action does nothing.
	 */
	private PaamAnlage paamAnlage;

	/**
	 * Erzeugt eine Instanz des AnsprechpartnerPanels
	 */
	public AnsprechpartnerPanel(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		TableLayout layout = null;
		JPanel buttonPanel = null;

		// One 23-pixel column with three 23-pixel rows, holding export, add and remove from top to
		// bottom.
		layout = new TableLayout(new double[][] { { 23 }, { 23, 23, 23 } });
		layout.setVGap(3);
		layout.setHGap(3);
		buttonPanel = new JPanel(layout);
		buttonPanel.add(getTableExcelExportButton(), "0,0");
		buttonPanel.add(getAddAnsprechpartner(), "0,1");
		buttonPanel.add(getRemoveAnsprechpartner(), "0,2");

		// Fractional widths: the address view gets 30 percent of the width and the description 70
		// percent.
		layout = new TableLayout(new double[][] { { 0.3, 0.7 }, { TableLayout.FILL } });
		layout.setVGap(3);
		layout.setHGap(3);
		zusatzPanel = new JPanel(layout);
		zusatzPanel.add(new JxScrollPane(this.launcherInterface, getAdressenPanel()), "0,0");
		zusatzPanel.add(getBeschreibungsPanel(), "1,0");

		// die layouts sind fertig.
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAnm.ANSPRECHPARTNER(true)));
		// Column 0 fills the width and column 1 is the 23-pixel button strip; the rows are the
		// configuration panel at its preferred height, the 180-pixel table and the 130-pixel
		// detail area.
		layout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { TableLayout.PREFERRED, 180, 130 } });
		layout.setVGap(3);
		layout.setHGap(3);
		this.setLayout(layout);

		// The constraints "0,0,1,0" and "0,2,1,2" span both columns. Building the configuration
		// panel also builds the table, its model and its popup menu items, because they are lazy.
		this.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
		this.add(getAnsprechpartnerTableScroller(), "0,1");
		this.add(buttonPanel, "1,1");
		this.add(zusatzPanel, "0,2,1,2");
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		getAnsprechpartnerTableScroller().setEMPSModulAbbildId(id, args);
		getAnsprechpartnerTable().setEMPSModulAbbildId(id, args);
		getTableExcelExportButton().setEMPSModulAbbildId(id, args);
		getTableExcelExportMenuItem().setEMPSModulAbbildId(id, args);
		getAddAnsprechpartnerAction().setEMPSModulAbbildId(id, args);
		getAddAnsprechpartnerMenuItem().setEMPSModulAbbildId(id, args);
		getAddAnsprechpartner().setEMPSModulAbbildId(id, args);
		getRemoveAnsprechpartnerAction().setEMPSModulAbbildId(id, args);
		getRemoveAnsprechpartner().setEMPSModulAbbildId(id, args);
		getRemoveAnsprechpartnerMenuItem().setEMPSModulAbbildId(id, args);
		getAdressenPanel().setEMPSModulAbbildId(id, args);
		getBeschreibungsPanel().setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	/**
	 * @return the ansprechpartnerTableScroller
	 */
	private JMABScrollPane getAnsprechpartnerTableScroller() {
		if (ansprechpartnerTableScroller == null) {
			ansprechpartnerTableScroller = new JxScrollPane(launcherInterface, getAnsprechpartnerTable());
		}
		return ansprechpartnerTableScroller;
	}

	/**
	 * Liefert den Button zum Hinzufügen von Ansprechpartnern
	 */
	private JMABButtonLesendGleichKeinRecht getAddAnsprechpartner() {
		if (addAnsprechpartnerButton == null) {
			addAnsprechpartnerButton = new JMABButtonLesendGleichKeinRecht(launcherInterface);
			addAnsprechpartnerButton.setAction(getAddAnsprechpartnerAction());
			addAnsprechpartnerButton.setHideActionText(true);
		}
		return addAnsprechpartnerButton;
	}

	private AbstractMabAction getAddAnsprechpartnerAction() {
		if (addAnsprechpartnerAction == null) {
			addAnsprechpartnerAction = new AbstractMabAction(launcherInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if(paamAnlage != null){
						// A new dialog is built on every click and bound to the current Anlage.
						AddAnsprechpartnerDialog addAnsprechpartnerDialog = new AddAnsprechpartnerDialog(moduleInterface.getFrame(), launcherInterface);
						addAnsprechpartnerDialog.setObject(paamAnlage);
						addAnsprechpartnerDialog.setVisible(true);
					}
				}
				
				public boolean hasEllipsis() {
					return true;
				}
			};
			addAnsprechpartnerAction.putValue(Action.NAME, TranslatorTexteAnm.XXX_HINZUFUEGEN(true, TranslatorTexteAnm.ANSPRECHPARTNER(true)));
			addAnsprechpartnerAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		}
		return addAnsprechpartnerAction;
	}
	
	/**
	 * Liefert den Button zum Löschen von Ansprechpartner
	 */
	private JMABButtonLesendGleichKeinRecht getRemoveAnsprechpartner() {
		if (removeAnsprechpartnerButton == null) {
			removeAnsprechpartnerButton = new JMABButtonLesendGleichKeinRecht(launcherInterface);
			removeAnsprechpartnerButton.setAction(getRemoveAnsprechpartnerAction());
			removeAnsprechpartnerButton.setHideActionText(true);
		}
		return removeAnsprechpartnerButton;
	}

	private AbstractMabAction getRemoveAnsprechpartnerAction() {
		if (removeAnsprechpartnerAction == null) {
			removeAnsprechpartnerAction = new AbstractMabAction(launcherInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Returns early when no row is selected, so the confirmation dialog is never
					// shown for an empty selection.
					if(getAnsprechpartnerTable().getSelectedRows().length <= 0) {
						return;
					}
					// Collects the entries before asking, converting each selected view row to a
					// model row because the auto filter can hide rows. For example, if model rows
					// 0 and 1 are filtered out, view row 0 maps to model row 2.
					List<PaamAnlagenAnsprechpartner> list = new ArrayList<PaamAnlagenAnsprechpartner>();
					for(int i=0; i < getAnsprechpartnerTable().getSelectedRowCount(); i++) {
						list.add(getAnsprechpartnerTableModel().get(getAnsprechpartnerTable().convertRowIndexToModel(getAnsprechpartnerTable().getSelectedRows()[i])));
					}

					int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), 
							TranslatorTexteAnm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true), 
							TranslatorTexteAnm.FRAGE(true), 
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Any answer other than yes, including closing the dialog, cancels the removal
					// and nothing is deleted.
					if(result != JOptionPane.YES_OPTION) {return;}

					// Each collected entry is removed through its own removeFromSystem; this
					// action does not change the table model directly.
					for(PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner: list){
						paamAnlagenAnsprechpartner.removeFromSystem();
					}
				}
				
				public boolean hasEllipsis() {
					return true;
				}
			};
			removeAnsprechpartnerAction.putValue(Action.NAME, TranslatorTexteAnm.XXX_ENTFERNEN(true, TranslatorTexteAnm.ANSPRECHPARTNER(true)));
			removeAnsprechpartnerAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		}
		return removeAnsprechpartnerAction;
	}


	/**
	 * Liefert den Button zum Exportieren der Tabelle
	 */
	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(moduleInterface.getFrame(), launcherInterface);
		}
		return tableExcelExportButton;
	}

	/**
	 * @return Liefert das Konfigurations-Panel für die Ansprechpartnertabelle
	 */
	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getAnsprechpartnerTable(), launcherInterface.getTranslator(), launcherInterface);
		}
		return tabellenKonfigurationsPanel;
	}

	/**
	 * @return die Tabelle der Ansprechpartner
	 */
	private AscTable<Object> getAnsprechpartnerTable() {
		if (ansprechpartnerTable == null) {
			ansprechpartnerTable = new TableBuilder(launcherInterface, launcherInterface.getTranslator())
													.sorted(false).autoFilter()
													.reorderingAllowed(true)
													.model(getAnsprechpartnerTableModel())
													.get();
			// Multiple intervals are allowed, so the remove action can act on several rows at
			// once.
			ansprechpartnerTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			// PopupMenu für die Ansprechpartnertabelle
			final JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.add(getAddAnsprechpartnerMenuItem());
			popupMenu.add(getRemoveAnsprechpartnerMenuItem());
			popupMenu.add(getTableExcelExportMenuItem());
			
			ansprechpartnerTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// When rows are already selected, pressing on a row narrows the selection to
					// that single row and the cell under the cursor. The popup's remove action
					// then targets the row that was clicked. A press outside any row (index -1)
					// leaves the selection as it is.
					if(getAnsprechpartnerTable().getSelectedRowCount() > 0) {
						int iIndex = getAnsprechpartnerTable().rowAtPoint(e.getPoint());
						if(iIndex >= 0) {
							getAnsprechpartnerTable().setRowSelectionInterval(iIndex, iIndex);
							iIndex = getAnsprechpartnerTable().columnAtPoint(e.getPoint());
							if(iIndex >= 0) {
								getAnsprechpartnerTable().setColumnSelectionInterval(iIndex, iIndex);
							}
						}
					}
				}

				@Override
				public void mouseReleased(final MouseEvent e) {
					// The popup-trigger check runs in a later event-queue pass, after the release
					// event has been fully handled. Only release events are checked here, so a
					// platform that reports the trigger on press does not open this menu.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (e.isPopupTrigger()) {
								popupMenu.show((JComponent) e.getSource(), e.getX(), e.getY());
							}
						}
					}
					);
				}
			});
			ansprechpartnerTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// isEnabled here refers to the enclosing panel, so a selection can re-enable
					// removal only while the panel itself is enabled; an empty selection always
					// disables it.
					if(getAnsprechpartnerTable().getSelectedRowCount() <= 0) {
						getRemoveAnsprechpartnerAction().setEnabled(false);
					}
					else if(isEnabled()) {
						getRemoveAnsprechpartnerAction().setEnabled(true);
					}
					// Exactly one selected row shows that entry's person tooltip text as the
					// address and binds and enables the description. A selection of zero rows or
					// of two or more rows goes to the reset branch.
					if(getAnsprechpartnerTable().getSelectedRowCount() == 1) {
						PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner = getAnsprechpartnerTableModel().get(getAnsprechpartnerTable().convertRowIndexToModel(getAnsprechpartnerTable().getSelectedRow()));

						getAdressenPanel().setText(paamAnlagenAnsprechpartner.getPerson_2().getToolTipText());
						getBeschreibungsPanel().setObject(paamAnlagenAnsprechpartner);
						getBeschreibungsPanel().setEnabled(true);
						getBeschreibungsPanel().setEnabledAddDeleteButton(true);
					}
					else {
						getAdressenPanel().setText(null);
						// The old description component is discarded rather than cleared: it is
						// removed, the field is set to null, and the getter builds and inserts a
						// new one in cell 1,0, which is then unbound and disabled.
						zusatzPanel.remove(getBeschreibungsPanel());
						beschreibungAnsprechpartner = null;
						zusatzPanel.add(getBeschreibungsPanel(), "1,0");
						getBeschreibungsPanel().setObject(null);
						getBeschreibungsPanel().setEnabled(false);
						getBeschreibungsPanel().setEnabledAddDeleteButton(false);
					}
				}
			});
		}
		return ansprechpartnerTable;
	}

	/**
	 * @return the ansprechpartnerTableModel
	 */
	private AnsprechpartnerTableModel getAnsprechpartnerTableModel() {
		if (ansprechpartnerTableModel == null) {
			ansprechpartnerTableModel = new AnsprechpartnerTableModel(launcherInterface);
		}
		return ansprechpartnerTableModel;
	}

	/**
	 * @return die Textarea für die Anschprechpartneradresse
	 */
	private AscTextPaneHtmlWithoutShefEditorKit getAdressenPanel() {
		if(adressPanel == null) {
			adressPanel = new AscTextPaneHtmlWithoutShefEditorKit(launcherInterface, launcherInterface.getTranslator());
			adressPanel.setEditable(false);
			adressPanel.setBackgroundOverride(Color.WHITE);
		}
		return adressPanel;
	}
	
	/**
	 * Builds the description panel on first use, limited to the languages the data server has
	 * released and set to the name/description/abbreviation text type. A module-image id already
	 * set on this panel is copied to it.
	 */
	public Text_Multilanguage getBeschreibungsPanel() {
		if(beschreibungAnsprechpartner == null){
			beschreibungAnsprechpartner = new Text_Multilanguage(launcherInterface, null, moduleInterface, false, true, false);
			beschreibungAnsprechpartner.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			beschreibungAnsprechpartner.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			beschreibungAnsprechpartner.setEnabledAddDeleteButton(true);
			if(getEMPSModulAbbildId() != null) {
				beschreibungAnsprechpartner.setEMPSModulAbbildId(super.getEMPSModulAbbildId());}
		}
		return beschreibungAnsprechpartner;
	}

	/**
	 * Stores the Anlage first, so the add action sees it, then resets the detail area in the same
	 * way as the selection listener before reloading the model.
	 */
	public void setObject(PaamAnlage paamAnlage) {
		this.paamAnlage = paamAnlage;
		// AdressPanel zurücksetzen
		getAdressenPanel().setText(null);
		// BeschreibungsPanel zurücksetzen
		zusatzPanel.remove(getBeschreibungsPanel());
		beschreibungAnsprechpartner = null;
		zusatzPanel.add(getBeschreibungsPanel(), "1,0");
		getBeschreibungsPanel().setObject(null);
		getBeschreibungsPanel().setEnabled(false);
		getBeschreibungsPanel().setEnabledAddDeleteButton(false);
		
		// The model receives the Anlage directly; a null Anlage is passed on unchanged.
		getAnsprechpartnerTableModel().setObject(paamAnlage);
		// Removal stays disabled until a new selection in the table enables it through the
		// selection listener.
		getRemoveAnsprechpartnerAction().setEnabled(false);

		// The export target and names are set again on each call; the file name and the sheet name
		// use the same translated text.
		getTableExcelExportButton().setTableOfInteresst(getAnsprechpartnerTable());
		getTableExcelExportButton().setFilename(TranslatorTextePaam.ANSPRECHPARTNER(true));
		getTableExcelExportButton().setSheetname(TranslatorTextePaam.ANSPRECHPARTNER(true));

		// Column widths are computed in a later event-queue pass, after the events already queued
		// at this point have run.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				getAnsprechpartnerTable().automaticColumnWidth();
			}
		});
	}

	/**
	 * @return the addAnsprechpartnerMenuItem
	 */
	private JMABMenuItemLesendGleichKeinRecht getAddAnsprechpartnerMenuItem() {
		if (addAnsprechpartnerMenuItem == null) {
			// Uses the same action object as the add button, so one setEnabled call affects both
			// controls.
			addAnsprechpartnerMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getAddAnsprechpartnerAction());
		}
		return addAnsprechpartnerMenuItem;
	}

	/**
	 * @return the removeAnsprechpartnerMenuItem
	 */
	private JMABMenuItemLesendGleichKeinRecht getRemoveAnsprechpartnerMenuItem() {
		if (removeAnsprechpartnerMenuItem == null) {
			// Shares the remove action with the remove button, so the selection listener enables
			// or disables both at once.
			removeAnsprechpartnerMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getRemoveAnsprechpartnerAction());
		}
		return removeAnsprechpartnerMenuItem;
	}

	/**
	 * @return the tableExcelExportMenuItem
	 */
	private JMABMenuItemLesendGleichKeinRecht getTableExcelExportMenuItem() {
		if (tableExcelExportMenuItem == null) {
			// Reuses the export button's action, so the menu item exports the same table under the
			// same file and sheet names.
			tableExcelExportMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getTableExcelExportButton().getAction());
		}
		return tableExcelExportMenuItem;
	}
}
