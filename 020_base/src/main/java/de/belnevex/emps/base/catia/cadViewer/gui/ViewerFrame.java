/*
 * Resizable 900x900 frame that starts hidden and shows a header panel at the top built from the
 * module's icon, colour type, title and subtitle. The header is built lazily and cached. setTitle
 * translates the new texts, then clears the cache and builds a fresh header so the texts appear.
 */
package de.belnevex.emps.base.catia.cadViewer.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;

public class ViewerFrame extends JMABFrame {
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final Translator translator;

	/**
	 * getHeaderPicturePanel reads both texts, so they must be set before the header is built.
	 */
	private String title;
	private String subtitle;
	private JPanel headerPicturePanel;

	public ViewerFrame(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.translator = launcherInterface.getTranslator();

		title = translator.translate("CAD-Viewer");
		subtitle = "";

		setLayout(new BorderLayout());

		add(getHeaderPicturePanel(moduleInterface.getModuleName()), BorderLayout.NORTH);

		super.pack();

		// Called after pack, so this fixed size replaces the packed size.
		setSize(900, 900);

		setResizable(true);

		setVisible(false);
	}

	/**
	 * Reuses the cached panel until it is set to null; the token selects only the colour type,
	 * while the icon always uses the module name.
	 */
	private JPanel getHeaderPicturePanel(final String untranslatedModulToken) {
		if (headerPicturePanel == null) {
			JxImageIcon icon = new JxImageIcon(launcherInterface.getIconsForModul(moduleInterface.getModuleName()).scaleIcon16x16());

			headerPicturePanel = launcherInterface.getGraphic().getGraphicsDialog().getHeaderDialogPanelByRandom(icon, new Dimension(400, 70), title, subtitle, launcherInterface.getFarbtypDesModuls(untranslatedModulToken));
		}

		return headerPicturePanel;
	}

	public void setTitle(final String title, final String subtitle) {
		this.title = translator.translate(title);
		this.subtitle = translator.translate(subtitle);

		updateHeaderPicturePanel();
	}

	private void updateHeaderPicturePanel() {
		// The old panel is removed and the field cleared, so that getHeaderPicturePanel builds a
		// new one with the current texts.
		remove(headerPicturePanel);
		invalidate();

		headerPicturePanel = null;
		add(getHeaderPicturePanel(moduleInterface.getModuleName()), BorderLayout.NORTH);

		invalidate();
		// updateUI runs only if the panel already has a nonzero size, meaning it has been laid
		// out.
		if (headerPicturePanel.getWidth() != 0 && headerPicturePanel.getHeight() != 0) {
			headerPicturePanel.updateUI();
		}
	}
}
