/*
 * A dialog edits the company role and the person of one existing role assignment. It offers a
 * combo box of the given roles, sorted by name, and a person search field. The constructor builds
 * the panel and shows the dialog. OK or HINZUFUEGEN runs changeRolle, and the dialog stays open
 * whenever that returns false. changeRolle rejects a role and person pair the target holder
 * already has. It then either sets both values directly or, for an inherited team assignment, asks
 * through VererbungsOption how far the change should reach in the inheritance chain. checkButtons
 * enables OK only while both fields hold a value.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DialogEditRollenzuweisung extends AdmileoDialog {

	private Rollenzuweisung theRollenzuweisung;
	private JMABPanel panelSimple;
	private AscComboBox cbFirmenrolle;
	private List<Firmenrolle> items;
	private SearchPersonPanel panelPerson;
	private boolean isPersonPflicht;
	private LauncherInterface launcherInterface;
	private ModuleInterface moduleInterface;
	private List<Person.PERSONEN_GRUPPE> personengruppen;
	
	/**
	 * These are the choices offered when an inherited team assignment is edited. Each has a name
	 * and a tooltip, and getHelpImage returns null, so no help image is shown.
	 */
	public enum VererbungsOption implements UiUtils.OptionExtended {
		ALLES_AENDERN(new TranslatableString("Vollständige Vererbung ändern"), new TranslatableString("Verändert alle über- und untergeordneten Teams in der Vererbung.")),
		VERERBUNG_TRENNEN(new TranslatableString("Vererbung trennen"), new TranslatableString("Die Vererbung wird ab dem selektierten Team von der vererbten Rolle getrennt. Alle untergeordneten Teams, in denen die Rolle zuvor vererbt war, haben jetzt die neue Rollenzuweisung")),
		NEUE_ROLLE(new TranslatableString("Neue Vererbung anlegen"), new TranslatableString("Erzeugt eine neue Vererbung ab dem selektierten Team. Die alte Rollenvererbung wird nicht verändert. Diese Option bietet ihnen die Möglichkeit mehrere Vererbungen mit den selben Teams auszuführen."));

		private TranslatableString name;
		private TranslatableString tooltip;
		private ImageIcon img;

		private VererbungsOption(TranslatableString name, TranslatableString tooltip) {
			this.name = name;
			this.tooltip = tooltip;
		}

		@Override
		public final String getNameTranslated() {
			return name.toString();
		}

		@Override
		public String getTooltipTranslated() {
			return tooltip.toString();
		}

		@Override
		public ImageIcon getHelpImage() {
			return null;
		}
	};

	public DialogEditRollenzuweisung(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			Rollenzuweisung theRollenzuweisung, List<Firmenrolle> selectableRollen, boolean isPersonPflicht) {
		super(parent, moduleInterface, launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.theRollenzuweisung = theRollenzuweisung;
		this.items = selectableRollen;
		this.isPersonPflicht = isPersonPflicht;

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setIcon(launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconEdit());
		// The subtitle is "für " plus the target object's name, so both the assignment and its
		// target must be non-null here.
		setTitle(translate("Rollenzuweisung ändern"), translate("für ") + theRollenzuweisung.getTargetObject().getName());

		// For OK and HINZUFUEGEN, the change is applied first, and a false result returns before
		// dispose, leaving the dialog open for correction. Every other command closes the dialog
		// without changing anything.
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case HINZUFUEGEN:
				case OK:
					if (!changeRolle()) {
						return;
					}
					break;
				default:
					break;
				}
				setVisible(false);
				dispose();
			}
		});

		// This builds cbFirmenrolle and panelPerson, which changeRolle and checkButtons both
		// dereference.
		getMainPanel().add(getPanelEinfacheZuordnung());

		setSpaceArroundMainPanel(true);
		pack();
		// Showing the dialog is the last step of the constructor, so all setup has to happen above
		// this line.
		setVisible(true);
	}

	/**
	 * Returns true once the change is applied and false to keep the dialog open. The duplicate
	 * check runs before any branch, so no assignment is touched when it fails.
	 */
	protected boolean changeRolle() {
		Person person = panelPerson.getObject();
		Firmenrolle firmenrolle = (Firmenrolle) cbFirmenrolle.getSelectedItem();

		// The target object must implement IRollenHolder, or this cast throws.
		if (((IRollenHolder) theRollenzuweisung.getTargetObject()).hasRolle(firmenrolle, person)) {
			JOptionPane.showMessageDialog(DialogEditRollenzuweisung.this, translate("Die Person besitzt bereits die ausgewählte Firmenrolle."),
					translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Team assignments take the inheritance-aware path. All others get both fields set
		// directly below.
		if (theRollenzuweisung instanceof XTeamFirmenrollePerson) {
			return changeXTeamFirmenrollePerson(person, firmenrolle);
		}

		// These are reference comparisons, so a setter is skipped only when the very same object
		// is already set.
		if (theRollenzuweisung.getPerson_2() != person) {
			theRollenzuweisung.setPerson(person);
		}
		if (theRollenzuweisung.getFirmenrolle() != firmenrolle) {
			theRollenzuweisung.setFirmenrolle(firmenrolle);
		}
		return true;
	}

	protected boolean changeXTeamFirmenrollePerson(Person person, Firmenrolle firmenrolle) {

		XTeamFirmenrollePerson xTeamFirmenrollePerson = ((XTeamFirmenrollePerson)theRollenzuweisung);
		// Only an inherited assignment needs the conflict check and the option dialog. A
		// non-inherited one gets its fields set directly in the else branch.
		if (xTeamFirmenrollePerson.isVererbt()) {
			if (xTeamFirmenrollePerson.hasConflictsWithOtherTeams(firmenrolle, person)) {
				JOptionPane.showMessageDialog(DialogEditRollenzuweisung.this, translate("Die Person besitzt bereits die ausgewählte Firmenrolle\n"
						+ "in einem Team, auf dem diese Firmenrolle vererbt ist"),
						translate("Fehler durch Vererbung"), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			UiUtils.Konfig konfig = new UiUtils.Konfig(translate("Option wählen"), translate("Bitte wählen sie eine Option"))
					.toptext(translate("Sie möchten eine Rollenverbung ändern. Dieser Schritt ermöglicht mehrere Optionen. Bitte wählen Sie einen an um weitere Informationen zu erhalten.")).showHint(true);
			// A null result means the user dismissed the option dialog. Returning false then keeps
			// the edit dialog open with nothing changed.
			VererbungsOption option = UiUtils.getOptionDialog(VererbungsOption.values(), this, launcherInterface, moduleInterface, konfig);
			if (option == null) {
				return false;
			}
			
			switch (option) {
			// Only this one assignment gets the new role and person. The other assignments in the
			// inheritance chain are not touched here.
			case VERERBUNG_TRENNEN: {
				if (xTeamFirmenrollePerson == null) {
					break;
				}
				xTeamFirmenrollePerson.setFirmenrolle(firmenrolle);
				xTeamFirmenrollePerson.setPerson(person);
				break;
			}
			// A new assignment is created on the same team and passed down to its children. The
			// team IDs are collected from the existing inheritance and put in a HashSet, which
			// drops duplicate IDs. The existing assignment itself stays unchanged.
			case NEUE_ROLLE: {
				Team targetObject = xTeamFirmenrollePerson.getTeam();
				XTeamFirmenrollePerson createRolle = targetObject.createRolle(firmenrolle, person);
				List<Long> allTeamsDerVererbtenRollen = xTeamFirmenrollePerson.getAllTeamsDerVererbtenRollen();
				targetObject.vererbeRollenzuweisungAufKinder(createRolle, new HashSet<Long>(allTeamsDerVererbtenRollen));
				break;
			}
			// Every assignment from getAllVererbteRollen(false) gets the new role and person, and
			// so does the one returned by getXTeamFirmenrollePerson. In each case the role is set
			// before the person.
			case ALLES_AENDERN: {
				List<XTeamFirmenrollePerson> allVererbteRollen = xTeamFirmenrollePerson.getAllVererbteRollen(false);
				
				for (XTeamFirmenrollePerson xTeamFirmenrollePerson2 : allVererbteRollen) {
					xTeamFirmenrollePerson2.setFirmenrolle(firmenrolle);
					xTeamFirmenrollePerson2.setPerson(person);
				}
				
				XTeamFirmenrollePerson parent = xTeamFirmenrollePerson.getXTeamFirmenrollePerson();
				parent.setFirmenrolle(firmenrolle);
				parent.setPerson(person);
				
				
				break;
			}
			default:
				return false;
			}
		} else {
			if (theRollenzuweisung.getPerson_2() != person) {
				theRollenzuweisung.setPerson(person);
			}
			if (theRollenzuweisung.getFirmenrolle() != firmenrolle) {
				theRollenzuweisung.setFirmenrolle(firmenrolle);
			}
		}
		return true;
	}

	private JMABPanel getPanelEinfacheZuordnung() {
		if (panelSimple == null) {
			panelSimple = new JMABPanel(getRRMHandler());
			// Two columns of equal width and one row of preferred height: the role field goes at
			// "0,0" on the left and the person field at "1,0" on the right.
			double size[][] = { { 0.5, 0.5 }, { TableLayoutConstants.PREFERRED } };
			panelSimple.setLayout(new JxTableLayout(size));

			ListComboBoxModel<Firmenrolle> model = new ListComboBoxModel<Firmenrolle>(items);
			// Names are compared with String.compareTo, which is case-sensitive, so "Zeta" sorts
			// before "alpha". A null name throws.
			model.sort(new Comparator<Firmenrolle>() {
				@Override
				public int compare(Firmenrolle o1, Firmenrolle o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});

			cbFirmenrolle = new AscComboBox(getRRMHandler(), model);
			cbFirmenrolle.setCaption(translate("Rolle"));
			cbFirmenrolle.setIsPflichtFeld(true);
			cbFirmenrolle.setSelectedItem(theRollenzuweisung.getFirmenrolle());
			cbFirmenrolle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Changing the role re-evaluates whether OK is enabled.
			cbFirmenrolle.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					checkButtons();
				}
			});

			panelPerson = new SearchPersonPanel(this, getModuleInterface(), getLauncherInterface());
			panelPerson.setCaption(translate("Person"));
			// The person field is prefilled with the current person, so an unchanged OK submits
			// the same pair again.
			panelPerson.setObject(theRollenzuweisung.getPerson_2());
			panelPerson.setIsPflichtFeld(true);
			// When the groups are set after the panel exists, setPersonengruppen pushes them to
			// the panel itself.
			if (getPersonengruppen() != null){
				panelPerson.getSuchePersonKonfig().setPersonengruppen(getPersonengruppen());
			}
			// Changing the person re-evaluates whether OK is enabled.
			panelPerson.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person object) {
					checkButtons();
				}
			});

			panelSimple.add(cbFirmenrolle, "0,0");
			panelSimple.add(panelPerson, "1,0");
		}
		return panelSimple;
	}

	/**
	 * OK is enabled only while both a role and a person are chosen. Clearing either field disables
	 * it.
	 */
	protected void checkButtons() {
		if (cbFirmenrolle.getSelectedItem() != null && panelPerson.getObject() != null) {
			setEnabledByCommand(CommandActions.OK, true);
		} else {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	public List<Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}

	/**
	 * If the panel already exists, the groups are applied to its search configuration at once.
	 * Otherwise they are picked up when the panel is built. A null list leaves the panel's
	 * configuration unchanged.
	 */
	public void setPersonengruppen(List<Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
		if (panelPerson != null && getPersonengruppen() != null){
			panelPerson.getSuchePersonKonfig().setPersonengruppen(getPersonengruppen());
		}
	}
}
