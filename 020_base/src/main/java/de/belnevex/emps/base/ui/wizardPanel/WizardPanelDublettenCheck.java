/*
 * A wizard step that looks for persons whose first and last names resemble those held in a shared
 * VPerson and lists them in a single-selection table. Each time the step is activated, a fuzzy
 * person search runs on the data server with the duplicate-test settings, and the table is
 * refilled only when the result set has changed. Every change of selection re-evaluates the next
 * button and updates the text below the table. Moving forward copies the selected person, or null,
 * into the VPerson. A person can only be taken over when its group is in the allowed list, which
 * the constructor fills with every group except the one matching the calling module's name.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WizardPanelDublettenCheck extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * These messages are translated once for each instance while it is being constructed, but
	 * TITEL is static and is translated only once, when the class is loaded.
	 */
	public final String DUBLETTEN_INFO = new TranslatableString("Es wurden Personen mit ähnlichen Namen gefunden.").getString();
	public final String NO_DUBLETTEN_INFO = new TranslatableString("Es wurde keine Dublette gefunden.").getString();
	public final String PREVIOUS_PERSON = new TranslatableString("Es wird mit den zuvor getroffenen Angaben fortgefahren.").getString();
	public final String NOT_ALLOWED = new TranslatableString("Da das Quell-Modul der ausgewählten Person nicht zu den erlaubten Modulen gehört, ist die Bearbeitung der Person nicht gestattet.").getString();
	public final String ALLOWED = new TranslatableString("Es wird mit der ausgewählten Person fortgefahren.").getString();
	public final static String TITEL = new TranslatableString("Dublettenprüfung").getString();

	/**
	 * The shared person model: its first and last names drive the search, and the chosen duplicate
	 * is written into it. It is never null after construction, because setVPerson substitutes a
	 * fresh VPerson for null.
	 */
	private VPerson vPerson;
	private ListTableModel<Person> modelDubletten;
	private LauncherInterface launcherInterface;
	private Translator translator;
	private InformationLabel informationVorhanden;
	private AscTable<Person> tableDubletten;
	private InformationComponentTree informationComponentTree;
	private UnscharfeSucheEinstellungenLoader einstellungenLoader;
	/**
	 * Holds the groups whose persons may be selected. It is consulted only in
	 * darfAusgewaehltWerden.
	 */
	private List<Person.PERSONEN_GRUPPE> erlaubtePersonenGruppen;

	/**
	 * This constructor only forwards to AscWizardPanel. The public constructor passes its
	 * LauncherInterface here as the RRMHandler.
	 */
	private WizardPanelDublettenCheck(RRMHandler rrmHandler, String titel) {
		super(rrmHandler, titel);
	}

	public WizardPanelDublettenCheck(LauncherInterface li, ModuleInterface moduleInterface) {
		this(li, WizardPanelDublettenCheck.TITEL);
		this.launcherInterface = li;
		this.translator = li.getTranslator();
		this.einstellungenLoader = new UnscharfeSucheEinstellungenLoader(li);
		this.erlaubtePersonenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();

		// Builds the allowed list by taking all six groups and removing the one whose name equals
		// the calling module's name. For example, module "KLM" leaves BWM, FLM, KTM, PSM and REM.
		// An unrecognised module name removes nothing.
		LinkedList<Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
		// Zuerst werden alle Personengruppen als erlaubte eingetragen
		personenGruppen.add(Person.PERSONEN_GRUPPE.BWM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.FLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KTM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.PSM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.REM);
		// danach wird die Personengruppe des aufrufenden Moduls entfernt
		if (moduleInterface.getModuleName().equals("BWM")) {
			personenGruppen.remove(Person.PERSONEN_GRUPPE.BWM);
		} else if (moduleInterface.getModuleName().equals("FLM")) {
			personenGruppen.remove(Person.PERSONEN_GRUPPE.FLM);
		} else if (moduleInterface.getModuleName().equals("KLM")) {
			personenGruppen.remove(Person.PERSONEN_GRUPPE.KLM);
		} else if (moduleInterface.getModuleName().equals("KTM")) {
			personenGruppen.remove(Person.PERSONEN_GRUPPE.KTM);
		} else if (moduleInterface.getModuleName().equals("PSM")) {
			personenGruppen.remove(Person.PERSONEN_GRUPPE.PSM);
		} else if (moduleInterface.getModuleName().equals("REM")) {
			personenGruppen.remove(Person.PERSONEN_GRUPPE.REM);
		}
		this.setErlaubtePersonengruppen(personenGruppen);

		BorderLayout layout = new BorderLayout();
		layout.setHgap(3);
		layout.setVgap(3);
		setLayout(layout);
		
		informationVorhanden = new InformationLabel(translator, NO_DUBLETTEN_INFO);

		// The custom selection model is installed before the selection mode and the listener are
		// set, because those calls go through getSelectionModel and would otherwise configure the
		// default model that is then replaced.
		tableDubletten = new GenericTableBuilder<Person>(li, translator).get();
		tableDubletten.setModel(getTableModel());
		tableDubletten.setSelectionModel(getSelectionModel());

		tableDubletten.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableDubletten.getSelectionModel().addListSelectionListener(getListSelectionListener());

		JScrollPane scrollPane = new JScrollPane(tableDubletten);
		scrollPane.setPreferredSize(new Dimension(100,100));
		
		informationComponentTree = new InformationComponentTree(li, translator, PREVIOUS_PERSON,true);

		// add
		add(informationVorhanden,BorderLayout.NORTH);
		add(scrollPane,BorderLayout.CENTER);
		add(informationComponentTree,BorderLayout.SOUTH);
		
		// Installs an empty VPerson so that the search and the next button never meet null before
		// a caller supplies a real one.
		setVPerson(null);
	}

	/**
	 * Liefert ein ListSelectionModel, welches das De-Selektieren von Personen ermoeglicht.
	 */
	private ListSelectionModel getSelectionModel() {
		// Selecting an index that is already selected deselects it instead. For example, with row
		// 2 selected, clicking row 2 clears the selection, while clicking row 3 selects row 3.
		// With single selection, this lets the user go back to continuing with the previously
		// entered data.
		ListSelectionModel model = new DefaultListSelectionModel() {

			private static final long serialVersionUID = 1L;

			@Override
			public void setSelectionInterval(int index0, int index1) {
				if (isSelectedIndex(index0)) {
					super.removeSelectionInterval(index0, index1);
				} else {
					super.setSelectionInterval(index0, index1);
				}
			}
		};
		return model;
	}

	/**
	 * Passing null replaces the model with a new VPerson bound to the launcher, so later reads of
	 * vPerson do not need null checks.
	 */
	public void setVPerson(VPerson vPerson) {
		this.vPerson = vPerson;
		if(this.vPerson == null) {
			this.vPerson = new VPerson(launcherInterface);
		}
	}

	/**
	 * The model is built only on the first call, so the constructor and suche share the same
	 * instance. Its columns are the source-module icon scaled to 16x16, then salutation, title,
	 * first name, affix, surname and personnel number.
	 */
	private ListTableModel<Person> getTableModel() {
		if (modelDubletten == null) {
			modelDubletten = new ListTableModel<Person>();

			modelDubletten.addColumn(new ColumnDelegate<Person>(JxImageIcon.class, translator.translate("Quelle"), new ColumnValue<Person>() {
				@Override
				public JxImageIcon getValue(Person e) {
					return launcherInterface.getIconsForModul(e.getPersonenGruppe().getQuellmodul()).scaleIcon16x16();
				}
			}));
			modelDubletten.addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Anrede"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person e) {
					return e.getSalutation();
				}
			}));
			modelDubletten.addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Titel"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person e) {
					return e.getTitle();
				}
			}));
			modelDubletten.addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Vorname"), new ColumnValue<Person>() {
				@Override
				public String getValue(Person e) {
					return e.getFirstname();
				}
			}));
			modelDubletten.addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Zusatz"), new ColumnValue<Person>() {
				@Override
				public String getValue(Person e) {
					return e.getNameaffix();
				}
			}));
			modelDubletten.addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Nachname"), new ColumnValue<Person>() {
				@Override
				public String getValue(Person e) {
					return e.getSurname();
				}
			}));
			modelDubletten.addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Personalnummer"), new ColumnValue<Person>() {
				@Override
				public String getValue(Person e) {
					return e.getPersonelnumber();
				}
			}));

		}
		return modelDubletten;
	}

	private void suche() {
		// The result is wrapped in a HashSet, so repeated persons collapse into one and the
		// comparison below ignores order. The settings are fetched anew on every search, using the
		// DUBLETTENTEST set.
		Set<Person> dublettenList = new HashSet<>(launcherInterface.getDataserver().getGM()
                .unscharfeSuchePerson(vPerson.getVorname(), vPerson.getNachname(),
                                this.einstellungenLoader
                                     .getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false)));

        // The table is refilled whenever the new result differs from the rows shown. A result that
        // stays the same keeps the old rows, their selection and the old label text.
        if (!modelDubletten.containsAll(dublettenList) || modelDubletten.getRowCount() != dublettenList.size()) {
            modelDubletten.clear();
            modelDubletten.addAll(dublettenList);

            if (dublettenList.isEmpty()) {
                informationVorhanden.setText(NO_DUBLETTEN_INFO);
            } else {
                informationVorhanden.setText(DUBLETTEN_INFO);
            }
        }
	}
	
	/**
	 * A null list is replaced with an empty one, so that no group is allowed and any selected
	 * person is rejected. A non-null list is stored by reference, not copied.
	 */
	public void setErlaubtePersonengruppen(
			List<Person.PERSONEN_GRUPPE> personenGruppen) {
		if (personenGruppen == null) {
			this.erlaubtePersonenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
		} else {
			this.erlaubtePersonenGruppen =  personenGruppen;
		}
		
	}

	/**
	 * On every selection change, the next button is recomputed through getNextButtonEnabled, which
	 * also rewrites the text below the table.
	 */
	private ListSelectionListener getListSelectionListener() {
		return new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
			}
		};
	}

	/**
	 * Returns true and shows ALLOWED when the selected person's group is in the allowed list, and
	 * returns false with NOT_ALLOWED otherwise. With no selection, it returns true and shows
	 * PREVIOUS_PERSON. Because it updates the text on every call, callers change the visible
	 * message even when they only need the result.
	 */
	private boolean darfAusgewaehltWerden() {
		Person person = 
				tableDubletten.getSelectedObject();
		if (person != null) {
			Person.PERSONEN_GRUPPE personenGruppe = person
					.getPersonenGruppe();
			if (erlaubtePersonenGruppen.contains(personenGruppe)) {
				informationComponentTree.setText(ALLOWED);
				return true;
			} else {
				informationComponentTree.setText(NOT_ALLOWED);
				return false;
			}
		} else {
			informationComponentTree.setText(PREVIOUS_PERSON);
			return true;
		}
	}
	
	@Override
	public void onActivate() {
		// The search runs on each activation, so names changed in an earlier step are searched
		// again before the base class handles the activation.
		suche();
		super.onActivate();
	}
	
	@Override
	protected boolean getNextButtonEnabled() {

		// With no row selected, the wizard continues with the entered data, so the button is
		// enabled without a group check.
		if (tableDubletten.getSelectedRow() == -1){
			informationComponentTree.setText(PREVIOUS_PERSON);
			return true;
		} else {
			return this.darfAusgewaehltWerden();
		}
	}

	@Override
	public boolean nextButtonTriggered() {
		// Writes the selected person, or null when nothing is selected, into vPerson. This step
		// does no group check of its own and relies on the next button having been enabled only
		// for an allowed choice.
		Person dublette = 
				tableDubletten.getSelectedObject();

		vPerson.setPerson(dublette, false);
		return super.nextButtonTriggered();
	}

	@Override
	public boolean previousButtonTriggered() {
		// Going back copies the selection only when it is allowed, or copies null when nothing is
		// selected. A disallowed selection is not written into vPerson, but the step still moves
		// back.
		if (this.darfAusgewaehltWerden()){
			Person selectedPerson = 
					tableDubletten.getSelectedObject();

			vPerson.setPerson(selectedPerson, false);
		}
		return super.previousButtonTriggered();
	}

}
