/*
 * Shows a wizard page with a table of jour fixe people, in one of two modes chosen by
 * isForNextJourfixe. In one mode it shows the current meeting's participants with an editable
 * attendance column. In the other it shows the planned participants of the next meeting plus a
 * required date for that meeting. The table model reads its rows from the VirtualMtaJourfixe list
 * for the mode. Because of this, add, delete and take-over actions change that object and then
 * call update to redraw. In the current-meeting mode the list is seeded from the planned
 * participants and from the persons assigned to project roles.
 */
package de.belnevex.emps.pjc.mta.wizard;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixe;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MtaJourfixeWizardPersonpanel
extends AscWizardPanel
{

	private final LauncherInterface launcher;
	private AscTable<VirtualMtaJourfixePerson>  table;
	private PersistentEMPSObjectListTableModel<VirtualMtaJourfixePerson>  tableModel;

	/**
	 * Roles of the timeline's project element. They are used both to seed participants and to fill
	 * the role column.
	 */
	private final List<XProjektelementFirmenrollePerson> rollen;
	private final MtaJourfixeWizard jourfixeWizard;
	private final boolean isForNextJourfixe;
	private JxButton uebernehmenButton;
	private JxPanelSingleDate nextDatePanel;
	private final VirtualMtaJourfixe virtJourfixe;
	private ScrollpaneWithButtons addDelEditButtonPanel;

	MtaJourfixeWizardPersonpanel(MtaJourfixeWizard wizard, LauncherInterface launcher, Zeitlinie zeitlinie, VirtualMtaJourfixe virtJourfixe, boolean isForNextJourfixe) {
		super(launcher, isForNextJourfixe?launcher.getTranslator().translate("Nächster Jour fixe"):launcher.getTranslator().translate("Teilnehmer"));
		this.jourfixeWizard = wizard;
		this.launcher = launcher;
		this.virtJourfixe = virtJourfixe;
		this.isForNextJourfixe = isForNextJourfixe;

		setLayout(new BorderLayout() );
		rollen = zeitlinie.getProjektElement().getRollen();

		// Seeding goes through addIfNew, whose first call creates the table model lazily.
		if(!isForNextJourfixe) {
			// Aktuelle Teilnehmer hinzufügen
			for(VirtualMtaJourfixePerson virtPerson: virtJourfixe.getGeplanteTeilnehmer()) {
				addIfNew(virtPerson.getPerson());
			}

			// Beteiligte Personen hinzufügen
			for(XProjektelementFirmenrollePerson xProFiPe: rollen) {
				// Roles without a second person are skipped.
				if(xProFiPe.getPerson_2() != null) {
					addIfNew(xProFiPe.getPerson_2());
				}
			}
		}else{
			JPanel buttonPanel = new JPanel();
			// Two equal columns, with rows for the date, a 5-pixel gap, the button and another
			// gap.
			buttonPanel.setLayout(new JxTableLayout(new double[][]{{0.5,0.5},{JxTableLayout.PREFERRED,5,JxTableLayout.PREFERRED,5}}));
			nextDatePanel = new JxPanelSingleDate(launcher.getTranslator().translate("Datum des nächsten Jour fixes"), launcher);
			nextDatePanel.setToolTipText(launcher.getTranslator().translate("Geplantes Durchführungsdatum des nächsten Jour fixes."));
			nextDatePanel.setIsPflichtFeld(true);
			// The earliest selectable date is the day after the server date, so the next jour fixe
			// cannot be set to today or earlier.
			nextDatePanel.setFirstSelectableDate(launcher.getDataserver().getServerDate().addDay(1));
			nextDatePanel.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to)
				{
				}

				@Override
				public void itemDateSelected(DateUtil date)
				{
					// Stores the date on the virtual jour fixe and re-evaluates Next when the page
					// is already inside a wizard.
					virtJourfixe.setNextJourfixeDate(date);
					if(getWizard() != null) {
						getWizard().updateButtonStatesAndLabels();
					}
				}
			});
			uebernehmenButton = new JxButton(launcher, launcher.getTranslator().translate("Teilnehmerliste übernehmen"));
			uebernehmenButton.setToolTipText(launcher.getTranslator().translate("Aktuelle Teilnehmerliste für den nächsten Jour fixe übernehmen."));
			uebernehmenButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Sets the planned participants to the current participant list, then redraws
					// the table from it.
					virtJourfixe.setGeplanteTeilnehmer(virtJourfixe.getTeilnehmer());
					getTableModel().update();
				}
			});
			buttonPanel.add(nextDatePanel, "0,0");
			buttonPanel.add(uebernehmenButton, "0,2");
			add(buttonPanel, BorderLayout.NORTH);
		}

		ScrollpaneWithButtons addDelEditPanel = getAddDelEditPanel(launcher);
		addDelEditPanel.setComponent(getTable());
		add(addDelEditPanel, BorderLayout.CENTER);
	}

	private ScrollpaneWithButtons getAddDelEditPanel(final LauncherInterface launcher) {

		if(addDelEditButtonPanel == null) {

			addDelEditButtonPanel = new ScrollpaneWithButtons( launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Person"), null);
			final AbstractAction addAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {


					// Opens a person search owned by the wizard window. A null result adds
					// nothing.
					SearchPerson searchPerson = new SearchPerson(jourfixeWizard.getAscWizard(), launcher);
					final Person person = searchPerson.getPerson();
					if (person != null) {
						addIfNew(person);
					}

				}
			};
			final AbstractAction delAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// Removes all selected rows from the list that matches the mode.
					if(isForNextJourfixe) {
						virtJourfixe.deleteGeplanteTeilnehmer(getTable().getSelectedObjects() );
					}else{
						virtJourfixe.deleteTeilnehmer(getTable().getSelectedObjects() );
					}
					getTableModel().update();
				}
			};
			addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.ADD, addAction);
			addDelEditButtonPanel.setAction(ScrollpaneWithButtons.Button.DELETE, delAction);

			addDelEditButtonPanel.setEnabled(ScrollpaneWithButtons.Button.ADD, true);
			// Delete starts disabled; the table's selection listener enables it once a row is
			// selected.
			addDelEditButtonPanel.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		}

		return addDelEditButtonPanel;
	}




	@Override
	protected boolean getNextButtonEnabled()
	{
		// nextDatePanel exists only in the next-meeting mode, so the mode is checked first. The
		// date is read from the panel, not from the virtual jour fixe.
		if(isForNextJourfixe) {
			return (nextDatePanel.getDate() != null);
		}
		return true;
	}

	@Override
	public void onActivate()
	{
	}


	/**
	 * Fügt eine Person zu den geplanten Teilnehmern des nächsten Jour fixe bzw. zu den Teilnehmern hinzu
	 * und aktualisiert die Tabelle
	 *
	 * @param thePerson
	 * Person, die aufgenommen werden soll
	 */
	private void addIfNew(Person thePerson) {
		if(isForNextJourfixe) {
			virtJourfixe.addgeplanterTeilnehmer(thePerson);
		}else{
			virtJourfixe.addTeilnehmer(thePerson);
		}
		// Redraws after every single add, including each one during constructor seeding.
		getTableModel().update();
	}


	private AscTable<VirtualMtaJourfixePerson> getTable() {
		if (table == null) {
			// Column settings are saved under a key built from this class's canonical name plus a
			// fixed suffix.
			Properties properties = launcher.getPropertiesForModule("PJC");
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.settings(properties, getClass().getCanonicalName() + "kjhfd")
					.editorClickCountToStart(1)
					.model(getTableModel())
					.sorted(true)
					.autoFilter()
					.reorderingAllowed(false)
					.saveColumns(true)
					.get();
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Delete stays enabled only while a row is selected.
					addDelEditButtonPanel.setEnabled(ScrollpaneWithButtons.Button.DELETE,table.getSelectedObject() != null);
				}

			});
		}
		return table;
	}

	private PersistentEMPSObjectListTableModel<VirtualMtaJourfixePerson> getTableModel() {
		if (tableModel == null) {
			// getData is asked again on every update, so the rows always mirror the virtual jour
			// fixe list for the current mode.
			tableModel = new PersistentEMPSObjectListTableModel<VirtualMtaJourfixePerson>() {

				@Override
				protected List<? extends VirtualMtaJourfixePerson> getData() {
					if(isForNextJourfixe) {
						return virtJourfixe.getGeplanteTeilnehmer();
					}
					return virtJourfixe.getTeilnehmer();
				}
			};

			// ColName
			tableModel.addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), null, new ColumnValue<VirtualMtaJourfixePerson>() {
				@Override
				public Object getValue(VirtualMtaJourfixePerson e) {
					return e.getPerson().getName();
				}

			}));

			tableModel.addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Rolle im Projekt"), null, new ColumnValue<VirtualMtaJourfixePerson>() {
				@Override
				public Object getValue(VirtualMtaJourfixePerson e) {
					// Returns the role name of the first role whose second person equals this
					// person. A person added through the search without a project role gets null.
					for(XProjektelementFirmenrollePerson xprofiro: rollen) {
						if(e.getPerson().equals(xprofiro.getPerson_2())) {
							return xprofiro.getFirmenrolle().getName();
						}
					}
					return null;
				}

			}));

			// The attendance column exists only for the current meeting. With a click count of one
			// it edits on a single click, and the setter ignores values that are not Boolean.
			if(!isForNextJourfixe) {
				ColumnValue<VirtualMtaJourfixePerson> columnValueBool = new ColumnValue<VirtualMtaJourfixePerson>() {
					@Override
					public Object getValue(VirtualMtaJourfixePerson e) {
						return e.isAnwesend();
					}
				};

				ColumnValueSetter<VirtualMtaJourfixePerson> columnValueSetterBool = new ColumnValueSetter<VirtualMtaJourfixePerson>() {
					@Override
					public void setValue(VirtualMtaJourfixePerson e, Object newValue) {
						if (newValue instanceof Boolean) {
							e.setAnwesend((Boolean)newValue);

						}


					}
				};

				tableModel.addColumn(new ColumnDelegate(Boolean.class, launcher.getTranslator().translate("Anwesend"), null, columnValueBool, columnValueSetterBool));

			}

		}
		return tableModel;
	}
}
