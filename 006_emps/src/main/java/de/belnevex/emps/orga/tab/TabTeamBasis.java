/*
 * Builds a scrollable tab for editing one team's basic data (short code, name, hidden flag,
 * description and role assignments), grouped as nodes of a component tree. The constructor builds
 * every component once. setTeam then clears them, moves the object listener from the old team to
 * the new one and fills the fields after a background pass over the team's roles. Commit and
 * change listeners write edits straight back to the current team, and a name or short code that
 * duplicates one under the same parent gets a warning but is still stored.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.rollen.TabelleRollenzuweisung;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabTeamBasis extends JMABScrollPane implements EMPSObjectListener, TeamPanel, JxPanel {

	private static final Dimension scrollPanePrefSize = new Dimension(100, 100);
	private JPanel jPanel1 = null;
	private JPanel panelMain = null;
	private AscTextField<String> textFeldName = null;
	private AscTextField<String> textFeldKurzzeichen = null;
	/**
	 * Team being edited, null until the first setTeam; every listener below reads it when its
	 * event fires, so it always acts on the team shown at that moment.
	 */
	private Team theTeam = null;
	private Translator dict = null;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;

	private final ModuleInterface moduleInterface;
	/**
	 * Created in every module but only placed in the layout outside OGM; setTeam still sets its
	 * value and tooltip either way.
	 */
	private JxCheckBoxPanel checkHidden;

	private final Properties properties;

	private TabelleRollenzuweisung tableRollenAufTeam;

	private AdmileoBeschreibungsPanel beschreibungsPanelBeschreibung;


	/**
	 * Builds all components eagerly through getJPMain, which clearFields and setTeam rely on
	 * because they use the fields without null checks.
	 */
	public TabTeamBasis(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Basis");
		this.moduleInterface = moduleInterface;
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		this.launcher = launcher;
		this.properties = launcher.getPropertiesForModule(this.getClass().getSimpleName());
		setViewportView(getJPMain());
	}

	private JPanel getJPTeamdaten() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			textFeldName = new TextFieldBuilderText(launcher, dict).nullAllowed(false).caption(dict.translate("Name")).get();
			textFeldName.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Basis.D_Name");
			textFeldName.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// The lookup only decides which warning is shown; the new name is stored
					// either way, and the message differs by whether the clashing team is active.
					final String newValue = textField.getValue();
					// Duplicates are searched under the team's parent, which must be an
					// ITeamHolder or the cast fails.
					final Team exstingTeam = Team.duplicateName((ITeamHolder) theTeam.getParent(), newValue);
					if(exstingTeam != null){
						String content;
						if(exstingTeam.isAktiv()){
							content = dict.translate("Ein Team mit diesem Namen existiert bereits auf dieser Hierarchieebene!");
						} else {
							content = dict.translate("Ein verstecktes Team mit diesem Namen existiert bereits auf dieser Hierarchieebene!");
						}
						UiUtils.showMessageDialog(TabTeamBasis.this.getRootPane(), content, JOptionPane.WARNING_MESSAGE, dict);
					}
					theTeam.setName(newValue);
				}
			});


			textFeldKurzzeichen = new TextFieldBuilderText(launcher, dict, 20).nullAllowed(false).caption(dict.translate("Kurzzeichen")).get();
			textFeldKurzzeichen.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Basis.D_Name");

			textFeldKurzzeichen.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					final String newValue = textField.getValue();
					// Same rule as for the name: warn about an active or a hidden clash, then
					// store the short code anyway.
					final Team exstingTeam = Team.duplicateKurzzeichen((ITeamHolder) theTeam.getParent(), newValue);
					if(exstingTeam != null){
						String content;
						if(exstingTeam.isAktiv()){
							content = dict.translate("Ein Team mit diesem Kurzzeichen existiert bereits auf dieser Hierarchieebene!");
						} else {
							content = dict.translate("Ein verstecktes Team mit diesem Kurzzeichen existiert bereits auf dieser Hierarchieebene!");
						}
						UiUtils.showMessageDialog(TabTeamBasis.this.getRootPane(), content, JOptionPane.WARNING_MESSAGE, dict);
					}
					theTeam.setTeamKurzzeichen(newValue);

				}
			});
			

			checkHidden = new JxCheckBoxPanel(launcher, dict.translate("Versteckt"), dict, false, false);
			checkHidden.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.A_Aktionen.A_TeamVerstecken");
			checkHidden.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					// Only hiding is checked; the team itself is added to its subteams so that all
					// of them are tested.
					if(value){
						String stringTeams = "";
						final Collection<Team> allTeams = theTeam.getAllTeams();
						allTeams.add(theTeam);
						// Deployments count from the server's current date, reduced to the day,
						// not from the local clock.
						final DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();
						for(Team team : allTeams){
							// A team is listed if it has roles, person links or deployments; for
							// example, teams A and B with roles give "<li>A</li><li>B</li>", later
							// wrapped in "<ul>".
							if(!team.getRollen().isEmpty() || !team.getXPepPersonTeam().isEmpty() || !team.getPersonaleinsaetze(heute, null).isEmpty()){
								stringTeams += "<li>"+team.getName()+"</li>";
							}
						}
						// Empty means no team blocks hiding, so the flag is written; otherwise the
						// list is shown and nothing is stored.
						if(stringTeams.trim().isEmpty()){
							theTeam.setHidden(value);
						} else {
							stringTeams = "<ul>"+stringTeams+"</ul>";
							final String s = String.format(dict.translate("<html>Das Team darf nicht versteckt werden, da auf folgenden Teams noch Rollen, zugewiesene Flm-Personen oder Personaleinsätze in der Zukunft existieren %s</html>"), stringTeams);
							UiUtils.showMessageDialog(moduleInterface.getFrame(), s, JOptionPane.ERROR_MESSAGE, dict);
							// The refusal resets the box so it does not show a hidden state the
							// team never got.
							checkHidden.setValue(false);
						}
					} else {
						// Unhiding is stored directly; when a parent is hidden, setTeam makes the
						// box read-only so this path cannot be reached from the UI.
						theTeam.setHidden(value);
					}
				}
			});

			// Outside OGM the row has a 100-pixel short code column, a name column taking the
			// remaining width and a hidden box at its preferred width; in OGM the box column is
			// dropped.
			if(!moduleInterface.getModuleName().equals("OGM")) {
				double[][] size = {{100, TableLayout.FILL, TableLayout.PREFERRED}, {TableLayout.PREFERRED}};
				TableLayout tableLayout = new JxTableLayout(size);
				jPanel1.setLayout(tableLayout);

				jPanel1.add(textFeldKurzzeichen, "0,0");
				jPanel1.add(textFeldName, "1,0");
				jPanel1.add(checkHidden, "2,0");
			} else {
				double[][] size = {{100, TableLayout.FILL}, {TableLayout.PREFERRED}};
				TableLayout tableLayout = new JxTableLayout(size);
				jPanel1.setLayout(tableLayout);

				jPanel1.add(textFeldKurzzeichen, "0,0");
				jPanel1.add(textFeldName, "1,0");
			}
		}
		return jPanel1;
	}

	private JPanel getJPMain() {

		if(panelMain == null) {

			panelMain = new JPanel();
			panelMain.setLayout(new BorderLayout());

			ComponentTreeWithRightPadding cp =  new ComponentTreeWithRightPadding( launcher, TabTeamBasis.class.getCanonicalName(),launcher.getPropertiesForModule("COMPONENTTREE") );
			panelMain.add(cp, BorderLayout.CENTER);

			// Calling the three getters here is what creates the team data, description and role
			// components during construction.
			cp.addNode(dict.translate("Teamdaten"), getJPTeamdaten(), true, true);
			cp.addNode(dict.translate("Beschreibung"), getJPBeschreibung(), true, true, 360);
			cp.addNode(dict.translate("Rollenzuordnungen"), getTableRollen(), true, true, -1);

		}
		return panelMain;
	}

	private AdmileoBeschreibungsPanel getJPBeschreibung() {
		if(beschreibungsPanelBeschreibung == null) {
			beschreibungsPanelBeschreibung = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungsPanelBeschreibung.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Basis.D_Name");
			// Every text change copies the panel's full text into the team at once, with no
			// separate commit step.
			beschreibungsPanelBeschreibung.addBeschreibungsEditorListener(new EditorListener() {
				public void textChanged(String text) {
					theTeam.setBeschreibung(beschreibungsPanelBeschreibung.getText());
				}
			});

		}
		return beschreibungsPanelBeschreibung;
	}

	private JComponent getTableRollen() {

		if(tableRollenAufTeam == null) {
			tableRollenAufTeam = new TabelleRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcher, AscWizard.DialogColor.gruen, false, true);
			// Only company roles of the two OGM structure element system role types are offered in
			// the table, passed on as a set.
			final List<Firmenrolle> firmenrollen = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true,
					SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE);
			tableRollenAufTeam.setShowableFirmenrollen(new HashSet<Firmenrolle>(firmenrollen));
			tableRollenAufTeam.setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Basis.D_Rolle");
		}
		return tableRollenAufTeam;
	}


	@Override
	public void setTeam(Team team) {

		// Clearing first removes the previous team's values while the background pass for the new
		// one is still running.
		clearFields();
		// Unregistering stops changes to the previous team from reloading this tab.
		if (theTeam!=null) theTeam.removeEMPSObjectListener(this); 

		theTeam = team;

		final SwingWorker<Object,Object> worker = new SwingWorker<Object, Object>(){
			@Override
			protected Object doInBackground()
					throws Exception {
				// iterate the roles once so they are loaded off the event thread
				for (final XTeamFirmenrollePerson person : (List<XTeamFirmenrollePerson>) (List) theTeam.getRollen()){
				}
				return null;
			}

			@Override
			protected void done(){
				// done runs on the event thread once doInBackground has finished, so it is the
				// place to touch the Swing fields.
				if(theTeam != null) {
					theTeam.addEMPSObjectListener(TabTeamBasis.this);

					textFeldName.setValue(theTeam.getName());
					textFeldKurzzeichen.setValue(theTeam.getTeamKurzzeichen());
					beschreibungsPanelBeschreibung.setText(theTeam.getBeschreibung());
					tableRollenAufTeam.setRollenHolder(theTeam);
					checkHidden.setValue(theTeam.getHidden());

					// With a hidden parent the box is locked, because this team cannot be made
					// visible until nothing above it is hidden.
					if(theTeam.hasHiddenParent()){
						checkHidden.setEditable(false);
						checkHidden.setToolTipText("<html>Das Team kann erst sichtbar gemacht werden,<br>wenn es kein verstecktes Team und keine ungültige Firma oberhalb dieses Teams gibt.</html>");
					} else {
						checkHidden.setEditable(true);
						// %1$s receives the translated OGM module name and %2$s the PSM one.
						String toolTipText = dict.translate("<html>Dieses Team und alle Unterteams im %1$s nicht mehr darstellen.<br>Dieses Team ist dann ausschließlich im %2$s sichtbar.<br><br>Wird ein Team versteckt, werden automatisch auch alle Teams die unterhalb dieses Teams liegen versteckt.</html>");
						final String strOgm = launcher.translateModul("OGM");
						final String strPsm = launcher.translateModul("PSM");
						toolTipText = String.format(toolTipText, strOgm, strPsm);
						checkHidden.setToolTipText(toolTipText);
					}
				} else {
					checkHidden.setValue(false);
				}
			}
		};
		worker.execute();
	}

	/**
	 * The hidden box is not reset here; done sets it from the team, or to false when there is
	 * none.
	 */
	private void clearFields() {
		textFeldName.setValue(null);
		textFeldKurzzeichen.setValue(null);
		tableRollenAufTeam.setRollenHolder(null);
		beschreibungsPanelBeschreibung.setText(null);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		Team newTeam = null;
		// Identity comparison: only a change reported by the very team shown here causes its
		// fields to be reloaded through setTeam.
		if (theObject instanceof Team && theTeam == theObject) {
			newTeam = (Team) theObject;
		} 
		setTeam(newTeam);
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes refresh the tab.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}



	@Override
	public Team getTeam() {
		return theTeam;
	}

	@Override
	public void close() {
		
	}


}
