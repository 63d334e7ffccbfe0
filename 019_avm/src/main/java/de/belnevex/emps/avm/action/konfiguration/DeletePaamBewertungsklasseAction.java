/*
 * Deletes a selected PaamBewertungsklasse after the user confirms. setObject resets the action to
 * disabled with a "deletion not allowed" tooltip and keeps the object only if it is a
 * PaamBewertungsklasse. It enables the action with the plain delete tooltip when isLoeschenErlaubt
 * is true. actionPerformed uses the stored object, shows a yes/no dialog over the controller's
 * frame, and calls removeFromSystem only on YES.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Der Action {@link DeletePaamBewertungsklasseAction} löscht das {@link PaamBewertungsklasse} aus dem System.
 */
public class DeletePaamBewertungsklasseAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	private PaamBewertungsklasse paamBewertungsklasse;

	public DeletePaamBewertungsklasseAction(AvmController controller, final LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		putValue("SmallIcon", super.getGraphic().getIconsForPaam().getBewertungsklasse().getIconDelete());
		// Only the icon and name are set here; the ShortDescription is assigned in setObject.
		putValue("Name", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.BEWERTUNGSKLASSE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null field, which a null or foreign object leaves behind, makes the click a no-op.
		if (this.getObject() != null) {
			int result = javax.swing.JOptionPane.showConfirmDialog(super.getController().getFrame(),
					TranslatorTexteAsm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
					TranslatorTexteAsm.FRAGE(true),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// Only an explicit YES deletes; NO or closing the dialog returns without any change.
			if (result != JOptionPane.YES_OPTION) {
				return;
			}
			this.getObject().removeFromSystem();
		}
	}

	@Override
	public PaamBewertungsklasse getObject() {
		return paamBewertungsklasse;
	}

	@Override
	public void setObject(final Object object) {
		// This restrictive tooltip is the default for a PaamBewertungsklasse whose deletion is
		// forbidden. The branches below overwrite it when deletion is allowed or when the object
		// is of another type.
		this.putValue("ShortDescription",
                MultiLineToolTipUI.getToolTipText(
                		TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.BEWERTUNGSKLASSE(true)),
                		TranslatorTexteAsm.BEWERTUNGSKLASSE_LOESCHEN_NICHT_ERLAUBT(true)));
		setEnabled(false);
		paamBewertungsklasse = null;
		if (object instanceof PaamBewertungsklasse) {
			paamBewertungsklasse = ((PaamBewertungsklasse) object);
			if (paamBewertungsklasse.isLoeschenErlaubt()) {
				this.putValue("ShortDescription", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.BEWERTUNGSKLASSE(true)));
				setEnabled(true);
			}
		} else {
            this.putValue("ShortDescription",
                    MultiLineToolTipUI.getToolTipText(
                    		TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.BEWERTUNGSKLASSE(true)),
                            TranslatorTexteAsm.DAS_MARKIERTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(true)));
		}
	}

}
