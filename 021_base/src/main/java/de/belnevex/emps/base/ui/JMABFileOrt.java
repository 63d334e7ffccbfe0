/*
 * A panel pairing a non-editable text field with a folder button. A click opens a FileChoice
 * filtered to xml files in load or save mode, keeps the chosen File, shows its absolute path and
 * passes the current file to every registered FileChangedListener. The enabled state and the
 * read/write state decide whether the button shows and which background the panel gets.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

public class JMABFileOrt extends JMABPanel {

	/**
	 * Used only to borrow the default label background for the disabled and non-writeable look.
	 */
	private static final JLabel dummyLabel = new JLabel("dummy");

	public interface FileChangedListener {
		public void fileChanged(File newFile);
	}

	public static final int SPEICHERN = 0;
	public static final int LESEN = 1;

	private JMABButton button;
	private final JMABButton myButton;
	private final JxTextField jTFileOrt;
	// TableLayout: -1.0 = fill, -2.0 = preferred
	private static double fill = -1.0;
	private static double preferred = -2.0;
	private File file = null;
	private final List<FileChangedListener> listeners = new Vector<FileChangedListener>();

	/**
	 * Adding a listener that is already registered does nothing, so each listener is called at
	 * most once per click.
	 */
	public void addFileChangedListener(FileChangedListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeFileChangedListener(FileChangedListener listener) {
		listeners.remove(listener);
	}

	public JMABFileOrt(String labelText, final MeisGraphic gg, final Translator dict, final ModuleInterface moduleInterface, RRMHandler rrmHandler, final int  readOrWrite) {
		super(rrmHandler);

		jTFileOrt = new JxTextField(rrmHandler, dict.translate("Datei"), dict, 50, 0);
		
		if(labelText != null) {
			jTFileOrt.setLabelText(labelText);
		}
		jTFileOrt.setToolTipText(dict.translate("Speicherort festlegen"));
		jTFileOrt.setEditable(false);

		this.myButton = new JMABButton(rrmHandler,gg.getIconsForAnything().getFolder());
		this.button = myButton;
		myButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Any readOrWrite other than LESEN or SPEICHERN keeps mode 1 with a null title.
				int fileChoiceMode = 1;
				String title = null;

				if(readOrWrite == JMABFileOrt.LESEN) {
					fileChoiceMode = 0;
					title = dict.translate("Datei laden");
				}
				else if(readOrWrite == JMABFileOrt.SPEICHERN){
					fileChoiceMode = 1;
					title = dict.translate("XML-Datei speichern");
				}

				FileChoice dateiaus = new FileChoice(moduleInterface.getComponent(),
						"xml", "*.xml", fileChoiceMode, title, null);
				// If the dialog yields no path, the previous file stays, and listeners are still
				// notified below with it, which may be null.
				if (dateiaus.getPath() != null) {
					file = new File(dateiaus.getPath());
					jTFileOrt.setText(file.getAbsolutePath());
				}
				for (FileChangedListener l : listeners) {
					l.fileChanged(file);
				}
			}
		});
		// Column 0 fills the width and column 1 is 23 pixels; row 0 is preferred height and row 1
		// is 23 pixels.
		double[][] size = {
					{fill, 23},// 0
					{preferred, 23} };// 1

		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		// The text field spans column 0 over both rows, while the button sits only in the lower
		// row of column 1.
		add(jTFileOrt, "0," + 0 + ", 0," + 1);
		add(myButton, "1,1");
	}

	public void setToolTipTextButton(String tooltip) {
		button.setToolTipText(tooltip);
	}

	public File getFile() {
		return file;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if(enabled) {
			setBackground(Color.WHITE);
			button.setEnabled(enabled);
			button.setVisible(true);
		}
		else {
			// Disabling hides the button but never calls setEnabled(false) on it.
			setBackground(dummyLabel.getBackground());
			button.setVisible(false);
		}
		super.setEnabled(enabled);
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);
		if (state.isWriteable()) {
			button.setReadWriteState(ReadWriteState.WRITEABLE);
			jTFileOrt.setReadWriteState(ReadWriteState.WRITEABLE);
			if (isEnabled()) {
				this.setBackground(Color.WHITE);
			} else {
				this.setBackground(dummyLabel.getBackground());
			}
		} else {
			// Without write rights, the text field and the button are both hidden whatever the
			// enabled state.
			jTFileOrt.setReadWriteState(ReadWriteState.HIDDEN);
			button.setReadWriteState(ReadWriteState.HIDDEN);
			this.setBackground(dummyLabel.getBackground());
		}
	}

	@Override
	public boolean requestFocusInWindow() {

		return button.requestFocusInWindow();
	}
}
