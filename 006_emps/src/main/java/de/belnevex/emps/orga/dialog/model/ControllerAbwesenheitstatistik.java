/*
 * Drives the absence statistics dialog: it builds the dialog once, wires its buttons and date
 * picker, and keeps the person list, period and filter presets in a ModelAbwesenheitsstatistik.
 * Changing the period or returning from the configuration view reloads statistics from the data
 * server into the model, which feeds both the table and the diagram. Saved filter presets live in
 * a container that is serialized into the module properties under this class's name, read back in
 * the constructor and written again after each save or delete. setOrgaElement must run before the
 * first getDialog call for the dialog to receive the organisation element.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.DialogAbwesenheitsstatistk;
import de.belnevex.emps.orga.dialog.DialogNameBeschreibung;
import de.belnevex.emps.orga.model.hilfsElement.ContainerFilterConfigAbwesenheitsstatistik;
import de.belnevex.emps.orga.model.hilfsElement.FilterConfigAbwesenheitsstatistik;
import de.belnevex.emps.orga.model.hilfsElement.PersonWrapper;
import de.belnevex.emps.orga.model.hilfsElement.TableModelAbwesenheitsarten;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.ListSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControllerAbwesenheitstatistik {

    private static final Logger log = LoggerFactory.getLogger(ControllerAbwesenheitstatistik.class);

    /**
     * Key under which the serialized preset container is stored in the module properties.
     */
    private final String PROPERTY = this.getClass().getName();

    private final ModuleInterface moduleInterface;

    private final LauncherInterface launcherInterface;

    private DialogAbwesenheitsstatistk dialog;

    private final ModelAbwesenheitsstatistik model;

    private OrganisationsElement orgaElement;

    private final Properties properties;
    
    /**
     * Speichert die derzeit aktuelle angezeigte Ansicht ("Content" oder "Konfig")
     */
    private String currentView;
    
    private Properties tableProperty;

    public ControllerAbwesenheitstatistik(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;

        this.model = new ModelAbwesenheitsstatistik(launcherInterface);
        this.properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
        this.currentView = "Content";
        // A missing key leaves the empty container that the model constructor created.
        final String serializedString = (String) properties.get(PROPERTY);
        try {
            if (serializedString != null) {
                this.model.setContainer((ContainerFilterConfigAbwesenheitsstatistik) ObjectUtils.fromSerializedString(serializedString));
            }
        } catch (IOException e) {
            log.error("Caught Exception", e);
        } catch (ClassNotFoundException e) {
            log.error("Caught Exception", e);
        }
    }

    /**
     * Erstellt den Dialog und gibt diesen zurück. Initialisiert auch das Verhalten der Gui
     */
    public DialogAbwesenheitsstatistk getDialog() {
        // Built only once; later calls return the same dialog, so the wiring below runs a single
        // time.
        if (this.dialog == null) {
            this.dialog = new DialogAbwesenheitsstatistk(this.moduleInterface, this.launcherInterface, this.orgaElement);

            this.dialog.getTable().setColumnModel(this.model.getAscTableColumnModel());
            this.dialog.getTable().setModel(this.model.getTableModelAbwesenheit());
            // The auto filter is bound to the model's filter Properties and key, so later changes
            // in the model reach it only through another setSettings call, as in
            // onFilterLoadTriggered.
            this.dialog.getTable().getAutoFilter().setSettings(model.getTableFilterungProperties(), model.getTableFilterungKey());
            this.dialog.getTable().getAutoFilter().saveProperties();

            this.dialog.getStatistikGui().setSerie(this.model.getDiagrammModelAbwesenheit());

            // HINZUFÜGEN DER LISTENER ZUM DIALOG
            this.dialog.getKonfigButton().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	// Toggles between views: from "Content" it opens the configuration, from
                	// anything else it goes back and reloads the data.
                	if (currentView == "Content") {
                		onKonfigTriggered();
                	} else {
                		onBackTriggered();
                	}
                }
            });
            // Every change of the date range stores the new bounds and recomputes the statistics.
            this.dialog.addDatePeriodListener(new DatePeriodListener() {
                public void datePeriodChanged(DateUtil von, DateUtil bis) {
                    setPeriod(von, bis);
                }
            });

            this.dialog.getFilterSaveButton().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	onFilterSaveTriggered();
                }
            });

            this.dialog.getFilterLoadButton().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	onFilterLoadTriggered();
                }
            });

            this.dialog.getFilterDeleteButton().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	onFilterDeleteTriggered();
                }
            });

            this.dialog.getKonfigFilterTable().setModel(this.model.getFilterTableModel());
            // Single selection, because load and delete act on exactly one selected preset.
            this.dialog.getKonfigFilterTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // All absence types from the data server, all selected at first, so the first load
            // covers every type. The model keeps this same table model, and reloads and preset
            // saves read the current selection from it.
            final TableModelAbwesenheitsarten tableModelAbwesenheitsarten = new TableModelAbwesenheitsarten(launcherInterface, moduleInterface);
            tableModelAbwesenheitsarten.addAll(launcherInterface.getDataserver().getAllAbwesenheitsartAnTag());
            tableModelAbwesenheitsarten.setAllSelected(true);
            tableModelAbwesenheitsarten.enableKontextmenue(this.dialog.getTableAbwesenheitsarten());
            this.dialog.getTableAbwesenheitsarten().setModel(tableModelAbwesenheitsarten);
            this.model.setTableModelAbwesenheitsarten(tableModelAbwesenheitsarten);

            // Shows the view stored in currentView.
            this.dialog.changeView(currentView);
        }

        return this.dialog;
    }

    /**
     * Bestimmt auf welches Objekt bzw. welchen Baum sich die Abwesenheitsstatistik
     * beziehen soll
     * @param orgaElement
     */
    public void setOrgaElement(OrganisationsElement orgaElement) {
        // Only replaces the person list; no statistics are loaded here, so new numbers appear on
        // the next period change or return from configuration.
        this.orgaElement = orgaElement;
        if (orgaElement instanceof Company) {
            this.model.setPersonen(((Company) orgaElement).getAllPersonen());
        } else if (orgaElement instanceof Team) {
            final LinkedList<Person> linkedList = new LinkedList<Person>();
            final Team team = (Team) orgaElement;
            linkedList.addAll(team.getPersons());
            final Collection<Team> allTeams = team.getAllTeams();
            for (final Team team2 : allTeams) {
                linkedList.addAll(team2.getPersons());
            }
            this.model.setPersonen(linkedList);
        } else if (orgaElement instanceof Person) {
            final LinkedList<Person> linkedList = new LinkedList<Person>();
            linkedList.add((Person) orgaElement);
            this.model.setPersonen(linkedList);
        }
    }

    /**
     * Methode um den Zeitraum zu ändern für den die Daten ausgewertet werden sollen
     * @param von Von wenn
     * @param bis Bis wenn
     */
    private void setPeriod(DateUtil von, DateUtil bis) {
        this.model.setFrom(von);
        this.model.setTo(bis);
        this.bearbeiteDatenVomServer();
    }

    /**
     * Setzt die Konfiguration-Ansicht als aktuelle Gui
     */
    private void onKonfigTriggered() {
    	// currentView is set before the switch so the Konfig button's next press takes the back
    	// path.
    	currentView = "Konfig";
        getDialog().changeView("Konfig");
    }
    
    /**
     * Setzt die Inhaltansicht als aktuelle Gui
     */
    private void onBackTriggered() {
        currentView = "Content";
        getDialog().changeView("Content");
        // The person list is rebuilt from the tree selection in the configuration view, replacing
        // what setOrgaElement set.
        final List<IAbstractPersistentEMPSObject> organisationsElemente = getDialog().getTeamBaum().getOrganisationsElemente();

        final LinkedList<Person> linkedList = new LinkedList<Person>();
        for (final IAbstractPersistentEMPSObject element : organisationsElemente) {
            // Unlike setOrgaElement, a selected team adds only its own persons, not those of its
            // sub-teams; elements that are neither team nor person are ignored.
            if (element instanceof Team) {
                final Team team = (Team) element;
                linkedList.addAll(team.getPersons());
            } else if (element instanceof Person) {
                final Person person = (Person) element;
                linkedList.add(person);
            }
        }
        this.model.setPersonen(linkedList);
        // Reloads with the new persons and the absence types currently ticked in the configuration
        // table.
        this.bearbeiteDatenVomServer();
    }

    /**
     * Legt einen neuen Filtereintrag an. Dieser Bezieht sich auf die angebeneen Abwesenheitsarten,
     * Name und Beschreibung. Zusäztlich dazu werden die Tablesortierung und die Tablefilterung gespeichert.
     * Nachdem der Eintrag erzeugt wurde kann auf diesen über den MenuButton "Laden" zugegriffen werden.
     */
    private void onFilterSaveTriggered() {
    	final DialogNameBeschreibung dialogNameBeschreibung = new DialogNameBeschreibung(getDialog(), moduleInterface, launcherInterface);
        dialogNameBeschreibung.addDoActionListenerList(new DoActionListener() {
            public void doActionAndDispose(CommandActions commandAction) {
                // With no break after OK, an OK runs onOK and then onAbbrechen, so the dialog
                // closes after the preset is stored.
                switch (commandAction) {
                case OK:
                    onOK();
                case ABBRECHEN:
                    onAbbrechen();
                default:
                    break;
                }
            }

            /**
             * Erzeugt einen neuen Eintrag und speichert diesen in den Properties
             */
            private void onOK() {
                // The preset captures the entered name and description, the currently selected
                // absence types and the table's sorting and filter Properties.
                final FilterConfigAbwesenheitsstatistik element = new FilterConfigAbwesenheitsstatistik();
                element.setName(dialogNameBeschreibung.getTextName());
                element.setBeschreibung(dialogNameBeschreibung.getTextBeschreibung());
                element.setAbwesenheitsarten(model.getTableModelAbwesenheitsarten().getSelektierteAbwesenheitsarten());
                element.setTableSortierungsEinstellung(model.getTableSortierungProperties());
                element.setTableFilterEinstellung(model.getTableFilterungProperties());

                // Adds the preset to both the container and the preset table so the list shows it
                // at once.
                ControllerAbwesenheitstatistik.this.model.addFilterConfig(element);

                save();
            }

            /**
             * Schließt das Fenster wieder
             */
            private void onAbbrechen() {
                dialogNameBeschreibung.setVisible(false);
                dialogNameBeschreibung.dispose();
            }
        });
        // Set before the dialog is shown so the required-field marking is in place when it opens.
        dialogNameBeschreibung.setIsPflichtFeld(true);
        dialogNameBeschreibung.setVisible(true);
    }
    
    /**
     * Sortierung der Tabelle, Filterung der Tabelle, Abwesenheitsarten laden über den MenuButton
     */
    private void onFilterLoadTriggered() {
    	final FilterConfigAbwesenheitsstatistik selectedObject = getDialog().getKonfigFilterTable().getSelectedObject();
        // Without a selection nothing is applied, but the absence type table is still told to
        // repaint below.
        if (selectedObject != null) {
            // All types are deselected first, so exactly the saved types end up selected, not the
            // union with the previous choice.
            model.getTableModelAbwesenheitsarten().setAllSelected(false);
            for (final IAbwesenheitsartAnTag element : selectedObject.getAbwesenheitsarten(launcherInterface.getDataserver())) {
                model.getTableModelAbwesenheitsarten().setSelectedAbwesenheitsart(true, element);
            }
            model.setTableSortierungProperties(selectedObject.getTableSortierungsEinstellung());
            model.setTableFilterProperties(selectedObject.getTableFilterEinstellung());
            // The auto filter is re-bound here because setTableFilterProperties only replaces the
            // model's Properties object.
            getDialog().getTable().getAutoFilter().setSettings(model.getTableFilterungProperties(), model.getTableFilterungKey());
        }
        model.getTableModelAbwesenheitsarten().fireTableDataChanged();
    }
    
    /**
     * Löschen eines FilterConfigItems
     */
    private void onFilterDeleteTriggered() {
    	final FilterConfigAbwesenheitsstatistik selectedObject = dialog.getKonfigFilterTable().getSelectedObject();
        // The preset is removed from the table and from the container, then the container is
        // written back.
        model.getFilterTableModel().remove(selectedObject);
        model.getContainer().remove(selectedObject);

        save();
    }

    /**
     * Speicherung der Daten in den Properties
     */
    private void save() {
        String serializedString = null;
        try {
            // The whole container is serialized, so each save replaces every stored preset at
            // once.
            serializedString = ObjectUtils.generateSerializedString(model.getContainer());
        } catch (IOException e) {
            log.error("Caught Exception", e);
        }
        this.properties.setProperty(PROPERTY, serializedString);
    }

    /**
     * Bearbeitet die Daten vom Server und setzt sie in die Tabelle und das Diagramm
     */
    private void bearbeiteDatenVomServer() {
        final DateUtil from = model.getFrom();
        final DateUtil to = model.getTo();
        final List<IAbwesenheitsartAnTag> selektierteAbwesenheitsarten = model.getTableModelAbwesenheitsarten().getSelektierteAbwesenheitsarten();
        final List<Long> ids = new LinkedList<Long>();
        for (final PersonWrapper element : model.getPersonen()) {
            ids.add(element.getId());
        }

        // The server is queried only with both dates set and at least one person; otherwise the
        // table and diagram keep their previous contents.
        if (from != null && to != null && !ids.isEmpty()) {
            final Collection<MonatPersonAbwesenheitsdauer> abwesenheitsstatistik = launcherInterface.getDataserver().getAbwesenheitsstatistik(ids, from, to, selektierteAbwesenheitsarten);
            model.setMonatPersonAbwesenheitsdauer(abwesenheitsstatistik);
            // The diagram panel is rebuilt from the diagram model that
            // setMonatPersonAbwesenheitsdauer has just filled, then the dialog redraws it.
            getDialog().getStatistikGui().createNewPanel(this.model.getDiagrammModelAbwesenheit());
            getDialog().refreshStatistikPanel();
        }
    }
}
