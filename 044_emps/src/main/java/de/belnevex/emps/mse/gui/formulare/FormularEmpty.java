/*
 * Placeholder form that fills its area with the MSE module's name and icon and has no inputs.
 * updateFormular only adds an empty, bold-titled border when the model's form object is a
 * MeldeKlasse.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.data.formularModels.FormularModelEmpty;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class FormularEmpty extends AbstractFormular {

	private static final long serialVersionUID = 643516289276725969L;

	public FormularEmpty(LauncherInterface launcherInterface, FormularModelEmpty formularModel, int typ) {
		super(launcherInterface, formularModel, typ);
		
		this.setLayout(new GridLayout(1, 1));
		
		// The icon is scaled to 79 by 79 pixels and the text is placed centered below it, filling
		// the single grid cell.
		JLabel mseTextIconLabel = new JLabel(getLauncher().translateModul("MSE"), getLauncher().getIconsForModul("MSE").scaleIcon(79, 79), SwingConstants.CENTER);
		mseTextIconLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		mseTextIconLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mseTextIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		add(mseTextIconLabel);
	}
	
	@Override
	public FormularModelEmpty getFormularModel() {
		return (FormularModelEmpty) super.getFormularModel();
	}

	@Override
	public void updateFormular(IAbstractPersistentEMPSObject pEMPSObject, String message, Object sendenObject) {
		// The arguments are ignored and the decision rests only on the model's form object; a null
		// model leaves the border untouched.
		FormularModelEmpty formularModel = getFormularModel(); 
		if(formularModel != null && formularModel.getFormularObject() instanceof MeldeKlasse) {
			setBorder(BorderFactory.createTitledBorder(""));
			((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		}
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void formularWillChange() {
	}

}
