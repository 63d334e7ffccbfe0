/*
 * Placeholder form that shows the module's translated name beneath a 79-by-79 module icon, centred
 * and in bold 20-point type, filling its single grid cell. It ignores any object set on it and has
 * no listeners to remove.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FormEmpty extends AbstractForm{

	private static final long serialVersionUID = 1L;

	private final LauncherInterface		launcherInterface;

	public FormEmpty(final String untranslatedModulToken, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		setLayout(new GridLayout(1, 1));

		// Uses the module's own icon when the launcher has one for the token, otherwise the logo
		// from the launcher's graphics; when an icon exists, the lookup runs twice.
		Icon icon = getLauncherInterface().getIconsForModul(untranslatedModulToken) == null ? getLauncherInterface().getGraphic().getLogo() : getLauncherInterface().getIconsForModul(untranslatedModulToken);

		JLabel mseTextIconLabel = new JLabel(getLauncherInterface().translateModul(untranslatedModulToken), new JxImageIcon(icon).scaleIcon(79, 79), SwingConstants.CENTER);
		mseTextIconLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		// BOTTOM here and CENTER on the next line put the text under the icon.
		mseTextIconLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mseTextIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		add(mseTextIconLabel);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

}
