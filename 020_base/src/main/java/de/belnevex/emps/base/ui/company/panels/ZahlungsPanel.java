/*
 * Shows and edits a company's Zahlungsziel and Zahlungsart, each as a combo box with an MLE button
 * beside it. fill attaches the panel to a Company, sets editability from its export flag and
 * selects the stored values, and only then registers as listener on that company. The selection
 * listeners write choices back to currentComp, and attributeChanged reselects a combo box when the
 * company reports a change to the matching id attribute. The constructor also registers the panel
 * with the data server, whose create and delete events make the handlers replace the matching
 * combo box field with a newly built one.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mle.MLEButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsziel;

import java.awt.Dimension;

public class ZahlungsPanel extends JMABPanel implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    double preferred = TableLayout.PREFERRED;

    private JxComboBoxPanel<Zahlungsziel> cbZahlungsZiel;
    private JxComboBoxPanel<Zahlungsart> cbZahlungsArt;
    /**
     * Null until fill is called; both selection listeners dereference it, so a selection before
     * fill throws NullPointerException.
     */
    private Company currentComp;

    /**
     * Declared as JxButton but assigned MLEButton instances, so only JxButton members are
     * reachable through these fields.
     */
    private JxButton bOpenLTE_ZZ;
    private JxButton bOpenLTE_ZA;

    private final LauncherInterface launcher;
    private final Translator translator;
    private final DataServer server;
    private final MeisGraphic graphic;

    public ZahlungsPanel(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        // The listener goes on the data server rather than on one company, so objectCreated and
        // objectDeleted are told about new and deleted objects.
        this.launcher.getDataserver().addEMPSObjectListener(this);
        this.translator = launcher.getTranslator();
        this.server = launcher.getDataserver();
        this.graphic = launcher.getGraphic();

        initComponents();
        initModulabbild();

        // Column 1 holds the combo boxes and column 3, fixed at 30 wide, the 23-wide buttons; rows
        // 1 and 3 hold the two combo box rows.
        double spaltenBelegung[][] = {
                {
                        5, 0.7,
                        5, 30,
                        TableLayout.FILL, 5
                },
                {
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5
                }
        };

        setLayout(new TableLayout(spaltenBelegung));
        add(cbZahlungsZiel, "1,1");
        add(bOpenLTE_ZZ, "3,1");

        add(cbZahlungsArt, "1,3");
        add(bOpenLTE_ZA, "3,3");
    }

    /**
     * Child ids extend the panel id with a dotted suffix, the same scheme as in SonstigesPanel.
     */
    private void initModulabbild() {
        this.setEMPSModulAbbildId("$KundenBasisPanel_X.L_ZahlungsModalitaeten");

        cbZahlungsArt.setEMPSModulAbbildId("$KundenBasisPanel_X.L_ZahlungsModalitaeten.D_ZahlungsArt");
        cbZahlungsZiel.setEMPSModulAbbildId("$KundenBasisPanel_X.L_ZahlungsModalitaeten.D_ZahlungsZiel");
    }

    public void fill(Company comp) {
        // Listener vom bisherigen Objekt entfernen
        if (currentComp != null) {
            currentComp.removeEMPSObjectListener(this);
        }
        currentComp = comp;
        // With comp null the panel only detaches, and the combo boxes keep the previous company's
        // selection.
        if (currentComp != null) {

            // A set export flag makes every component read-only; otherwise all are made editable
            // again.
            if (currentComp.getIsExportErlaubt()) {
                UiUtils.setEditableAllJComponents(this, false);
            }
            else {
                UiUtils.setEditableAllJComponents(this, true);
            }

            cbZahlungsArt.setSelectedItem(currentComp.getZahlungsart());
            cbZahlungsZiel.setSelectedItem(currentComp.getZahlungsziel());

            repaint();

            // Listener erst nach dem Befuellen registrieren
            currentComp.addEMPSObjectListener(this);
        }
    }

    private void initComponents() {
        // Built with the "referenz_nummer" argument and, unlike the combo boxes in SonstigesPanel,
        // without a comparator.
        cbZahlungsZiel = new JxComboBoxPanel<Zahlungsziel>(launcher, tr("Zahlungsziel"), Zahlungsziel.class, null,
                "referenz_nummer", true, null);
        cbZahlungsZiel.setEditable(false);
        cbZahlungsZiel.addSelectionListener(new SelectionListener<Zahlungsziel>() {
            @Override
            public void itemGotSelected(Zahlungsziel o) {
                // Writes the chosen entry straight to the company; there is no separate save step
                // in this panel.
                currentComp.setZahlungsziel(o);
            }
        });

        cbZahlungsArt = new JxComboBoxPanel<Zahlungsart>(launcher, tr("Zahlungsart"), Zahlungsart.class, null,
                "referenz_nummer", true, null);
        cbZahlungsArt.setEditable(false);
        cbZahlungsArt.addSelectionListener(new SelectionListener<Zahlungsart>() {
            @Override
            public void itemGotSelected(Zahlungsart o) {
                currentComp.setZahlungsart(o);
            }
        });

        bOpenLTE_ZZ = new MLEButton(launcher, Zahlungsziel.class, "M_MLE.F_MLE_Zahlungsziel", true);
        bOpenLTE_ZZ.setPreferredSize(new Dimension(23, 23));
        // The format text is translated first, then %1s, a string conversion with minimum width 1,
        // takes the translated module name unchanged.
        bOpenLTE_ZZ.setToolTipText(String.format(tr("%1s öffnen, um Zahlungsziele zu editieren"), launcher.translateModul("MLE")));

        bOpenLTE_ZA = new MLEButton(launcher, Zahlungsart.class, "M_MLE.F_MLE_Zahlungsart", true);
        bOpenLTE_ZA.setPreferredSize(new Dimension(23, 23));
        bOpenLTE_ZA.setToolTipText(String.format(tr("%1s öffnen, um Zahlungsarten zu editieren"), launcher.translateModul("MLE")));

    }

    /**
     * Only the two id attributes are handled, with the new value read from currentComp; any other
     * attribute name is ignored.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

        if (attribute.equals("a_zahlungsziel_id")) {
            cbZahlungsZiel.setSelectedItem(currentComp.getZahlungsziel());
        }
        else if (attribute.equals("a_zahlungsart_id")) {
            cbZahlungsArt.setSelectedItem(currentComp.getZahlungsart());
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        // A created Zahlungsart or Zahlungsziel makes the matching field point to a combo box
        // built with the same arguments as in initComponents; objects of any other class are
        // ignored.
        if (theObject instanceof Zahlungsart) {
            cbZahlungsArt = new JxComboBoxPanel<Zahlungsart>(launcher, tr("Zahlungsart"), Zahlungsart.class, null,
                    "referenz_nummer", true, null);
        }
        else if (theObject instanceof Zahlungsziel) {
            cbZahlungsZiel = new JxComboBoxPanel<Zahlungsziel>(launcher, tr("Zahlungsziel"), Zahlungsziel.class, null,
                    "referenz_nummer", true, null);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // A deletion is handled exactly like a creation: the field of the matching class gets a
        // newly built combo box.
        if (theObject instanceof Zahlungsart) {
            cbZahlungsArt = new JxComboBoxPanel<Zahlungsart>(launcher, tr("Zahlungsart"), Zahlungsart.class, null,
                    "referenz_nummer", true, null);
        }
        else if (theObject instanceof Zahlungsziel) {
            cbZahlungsZiel = new JxComboBoxPanel<Zahlungsziel>(launcher, tr("Zahlungsziel"), Zahlungsziel.class, null,
                    "referenz_nummer", true, null);
        }
    }

    /**
     * Looks up the translator through the launcher on each call rather than using the translator
     * field.
     */
    private String tr(String str) {
        return launcher.getTranslator().translate(str);
    }
}
