/*
 * Builds a dialog that shows one position for display: a project-element search panel and an
 * account-class combo box at the top, number, label and description fields in the middle, and a
 * table of tree nodes with three side buttons below. Each component is created on the first call
 * to its getter and cached in its field, so adding getPanel in initDialog builds the whole
 * component tree once. The public getters let callers fill, enable or wire components from
 * outside. The search panel, combo box, number and label fields and the three buttons start
 * disabled or read-only. showDialog clears the OK flag, packs and shows; the OK/Cancel listener
 * sets the flag only for OK, then hides and disposes, so isOk is read once the dialog has closed.
 */
package de.belnevex.emps.kap.view.dialog;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchProjektelementPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BoxLayout;

public class PosBearbeitenDialog extends AdmileoDialog {

	/**
	 * True only after the dialog was closed with the OK command; showDialog resets it to false so
	 * a reused dialog does not report an earlier OK.
	 */
	private boolean isOk;
	private JMABPanel panel;
	private JMABPanel basisPanel;
	private SearchProjektelementPanel searchProjektelementPanel;
	private AscComboBox kontoKlasseComboBox;
	private JMABPanel positionsPanel;
	private AscTextField<Integer> positionsNummerTextField;
	private AscTextField<String> positionsBezeichnungTextField;
	private AdmileoBeschreibungsPanel positionsbeschreibungPanel;
	private JMABPanel tablePanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<ATreeNode> table;
	private JMABPanel buttonPanel;
	private JMABButtonLesendGleichKeinRecht buchungsPeriodenHinzufuegenButton;
	private JMABButtonLesendGleichKeinRecht buchungsPeriodenEntfernenButton;
	private JMABButtonLesendGleichKeinRecht plankostenLinearVerteilenButton;

	public PosBearbeitenDialog(LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, Window parentWindow) {
		super(parentWindow, moduleInterface, launcherInterface);
		// Running initDialog here means the full component tree exists before the constructor
		// returns, so callers can use the getters right away.
		initDialog();
	}

	private void initDialog() {
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation()
				.getEdit());

		getMainPanel().setLayout(new BorderLayout());
		// Adding getPanel triggers the lazy creation of every nested panel and component through
		// the getter chain.
		getMainPanel().add(getPanel(), BorderLayout.CENTER);

