/*
 * Builds the absence context menu for a selected date range in a year calendar, with entries to
 * add absences (own only, or all) and to delete them. The constructor reads the range from the
 * table model once and totals the absence days in it. That total decides whether adding is
 * allowed. Deleting is offered when absences exist on the start day. Last comes the time-account
 * lock, which can switch off all three entries. The add entries open the AddAbwesenheitSonstiges
 * dialog, and the delete entry removes absences through their workflow and then refreshes the
 * model.
 */
package de.belnevex.emps.orga.kontextmenue;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.JahresKalenderTableModel;
import de.belnevex.emps.orga.dialog.AddAbwesenheitSonstiges;
import de.belnevex.emps.orga.panel.PanelPersonKalender;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

public class JxMenuAbwesenheitSonstiges extends JMABMenu {
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final DateUtil startDate;
	private final DateUtil endDate;
	private final JMABMenuItem itemDelete;
	private final JMABMenuItem itemAddAlle;
	private final JMABMenuItem itemAddNurEigene;
	private final JahresKalenderTableModel jktm;
	private final Person person;
	private final PanelPersonKalender tabpersonKalender;
	private final AbwesenheitsartAnTag zustandGleiteit;
	private final AbwesenheitsartAnTag zustandUrlaub;
	private final ISprachen sprache;
	private final Translator dict;

