/*
 * Lets the user pick a time scale (SkalierungEnum), a start day and a duration, and signals a
 * refresh on demand. Every committed scale change, and one call in the constructor, rebuild the
 * duration combo box from the selected scale's values, so its entries always belong to the current
 * scale. Pressing the refresh button calls the ChangeListener passed to the constructor, with this
 * panel as the source. The current choice is read back through getSkalierungEnum, getInitialDay
 * and getDauer. Editing the inputs by itself never notifies the listener.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ZeitraumSkalierungsUndAuswahlPanel extends AbstractDefaultForm {

    private static final long serialVersionUID = 1L;

    /**
     * Receives the refresh notification. It is assigned before any component is built and is
     * called only from the update action.
     */
    private final ChangeListener changeListener;
    private TableLayout tableLayout;
    private AscComboBox skalierungComboBox;
    private AscSingleDatePanel startDatePanel;
    private AscComboBox dauerComboBox;
    private DefaultMabAction doUpdateAction;
    private JMABButtonLesendGleichKeinRecht doUpdateButton;

    public ZeitraumSkalierungsUndAuswahlPanel(Window windowAnker, ModuleInterface moduleInterface, LauncherInterface launcherInterface, ChangeListener changeListener) {
        super(windowAnker, moduleInterface, launcherInterface);
        this.changeListener = changeListener;
        setLayout(getTableLayout());
        // Constraints "c,0,c,1" make each input span both rows, while the button takes only row 1,
        // the fixed 23-pixel row that matches its 23x23 size, so it sits level with the lower part
        // of the inputs.
        add(getSkalierungComboBox(), "0,0,0,1");
        add(getStartDatePanel(), "1,0,1,1");
        add(getDauerComboBox(), "2,0,2,1");
        add(getDoUpdateButton(), "3,1");
        // Fills the duration box from the scale that getSkalierungComboBox preselected at index 0;
        // without this call the duration box would stay empty until the first commit.
        updateDauerComboBox(getSkalierungComboBox());
        setObject(null);
    }

    /**
     * Passes the id on to the form and to the scale box, date panel and duration box.
     */
    @Override
    public void setEMPSModulAbbildId(String empsModulabbildId, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(empsModulabbildId, args);
        getSkalierungComboBox().setEMPSModulAbbildId(empsModulabbildId, args);
        getStartDatePanel().setEMPSModulAbbildId(empsModulabbildId, args);
        getDauerComboBox().setEMPSModulAbbildId(empsModulabbildId, args);
    }

    /**
     * Four PREFERRED columns; the rows are one PREFERRED row and one fixed 23-pixel row. Only the
     * horizontal gap is set.
     */
    protected TableLayout getTableLayout() {
        if (tableLayout == null) {
            tableLayout = new TableLayout(new double[][]{
                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED, 23}});
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    private AscComboBox getSkalierungComboBox() {
        if (skalierungComboBox == null) {
            // Items that implement EnumNameBeschreibungGetterInterface display their translated
            // name; any other item falls back to the model's default display string.
            ListComboBoxModel<SkalierungEnum> model = new ListComboBoxModel<>(SkalierungEnum.values()) {
                private static final long serialVersionUID = 1L;
                @Override
                protected String getDisplayStringForItem(SkalierungEnum item) {
                    if (item instanceof EnumNameBeschreibungGetterInterface) {
                        return ZeitraumSkalierungsUndAuswahlPanel.this.translate(item.getName());
                    } else {
                        return super.getDisplayStringForItem(item);
                    }
                }
            };
            skalierungComboBox = new AscComboBox(getRRMHandler(), model);
            skalierungComboBox.setCaption(TranslatorTexteMsm.SKALIERUNG(true));
            // Selecting index 0 ensures there is a selected scale, which updateDauerComboBox casts
            // and dereferences.
            skalierungComboBox.setSelectedIndex(0);
            // Each commit replaces the duration model, so the previous duration choice is dropped
            // and the first value of the new scale becomes selected.
            skalierungComboBox.addCommitListener(comboBox -> updateDauerComboBox(comboBox));
        }
        return skalierungComboBox;
    }

    private AscSingleDatePanel getStartDatePanel() {
        if (startDatePanel == null) {
            startDatePanel = new AscSingleDatePanel(getRRMHandler(), getTranslator(), getGraphic(),
                    getLauncherInterface().getColors());
            startDatePanel.setCaption(TranslatorTexteMsm.STARTTAG(true));
            // The start day begins as a newly constructed DateUtil until setInitialDay or the user
            // changes it.
            startDatePanel.setDate(new DateUtil());
        }
        return startDatePanel;
    }

    private AscComboBox getDauerComboBox() {
        if (dauerComboBox == null) {
            dauerComboBox = new AscComboBox(getRRMHandler());
            dauerComboBox.setCaption(TranslatorTexteMsm.DAUER(true));
        }
        return dauerComboBox;
    }

    private DefaultMabAction getDoUpdateAction() {
        if (doUpdateAction == null) {
            // The action only raises a ChangeEvent whose source is this panel; it neither reads
            // nor checks the selections itself.
            doUpdateAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;
                @Override
                public void actionPerformed(final ActionEvent e) {
                    changeListener.stateChanged(new ChangeEvent(ZeitraumSkalierungsUndAuswahlPanel.this));
                }

                public boolean hasEllipsis() {
                    return false;
                }
            };
            // Uses the navigation refresh icon; because the button hides its text, this icon is
            // all that appears on it.
            doUpdateAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getRefresh());
            doUpdateAction.putValueShortDescription(TranslatorTexteMsm.DATEN_AKTUALISIEREN(true),
                    translate("Aktualisiert die Daten."), null);
        }
        return doUpdateAction;
    }

    private JMABButtonLesendGleichKeinRecht getDoUpdateButton() {
        if (doUpdateButton == null) {
            doUpdateButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getDoUpdateAction());
            doUpdateButton.setHideActionText(true);
            // A 23x23 size matches the fixed height of layout row 1.
            doUpdateButton.setPreferredSize(new Dimension(23, 23));
        }
        return doUpdateButton;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void updateDauerComboBox(AscComboBox comboBox) {
        SkalierungEnum selectedItem = (SkalierungEnum) comboBox.getSelectedItem();
        ListComboBoxModel dauerModel = new ListComboBoxModel(selectedItem.getValues()) {
            private static final long serialVersionUID = 1L;

            @Override
            protected String getDisplayStringForItem(Object item) {
                if (item instanceof EnumNameBeschreibungGetterInterface) {
                    EnumNameBeschreibungGetterInterface enumNameBeschreibungGetterInterface = (EnumNameBeschreibungGetterInterface) item;
                    return ZeitraumSkalierungsUndAuswahlPanel.this.translate(enumNameBeschreibungGetterInterface.getName());
                } else {
                    return super.getDisplayStringForItem(item);
                }
            }
        };
        getDauerComboBox().setModel(dauerModel);
        getDauerComboBox().setSelectedIndex(0);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject emps) {
        // nothing
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // nothing
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Swing does not pass setEnabled on to child components, so the three inputs are switched
        // explicitly along with the panel.
        super.setEnabled(enabled);
        getSkalierungComboBox().setEnabled(enabled);
        getStartDatePanel().setEnabled(enabled);
        getDauerComboBox().setEnabled(enabled);
    }

    public SkalierungEnum getSkalierungEnum() {
        // The cast holds because the scale model is built only from SkalierungEnum.values().
        return (SkalierungEnum) getSkalierungComboBox().getSelectedItem();
    }

    public void setSkalierungEnum(SkalierungEnum skalierungEnum) {
        getSkalierungComboBox().setSelectedItem(skalierungEnum);
    }

    public DateUtil getInitialDay() {
        return getStartDatePanel().getDate();
    }
    public void setInitialDay(DateUtil initialDay) {
        getStartDatePanel().setDate(initialDay);
    }

    public DauerInterface getDauer() {
        // Items come from the current scale's getValues(), so this cast relies on them
        // implementing DauerInterface.
        return (DauerInterface) getDauerComboBox().getSelectedItem();
    }
    /**
     * Takes Object to match the untyped combo items; the value should come from the current
     * scale's values for the selection to be meaningful.
     */
    public void setDauer(Object object) {
        getDauerComboBox().setSelectedItem(object);
    }

}
