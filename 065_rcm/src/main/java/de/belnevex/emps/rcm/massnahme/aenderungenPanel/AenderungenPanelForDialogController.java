/*
 * Builds and drives the dialog panel where a measure's changes to a risk's cost, duration and
 * probability are entered. These sit beside the risk values and the resulting residual values. The
 * panel is created lazily on first access, and that first access also hooks one document listener
 * onto each change field picked by typ. Every edit in a change field recomputes only its own
 * residual field: the risk value plus the change for a chance, or minus the change otherwise.
 * setRisiko sets captions and typ from the risk, fills the residual fields and then reloads the
 * risk value fields.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten.KOMPONENTEN_TYP;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AenderungenPanelForDialogController {

    private AenderungenPanelForDialog aenderungenPanel;
    private List<Massnahme> massnahmen;
    private final MassnahmenBasisKomponenten komponenten;
    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final JFrame parent;
    private final boolean dialogKomponenten;
    private Risiko risiko;
    /**
     * Each listener is created once and cached, so the same instance that addAenderungListeners
     * registers can later be handed to removeDocumentListener, which matches listeners by
     * instance.
     */
    private DocumentListener aenderungDauerListener;
    private DocumentListener aenderungWahrscheinlichkeitListener;
    private DocumentListener aenderungKostenListener;

    /**
     * Selects which set of change fields (risk or chance) the panel and the listeners use;
     * setRisiko overwrites it from the risk's chance flag.
     */
    private KOMPONENTEN_TYP typ;

    private RisikoBasisKomponenten risikoKomponenten;
    private MassnahmenBasisKomponenten massnahmeKomponenten;

    public AenderungenPanelForDialogController(LauncherInterface launcher, ModuleInterface moduleInterface,
            JFrame parent, MassnahmenBasisKomponenten komponenten, KOMPONENTEN_TYP typ) {
        this.launcher = launcher;
        this.module = moduleInterface;
        this.parent = parent;
        this.komponenten = komponenten;
        this.dialogKomponenten = komponenten.dialogKomponenten();
        this.typ = typ;
    }

    /**
     * Creates the panel on the first call, initialises it for the typ current at that moment and
     * attaches the change listeners. Because of this, every field getter below implicitly builds
     * the panel, and later changes of typ do not rebuild it.
     */
    private AenderungenPanelForDialog getAenderungenPanel() {
        if (null == aenderungenPanel) {
            aenderungenPanel = new AenderungenPanelForDialog(this, komponenten);
            aenderungenPanel.init(typ);
            addAenderungListeners();
        }

        return aenderungenPanel;
    }

    private DocumentListener getAenderungWahrscheinlichkeitListener() {
        if (null == aenderungWahrscheinlichkeitListener) {
            // All three document events lead to the same recomputation, so inserting, deleting or
            // restyling text in the probability change field refreshes only the residual
            // probability.
            aenderungWahrscheinlichkeitListener = new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungWahrscheinlichkeitField());
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungWahrscheinlichkeitField());
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungWahrscheinlichkeitField());
                }

            };
        }

        return aenderungWahrscheinlichkeitListener;
    }

    private DocumentListener getAenderungDauerListener() {
        if (null == aenderungDauerListener) {
            // Same pattern as the probability listener, limited to the residual duration.
            aenderungDauerListener = new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungDauerField());
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungDauerField());
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungDauerField());
                }

            };
        }

        return aenderungDauerListener;
    }

    private DocumentListener getAenderungKostenListener() {
        if (null == aenderungKostenListener) {
            // Same pattern as the probability listener, limited to the residual cost.
            aenderungKostenListener = new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungKostenField());
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungKostenField());
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateRestrisikoFields(getAenderungKostenField());
                }

            };
        }

        return aenderungKostenListener;
    }

    /**
     * Returns the lazily built panel; the first call also registers the change listeners.
     */
    public JMABPanel getGui() {
        return getAenderungenPanel();
    }


    /**
     * Convenience form without weighted fields, which yields a single-row layout.
     */
    JPanel createVeraenderungsPanel(String translatedTitle, AscTextField<?> risikodata, AscTextField<?> inputField,
            AscTextField<?> nettoField) {
        return createVeraenderungsPanel(translatedTitle, risikodata, null, inputField, nettoField, null);
    }


    /**
     * Lays out one titled three-column block with the risk value in column 0, the change input in
     * column 1 and the result in column 2 of row 0. When a weighted risk field is given, a second
     * row holds it in column 0 and nettoGewichtetField in column 2, leaving column 1 empty.
     * nettoGewichtetField is only placed in that case.
     */
    JPanel createVeraenderungsPanel(String translatedTitle, AscTextField<?> risikodata, AscTextField<?> risikodataWeighted, AscTextField<?> inputField,
            AscTextField<?> nettoField, AscTextField<?> nettoGewichtetField) {
        JPanel veraenderungPanel = new JPanel();
        veraenderungPanel.setBorder(new TitledBorder(translatedTitle));

        // table layout sizes: fill and preferred
        double F = -1.0;
        double P = -2.0;
        // Weighted fields, when given, are placed in a second row of the table layout.
        if (null == risikodataWeighted) {
            veraenderungPanel.setLayout(new JxTableLayout(new double[][] { { F, F, F }, { P } }));
        }
        else {
            veraenderungPanel.setLayout(new JxTableLayout(new double[][] { { F, F, F }, { P, P } }));
            veraenderungPanel.add(risikodataWeighted, "0 1");
            veraenderungPanel.add(nettoGewichtetField, "2 1");
        }

        veraenderungPanel.add(risikodata, "0 0");
        veraenderungPanel.add(inputField, "1 0");
        veraenderungPanel.add(nettoField, "2 0");

        // Only the risk value and result fields get captions here; the input field keeps its
        // caption until setRisiko sets it to an increase or reduction label.
        risikodata.setCaption(tr("Risikowert"));
        nettoField.setCaption(tr("Ergebnis"));
        return veraenderungPanel;
    }

    /**
     * A null risk skips captions, typ and residual values, and the final updateRisikodatenFields
     * call then changes nothing.
     */
    public void setRisiko(Risiko risiko) {
        this.risiko = risiko;
        if (null != risiko) {
            String caption;
            // A chance shows the change as an increase and switches typ to CHANCE; any other risk
            // shows a reduction with typ RISIKO. The field getters below run after this, so a
            // panel first created here is initialised with the new typ.
            if (risiko.getIstChance()) {
                caption = tr("Mehrung");
                this.typ = KOMPONENTEN_TYP.CHANCE;
            }
            else {
                caption = tr("Verminderung");
                this.typ = KOMPONENTEN_TYP.RISIKO;
            }
            getAenderungKostenField().setCaption(caption);
            getAenderungDauerField().setCaption(caption);
            getAenderungWahrscheinlichkeitField().setCaption(caption);
            // The residual fields and, through updateRisikodatenFields, the risk value fields are
            // both loaded with the risk's changed values. Until a change field is edited, each
            // residual therefore equals its risk value.
            getRestrisikoKostenField().setValue(risiko.getAuswirkungKostenVeraendert());
            getRestrisikoDauerField().setValue(risiko.getAuswirkungDauerVeraendert());
            getRestrisikoWahrscheinlichkeitField().setValue(risiko.getEintrittswahrscheinlichkeitVeraendert());
        }
        updateRisikodatenFields(null);
    }


    /**
     * Detaches the cached listeners from the change fields that komponenten returns for the
     * current typ. It must therefore run while typ still names the fields the listeners were added
     * to.
     */
    public void removeAenderungListeners() {
        komponenten.getAenderungKostenField(this.typ).getDocument().removeDocumentListener(getAenderungKostenListener());
        komponenten.getAenderungDauerField(this.typ).getDocument().removeDocumentListener(getAenderungDauerListener());
        komponenten.getAenderungWahrscheinlichkeitField(this.typ).getDocument().removeDocumentListener(getAenderungWahrscheinlichkeitListener());
    }

    public void addAenderungListeners() {
        komponenten.getAenderungKostenField(this.typ).getDocument().addDocumentListener(getAenderungKostenListener());
        komponenten.getAenderungDauerField(this.typ).getDocument().addDocumentListener(getAenderungDauerListener());
        komponenten.getAenderungWahrscheinlichkeitField(this.typ).getDocument().addDocumentListener(getAenderungWahrscheinlichkeitListener());
    }

    /**
     * Copies the risk's changed cost, duration and probability into the risk value fields. A null
     * field refreshes all three, and otherwise only the field equal to the given one is refreshed.
     * Without a risk nothing changes.
     */
    public void updateRisikodatenFields(AscTextField<?> field) {
        Risiko risiko = null;

        if (null != this.risiko) {
            risiko = this.risiko;

            if (null == field || field.equals(getRisikoKostenField())) {
                getRisikoKostenField().setValue(risiko.getAuswirkungKostenVeraendert());
            }

            if (null == field || field.equals(getRisikoDauerField())) {
                getRisikoDauerField().setValue(risiko.getAuswirkungDauerVeraendert());
            }

            if (null == field || field.equals(getRisikoWahrscheinlichkeitField())) {
                getRisikoWahrscheinlichkeitField().setValue(risiko.getEintrittswahrscheinlichkeitVeraendert());
            }
        }
    }

    /**
     * Recomputes residual values from the risk value field and the change field. A null field
     * recomputes all three, and otherwise only the part matching the given change field runs. An
     * empty change field counts as zero. For example, probability 40 with change 15 gives 25 for a
     * risk and 55 for a chance.
     */
    public void updateRestrisikoFields(AscTextField<?> field) {
        // Reads the chance flag from the current risk, so a risk must be set before any change
        // field is edited.
        boolean isChance = risiko.getIstChance();

        if (null == field || field.equals(getAenderungWahrscheinlichkeitField())) {
            long eintrittswahrscheinlichkeit = getRisikoWahrscheinlichkeitField().getValue();
            long eintrittswahrscheinlichkeitNetto = 0;

            Long aenderungWahrscheinlichkeit = getAenderungWahrscheinlichkeitField().getValue();
            if (null == aenderungWahrscheinlichkeit) {
                aenderungWahrscheinlichkeit = 0L;
            }

            if (isChance) {
                eintrittswahrscheinlichkeitNetto = eintrittswahrscheinlichkeit + aenderungWahrscheinlichkeit;
            }
            else {
                eintrittswahrscheinlichkeitNetto = eintrittswahrscheinlichkeit - aenderungWahrscheinlichkeit;
            }

            getRestrisikoWahrscheinlichkeitField().setValue(eintrittswahrscheinlichkeitNetto);

        }

        if (null == field || field.equals(getAenderungKostenField())) {
            // Cost is computed in double, e.g. 1200.5 minus 200 gives 1000.5, while probability
            // and duration are computed in long.
            double auswirkungKosten = getRisikoKostenField().getValue();
            double auswirkungKostenNetto = 0;
            Double aenderungKosten = getAenderungKostenField().getValue();
            if (null == aenderungKosten) {
                aenderungKosten = 0d;
            }

            if (isChance) {
                auswirkungKostenNetto = auswirkungKosten + aenderungKosten;
            }
            else {
                auswirkungKostenNetto = auswirkungKosten - aenderungKosten;
            }

            getRestrisikoKostenField().setValue(auswirkungKostenNetto);
        }

        if (null == field || field.equals(getAenderungDauerField())) {
            long auswirkungDauer = getRisikoDauerField().getValue();
            long auswirkungDauerNetto = 0;
            Long aenderungDauer = getAenderungDauerField().getValue();
            if (null == aenderungDauer) {
                aenderungDauer = 0L;
            }

            if (isChance) {
                auswirkungDauerNetto = auswirkungDauer + aenderungDauer;
            }
            else {
                auswirkungDauerNetto = auswirkungDauer - aenderungDauer;
            }

            getRestrisikoDauerField().setValue(auswirkungDauerNetto);
        }

    }

    /**
     * All field getters go through getAenderungenPanel, so calling any of them builds the panel if
     * needed. The change field getters resolve their field by the current typ.
     */
    private AscTextField<Double> getRisikoKostenField() {
        return getAenderungenPanel().getRisikoauswirkungKostenField();
    }

    private AscTextField<Long> getRisikoDauerField() {
        return getAenderungenPanel().getRisikoauswirkungDauerField();
    }

    private AscTextField<Long> getRisikoWahrscheinlichkeitField() {
        return getAenderungenPanel().getRisikowahrscheinlichkeitField();
    }

    private AscTextField<Double> getRisikoKostenGewichtetField() {
        return getAenderungenPanel().getRisikoKostenGewichtetField();
    }

    private AscTextField<Long> getRisikoDauerGewichtetField() {
        return getAenderungenPanel().getRisikoDauerGewichtetField();
    }

    private AscTextField<Double> getAenderungKostenField() {
        return getAenderungenPanel().getAenderungKostenField(this.typ);
    }

    private AscTextField<Long> getAenderungDauerField() {
        return getAenderungenPanel().getAenderungDauerField(this.typ);
    }

    private AscTextField<Long> getAenderungWahrscheinlichkeitField() {
        return getAenderungenPanel().getAenderungWahrscheinlichkeitField(this.typ);
    }

    private AscTextField<Double> getRestrisikoKostenField() {
        return getAenderungenPanel().getRestrisikoKostenField();
    }

    private AscTextField<Long> getRestrisikoDauerField() {
        return getAenderungenPanel().getRestrisikoDauerField();
    }

    private AscTextField<Long> getRestrisikoWahrscheinlichkeitField() {
        return getAenderungenPanel().getRestrisikoWahrscheinlichkeitField();
    }

    private AscTextField<Double> getRestrisikoKostenGewichtetField() {
        return getAenderungenPanel().getRestrisikoKostenGewichtetField();
    }

    private AscTextField<Long> getRestrisikoDauerGewichtetField() {
        return getAenderungenPanel().getRestrisikoDauerGewichtetField();
    }


    LauncherInterface getLauncher() {
        return launcher;
    }

    /**
     * Looks up the display text for a key through the launcher's translator.
     */
    String tr(String key) {
        return getLauncher().getTranslator().translate(key);
    }

    /**
     * Built once on the first call, with false as the first argument and the controller's
     * launcher, module and parent frame.
     */
    public RisikoBasisKomponenten getRisikoKomponenten() {
        if (null == risikoKomponenten) {
            risikoKomponenten = new RisikoBasisKomponenten(false, launcher, module, parent);
        }
        return risikoKomponenten;
    }

    /**
     * Built once on the first call in the same way as the risk components.
     */
    public MassnahmenBasisKomponenten getMassnahmeKomponenten() {
        if (null == massnahmeKomponenten) {
            massnahmeKomponenten = new MassnahmenBasisKomponenten(false, launcher, module, parent);
        }
        return massnahmeKomponenten;
    }
}
