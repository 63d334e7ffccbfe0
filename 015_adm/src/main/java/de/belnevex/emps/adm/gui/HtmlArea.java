/*
 * Panel showing a read-only HTML page loaded from a URL in a scrolled JEditorPane, which can be
 * painted onto an AWT print job. If loading fails an error dialog appears and an empty pane is
 * kept but not added to the panel, so getHtmlPane and allesDrucken still have a pane to use.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.base.ui.UIKonstanten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.PrintJob;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HtmlArea extends JPanel implements UIKonstanten {
	static final long	serialVersionUID = 21L;
	private JEditorPane	htmlPane;
	private final String url;

	public HtmlArea(final String iUrl) {
		setLayout(new BorderLayout());
		setBackground(Color.white);
		url = iUrl;

		try {
			htmlPane = new JEditorPane(url);
			htmlPane.setEditable(false);
			final JScrollPane scrollPane = new JScrollPane(htmlPane);

			add(scrollPane, BorderLayout.CENTER);
		} catch (final IOException ioe) {
			htmlPane = new JEditorPane();
			htmlPane.setEditable(false);
			JOptionPane.showMessageDialog(this,
					"Can't build HTML pane for " + url + ": " + ioe, "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public JEditorPane getHtmlPane() {
		return htmlPane;
	}

	public void allesDrucken(final PrintJob printjob) {
		if (printjob == null) {
			return;
		}
		// Paints the pane and its children onto the print job's graphics; a null job skips
		// printing.
		htmlPane.paintAll(printjob.getGraphics());
	}
}
