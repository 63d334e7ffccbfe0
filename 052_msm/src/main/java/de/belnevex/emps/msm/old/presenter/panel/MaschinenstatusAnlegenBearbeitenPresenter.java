/*
 * Fills the create/edit dialog for a machine status and pre-fills its fields from an existing
 * status when one is given. A null status leaves every field in its initial state. Location,
 * building and room form a cascade: committing a location rebuilds the building list and empties
 * the room list, and committing a building rebuilds the room list. initPanel has to run the
 * cascade steps in order, because each step selects the status value from the list that the
 * previous step installed. Every list model puts a null entry first so that a field can be left
 * empty. The MsmInterface methods pass through to the wrapped interface.
 */
package de.belnevex.emps.msm.old.presenter.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.dialog.MaschinenstatusAnlegenBearbeitenPanel;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;

import java.util.ArrayList;
import java.util.List;

public class MaschinenstatusAnlegenBearbeitenPresenter implements MsmInterface {

    private final MsmInterface msmInterface;

    /**
     * A null status means creation: nothing is pre-selected and the cost rate and comment fields
     * are not filled.
     */
    private final Maschinenstatus status;

    private MaschinenstatusAnlegenBearbeitenPanel panel;

    public MaschinenstatusAnlegenBearbeitenPresenter(MsmInterface msmInterface, Maschinenstatus status) {
        this.msmInterface = msmInterface;
        this.status = status;

        initPanel();
    }

    public MaschinenstatusAnlegenBearbeitenPanel getPanel() {
        if (panel == null) {
            // The panel is built with the wrapped interface, not with this presenter.
            panel = new MaschinenstatusAnlegenBearbeitenPanel(msmInterface);
        }

        return panel;
    }

    private void initPanel() {
        // The order matters. The location step installs the building model for the status location
        // before the building step selects the status building in it, and the building step in
        // turn installs the room model that initComboBoxRaum selects from.
        initComboBoxStandort();
        initComboBoxGebäude();
        initComboBoxRaum();
        initComboBoxPlanungsmethode();
        initComboBoxSchichtmodell();
        initComboBoxKostenstelle();
        initTextFieldStundensatz();

        initAdmileoBeschreibungsPanelKommentar();
    }

    private void initComboBoxStandort() {
        getPanel().getComboBoxStandort().setModel(new DefaultPersistentEMPSObjectComboBoxModel(getLauncher().getDataserver(),
                Location.class, true, true));
        getPanel().getComboBoxStandort().addCommitListener(new ComboBoxCommitListener() {

            @Override
            public void valueCommited(AscComboBox comboBox) {

                // Choosing no location disables both lower boxes. Choosing one enables the
                // building box, but the room box stays off until a building is committed.
                if (comboBox.getSelectedItem() == null) {
                    getPanel().getComboBoxGebaeude().setEnabled(false);
                    getPanel().getComboBoxRaum().setEnabled(false);
                } else {
                    getPanel().getComboBoxGebaeude().setEnabled(true);
                    getPanel().getComboBoxRaum().setEnabled(false);
                }

                Location location = (Location) comboBox.getSelectedItem();
                // Fresh models drop any earlier building or room selection.
                // RaumComboBoxModel(null) contains only the null entry.
                getPanel().getComboBoxGebaeude().setModel(new GebaeudeComboBoxModel(location));
                getPanel().getComboBoxRaum().setModel(new RaumComboBoxModel(null));
            }
        });

        // Startzustand setzen
        if ((status != null) && (status.getLocation() != null)) {
            getPanel().getComboBoxStandort().setSelectedItem(status.getLocation());

            getPanel().getComboBoxGebaeude().setEnabled(true);
            // The building list comes from the status location, so the status building can be
            // found in it during the next init step.
            getPanel().getComboBoxGebaeude().setModel(new GebaeudeComboBoxModel(status.getLocation()));

            getPanel().getComboBoxRaum().setEnabled(false);
            getPanel().getComboBoxRaum().setModel(new RaumComboBoxModel(null));
        }
    }

    private void initComboBoxGebäude() {
        getPanel().getComboBoxGebaeude().addCommitListener(new ComboBoxCommitListener() {

            @Override
            public void valueCommited(AscComboBox comboBox) {
                // The room box is enabled only while a building is selected.
                if (comboBox.getSelectedItem() == null) {
                    getPanel().getComboBoxRaum().setEnabled(false);
                } else {
                    getPanel().getComboBoxRaum().setEnabled(true);
                }

                Gebaeude gebaeude = (Gebaeude) comboBox.getSelectedItem();
                // A null building produces a room model that holds nothing but the null entry.
                getPanel().getComboBoxRaum().setModel(new RaumComboBoxModel(gebaeude));
            }
        });

        // Startzustand setzen
        if ((status != null) && (status.getGebauede() != null)) {
            getPanel().getComboBoxGebaeude().setSelectedItem(status.getGebauede());

            // This overrides the room box disablement set during location init and fills the room
            // list with this building's rooms.
            getPanel().getComboBoxRaum().setEnabled(true);
            getPanel().getComboBoxRaum().setModel(new RaumComboBoxModel(status.getGebauede()));
        }
    }

