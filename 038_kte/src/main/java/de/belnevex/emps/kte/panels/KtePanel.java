/*
 * Builds one account-editing screen from thirteen sub-panels laid out in a two-column grid and
 * keeps them all showing the same KontoElement. The constructor runs initLayout, which calls every
 * lazy getter, so each sub-panel exists and sits in the grid before any element is set. After
 * that, setCurrentElement passes the chosen element to each sub-panel through the same getters.
 * The launcher and module given to the constructor are the only shared state handed down to the
 * sub-panels.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.kte.Kte;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

/**
 * Each sub-panel field stays null until its getter first runs; the getters are the only code that
 * assigns them.
 */
public class KtePanel extends JMABPanel {
    private final LauncherInterface launcher;

    /**
     * Passed on only to the sub-panels whose constructors take a module; the DL, Erloes, Diverses,
     * Gueltigkeits, Faktor and Planwert panels get the launcher alone.
     */
    private final Kte module;
    private KontoNichtKonfiguriertPanel kontoNichtKonfiguriertPanel;
    private KontoBasisPanel kontoBasisPanel;
    private KontenListPanelAddSub kontenPanelAdd;
    private KontenListPanelAddSub kontenPanelSub;
    private KontoDLPanel ktoDLPanel;
    private KontoErloesPanel ktoErloesPanel;
    private KontoDetailPanel ktoDetailPanel;
    private KontoDiversesPanel ktoDiversesPanel;
    private KontoGueltigkeitsPanel ktoGueltigPanel;
    private KontoFaktorPanel ktoFaktorPanel;
    private KontoGeschaeftsbereichListPanel ktoGBListPanel;
    private KontoBerechnungPlanwertPanel ktoPlanBerechnung;
    private ProjektkostenAnsichtPanel projektkostenAnsichtPanel;

    /**
     * The launcher is stored before initLayout runs because the getters called from initLayout
     * pass it to every sub-panel constructor.
     */
    public KtePanel(LauncherInterface launcher, Kte module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;
        initLayout();
    }

