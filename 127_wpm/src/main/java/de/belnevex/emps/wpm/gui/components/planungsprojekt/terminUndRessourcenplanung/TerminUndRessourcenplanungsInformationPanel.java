/*
 * Shows the details of one SimulationsPlanungsDataCollection as a two-column table of
 * headline/value pairs. setSimulationsPlanungsDataCollection stores the collection, clears the
 * model and adds one row per Keys constant, calling getValue twice per key: once for the headline
 * cell, once for the value cell. getValue picks a FormattedValue subtype and a colour for each
 * key. The renderer installed in getTable dispatches on that subtype and then applies the value's
 * own colours. Table and model are created lazily in their getters and shared from then on.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.BoolRenderer;
import de.belnevex.base.ui.table.renderer.DateRenderer;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.IconRenderer;
import de.belnevex.base.ui.table.renderer.NumberRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.RessourcenTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class TerminUndRessourcenplanungsInformationPanel extends AdmileoTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the last non-null collection passed to the setter; getValue reads it through the
     * getter when building each cell.
     */
    private SimulationsPlanungsDataCollection simulationsPlanungsDataCollection;

    /**
     * Created on the first getTable call, together with its cell renderer.
     */
    private AscTable<InformationTableObject> table;
    /**
     * Created on the first getTableModel call; it holds one InformationTableObject per Keys
     * constant once a collection is set.
     */
    private ListTableModel<InformationTableObject> model;


    public TerminUndRessourcenplanungsInformationPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parent, moduleInterface, launcherInterface);
        // Runs the superclass start right after construction. No state of this class is prepared
        // first, because the table and the model are built lazily in their getters.
        super.start();
    }


    public SimulationsPlanungsDataCollection getSimulationsPlanungsDataCollection() {
        return simulationsPlanungsDataCollection;
    }

    public AscTable<InformationTableObject> getTable() {
        if (table == null) {
            // Sorting and column reordering are switched off, so rows keep the Keys order and the
            // headline column stays first. Column settings are saved in the module's properties
            // under the given key.
            table = new GenericTableBuilder<InformationTableObject>(getRRMHandler(), getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .sorted(false)
                    .freezable()
                    .reorderingAllowed(false)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                              "wpm_termin_und_ressourcenplanungs_table_panel_tableHeaderLeft")
                    .get();

            // Both columns declare FormattedValue as their class, so this renderer draws every
            // cell and delegates by concrete subtype.
            table.setDefaultRenderer(FormattedValue.class, new FormattedValueRenderer(new DefaultRenderer()) {
                private final BoolRenderer boolRenderer = new BoolRenderer();
                private final IconRenderer iconRenderer = new IconRenderer();
                private final DateRenderer dateRenderer = new DateRenderer();
                private final NumberRenderer durationRenderer = new NumberRenderer();

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // The base renderer runs first, so every path has a component, including types
                    // with no branch below and a FormattedDate whose object is null.
                    Component returnComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                    if (value instanceof FormattedBoolean formattedBoolean) {
                        // The boolean renderer gets the unwrapped value from getTheObject, not the
                        // FormattedBoolean wrapper.
                        returnComponent = boolRenderer.getTableCellRendererComponent(table, formattedBoolean.getTheObject(), isSelected, hasFocus, row, column);
                    }
                    else if (value instanceof FormattedIcon) {
                        returnComponent = iconRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    }
                    else if (value instanceof FormattedDate formattedDate) {
                        // A null date keeps the component from the base renderer.
                        if (formattedDate.getTheObject() != null) {
                            returnComponent = dateRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            // Only java.util.Date values have their text replaced by the locale's
                            // MEDIUM date format and are aligned right; other objects keep the
                            // DateRenderer output.
                            if (formattedDate.getTheObject() instanceof Date && returnComponent instanceof JLabel) {
                                ((JLabel) returnComponent).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(formattedDate.getTheObject()));
                                ((JLabel) returnComponent).setHorizontalAlignment(JLabel.RIGHT);
                            }
                        }
                    }
                    else if (value instanceof FormattedDuration) {
                        // Durations are drawn by a NumberRenderer, which receives the
                        // FormattedDuration wrapper itself.
                        returnComponent = durationRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    }

                    // Colours are applied last, so the colours carried by each FormattedValue
                    // override whatever the type-specific renderer set.
                    if (value instanceof FormattedValue formattedValue) {
                        returnComponent.setForeground(formattedValue.getForeGround());
                        returnComponent.setBackground(formattedValue.getBackGround());
                    }

                    return returnComponent;
                }

            });


        }
        return table;
    }

    @Override
    public ListTableModel<InformationTableObject> getTableModel() {
        // Lazily builds the model with two columns. The first shows each row's headline and the
        // second shows its value.
        if (model == null) {
            model = new ListTableModel<InformationTableObject>();
            model.addColumn(new ColumnDelegate<InformationTableObject>(FormattedValue.class,
                    TranslatorTexteMsm.UEBERSCHIRFT(true),
                    new ColumnValue<InformationTableObject>() {
                        public FormattedValue getValue(InformationTableObject e) {
                            return e.getHeadline();
                        }
                    }));
            model.addColumn(new ColumnDelegate<InformationTableObject>(FormattedValue.class, TranslatorTexteMsm.WERT(true),
                    new ColumnValue<InformationTableObject>() {
                        public FormattedValue getValue(InformationTableObject e) {
                            return e.getValue();
                        }
                    }));
        }
        return model;
    }

    public void setSimulationsPlanungsDataCollection(SimulationsPlanungsDataCollection object) {
        // With null, the panel is disabled and emptied. The stored collection field is left
        // unchanged.
        if (object == null) {
            //Tabelle leeren
            setEnabled(false);
            getTableModel().clear();
            // The model is synchronized with itself, just as after filling below, so the table
            // picks up the cleared rows.
            getTableModel().synchronize(getTableModel(), true);
            return;
        }
        // The collection must be stored before the loop, because getValue reads it through
        // getSimulationsPlanungsDataCollection rather than taking it as a parameter.
        simulationsPlanungsDataCollection = object;
        getTableModel().clear();
        // Produces exactly 15 rows in enum declaration order. For example, WP_NUMMER becomes the
        // first row and WP_STATUS the last. Reordering the constants reorders the table.
        for (Keys key : Keys.values()) {
            getTableModel().add(new InformationTableObject(getValue(key, true), getValue(key, false)));
        }
        getTableModel().synchronize(getTableModel(), true);
    }

    /**
     * Each constant is one table row. The declaration order is the display order, independent of
     * the case order in getValue's switch.
     */
    private enum Keys {
        WP_NUMMER,
        WP_NAME,
        WP_FERTIGUNGSVERFAHREN,
        WP_ICON, // icon
        WP_TYP,
        RESSOURCE,
        WP_RESSOURCE, //gewaehlteRessource
        IS_GEWAEHLTE_RESSOURCE,
        STARTTAG,
        FERTIGSTELLUNGSTAG,
        OFFSET_AM_STARTTAG,
        DAUER,
        SPAETESTER_ENDTERMIN,
        WP_RESSOURCENTYP, // RessourcenTyp + Farbe
        WP_STATUS // Fertigstellungsstatus + Farbe
    }

    /**
     * Builds one cell. With isHeadline true it returns the translated label on the light grey
     * headline colour. Otherwise it returns the collection's value for that key, typed so that the
     * renderer picks the matching sub-renderer.
     */
    private FormattedValue getValue(Keys key, boolean isHeadline) {
        SimulationsPlanungsDataCollection dataCollection = getSimulationsPlanungsDataCollection();
        // Initial value that each switch case replaces.
        FormattedValue returnValue = new FormattedString(TranslatorTexteMsm.UNBEKANNT(true), null, Color.RED);
        // With no collection, a value cell is an empty string.
        if (dataCollection == null && !isHeadline) {
            returnValue = new FormattedString("");
        }
        else {
            // Row colour for value cells. It starts white, is replaced when the element is not a
            // manufacturing step, and is replaced again when the resource is used. For example, if
            // isFertigungschritt is false and isRessourceVerwenden is true, the used-resource
            // colour wins, because it is assigned last.
            Color bgColorValue = Color.WHITE;
            if (!dataCollection.isFertigungschritt()) {
                bgColorValue = TerminUndRessourcenplanungsTablePanel.BG_COLOR_KEIN_FERTIGUNGSSCHRITT;
            }
            if (dataCollection.isRessourceVerwenden()) {
                bgColorValue = TerminUndRessourcenplanungsTablePanel.BG_COLOR_VERWENDETE_RESSOURCE;
            }

            switch (key) {
                case WP_NAME -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.NAME(true), null, getHeadlineBgColor());
                    }
                    else {
                        returnValue = new FormattedString(dataCollection.getWerkzeugProjektelementName(), null, bgColorValue);
                    }
                }
                case WP_NUMMER -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.NUMMER(true), null, getHeadlineBgColor());
                    }
                    else {
                        returnValue = new FormattedNumber(dataCollection.getWerkzeugProjektelementNummer(), null, bgColorValue);
                    }
                }
                case WP_FERTIGUNGSVERFAHREN -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true), null, getHeadlineBgColor());
                    }
                    else {
                        // Starts empty on the row colour. A non-null, non-empty procedure name
                        // replaces it and carries the procedure's own colour instead of the row
                        // colour.
                        returnValue = new FormattedString("", null, bgColorValue);
                        String fertigungsverfahrenName = dataCollection.getWerkzeugProjektelementFertigungsverfahrenName();
                        if (fertigungsverfahrenName != null && !fertigungsverfahrenName.isEmpty()) {
                            returnValue = new FormattedString(fertigungsverfahrenName, null, dataCollection.getWerkzeugProjektelementFertigungsverfahrenColor());
                        }
                    }
                }
                case WP_ICON -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.ICON(true), null, getHeadlineBgColor());
                    }
                    else {
                        // The icon is looked up in MeisGraphic's icon map by the element's icon
                        // key and cast to Icon. The first constructor argument is null here, while
                        // the other cells pass their content first.
                        returnValue = new FormattedIcon(null, bgColorValue, (Icon) MeisGraphic.getIcons().get(dataCollection.getWerkzeugProjektelementIconKey()));
                    }
                }
                case WP_TYP -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.TYP(true), null, getHeadlineBgColor());
                    }
                    else {
                        // Shows the translated name of the element's type, not the raw type value.
                        returnValue = new FormattedString(super.translate(dataCollection.getWerkzeugProjektelementTyp().getName()), null, bgColorValue);
                    }
                }
                case RESSOURCE -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.RESSOURCE(true), null, getHeadlineBgColor());
                    }
                    else {
                        returnValue = new FormattedString(dataCollection.getRessourcenName(), null, bgColorValue);
                    }
                }
                case WP_RESSOURCE -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.GEWAEHLTE_RESSOURCE(true), null, getHeadlineBgColor());
                    }
                    else {
                        returnValue = new FormattedString(dataCollection.getWerkzeugProjektelementRessourcenName(), null, bgColorValue);
                    }
                }
                case IS_GEWAEHLTE_RESSOURCE -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.IS_RESSOURCE_AUSGEWAEHLT(true), null, getHeadlineBgColor());
                    }
                    else {
                        // Wrapped as FormattedBoolean, so the renderer draws it with the
                        // BoolRenderer instead of as text.
                        returnValue = new FormattedBoolean(dataCollection.isRessourceVerwenden(), null, bgColorValue);
                    }
                }
                case STARTTAG -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.STARTTAG(true), null, getHeadlineBgColor());
                    }
                    else {
                        // Dates are wrapped as FormattedDate, so a Date value is shown in MEDIUM
                        // format and aligned right by the renderer.
                        returnValue = new FormattedDate(dataCollection.getStartdatum(), null, bgColorValue);
                    }
                }
                case FERTIGSTELLUNGSTAG -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.FERTIGGESTELLT_AM(true), null, getHeadlineBgColor());
                    }
                    else {
                        returnValue = new FormattedDate(dataCollection.getEnddatum(), null, bgColorValue);
                    }
                }
                case OFFSET_AM_STARTTAG -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.OFFSET_AM_STARTTAG(true), null, getHeadlineBgColor());
                    }
                    else {
                        // The raw offset is wrapped in a Duration and drawn by the NumberRenderer
                        // branch.
                        returnValue = new FormattedDuration(new Duration(dataCollection.getOffsetAmStarttag()), null, bgColorValue);
                    }
                }
                case DAUER -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.DAUER(true), null, getHeadlineBgColor());
                    }
                    else {
                        returnValue = new FormattedDuration(new Duration(dataCollection.getDauer()), null, bgColorValue);
                    }
                }
                case SPAETESTER_ENDTERMIN -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.SPAETESTER_ENDTERMIN(true), null, getHeadlineBgColor());
                    }
                    else {
                        // The latest end date comes from getFertigstellungsdatum, while the
                        // completion day above uses getEnddatum.
                        returnValue = new FormattedDate(dataCollection.getFertigstellungsdatum(), null, bgColorValue);
                    }
                }
                case WP_RESSOURCENTYP -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.RESSOURCENTYP(true), null, getHeadlineBgColor());
                    }
                    else {
                        // Stays empty when there is no resource type. Otherwise it shows the
                        // translated type on the collection's planned-hours priority colour rather
                        // than the row colour.
                        returnValue = new FormattedString("", null, bgColorValue);
                        RessourcenTyp ressourcenTyp = dataCollection.getRessourcenTyp();
                        if (ressourcenTyp != null) {
                            returnValue = new FormattedString(super.translate(ressourcenTyp.toString()), null, dataCollection.getPlanstundenpriorisierungsColor());
                        }
                    }
                }
                case WP_STATUS -> {
                    if (isHeadline) {
                        returnValue = new FormattedString(TranslatorTexteMsm.STATUS(true), null, getHeadlineBgColor());
                    }
                    else {
                        // Same pattern as the resource type: empty without a status, otherwise the
                        // translated status name on the status colour supplied by the collection.
                        returnValue = new FormattedString("", null, bgColorValue);
                        Fertigstellungsstatus fertigstellungsstatus = dataCollection.getFertigstellungsstatus();
                        if (fertigstellungsstatus != null) {
                            returnValue = new FormattedString(super.translate(fertigstellungsstatus.getName()), null, dataCollection.getFertigstellungsstatusColor());
                        }
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Shared by every headline cell.
     */
    private Color getHeadlineBgColor() {
        return Color.LIGHT_GRAY;
    }

    /**
     * Left empty because the panel's content comes only from setSimulationsPlanungsDataCollection.
     */
    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        //Das Panel hat keine Bindung an ein Objekt
    }

    @Override
    public void removeAllEMPSObjectListener() {
        //Das Panel hat keine Bindung an ein Objekt
    }


    /**
     * Plain holder for one table row. The model's two column accessors read its headline and
     * value.
     */
    private class InformationTableObject {
        private FormattedValue headline;
        private FormattedValue value;

        public InformationTableObject(FormattedValue headline, FormattedValue value) {
            setHeadline(headline);
            setValue(value);
        }

        public FormattedValue getHeadline() {
            return headline;
        }

        public void setHeadline(FormattedValue headline) {
            this.headline = headline;
        }

        public FormattedValue getValue() {
            return value;
        }

        public void setValue(FormattedValue value) {
            this.value = value;
        }
    }
}
