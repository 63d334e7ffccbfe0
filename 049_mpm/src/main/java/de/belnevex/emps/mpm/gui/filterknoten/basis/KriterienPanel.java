/*
 * Lists the filter criteria (value ranges) of a personal ordering node in a table, and lets a user
 * with rights switch between AND and OR linking and open the criteria editor. The AND/OR radio
 * buttons sit above a button scroll pane. That pane has its add and delete buttons removed, an
 * edit button that opens NewEditPkDialog, and an extra Excel export button. showData stores the
 * node in currentPk, loads the data collection into the table model, builds the export header,
 * enables the controls by the collection's rights check and selects the radio button matching the
 * stored OR flag. The radio buttons and the edit action all act on currentPk and do nothing while
 * it is null.
 */
package de.belnevex.emps.mpm.gui.filterknoten.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreatorWithHeader;
import de.belnevex.emps.base.ui.portfolioknoten.NewEditPkDialog;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenWertebereichDataCollection;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;

public class KriterienPanel extends JMABPanel implements DataCollectionDisplay<OrdnungsknotenBasisDataCollection, PersoenlicherOrdnungsknoten>{
	private final LauncherInterface launcher;
	private final Translator translator;

	private ScrollpaneWithButtons scrollPaneWithButtons;
	private TableModelPkWertebereiche tableModel;
	private AscTable table;
	private AbstractAction editAction;
	/**
	 * Node last passed to showData. setClear empties only the table and leaves this reference in
	 * place.
	 */
	private PersoenlicherOrdnungsknoten currentPk;

	private JMABPanel verknuepfungsTypPanel;
	private JMABRadioButton undVerknuepfungRb;
	private JMABRadioButton oderVerknuepfungRb;
	private TableExcelExportButton exportButton;

	private AbstractKontextMenueEMPS abstractKontextMenueEMPS;
	private final ModuleInterface module;

//------------------------------------------------------------------------------------------------
//  Konstruktoren + Initialisierung
//------------------------------------------------------------------------------------------------

	/**
	 * Konstruktor
	 */
	public KriterienPanel(LauncherInterface lau, ModuleInterface module) {
		super(lau);
		this.module = module;
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		// init needs both translator and launcher, so it runs after both are assigned.
		init();
	}

	/**
	 * Initialisierung
	 */
	private void init() {
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		setLayout(new BorderLayout());
		// The radio buttons go on top, and the criteria table with its buttons fills the rest.
		add(getVerknuepfungsTypPanel(), BorderLayout.NORTH);
		add(getScrollPaneWithButtons(), BorderLayout.CENTER);
	}

//------------------------------------------------------------------------------------------------
//  GUI
//------------------------------------------------------------------------------------------------

	/**
	 * Gibt das Panel, das die RadioButtons für den UND- bzw. ODER-Filter beinhaltet, zurück
	 */
	private JMABPanel getVerknuepfungsTypPanel() {
		if (verknuepfungsTypPanel == null) {
			verknuepfungsTypPanel = new JMABPanel(launcher);
			verknuepfungsTypPanel.setLayout(new BoxLayout(verknuepfungsTypPanel, BoxLayout.LINE_AXIS));

			// The group makes the two buttons mutually exclusive, so once showData has selected
			// one, exactly one of AND or OR stays selected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getUndVerknuepfungRb());
			bg.add(getOderVerknuepfungRb());

			verknuepfungsTypPanel.add(getUndVerknuepfungRb());
			verknuepfungsTypPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			verknuepfungsTypPanel.add(getOderVerknuepfungRb());
			verknuepfungsTypPanel.add(Box.createHorizontalGlue());
		}
		return verknuepfungsTypPanel;
	}