    private void initComboBoxRaum() {
        // Startzustand setzen
        if ((status != null) && (status.getRaum() != null)) {
            // At this point the room model holds the status building's rooms if that building is
            // set, and otherwise only the null entry.
            getPanel().getComboBoxRaum().setSelectedItem(status.getRaum());
        }
    }

    private void initComboBoxPlanungsmethode() {
        // The model lists a null entry first, then every value from MsmPlanungsmethode.getAll().
        getPanel().getComboBoxPlanungsmethode().setModel(new PlanungsmethodeComboBoxModel());

        // Startzustand setzen
        if ((status != null) && (status.getPlanungsmethode() != null)) {
            getPanel().getComboBoxPlanungsmethode().setSelectedItem(status.getPlanungsmethode());
        }
    }

    private void initComboBoxSchichtmodell() {
        getPanel().getComboBoxSchichtplan().setModel(new DefaultPersistentEMPSObjectComboBoxModel(getLauncher().getDataserver(),
                Schichtplan.class, true, true));

        // Startzustand setzen
        if ((status != null) && (status.getSchichtplan() != null)) {
            getPanel().getComboBoxSchichtplan().setSelectedItem(status.getSchichtplan());
        }
    }

    private void initComboBoxKostenstelle() {
        getPanel().getComboBoxKostenstelle().setModel(new DefaultPersistentEMPSObjectComboBoxModel(getLauncher().getDataserver(),
                Costcentre.class, true, true));

        // Startzustand setzen
        if ((status != null) && (status.getKostenstelle() != null)) {
            getPanel().getComboBoxKostenstelle().setSelectedItem(status.getKostenstelle());
        }
    }

    private void initTextFieldStundensatz() {
        // Startzustand setzen
        if (status != null) {
            // Passes along whatever getStundensatz returns, without checking it.
            getPanel().getTextFeldKosten().setValue(status.getStundensatz());
        }
    }

    private void initAdmileoBeschreibungsPanelKommentar() {
        // Startzustand setzen
        if (status != null) {
            getPanel().getPanelKommentar().setText(status.getKommentar());
        }
    }

    private class PlanungsmethodeComboBoxModel extends SynchronizedListComboBoxModel<MsmPlanungsmethode> {

        private static final long serialVersionUID = -3223851261187354937L;

        public PlanungsmethodeComboBoxModel() {
            super(true);

            synchronize();
        }

        @Override
        protected List<MsmPlanungsmethode> getData() {
            ArrayList<MsmPlanungsmethode> list = new ArrayList<MsmPlanungsmethode>();
            // The leading null entry lets the user leave the planning method unset.
            list.add(null);
            list.addAll(MsmPlanungsmethode.getAll());

            return list;
        }
    }

    private class GebaeudeComboBoxModel extends PersistentEMPSObjectComboBoxModel<Gebaeude> {

        private static final long serialVersionUID = 8298717776730633371L;

        /**
         * The location whose buildings are listed. When it is null the list holds only the null
         * entry.
         */
        private final Location loc;

        public GebaeudeComboBoxModel(Location loc) {
            super(true);
            this.loc = loc;
            synchronize();
        }

        @Override
        protected List<Gebaeude> getPersistentEMPSObjects() {
            ArrayList<Gebaeude> list = new ArrayList<Gebaeude>();
            list.add(null);

            if (loc != null) {
                // Example: a location with two buildings yields three entries, null followed by
                // those two buildings.
                list.addAll(loc.getGebaeude());
            }

            return list;
        }

    }

    private class RaumComboBoxModel extends PersistentEMPSObjectComboBoxModel<Raum> {

        private static final long serialVersionUID = -4023901600903776959L;

        /**
         * The building whose rooms are listed. When it is null the list holds only the null entry.
         */
        private final Gebaeude geb;

        public RaumComboBoxModel(Gebaeude geb) {
            super(true);
            this.geb = geb;
            synchronize();
        }

        @Override
        protected List<Raum> getPersistentEMPSObjects() {
            ArrayList<Raum> list = new ArrayList<Raum>();
            list.add(null);

            if (geb != null) {
                // Example: a building with three rooms yields four entries, null followed by those
                // three rooms.
                list.addAll(geb.getRaeume());
            }

            return list;
        }

    }

    @Override
    public LauncherInterface getLauncher() {
        return msmInterface.getLauncher();
    }

    @Override
    public ModuleInterface getModuleInterface() {
        return msmInterface.getModuleInterface();
    }

    @Override
    public MsmFramePresenter getFramePresenter() {
        return msmInterface.getFramePresenter();
    }

    @Override
    public Translator getTranslator() {
        // The translator is taken from the launcher instead of being forwarded from the wrapped
        // interface.
        return getLauncher().getTranslator();
    }

}
