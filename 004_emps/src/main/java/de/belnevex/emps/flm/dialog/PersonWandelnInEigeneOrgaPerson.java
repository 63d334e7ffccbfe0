/*
 * A modal dialog that moves a person's current work contract from its FLM cost centre onto a team
 * of the own organisation, the company found via Company.EIGENE. The cost-centre field drives
 * sucheTeam, which looks up that company's teams for the typed number and shows the chosen team's
 * name and short sign. When the contract already has an FLM cost centre, the constructor fills and
 * locks that field and runs the lookup itself. The team field carries the result from sucheTeam to
 * the OK button, which writes it into the contract and swaps the cost centres.
 */
package de.belnevex.emps.flm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayTeamEMPS;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PersonWandelnInEigeneOrgaPerson extends JDialog implements UIKonstanten {
	private final DataServer dataserver;
	private final Translator dict;
	private final MeisGraphic graphic;

	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JPanel panelSouth = null;
	private JPanel panelCenter = null;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Every team lookup searches only this company's teams.
	 */
	private final Company company;

	private JxTextField jCSearchVal;
	private JxTextField textTeamName;
	private JxTextField textTeamToken;

	/**
	 * Team from the latest sucheTeam call; null when none was found, no choice came back, or no
	 * search has run, and OK then changes nothing.
	 */
	private Team team;
	private final Person person;

	public PersonWandelnInEigeneOrgaPerson(final ModuleInterface moduleInterface, final Person person, final LauncherInterface launcher) {
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.person = person;
		this.launcher = launcher;

		dataserver = launcher.getDataserver();
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		company = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE);
		String title = String.format(launcher.getTranslator().translate("%1$s wandeln in Eigene Organisations-Person"), person);
		super.setTitle(title);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		// initialize has to run before the prefill below, because it builds the panels and creates
		// the cost-centre field through getSuchBegriff.
		initialize();

		if (person.getCurrentWorkcontract() != null) {
			Workcontract workcontract = person.getCurrentWorkcontract();
			Costcentre flmCostcentre = workcontract.getFlmCostcentre();
			if (flmCostcentre != null) {
				// Example: an FLM cost centre numbered 4711 puts 4711 into the field, makes the
				// field read-only and looks up the teams with cost centre 4711.
				getSuchBegriff().setText(flmCostcentre.getNummer());

				getSuchBegriff().setEditable(false);
				sucheTeam(flmCostcentre.getNummer());
			}
		}

		// pack follows the prefill so the sizes account for the filled texts; the dialog is then
		// centred on the module frame and kept at that size.
		this.pack();
		setLocationRelativeTo(moduleInterface.getFrame());
		setResizable(false);
	}

	private JPanel getJPCenter() {
		if (panelCenter == null) {
			panelCenter = new JPanel();

			panelCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Team in der eigenen Organisation")));

			int gap = 3;
			// Three columns, the cost-centre field at preferred width and then name and short sign
			// at 100 pixels each, with 3-pixel gaps, in a single row.
			double[][] size = new double[][] { { TableLayout.PREFERRED, 100, 100 }, { TableLayout.PREFERRED } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(gap);

			panelCenter.setLayout(tableLayout);

			panelCenter.add(getSuchBegriff(), "0,0");
			panelCenter.add(getTeamName(), "1,0");
			panelCenter.add(getTeamToken(), "2,0");

		}
		return panelCenter;
	}

	private JxTextField getSuchBegriff() {
		if (jCSearchVal == null) {
			jCSearchVal = new JxTextField(launcher, dict.translate("Kostenstelle"), dict, 10, 3);
			jCSearchVal.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					// Every text change in the cost-centre field starts a new team search,
					// replacing team.
					sucheTeam(text);
				}
			});

		}
		return jCSearchVal;
	}

	private JxTextField getTeamName() {
		if (textTeamName == null) {
			textTeamName = new JxTextField(launcher, dict.translate("Name"), dict, 100, 1);
			// Name and short sign are display-only and are written only by sucheTeam.
			textTeamName.setEditable(false);
		}
		return textTeamName;
	}

	private JxTextField getTeamToken() {
		if (textTeamToken == null) {
			textTeamToken = new JxTextField(launcher, dict.translate("Kurzzeichen"), dict, 10, 1);
			textTeamToken.setEditable(false);
		}
		return textTeamToken;
	}

	private JPanel getJPSouth() {
		if (panelSouth == null) {
			panelSouth = new JPanel();
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText("Abbrechen");
			jBCancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {

					// Closing here leaves the work contract untouched.
					setVisible(false);
					dispose();

				}
			});
			jBOk = new JButton();
			jBOk.setText("Ok");
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {

					// Nothing is changed while there is no current work contract or no team has
					// been chosen (none found or the selection dialog was closed).
					Workcontract currentWorkcontract = person.getCurrentWorkcontract();
					if (currentWorkcontract == null || team == null) {
						return;
					}
					// Both team references get the found team. The FLM cost centre is copied into
					// the regular cost centre before being cleared; in the reverse order the
					// regular cost centre would receive null.
					currentWorkcontract.setAngestelltTeam(team);
					currentWorkcontract.setTeam(team);
					currentWorkcontract.setCostcentre(currentWorkcontract.getFlmCostcentre());
					currentWorkcontract.setFlmCostcentre(null);

					dispose();
				}
			});

			panelSouth.add(jBOk, null);
			panelSouth.add(jBCancel, null);
		}
		return panelSouth;
	}

	private void initialize() {
		setLayout(new BorderLayout());
		add(getJPCenter(), BorderLayout.CENTER);
		add(getJPSouth(), BorderLayout.SOUTH);
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(360, 70), null,
				JxHintergrundPanel.PICTURE_GREEN);
		add(jpanel, BorderLayout.NORTH);
	}

	private void sucheTeam(String kostenstelle) {
		// A null text skips the search and leaves team and both display fields as they were.
		if (kostenstelle != null) {
			Collection<Team> searchTeamsKostenstelle = company.searchTeamsKostenstelle(kostenstelle, true);
			// The number of matches picks the path: none clears team and shows a message with the
			// field text, exactly one is taken directly, and more open a list of the teams for the
			// user to pick from.
			switch (searchTeamsKostenstelle.size()) {
			case 0:
				team = null;
				JOptionPane.showMessageDialog(PersonWandelnInEigeneOrgaPerson.this,
						String.format(dict.translate("Es wurde kein Team mit der Kostenstelle %s gefunden"), jCSearchVal.getText()));
				break;
			case 1:
				team = searchTeamsKostenstelle.iterator().next();
				break;
			default:
				ListSelectionDialog lpd = new ListSelectionDialog(PersonWandelnInEigeneOrgaPerson.this, true, new ListSelectionDisplayTeamEMPS(), launcher);
				lpd.setTitle(dict.translate("W\u00e4hle ein Team"));
				lpd.setElements(searchTeamsKostenstelle);
				lpd.setVisible(true);

				// A null selection leaves team null, which clears both display fields below.
				team = (Team) lpd.getSelection();
			}

			if (team != null) {
				getTeamName().setText(team.getName());
				// A team without a short sign clears the token field instead of keeping the
				// previous team's value.
				if (team.getTeamKurzzeichen() != null) {
					getTeamToken().setText(team.getTeamKurzzeichen());
				}
				else {
					getTeamToken().setText(null);
				}
			}
			else {
				// With no team, both display fields are emptied so no earlier team's data remains
				// visible.
				getTeamName().setText(null);
				getTeamToken().setText(null);
			}
		}
	}

}
