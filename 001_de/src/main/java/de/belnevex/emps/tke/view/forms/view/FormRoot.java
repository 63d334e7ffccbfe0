/*
 * Shows a centred label with the translated module name for "TKE" beneath its icon, scaled to 79
 * by 79, in bold 20-point Dialog. It uses Form's one-argument constructor, so none of Form's
 * fields exist and their methods do not apply here.
 */
package de.belnevex.emps.tke.view.forms.view;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FormRoot extends Form {

	private static final long serialVersionUID = -3059721272526702414L;

	public FormRoot(final LauncherInterface launcherInterface, final String nameOfPanel) {
		super(launcherInterface);
		this.nameOfForm = nameOfPanel;
		
		setLayout(new GridLayout(1, 1));
		
		final JLabel rootLabel = new JLabel(launcherInterface.translateModul("TKE"), launcherInterface.getIconsForModul("TKE")
				.scaleIcon(79, 79), SwingConstants.CENTER);
		rootLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		rootLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		rootLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		add(rootLabel);
	}

	@Override
	public void initialFocus() {	
	}
	
	@Override
	public String getNameOfForm() {
		return nameOfForm;
	}

}
