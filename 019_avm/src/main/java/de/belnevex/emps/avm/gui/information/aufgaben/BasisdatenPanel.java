/*
 * A form panel shows the basic data of a task (PaamAufgabe) and writes part of it back: number,
 * subject, creation date, initiator, creator and task type. The getters build each control lazily,
 * and the constructor triggers them by adding the controls to a two-row grid. setObject binds a
 * task: it registers the panel as a listener on the task, fills every control and rebuilds the
 * task-type combobox for that task. Edits to the subject and initiator go straight into the bound
 * task, and attributeChanged mirrors later changes of that task back into the controls. The
 * editing listeners read the bound task, so they rely on setObject having bound one; setEnabled
 * keeps these inputs disabled while none is bound.
 */
package de.belnevex.emps.avm.gui.information.aufgaben;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenKtmAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.search.person.SearchInitiator;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.search.FilterPaamAufgabenInitiator;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;

public class BasisdatenPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Nummer der Aufgabe
	 */
	private AscTextField<String> nummerTextField;

	/**
	 * Betreff der Aufgabe
	 */
	private AscTextField<String> betreffTextField;

	/**
	 * Zeigt das Erstellungsdatum der Aufgabe
	 */
	private AscTextField<String> erstellungsdatumTextField;

	/**
	 * Suchfeld fuer den Initiator
	 */
	private SearchInitiator initiatorPanel;

	/**
	 * Read-only field showing the creator's name. setObject and attributeChanged fill it on the
	 * "ersteller_id" attribute.
	 */
	private AscTextField<String> erstellerTextField;

	/**
	 * Combobox fuer die interneAufgabenart
	 */
	private JMABComboBox interneAufgabenartCombobox;

	/**
	 * Cached listener that ComboboxActionListenerCreator builds for the task in paamAufgabe at
	 * creation time. setObject sets it to null before each refill, so every bound task gets its
	 * own listener.
	 */
	private ActionListener interneAufgabenartComboboxActionListener;

	private final LauncherInterface launcherInterface;
	
	/**
	 * Task currently bound by setObject, or null when none is bound. The subject and initiator
	 * listeners and the combobox listener work on it.
	 */
	private PaamAufgabe paamAufgabe;

	private final Window parentWindow;
	
	private final ModuleInterface moduleInterface;
	
	/**
	 * Wrapper that places the initiator search panel next to a button running
	 * initiatorOpenKtmAction.
	 */
	private JMABPanel initiatorPanelMitKtmButton;

	/**
	 * Wrapper that places the read-only creator field next to a button running
	 * erstellerOpenKtmAction.
	 */
	private JMABPanel erstellerTextFieldMitKtmButton;
	
	private OpenKtmAction initiatorOpenKtmAction;
	
	private OpenKtmAction erstellerOpenKtmAction;

	/**
	 * Filter shared with the initiator search. setObject points it at the bound task, or at null
	 * when it unbinds.
	 */
	private FilterPaamAufgabenInitiator filterPaamAufgabenInitiator;
	
	public BasisdatenPanel(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		
		// Module image id of the whole panel. The id of each child control is this id plus a
		// suffix.
		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten");
		
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BASISDATEN(true)));

		// Four columns of a quarter width each, and two rows of 37 pixels.
		final double[][] sizes = new double[][] { { 0.25, 0.25, 0.25, 0.25 }, // Columns
				{ 37, 37 } }; // Rows

		final TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getNummerTextField(), "0,0");
		// Cell "1,0,3,0" spans columns 1 to 3 of row 0, so the subject takes three quarters of the
		// first row and the number takes the rest.
		add(getBetreffTextField(), "1,0,3,0");
		add(getErstellungsdatumTextField(), "0,1");
		add(getInitiatorPanelMitKtmButton(), "1,1");
		add(getErstellerTextFieldMitKtmButton(), "2,1");
		add(getInterneAufgabenartCombobox(), "3,1");
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private AscTextField<String> getNummerTextField() {
		if (nummerTextField == null) {
			// The number is only displayed, so the field is built with editable(false).
			nummerTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false)
			.caption(TranslatorTexteAsm.NUMMER(true)).get();
			nummerTextField.setToolTipText(TranslatorTexteAsm.NUMMER(true), TranslatorTexteAsm.EINDEUTIGE_NUMMER(true));
			nummerTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten.D_AVM_Nummer");
		}
		return nummerTextField;
	}

	private AscTextField<String> getBetreffTextField() {
		if (betreffTextField == null) {
			betreffTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator())
			.caption(TranslatorTexteAsm.BETREFF(true)).get();
			betreffTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten.D_AVM_Betreff");
			betreffTextField.setToolTipText(TranslatorTexteAsm.BETREFF(true), TranslatorTexteAsm.BETREFF_DER_AUFGABE(true));
			// Writes a committed subject into the bound task. A null value is not stored; the
			// field is reset to the task's current subject instead.
			betreffTextField.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(final AscTextField<String> betreffTextField) {
					final String betreff = betreffTextField.getValue();
					if (betreff != null) {
						paamAufgabe.setBetreff(betreff);
					} else {
						betreffTextField.setValue(paamAufgabe.getBetreff());
					}
				}
			});
		}
		return betreffTextField;
	}

	private AscTextField<String> getErstellungsdatumTextField() {
		if (erstellungsdatumTextField == null) {
			erstellungsdatumTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator())
			.editable(false).rightJustify().caption(TranslatorTexteAsm.ERSTELLUNGSDATUM(true)).get();
			// Unlike the other fields, the date field ends up with no tooltip: both setToolTipText
			// overloads are called with null.
			erstellungsdatumTextField.setToolTipText(null, null);
			erstellungsdatumTextField.setToolTipText(null);
			erstellungsdatumTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten.D_AVM_Erstellungsdatum");
		}
		return erstellungsdatumTextField;
	}

	private JMABPanel getInitiatorPanelMitKtmButton() {
		if(initiatorPanelMitKtmButton == null) {
			initiatorPanelMitKtmButton = new JMABPanel(getRRMHandler());

			// Inner grid with a filling column plus a 23-pixel column, and a filling row plus a
			// 23-pixel row. The search panel spans both rows of column 0, and the button sits in
			// the bottom-right cell "1,1".
			final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, // Columns
			{ TableLayout.FILL, 23 } }); // Rows

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);

			initiatorPanelMitKtmButton.setLayout(tableLayout);

			initiatorPanelMitKtmButton.add(getInitiatorPanel(), "0,0,0,1");
			final JMABButtonLesendGleichKeinRecht button = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getInitiatorOpenKtmAction());
			// The button takes the module image id of its action, so both share one id.
			button.setEMPSModulAbbildId(getInitiatorOpenKtmAction().getEMPSModulAbbildId());
			initiatorPanelMitKtmButton.add(button, "1,1");
		}

		return initiatorPanelMitKtmButton;
	}

	/**
	 * Created once. Its target person is set in setObject and again on an "initiator_id" change.
	 */
	private OpenKtmAction getInitiatorOpenKtmAction() {
		if (initiatorOpenKtmAction == null) {
			initiatorOpenKtmAction = new OpenKtmAction(getLauncherInterface());
		}
		return initiatorOpenKtmAction;
	}

	private SearchInitiator getInitiatorPanel() {
		if (initiatorPanel == null) {
			initiatorPanel = new SearchInitiator(getParentWindow(), getModuleInterface(), TranslatorTexteAsm.INITIATOR(true), getLauncherInterface());
			initiatorPanel.setFilterSubset(getFilterPaamAufgabenInitiator());
			initiatorPanel.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten.D_AVM_Initiator");
			initiatorPanel.setToolTipText(TranslatorTexteAsm.INITIATOR(true), TranslatorTexteAsm
					.PERSON_DIE_DIE_ERSTELLUNG_DER_AUFGABE_EINGELEITE_HAT(true));
			// The person search offers only these four person groups.
			initiatorPanel.getSuchePersonKonfig().setPersonengruppen(Arrays.asList(Person.PERSONEN_GRUPPE.FLM, Person.PERSONEN_GRUPPE.PSM, Person.PERSONEN_GRUPPE.KTM, Person.PERSONEN_GRUPPE.KLM));
			// A chosen person becomes the task's initiator. A null choice is not stored; the panel
			// shows the task's current initiator again.
			initiatorPanel.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(final Person thePerson) {
					if (thePerson != null) {
						paamAufgabe.setInitiator(thePerson);
					} else {
						initiatorPanel.setObject(paamAufgabe.getInitiator());
					}
				}
			});
			initiatorPanel.setLeserechtGleichKeinRecht(true);
		}
		return initiatorPanel;
	}

	private FilterPaamAufgabenInitiator getFilterPaamAufgabenInitiator() {
		if (filterPaamAufgabenInitiator == null) {
			filterPaamAufgabenInitiator = new FilterPaamAufgabenInitiator();
		}
		return filterPaamAufgabenInitiator;
	}

	
	/**
	 * Same layout as the initiator wrapper: the creator field spans column 0 and the button sits
	 * in cell "1,1".
	 */
	private JMABPanel getErstellerTextFieldMitKtmButton() {
		if(erstellerTextFieldMitKtmButton == null) {
			erstellerTextFieldMitKtmButton = new JMABPanel(getRRMHandler());

			final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, // Columns
			{ TableLayout.FILL, 23 } }); // Rows

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);

			erstellerTextFieldMitKtmButton.setLayout(tableLayout);

			erstellerTextFieldMitKtmButton.add(getErstellerTextField(), "0,0,0,1");
			final JMABButtonLesendGleichKeinRecht button = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getErstellerOpenKtmAction());
			button.setEMPSModulAbbildId(getErstellerOpenKtmAction().getEMPSModulAbbildId());
			erstellerTextFieldMitKtmButton.add(button, "1,1");
		}
		
		return erstellerTextFieldMitKtmButton;
	}

	private OpenKtmAction getErstellerOpenKtmAction() {
		if (erstellerOpenKtmAction == null) {
			erstellerOpenKtmAction = new OpenKtmAction(getLauncherInterface());
		}
		return erstellerOpenKtmAction;
	}

	private AscTextField<String> getErstellerTextField() {
		if(erstellerTextField == null) {
			erstellerTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false)
			.caption(TranslatorTexteAsm.ERSTELLER(true)).get();
			erstellerTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten.D_AVM_Ersteller");
			erstellerTextField.setToolTipText(TranslatorTexteAsm.ERSTELLER(true), TranslatorTexteAsm.PERSON_DIE_DIE_AUFGABE_ERSTELLT_HAT(true));
		}
		return erstellerTextField;
	}

	/**
	 * The combobox is created empty. setObject fills its items and attaches its action listener
	 * through refillCombobox.
	 */
	private JMABComboBox getInterneAufgabenartCombobox() {
		if (interneAufgabenartCombobox == null) {
			interneAufgabenartCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			interneAufgabenartCombobox.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Basisdaten.D_AVM_Aufgabenart");
			interneAufgabenartCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.AUFGABENART(true)), interneAufgabenartCombobox.getBorder()));
			interneAufgabenartCombobox.setToolTipText(TranslatorTexteAsm.AUFGABENART(true), TranslatorTexteAsm
					.DIE_AUFGABENART_BESTIMMT_DEN_ABZUARBEITEN_WORKFLOW_UND_OB_EINE_BEWERTUNGSKLASSE_VERGEBEN_WERDEN_KANN(true));
		}
		return interneAufgabenartCombobox;
	}

	/**
	 * Lazily builds the listener for whatever paamAufgabe holds at the first call after a reset.
	 * This is a task in the bind branch of setObject and null in the unbind branch.
	 */
	private ActionListener getInterneAufgabenartComboboxActionListener() {
		if (interneAufgabenartComboboxActionListener == null) {
			interneAufgabenartComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, PaamAufgabenart.class);
		}
		return interneAufgabenartComboboxActionListener;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamAufgabe) {
			paamAufgabe = (PaamAufgabe) object;
			paamAufgabe.addEMPSObjectListener(this);
			// Called after paamAufgabe is assigned, so the override below enables the subject,
			// initiator and combobox inputs.
			setEnabled(true);
			
			getFilterPaamAufgabenInitiator().setPaamAufgabe(paamAufgabe);
			
			getNummerTextField().setValue(String.valueOf(paamAufgabe.getNummer()));
			// A missing subject is shown as an empty string.
			getBetreffTextField().setValue(paamAufgabe.getBetreff() == null ? "" : paamAufgabe.getBetreff());
			// The creation timestamp is formatted with medium date and time styles of the default
			// locale.
			getErstellungsdatumTextField().setValue(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(paamAufgabe.getErstelltAm()));
			getInitiatorPanel().setObject(paamAufgabe.getInitiator());
			getErstellerTextField().setValue(paamAufgabe.getErsteller().getName());
			
			getInitiatorOpenKtmAction().setObject(paamAufgabe.getInitiator());
			getErstellerOpenKtmAction().setObject(paamAufgabe.getErsteller());

			// Combobox
			interneAufgabenartComboboxActionListener = null; // Listener wird fuer die aktuelle Aufgabe neu erzeugt
			boolean isAufgabenartGesetzt = false;
			final PaamNutzungsmuster paamNutzungsmuster = paamAufgabe.getPaamBaumelement().getPaamNutzungsmuster();
			if (paamNutzungsmuster != null) {
				List<?> list = paamNutzungsmuster.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();
				if (list.contains(paamAufgabe.getPaamAufgabenart()) || (paamAufgabe.getPaamAufgabenart() == null)) {
					ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamAufgabenart.class, list, getInterneAufgabenartCombobox(), getInterneAufgabenartComboboxActionListener(), false, true);
					isAufgabenartGesetzt = true;
					getInterneAufgabenartCombobox().setEnabled(true);
				}
			}

			if (!isAufgabenartGesetzt) {
				// Fallback list with just the current type. If the task has no type and no usage
				// pattern, this list holds a single null element.
				List<?> list = Arrays.asList(paamAufgabe.getPaamAufgabenart());
				ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamAufgabenart.class, list, getInterneAufgabenartCombobox(), getInterneAufgabenartComboboxActionListener(), false, true);
				getInterneAufgabenartCombobox().setEnabled(true);
			}
			// The tooltip is set again in multi-line form after the refill, in both branches.
			getInterneAufgabenartCombobox().setToolTipText(
					MultiLineToolTipUI.getToolTipText(TranslatorTexteAsm.AUFGABENART(true), 
							TranslatorTexteAsm.DIE_AUFGABENART_BESTIMMT_DEN_ABZUARBEITEN_WORKFLOW_UND_OB_EINE_BEWERTUNGSKLASSE_VERGEBEN_WERDEN_KANN(true)));
		} else {
			paamAufgabe = null;
			// Called after paamAufgabe is cleared, so the override below disables the editable
			// inputs.
			setEnabled(false);
			
			getFilterPaamAufgabenInitiator().setPaamAufgabe(null);
			
			getNummerTextField().setValue(null);
			getBetreffTextField().setValue(null);
			getInitiatorPanel().setObject(null);
			getErstellerTextField().setValue(null);
			getErstellungsdatumTextField().setValue(null);

			// Combobox
			interneAufgabenartComboboxActionListener = null;
			// paamAufgabe is null here, so the fresh listener is created without a task, and the
			// combobox is emptied.
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamAufgabenart.class, Collections.emptyList(), getInterneAufgabenartCombobox(), getInterneAufgabenartComboboxActionListener(), false, true);
			getInterneAufgabenartCombobox().setToolTipText(
					MultiLineToolTipUI.getToolTipText(TranslatorTexteAsm.AUFGABENART(true), 
							TranslatorTexteAsm.DIE_AUFGABENART_BESTIMMT_DEN_ABZUARBEITEN_WORKFLOW_UND_OB_EINE_BEWERTUNGSKLASSE_VERGEBEN_WERDEN_KANN(true)));
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(paamAufgabe == null) {
			enabled = false;
		}

		getBetreffTextField().setEnabled(enabled);
		getInitiatorPanel().setEnabled(enabled);
		getInterneAufgabenartCombobox().setEnabled(enabled);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (theObject.equals(paamAufgabe)) {
			if ("nummer".equals(attribute)) {
				getNummerTextField().setValue(String.valueOf(paamAufgabe.getNummer()));
			} else if ("betreff".equals(attribute)) {
				// Unlike setObject, a null subject is passed through here unchanged.
				getBetreffTextField().setValue(paamAufgabe.getBetreff());
			} else if ("erstellt_am".equals(attribute)) {
				getErstellungsdatumTextField().setValue(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(paamAufgabe.getErstelltAm()));
			} else if ("initiator_id".equals(attribute)) {
				getInitiatorPanel().setObject(paamAufgabe.getInitiator());
				getInitiatorOpenKtmAction().setObject(paamAufgabe.getInitiator());
			} else if ("ersteller_id".equals(attribute)) {
				getErstellerTextField().setValue(paamAufgabe.getErsteller().getName());
				getErstellerOpenKtmAction().setObject(paamAufgabe.getErsteller());
			} else if ("paam_aufgabenart_id".equals(attribute)) {
				// Only the selection changes; the item list built in setObject stays as it is.
				getInterneAufgabenartCombobox().setSelectedItem(paamAufgabe.getPaamAufgabenart());
			}
		}
	}

	/**
	 * Creation events need no update of this panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Deletion events are ignored; the panel keeps showing the task until setObject is called
	 * again.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
