/*
 * A modal dialog that asks, for a team resource assignment, whether the team's members book with
 * their own standard Leistungsart or with one Leistungsart picked from the team's activities. The
 * constructor builds the layout through lazy getters, links the two radio buttons in a button
 * group and preselects one of them from the given Selektionsvorschriften. After closing, callers
 * read isOK and getSelectedLeistungsart. Both radio buttons and the combo box call updateState,
 * which keeps the combo box and the OK button in step with the current choice.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import sun.swing.DefaultLookup;

public class PickLeistungsartForTeamZuordnungDialog extends AdmileoDialog {

	private JLabel descriptionPanel;
	private final List<LeistungsartSelektionsvorschrift> vorschriften;
	private JRadioButton radioButtonStandardLeistungsart;
	private JRadioButton radioButtonPickLeistungsart;
	private final Team team;
	private JLabel iconPanel;

	private boolean ok;

	private AscComboBox comboBoxPickLeistungsart;

	public PickLeistungsartForTeamZuordnungDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, Team team, List<LeistungsartSelektionsvorschrift> vorschriften) {
		super(parent, moduleInterface, launcherInterface);
		// team and vorschriften must be assigned before the getters below run, because the
		// description label and the combo box read them when they are first built.
		this.team = team;
		this.vorschriften = vorschriften;
		setTitle(translate("Leistungsart wählen"));

		getMainPanel().setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		// The question icon sits alone in column 0, anchored to the top. The description, both
		// radio buttons and the combo box stack in column 1.
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridheight = 3;
		getMainPanel().add(getIconPanel(), gbc);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridx = 1;

		getAdmileoDialogWindow().getDialogWindow().add(new JPanel(), BorderLayout.NORTH);
		getMainPanel().add(getDescriptionPanel(), gbc);
		getMainPanel().add(getRadioButtonStandardLeistungsart(), gbc);
		getMainPanel().add(getRadioButtonPickLeistungsart(), gbc);
		gbc.fill = GridBagConstraints.NONE;
		// The 21 px left inset indents the combo box under the second radio button's text.
		gbc.insets = new Insets(0, 21, 0, 0);
		gbc.anchor = GridBagConstraints.WEST;
		getMainPanel().add(getComboBoxPickLeistungsart(), gbc);

		// The group makes the two options mutually exclusive, so exactly one of them is selected
		// once the preselection below has run.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getRadioButtonStandardLeistungsart());
		buttonGroup.add(getRadioButtonPickLeistungsart());

		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// ok becomes true only for the OK command. Cancel, or any other command, leaves it
				// false before the dialog is disposed.
				ok = commandAction == CommandActions.OK;
				dispose();
			}
		});

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		pack();
		setResizable(false);


		ItemListener itemListener = new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateState();
			}
		};
		// The listeners are registered before the preselection below, so selecting a button there
		// already runs updateState.
		getRadioButtonStandardLeistungsart().addItemListener(itemListener);
		getRadioButtonPickLeistungsart().addItemListener(itemListener);

		// The specific Leistungsart is preselected only when every rule maps to the same target.
		// For example, two rules both mapping to X give a distinct count of 1, so X is
		// preselected. Targets X and Y give 2, and an empty list gives 0; both of these fall back
		// to the standard option.
		if (vorschriften.stream().map(v -> v.getZielLeistungsart()).distinct().count() == 1) {
			getRadioButtonPickLeistungsart().setSelected(true);
			getComboBoxPickLeistungsart()
					.setSelectedItem(vorschriften.iterator().next().getZielLeistungsart());
			getRadioButtonPickLeistungsart().requestFocusInWindow();
		}
		else {
			getRadioButtonStandardLeistungsart().setSelected(true);
		}

		//Initiales Aktualisieren des Zustands
		updateState();
	}

	/**
	 * The combo box is editable only while the pick option is selected. OK is disabled when the
	 * pick option is chosen but the combo box still shows the leading null entry, so a confirmed
	 * pick always carries an activity.
	 */
	private void updateState() {
		getComboBoxPickLeistungsart().setEnabled(getRadioButtonPickLeistungsart().isSelected());
		setEnabledByCommand(CommandActions.OK,
				!(getRadioButtonPickLeistungsart().isSelected() && getComboBoxPickLeistungsart().getSelectedItem() == null));
	}

	private AscComboBox getComboBoxPickLeistungsart() {
		if (comboBoxPickLeistungsart == null) {
			// The prototype value fixes the preferred width, so the width does not depend on the
			// longest activity name.
			comboBoxPickLeistungsart = new AscComboBox(getRRMHandler());
			comboBoxPickLeistungsart.setPrototypeDisplayValue("**********");
			// The team's activities valid at the server date are copied into a new list. A null
			// entry is inserted at index 0 as the empty choice, which is also the model's first
			// item.
			List<Activity> activities = new ArrayList<>(team.getActivities(getDataServer().getServerDate()));
			activities.add(0, null);
			ListComboBoxModel<Activity> model = new ListComboBoxModel<>(activities);
			comboBoxPickLeistungsart.setModel(model);
			comboBoxPickLeistungsart.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Each selection change re-evaluates whether OK may be pressed.
			comboBoxPickLeistungsart.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					updateState();
				}
			});
		}
		return comboBoxPickLeistungsart;
	}

	private JComponent getIconPanel() {
		if (iconPanel == null) {
			iconPanel = new JLabel();
			// The icon is the look-and-feel's option-pane question icon, looked up from the
			// label's own UI. A 16 px empty border surrounds it.
			Icon icon = (Icon)DefaultLookup.get(iconPanel, iconPanel.getUI(),"OptionPane.questionIcon");
			iconPanel.setIcon(icon);
			iconPanel.setBorder(new EmptyBorder(16, 16, 16, 16));
		}
		return iconPanel;
	}

	private JRadioButton getRadioButtonStandardLeistungsart() {
		if (radioButtonStandardLeistungsart == null) {
			radioButtonStandardLeistungsart = new JRadioButton(translate("Alle Personen sollen mit ihrer Standard-Leistungsart buchen."));
		}
		return radioButtonStandardLeistungsart;
	}

	private JRadioButton getRadioButtonPickLeistungsart() {
		if (radioButtonPickLeistungsart == null) {
			radioButtonPickLeistungsart = new JRadioButton(translate("Die Buchungen sollen mit folgender Leistungsart erfolgen: "));
		}
		return radioButtonPickLeistungsart;
	}

	private JLabel getDescriptionPanel() {
		if (descriptionPanel == null) {
			// Each rule becomes one HTML list item of the form "standard => target", so both
			// Leistungsarten of every rule must be set.
			StringBuilder vorschriftBuilder = new StringBuilder();
			for (LeistungsartSelektionsvorschrift vorschrift : this.vorschriften) {
				vorschriftBuilder.append("<li>").append(vorschrift.getStandardLeistungsart().getName()).append(" => ").append(vorschrift.getZielLeistungsart().getName()).append("</li>");
			}

			// The whole HTML template is translated first and then formatted, so a translation
			// must keep both %s placeholders in order: team name first, then the list items.
			descriptionPanel = new JLabel(String.format(translate("<html>"
					+ "<p>Es sind in den Ordnungsknoten Vorselektionsvorschriften für folgende Leistungsarten,<br>"
					+ "die dem Team <b>%s</b> zugewiesen sind, hinterlegt:</p>"
					+ "<ul>%s</ul>"
					+ "<p>Sie müssen sich beim Anlegen der Team-Ressourcenzuordnung entscheiden, ob die Mitarbeiter<br>"
					+ "mit ihrer Standard-Leistungsart buchen sollen, oder ob für diese Ressourcen-Zuordnung eine<br>"
					+ "Leistungsart definiert wird, mit der alle Mitarbeiter buchen.</p>"
					+ "<br><p>Was möchten Sie tun?</p>"
					+ "<br>"),
					team.getName(), vorschriftBuilder.toString()));
		}
		return descriptionPanel;
	}

	public boolean isOK() {
		return ok;
	}

	/**
	 * Returns null when the standard option is selected, meaning every member books with their own
	 * standard Leistungsart. Otherwise it returns the activity selected in the combo box.
	 */
	public Activity getSelectedLeistungsart() {
		if (getRadioButtonPickLeistungsart().isSelected()) {
			return (Activity)getComboBoxPickLeistungsart().getSelectedItem();
		}
		return null;
	}
}
