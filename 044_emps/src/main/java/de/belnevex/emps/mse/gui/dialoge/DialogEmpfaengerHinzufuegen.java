/*
 * Shows a modal dialog for picking a recipient and an alternative recipient, each chosen as a
 * system role, a company role or a person found through a person search. A single shared instance
 * is made by create; the constructor builds two chooser columns side by side, and both columns
 * pair a radio button with either a combo box or a text field plus search button.
 * setEmpfaengerListen refills all four combos, resets the person picks and hides options that have
 * no entries, before each reuse. getEmpfaenger and getAlternatvEmpfaenger read the pick from
 * whichever radio is selected. Only the primary column's listeners switch the OK button on or off.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.EmpfaengerPanel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class DialogEmpfaengerHinzufuegen extends ParentModalDialog
{

	private static final long serialVersionUID = 6152689619075253769L;

	/**
	 * Shared dialog returned by every create call; because the close operation only hides the
	 * window, the same object and its widgets are reused.
	 */
	private static DialogEmpfaengerHinzufuegen instance;

	private final LauncherInterface launcherInterface;
	private final MeisGraphic meisGraphic;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final FertigAction fertigAction;
	private EmpfaengerPanel empfaengerPanel;
	private final HinzufuegenAction hinzufuegenAction;

	private final JMABPanel formularPanel;
	private JMABPanel empfaengerChooserPanel;
	private JMABPanel alternativEmpfaengerChooserPanel;

	private JMABRadioButton radioSrEmpfaenger;
	private JMABRadioButton radioFrEmpfaenger;
	private JMABRadioButton radioSrAlternativEmpfaenger;
	private JMABRadioButton radioFrAlternativEmpfaenger;
	private JMABRadioButton radioPersonEmpfaenger;
	private JMABRadioButton radioAlternativPersonEmpfaenger;
	private JxComboBox<Systemrolle> comboSrEmpfaenger;
	private JxComboBox<Systemrolle> comboSrAlternativEmpfaenger;
	private JxComboBox<Firmenrolle> comboFrEmpfaenger;
	private JxComboBox<Firmenrolle> comboFrAlternativEmpfaenger;
	private JxTextField jxtfPersonEmpfaenger;
	private JxTextField jxtfAlternativPersonEmpfaenger;
	private JMABButton jxbPersonEmpfaenger;
	private JMABButton jxbAlternativPersonEmpfaenger;
	/**
	 * Person returned by the last primary search; cleared by setEmpfaengerListen and returned by
	 * getEmpfaenger when the person radio is selected.
	 */
	private Person personEmpfaenger;
	private Person alternativPersonEmpfaenger;
	/**
	 * Kept so each SearchPerson opened from the search buttons gets the same parent frame as this
	 * dialog.
	 */
	private final JFrame owner;

	/**
	 * Builds the dialog on the first call only; later calls return the existing instance and
	 * ignore all arguments, so new lists and a new panel must be passed through
	 * setEmpfaengerListen and setEmpfaengerPanel.
	 */
	public static DialogEmpfaengerHinzufuegen create(LauncherInterface launcherInterface,
			JFrame parent,
			EmpfaengerPanel empfaengerPanel,
			List<Systemrolle> systemrolleEmpfaenger,
			List<Firmenrolle> firmenrolleEmpfaenger) {

		if (instance == null) {
			instance = new DialogEmpfaengerHinzufuegen(launcherInterface, parent, empfaengerPanel, systemrolleEmpfaenger, firmenrolleEmpfaenger);
		}

		return instance;

	}

	private DialogEmpfaengerHinzufuegen(LauncherInterface launcherInterface,
			JFrame owner,
			EmpfaengerPanel empfaengerPanel,
			List<Systemrolle> systemrolleEmpfaenger,
			List<Firmenrolle> firmenrolleEmpfaenger)
	{
		// The third argument makes the dialog modal, so callers showing it wait until it is hidden
		// again.
		super(owner, TranslatorTexteMse.EMPFAENGER_HINZUFUEGEN(true), true);

		this.launcherInterface = launcherInterface;
		this.owner = owner;
		meisGraphic = this.launcherInterface.getGraphic();
		setLayout(new BorderLayout());
		// Hiding instead of disposing keeps the shared instance usable for the next create call.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(this.owner);
		fertigAction = new FertigAction(meisGraphic);

		this.empfaengerPanel = empfaengerPanel;

		hinzufuegenAction = new HinzufuegenAction(DialogEmpfaengerHinzufuegen.this, meisGraphic);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, DialogEmpfaengerHinzufuegen.this, true, false);
		okAbbrechenButtonPanel.setAbbrechenButtonAction(fertigAction);
		okAbbrechenButtonPanel.setOKButtonAction(hinzufuegenAction);
		// OK starts disabled; the radio and combo listeners below turn it on once a primary
		// recipient is actually chosen.
		okAbbrechenButtonPanel.setOKButtonEnabled(false);

		// In TableLayout's column-then-row order: two 250-pixel columns with a 3-pixel gap,
		// sharing one row that fills the height; cells "0,0" and "2,0" below are those two
		// columns.
		double[][] table = {
				{ 250, 3, 250 },
				{ TableLayout.FILL } };
		formularPanel = new JMABPanel(launcherInterface, new TableLayout(table));
		formularPanel.setBorder(BorderFactory.createEmptyBorder());

		add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForNavigation().getAdd(), new Dimension(500, 70), TranslatorTexteMse.EMPFAENGER_HINZUFUEGEN(true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		// Both chooser panels get the same role lists, so the primary and alternative columns
		// start with identical choices.
		formularPanel.add(getEmpfaengerChooserPanel(systemrolleEmpfaenger, firmenrolleEmpfaenger), "0,0");
		formularPanel.add(getAlternativEmpfaengerChooserPanel(systemrolleEmpfaenger, firmenrolleEmpfaenger), "2,0");
		add(formularPanel, BorderLayout.CENTER);

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(formularPanel, true);

		// Sizes the dialog from the banner, the two columns and the button panel added above.
		pack();

	}

	private JMABPanel getEmpfaengerChooserPanel(List<Systemrolle> systemrolleEmpfaenger,
			List<Firmenrolle> firmenrolleEmpfaenger)
	{
		// Six 23-pixel rows at indices 0, 2, 4, 6, 8 and 10, separated by 3-pixel gaps, hold the
		// three radio buttons and their input widgets.
		final double[][] cellSize = {
				{ TableLayout.FILL },
				{ 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23 } };
		empfaengerChooserPanel = new JMABPanel(launcherInterface, new TableLayout(cellSize));
		empfaengerChooserPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EMPFAENGER_AUSWAEHLEN(true)));
		radioSrEmpfaenger = new JMABRadioButton(launcherInterface, TranslatorTexteMse.SYSTEMROLLE(true));
		// When the button group moves the selection, this fires a DESELECTED event on the old
		// radio and a SELECTED event on the new one, so the combo follows the radio's state and OK
		// is recomputed only on SELECTED.
		radioSrEmpfaenger.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboSrEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
				// On selection, OK mirrors whether the combo already holds a role; the empty entry
				// at index 0 counts as no choice.
				if (e.getStateChange() == ItemEvent.SELECTED && comboSrEmpfaenger.getSelectedItem() == null) {
						okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}
				else if (e.getStateChange() == ItemEvent.SELECTED && comboSrEmpfaenger.getSelectedItem() != null) {
						okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
			}
		});

		comboSrEmpfaenger = new JxComboBox<Systemrolle>(launcherInterface, systemrolleEmpfaenger, null, Systemrolle.class, "getName");
		comboSrEmpfaenger.setEditable(false);
		comboSrEmpfaenger.setRenderer(Rrm.getInstance().getSystemrollenComboBoxRenderer(launcherInterface));
		comboSrEmpfaenger.setEditor(Rrm.getInstance().getSystemrollenComboBoxEditor(launcherInterface));
		// A null entry at index 0 gives the combo a blank choice, which the listeners treat as
		// nothing picked.
		comboSrEmpfaenger.insertItemAt(null, 0);
		comboSrEmpfaenger.addSelectionListener(new SelectionListener<Systemrolle>() {
			@Override
			public void itemGotSelected(Systemrolle o) {
				// OK is enabled only when this column is the active one and a real role (not the
				// null entry) was picked; picking the blank entry disables it again.
				if (radioSrEmpfaenger.isSelected() && o != null)
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				else {
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}
			}
		});

		radioFrEmpfaenger = new JMABRadioButton(launcherInterface, TranslatorTexteMse.FIRMENROLLE(true));
		radioFrEmpfaenger.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Same enable and OK logic as the system-role radio, applied to the company-role
				// combo.
				comboFrEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
				if (e.getStateChange() == ItemEvent.SELECTED && comboFrEmpfaenger.getSelectedItem() == null) {
						okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}
				else if (e.getStateChange() == ItemEvent.SELECTED && comboFrEmpfaenger.getSelectedItem() != null) {
						okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
			}
		});

		comboFrEmpfaenger = new JxComboBox<Firmenrolle>(launcherInterface, firmenrolleEmpfaenger, null, Firmenrolle.class, "getName");
		comboFrEmpfaenger.setEditable(false);
		comboFrEmpfaenger.setRenderer(Rrm.getInstance().getFirmenrollenComboBoxRenderer(launcherInterface));
		comboFrEmpfaenger.setEditor(Rrm.getInstance().getFirmenrollenComboBoxEditor(launcherInterface));
		comboFrEmpfaenger.insertItemAt(null, 0);
		comboFrEmpfaenger.addSelectionListener(new SelectionListener<Firmenrolle>() {
			@Override
			public void itemGotSelected(Firmenrolle o) {
				// Mirrors the system-role combo listener: OK needs both this radio selected and a
				// non-null company role.
				if (radioFrEmpfaenger.isSelected() && o != null ) {
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
				else
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
			}
		});

		radioPersonEmpfaenger = new JMABRadioButton(launcherInterface, TranslatorTexteMse.PERSON(true));
		radioPersonEmpfaenger.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e) {
				// The text field and search button are enabled together with the person radio and
				// disabled with it.
				jxtfPersonEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
				jxbPersonEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
				// A blank name field means no person has been found yet, so OK is switched off
				// when this radio becomes active.
				if (e.getStateChange() == ItemEvent.SELECTED && (jxtfPersonEmpfaenger.getText() == null
						|| jxtfPersonEmpfaenger.getText().equals("")))	{
						okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}
				else if (e.getStateChange() == ItemEvent.SELECTED && (jxtfPersonEmpfaenger.getText() != null
						|| !jxtfPersonEmpfaenger.getText().equals("")))	{
						okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
			}
		});

		JMABPanel panelPersonEmpfaenger = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
				{ TableLayout.FILL, 3, 23 },
				{ TableLayout.PREFERRED } }));
		jxtfPersonEmpfaenger = new JxTextField(launcherInterface, TranslatorTexteMse.getTranslator());
		// Not editable, so the name can only come from the search dialog and always matches
		// personEmpfaenger at the moment of a search.
		jxtfPersonEmpfaenger.setEnabled(false);
		jxtfPersonEmpfaenger.setEditable(false);

		jxbPersonEmpfaenger = new JMABButton(launcherInterface, launcherInterface.getGraphic().getIconsForNavigation().getSearch());
		jxbPersonEmpfaenger.setPreferredSize(new Dimension(23,23));
		jxbPersonEmpfaenger.setEnabled(false);
		jxbPersonEmpfaenger.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The chosen person from SearchPerson is kept; when it returns null the field
				// keeps its earlier text.
				SearchPerson searchPerson = new SearchPerson(DialogEmpfaengerHinzufuegen.this.owner, launcherInterface);
				personEmpfaenger = searchPerson.getPerson();
				if (personEmpfaenger != null)
					jxtfPersonEmpfaenger.setText(personEmpfaenger.getName());

				searchPerson.dispose();
				// OK is re-evaluated after every search from the radio state and the name now in
				// the field.
				if (radioPersonEmpfaenger.isSelected() && jxtfPersonEmpfaenger.getText() != null
					&& !jxtfPersonEmpfaenger.getText().equals(""))
				{
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
				else {
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}
			}
		});
		panelPersonEmpfaenger.add(jxtfPersonEmpfaenger, "0,0");
		panelPersonEmpfaenger.add(jxbPersonEmpfaenger, "2,0");

		// Groups the three radios so selecting one deselects the others and fires the item
		// listeners above.
		ButtonGroup bg = new ButtonGroup();
		bg.add(radioSrEmpfaenger);
		bg.add(radioFrEmpfaenger);
		bg.add(radioPersonEmpfaenger);
		// Company role is the default column choice; its listener runs here and sets the company
		// combo and OK accordingly.
		radioFrEmpfaenger.setSelected(true);
		// The system-role radio was never selected, so its listener has not run yet and would not
		// disable the combo by itself.
		comboSrEmpfaenger.setEnabled(false);
		empfaengerChooserPanel.add(radioFrEmpfaenger, "0,0");
		empfaengerChooserPanel.add(comboFrEmpfaenger, "0,2");
		empfaengerChooserPanel.add(radioSrEmpfaenger, "0,4");
		empfaengerChooserPanel.add(comboSrEmpfaenger, "0,6");
		empfaengerChooserPanel.add(radioPersonEmpfaenger, "0,8");
		empfaengerChooserPanel.add(panelPersonEmpfaenger, "0,10");

		return empfaengerChooserPanel;
	}

	/**
	 * Builds the alternative column with the same layout and widgets as the primary one, but its
	 * listeners only toggle enabled states and never touch the OK button.
	 */
	private JMABPanel getAlternativEmpfaengerChooserPanel(List<Systemrolle> alternativSystemrolleEmpfaenger,
			List<Firmenrolle> alternativFirmenrolleEmpfaenger)
	{
		final double[][] cellSize = {
				{ TableLayout.FILL },
				{ 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23 } };
		alternativEmpfaengerChooserPanel = new JMABPanel(launcherInterface, new TableLayout(cellSize));
		alternativEmpfaengerChooserPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.ALTERNATIV_EMPFAENGER_AUSWAEHLEN(true)));
		radioSrAlternativEmpfaenger = new JMABRadioButton(launcherInterface, TranslatorTexteMse.SYSTEMROLLE(true));
		radioSrAlternativEmpfaenger.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Only follows the radio; the alternative pick is optional for enabling OK.
				comboSrAlternativEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
			}
		});

		comboSrAlternativEmpfaenger = new JxComboBox<Systemrolle>(launcherInterface, alternativSystemrolleEmpfaenger, null, Systemrolle.class, "getName");
		comboSrAlternativEmpfaenger.setEditable(false); 
		comboSrAlternativEmpfaenger.setRenderer(Rrm.getInstance().getSystemrollenComboBoxRenderer(launcherInterface));
		comboSrAlternativEmpfaenger.setEditor(Rrm.getInstance().getSystemrollenComboBoxEditor(launcherInterface));
		// Same blank first entry as the primary combo, so the alternative may stay empty.
		comboSrAlternativEmpfaenger.insertItemAt(null, 0);

		radioFrAlternativEmpfaenger = new JMABRadioButton(launcherInterface, TranslatorTexteMse.FIRMENROLLE(true));
		radioFrAlternativEmpfaenger.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				comboFrAlternativEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
			}
		});

		comboFrAlternativEmpfaenger = new JxComboBox<Firmenrolle>(launcherInterface, alternativFirmenrolleEmpfaenger, null, Firmenrolle.class, "getName");
		comboFrAlternativEmpfaenger.setEditable(false);
		comboFrAlternativEmpfaenger.setRenderer(Rrm.getInstance().getFirmenrollenComboBoxRenderer(launcherInterface));
		comboFrAlternativEmpfaenger.setEditor(Rrm.getInstance().getFirmenrollenComboBoxEditor(launcherInterface));
		comboFrAlternativEmpfaenger.insertItemAt(null, 0);

		radioAlternativPersonEmpfaenger = new JMABRadioButton(launcherInterface, TranslatorTexteMse.PERSON(true));
		radioAlternativPersonEmpfaenger.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Enables or disables the alternative name field and its search button together
				// with the radio.
				jxtfAlternativPersonEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
				jxbAlternativPersonEmpfaenger.setEnabled(((JMABRadioButton)e.getSource()).isSelected());
			}
		});

		JMABPanel panelAlternativPersonEmpfaenger = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
				{ TableLayout.FILL, 3, 23 },
				{ TableLayout.PREFERRED } }));
		jxtfAlternativPersonEmpfaenger = new JxTextField(launcherInterface, TranslatorTexteMse.getTranslator());
		jxtfAlternativPersonEmpfaenger.setEnabled(false);
		jxtfAlternativPersonEmpfaenger.setEditable(false);

		jxbAlternativPersonEmpfaenger = new JMABButton(launcherInterface, launcherInterface.getGraphic().getIconsForNavigation().getSearch());
		jxbAlternativPersonEmpfaenger.setPreferredSize(new Dimension(23,23));
		jxbAlternativPersonEmpfaenger.setEnabled(false);
		jxbAlternativPersonEmpfaenger.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				SearchPerson searchPerson = new SearchPerson(DialogEmpfaengerHinzufuegen.this.owner, launcherInterface);
				// A null result from the search clears alternativPersonEmpfaenger while the name
				// field keeps any earlier text.
				alternativPersonEmpfaenger = searchPerson.getPerson();
				if (alternativPersonEmpfaenger != null) {
					jxtfAlternativPersonEmpfaenger.setText(alternativPersonEmpfaenger.getName());
				}

				searchPerson.dispose();
			}
		});
		panelAlternativPersonEmpfaenger.add(jxtfAlternativPersonEmpfaenger, "0,0");
		panelAlternativPersonEmpfaenger.add(jxbAlternativPersonEmpfaenger, "2,0");

		ButtonGroup bg = new ButtonGroup();
		bg.add(radioSrAlternativEmpfaenger);
		bg.add(radioFrAlternativEmpfaenger);
		bg.add(radioAlternativPersonEmpfaenger);
		// Same default as the primary column: company role selected, system-role combo disabled
		// until its radio is chosen.
		radioFrAlternativEmpfaenger.setSelected(true);
		comboSrAlternativEmpfaenger.setEnabled(false);

		alternativEmpfaengerChooserPanel.add(radioFrAlternativEmpfaenger, "0,0");
		alternativEmpfaengerChooserPanel.add(comboFrAlternativEmpfaenger, "0,2");
		alternativEmpfaengerChooserPanel.add(radioSrAlternativEmpfaenger, "0,4");
		alternativEmpfaengerChooserPanel.add(comboSrAlternativEmpfaenger, "0,6");
		alternativEmpfaengerChooserPanel.add(radioAlternativPersonEmpfaenger, "0,8");
		alternativEmpfaengerChooserPanel.add(panelAlternativPersonEmpfaenger, "0,10");

		return alternativEmpfaengerChooserPanel;
	}

	/**
	 * Replaces the action installed in the constructor, so the OK button then runs the caller's
	 * action instead.
	 */
	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	public EmpfaengerPanel getEmpfaengerPanel() {
		return empfaengerPanel;
	}

	/**
	 * Lets a caller of the shared instance point it at another panel, since create never replaces
	 * the one passed first.
	 */
	public void setEmpfaengerPanel(EmpfaengerPanel empfaengerPanel) {
		this.empfaengerPanel = empfaengerPanel;
	}

	/**
	 * Returns the pick of whichever radio is selected; a role combo left on its blank entry yields
	 * null, and the cast relies on the role types being PersistentEMPSObject subtypes.
	 */
	public PersistentEMPSObject getEmpfaenger() {
		if (radioSrEmpfaenger.isSelected()) {
			return (PersistentEMPSObject) comboSrEmpfaenger.getSelectedItem();
		}
		else if (radioFrEmpfaenger.isSelected()) {
			return (PersistentEMPSObject) comboFrEmpfaenger.getSelectedItem();
		}
		else if (radioPersonEmpfaenger.isSelected()) {
			return personEmpfaenger;
		}
		else
			return null;
	}

	/**
	 * Same lookup as getEmpfaenger for the alternative column; null when the chosen combo sits on
	 * its blank entry or no person was found.
	 */
	public PersistentEMPSObject getAlternatvEmpfaenger() {
		if (radioSrAlternativEmpfaenger.isSelected()) {
			return (PersistentEMPSObject) comboSrAlternativEmpfaenger.getSelectedItem();
		}
		else if (radioFrAlternativEmpfaenger.isSelected()) {
			return (PersistentEMPSObject) comboFrAlternativEmpfaenger.getSelectedItem();
		}
		else if (radioAlternativPersonEmpfaenger.isSelected()) {
			return alternativPersonEmpfaenger;
		}
		else
			return null;
	}

	/**
	 * Prepares the shared dialog for reuse: refills the four combos from the new lists, resets
	 * selections and person picks, and hides each option that has nothing to offer; call it before
	 * showing the dialog again.
	 */
	public void setEmpfaengerListen(List<Systemrolle> srEmpfaenger,
			List<Firmenrolle> frEmpfaenger,
			boolean personAuswaehlenErlaubt)
	{
		// Clearing first and then inserting null keeps the blank choice at index 0 ahead of the
		// new roles, e.g. two roles give indices 0 (blank), 1 and 2.
		comboSrEmpfaenger.removeAllItems();
		comboSrEmpfaenger.insertItemAt(null, 0);
		comboSrEmpfaenger.addAllItems(srEmpfaenger);
		// Selecting index 0 leaves the combo blank, matching the OK button being disabled below.
		comboSrEmpfaenger.setSelectedIndex(0);

		comboSrAlternativEmpfaenger.removeAllItems();
		comboSrAlternativEmpfaenger.insertItemAt(null, 0);
		comboSrAlternativEmpfaenger.addAllItems(srEmpfaenger);
		comboSrAlternativEmpfaenger.setSelectedIndex(0);

		comboFrEmpfaenger.removeAllItems();
		comboFrEmpfaenger.insertItemAt(null, 0);
		comboFrEmpfaenger.addAllItems(frEmpfaenger);
		comboFrEmpfaenger.setSelectedIndex(0);

		comboFrAlternativEmpfaenger.removeAllItems();
		comboFrAlternativEmpfaenger.insertItemAt(null, 0);
		comboFrAlternativEmpfaenger.addAllItems(frEmpfaenger);
		comboFrAlternativEmpfaenger.setSelectedIndex(0);

		// Every reset starts with OK off; it is turned on again only by a real pick in the primary
		// column.
		okAbbrechenButtonPanel.setOKButtonEnabled(false);
		// Making everything visible first undoes any hiding done by an earlier call with different
		// lists.
		comboSrEmpfaenger.setVisible(true);
		comboSrAlternativEmpfaenger.setVisible(true);
		radioSrEmpfaenger.setVisible(true);
		radioSrAlternativEmpfaenger.setVisible(true);
		// With no system roles, e.g. an empty list, both system-role radios and combos are hidden
		// so they cannot be chosen.
		if (srEmpfaenger == null || srEmpfaenger.isEmpty()) {
			comboSrEmpfaenger.setVisible(false);
			comboSrAlternativEmpfaenger.setVisible(false);
			radioSrEmpfaenger.setVisible(false);
			radioSrAlternativEmpfaenger.setVisible(false);
		}
		comboFrEmpfaenger.setVisible(true);
		comboFrAlternativEmpfaenger.setVisible(true);
		radioFrEmpfaenger.setVisible(true);
		radioFrAlternativEmpfaenger.setVisible(true);
		// Re-selects the company-role default; if the person radio was active, this fires the
		// company listener, which keeps OK off because the combo now sits on its blank entry.
		radioFrEmpfaenger.setSelected(true);
		radioFrAlternativEmpfaenger.setSelected(true);
		// With no company roles the company widgets are hidden and the selection moves to the
		// system-role radios instead.
		if (frEmpfaenger == null || frEmpfaenger.isEmpty()) {
			comboFrEmpfaenger.setVisible(false);
			comboFrAlternativEmpfaenger.setVisible(false);
			radioFrEmpfaenger.setVisible(false);
			radioFrAlternativEmpfaenger.setVisible(false);

			radioFrEmpfaenger.setSelected(false);
			radioFrAlternativEmpfaenger.setSelected(false);
			radioSrEmpfaenger.setSelected(true);
			radioSrAlternativEmpfaenger.setSelected(true);
		}
		// Clears the old names and persons from an earlier use so a stale pick is not returned by
		// the getters.
		jxtfPersonEmpfaenger.setText("");
		personEmpfaenger = null;
		jxtfAlternativPersonEmpfaenger.setText("");
		alternativPersonEmpfaenger = null;
		// The flag shows or hides the person radio, name field and search button of both columns
		// together.
		if (personAuswaehlenErlaubt) {
			radioPersonEmpfaenger.setVisible(true);
			jxtfPersonEmpfaenger.setVisible(true);
			jxbPersonEmpfaenger.setVisible(true);
			radioAlternativPersonEmpfaenger.setVisible(true);
			jxtfAlternativPersonEmpfaenger.setVisible(true);
			jxbAlternativPersonEmpfaenger.setVisible(true);
		}
		else {
			radioPersonEmpfaenger.setVisible(false);
			jxtfPersonEmpfaenger.setVisible(false);
			jxbPersonEmpfaenger.setVisible(false);
			radioAlternativPersonEmpfaenger.setVisible(false);
			jxtfAlternativPersonEmpfaenger.setVisible(false);
			jxbAlternativPersonEmpfaenger.setVisible(false);
		}
	}

}
