/*
 * Provides a Swing action that opens a dialog for creating a new future-organisation structure for
 * the current Team. The dialog asks for a mandatory name and a description, and it keeps OK
 * disabled while the name is empty. On OK it passes the name, the description and the team to the
 * data server through createZukunftsOrganisationParents. The action is enabled only while setTeam
 * has been given a non-null team.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ActionZukunftsorganisationsstrukturAnlegen extends VisibilityAbstractAction
{
	/**
	 * Inner dialog that builds and shows itself at a fixed size of 400 by 300 in its constructor,
	 * using the outer window, module, launcher and team fields.
	 */
	class Dialog
		extends AdmileoDialog
	{
		private AscTextField<String> textField;
		private AdmileoBeschreibungsPanel beschreibungsPanel;
		private JMABPanel panel;

		public Dialog()
		{
			super(parentWindow, moduleInterface, launcherInterface);
			setTitle(translate("Zukunftsorganisationsstruktur anlegen"));
			setIcon(launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation());
			setSpaceArroundMainPanel(true);
			getMainPanel().add(getPanel(), BorderLayout.CENTER);
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

			// OK commits through takeChanges and then disposes; ESC and ABBRECHEN dispose without
			// creating anything.
			addDoActionListenerList(new DoActionListener()
			{
				@Override
				public void doActionAndDispose(CommandActions commandAction)
				{
					switch(commandAction)
					{
						case OK:
							takeChanges();
							dispose();
							break;

						case ESC:
							dispose();
							break;

						case ABBRECHEN:
							dispose();
							break;
					}
				}
			});

			// The name starts empty, so validating here makes OK start disabled.
			addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentShown(ComponentEvent e)
				{
					super.componentShown(e);
					validateInput();
				};
			});
			setSize(400, 300);
			setVisible(true);
		}

		private JMABPanel getPanel()
		{
			// Components are built on the first call only; validateInput calls this on every edit
			// and reuses them.
			if(panel == null)
			{
				panel = new JMABPanel(launcherInterface);

				textField = new TextFieldBuilderText(launcherInterface, getTranslator())
						.caption(translate("Name"))
						.get();
				textField.setIsPflichtFeld(true);
				// Every document change triggers a new check, so OK follows the name as it is
				// typed: deleting the last character disables it again, and the first character
				// enables it.
				textField.getDocument().addDocumentListener(new DocumentListener()
				{
					@Override
					public void removeUpdate(DocumentEvent e)
					{
						validateInput();
					}

					@Override
					public void insertUpdate(DocumentEvent e)
					{
						validateInput();
					}

					@Override
					public void changedUpdate(DocumentEvent e)
					{
						validateInput();
					}
				});

				// The description is not marked mandatory, so validation does not depend on it.
				beschreibungsPanel = new AdmileoBeschreibungsPanel(this, moduleInterface, launcherInterface);
				beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));

				panel.setLayout(new BorderLayout());

				panel.add(textField, BorderLayout.NORTH);
				panel.add(beschreibungsPanel, BorderLayout.CENTER);
			}

			return panel;
		}

		private void validateInput()
		{
			if(!UiUtils.haveAllPflichtfelderAValue(getPanel()))
			{
				setEnabledAndTooltipByCommand(CommandActions.OK, false, translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT
				        .toString()));
			}
			else
			{
				setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
			}
		}

		private void takeChanges()
		{
			// The team is read when OK is pressed, so it reflects the most recent setTeam call.
			getDataServer().createZukunftsOrganisationParents(textField.getValue(), beschreibungsPanel.getTextOrNull(), team);
		}
	}

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private Team team;

	ActionZukunftsorganisationsstrukturAnlegen(Window parentWindow, ModuleInterface moduleInterface,
	        LauncherInterface launcherInterface)
	{
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		putValue(NAME, launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur anlegen") + (char) 8230);
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation().getIconDelete());
		putValue(SHORT_DESCRIPTION,
		        StringUtils.createToolTip(launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur anlegen"), launcherInterface
		                .getTranslator().translate("Eine neue Zukunftsorganisationsstruktur anlegen.")));

		// Passing null leaves the action disabled until a team is set.
		setTeam(null);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		new Dialog();
	}

	/**
	 * Stores the team and enables the action exactly when the team is not null.
	 */
	public void setTeam(Team team)
	{
		this.team = team;
		setEnabled(team != null);
	}
}
