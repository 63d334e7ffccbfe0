/*
 * Builds a resizable frame for the CAD viewer, sized 900 by 900 and left hidden, with a header
 * picture panel in the north of a BorderLayout. The header is built on demand from the module's
 * icon, the translated title and subtitle and the module's colour type, and is cached in
 * headerPicturePanel. setTitle swaps in a freshly built header so that the new texts show.
 */
package de.belnevex.emps.base.catia.cadViewer.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;

public class ViewerFrame extends JMABFrame {

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final Translator translator;
	private String title;
	private String subtitle;
	private JPanel headerPicturePanel;

	public ViewerFrame(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.translator = launcherInterface.getTranslator();

		this.title = translator.translate("CAD-Viewer");
		this.subtitle = "";

		// Layout
		this.setLayout(new BorderLayout());
		this.add(getHeaderPicturePanel(moduleInterface.getModuleName()), BorderLayout.NORTH);
		super.pack();
		// Set after pack, so this size replaces the packed one.
		this.setSize(900, 900);
		this.setResizable(true);

		this.setVisible(false);
	}

	/**
	 * Reuses the cached panel and builds one only when the field is null, which happens at
	 * construction or after updateHeaderPicturePanel.
	 */
	private JPanel getHeaderPicturePanel(String untranslatedModulToken) {
		if (headerPicturePanel == null) {
			JxImageIcon icon = new JxImageIcon(launcherInterface.getIconsForModul(moduleInterface.getModuleName()).scaleIcon16x16());
			headerPicturePanel = launcherInterface.getGraphic().getGraphicsDialog().getHeaderDialogPanelByRandom(icon,
					new Dimension(400, 70), title, subtitle, launcherInterface.getFarbtypDesModuls(untranslatedModulToken));
		}
		return headerPicturePanel;
	}

	public void setTitle(final String title, final String subtitle) {
		this.title = translator.translate(title);
		this.subtitle = translator.translate(subtitle);
		updateHeaderPicturePanel();
	}

	private void updateHeaderPicturePanel() {
		// Removing the old panel before clearing the field keeps it from staying in the frame
		// beside the new one.
		this.remove(headerPicturePanel);
		this.invalidate();
		headerPicturePanel = null;
		this.add(getHeaderPicturePanel(moduleInterface.getModuleName()), BorderLayout.NORTH);
		this.invalidate();
		if (headerPicturePanel.getWidth() != 0 && headerPicturePanel.getHeight() != 0) {
			headerPicturePanel.updateUI();
		}
	}
}
