/*
 * Provides a Swing action that activates a ZukunftsOrganisationTeam, either at once or at a later
 * execution date. setZukunftsOrganisation stores the element only if it is a
 * ZukunftsOrganisationTeam, and the action is enabled only then. actionPerformed first checks that
 * no person is missing from the structure: if any is missing it shows an error, otherwise it opens
 * the inner dialog. The dialog collects an activation date, a cost-centre checkbox and the
 * execution mode, keeps OK enabled only while mandatory fields hold values, and on OK either calls
 * aktivieren or stores both dates on the team.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

class ActionZukunftsorganisationsstrukturAktivieren extends VisibilityAbstractAction implements AbstractActionZukunftsorganisationsstruktur
{
	/**
	 * Inner dialog that reads the outer fields parentWindow, moduleInterface, launcherInterface
	 * and zukunftsOrganisationTeam; it builds and shows itself in its constructor, so a plain new
	 * Dialog() displays it.
	 */
	class Dialog
		extends AdmileoDialog
	{
		private JMABPanel panel;
		private JxPanelSingleDate datumAktivierung;
		private JxCheckBoxPanel checkKostenstellenzuordnungen;
		private JxPanelSingleDate datumAusfuehrung;
		private JMABRadioButton radioSofort;

		public Dialog()
		{
			super(parentWindow, moduleInterface, launcherInterface);
			setTitle(translate("Zukunftsorganisationsstruktur aktivieren"));
			setIcon(launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation());
			setSpaceArroundMainPanel(true);
			getMainPanel().add(getPanel(), BorderLayout.CENTER);
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

			// OK runs takeChanges before dispose; ESC and ABBRECHEN dispose without changing
			// anything; other commands fall through the switch and are ignored.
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

			// Validating when the dialog appears disables OK from the start if a mandatory field
			// is empty, for example when the team has no stored activation date.
			addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentShown(ComponentEvent e)
				{
					super.componentShown(e);
					validateInput();
				};
			});
			pack();
			setResizable(false);
			setVisible(true);
		}

		private JMABPanel getPanel()
		{
			// Components are created on the first call only; validateInput calls this too and
			// reuses the same panel and fields.
			if(panel == null)
			{
				panel = new JMABPanel(launcherInterface);
				// Today is taken from the server date with the time removed, not from the local
				// clock.
				final DateUtil heute = getDataServer().getServerDate().getOnlyDate();

				datumAktivierung = new JxPanelSingleDate(getTranslator().translate("Gültigkeitsbeginn der neuen Personenstatus"), launcherInterface);
				datumAktivierung.setIsPflichtFeld(true);
				datumAktivierung.addChangeListener(new DateListener()
				{
					@Override
					public void itemDateSelected(DateUtil from, DateUtil to)
					{
						validateInput();
					}

					@Override
					public void itemDateSelected(DateUtil date)
					{
						validateInput();
					}
				});
				// The activation date may be today at the latest and is prefilled from the team's
				// stored activation date.
				datumAktivierung.setLastSelectableDate(heute);
				datumAktivierung.setDate(zukunftsOrganisationTeam.getAktivierungsdatum());

				JMABPanel panelAusfuehrung = new JMABPanel(launcherInterface);
				panelAusfuehrung.setBorder(new TitledBorder(getTranslator().translate("Ausführungszeitpunkt")));
				datumAusfuehrung = new JxPanelSingleDate(getTranslator().translate("Ausführungsdatum"), launcherInterface);
				datumAusfuehrung.setIsPflichtFeld(true);
				datumAusfuehrung.addChangeListener(new DateListener()
				{
					@Override
					public void itemDateSelected(DateUtil from, DateUtil to)
					{
						validateInput();
					}

					@Override
					public void itemDateSelected(DateUtil date)
					{
						validateInput();
					}
				});

				// Tomorrow is the server day plus one: for server day N, the execution date can
				// start at day N+1 and defaults to N+1.
				final DateUtil morgen = heute.addDay(1);
				datumAusfuehrung.setFirstSelectableDate(morgen);
				datumAusfuehrung.setDate(morgen);

				radioSofort = new JMABRadioButton(launcherInterface);
				radioSofort.addItemListener(new ItemListener()
				{
					@Override
					public void itemStateChanged(ItemEvent e)
					{
						// Because both buttons share a group, this fires when radioSofort is
						// selected and again when it is deselected. Selecting it clears and
						// disables the execution date and makes it optional, so validation ignores
						// it. Deselecting restores tomorrow and makes the field mandatory again.
						if(radioSofort.isSelected())
						{
							datumAusfuehrung.setDate(null);
							datumAusfuehrung.setEnabled(false);
							datumAusfuehrung.setIsPflichtFeld(false);
						}
						else
						{
							datumAusfuehrung.setDate(morgen);
							datumAusfuehrung.setEnabled(true);
							datumAusfuehrung.setIsPflichtFeld(true);
						}

						validateInput();
					}
				});
				JRadioButton radioDatum = new JMABRadioButton(launcherInterface);
				// Delayed mode is the default, so the execution date starts out mandatory and
				// filled with tomorrow.
				radioDatum.setSelected(true);

				ButtonGroup buttonGroup = new ButtonGroup();
				buttonGroup.add(radioSofort);
				buttonGroup.add(radioDatum);

				// Two columns and three rows: the radio buttons sit in column 0, their labels in
				// column 1, and the execution date sits below the delayed label in column 1.
				panelAusfuehrung.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED },
																			  { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }
				}));
				panelAusfuehrung.add(radioSofort, "0,0");
				panelAusfuehrung.add(new JMABLabel(launcherInterface, getTranslator().translate("Sofort")), "1,0");
				panelAusfuehrung.add(radioDatum, "0,1");
				panelAusfuehrung.add(new JMABLabel(launcherInterface, getTranslator().translate("Verzögert")), "1,1");
				panelAusfuehrung.add(datumAusfuehrung, "1,2");

				// The value of this checkbox is only passed on in the immediate path of
				// takeChanges.
				checkKostenstellenzuordnungen = new JxCheckBoxPanel(launcherInterface, getTranslator().translate("Kostenstellenzuordnungen anlegen"), translator, false, true);
				checkKostenstellenzuordnungen
				        .setToolTipText(StringUtils.createToolTip(getTranslator().translate("Kostenstellenzuordnungen anlegen"), getTranslator().translate("Den Teams alle Kostenstellen der sich darunter befindenen Personen zuweisen.")));

				panel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL },
																   { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }
				}));

				panel.add(datumAktivierung, "0,0");
				panel.add(checkKostenstellenzuordnungen, "0,1");
				panel.add(panelAusfuehrung, "0,2");
			}

			return panel;
		}

		private void validateInput()
		{
			// OK is disabled, with the missing-fields text as tooltip, while any mandatory field
			// in the panel is empty; otherwise it is enabled and the tooltip is cleared.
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
			// Immediate mode activates now with the chosen activation date and checkbox value;
			// delayed mode only stores the activation and execution dates on the team and does not
			// use the checkbox.
			if(radioSofort.isSelected())
			{
				zukunftsOrganisationTeam
				        .aktivieren(datumAktivierung.getDate(), checkKostenstellenzuordnungen.getValue());
			}
			else
			{
				// verzögerte Aktivierung: nur die Daten vormerken
				zukunftsOrganisationTeam.setAktivierungsdatum(datumAktivierung.getDate());
				zukunftsOrganisationTeam.setAusfuehrungsdatum(datumAusfuehrung.getDate());
			}
		}
	}

	/**
	 * Set only through setZukunftsOrganisation; null whenever the current element is not a team.
	 */
	private ZukunftsOrganisationTeam zukunftsOrganisationTeam;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	ActionZukunftsorganisationsstrukturAktivieren(Window parentWindow, ModuleInterface moduleInterface,
	        LauncherInterface launcherInterface)
	{
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();

		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getZukunftFaehnchen());

		// Calling the setter with null gives the initial disabled state.
		setZukunftsOrganisation(null);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The action is enabled only while a team is stored, so the team is read here without a
		// null check.
		Set<Person> personenNichtEnthalten = zukunftsOrganisationTeam.getPersonenNichtEnthalten();

		// Activation needs every person already carried over into the structure; only an empty set
		// opens the dialog.
		if(personenNichtEnthalten.isEmpty())
		{
			new Dialog();
		}
		else
		{
            String string = translator
                    .translate("<html>Eine Zukunftsorganisation kann nur aktiviert werden,<br>wenn alle Personen der aktuellen Organisation und zukünftige Personen<br>in die Zukunftsorganisation übernommen wurden.</html>");
			UiUtils.showMessageDialog(parentWindow, string, JOptionPane.ERROR_MESSAGE, translator);
		}
	}

	@Override
	public void setZukunftsOrganisation(IZukunftsOrganisation zukunftsOrganisation)
	{
		// Only ZukunftsOrganisationTeam instances are kept; null or any other implementation
		// clears the field, leaves the label as it was, and disables the action.
		if(zukunftsOrganisation instanceof ZukunftsOrganisationTeam)
		{
			this.zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) zukunftsOrganisation;

			if(zukunftsOrganisation != null)
			{
				putValue(NAME, this.launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur aktivieren")
				        + (char) 8230);
				putValue(SHORT_DESCRIPTION,
				        StringUtils.createToolTip(
				                this.launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur aktivieren"),
				                this.launcherInterface.getTranslator().translate("Aktiviert die gesamte Zukunftsorganisationsstruktur.")));
			}
			else
			{
				putValue(NAME, this.launcherInterface.getTranslator().translate("aktivieren") + (char) 8230);
				putValue(SHORT_DESCRIPTION,
				        StringUtils.createToolTip(this.launcherInterface.getTranslator().translate("aktivieren"),
				                this.launcherInterface.getTranslator().translate("Ist nur möglich, wenn ein Element selektiert ist.")));
			}
		}
		else
		{
			zukunftsOrganisationTeam = null;
		}

		// The enabled state always follows whether a team is stored.
		setEnabled(zukunftsOrganisationTeam != null);
	}
}
