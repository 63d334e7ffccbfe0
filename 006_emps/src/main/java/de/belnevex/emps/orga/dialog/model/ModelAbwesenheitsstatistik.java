/*
 * Holds the state behind the absence statistics dialog: the persons as PersonWrapper objects, the
 * period, the saved filter presets and the table and diagram models. Most models and Properties
 * are created lazily on first access, so callers always get the same instance. Results from the
 * server are passed on unchanged to both the table and the diagram model. The absence type table
 * model is supplied from outside and stays null until setTableModelAbwesenheitsarten is called.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.model.AbwesenheitsstatistikFilterModel;
import de.belnevex.emps.orga.model.DiagrammModelAbwesenheit;
import de.belnevex.emps.orga.model.TableModelAbwesenheit;
import de.belnevex.emps.orga.model.hilfsElement.ContainerFilterConfigAbwesenheitsstatistik;
import de.belnevex.emps.orga.model.hilfsElement.FilterConfigAbwesenheitsstatistik;
import de.belnevex.emps.orga.model.hilfsElement.PersonWrapper;
import de.belnevex.emps.orga.model.hilfsElement.TableModelAbwesenheitsarten;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class ModelAbwesenheitsstatistik {

    /**
     * Key prefixed with the class name under which the column model stores its sorting settings.
     */
    public final String TABLE_STATISTIK_SORTIERUNG_KEY = this.getClass().getName() + "TableSortierungProperty";

    /**
     * Key prefixed with the class name that the controller passes to the table's auto filter.
     */
    public final String TABLE_STATISTIK_FILTER_KEY = this.getClass().getName() + "TableFulterProperty";

    private TableModelAbwesenheit tableModel;

    private DiagrammModelAbwesenheit diagrammModel;

    private LinkedList<PersonWrapper> personen;

    private final LauncherInterface launcherInterface;

    private TableModelAbwesenheitsarten tableModelAbwesenheitsarten;

    private DateUtil from;

    private DateUtil to;

    private ContainerFilterConfigAbwesenheitsstatistik container;

    private AbwesenheitsstatistikFilterModel abwesenheitsstatistikFilterModel;

    private AscTableColumnModel ascTableColumnModel;

    private Properties tableSortierungProperties;

    private Properties tableFilterProperties;

    public ModelAbwesenheitsstatistik(LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;

        // Goes through setContainer so the preset table model is created and matches the empty
        // container from the start.
        this.setContainer(new ContainerFilterConfigAbwesenheitsstatistik());
    }

    public void setPersonen(List<Person> personen) {
        // The same list instance is reused and cleared, so the table model keeps one list
        // reference across calls.
        if (this.personen == null) {
            this.personen = new LinkedList<PersonWrapper>();
        }
        this.personen.clear();
        // Each person becomes a wrapper with id, own-organisation flag, full name, location name
        // of the current work contract and gender; an empty input leaves an empty list.
        for (final Person person : personen) {
            final PersonWrapper personWrapper = new PersonWrapper();
            personWrapper.setId(person.getId());
            personWrapper.setEigeneOrgaPerson(person.isEigeneOrgaPerson());
            personWrapper.setFullname(person.getFullName());
            personWrapper.setLocation(person.getCurrentWorkcontract().getLocation().getName());
            personWrapper.setMale(person.getSalutation().getIsMale());
            this.personen.add(personWrapper);
        }
        // The table model gets the new wrapper list right away, before any statistics for those
        // persons are loaded.
        this.getTableModelAbwesenheit().setPersonen(this.personen);
    }

    public List<PersonWrapper> getPersonen() {
        return this.personen;
    }

    public TableModelAbwesenheit getTableModelAbwesenheit() {
        if (this.tableModel == null) {
            this.tableModel = new TableModelAbwesenheit(launcherInterface);
        }
        return this.tableModel;
    }

    public DiagrammModelAbwesenheit getDiagrammModelAbwesenheit() {
        if (this.diagrammModel == null) {
            this.diagrammModel = new DiagrammModelAbwesenheit();
        }
        return this.diagrammModel;
    }

    /**
     * Setzt die Ergebnisse
     * @param monatPersonAbwesenheitsdauer
     */
    public void setMonatPersonAbwesenheitsdauer(Collection<MonatPersonAbwesenheitsdauer> monatPersonAbwesenheitsdauer) {
        // Both models get the same collection, so table and diagram always show the same query
        // result.
        this.getTableModelAbwesenheit().setMonatPersonAbwesenheitsdauer(monatPersonAbwesenheitsdauer);
        this.getDiagrammModelAbwesenheit().setMonatPersonAbwesenheitsdauer(monatPersonAbwesenheitsdauer);
    }

    /**
     * Setzt das Model für die Daten der Abwesenheitsarten für die die Abwesenheitsstatiskt erzeugt werden soll
     * @param tableModelAbwesenheitsarten
     */
    public void setTableModelAbwesenheitsarten(TableModelAbwesenheitsarten tableModelAbwesenheitsarten) {
        this.tableModelAbwesenheitsarten = tableModelAbwesenheitsarten;
    }

    /**
     * Null until the controller has built its dialog and called setTableModelAbwesenheitsarten.
     */
    public TableModelAbwesenheitsarten getTableModelAbwesenheitsarten() {
        return this.tableModelAbwesenheitsarten;
    }

    public void setFrom(DateUtil from) {
        this.from = from;
    }

    public DateUtil getFrom() {
        return from;
    }

    public void setTo(DateUtil to) {
        this.to = to;
    }

    public DateUtil getTo() {
        return to;
    }

    public ContainerFilterConfigAbwesenheitsstatistik getContainer() {
        return container;
    }

    public void setContainer(ContainerFilterConfigAbwesenheitsstatistik container) {
        this.container = container;
        // The filter table model is emptied first, so it shows only the entries of the new
        // container.
        this.getFilterTableModel().clear();
        this.getFilterTableModel().addAll(container);
    }

    public AbwesenheitsstatistikFilterModel getFilterTableModel() {
        if (this.abwesenheitsstatistikFilterModel == null) {
            this.abwesenheitsstatistikFilterModel = new AbwesenheitsstatistikFilterModel(launcherInterface);
        }
        return this.abwesenheitsstatistikFilterModel;
    }

    /**
     * Container and preset table are updated together so the saved presets and the visible list
     * stay in step.
     */
    public void addFilterConfig(FilterConfigAbwesenheitsstatistik clone) {
        this.getContainer().add(clone);
        this.getFilterTableModel().add(clone);
    }

    public AscTableColumnModel getAscTableColumnModel() {
        if (this.ascTableColumnModel == null) {
            this.ascTableColumnModel = new AscTableColumnModel(launcherInterface);
            // Bound once to the current sorting Properties; setTableSortierungProperties binds it
            // again when the Properties object is replaced.
            this.ascTableColumnModel.setProperties(this.getTableSortierungProperties(), this.TABLE_STATISTIK_SORTIERUNG_KEY);
        }
        return this.ascTableColumnModel;
    }

    public Properties getTableSortierungProperties() {
        if (this.tableSortierungProperties == null) {
            this.tableSortierungProperties = new Properties();
        }

        return this.tableSortierungProperties;
    }

    public void setTableSortierungProperties(Properties tableSortierungProperties) {
        // The model keeps its own copy, so later changes through the column model do not reach the
        // Properties passed in, for example those of a loaded preset.
        this.tableSortierungProperties = (Properties) tableSortierungProperties.clone();
        this.getAscTableColumnModel().setProperties(this.tableSortierungProperties, this.TABLE_STATISTIK_SORTIERUNG_KEY);
    }

    public Properties getTableFilterungProperties() {
        if (this.tableFilterProperties == null) {
            this.tableFilterProperties = new Properties();
        }
        return this.tableFilterProperties;
    }

    public String getTableFilterungKey() {
        return this.TABLE_STATISTIK_FILTER_KEY;
    }

    public void setTableFilterProperties(Properties tableFilterProperties) {
        // Only the copy is replaced; the table's auto filter still uses the old object until it is
        // given the new Properties through setSettings.
        this.tableFilterProperties = (Properties) tableFilterProperties.clone();
    }
}
