/*
 * Builds a modeless feedback dialog that gathers context for a report: a screenshot of the parent
 * window, labels with server, selected object, module and user data from the launcher, an editor
 * panel and the tail of the local log file. getMainPanel creates the shared screenshotButton and
 * screenshotPanel. createScreenshot fills buffImg and repaints the panel, whose paint override
 * draws that image stretched to the panel's size. The screenshot flag records whether an image is
 * shown and drives the button's toggle between taking and clearing one.
 */
package de.belnevex.emps.base.ui.feedback;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedbackDialog extends ProjektDialog {
	private static final Logger log = LoggerFactory.getLogger(FeedbackDialog.class);
	private final Window		parent;
	protected BufferedImage		buffImg;
	private JPanel				screenshotPanel;
	/**
	 * True while buffImg holds a screenshot; it starts true because the constructor takes one
	 * right away.
	 */
	boolean						screenshot	= true;
	private JButton				screenshotButton;


	public FeedbackDialog(ModuleInterface modInterface,LauncherInterface launcher, Window parent) {
		super(modInterface,launcher , parent, "Feedback", Dialog.ModalityType.MODELESS, new Dimension(800, 600), true, true);

		this.parent = parent;
		initLayout();
		// createScreenshot uses screenshotPanel and screenshotButton, which only getMainPanel
		// creates, so it must run after the layout has been built.
		createScreenshot();
	}


	private void createScreenshot() {
		// The image takes the module frame's width and height, while the content painted into it
		// comes from parent; the panel later stretches it to its own size.
		buffImg = new BufferedImage(modInterface.getFrame().getWidth(), modInterface.getFrame().getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = buffImg.createGraphics();
		// Also false when parent is null, which leaves the new image unpainted.
		if (parent instanceof Window) { parent.paint(g);
		}

				screenshotPanel.repaint();
				screenshotButton.setText("Lösche Screenshot");

	}

	@Override
	protected Component getMainPanel() {
		final JPanel panel = new JPanel();

		panel.setBorder(BorderFactory.createTitledBorder("Feedback"));
		// Two equal columns, a top row of preferred height and two rows that share the remaining
		// height equally.
		panel.setLayout(new JxTableLayout(new double[][] { { 0.5, 0.5 }, { JxTableLayout.PREFERRED, 0.5, 0.5 } }));

		screenshotButton = new JButton("Erzeuge Screenshot");
		screenshotButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {


				// Toggle trace: with screenshot true, a click clears buffImg, sets "Erzeuge
				// Screenshot" and flips the flag to false; the next click takes a new screenshot,
				// sets "Lösche Screenshot" and flips it back to true.
				if (!screenshot) {
					createScreenshot();
				}
				else {
					buffImg = null;
					screenshotPanel.repaint();

				}
				// The text is chosen from the flag value before the flip below, so it names the
				// action the next click will perform.
				screenshotButton.setText(screenshot ? "Erzeuge Screenshot" : "Lösche Screenshot");

				screenshot = !screenshot;

			}
		});
		screenshotPanel = new JPanel() {
			@Override
			public void paint(Graphics g) {
				// With no screenshot, normal panel painting runs, so the cell shows an empty
				// panel.
				if (buffImg != null) {
					g.drawImage(buffImg, 0, 0, getWidth(), getHeight(), new JLabel());
				}
				else {
					super.paint(g);
				}

			}
		};
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
		infoPanel.add(new JLabel(""));
		infoPanel.add(new JLabel("<html><b>Betroffener Server</b>: " + launcher.getServerName() + "</html>"));
		Object userSelectedObject = launcher.getUserSelectedObject();
		Object realObject = null;
		// Only selections wrapped in a SimpleTreeNode yield an object; for any other selection
		// realObject stays null and the label below reads "null null".
		if (userSelectedObject instanceof SimpleTreeNode) {
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode) userSelectedObject;
			realObject = simpleTreeNode.getRealObject();
		}
		infoPanel.add(new JLabel("<html><b>Betroffenes Objekt laut launcher</b>: " + (realObject != null ? realObject.getClass() : null) + " " + realObject + "</html>"));
		infoPanel.add(new JLabel("<html><b>Betroffenes Modul</b>: " + modInterface.getModuleName() + "</html>"));
		infoPanel.add(new JLabel("<html><b>Angemeldeter Benutzer:</b> " + launcher.getLoggedOnUserString() + "</html>"));
		infoPanel.add(new JLabel("<html><b>Benutzer laut Rechten:</b> " + launcher.getRechteUser() + "</html>"));
		infoPanel.add(new JLabel("<html><b>Angewähltes Objekt:</b> wird aus Moduleinterface kommen, zusammen mit<br> weiteren möglichen Daten, die der Entwickler für sinnvoll hält</html>"));
		infoPanel.add(new JLabel(" "));
		infoPanel.add(new JLabel("<html><b>Combobox Kategorie</b> (Verbesserung, Fehler, etc)</html>"));
		infoPanel.add(new JLabel("<html><b>Combobox Fehlerklasse </b>A, B, C, mit Erklärung in Tooltip</html>"));

		panel.add(infoPanel, "0,1");
		panel.add(screenshotButton, "1,0");
		panel.add(screenshotPanel, "1,1");
		panel.add(new AdmileoEditorPanel(this, modInterface, launcher), "0,2");
		panel.add(getLogfileField(), "1,2");

		return panel;
	}


	public TextArea getLogfileField() {

		
		// The log is read from log/admileo.log under the working directory once, when the dialog
		// is built; it is not reread later.
		String path = System.getProperties().getProperty("user.dir") + File.separatorChar + "log" + File.separatorChar + "admileo.log";
		StringBuffer logfile = new StringBuffer();

		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			String line = null;
			while ((line = br.readLine()) != null) {
				// only the part after the last separator line is kept
				if (line.contains("-----")) {
					// The separator line is appended after the reset, so for the lines A, -----, B
					// the area shows "-----" followed by B.
					logfile = new StringBuffer();
				}
				logfile.append(line).append("\n");
			}
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		TextArea textArea = new TextArea(logfile.toString());
		textArea.setEditable(false);
		return textArea;
	}

}
