/*
 * Dialog frame that shows the tabular view of a PaamBaumelement in a TabellarischeDarstellungPanel
 * filling its main area, with a close-only action panel. setObject stores the element, forwards it
 * to the panel and puts its name and number in the title. getPaamBaumelement returns that element,
 * so callers can skip reloading the same one. dispose first detaches the panel's EMPS object
 * listeners and then releases the frame.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.basisFormulare.PaamBaumelementBasisKomponentsInitializer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

public class TabellarischeDarstellungDialog extends AdmileoDialogFrame {

    private static final long serialVersionUID = 1L;

    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private final PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer;

    private TabellarischeDarstellungPanel tabellarischeDarstellungPanel;

    private PaamBaumelement paamBaumelement;

    /**
     * Both collaborators are assigned before getTabellarischeDarstellungPanel runs, because the
     * panel is built from them inside this constructor.
     */
    public TabellarischeDarstellungDialog(Window parent, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
            PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer) {
        super(parent, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.basisKomponentsInitializer = basisKomponentsInitializer;
        super.setSize(new Dimension(900, 750));
        super.setTitle(TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true));
        super.setIcon(getGraphic().getIconsForAnything().getTable().getIconEdit());

        super.getMainPanel().setLayout(new BorderLayout());
        super.getMainPanel().add(getTabellarischeDarstellungPanel(), BorderLayout.CENTER);
        super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        super.removeDefaultButton();
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    public PaamBaumelementBasisKomponentsInitializer getBasisKomponentsInitializer() {
        return basisKomponentsInitializer;
    }

    @Override
    public void dispose() {
        removeAllEMPSObjectListener();
        super.dispose();
    }

    /**
     * Lazy getter, so the constructor, setObject and listener removal all share one panel
     * instance.
     */
    private TabellarischeDarstellungPanel getTabellarischeDarstellungPanel() {
        if (tabellarischeDarstellungPanel == null) {
            tabellarischeDarstellungPanel = new TabellarischeDarstellungPanel(this, getModuleInterface(),
                    getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), getBasisKomponentsInitializer());
        }

        return tabellarischeDarstellungPanel;
    }

    /**
     * Null is accepted: the panel receives null and the title falls back to the plain view name.
     * Example: an element named Motor with number 4711 gives the view name followed by " | Motor
     * (4711)".
     */
    public void setObject(PaamBaumelement paamBaumelement) {
        this.paamBaumelement = paamBaumelement;

        getTabellarischeDarstellungPanel().setObject(paamBaumelement);

        if (this.paamBaumelement != null) {
            setTitle(TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true) + " | "
                    + this.paamBaumelement.getName() + " ("
                    + this.paamBaumelement.getNummer() + ")");
        } else {
            setTitle(TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true));
        }
    }

    /**
     * Also called from dispose before the frame is released.
     */
    public void removeAllEMPSObjectListener() {
        getTabellarischeDarstellungPanel().removeAllEMPSObjectListener();
    }

    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

}
