/*
 * Placeholder form that shows only the translated EPE module name centered beneath its icon, with
 * no input fields. Through the base constructor it listens to its FormularLeerModel; on each
 * update it only sets an empty titled border in the module's border font, ignoring the object,
 * attribute and value passed in.
 */
package de.belnevex.emps.epe.gui.formulare;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.data.formularModel.AbstractFormularModel;
import de.belnevex.emps.epe.data.formularModel.FormularLeerModel;
import de.belnevex.emps.epe.utils.EpeInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class FormularLeer extends AbstractFormular {

    //Modelle
    private final FormularLeerModel formularLeerModel;

    public FormularLeer(LauncherInterface launcherInterface, FormularLeerModel formularModel, int typ) {
        super(launcherInterface, formularModel);
        formularLeerModel = formularModel;

        // A 1 by 1 grid makes the single label fill the whole form, so SwingConstants.CENTER
        // centers icon and text in the full area.
        setLayout(new GridLayout(1, 1));

        JLabel mseTextIconLabel = new JLabel(
        		getLauncherInterface().translateModul("EPE"),
        		getLauncherInterface().getIconsForModul("EPE").scaleIcon(79, 79),
                SwingConstants.CENTER);

        // Font settings take effect for the text placed below the icon, shown in bold at 20 pt.
        mseTextIconLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        mseTextIconLabel.setVerticalTextPosition(SwingConstants.BOTTOM);//Text an die Unterkante setzen
        mseTextIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);//Text Horizontal zentrieren
        add(mseTextIconLabel);
    }

    @Override
	public AbstractFormularModel getFormularModel() {
		return formularLeerModel;
	}

    /**
     * The form has no input to focus, so nothing is done.
     */
    @Override
	public void requestFocusBeiFormularwechsel() {}

	@Override
	public void updateFormular(PersistentEMPSObject object, String attribute, Object value) {
		// A new border is created on every update; the cast below holds because createTitledBorder
		// returns a TitledBorder.
		setBorder(BorderFactory.createTitledBorder(""));
        ((TitledBorder) getBorder()).setTitleFont(EpeInterface.TITLED_BORDER_FONT);
	}
}
