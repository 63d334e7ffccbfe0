/*
 * Shows the given HTML in a JxTextPane under a toolbar whose three actions all delegate to that
 * pane: page preview over the pane's book, page setup and printing. Closing disposes the frame,
 * and the resulting windowClosed event runs deleteFiles over the caller's list. The pane stays
 * reachable through getTextPane.
 */
package de.belnevex.emps.base.ui.ReportViewer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows an HTML report with page preview and printing. The files in the given list (e.g. images the HTML
 * refers to) are deleted when the window is closed.
 */
public class ReportViewer extends JFrame {

	private static final long serialVersionUID = 1L;

	private final Translator translator;
	private final MeisGraphic graphic;
	private final List<File> file2Delete;
	private final JxTextPane textPane;

	public ReportViewer(String html, JFrame parent, LauncherInterface launcher, List<File> file2Delete) {
		super(launcher.getTranslator().translate("Druckvorschau"));
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.file2Delete = file2Delete;

		textPane = new JxTextPane(translator);
		textPane.setText(html);
		// Puts the caret at the start after setText so the report opens at its beginning.
		textPane.setCaretPosition(0);

		final JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(new AbstractAction(translator.translate("Seitenvorschau"), graphic.getIconsForNavigation().getPrintPreview()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Each click builds a new preview dialog from whatever book the pane returns at
				// that moment.
				new SeitenVorschau(ReportViewer.this, translator, graphic, textPane.getBook()).setVisible(true);
			}
		});
		toolBar.add(new AbstractAction(translator.translate("Seite einrichten")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				textPane.setupPageFormat();
			}
		});
		toolBar.add(new AbstractAction(translator.translate("Drucken"), graphic.getIconsForNavigation().getPrint()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				textPane.print();
			}
		});

		// windowClosed only arrives after dispose, so this close operation is what lets
		// deleteFiles run when the user closes the window.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				deleteFiles();
			}
		});
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(textPane), BorderLayout.CENTER);
		setSize(new Dimension(800, 700));
		setLocationRelativeTo(parent);
		// Deferred with invokeLater so the scroll to the top-left corner runs after the events
		// already queued.
		SwingUtilities.invokeLater(() -> textPane.scrollRectToVisible(new java.awt.Rectangle(0, 0, 1, 1)));
	}

	public JxTextPane getTextPane() {
		return textPane;
	}

	/**
	 * A null list means there is nothing to delete. A file that cannot be deleted now is left for
	 * deleteOnExit; null and missing entries are skipped. The list is then cleared, so the
	 * caller's list is empty afterwards and a second call does nothing.
	 */
	private void deleteFiles() {
		if (file2Delete == null) {
			return;
		}
		for (final File file : file2Delete) {
			if (file != null && file.exists() && !file.delete()) {
				file.deleteOnExit();
			}
		}
		file2Delete.clear();
	}
}
