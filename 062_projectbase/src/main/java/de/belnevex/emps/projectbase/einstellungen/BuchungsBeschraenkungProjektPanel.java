/*
 * Shows two check boxes for the booking limits of a project settings holder, one for plan hours
 * and one for plan costs, and writes each box's state back to the holder when the user clicks it.
 * setProjektSettingsHolder moves one shared listener from the old holder's settings object to the
 * new one, so changes to either limit attribute made elsewhere refresh the panel. updatePanel is
 * the single place that sets visibility, enabled state and selection. It runs on construction, on
 * each change of holder or editable flag, and on matching attribute events.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.BuchungsBeschraenkungHelper;

import java.util.Arrays;
import java.util.Objects;

public class BuchungsBeschraenkungProjektPanel extends JMABPanel {

    private final LauncherInterface launcher;
    private final ModuleInterface module;

    private AscCheckBox stundenCheckBox;
    private AscCheckBox kostenCheckBox;

    private ProjektSettingsHolder projektSettingsHolder;
    private EMPSObjectListener empsObjectListener;

    /**
     * Starts false, so both boxes stay disabled until setEditable(true) is called; visibility does
     * not depend on this flag.
     */
    private boolean editable;

    public BuchungsBeschraenkungProjektPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;

        this.editable = false;

        // The first array gives two columns and the second gives one row, all at preferred size,
        // so the hours box sits left of the costs box.
        this.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}}));
        this.add(getStundenCheckBox(), "0,0");
        this.add(getKostenCheckBox(), "1,0");

        // No holder is set yet, so this run hides, disables and clears both boxes.
        updatePanel();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        updatePanel();
    }

    /**
     * Binds both check boxes to the same key and args as the panel itself.
     */
    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        getStundenCheckBox().setEMPSModulAbbildId(key, args);
        getKostenCheckBox().setEMPSModulAbbildId(key, args);
    }

    public ProjektSettingsHolder getProjektSettingsHolder() {
        return projektSettingsHolder;
    }

    /**
     * Removing the listener before the swap keeps it registered only on the settings of the
     * current holder. Passing the same holder again removes and re-adds it, and passing null just
     * detaches it.
     */
    public void setProjektSettingsHolder(ProjektSettingsHolder projektSettingsHolder) {
        if (getProjektSettingsHolder() != null) {
            getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
        }
        this.projektSettingsHolder = projektSettingsHolder;
        if (getProjektSettingsHolder() != null) {
            getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
        }

        updatePanel();
    }

    /**
     * Created once and reused, so the instance removed in setProjektSettingsHolder is the same one
     * that was added.
     */
    public EMPSObjectListener getEmpsObjectListener() {
        if (empsObjectListener == null) {
            empsObjectListener = new EMPSObjectAdapter() {
                @Override
                public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
                    // Ignores events from any other object and any attribute except the two limit
                    // flags, so only those two changes trigger a refresh.
                    if (getProjektSettingsHolder() != null
                            && Objects.equals(theObject, getProjektSettingsHolder().getSettings())
                            && Arrays.asList("is_planstunden_limit",
                            "is_plankosten_limit").contains(attribute)) {
                        updatePanel();
                    }
                }
            };
        }
        return empsObjectListener;
    }

    /**
     * With no holder, both boxes are hidden, disabled and unchecked. Otherwise each box takes its
     * visibility from the helper, its enabled state from the editable flag and its check mark from
     * the holder's stored value.
     */
    private void updatePanel() {
        if (getProjektSettingsHolder() == null) {
            getStundenCheckBox().setVisible(false);
            getStundenCheckBox().setEnabled(false);
            getStundenCheckBox().setSelected(false);

            getKostenCheckBox().setVisible(false);
            getKostenCheckBox().setEnabled(false);
            getKostenCheckBox().setSelected(false);
        } else {
            // Enabled state is set from isEditable even when the helper hides the box, so a hidden
            // box can still be enabled.
            boolean showStunden = BuchungsBeschraenkungHelper.isBuchungsBeschraenkungStundenVisible(getProjektSettingsHolder());
            getStundenCheckBox().setVisible(showStunden);
            getStundenCheckBox().setEnabled(isEditable());
            getStundenCheckBox().setSelected(getProjektSettingsHolder().isBuchungsBeschraenkungStunden());

            boolean showKosten = BuchungsBeschraenkungHelper.isBuchungsBeschraenkungKostenVisible(getProjektSettingsHolder());
            getKostenCheckBox().setVisible(showKosten);
            getKostenCheckBox().setEnabled(isEditable());
            getKostenCheckBox().setSelected(getProjektSettingsHolder().isBuchungsBeschraenkungKosten());
        }
    }

    public AscCheckBox getStundenCheckBox() {
        if (stundenCheckBox == null) {
            stundenCheckBox = new AscCheckBox(launcher);
            stundenCheckBox.setText(launcher.getTranslator().translate("Buchungsbeschränkung Planstunden"));

            // Writes the box's new state directly to the holder. With no holder the click changes
            // only the box, though updatePanel keeps it disabled in that case.
            stundenCheckBox.addActionListener(actionEvent -> {
                if (getProjektSettingsHolder() != null) {
                    getProjektSettingsHolder().setBuchungsBeschraenkungStunden(stundenCheckBox.isSelected());
                }
            });
        }
        return stundenCheckBox;
    }

    public AscCheckBox getKostenCheckBox() {
        if (kostenCheckBox == null) {
            kostenCheckBox = new AscCheckBox(launcher);
            kostenCheckBox.setText(launcher.getTranslator().translate("Buchungsbeschränkung Plankosten"));

            kostenCheckBox.addActionListener(actionEvent -> {
                if (getProjektSettingsHolder() != null) {
                    getProjektSettingsHolder().setBuchungsBeschraenkungKosten(kostenCheckBox.isSelected());
                }
            });
        }
        return kostenCheckBox;
    }
}