	public JxMenuAbwesenheitSonstiges(ModuleInterface moduleInterface, LauncherInterface launcherInterface, final Person p, final JahresKalenderTableModel j, final PanelPersonKalender kalender) {
		// The menu title and every entry text go through the launcher's translator.
		super(launcherInterface, launcherInterface.getTranslator().translate("Abwesenheit"));
		
		this.moduleInterface = moduleInterface;
		this.tabpersonKalender = kalender;
		this.launcher = launcherInterface;
		startDate = j.getBereichStart();
		endDate = j.getBereichEnde();
		jktm = j;
		person = p;
		sprache = launcher.getLoginPerson().getSprache();
		dict = launcher.getTranslator();
		zustandUrlaub = launcher.getDataserver()
				.getObjectsByJavaConstant(
						AbwesenheitsartAnTag.class,
						AbwesenheitsartAnTag.URLAUB);
		zustandGleiteit = launcher.getDataserver()
				.getObjectsByJavaConstant(
						AbwesenheitsartAnTag.class,
						AbwesenheitsartAnTag.GLEITZEIT);

		itemAddNurEigene = new JMABMenuItem(launcherInterface, dict.translate("hinzufügen"));
		itemAddNurEigene.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender.A_Nur_Selbst_Eintragbare_Abwesenheiten_Eintragen");
		itemAddNurEigene.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Outside the REM and FLM modules, the calendar panel first checks and sets the
				// range start and end before the dialog opens.
				if (!moduleInterface.getModuleName().equals("REM") && !moduleInterface.getModuleName().equals("FLM"))
				{
					tabpersonKalender.pruefeDatumStartEndeundSetze();
				}
				// The flag is true for this own-only entry and false for the all entry, and the
				// current absence total is computed again at click time.
				AddAbwesenheitSonstiges aaw = new AddAbwesenheitSonstiges(
						moduleInterface,
						launcher,
						jktm,
						person, true, getAbwesenheitSumme());
				aaw.setVisible(true);
			}
		});
		itemAddAlle = new JMABMenuItem(launcherInterface, dict.translate("hinzufügen (alle)"));
		itemAddAlle.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender.A_Alle_Abwesenheiten_Eintragen");
		itemAddAlle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (!moduleInterface.getModuleName().equals("REM") && !moduleInterface.getModuleName().equals("FLM"))
				{
					tabpersonKalender.pruefeDatumStartEndeundSetze();
				}

				// Only the all entry requires both range ends to be set before the dialog is
				// opened.
				if (jktm.getBereichStart() != null
						&& jktm.getBereichEnde() != null) {
					AddAbwesenheitSonstiges aaw = new AddAbwesenheitSonstiges(
							moduleInterface, launcher,
							jktm,
							person, false, getAbwesenheitSumme());
					aaw.setVisible(true);

				}

			}
		});

		itemDelete = new JMABMenuItem(launcherInterface, dict.translate("löschen"));
		itemDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only absences on the range start day are considered, even when the range spans
				// several days.
				List<Urlaub> abwesenheiten = person.getUrlaube(startDate);
				if(!abwesenheiten.isEmpty()) {
					if(abwesenheiten.size() == 1) {
						Urlaub abw = abwesenheiten.get(0);
						
						String urlaub = abw.getName();
						
						int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
								String.format(dict.translate("<html>Möchten Sie das Abwesenheitselement <b>%1$s</b> löschen?</html>"), urlaub),
								dict.translate("Hinweis"),
								JOptionPane.YES_NO_OPTION);
						if (result == JOptionPane.YES_OPTION) {
							// The logged-in person is passed as the one removing the absence and
							// its workflow.
							abw.removeUrlaubAndWorkflow((Person)launcher.getLoginPerson(), 3);
						}
					}else {
						// Several absences are listed as HTML bullet items inside the one
						// confirmation message.
						String urlaube = "<ul>";
						
						for(Urlaub urlaub:abwesenheiten) {
							urlaube += "<li>" + urlaub.getName();
						}
						urlaube += "</ul>";
					
						String format = String.format(dict.translate("<html>Möchten Sie die Abwesenheitselemente <b>%1$s</b> löschen?</html>"), urlaube);
						
						int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
								format,
								dict.translate("Hinweis"),
								JOptionPane.YES_NO_OPTION);
						if (result == JOptionPane.YES_OPTION) {
							for(Urlaub urlaub:abwesenheiten) {
								urlaub.removeUrlaubAndWorkflow((Person)launcher.getLoginPerson(), 3);
							}
						}
						
					}
				}
				// Runs whether anything was deleted or not, so the calendar is refreshed even
				// after a refusal.
				jktm.update();
			}
		});

		double urlaubSumme = getAbwesenheitSumme();

		// A range of several days is blocked by any absence share above 0, but a single day is
		// blocked only at 1 or more. A single day with 0.5 days of absence therefore still allows
		// adding.
		if (!DateUtil.equals(startDate, endDate) && urlaubSumme > 0 || DateUtil.equals(startDate, endDate) && urlaubSumme >= 1) {
			itemAddAlle.setEnabled(false);
			String translate = dict.translate("Es ist in dem gewählten Bereich bereits eine Abwesenheit enthalten");
			itemAddAlle.setToolTipText(translate);

			itemAddNurEigene.setEnabled(false);
			itemAddNurEigene.setToolTipText(translate);
		} else {
			itemAddAlle.setEnabled(true);
			itemAddAlle.setToolTipText(null);

			itemAddNurEigene.setEnabled(true);
			itemAddNurEigene.setToolTipText(null);
		}

		// The delete entry is enabled only when the start day has at least one absence.
		itemDelete.setEnabled(!person.getUrlaube(startDate).isEmpty());

		super.add(itemAddAlle);
		super.add(itemAddNurEigene);
		super.add(itemDelete);

		final DateUtil datum = jktm.getBereichStart();

		// Checked after the range rule so that a locked time account overrides every enabled state
		// and tooltip set above, the delete entry included.
		if (launcher.zeitkontoAendernVerboten(datum)) {
			itemAddAlle.setEnabled(false);
			itemAddAlle.setToolTipText(launcher
				.getZeitkontoAendernVerbotenToolTip());
			itemAddNurEigene.setEnabled(false);
			itemAddNurEigene.setToolTipText(launcher
					.getZeitkontoAendernVerbotenToolTip());
			itemDelete.setEnabled(false);
			itemDelete.setToolTipText(launcher
					.getZeitkontoAendernVerbotenToolTip());
		}
	}
	
	/**
	 * Steps one day at a time from startDate up to and including endDate, adding each absence's
	 * day share for that date. Two days with half a day each give 1.0, and a start after the end
	 * gives 0. getTime is called on both ends, so both must be set.
	 */
	private double getAbwesenheitSumme() {
		double urlaubSumme = 0.0;
		
			for(DateUtil tmpDate = startDate;tmpDate.getTime() <= endDate.getTime();tmpDate = new DateUtil(tmpDate.addDay(1))) {
				List<Urlaub> urlaube = person.getUrlaube(tmpDate);
				
				for(Urlaub urlaub:urlaube) {
					urlaubSumme =  urlaubSumme + urlaub.getUrlaubInTage(tmpDate, true);
				}
			}
			
		return urlaubSumme;
	}
}
