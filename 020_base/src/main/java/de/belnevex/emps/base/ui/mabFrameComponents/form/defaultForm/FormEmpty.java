/*
 * Placeholder form that shows a module's translated name under its icon, centered in a single
 * cell. setObject and removeAllEMPSObjectListener do nothing, because the form holds no data.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FormEmpty extends AbstractForm {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;

	public FormEmpty(final String untranslatedModulToken, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		// One cell, so the single label fills the whole form.
		this.setLayout(new GridLayout(1, 1));

		// Uses the module's icon when the launcher has one for it, otherwise the logo from the
		// launcher's graphics.
		final Icon icon = getLauncherInterface().getIconsForModul(untranslatedModulToken) == null
				? getLauncherInterface().getGraphic().getLogo() : getLauncherInterface().getIconsForModul(untranslatedModulToken);
		final JLabel mseTextIconLabel = new JLabel(
				getLauncherInterface().translateModul(untranslatedModulToken),
				new JxImageIcon(icon).scaleIcon(79, 79), SwingConstants.CENTER);
		mseTextIconLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		mseTextIconLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mseTextIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		this.add(mseTextIconLabel);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject emps) {}

	@Override
	public void removeAllEMPSObjectListener() {}
}
