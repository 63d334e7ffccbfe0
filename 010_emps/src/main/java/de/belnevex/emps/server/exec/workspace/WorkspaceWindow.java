/*
 * Puts a WorkspaceEditor for the given target into a scroll pane inside a "Workspace" frame, which
 * pack() sizes and closing disposes. main opens one without a target, using the system look and
 * feel.
 */
package de.belnevex.emps.server.exec.workspace;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Ein Fenster, welches einen WorkspaceEditor enthält.
 */
@SuppressWarnings("serial")
public class WorkspaceWindow extends JFrame {
	public WorkspaceWindow(Object targetObject) {
		super("Workspace");
		setLayout(new BorderLayout());
        add (new JScrollPane(new WorkspaceEditor(targetObject)), BorderLayout.CENTER);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack(); 
	}
	
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		new WorkspaceWindow(null).setVisible(true);
	}
}
