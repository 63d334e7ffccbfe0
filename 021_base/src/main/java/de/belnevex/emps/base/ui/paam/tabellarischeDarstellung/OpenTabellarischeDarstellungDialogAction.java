/*
 * Action that opens and keeps one TabellarischeDarstellungDialog for the element selected in the
 * PAAM tree. setObject, called when the selection changes, decides whether the action is enabled
 * and stores the element. actionPerformed reuses or creates the dialog, brings it to the front and
 * reloads it only when its element differs. The dialog reports closing through a DoActionListener,
 * which disposes it and clears the cached reference, so the next trigger builds a new dialog.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.basisFormulare.PaamBaumelementBasisKomponentsInitializer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.event.ActionEvent;

public class OpenTabellarischeDarstellungDialogAction extends DefaultMabAction {

    private static final long serialVersionUID = 1L;

    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private final PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer;

    private PaamBaumelement paamBaumelement;

    /**
     * Cached dialog. It is null before first use and again after the dialog closes through its
     * listener.
     */
    private TabellarischeDarstellungDialog dialog;

    public OpenTabellarischeDarstellungDialogAction(ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
            PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer) {
        super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.basisKomponentsInitializer = basisKomponentsInitializer;
        putValue(SMALL_ICON, getGraphic().getIconsForAnything().getTable().getIconEdit());
        putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The listener is registered only when the dialog is created. It nulls the field, so a
        // closed dialog is never brought to the front again.
        if (dialog == null) {
            dialog = new TabellarischeDarstellungDialog(getParentWindow(), getModuleInterface(),
                    getLauncherInterface(), defaultPaamBaumelementInfoInterface, basisKomponentsInitializer);
            dialog.addDoActionListenerList(new DoActionListener() {

                @Override
                public void doActionAndDispose(CommandActions commandAction) {
                    // Checks for null because the field may already have been cleared.
                    if (dialog != null) {
                        dialog.setVisible(false);
                        dialog.dispose();
                    }
                    dialog = null;

                }

            });
        }
        dialog.toFront();
        if (!dialog.isVisible()) {
            dialog.setVisible(true);
        }
        // Compares the dialog's stored element with the current one, so triggering again for the
        // same element leaves the table as it is.
        if (!ObjectUtils.equals(dialog.getPaamBaumelement(), getPaamBaumelement())) {
            dialog.setObject(getPaamBaumelement());
        }
    }

    /**
     * Enabled and disabled states get different tooltips. This runs at the end of setObject, after
     * the enabled flag is settled.
     */
    protected void changeToolTipText() {
        if(isEnabled()){
            super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DER_TABELLARISCHEN_DARSTELLUNG_DES_IM_BAUM_MARKIERTEN_ELEMENTS(true));
        }else{
            super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_TABELLARISCHE_DARSTELLUNG_OEFFEN(true));
        }
    }

    /**
     * Starts disabled with no element, so every path that does not qualify ends disabled.
     * Parameter and parameter-package selections are excluded; this type comes from the info
     * interface, not from the argument. Otherwise the object must be a PaamBaumelement and the
     * module property tabellarischeDarstellungInDialog must parse as true, which is the default
     * when the property is unset. Example: a PaamBaumelement with the property set to false leaves
     * the action disabled and paamBaumelement null.
     */
    public void setObject(Object object) {
        paamBaumelement = null;
        setEnabled(false);

        if (PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
                || PaamElementTyp.PARAMETER_PAKETIERUNG.equals(
                        defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
            setEnabled(false);
        } else {
            if (object instanceof PaamBaumelement
                    && Boolean.parseBoolean(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName())
                    .getProperty("tabellarischeDarstellungInDialog", "true"))) {
                paamBaumelement = (PaamBaumelement) object;
                setEnabled(true);
            }
        }

        changeToolTipText();
    }

    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

}
