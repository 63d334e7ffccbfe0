/*
 * Dialog with OK and Cancel buttons that collects name, short name, description and release date
 * for a new version. The OK button is enabled only while the name field holds a non-empty value.
 * That check reruns whenever the name or short-name text changes and again each time the dialog is
 * shown. Callers read the entered values through the getters.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionshistorie;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateVersionDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private AscTextField<String> name;
	private AscTextField<String> kuerzel;
	private AdmileoEditorPanel beschreibungsPanel;
	private JxPanelSingleDate freigabedatumPanel;

	/**
	 * A single listener instance is shared by both text fields; insert, remove and change edits
	 * all rerun isAnlegenErlaubt and update the OK button.
	 */
	private final DocumentListener documentListener = new DocumentListener() {

		@Override
		public void changedUpdate(final DocumentEvent e) {
			setEnabledByCommand(CommandActions.OK, isAnlegenErlaubt());
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			setEnabledByCommand(CommandActions.OK, isAnlegenErlaubt());
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			setEnabledByCommand(CommandActions.OK, isAnlegenErlaubt());
		}
	};

	public CreateVersionDialog(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);

		super.setIcon(super.getGraphic().getIconsForPaam().getVersionNormal().getIconAdd());
		super.setTitle(TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.VERSION(true)));

		super.getMainPanel().setLayout(new BorderLayout());
		super.getMainPanel().add(getDaten(), BorderLayout.CENTER);

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Packed last so the size covers both the data panel and the OK/Cancel action panel set
		// just before.
		super.pack();
	}

	private JPanel getDaten() {
		// The rows hold name, short name, description and release date; the second row, holding
		// the short name, is the one that takes any extra height.
		JPanel panel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VERSIONSDATEN(true)));

		name = new TextFieldBuilderText(super.getLauncherInterface(), super.getTranslator())
		.caption(TranslatorTextePaam.NAME(true))
		.mandatory().get();
		name.getDocument().addDocumentListener(documentListener);

		kuerzel = new TextFieldBuilderText(super.getLauncherInterface(), super.getTranslator())
		.caption(TranslatorTextePaam.KUERZEL(true)).get();
		kuerzel.getDocument().addDocumentListener(documentListener);

		beschreibungsPanel = new AdmileoEditorPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		beschreibungsPanel.setCaptionTranslated(TranslatorTextePaam.BESCHREIBUNG(true));
		// The description editor's preferred size of 100 × 180 sets the height of its PREFERRED
		// row.
		beschreibungsPanel.setPreferredSize(new Dimension(100, 180));

		// The date panel is created here, added to the layout and read by getFreigabedatum.
		freigabedatumPanel = new JxPanelSingleDate(TranslatorTextePaam.FREIGABEDATUM(true), super.getLauncherInterface());

		panel.add(name, "0,0");
		panel.add(kuerzel, "0,1");
		panel.add(beschreibungsPanel, "0,2");
		panel.add(freigabedatumPanel, "0,3");

		return panel;
	}

	/**
	 * Enabled/disabled die Okay Schaltflaeche und zeigt den Dialog an
	 */
	@Override
	public void setVisible(final boolean visible) {
		// The document listener reacts only to edits, so the OK state for the current field
		// contents has to be set here before the dialog shows.
		super.setEnabledByCommand(CommandActions.OK, isAnlegenErlaubt());
		super.setVisible(visible);
	}

	/**
	 * Only the name is checked: null or "" gives false, while a name of just spaces such as " "
	 * counts as present and gives true.
	 */
	public boolean isAnlegenErlaubt() {
		if (getName() == null || getName().equals("")) {
			return false;
		}

		return true;
	}

	@Override
	public String getName() {
		return name.getValue();
	}

	public String getKuerzel() {
		return kuerzel.getValue();
	}

	public String getBeschreibung() {
		return beschreibungsPanel.getTextOrNull();
	}

	public DateUtil getFreigabedatum() {
		return freigabedatumPanel.getDate();
	}
}
