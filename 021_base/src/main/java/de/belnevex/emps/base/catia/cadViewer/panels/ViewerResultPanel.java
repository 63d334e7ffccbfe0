/*
 * Shows viewer output in a read-only text area, six rows high, inside a scroll pane that fills the
 * panel. appendTextToArea adds one line and moves the caret to the end so the newest text scrolls
 * into view.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.JTextArea;

/**
 * Panel das im unteren Bereich des Viewer-Panels angezeigt wird
 */
public class ViewerResultPanel extends JMABPanel {

	private final JTextArea textArea;
	
	public ViewerResultPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		setLayout(new JxTableLayout(new double[][]{
				{ TableLayout.FILL},
				{ TableLayout.FILL}}));
		this.textArea = new JTextArea(6, 1);
		this.textArea.setEditable(false);
		add(new AscScrollPane(textArea), "0,0");
		setVisible(true);
	}
	
	public void appendTextToArea(String text){
		this.textArea.append(text + "\n");
		// Placing the caret at the full text length keeps the last line visible. A null argument
		// is appended as the text "null" by the string concatenation above.
		this.textArea.setCaretPosition(this.textArea.getText().length());
	}

}
