/*
 * Shows a Modulabbild XML file as a Swing tree in its own window. main takes the file from the
 * first argument or a file chooser, remembers its directory in user preferences and opens the
 * window. The constructor builds the tree from ModulabbildTreeModel with ModulabbildTreeRenderer
 * and expands it through treeAufklappen before showing it.
 */
package de.belnevex.emps.server.base.utilities;

import java.awt.BorderLayout;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowModulabbild {

	private JTree tree;
	private final boolean showAll;
	private static final Logger log = LoggerFactory.getLogger(ShowModulabbild.class);

	public ShowModulabbild(final File selectedFile, final Boolean showAll) {
		this.showAll = showAll;
		final JFrame frame = new JFrame(selectedFile.getAbsolutePath());
		frame.setLayout(new BorderLayout());

		// If building the model or the tree fails, the error is only logged and the frame is never
		// made visible.
		try
		{
			tree = new JTree(new ModulabbildTreeModel(selectedFile));
			tree.setCellRenderer(new ModulabbildTreeRenderer());
			tree.setRowHeight(22);
			treeAufklappen(tree, null);
			tree.setRootVisible(false);
			// With the root hidden, root handles let the user open and close the top-level nodes.
			tree.setShowsRootHandles(true);
			frame.add(new JScrollPane(tree));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setSize(300, 400);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
		}
	}

	/**
	 * A null path means start at the model root; with showAll the method recurses into every child
	 * and expands the whole tree depth-first, otherwise only the root is expanded.
	 */
	private void treeAufklappen(final JTree tree, TreePath path) {
		if (path == null) {
			path = new TreePath(tree.getModel().getRoot());
		}
		final Object node = path.getLastPathComponent();
		final int count = tree.getModel().getChildCount(node);
		tree.expandPath(path);

		if (showAll) {
			for (int i = 0; i < count; i++) {
				treeAufklappen(tree, path.pathByAddingChild(tree.getModel().getChild(node, i)));
			}
		}
	}

	public static void main(final String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		File selectedFile = null;
		final Preferences prefs = Preferences.userNodeForPackage(ShowModulabbild.class);
		final String pref = prefs.get("defPath", System.getProperty("user.dir"));
		// Without arguments the user picks a file, starting in the directory stored under defPath,
		// or in the working directory when nothing is stored yet.
		if ((args != null) && (args.length == 0)) {
			final JFileChooser fileChooser = new JFileChooser();
			fileChooser.setCurrentDirectory(new File(pref));
			fileChooser.setFileFilter(new FileFilter() {
				@Override public boolean accept(final File f) {
					return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
				}

				@Override public String getDescription() {
					return "Modulabbild (*.xml)";
				}
			});
			// The selected file is only taken when the dialog is approved, so a cancel shows and
			// stores nothing.
			if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				selectedFile = fileChooser.getSelectedFile();
			}
		}
		else {
			selectedFile = new File(args[0]);
		}


		if (selectedFile != null) {
			// Saves the parent directory so the next chooser opens there.
			prefs.put("defPath", selectedFile.getAbsoluteFile().getParent());

			// A second argument sets showAll through Boolean parsing: true in any letter case
			// expands everything, and any other text expands only the root; without a second
			// argument the whole tree is expanded.
			if ((args != null) && (args.length >= 2)) {
				new ShowModulabbild(selectedFile, new Boolean(args[1]));
			}
			else {
				new ShowModulabbild(selectedFile, true);
			}
		}
	}

	public JTree getJTree() {
		return tree;
	}
}
