/*
 * A dialog that collects two paths: the full path of a module image XML file and a directory for a
 * change log. Each path has a text field and a Browse button. The button opens a file chooser that
 * starts at the field's current text and writes the chosen absolute path back into the field.
 * Callers read both values through the getters; the dialog does not check them.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class ApplyModulAbbildDialog extends AdmileoDialog {

	private static final long serialVersionUID = 8779583517449785578L;

	private final JTextField jtfCompletePath;
	private final JTextField jtfXmlForSabChangesPath;

	public ApplyModulAbbildDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface laucherInterface) {
		super(parentWindow, moduleInterface, laucherInterface);
		super.setTitle("Hochladen eines Modulabbilds");
		setSpaceArroundMainPanel(true);

		// Column widths are the label's preferred width, then the text field taking the remaining
		// space, then a fixed 75 pixels for the button. There are two rows of 23 pixels each, and
		// components are placed below with "column,row" strings.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL, 75 }, { 23, 23 } });
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		getMainPanel().setLayout(tableLayout);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		final JLabel jlWorkspacePfad = new JLabel("Kompletter Pfad inkl. Dateiname: ");
		jtfCompletePath = new JTextField();
		final JButton browseForWorkspacePfad = new JButton("Browse");
		browseForWorkspacePfad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If the chooser returns no selected file, null is passed to setText, which leaves
				// the field empty.
				jtfCompletePath.setText(getPathByFileChooserWorkspacePfad(jtfCompletePath.getText(), "Kompletter Pfad inkl. Dateiname"));
			}
		});
		
		final JLabel jlXmlForSabChangesPath = new JLabel("Pfad für Änderungslog: ");
		jtfXmlForSabChangesPath = new JTextField();
		final JButton browseForXmlForSabChangesPath = new JButton("Browse");
		browseForXmlForSabChangesPath.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jtfXmlForSabChangesPath.setText(getPathByFileChooser(jtfXmlForSabChangesPath.getText(), "Pfad für Änderungslog"));
			}
		});
		
		getMainPanel().add(jlWorkspacePfad,					"0,0");
		getMainPanel().add(jtfCompletePath, 				"1,0");
		getMainPanel().add(browseForWorkspacePfad, 			"2,0");
		getMainPanel().add(jlXmlForSabChangesPath,			"0,1");
		getMainPanel().add(jtfXmlForSabChangesPath,			"1,1");
		getMainPanel().add(browseForXmlForSabChangesPath, 	"2,1");
		
		pack();
	}
	
	/**
	 * Returns the raw field text, which may be empty and is neither trimmed nor checked for
	 * existence.
	 */
	public String getCompletePath() {
		return jtfCompletePath.getText();
	}

	public String getXmlForSabChangesPath() {
		return jtfXmlForSabChangesPath.getText();
	}
	
	public String getPathByFileChooserWorkspacePfad(String path, String description) {
		// An empty or null start path falls back to the JVM working directory, so a blank field
		// opens the chooser there.
		if (path == null || path.equals("")) {
			path = System.getProperty("user.dir");
		}
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(path));
		// Only XML files are offered, with "modulabbild.xml" as the filter's label.
		fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("xml"), "modulabbild.xml", false));
		// A null parent centers the chooser on the screen instead of over this dialog.
		fileChooser.showOpenDialog(null);
		File selectedFile = fileChooser.getSelectedFile();
		if (selectedFile != null) {
			return selectedFile.getAbsolutePath();
		}
		return null;
	}


	public String getPathByFileChooser(String path, final String description) {
		// Uses the same working-directory fallback as the file chooser above.
		if (path == null || path.equals("")) {
			path = System.getProperty("user.dir");
		}
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(path));
		// The chooser allows only directories to be selected, and the filter below also hides
		// plain files and shows the caller's description.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory();
			}

			@Override
			public String getDescription() {
				return description;
			}
		});

		fileChooser.showOpenDialog(null);
		File selectedFile = fileChooser.getSelectedFile();
		if (selectedFile != null) {
			return selectedFile.getAbsolutePath();
		}
		return null;
	}
}
