/*
 * Forces the single-report mode onto the shared Einzelmeldung/Sammelmeldung form. Each refresh
 * first runs the inherited update, then clears the Sammelmeldung flag on the model, disables every
 * control and applies the single-report-only visibility.
 */
package de.belnevex.emps.mse.gui.formulare.alt;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.data.formularModels.FormularModelEinstellungEinzelmeldungSammelmeldung;
import de.belnevex.emps.mse.gui.formulare.FormularEinstellungEinzelmeldungSammelmeldung;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class FormularStrategieMeldetypNurEinzelmeldung extends FormularEinstellungEinzelmeldungSammelmeldung{

	private static final long serialVersionUID = -8040906845491451733L;




	public FormularStrategieMeldetypNurEinzelmeldung(LauncherInterface launcherInterface, FormularModelEinstellungEinzelmeldungSammelmeldung formularModel, int typ ) {
		super(launcherInterface, formularModel, typ);
	}




	@Override
	public void updateFormular(IAbstractPersistentEMPSObject selectedObject, String attribute, Object object) {
		super.updateFormular(selectedObject, attribute, object);
		// This must follow super.updateFormular, because the inherited refresh may set the flag
		// from the selected object and the forced false has to win.
		getFormularModel().setIsSammelmeldung(false);
		
		super.setAllEnabled(false);
		super.setNurEinzelmeldungVisibility();

	}
}