		// Every command from the action panel ends in closeDialog; any command other than OK, such
		// as Cancel, closes the dialog but leaves isOk false.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions command) {
				if (CommandActions.OK.equals(command)) {
					isOk = true;
				}
				closeDialog();

			}
		});
		// 800 by 620 is the size that pack in showDialog works from when laying out the window.
		setPreferredSize(new Dimension(800, 620));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
	}

	public void showDialog() {
		// Cleared before showing so the result reflects only this showing of the dialog.
		isOk = false;
		pack();
		setVisible(true);
	}

	private void closeDialog() {
		// Hides the window first, then dispose releases its native window resources.
		setVisible(false);
		dispose();
	}

	public boolean isOk() {
		return isOk;
	}

	/**
	 * This method initializes panel
	 */
	private JMABPanel getPanel() {
		if (panel == null) {
			panel = new JMABPanel(getLauncherInterface());
			// One full-width column and three rows: the first two take their preferred height and
			// the third, holding the table, takes the remaining height, so resizing grows only the
			// table area.
			panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
			panel.add(getBasisPanel(), "0,0");
			panel.add(getPositionsPanel(), "0,1");
			panel.add(getTablePanel(), "0,2");
		}
		return panel;
	}

	/**
	 * This method initializes basisPanel
	 */
	public JMABPanel getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new JMABPanel(getLauncherInterface());
			// Two FILL columns split the width equally between the search panel and the combo box.
			basisPanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			basisPanel.add(getSearchProjektelementPanel(), "0,0");
			basisPanel.add(getKontoKlasseComboBox(), "1,0");
		}
		return basisPanel;
	}

	/**
	 * This method initializes searchProjektelementPanel
	 */
	public SearchProjektelementPanel getSearchProjektelementPanel() {
		if (searchProjektelementPanel == null) {
			searchProjektelementPanel = new SearchProjektelementPanel(this,
					getLauncherInterface(), null, null);
			// Disabled, so the project element is shown but cannot be changed here.
			searchProjektelementPanel.setEnabled(false);
		}
		return searchProjektelementPanel;
	}

	/**
	 * This method initializes kontoKlasseComboBox
	 */
	public AscComboBox getKontoKlasseComboBox() {
		if (kontoKlasseComboBox == null) {
			kontoKlasseComboBox = new AscComboBox(getLauncherInterface());
			kontoKlasseComboBox.setEnabled(false);
			kontoKlasseComboBox
					.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_FILTERED);
		}
		return kontoKlasseComboBox;
	}

	/**
	 * This method initializes positionsPanel
	 */
	public JMABPanel getPositionsPanel() {
		if (positionsPanel == null) {
			positionsPanel = new JMABPanel(getLauncherInterface());
			positionsPanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
			positionsPanel.add(getPositionsNummerTextField(), "0,0");
			// Spans columns 1 to 2, giving the label two thirds of the width and the number field
			// one third.
			positionsPanel.add(getPositionsBezeichnungTextField(), "1,0,2,0");
			// Spans all three columns of the second row, so the description uses the full width.
			positionsPanel.add(getPositionsBeschreibungPanel(), "0,1,2,1");
		}
		return positionsPanel;
	}

	/**
	 * This method initializes positionsNummerTextField
	 */
	public AscTextField<Integer> getPositionsNummerTextField() {
		if (positionsNummerTextField == null) {
			positionsNummerTextField = new TextFieldBuilderInteger(
					getLauncherInterface(), getTranslator()).editable(false)
					.get();
		}
		return positionsNummerTextField;
	}

	/**
	 * This method initializes positionsBezeichnungTextField
	 */
	public AscTextField<String> getPositionsBezeichnungTextField() {
		if (positionsBezeichnungTextField == null) {
			positionsBezeichnungTextField = new TextFieldBuilderText(
					getLauncherInterface(), getTranslator()).editable(false)
					.get();
		}
		return positionsBezeichnungTextField;
	}

	/**
	 * This method initializes positionsbeschreibungPanel
	 * 
	 * @return AdmileoBeschreibungsPanel
	 */
	public AdmileoBeschreibungsPanel getPositionsBeschreibungPanel() {
		if (positionsbeschreibungPanel == null) {
			positionsbeschreibungPanel = new AdmileoBeschreibungsPanel(
					getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return positionsbeschreibungPanel;
	}

	/**
	 * This method initializes tablePanel
	 */
	public JMABPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JMABPanel(getLauncherInterface());
			tablePanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, 23, 0 }, { JxTableLayout.FILL } }));
			tablePanel.add(getTableScrollPane(), "0,0");
			tablePanel.add(getButtonPanel(), "1,0");
		}
		return tablePanel;
	}

	/**
	 * This method initializes tableScrollPane
	 */
	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(getLauncherInterface(),
					getTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes table
	 * 
	 * @return de.belnevex.base.ui.table.AscTable
	 */
	public AscTable<ATreeNode> getTable() {
		if (table == null) {

			// Asks the builder to save column settings, passing the properties of the module named
			// "KAP" and this class's canonical name.
			table = new GenericTableBuilder<ATreeNode>(getLauncherInterface(),
					getLauncherInterface().getTranslator()).saveColumns(true)
					.settings(
							getLauncherInterface().getPropertiesForModule(
									"KAP"),
							getClass().getCanonicalName()).get();
		}
		return table;
	}

	/**
	 * This method initializes buttonPanel
	 */
	public JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(getLauncherInterface());
			// PAGE_AXIS stacks the buttons vertically in the order they are added: add, remove,
			// distribute.
			buttonPanel.setLayout(new BoxLayout(buttonPanel,
					BoxLayout.PAGE_AXIS));
			buttonPanel.add(getBuchungsPeriodenHinzufuegenButton());
			buttonPanel.add(getBuchungsPeriodenEntfernenButton());
			buttonPanel.add(getPlankostenLinearVerteilenButton());
		}
		return buttonPanel;
	}

	/**
	 * This method initializes buchungsPeriodenHinzufuegenButton
	 * 
	 * @return de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht
	 */
	public JMABButtonLesendGleichKeinRecht getBuchungsPeriodenHinzufuegenButton() {
		if (buchungsPeriodenHinzufuegenButton == null) {
			buchungsPeriodenHinzufuegenButton = new JMABButtonLesendGleichKeinRecht(
					getLauncherInterface());
			buchungsPeriodenHinzufuegenButton.setIcon(getLauncherInterface()
					.getGraphic().getIconsForNavigation().getAdd());
			buchungsPeriodenHinzufuegenButton.setEnabled(false);
		}
		return buchungsPeriodenHinzufuegenButton;
	}

	/**
	 * This method initializes buchungsPeriodenEntfernenButton
	 * 
	 * @return de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht
	 */
	public JMABButtonLesendGleichKeinRecht getBuchungsPeriodenEntfernenButton() {
		if (buchungsPeriodenEntfernenButton == null) {
			buchungsPeriodenEntfernenButton = new JMABButtonLesendGleichKeinRecht(
					getLauncherInterface());
			buchungsPeriodenEntfernenButton.setIcon(getLauncherInterface()
					.getGraphic().getIconsForNavigation().getDelete());
			buchungsPeriodenEntfernenButton.setEnabled(false);
		}
		return buchungsPeriodenEntfernenButton;
	}

	/**
	 * This method initializes plankostenLinearVerteilenButton
	 * 
	 * @return de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht
	 */
	public JMABButtonLesendGleichKeinRecht getPlankostenLinearVerteilenButton() {
		if (plankostenLinearVerteilenButton == null) {
			plankostenLinearVerteilenButton = new JMABButtonLesendGleichKeinRecht(
					getLauncherInterface());
			plankostenLinearVerteilenButton.setIcon(getLauncherInterface()
					.getGraphic().getIconsForAnything().getAlleTelefonarten());
			plankostenLinearVerteilenButton.setEnabled(false);
		}
		return plankostenLinearVerteilenButton;
	}

}
