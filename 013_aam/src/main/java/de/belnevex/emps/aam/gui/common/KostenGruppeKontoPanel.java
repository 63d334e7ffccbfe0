/*
 * Panel that pairs a cost-group combo box with an account combo box, where the chosen group
 * decides which accounts are offered. The group combo is filled from the data server, with an
 * empty entry first. Choosing a group fires its listener, which stores the group and refills the
 * account combo from the group's account elements. The fields kostengruppe and konto hold the
 * current choice: the constructors or setKostenGruppeKonto seed them, and the getters read them
 * back.
 */
package de.belnevex.emps.aam.gui.common;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.XKostengruppeKontoelement;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

public class KostenGruppeKontoPanel extends JMABPanel {

    private static final long serialVersionUID = 7492085044811766061L;

    private JxComboBoxPanel<Kostengruppe> kostenGrupeCb;
    private final LauncherInterface launcher;
    private final Translator translator;
    private Kostengruppe kostengruppe;
    private KontoElement konto;
    private JxComboBoxPanel<KontoElement> kontoCb;

    public KostenGruppeKontoPanel(LauncherInterface launcher, XKostengruppeKontoelement xkk) {
        super(launcher);
        this.launcher = launcher;
        this.translator = launcher.getTranslator();

        // A null link leaves both fields null, so the panel starts with the empty group and a
        // disabled account combo.
        if (xkk != null) {
            this.kostengruppe = xkk.getKostengruppe();
            this.konto = xkk.getKontoElement();
        }

        init();
    }

    public KostenGruppeKontoPanel(LauncherInterface launcher, Kostengruppe kgr, KontoElement kto) {
        super(launcher);
        this.launcher = launcher;
        this.translator = launcher.getTranslator();

        this.kostengruppe = kgr;
        this.konto = kto;

        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getKostengruppeCb().setEnabled(enabled);
        getKontoCb().setEnabled(enabled);
    }

    private void init() {
        // Two equal-width columns for the combos, each followed by a 5-pixel gap, in one row of
        // preferred height.
        setLayout(new TableLayout(new double[][]{{TableLayout.FILL, 5.0, TableLayout.FILL, 5.0}, {TableLayout.PREFERRED}}));
        add(getKostengruppeCb(), "0,0");
        add(getKontoCb(), "2,0");
    }

    private JxComboBoxPanel<Kostengruppe> getKostengruppeCb() {
        if (kostenGrupeCb == null) {
            kostenGrupeCb = new JxComboBoxPanel<Kostengruppe>(launcher, translator.translate("Kostengruppe"), getKontoCb());

            kostenGrupeCb.removeAllItems();
            kostenGrupeCb.addItem(null);
            kostenGrupeCb.addAllItems(launcher.getDataserver().getAllEMPSObjects(Kostengruppe.class, "name"));

            // The preselection happens before the listener below is attached, so the listener does
            // not fire for it, and updateKontoCb is called explicitly instead.
            if (kostengruppe != null) {
                kostenGrupeCb.setSelectedItem(kostengruppe);
            }

            // kostenGrupeCb is already assigned at this point, so the getKostengruppeCb call
            // inside updateKontoCb returns it instead of recursing.
            updateKontoCb();

            kostenGrupeCb.addSelectionListener(new SelectionListener<Kostengruppe>() {
                @Override
                public void itemGotSelected(Kostengruppe o) {
                    kostengruppe = o;
                    updateKontoCb();
                }
            });
        }
        return kostenGrupeCb;
    }

    private void updateKontoCb() {
        getKontoCb().removeAllItems();
        Kostengruppe kg = getKostengruppeCb().getSelectedItem();

        if (kg != null) {
            getKontoCb().addAllItems(kg.getKontoElemente());
            if (konto != null) {
                // An account that is not among the group's elements is appended, so it can still
                // be shown as selected.
                if (!getKontoCb().contains(konto)) {
                    getKontoCb().addItem(konto);
                }
                getKontoCb().setSelectedItem(konto);
            }
        } else {
            // With no group the list holds a single null entry, which the count check below turns
            // into a disabled combo.
            getKontoCb().addItem(null);
            getKontoCb().setSelectedItem(null);
        }

        // Enabled only when there is a real choice: a group with one account gives one item and
        // disables the combo, while two accounts enable it. A later setEnabled(true) on the panel
        // overrides this until the next refill.
        getKontoCb().setEnabled(getKontoCb().getItemCount() > 1);
    }

    private JxComboBoxPanel<KontoElement> getKontoCb() {
        if (kontoCb == null) {
            kontoCb = new JxComboBoxPanel<>(launcher, translator.translate("Konto"), null);

            kontoCb.addSelectionListener(new SelectionListener<KontoElement>() {
                @Override
                public void itemGotSelected(KontoElement o) {
                    konto = o;
                }
            });
        }
        return kontoCb;
    }

    public KontoElement getKonto() {
        // When no account has been stored yet, the current combo selection is taken and kept in
        // the field.
        if (this.konto == null) {
            konto = getKontoCb().getSelectedItem();
        }
        return konto;
    }

    public Kostengruppe getKostengruppe() {
        return this.kostengruppe;
    }

    @Override
    public void setEMPSModulAbbildId(String eMPSModulId, ModulabbildArgs... parameters) {
        super.setEMPSModulAbbildId(eMPSModulId, parameters);
        getKontoCb().setEMPSModulAbbildId(eMPSModulId, parameters);
        getKostengruppeCb().setEMPSModulAbbildId(eMPSModulId, parameters);
    }

    public void setKostenGruppeKonto(Kostengruppe kgr, KontoElement kto) {
        this.kostengruppe = kgr;
        getKostengruppeCb().setSelectedItem(kgr);
        updateKontoCb();

        this.konto = kto;

        // updateKontoCb has already refilled the list using the previous konto value, so the new
        // account is added here if the group does not list it.
        if (!getKontoCb().contains(konto)) {
            getKontoCb().addItem(konto);
        }

        getKontoCb().setSelectedItem(konto);
    }


}
