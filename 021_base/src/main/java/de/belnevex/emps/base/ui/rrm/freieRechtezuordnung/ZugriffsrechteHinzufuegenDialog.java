/*
 * Dialog in which the user picks exactly one company role, one system role or one person to add.
 * Three radio buttons in one ButtonGroup choose the mode. Each radio listener enables only its own
 * input, disables the other two and then recomputes the OK and Hinzufügen buttons. Changes inside
 * the combo boxes and the person search also trigger that recomputation. getSelectedObject reads
 * the same mode and input the button check uses, so it returns non-null exactly when those buttons
 * were enabled. The role lists have to be supplied from outside through setFirmenrollen and
 * setSystemrollen.
 */
package de.belnevex.emps.base.ui.rrm.freieRechtezuordnung;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.ButtonGroup;

public class ZugriffsrechteHinzufuegenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;

	private JMABRadioButton firmenrolleRadioButton;
	private JMABRadioButton systemrolleRadioButton;
	private JMABRadioButton personRadioButton;

	private AscComboBox firmenrolleComboBox;
	private ListComboBoxModel<Firmenrolle> firmenrolleComboBoxModel;
	private AscComboBox systemrolleComboBox;
	private ListComboBoxModel<Systemrolle> systemrolleComboBoxModel;
	private SearchPersonPanel searchPersonPanel;

	/**
	 * The Firmenrolle radio getter selects its button on creation, and its listener fires at that
	 * point. It enables the Firmenrolle combo, disables the other inputs and sets the initial
	 * button state before the layout is built.
	 */
	public ZugriffsrechteHinzufuegenDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		super.setTitle(translate("Rolle/Person hinzufügen"));

		super.setIcon(getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);

		// Grouping makes the radios mutually exclusive, so only one listener branch is active at a
		// time. The already selected Firmenrolle button becomes the group's selection.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getFirmenrolleRadioButton());
		buttonGroup.add(getSystemrolleRadioButton());
		buttonGroup.add(getPersonRadioButton());

		getMainPanel().setLayout(getTableLayout());
		// Each radio spans both columns, for example "0,0,1,0" covers columns 0 to 1 in row 0. Its
		// input sits below it in column 1, so the 20-pixel column 0 indents it.
		getMainPanel().add(getFirmenrolleRadioButton(),"0,0,1,0");
		getMainPanel().add(getFirmenrolleComboBox(),"1,1");
		getMainPanel().add(getSystemrolleRadioButton(),"0,2,1,2");
		getMainPanel().add(getSystemrolleComboBox(),"1,3");
		getMainPanel().add(getPersonRadioButton(),"0,4,1,4");
		getMainPanel().add(getSearchPersonPanel(),"1,5");

		super.pack();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null){
			// Two columns, a 20-pixel indent and the rest of the width, over six preferred-height
			// rows: a radio row and an input row for each of the three modes.
			tableLayout = new TableLayout(new double[][] {{20, TableLayout.FILL},{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
		}
		return tableLayout;
	}

	private JMABRadioButton getFirmenrolleRadioButton() {
		if (firmenrolleRadioButton == null){
			firmenrolleRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Firmenrolle"));
			firmenrolleRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// Only SELECTED events are handled; the DESELECTED event of the previously
					// chosen radio would otherwise run a second, conflicting enable pass.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleComboBox().setEnabled(true);
						getSystemrolleComboBox().setEnabled(false);
						getSearchPersonPanel().setEnabled(false);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
			firmenrolleRadioButton.setSelected(true);
		}
		return firmenrolleRadioButton;
	}

	private JMABRadioButton getSystemrolleRadioButton() {
		if (systemrolleRadioButton == null){
			systemrolleRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Systemrolle"));
			systemrolleRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleComboBox().setEnabled(false);
						getSystemrolleComboBox().setEnabled(true);
						getSearchPersonPanel().setEnabled(false);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
		}
		return systemrolleRadioButton;
	}

	private JMABRadioButton getPersonRadioButton() {
		if (personRadioButton == null){
			personRadioButton = new JMABRadioButton(getLauncherInterface(), translate("Person"));
			personRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getFirmenrolleComboBox().setEnabled(false);
						getSystemrolleComboBox().setEnabled(false);
						getSearchPersonPanel().setEnabled(true);
						checkHinzufuegenButtonEnabled();
					}
				}
			});
		}
		return personRadioButton;
	}

	private AscComboBox getFirmenrolleComboBox() {
		if (firmenrolleComboBox == null){
			firmenrolleComboBox = new AscComboBox(getRRMHandler(), getFirmenrolleComboBoxModel());
			// The combo starts disabled; the Firmenrolle radio's initial selection is what enables
			// it.
			firmenrolleComboBox.setEnabled(false);
			firmenrolleComboBox.addCommitListener(new ComboBoxCommitListener()
			{
				public void valueCommited(AscComboBox comboBox)
				{
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return firmenrolleComboBox;
	}

	private ListComboBoxModel<Firmenrolle> getFirmenrolleComboBoxModel() {
		if (firmenrolleComboBoxModel == null){
			firmenrolleComboBoxModel = new ListComboBoxModel<Firmenrolle>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(Firmenrolle object) {
					if(object != null){
						// Non-null roles are shown by their long name from Rrm. The null
						// placeholder entry falls back to the base model's display string.
						return Rrm.getInstance().getLongNameOfFirmenrolle(getLauncherInterface(), object);
					}
					return super.getDisplayStringForItem(object);
				}
			};
		}
		return firmenrolleComboBoxModel;
	}

	private AscComboBox getSystemrolleComboBox() {
		if (systemrolleComboBox == null){
			systemrolleComboBox = new AscComboBox(getRRMHandler(), getSystemrolleComboBoxModel());
			systemrolleComboBox.setEnabled(false);
			systemrolleComboBox.addCommitListener(new ComboBoxCommitListener()
			{
				public void valueCommited(AscComboBox comboBox)
				{
					checkHinzufuegenButtonEnabled();
				}
			});

		}
		return systemrolleComboBox;
	}

	private ListComboBoxModel<Systemrolle> getSystemrolleComboBoxModel() {
		if (systemrolleComboBoxModel == null){
			systemrolleComboBoxModel = new ListComboBoxModel<Systemrolle>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(Systemrolle object) {
					if(object != null){
						return Rrm.getInstance().getLongNameOfSystemrolle(getLauncherInterface(), object);
					}
					return super.getDisplayStringForItem(object);
				}
			};
		}
		return systemrolleComboBoxModel;
	}

	private SearchPersonPanel getSearchPersonPanel() {
		if (searchPersonPanel == null){
			searchPersonPanel = new SearchPersonPanel(this, getModuleInterface(), getLauncherInterface());
			// Search results are configured with setKtmElemente(false) before the listener is
			// attached.
			searchPersonPanel.setKtmElemente(false);
			searchPersonPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson)
				{
					// Choosing or clearing a person re-evaluates the buttons the same way a combo
					// commit does.
					checkHinzufuegenButtonEnabled();
				}
			});
		}
		return searchPersonPanel;
	}

	public void setFirmenrollen(Collection<Firmenrolle> firmenrollen){
		// The list is rebuilt with a leading null entry, so "no role" can be selected, and that
		// choice keeps OK and Hinzufügen disabled. The button state is not recomputed here.
		getFirmenrolleComboBoxModel().clear();
		getFirmenrolleComboBoxModel().add(null);
		getFirmenrolleComboBoxModel().addAll(firmenrollen);
	}

	public void setSystemrollen(Collection<Systemrolle> systemrollen){
		getSystemrolleComboBoxModel().clear();
		getSystemrolleComboBoxModel().add(null);
		getSystemrolleComboBoxModel().addAll(systemrollen);
	}

	/**
	 * Only the input of the selected mode is read; values left in the disabled inputs are ignored.
	 * If that input is empty, the method returns null.
	 */
	public PersistentAdmileoObject getSelectedObject(){
		if(getFirmenrolleRadioButton().isSelected()){
			if(getFirmenrolleComboBox().getSelectedItem() != null)
				return (PersistentAdmileoObject) getFirmenrolleComboBox().getSelectedItem();
		}else if(getSystemrolleRadioButton().isSelected()){
			if(getSystemrolleComboBox().getSelectedItem() != null)
				return (PersistentAdmileoObject) getSystemrolleComboBox().getSelectedItem();
		}else if(getPersonRadioButton().isSelected()){
			if(getSearchPersonPanel().getObject() != null)
				return getSearchPersonPanel().getObject();
		}
		return null;
	}

	/**
	 * OK and Hinzufügen are always enabled or disabled together, and only when the active mode has
	 * a non-null choice. For example, with Systemrolle selected and the null entry chosen, both
	 * stay disabled.
	 */
	public void checkHinzufuegenButtonEnabled(){
		boolean enabled = false;

		if(getFirmenrolleRadioButton().isSelected()){
			if(getFirmenrolleComboBox().getSelectedItem() != null)
				enabled = true;
		}else if(getSystemrolleRadioButton().isSelected()){
			if(getSystemrolleComboBox().getSelectedItem() != null)
				enabled = true;
		}else if(getPersonRadioButton().isSelected()){
			if(getSearchPersonPanel().getObject() != null)
				enabled = true;
		}

		super.setEnabledByCommand(CommandActions.OK, enabled);
		super.setEnabledByCommand(CommandActions.HINZUFUEGEN, enabled);
	}
}
