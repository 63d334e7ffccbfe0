/*
 * Shows three stored configuration values as radio-button pairs and a combo box, and writes each
 * user choice straight back into its configuration object. Two booleans pick the target for cost
 * changes of type costs and of type hours, and a number holds the ordinal of the chosen transfer
 * type. Each configuration object is fetched lazily from the data server with a default and
 * registers this panel as its listener. Any attribute change then runs update, which reloads all
 * controls from the stored values. Controls and configuration objects are all created on first use
 * by their getters, so call order never meets a null field.
 */
package de.belnevex.emps.aam.gui.konfiguration;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * Panel listens to its own configuration objects so that changes made elsewhere also show up in
 * the controls.
 */
public class Kostenaenderungen extends JMABPanel implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    /**
     * S sizes the outer margin entries and both gaps of the main grid. F and P are the two
     * negative size codes the grids use for the content entries.
     */
    private final static int S = 3;
    private final static double F = -1.0;
    private final static double P = -2.0;
    private final LauncherInterface launcher;

    /**
     * Each radio button is paired with another in a ButtonGroup. Only one button of each pair
     * writes to its configuration, so one boolean holds both choices.
     */
    private JxRadioButton typKostenKonto;
    private Konfiguration konfiguratinKostengruppen;

    private JxRadioButton typKostenKostengruppen;
    private Konfiguration konfigurationLeistungserbringer;

    private JxRadioButton typStundenLeistungsartKonto;
    private JxRadioButton typstundenLeistungserbringer;
    private Konfiguration konfiUebertragungstyp;
    private JxComboBoxPanel<UebertragungsTypWrapper> uebertragungsTypCb;

    /**
     * init must build the controls first; update then sets their initial state from the stored
     * configuration.
     */
    public Kostenaenderungen(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        this.init();
        this.update();
    }

    private void init() {
        // The grid is three by five entries, with S-sized entries on every edge. The content goes
        // into the middle entries "1, 1" to "1, 3", one per row.
        double[][] sizes = new double[][]{{S, F, S}, {S, P, P, P, S}};
        TableLayout tableLayout = new TableLayout(sizes);
        tableLayout.setHGap(S);
        tableLayout.setVGap(S);
        this.setLayout(tableLayout);

        // The ButtonGroup makes the two buttons mutually exclusive. Selecting Konto deselects
        // Kostengruppen, whose listener then stores false.
        ButtonGroup typKostenGroup = new ButtonGroup();
        typKostenGroup.add(this.getRadioButtonTypKostenKonto().getRadioButton());
        typKostenGroup.add(this.getRadioButtonTypKostenKostengruppen().getRadioButton());

        final JMABPanel zielAuswahlTypKostenPanel = new JMABPanel(this.launcher);
        final double[][] typKostenSize = new double[][]{{F, F}, {P}};
        zielAuswahlTypKostenPanel.setLayout(new TableLayout(typKostenSize));
        zielAuswahlTypKostenPanel.setBorder(new TitledBorder(
                this.launcher.getTranslator().translate("Zielauswahl für Typ Kosten über ...")));

        zielAuswahlTypKostenPanel.add(this.getRadioButtonTypKostenKonto(), "0, 0");
        zielAuswahlTypKostenPanel.add(this.getRadioButtonTypKostenKostengruppen(), "1, 0");
        this.add(zielAuswahlTypKostenPanel, "1, 1");

        ButtonGroup typStundenGroup = new ButtonGroup();
        typStundenGroup.add(this.getRadioButtonTypStundenLeistungsartKonto().getRadioButton());
        typStundenGroup.add(this.getRadioButtonTypStundenLeistungserbringer().getRadioButton());

        final JMABPanel zielAuswahlTypStundenPanel = new JMABPanel(this.launcher);
        zielAuswahlTypStundenPanel.setLayout(new TableLayout(new double[][]{{F, F}, {P}}));
        zielAuswahlTypStundenPanel.setBorder(new TitledBorder(
                this.launcher.getTranslator().translate("Zielauswahl für Typ Stunden über ...")));

        zielAuswahlTypStundenPanel.add(this.getRadioButtonTypStundenLeistungsartKonto(), "0, 0");
        zielAuswahlTypStundenPanel.add(this.getRadioButtonTypStundenLeistungserbringer(), "1, 0");
        this.add(zielAuswahlTypStundenPanel, "1, 2");

        // The transfer-type combo box takes the third content row, below the two titled button
        // groups.
        add(getUebertragungsTypCB(), "1, 3");
    }

    /**
     * Fills the list with one wrapper per enum constant, in declaration order. These list items
     * are the ones update later matches with a freshly built wrapper through equals.
     */
    private JxComboBoxPanel<UebertragungsTypWrapper> getUebertragungsTypCB() {
        if (uebertragungsTypCb == null) {
            uebertragungsTypCb = new JxComboBoxPanel<>(launcher, launcher.getTranslator().translate("Übertragungstyp für Kostenänderungen"), null);
            List<UebertragungsTypWrapper> typen = new LinkedList<>();
            for (PlanaenderungsManager.UebertragungsTyp typ : PlanaenderungsManager.UebertragungsTyp.values()) {
                typen.add(new UebertragungsTypWrapper(typ));
            }
            uebertragungsTypCb.addAllItems(typen);
            // The text is translated first and then formatted. A translation must keep the %s
            // placeholder, which is filled with the translated module abbreviation.
            uebertragungsTypCb.setToolTipText(String.format(this.launcher.getTranslator().translate("<html><b>Übertragungstyp für Kostenänderungen</b><hr>" +
                    "Der Übertragungstyp legt fest, wie freigegebene Kostenänderungen in Plankosten gewandelt werden.<br>" +
                    "Falls kein Fremdsystem beteiligt ist wird die Änderung direkt in admileo wirksam.<br>" +
                    "Für jedes angekoppelte Fremdsystem muss ein eigener Übertragungstyp angelegt und implementiert werden.<br>" +
                    "Gibt es für ein Fremdsystem (noch) keinen automatischen Weg der Übertragung kann das Bestätigen der <br>" +
                    "Übertragung auch manuell im %s geschehen.</html>"), launcher.translateModulKuerzel("AAM")));

            uebertragungsTypCb.addSelectionListener(new SelectionListener<UebertragungsTypWrapper>() {
                @Override
                public void itemGotSelected(UebertragungsTypWrapper o) {
                    // The choice is stored as the constant's ordinal inside a Long. Reordering the
                    // enum constants would therefore change what already stored numbers mean.
                    getKonfigurationUebertragungstyp().setZahl(new Long(o.getTypAsInt()));
                }
            });
        }
        return uebertragungsTypCb;
    }

    /**
     * Looks up the configuration under a fixed key, with a default. Registering as listener here
     * means the first call links this panel to the value.
     */
    private Konfiguration getKonfigurationUebertragungstyp() {
        if (konfiUebertragungstyp == null) {
            konfiUebertragungstyp = launcher.getDataserver().getKonfig("aem.planaenderungUebertragungsTyp", Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT);
            konfiUebertragungstyp.addEMPSObjectListener(this);
        }
        return konfiUebertragungstyp;
    }

    /**
     * The Konto button has no listener of its own. Its state only reaches the configuration
     * through the Kostengruppen button being deselected.
     */
    private JxRadioButton getRadioButtonTypKostenKonto() {
        if (this.typKostenKonto == null) {
            this.typKostenKonto = new JxRadioButton(
                    this.launcher,
                    this.launcher.getTranslator().translate("Konto"),
                    this.launcher.getTranslator(),
                    false, false
            );
            typKostenKonto.setToolTipText(this.launcher.getTranslator().translate("Zielauswahl für Kostenänderungen vom Typ Kosten über Konto direkt aus dem Kontenbaum."));
        }

        return typKostenKonto;
    }

    private JxRadioButton getRadioButtonTypKostenKostengruppen() {
        if (this.typKostenKostengruppen == null) {
            this.typKostenKostengruppen = new JxRadioButton(
                    this.launcher,
                    this.launcher.getTranslator().translate("Kostengruppen"),
                    this.launcher.getTranslator(),
                    false, false
            );
            this.typKostenKostengruppen.setToolTipText(this.launcher.getTranslator().translate("<html>Zielauswahl für Kostenänderungen vom Typ Kosten über Kostengruppen.<br><br>"
                    + "Kostengruppen sind einfache Gruppierungen von einem oder mehreren Konten<br>und können benutzt werden falls es viele Konten gibt und/oder nur wenige<br>der Konten tatsächlich für das Projektmanagement benutzt werden.</html>"));
            // Item events arrive both on selection and on deselection. The stored boolean is true
            // exactly while Kostengruppen is selected.
            this.typKostenKostengruppen.getRadioButton().addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    boolean selected = e.getStateChange() == ItemEvent.SELECTED;
                    getKonfigurationKostengruppen().setBool(selected);
                }
            });
        }

        return this.typKostenKostengruppen;
    }

    /**
     * Like the Konto button, this one has no listener. Choosing it deselects the
     * Leistungserbringer button, which stores false.
     */
    private JxRadioButton getRadioButtonTypStundenLeistungsartKonto() {
        if (this.typStundenLeistungsartKonto == null) {
            this.typStundenLeistungsartKonto = new JxRadioButton(
                    this.launcher,
                    this.launcher.getTranslator().translate("Leistungsart/Kostenstelle/Stundensatz und Konto"),
                    this.launcher.getTranslator(),
                    false, false
            );
            this.typStundenLeistungsartKonto.setToolTipText(this.launcher.getTranslator().translate("Zielauswahl für Kostenänderungen vom Typ Stunden über Leistungsart/Kostenstelle/Stundensatz und Konto."));
        }

        return this.typStundenLeistungsartKonto;
    }

    private JxRadioButton getRadioButtonTypStundenLeistungserbringer() {
        if (this.typstundenLeistungserbringer == null) {
            this.typstundenLeistungserbringer = new JxRadioButton(
                    this.launcher,
                    this.launcher.getTranslator().translate("Leistungserbringer"),
                    this.launcher.getTranslator(),
                    false, false
            );
            // Stores true while Leistungserbringer is selected and false when the ButtonGroup
            // deselects it.
            this.typstundenLeistungserbringer.getRadioButton().addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    boolean selected = e.getStateChange() == ItemEvent.SELECTED;
                    getKonfigurationLeistungserbringer().setBool(selected);
                }
            });
            this.typstundenLeistungserbringer.setToolTipText(this.launcher.getTranslator().translate("<html>Zielauswahl für Kostenänderungen vom Typ Stunden über Leistungserbringer."
                    + "<br><br>Der Leistungserbringer ist eine Verknüpfung aus "
                    + "<ol><li>einer Kostenstelle</li><li>einem Team</li>"
                    + "<li>einer Leistungsart</li><li>einem Stundensatz</li></ol></html>"));
        }

        return this.typstundenLeistungserbringer;
    }

    /**
     * The hour-target boolean lives under its own key and default. This panel is registered as
     * listener on the first call only.
     */
    private Konfiguration getKonfigurationLeistungserbringer() {
        if (this.konfigurationLeistungserbringer == null) {
            this.konfigurationLeistungserbringer = this.launcher.getDataserver().getKonfig("aem.planaenderungszielNutzen", Konfiguration.AEM_USE_PLANAENDERUNGSZIEL_DEFAULT);
            this.konfigurationLeistungserbringer.addEMPSObjectListener(this);
        }

        return this.konfigurationLeistungserbringer;
    }

    /**
     * Same lazy lookup as for the other configurations, for the cost-target boolean.
     */
    private Konfiguration getKonfigurationKostengruppen() {
        if (this.konfiguratinKostengruppen == null) {
            this.konfiguratinKostengruppen = this.launcher.getDataserver().getKonfig("aem.kostengruppenNutzen", Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT);
            this.konfiguratinKostengruppen.addEMPSObjectListener(this);
        }

        return this.konfiguratinKostengruppen;
    }

    /**
     * Copies the stored values into the controls. Each pair gets opposite states from one boolean,
     * for example false selects Konto and deselects Kostengruppen.
     */
    private void update() {
        this.getRadioButtonTypKostenKonto().setSelected(!this.getKonfigurationKostengruppen().getBool());
        this.getRadioButtonTypKostenKostengruppen().setSelected(this.getKonfigurationKostengruppen().getBool());
        this.getRadioButtonTypStundenLeistungsartKonto().setSelected(!this.getKonfigurationLeistungserbringer().getBool());
        this.getRadioButtonTypStundenLeistungserbringer().setSelected(this.getKonfigurationLeistungserbringer().getBool());
        // A missing number falls back to the default transfer type, so the combo box always gets a
        // selection.
        Long zahl = getKonfigurationUebertragungstyp().getZahl();
        int typ = Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT.intValue();
        if (zahl != null) {
            typ = zahl.intValue();
        }
        // The new wrapper only equals a list item by ordinal. For example, a stored 2 selects the
        // list entry built from the third enum constant.
        getUebertragungsTypCB().setSelectedItem(new UebertragungsTypWrapper(typ));
    }

    /**
     * Passes the same id and arguments on to every child control, so each of them carries the same
     * module-image id as the panel.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(id, args);
        this.getRadioButtonTypKostenKonto().setEMPSModulAbbildId(id, args);
        this.getRadioButtonTypKostenKostengruppen().setEMPSModulAbbildId(id, args);
        this.getRadioButtonTypStundenLeistungsartKonto().setEMPSModulAbbildId(id, args);
        this.getRadioButtonTypStundenLeistungserbringer().setEMPSModulAbbildId(id, args);
        getUebertragungsTypCB().setEMPSModulAbbildId(id, args);
    }

    /**
     * Creation and deletion events are ignored. Only attribute changes of the watched
     * configurations need a refresh.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
    }

    /**
     * Fires for any watched configuration and any attribute, and always reloads all controls
     * together.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject, String attribute, Object obj) {
        update();
    }


    //Für unsere ComboBox
    private class UebertragungsTypWrapper {

        /**
         * Inner and not static, because toString needs the enclosing launcher's translator.
         */
        private PlanaenderungsManager.UebertragungsTyp typ;

        public UebertragungsTypWrapper(PlanaenderungsManager.UebertragungsTyp uebertragungsTyp) {
            typ = uebertragungsTyp;
        }

        /**
         * Maps a stored number back to the constant with that ordinal. If none matches, typ stays
         * null, and getTypAsInt then reports the default value.
         */
        public UebertragungsTypWrapper(int uebertragungsTyp) {
            for (PlanaenderungsManager.UebertragungsTyp t : PlanaenderungsManager.UebertragungsTyp.values()) {
                if (t.ordinal() == uebertragungsTyp) {
                    typ = t;
                    break;
                }
            }
        }


        /**
         * This is the text the combo box shows for each entry. The named constants get translated
         * descriptions.
         */
        public String toString() {
            switch (typ) {
                case ADMILEO_DIREKT:
                    return launcher.getTranslator().translate("keine Übertragung, direkt in admileo umsetzen");
                case KEINE_AUTOMATISCHE_UEBERTRAGUNG:
                    return launcher.getTranslator().translate("keine Übertragung, Übertragung muss von Hand bestätigt werden");
                case KEINE_UEBERTRAGUNG_AUTO_FREIGABE:
                    return launcher.getTranslator().translate("keine Übertragung, automatische Freigabe");
                case EXPORT_SAP:
                    return launcher.getTranslator().translate("Export nach SAP");
            }

            // Constants without a case shown above fall through to their enum name plus a fixed
            // suffix.
            return typ.name() + " TODO: Beschreibung nachpflegen";
        }


        /**
         * Returns the ordinal, or the default's value when typ is null. This is the number that is
         * stored and compared.
         */
        public int getTypAsInt() {
            return (int) (typ != null ? typ.ordinal() : Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT.longValue());
        }


        /**
         * Two wrappers are equal when their numbers match, which lets setSelectedItem find the
         * list entry from a new wrapper.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof UebertragungsTypWrapper)) {
                return false;
            }
            UebertragungsTypWrapper w2 = (UebertragungsTypWrapper) obj;
            return this.getTypAsInt() == w2.getTypAsInt();
        }
    }

}