	/**
	 * Gibt den RadioButton für den Ordnungsknotenfilter mit UND-Verknüpfung zurück
	 */
	private JMABRadioButton getUndVerknuepfungRb() {
		if (undVerknuepfungRb == null) {
			undVerknuepfungRb = new JMABRadioButton(launcher, translator.translate("Kriterien sind UND-verknüpft"));
			undVerknuepfungRb.setToolTipText(translator.translate("<html>Wenn die Kriterien des persönlichen Ordnungsknotens <strong>UND-verknüpft</strong> sind<br>werden in dem Knoten nur Projekte gefunden, auf die <strong>alle Kriterien</strong> zutreffen.</html>"));
			undVerknuepfungRb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (currentPk != null) {
						// Selecting AND stores false for the OR flag, so a click here yields
						// setIsOderVerknuepft(false). The OR button's listener writes the same
						// flag from its own state, so either click leaves the node matching the
						// group.
						currentPk.setIsOderVerknuepft(!undVerknuepfungRb.isSelected());
					}
				}
			});

		}
		return undVerknuepfungRb;
	}

	/**
	 * Gibt den RadioButton für den Ordnungsknotenfilter mit ODER-Verknüpfung zurück
	 */
	private JMABRadioButton getOderVerknuepfungRb() {
		if (oderVerknuepfungRb == null) {
			oderVerknuepfungRb = new JMABRadioButton(launcher, translator.translate("Kriterien sind ODER-verknüpft"));
			oderVerknuepfungRb.setToolTipText(translator.translate("<html>Wenn die Kriterien des persönlichen Ordnungsknotens <strong>ODER-verknüpft</strong> sind<br>werden in dem Knoten alle Projekte gefunden, auf die <strong>mindestens ein Kriterium</strong> zutrifft.</html>"));
			oderVerknuepfungRb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (currentPk != null) {
						currentPk.setIsOderVerknuepft(oderVerknuepfungRb.isSelected());
					}
				}
			});
		}
		return oderVerknuepfungRb;
	}

	/**
	 * Gibt die Action für den Button 'Kriterien bearbeiten' zurück
	 */
	private AbstractAction getEditAction() {
		if (editAction == null) {
			editAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (currentPk != null) {
						// The dialog is placed over the Dispatcher's root frame and is given
						// currentPk itself; clicks while no node is shown do nothing.
						JFrame rootFrame = Dispatcher.getInstance().getRootFrame();
						NewEditPkDialog dia = new NewEditPkDialog(rootFrame, launcher, module, currentPk);
						dia.setLocationRelativeTo(rootFrame);
						dia.setVisible(true);
					}
				}
			};
			editAction.putValue(Action.NAME, translator.translate("Kriterien bearbeiten"));
			// The name and icon set here are what the scroll pane's edit button shows.
			editAction.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		}
		return editAction;
	}

	/**
	 * Gibt den Excelexportbutton zurück
	 */
	private JMABButton getExcelExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(Dispatcher.getInstance().getMainGui().getFrame(), launcher);
			// The button is bound to the same table instance that getTable builds and reuses.
			exportButton.setTableOfInteresst(getTable());
			exportButton.setPreferredSize(new Dimension(23, 23));
		}
		return exportButton;
	}

	/**
	 * Gibt das ScrollPaneWithButtons zurück
	 */
	private ScrollpaneWithButtons getScrollPaneWithButtons() {
		if (scrollPaneWithButtons == null) {
			// getTable is evaluated as a constructor argument, so the table, its model and its
			// context menu exist before the edit action is set on the pane.
			scrollPaneWithButtons = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(),  launcher.getGraphic(), translator.translate("Kriterien"), getTable()) ;
			// Criteria change only through the edit dialog, so the pane offers no add or delete
			// buttons.
			scrollPaneWithButtons.remove(ScrollpaneWithButtons.Button.ADD);
			scrollPaneWithButtons.remove(ScrollpaneWithButtons.Button.DELETE);
			scrollPaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, getEditAction());
			scrollPaneWithButtons.addButton(getExcelExportButton());
		}
		return scrollPaneWithButtons;
	}

	/**
	 * Tabelle mit PK-Wertebereichen und entsprechenden MerkmalKategorien werden zurückgegeben
	 */
	private AscTable<OrdnungsknotenWertebereichDataCollection> getTable(){
		if(table == null){
			// Column widths, filters and sorting are configured here, with settings read from the
			// MPM module properties under a key made of this class's canonical name plus a fixed
			// suffix.
			table = new GenericTableBuilder<OrdnungsknotenWertebereichDataCollection>(launcher, launcher.getTranslator())
			.automaticColumnWidth()
			.autoFilter()
			.saveColumns(true)
			.sorted(true)
			.considerRendererHeight()
			.model(getTableModel())
			.settings(launcher.getPropertiesForModule("MPM"), getClass().getCanonicalName()+"aljfh9")
			.get();
			// The context menu is attached as soon as the table exists.
			getKontextMenu().setParent(table);
		}

		return table;
	}

	private class KontextMenuePkKriterien extends AbstractKontextMenueEMPS {

		private static final long serialVersionUID = -9160928853154612226L;

		public KontextMenuePkKriterien() {
			super(Dispatcher.getInstance().getRootFrame(), 
					Dispatcher.getInstance().getMainGui(), 
					KriterienPanel.this.launcher);
		}

		@Override
		protected void kontextMenue(Object object, int x, int y) {
			
		}

	}
	
	public AbstractKontextMenueEMPS getKontextMenu() {
		if (abstractKontextMenueEMPS == null) {
			abstractKontextMenueEMPS = new AbstractKontextMenueEMPS(Dispatcher.getInstance().getRootFrame(), Dispatcher.getInstance().getMainGui(), launcher) {
				@Override
				protected void kontextMenue(Object paramObject, int x, int y) {
					// This reads the editAction field directly. By the time a menu is shown, init
					// has already created that field through getScrollPaneWithButtons.
					add(new JMABMenuItem(launcher, editAction));
				}
			};
		}
		return abstractKontextMenueEMPS;
	}

	/**
	 * TableModel für die Pk-Wertebereiche wird zurückgegeben
	 */
	private TableModelPkWertebereiche getTableModel(){
		if(tableModel == null){
			// Created once and reused; showData and setClear only replace its content through
			// update.
			tableModel = new TableModelPkWertebereiche(translator);
		}
		return tableModel;
	}

