/*
 * Collects the data for a new tree element in a grid: name, short name and description, plus a
 * parameter type when the dialog is built for a parameter. OK stays enabled only while the trimmed
 * name is not empty. A document listener on the name field calls updateOkButton on every edit, and
 * updateOkButton asks getName, which trims and turns blank input into null. The other getters give
 * the caller the short name under the same blank-to-null rule, the description from the
 * description panel, and the chosen type.
 */
package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Asks for the data of a new tree element: name, short name, description and, for a parameter, its type.
 * OK is possible once a name is entered; what happens then is up to the listeners of the caller.
 */
public class CreatePaamBaumelementDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private final JMABTextField textName;
	private final JMABTextField textKurzzeichen;
	private final AdmileoBeschreibungsPanel beschreibungsPanel;
	/**
	 * Stays null unless the constructor got isParameter true; the layout code and getParametertyp
	 * both check for null before using it.
	 */
	private final JxComboBox<Parametertyp> comboParametertyp;

	public CreatePaamBaumelementDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			boolean isParameter) {
		super(parentWindow, moduleInterface, launcherInterface);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		textName = new JMABTextField(launcherInterface);
		textKurzzeichen = new JMABTextField(launcherInterface);
		beschreibungsPanel = new AdmileoBeschreibungsPanel(parentWindow, moduleInterface, launcherInterface);
		beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));
		// The combo offers every Parametertyp value and shows each one through its getName method.
		comboParametertyp = isParameter
				? new JxComboBox<>(launcherInterface, Arrays.asList(Parametertyp.values()), null, Parametertyp.class, "getName")
				: null;

		final double p = TableLayout.PREFERRED;
		// Two columns, labels at preferred width and fields taking the rest, and four rows. The
		// first three rows take preferred height and the description row takes whatever height is
		// left.
		final TableLayout layout = new TableLayout(new double[][] { { p, TableLayout.FILL }, { p, p, p, TableLayout.FILL } });
		layout.setHGap(3);
		layout.setVGap(3);
		getMainPanel().setLayout(layout);
		getMainPanel().add(new JMABLabel(launcherInterface, translate("Name")), "0,0");
		getMainPanel().add(textName, "1,0");
		getMainPanel().add(new JMABLabel(launcherInterface, translate("Kurzzeichen")), "0,1");
		getMainPanel().add(textKurzzeichen, "1,1");
		if (comboParametertyp != null) {
			getMainPanel().add(new JMABLabel(launcherInterface, translate("Parametertyp")), "0,2");
			getMainPanel().add(comboParametertyp, "1,2");
		}
		// The cell "0,3,1,3" stretches the description panel across both columns of the last row.
		getMainPanel().add(beschreibungsPanel, "0,3,1,3");

		// All three document callbacks are handled, so the OK state follows every kind of edit,
		// including typing or deleting only blanks.
		textName.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateOkButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateOkButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateOkButton();
			}
		});
		// This first call disables OK before any input, because an empty field makes getName
		// return null.
		updateOkButton();
		setSize(new Dimension(500, 400));
	}

	private void updateOkButton() {
		// Example: "  " trims to empty, so getName is null and OK is disabled; " Ab " gives "Ab",
		// so OK is enabled.
		setEnabledByCommand(CommandActions.OK, getName() != null);
	}

	/**
	 * The entered name, or null if none was entered.
	 */
	@Override
	public String getName() {
		if (textName == null) {
			// called by the window before this dialog is built
			return super.getName();
		}
		final String text = textName.getText();
		// Example: "  Motor " is returned as "Motor", so the caller never gets leading or trailing
		// blanks.
		return text == null || text.trim().isEmpty() ? null : text.trim();
	}

	public String getKurzzeichen() {
		final String text = textKurzzeichen.getText();
		// Same trimming rule as the name. A missing short name does not block OK, so callers must
		// expect null here.
		return text == null || text.trim().isEmpty() ? null : text.trim();
	}

	public String getBeschreibung() {
		return beschreibungsPanel.getTextOrNull();
	}

	/**
	 * The chosen parameter type; null unless the element is a parameter.
	 */
	public Parametertyp getParametertyp() {
		return comboParametertyp != null ? comboParametertyp.getSelectedItem() : null;
	}
}
