/*
 * Shows a modeless 800x600 feedback dialog. It combines launcher context (server, selected object,
 * module, users), a preview of the parent window that can be toggled, an editor panel and the tail
 * of the local log file. The constructor builds the layout before taking the screenshot, because
 * the capture needs fields created with the main panel. buffImg and the screenshot flag are the
 * state shared between the toggle button and the preview's paint method.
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

@SuppressWarnings("serial")
public class FeedbackDialog extends ProjektDialog {

	private static final Logger log = LoggerFactory.getLogger(FeedbackDialog.class);
	
	private final Window parent;
	/**
	 * Captured image painted by the preview; null means the preview falls back to default
	 * painting.
	 */
	protected BufferedImage buffImg;
	private JPanel previewPanel;
	/**
	 * True while a screenshot is held; it starts true because the constructor captures one.
	 */
	boolean screenshot = true;
	private JButton screenshotButton;
	
	public FeedbackDialog(ModuleInterface modInterface, LauncherInterface launcher, Window parent) {
		
		super(modInterface, launcher, parent, "Feedback", Dialog.ModalityType.MODELESS, new Dimension(800, 600), true, true);
		
		this.parent = parent;
		initLayout();
		// createScreenshot dereferences previewPanel and screenshotButton, which are assigned only
		// in getMainPanel, so the main panel must already be built.
		createScreenshot();
	}

	private void createScreenshot() {
		// Sized to the module frame, not to the parent window; BufferedImage rejects a zero width
		// or height, so the frame must already have a size.
		buffImg = new BufferedImage(modInterface.getFrame().getWidth(), modInterface.getFrame().getHeight(), BufferedImage.TYPE_INT_RGB);
		
		Graphics g = buffImg.createGraphics();

		
		// instanceof is false for null, so without a parent the new RGB image stays all black.
		if(parent instanceof Window) {
			parent.paint(g);
		}
		previewPanel.repaint();
		screenshotButton.setText("Lösche Screenshot");
	}

	@Override
	protected Component getMainPanel() {
		JPanel panel = new JPanel();
		
		panel.setBorder(BorderFactory.createTitledBorder("Feedback"));
		panel.setLayout(new JxTableLayout(new double[][] {
				{ 0.5, 0.5 },
				{ JxTableLayout.PREFERRED, 0.5, 0.5} }));

		screenshotButton = new JButton("Erzeuge Screenshot");
		screenshotButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no screenshot one is captured; otherwise the image is dropped. The flag
				// flips last, so the label choice below still tests the old state.
				if(!screenshot) {
					createScreenshot();
				}
				else {
					buffImg = null;
					previewPanel.repaint();
				}
				screenshotButton.setText(!screenshot ? "Lösche Screenshot" : "Erzeuge Screenshot");
				screenshot = !screenshot;
			}
		});
		
		previewPanel = new JPanel() {
			@Override
			public void paint (Graphics g) {
				if(buffImg != null) {
					// Stretches the capture to the panel's current size, ignoring aspect ratio.
					g.drawImage(buffImg, 0, 0, this.getWidth(), this.getHeight(), new JLabel());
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
		
		// Only a SimpleTreeNode selection yields an object; for any other selection realObject
		// stays null and the label shows the header followed by "null".
		if (userSelectedObject instanceof SimpleTreeNode) {
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode) userSelectedObject;
			realObject = simpleTreeNode.getRealObject();
		}
		
		infoPanel.add(new JLabel("<html><b>Betroffenes Objekt laut launcher</b>: "
				+ (realObject != null ? realObject.getClass() + " " : "") + realObject + "</html>"));
		
		infoPanel.add(new JLabel("<html><b>Betroffenes Modul</b>: "
				+ modInterface.getModuleName() + "</html>"));
		infoPanel.add(new JLabel("<html><b>Angemeldeter Benutzer:</b> "
				+ launcher.getLoggedOnUserString() + "</html>"));
		infoPanel.add(new JLabel("<html><b>Benutzer laut Rechten:</b> "
				+ launcher.getRechteUser() + "</html>"));
		infoPanel.add(new JLabel("<html><b>Angewähltes Objekt:</b> wird aus Moduleinterface kommen, zusammen mit<br> weiteren möglichen Daten, die der Entwickler für sinnvoll hält</html>"));
		infoPanel.add(new JLabel(" "));
		infoPanel.add(new JLabel("<html><b>Combobox Kategorie</b> (Verbesserung, Fehler, etc)</html>"));
		infoPanel.add(new JLabel("<html><b>Combobox Fehlerklasse </b>A, B, C, mit Erklärung in Tooltip</html>"));
		
		panel.add(infoPanel, "0,1");
		panel.add(screenshotButton, "1,0");
		panel.add(previewPanel, "1,1");
		panel.add(new AdmileoEditorPanel(this, modInterface, launcher), "0,2");
		panel.add(getLogfileField(), "1,2");

		return panel;
	}
	
	public TextArea getLogfileField() {
		String path = System.getProperties().getProperty("user.dir")
				+ File.separatorChar + "log" + File.separatorChar
				+ "admileo.log";
		String line = null;
		StringBuffer logfile = new StringBuffer();
		
		// Each line containing "-----" restarts the buffer, so only the last such line and what
		// follows remain; for example, the lines a, "----- x", b give "----- x\nb\n". With no
		// separator the whole file is kept. On an error it is logged and the area shows what was
		// read (nothing if the file is missing).
		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			
			while((line = br.readLine()) != null) {
				if(line.contains("-----")) {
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
