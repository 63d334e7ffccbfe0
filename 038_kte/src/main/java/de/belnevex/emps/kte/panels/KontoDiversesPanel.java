/*
 * A "miscellaneous" panel with an order-status-report flag and a card area that, depending on the
 * account kind, shows the "included in totals" checkbox, the "costs only" checkbox, or nothing.
 * setKontoElement moves the listener to the new element, loads all values, and locks the
 * "included" checkbox when the setting is inherited from another account. The two card checkboxes
 * write to the element only on mouse release, so programmatic setSelected calls from
 * setKontoElement and attributeChanged do not write back. attributeChanged updates only the
 * control that matches the changed attribute.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class KontoDiversesPanel extends JMABPanel implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcher;
    private final Translator translator;
    private KontoElement kto;

    private JxCheckBoxPanel cbShowInOSB;
    private JMABCheckBox cbWirdEingerechnet;
    /**
     * A CardLayout holding three named cards in cardPanel: "wirdgerechnet", "rechnenurkosten" and
     * "leer".
     */
    private CardLayout cl;
    private JMABPanel cardPanel;
    private JMABCheckBox cbRechneNurKosten;

    public KontoDiversesPanel(LauncherInterface launcher) {
        super(launcher);

        this.launcher = launcher;
        this.translator = launcher.getTranslator();

        initComponents();
    }

    public void setKontoElement(KontoElement kto) {
        if (this.kto != null) {
            this.kto.removeEMPSObjectListener(this);
        }

        this.kto = kto;

        if (kto != null) {
            kto.addEMPSObjectListener(this);

            Boolean wirdGerechnet = kto.getWirdGerechnet();

            cbShowInOSB.setValue(kto.getShowInOSB());
            cbRechneNurKosten.setSelected(kto.getRechneNurKosten());
            cbWirdEingerechnet.setSelected(wirdGerechnet);

            // If getWirdGerechnet is true, the box is editable. Otherwise, a true
            // getWirdGerechnetReal means the value is inherited, so the box is locked.
            if (wirdGerechnet) {
                cbWirdEingerechnet.setEnabled(true);
                cbWirdEingerechnet.setToolTipText(null);
            } else {
                if (kto.getWirdGerechnetReal()) {
                    cbWirdEingerechnet.setEnabled(false);
                    final KontoElement geerbtVonKonto = kto.getWirdGerechnetGeerbtVon();
                    // The tooltip names the source account by number and name; for example, number
                    // 100 and name Miete give "100 Miete". Without a source account, the box stays
                    // locked and the tooltip is left unchanged.
                    if (geerbtVonKonto != null) {
                        final String geerbtVonKontoString = (geerbtVonKonto.getNummer() + " " + geerbtVonKonto.getName());
                        cbWirdEingerechnet.setToolTipText(String.format(translator.translate("<html>Die Einstellung ist von dem Konto <br>" +
																							 "<center><b>%1s</b></center>geerbt und muss dort geändert werden.</html>"), geerbtVonKontoString));
                    }
                } else {
                    cbWirdEingerechnet.setEnabled(true);
                    cbWirdEingerechnet.setToolTipText(null);
                }
            }

            // Virtual accounts take precedence over revenue accounts; a virtual revenue account
            // still shows the "costs only" card.
            if (kto.getIsVirtual()) {
                cl.show(cardPanel, "rechnenurkosten");
            } else if (kto.getIsErloesKonto()) {
                cl.show(cardPanel, "leer");
            } else {
                cl.show(cardPanel, "wirdgerechnet");
            }
        }

        // Runs even when the element is null, and in that case the controls keep their previous
        // values.
        revalidate();
    }

    private void initComponents() {
        cbShowInOSB = new JxCheckBoxPanel(launcher, translator.translate("Zeige in Order-Status-Bericht"), translator, false);
        cbShowInOSB.addChangeListener(new JxCheckBox.ChangeListener() {
            public void change(Boolean value) {
                if (kto != null) {
                    // Writes the value passed by the event directly, unlike the checkbox in the
                    // detail panel, which toggles the stored value.
                    kto.setShowInOSB(value);
                }
            }
        });

        cbWirdEingerechnet = new JMABCheckBox(launcher, translator.translate("Konto wird mit eingerechnet"));
        cbWirdEingerechnet.setToolTipText(translator.translate("<html>Wird ein Konto nicht mit eingerechnet, bedeutet dies, dass die<br>" +
															   "Kosten bis hierher aufsummiert werden, der entstandene Wert<br>" +
															   "jedoch nicht in die in der Hierarchie über diesem Konto stehenden<br>" +
															   "Kontogruppen mit eingerechnet wird.<html>"));
        // The listener fires after the click has toggled the box, so isSelected already holds the
        // new state. The value is applied to the account hierarchy through the recursive setter.
        cbWirdEingerechnet.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (kto != null) {
                    kto.setWirdGerechnetRekursiv(cbWirdEingerechnet.isSelected());
                }
            }
        });

        cbRechneNurKosten = new JMABCheckBox(launcher, translator.translate("Rechne nur Kosten"));
        cbRechneNurKosten.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (kto != null) {
                    kto.setRechneNurKosten(cbRechneNurKosten.isSelected());
                }
            }
        });

        cl = new CardLayout();
        cardPanel = new JMABPanel(launcher, cl);
        cardPanel.add(cbWirdEingerechnet, "wirdgerechnet");
        cardPanel.add(cbRechneNurKosten, "rechnenurkosten");
        cardPanel.add(new JPanel(), "leer");

        setBorder(new TitledBorder(translator.translate("Verschiedenes")));
        // Five-pixel margins around a single preferred column; the report flag goes in cell 1,1
        // and the card area in cell 1,3.
        setLayout(new TableLayout(new double[][]{{5, TableLayout.PREFERRED, 5},
                {5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5}}));
        add(cbShowInOSB, "1,1");
        add(cardPanel, "1,3");
    }

    /**
     * Each attribute name, compared case-insensitively, refreshes only its own control;
     * "show_permanent" drives the report checkbox.
     */
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject.equals(kto)) {
            KontoElement elem = (KontoElement) theObject;

            if (attribute.equalsIgnoreCase("wird_gerechnet")) {
                // Takes the value from getWirdGerechnetReal, so an inherited setting also shows as
                // checked.
                cbWirdEingerechnet.setSelected(elem.getWirdGerechnetReal());
            }

            if (attribute.equalsIgnoreCase("rechne_nur_kosten")) {
                cbRechneNurKosten.setSelected(elem.getRechneNurKosten());
            }

            if (attribute.equalsIgnoreCase("show_permanent")) {
                cbShowInOSB.setValue(elem.getShowInOSB());
            }
        }
    }

    /**
     * Creation and deletion events are ignored.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }
}
