/*
 * Fetches a thread dump from the server entry when the user asks for one, shows it in an HTML
 * editor pane and can write it to a chosen file. The fetch runs on a worker thread, and its result
 * and the button's re-enable are both posted back to the event thread. The periodic fill does
 * nothing, so the text changes only on request.
 */
package de.belnevex.emps.server.exec.console.gui.panels;

import de.belnevex.emps.server.exec.console.model.ServerEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;

public class JStackPanel extends AbstractServerEntryPanel {
	private JPanel northPanel;
	private JButton actionButton;
	private JScrollPane centerPanel;
	private JEditorPane textPane;
	private JButton saveToFileButton;

	public JStackPanel(final ServerEntry entry) {
		super(entry);
		setLayout(new BorderLayout());
		add(getNorthPanel(), BorderLayout.NORTH);
		add(getCenterPanel(), BorderLayout.CENTER);
	}

	private Component getCenterPanel() {
		if(centerPanel == null){
			centerPanel = new JScrollPane(getTextPane());
		}
		return centerPanel;
	}

	private JTextComponent getTextPane() {
		if(textPane == null){
			textPane = new JEditorPane();
			// With the HTML kit, text set on the pane is read as HTML markup.
			textPane.setEditorKit(new HTMLEditorKit());
		}
		return textPane;
	}

	private Component getNorthPanel() {
		if(northPanel == null){
			northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			northPanel.add(getActionButton());
			northPanel.add(getSaveToFileButton());
		}
		return northPanel;
	}

	private JButton getSaveToFileButton() {
		if(saveToFileButton == null){
			saveToFileButton = new JButton(new AbstractAction("Save To File") {

				@Override
				public void actionPerformed(final ActionEvent e) {
	            	// The save writes getText() of the pane, which with the HTML kit is the
	            	// document as HTML, using the platform's default charset. Any failure is
	            	// reported in a message dialog instead of being thrown.
	            	final JFileChooser fileChooser = new JFileChooser();
	                if(fileChooser.showSaveDialog(JStackPanel.this) == JFileChooser.APPROVE_OPTION){
	                	try {

	    					final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileChooser.getSelectedFile())));
	    					bufferedWriter.write(getTextPane().getText());
	    					bufferedWriter.close();

	    				} catch (final Exception e1) {
	    					JOptionPane.showMessageDialog(JStackPanel.this, "ERROR:\n" + e1.getLocalizedMessage());
	    				}
	                }
				}
			});
		}
		return saveToFileButton;
	}

	private Component getActionButton() {
		if(actionButton == null){
			actionButton = new JButton(new AbstractAction("Get jstack"){

				@Override
				public void actionPerformed(final ActionEvent e) {
					// The button is disabled and the pane cleared before the worker starts, so a
					// second request cannot start until this one ends.
					getActionButton().setEnabled(false);

					getTextPane().setText("");

					new Thread(new Runnable() {
						@Override
						public void run() {
							if (getEntry() != null) {
								final String jstack = getEntry().getJStack();
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										getTextPane().setText(jstack);
									}
								});
							}
							// This is posted after the text update, and invokeLater runs tasks in
							// order, so the button comes back only once the dump is shown. When
							// there is no entry, only this step runs.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									getActionButton().setEnabled(true);
								}
							});
						}
					}).start();
				}
			});
		}
		return actionButton;
	}

	@Override
	protected void fill(final ServerEntry entry) {
		// nothing to do here
	}

}