    private void initLayout(){
        // Both columns are FILL, so they split the width equally. Of the nine rows, eight take
        // their content's preferred height. No component is placed in the last FILL row, so it
        // takes up any leftover height and keeps the content packed at the top.
        this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL },
                                                        { TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.PREFERRED,
                                                          TableLayout.FILL} }));

        // The constraint "col,row" puts a panel in one cell, so "1,0" is the right column of the
        // first row.
        this.add(getKontoBasisPanel(), "0,0");
        this.add(getKontoDetailPanel(), "1,0");
        this.add(getKontoDiversesPanel(), "0,1");
        this.add(getKontoBerechnungPlanwertPanel(), "1,1");
        this.add(getKontoGueltigkeitsPanel(), "0,2");
        this.add(getKontoGeschaeftsbereichListPanel(), "1,2");
        this.add(getKontoErloesPanel(), "0,3");
        this.add(getKontoDLPanel(), "1,3");
        this.add(getKontenListPanelAdd(), "0,4");
        this.add(getKontenListPanelSub(), "1,4");
        // The four-part form "c1,r1,c2,r2" spans a cell range, so the Faktor panel covers both
        // columns of row 5, as do the two panels after it in rows 6 and 7.
        this.add(getKontoFaktorPanel(), "0,5,1,5");
        this.add(getKontoNichtKonfiguriertPanel(), "0,6,1,6");
        this.add(getProjektkostenAnsichtPanel(), "0,7,1,7");

    }

    /**
     * Passes the same element to every sub-panel; this method does not check it for null, so how
     * null is handled depends on each sub-panel's setter.
     */
    public void setCurrentElement(KontoElement element){
        this.getKontoNichtKonfiguriertPanel().setCurrentElement(element);
        this.getKontoBasisPanel().setCurrentElement(element);
        this.getKontoDLPanel().setKontoElement(element);
        this.getKontoErloesPanel().setKontoElement(element);
        this.getKontoDetailPanel().setKontoElement(element);
        this.getKontoDiversesPanel().setKontoElement(element);
        this.getKontoGueltigkeitsPanel().setKontoElement(element);
        this.getKontenListPanelAdd().setKontoElement(element);
        this.getKontenListPanelSub().setKontoElement(element);
        this.getKontoFaktorPanel().setKontoelement(element);
        this.getKontoGeschaeftsbereichListPanel().setKontoElement(element);
        this.getKontoBerechnungPlanwertPanel().setKontoElement(element);
        this.getProjektkostenAnsichtPanel().setKontoElement(element);
    }

    /**
     * Each getter creates its panel on the first call and returns that same instance afterward, so
     * initLayout and setCurrentElement always work on the components that are actually shown.
     */
    private KontoNichtKonfiguriertPanel getKontoNichtKonfiguriertPanel() {
        if(kontoNichtKonfiguriertPanel == null){
            kontoNichtKonfiguriertPanel = new KontoNichtKonfiguriertPanel(launcher, module);
        }
        return kontoNichtKonfiguriertPanel;
    }

    private KontoBasisPanel getKontoBasisPanel() {
        if(kontoBasisPanel == null){
            kontoBasisPanel = new KontoBasisPanel(launcher, module);
        }
        return kontoBasisPanel;
    }
    /**
     * The add and subtract lists share one class and differ only in the mode number passed as the
     * third constructor argument.
     */
    private KontenListPanelAddSub getKontenListPanelAdd() {
        if(kontenPanelAdd == null){
            // 1 = addierende Konten
            kontenPanelAdd = new KontenListPanelAddSub(launcher,module, 1);
        }
        return kontenPanelAdd;
    }
    private KontenListPanelAddSub getKontenListPanelSub() {
        if(kontenPanelSub == null){
            // 2 = subtrahierende Konten
            kontenPanelSub = new KontenListPanelAddSub(launcher,module, 2);
        }
        return kontenPanelSub;
    }

    private KontoDLPanel getKontoDLPanel() {
        if(ktoDLPanel == null){
            ktoDLPanel = new KontoDLPanel(launcher);
        }
        return ktoDLPanel;
    }

    private KontoDetailPanel getKontoDetailPanel() {
        if(ktoDetailPanel == null){
            ktoDetailPanel = new KontoDetailPanel(launcher, module);
        }
        return ktoDetailPanel;
    }
    private KontoErloesPanel getKontoErloesPanel() {
        if(ktoErloesPanel == null){
            ktoErloesPanel = new KontoErloesPanel(launcher);
        }
        return ktoErloesPanel;
    }

    private KontoDiversesPanel getKontoDiversesPanel() {
        if(ktoDiversesPanel == null){
            ktoDiversesPanel = new KontoDiversesPanel(launcher);
        }
        return ktoDiversesPanel;
    }

    private KontoGueltigkeitsPanel getKontoGueltigkeitsPanel() {
        if(ktoGueltigPanel == null){
            ktoGueltigPanel = new KontoGueltigkeitsPanel(launcher);
        }
        return ktoGueltigPanel;
    }

    private KontoFaktorPanel getKontoFaktorPanel() {
        if(ktoFaktorPanel == null){
            ktoFaktorPanel = new KontoFaktorPanel(launcher);
        }
        return ktoFaktorPanel;
    }
    /**
     * The third constructor argument is the literal true; it is not configurable from this panel.
     */
    private KontoGeschaeftsbereichListPanel getKontoGeschaeftsbereichListPanel() {
        if(ktoGBListPanel == null){
            ktoGBListPanel = new KontoGeschaeftsbereichListPanel(launcher, module, true);
        }
        return ktoGBListPanel;
    }
    private KontoBerechnungPlanwertPanel getKontoBerechnungPlanwertPanel() {
        if(ktoPlanBerechnung == null){
            ktoPlanBerechnung = new KontoBerechnungPlanwertPanel(launcher);
        }
        return ktoPlanBerechnung;
    }

    /**
     * This panel spans the last filled row, row 7.
     */
    private ProjektkostenAnsichtPanel getProjektkostenAnsichtPanel() {
        if(projektkostenAnsichtPanel == null){
            projektkostenAnsichtPanel = new ProjektkostenAnsichtPanel(launcher, module);
        }
        return projektkostenAnsichtPanel;
    }
}
