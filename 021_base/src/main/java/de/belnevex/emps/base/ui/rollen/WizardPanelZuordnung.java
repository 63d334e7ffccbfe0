/*
 * Builds a wizard page that assigns a company role (Firmenrolle) to a person, either simply on
 * this page or through a complex path chosen by radio button. In simple mode, a sorted role combo
 * box and a person search field sit next to each other, and the page replaces the wizard's buttons
 * with its own Add, Add & Close and Close buttons. When the role holder is itself a Person, the
 * search field is preset to it and hidden, and the role is added as a personal role. Otherwise,
 * the holder creates the assignment for the chosen person. onActivate and the radio buttons
 * re-evaluate the mode, and the combo and search listeners keep the add buttons enabled only when
 * both inputs are set.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class WizardPanelZuordnung extends AscWizardPanel implements ActionListener {
	private final Translator trans;
	private final List<Firmenrolle> items;
	private AscComboBox cbFirmenrolle;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private SearchPersonPanel panelPerson;
	private final JRadioButton rbEinfach;
	private final JRadioButton rbKomplex;
	private JMABPanel panelSimple;
	private JMABPanel alternativeButtonPanel;
	private final IRollenHolder object;
	private JMABLabel lbStatus;
	private JMABButton addButton;
	private JMABButton addAndCloseButton;
	private List<Person.PERSONEN_GRUPPE> personengruppen;

	public WizardPanelZuordnung(LauncherInterface launcher, ModuleInterface moduleInterface, List<Firmenrolle> items,
			IRollenHolder object) {
		super(launcher, launcher.getTranslator().translate("Zuordnung wählen"));
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.items = items;
		this.object = object;
		this.trans = launcher.getTranslator();

		double[][] size = {
				{ JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED }
		};
		setLayout(new JxTableLayout(size));

		final ButtonGroup buttonGroup = new ButtonGroup();
		// Both radio buttons report to this class's actionPerformed, which switches between simple
		// and complex mode.
		rbEinfach = new JRadioButton(trans.translate("Einfache Zuordnung"));
		rbEinfach.addActionListener(this);
		rbKomplex = new JRadioButton(trans.translate("Komplexe Zuordnung"));
		rbKomplex.addActionListener(this);

		buttonGroup.add(rbEinfach);
		buttonGroup.add(rbKomplex);
		rbEinfach.setSelected(true);

		add(rbEinfach, "0,0");
		add(getPanelEinfacheZuordnung(), "0,1");

		add(rbKomplex, "0,2, L,T");
		add(getStatusLabel(), "0,3");

		// panelPerson exists here because getPanelEinfacheZuordnung was already called when the
		// panel was added above.
		if (object instanceof Person) {
			panelPerson.setObject((Person) object);
			panelPerson.setVisible(false);
		}
	}

	private JMABLabel getStatusLabel() {
		if (lbStatus == null) {
			lbStatus = new JMABLabel(launcher);
		}
		return lbStatus;
	}

	private JMABPanel getPanelEinfacheZuordnung() {
		if (panelSimple == null) {
			panelSimple = new JMABPanel(getRRMHandler());

			double[][] size = {
					{ 0.5, 0.5 },
						{ JxTableLayout.PREFERRED }
			};
			panelSimple.setLayout(new JxTableLayout(size));
			panelSimple.setBorder(new TitledBorder(trans.translate("Einfache Zuordnung")));

			ListComboBoxModel<Firmenrolle> model = new ListComboBoxModel<Firmenrolle>(items);
			// Sorts the model in place by role name with String.compareTo, which is
			// case-sensitive, so "Zentrale" comes before "admin" because 'Z' (90) is less than 'a'
			// (97).
			Collections.sort(model, new Comparator<Firmenrolle>() {
				@Override
				public int compare(Firmenrolle o1, Firmenrolle o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
			cbFirmenrolle = new AscComboBox(getRRMHandler(), model);
			cbFirmenrolle.setCaption(trans.translate("Rolle"));
			cbFirmenrolle.setIsPflichtFeld(true);
			cbFirmenrolle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			cbFirmenrolle.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					checkAddButton();
				}
			});
			panelPerson = new SearchPersonPanel(getWizard(), moduleInterface, launcher);
			panelPerson.setCaption(trans.translate("Person"));
			panelPerson.setNurAktive(false);
			panelPerson.setIsPflichtFeld(true);
			// Applies person groups that were set before the panel was built; setPersonengruppen
			// covers groups set afterwards.
			if (getPersonengruppen() != null) {
				panelPerson.getSuchePersonKonfig().setPersonengruppen(getPersonengruppen());
			}

			panelPerson.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person object) {
					checkAddButton();
				}
			});

			panelSimple.add(cbFirmenrolle, "0,0");
			panelSimple.add(panelPerson, "1,0");
		}
		return panelSimple;
	}

	public List<Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}

	/**
	 * Stores the groups and, if the search panel already exists, passes them on at once. A null
	 * list leaves the panel's current setting unchanged.
	 */
	public void setPersonengruppen(List<Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
		if (panelPerson != null && getPersonengruppen() != null) {
			panelPerson.getSuchePersonKonfig().setPersonengruppen(getPersonengruppen());
		}
	}

	/**
	 * The add buttons are enabled only when both a role is selected and a person is set; clearing
	 * either one disables them again.
	 */
	protected void checkAddButton() {
		if (cbFirmenrolle.getSelectedItem() != null
				&& panelPerson.getObject() != null) {
			addButton.setEnabled(true);
			addAndCloseButton.setEnabled(true);
		} else {
			addButton.setEnabled(false);
			addAndCloseButton.setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		checkIsSimpleMode();
	}

	/**
	 * checkIsSimpleMode runs first because, in simple mode, it builds the alternative button panel
	 * that creates the add buttons checkAddButton then switches.
	 */
	@Override
	public void onActivate() {
		super.onActivate();
		checkIsSimpleMode();
		checkAddButton();
	}

	/**
	 * In simple mode, the person field stays disabled when the holder is a Person, since the
	 * person is fixed. Complex mode disables the inputs and passes null to remove the page's own
	 * buttons from the wizard.
	 */
	private void checkIsSimpleMode() {
		if (rbEinfach.isSelected()) {
			getPanelEinfacheZuordnung().setEnabled(true);
			cbFirmenrolle.setEnabled(true);
			getWizard().setAlternativeButtonPanel(getAlternativeButtonPanel());
			panelPerson.setEnabled(!(object instanceof Person));
		} else {
			getPanelEinfacheZuordnung().setEnabled(false);
			cbFirmenrolle.setEnabled(false);
			panelPerson.setEnabled(false);
			getWizard().setAlternativeButtonPanel(null);
		}
	}

	private Component getAlternativeButtonPanel() {
		if (alternativeButtonPanel == null) {
			alternativeButtonPanel = new JMABPanel(launcher);
			// Columns: FILL, Add, Add & Close, FILL, Close. The two add buttons sit between the
			// fillers and Close is pinned to the right edge.
			double[][] size = {
					{ JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED },
						{ JxTableLayout.PREFERRED }
			};
			alternativeButtonPanel.setLayout(new JxTableLayout(size));
			alternativeButtonPanel.setBorder(SPACE_BORDER);

			addButton = new JMABButton(launcher, trans.translate("Hinzufügen"));
			addButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					createRollenzuweisungFix();
				}
			});
			alternativeButtonPanel.add(addButton, "1,0");

			addAndCloseButton = new JMABButton(launcher, trans.translate("Hinzufügen & Schließen"));
			addAndCloseButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The wizard closes only if the assignment was actually created; on a
					// duplicate, the error dialog is shown and the wizard stays open.
					if (createRollenzuweisungFix()) {
						getWizard().setVisible(false);
						getWizard().dispose();
					}
				}
			});
			alternativeButtonPanel.add(addAndCloseButton, "2,0");

			JMABButton button = new JMABButton(launcher, trans.translate("Schließen"));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getWizard().setVisible(false);
					getWizard().dispose();
				}
			});
			alternativeButtonPanel.add(button, "4,0");
		}
		return alternativeButtonPanel;
	}

	/**
	 * Returns true after creating an assignment and showing it in the status label. It returns
	 * false, after an error dialog, when the person already has the role. The Person branch checks
	 * and adds a personal role on the holder itself, while the other branch asks the holder about
	 * the role for the person from the search field.
	 */
	private boolean createRollenzuweisungFix() {
		Firmenrolle fr = (Firmenrolle) cbFirmenrolle.getSelectedItem();
		if (object instanceof Person) {
			Person person = (Person) object;
			if (person.hasPersonenrolle(fr)) {
				JOptionPane.showMessageDialog(this,
						String.format(trans.translate("Die Person besitzt bereits die Personenrolle %s"), fr.getName()),
						trans.translate("Angaben fehlerhaft oder unvollständig"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				person.addPersonenrolle(fr);
				getStatusLabel().setText(trans.translate("Neue Rollenzuweisung angelegt: ") + fr.getName());
				return true;
			}
		} else {
			Person person = panelPerson.getObject();
			if (object.hasRolle(fr, person)) {
				JOptionPane.showMessageDialog(getWizard(),
						trans.translate("Die Person besitzt bereits die ausgewählte Firmenrolle."),
						trans.translate("Angaben fehlerhaft oder unvollständig"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				object.createRolle(fr, person);
				getStatusLabel().setText(
						trans.translate("Neue Rollenzuweisung angelegt: ") + fr.getName() + " für "
								+ person.getName());
				return true;
			}

		}
	}

	/**
	 * Lets the wizard decide whether to continue with the complex assignment path instead of this
	 * page's simple one.
	 */
	public boolean isComplex() {
		return rbKomplex.isSelected();
	}
}
