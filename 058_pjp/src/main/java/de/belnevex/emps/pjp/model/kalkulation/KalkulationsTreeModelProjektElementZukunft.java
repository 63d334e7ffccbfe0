/*
 * Shows a forecast view of one project node: basic data, the runtime group, and remaining hours
 * and costs both absolute and weighted by probability. setProjektKnoten stores the node and
 * captures remaining hours, plus costs when the node is a ProjektElement, at the moment it is
 * called. The row callbacks then read those cached figures, while the probability is looked up
 * again on every read. For any other node type costs are null, so the cost header turns blank and
 * the weighted cost cell is null.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

public class KalkulationsTreeModelProjektElementZukunft extends KalkulationsTreeModelProjektKnoten {
    private ProjektKnoten projektKnoten;
    /**
     * Remaining hours captured by setProjektKnoten; zero until a node is set.
     */
    private Duration stundenAbsolut = Duration.ZERO_DURATION;
    /**
     * Total delivery-type costs for a ProjektElement node; null for every other node type.
     */
    private Double kostenAbsolut = 0.0;

    public KalkulationsTreeModelProjektElementZukunft(LauncherInterface launcher, PJPGui gui) {
        super(launcher, gui);

        KTSubject basis = new KTSubject(launcher, tr("Basisdaten - Projektelement"), true);
        basis.setEMPSModulAbbildId("M_PJP.L_PSE.L_Basis"); //$NON-NLS-1$
        addSubject(basis);

        addEntry(basis, new KTEntry(tr("Nummer"), new KTValueCallback(() -> getNummer())));
        addEntry(basis, new KTEntry(tr("Name"), new KTValueCallback(() -> getProjektKnoten().getName()), new KTFiller()));
        addEntry(basis, new KTEntry(tr("Status"), new KTValueCallback(() -> getProjektKnoten().getProjektElement().getStatus().getName(launcher.getDataserver()))));

        addLaufzeitSubject();

        KTSubject planIst = new KTSubject(launcher, tr("Plan- und Ist-Werte"), true);
        planIst.setEMPSModulAbbildId("M_PJP.L_PSE.L_PlanIst"); //$NON-NLS-1$
        addSubject(planIst);

        addEntry(planIst, new KTEntry("", //$NON-NLS-1$
                new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))), //$NON-NLS-1$
                new KTValueCallback(() -> kostenAbsolut != null ? String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (€)")) : "")));

        addEntry(planIst, new KTEntry(tr("Absolut"),
                new KTValueCallback(() -> stundenAbsolut),
                new KTValueCallback(() -> kostenAbsolut)));

        // Absolute figures scaled by the probability fraction, e.g. 80 h at 0.25 gives 20 h; the
        // cost cell stays null when there are no costs.
        addEntry(planIst, new KTEntry(tr("Wahrscheinlich"),
                new KTValueCallback(() -> stundenAbsolut.mult(getWahrscheinlichkeit())),
                new KTValueCallback(() -> kostenAbsolut != null ? (kostenAbsolut * getWahrscheinlichkeit()) : null)));

    }

    /**
     * A ProjektElement gets its full project number; other nodes use their generic node number.
     */
    private String getNummer() {
        if (getProjektKnoten() instanceof ProjektElement) {
            return ((ProjektElement)getProjektKnoten()).getProjektNummerFull();
        }
        return getProjektKnoten().getProjektKnotenNummer();
    }

    /**
     * The probability is stored as a fraction, so 1.0 means 100 percent (the default when no
     * probability is known).
     */
    private double getWahrscheinlichkeit() {
        Double value = null;
        if (getProjektKnoten() instanceof ProjektElement) {
            value = ((ProjektElement)getProjektKnoten()).getRealWahrscheinlichkeit();
        } else if (getProjektKnoten() instanceof XProjektLieferLeistungsart) {
            value = ((XProjektLieferLeistungsart)getProjektKnoten()).getRealWahrscheinlichkeit();
        } else if (getProjektKnoten() instanceof XTeamXProjektLieferLeistungsart) {
            value = ((XTeamXProjektLieferLeistungsart)getProjektKnoten()).getRealWahrscheinlichkeit();
        } else if (getProjektKnoten() instanceof XPersonXProjektLieferLeistungsart) {
            value = ((XPersonXProjektLieferLeistungsart)getProjektKnoten()).getRealWahrscheinlichkeit();
        }

        // Node types not listed here, or nodes with no probability, fall back to 100 percent.
        return value != null ? value : 1.0;
    }

    /**
     * The cached figures reflect the node at the time of this call and are not updated until it is
     * called again.
     */
    protected void setProjektKnoten(ProjektKnoten projektKnoten) {
        this.projektKnoten = projektKnoten;
        if (getProjektKnoten() instanceof ProjektElement) {
            kostenAbsolut = ((ProjektElement)getProjektKnoten()).getSumAllLieferLeistungsartenKosten();
        } else {
            kostenAbsolut = null;
        }

        this.stundenAbsolut = getProjektKnoten().getNochZuLeistenStunden();
    }

    @Override
    protected ProjektKnoten getProjektKnoten() {
        return projektKnoten;
    }

    @Override
    protected boolean showKosten() {
        return true;
    }
}
