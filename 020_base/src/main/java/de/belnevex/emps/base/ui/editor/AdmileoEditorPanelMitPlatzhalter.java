/*
 * A panel for editing text with placeholders, taking all its behaviour from
 * AscEditorPanelMitPlatzhalter; its constructor passes the RRM handler, translator and graphic
 * through to it. The main method shows it in a 500×300 test frame. That frame uses a test launcher
 * forced into developer mode, and the launcher also supplies the RRM handler, translator and
 * graphic, with the character limit set to 3000.
 */
package de.belnevex.emps.base.ui.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.AscEditorPanelMitPlatzhalter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Editor-Panel mit Platzhaltern
 */
public class AdmileoEditorPanelMitPlatzhalter extends AscEditorPanelMitPlatzhalter {
	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(AdmileoEditorPanelMitPlatzhalter.class);

	public AdmileoEditorPanelMitPlatzhalter(Window parentWindow, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		// The anonymous subclass makes getDeveloperMode return true for this demo.
		LauncherInterface launcherInterface = new TestLauncherInterface() {
			@Override
			public boolean getDeveloperMode() {
				return true;
			}
		};

		final JMABFrame frame = new JMABFrame();
		frame.setTitle("Beschreibungs-Editor-Test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(500, 300));

		final JMABPanel contentPane = new JMABPanel(new NullRRMHandler());
		contentPane.setLayout(new TableLayout(new double[][] { { 3, TableLayout.FILL, 3 }, { 3, TableLayout.FILL, 3 } }));

		// The launcher is passed as the RRMHandler argument, so the test launcher must also
		// implement RRMHandler.
		final AdmileoEditorPanelMitPlatzhalter admileoEditorPanelMitPlatzhalter = new AdmileoEditorPanelMitPlatzhalter(frame, launcherInterface, launcherInterface.getTranslator(),
				launcherInterface.getGraphic());
		admileoEditorPanelMitPlatzhalter.setMaxZeichen(3000);
		frame.setContentPane(contentPane);
		// The panel fills cell 1,1, the centre of the layout between the 3-pixel margin rows and
		// columns.
		contentPane.add(admileoEditorPanelMitPlatzhalter, "1,1");

		frame.setVisible(true);
	}
}
