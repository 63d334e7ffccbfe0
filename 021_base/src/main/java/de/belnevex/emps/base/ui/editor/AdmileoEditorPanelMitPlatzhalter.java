/*
 * Passes the handler, translator and graphic to AscEditorPanelMitPlatzhalter, the
 * placeholder-capable editor. main shows it in a small frame using the system look and feel and a
 * test launcher forced into developer mode.
 */
package de.belnevex.emps.base.ui.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.AscEditorPanelMitPlatzhalter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoEditorPanelMitPlatzhalter  extends AscEditorPanelMitPlatzhalter {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AdmileoEditorPanelMitPlatzhalter.class);

	public AdmileoEditorPanelMitPlatzhalter(Window window, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	public static void main(String[] args) {
		try {
			// If the look and feel cannot be set, the error is only logged, and the demo continues
			// with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		// Anonymous subclass that makes getDeveloperMode always return true.
		LauncherInterface launcherInterface = new TestLauncherInterface() {
			@Override
			public boolean getDeveloperMode() {
				return true;
			}
		};

		JMABFrame frame = new JMABFrame();
		frame.setTitle("Beschreibungs-Editor-Test");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(500, 300));

		JMABPanel contentPane = new JMABPanel(new NullRRMHandler());
		// Each axis has a 3-pixel margin, a fill cell and another 3-pixel margin, so cell "1,1"
		// takes all remaining space.
		contentPane.setLayout(new TableLayout(new double[][] { { 3, TableLayout.FILL, 3 }, { 3, TableLayout.FILL, 3 } }));

		// The launcher is passed as the RRMHandler argument, so it must be usable as one.
		final AdmileoEditorPanelMitPlatzhalter admileoEditorPanelMitPlatzhalter = new AdmileoEditorPanelMitPlatzhalter(frame, launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic());
		// Allows up to 3000 characters.
		admileoEditorPanelMitPlatzhalter.setMaxZeichen(3000);

		frame.setContentPane(contentPane);
		contentPane.add(admileoEditorPanelMitPlatzhalter, "1,1");

		frame.setVisible(true);
	}
}