//------------------------------------------------------------------------------------------------
//  Interface-Methoden
//------------------------------------------------------------------------------------------------

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		// Passes the id and args on to the scroll pane, the table and the export button after the
		// panel itself.
		getScrollPaneWithButtons().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getTable().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getExcelExportButton().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

//------------------------------------------------------------------------------------------------
//  Sonstige Methoden
//------------------------------------------------------------------------------------------------

	/**
	 * Daten löschen
	 */
	public void setClear() {
		// Hands null to the table model in place of a data collection. The radio buttons, edit
		// action and currentPk keep their last state.
		getTableModel().update(null);
	}

	@Override
	public void showData(OrdnungsknotenBasisDataCollection data, PersoenlicherOrdnungsknoten elem) {
		currentPk = elem;
		// The table model gets the whole basis collection, not elem.
		getTableModel().update(data);

		List<List<String>> zeilen = new ArrayList<List<String>>();
		// Two header rows precede the exported table. For a node named "X" the first row is the
		// translated title with %s replaced by X; the second row is empty.
		zeilen.add(Arrays.asList(String.format(launcher.getTranslator().translate("Filterkriterien des persönlichen Ordnungsknotens %s"), elem.getName())));
		zeilen.add(Arrays.asList(""));

		// The creator is given the export button and the header rows and is not kept in a field.
		// exportButton is already built, because init created the scroll pane.
		new TableModelExcelCreatorWithHeader(launcher, exportButton, zeilen);

		// One rights check drives the edit action and both radio buttons, so a user without rights
		// sees the linking but can neither change it nor open the editor.
		boolean isEditable = data.isEditableFor(launcher.getRechteUser());

		getEditAction().setEnabled(isEditable);
		getUndVerknuepfungRb().setEnabled(isEditable);
		getOderVerknuepfungRb().setEnabled(isEditable);

		boolean isOderVerknuepft = data.getBool(OrdnungsknotenBasisDataCollection.IS_ODER_VERKNUEPFT_BOOL);
		// Both buttons are set from the stored flag: true selects OR, false selects AND.
		getUndVerknuepfungRb().setSelected(!isOderVerknuepft);
		getOderVerknuepfungRb().setSelected(isOderVerknuepft);
	}

}
