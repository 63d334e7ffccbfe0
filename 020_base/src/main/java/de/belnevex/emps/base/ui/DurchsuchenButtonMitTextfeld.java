/*
 * Shows a read-only text field with a small browse button that opens a file chooser limited to the
 * allowed extensions. The constructor stores its arguments first and then builds both components
 * through lazy getters, which read those fields. Choosing a file stores it in selectedFile,
 * replaces the field text with a status message and notifies each registered ChangeListener.
 * hasValue and getValue depend only on whether a file is stored, and the mandatory-field flag is
 * passed on to the text field.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

public class DurchsuchenButtonMitTextfeld extends JMABPanel implements IPflichtFeld{

	private final LauncherInterface launcherInterface;
	private AscTextField<String> documentPathTextField;
	private JMABButton documentPathBrowserButton;
	private JFileChooser fileChooser;
	private File selectedFile;
	private final JxImageIcon buttonIcon;
	private final String textFieldLabel;
	private boolean isPflichtfeld;
	private final List<String> erlaubteDateiendungen;
	private boolean isShowOnlyName;
	private final List<ChangeListener> changeListener = new ArrayList<ChangeListener>();

	/**
	 * The fields must be assigned before the add calls below, because the lazy getters read the
	 * label and the icon.
	 */
	public DurchsuchenButtonMitTextfeld(LauncherInterface launcherInterface, JxImageIcon iconButton, String textField, List<String> erlaubteDateiendungen) {
		super (launcherInterface);
		this.launcherInterface = launcherInterface;
		this.buttonIcon = iconButton;
		this.textFieldLabel = textField;
		this.erlaubteDateiendungen = erlaubteDateiendungen;
		isShowOnlyName = false;

		// Columns are fill and 23 pixels, rows are preferred and 23 pixels. The text field spans
		// both rows of column 0, and the button sits in the lower right cell, in line with the
		// bottom of the field.
		TableLayout tableLayout = new TableLayout(new double[][]{
				{TableLayout.FILL, 23},
				{TableLayout.PREFERRED, 23}
		});
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getDocumentPathTextField(), "0, 0, 0, 1");
		add(getDocumentPathBrowserButton(), "1, 1");
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public JxImageIcon getButtonIcon() {
		return buttonIcon;
	}

	public String getTextFieldLabel() {
		return textFieldLabel;
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtfeld;
	}

	/**
	 * Passes the flag to the text field both as mandatory marker and as required state.
	 */
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtfeld = isPflichtFeld;
		getDocumentPathTextField().setIsPflichtFeld(isPflichtFeld);
		getDocumentPathTextField().setRequired(isPflichtFeld);
	}
	@Override
	public boolean hasValue()  {
		return getSelectedFile() != null;
	}

	public List<String> getErlaubteDateiendungen() {
		return erlaubteDateiendungen;
	}

	public Translator getTranslator() {
		return getLauncherInterface().getTranslator();
	}

	public MeisGraphic getGraphic() {
		return getLauncherInterface().getGraphic();
	}

	public DataServer getDataServer() {
		return getLauncherInterface().getDataserver();
	}

	public boolean isShowOnlyName() {
		return isShowOnlyName;
	}

	public void setShowOnlyName(boolean isShowOnlyName) {
		this.isShowOnlyName = isShowOnlyName;
	}

	public void addDocumentListener(DocumentListener documentListener) {
		getDocumentPathTextField().getDocument().addDocumentListener(documentListener);
	}
	public void removeDocumentListener(DocumentListener documentListener) {
		getDocumentPathTextField().getDocument().removeDocumentListener(documentListener);
	}
	/**
	 * Created once, on the first call, and a null label falls back to the translated default. The
	 * field is assigned before setValue(null) runs, so the nested call to this getter returns it
	 * instead of building a second one, and the field starts with the prompt text.
	 */
	private AscTextField<String> getDocumentPathTextField() {
		if(documentPathTextField == null) {
			String label = getTextFieldLabel();
			if(label == null) {
				label = getTranslator().translate("Datei");
			}
			documentPathTextField = new TextFieldBuilderText(super.getRRMHandler(), getTranslator())
			.caption(label)
			.get();
			documentPathTextField.setEnabled(true);
			documentPathTextField.setEditable(false);
			setValue(null);
		}
		return documentPathTextField;
	}

	/**
	 * A caller-supplied icon replaces the standard browser icon.
	 */
	private JMABButton getDocumentPathBrowserButton() {
		if(documentPathBrowserButton == null) {
			JxImageIcon icon = getGraphic().getIconsForAnything().getBrowser();
			if(getButtonIcon() != null) {
				icon = getButtonIcon();
			}
			documentPathBrowserButton = new JMABButton(super.getRRMHandler(), icon);
			documentPathBrowserButton.setPreferredSize(new Dimension(23,23));
			documentPathBrowserButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JFileChooser fc = getFileChooser();
					// The chooser opens on the last chosen file; that is null on the first click.
					fc.setSelectedFile(selectedFile);
					int user = fc.showOpenDialog(DurchsuchenButtonMitTextfeld.this);
					// On cancel, selectedFile keeps its old value. On approval it is overwritten
					// before the null check, so a null result leaves hasValue false without
					// changing the text or notifying listeners.
					if(user == JFileChooser.APPROVE_OPTION){
						selectedFile = fc.getSelectedFile();
						if(selectedFile == null) {
							return;
						}
						if(isShowOnlyName()) {
							setValue(selectedFile.getName());
						} else {
							setValue(selectedFile.getAbsolutePath());
						}

						// Each listener gets its own event with this panel as source, in order of
						// registration.
						for(ChangeListener tempListener : getChangeListener()) {
							tempListener.stateChanged(new ChangeEvent(DurchsuchenButtonMitTextfeld.this));
						}
					}
				}
			});
		}
		return documentPathBrowserButton;
	}

	/**
	 * Built once and reused, so the allowed extensions are read only at the first click. With the
	 * accept-all filter disabled, the dialog offers only the DateiFormatFilter.
	 */
	private JFileChooser getFileChooser() {
		if(fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(getErlaubteDateiendungen(), getTranslator().translate("Datei")));
		}
		return fileChooser;
	}
	/**
	 * Returns null while no file is stored, otherwise whatever the text field currently shows.
	 */
	public String getValue() {
		if(getSelectedFile() == null) {
			return null;
		}
		return getDocumentPathTextField().getValue();
	}
	/**
	 * Any non-null argument, path or name alike, shows the same translated status text. Null shows
	 * the translated prompt with an arrow toward the button.
	 */
	public void setValue(String datei) {
		if(datei == null) {
			getDocumentPathTextField().setValue(getTranslator().translate("Datei w\u00e4hlen") + " -->");
		} else {
			getDocumentPathTextField().setValue(getTranslator().translate("Datei ist hinterlegt"));
		}
	}


	public File getSelectedFile() {
		return selectedFile;
	}

	public List<ChangeListener> getChangeListener() {
		return changeListener;
	}

	/**
	 * Duplicates are allowed and are then notified twice, and removal drops one occurrence.
	 */
	public void addChangeListener(ChangeListener listener) {
		getChangeListener().add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		getChangeListener().remove(listener);
	}
}
