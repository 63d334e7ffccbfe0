/*
 * Dialog that records a person's exit from employment. The user picks an exit date, which
 * setPerson prefills, and may tick actions to run at once. OK finds the work contract valid on
 * that date and, after confirmation, deletes the contracts listed before it in getAllWorkContract.
 * It then ends the found contract on that date and runs either the full exit or only the ticked
 * actions, depending on how far the date lies behind the server date. The constructor builds,
 * fills and shows the dialog itself.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class AustrittPerson extends JMABDialog {
	/**
	 * Formats the exit date inside the translated messages, in medium style for the default
	 * locale.
	 */
	public static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final DataServer dataserver;
	private final Translator dict;
	private final MeisGraphic graphic;
	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JCheckBox checkAPErledigtSetzen;
	private JCheckBox checkRechteEntziehen;
	private JPanel jPanel2 = null;
	private JPanel jPanel4 = null;
	private JxPanelSingleDate jxAustrittsdatum;
	private final Person thePerson;
	private final LauncherInterface launcher;
	private JCheckBox checknoHr;
	
	public AustrittPerson(JFrame fra, Person thePerson, LauncherInterface lau){
		super(lau, fra, true);
		this.launcher = lau;
		String title = String.format(lau.getTranslator().translate("%1$s austreten lassen"), thePerson);
		super.setTitle(title);
		this.dataserver = lau.getDataserver();
		this.thePerson = thePerson;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				setVisible(false);
				dispose();
		 }
		});
		// Order matters: initialize creates jxAustrittsdatum, which setPerson then fills, and pack
		// must follow both so the size fits the final content.
		initialize();
		setPerson();
		this.pack();
		this.setLocationRelativeTo(fra);
		this.setResizable(false);
		this.setVisible(true);

	}
	private JPanel getJPCenter() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			double size[][] =
				{
					{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
					{46, TableLayout.PREFERRED }
				};
			jPanel4.setLayout(new TableLayout(size));
			jPanel4.setBorder(BorderFactory.createTitledBorder((dict.translate("Vertragsinformationen"))));
			jxAustrittsdatum = new JxPanelSingleDate(dict.translate("Austrittsdatum"), launcher);

			String translate = dict.translate("<html>Bis zu dem gewählten Datum ist der Personenstatus gültig.<br><b>Hinweis:</b><br>Nach dem Austrittsdatum werden die Arbeitspakete auf 'erledigt' gesetzt und<br>alle Personenrollen, Organisationsrollen und Ordnungsknotenrollen gelöscht.<br>Die Projektrollen der Person bleiben erhalten</html>");
			jxAustrittsdatum.setToolTipText(translate);
			jxAustrittsdatum.setToolTipTextForTextfield(translate);

			JPanel panelCheckBoxen = new JPanel();
			panelCheckBoxen.setBorder(new TitledBorder(dict.translate("Sofort auszuführende Aktionen")));
			checkAPErledigtSetzen = new JCheckBox(dict.translate("Arbeitspakete auf erledigt setzen"));
			checkAPErledigtSetzen.setToolTipText(dict.translate("<html>Alle Mitarbeiterarbeitspakete der Person werden auf 'erledigt' gesetzt.</html>"));
			checkRechteEntziehen = new JCheckBox(dict.translate("Rechte entziehen"));
			String auswirkungen = dict.translate("<html>Die Person wird <strong>sofort</strong> gesperrt und alle Personenrollen, Organisationsrollen und Ordnungsknotenrollen werden gelöscht.<br>Die Projektrollen der Person bleiben erhalten.</html>");
			checkRechteEntziehen.setToolTipText(auswirkungen);

			checknoHr = new JCheckBox(dict.translate("no HR"));
			
			panelCheckBoxen.setLayout(new GridLayout(0, 1, 3,3));
			panelCheckBoxen.add(checkAPErledigtSetzen);
			panelCheckBoxen.add(checkRechteEntziehen);
			// The no HR box is shown only in developer mode or to an admin login person, yet OK
			// reads it in every case; when hidden it stays unticked and adds no remark.
			if(launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAscAdmin()){
				panelCheckBoxen.add(checknoHr);
			}
			
			jPanel4.add(jxAustrittsdatum, "1,0");
			jPanel4.add(panelCheckBoxen, "1,1");
		}
		return jPanel4;
	}

	private JPanel getJPSouth(){
		if (jPanel2 == null){
			jPanel2 = new JPanel();

				jBCancel = new JButton();
				jBCancel.setPreferredSize(new Dimension(100,23));
				jBCancel.setText("Abbrechen");
				jBCancel.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						dispose();
					}
				});

				jBOk = new JButton();
				jBOk.setText("Ok");
				jBOk.setPreferredSize(new Dimension(100,23));
				jBOk.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						DateUtil date = null;
						date = jxAustrittsdatum.getDate();
						// Without a date, OK does nothing and the dialog stays open.
						if (date == null) {
							return;
						}

						Workcontract wc = thePerson.getWorkContract(date);

						List<Workcontract> allWorkContract = thePerson.getAllWorkContract();

						List<Workcontract> neuerWorkContracts = new LinkedList<Workcontract>();

						// Collects, in list order, every contract before the one valid on the
						// date; if no contract is valid on the date, wc is null and all of them
						// are collected.
						for (Workcontract workcontract : allWorkContract) {
							if(workcontract.equals(wc)){
								break;
							} else {
								neuerWorkContracts.add(workcontract);
							}
						}

						int answer = JOptionPane.OK_OPTION;

						// Example with three contracts: a date valid in the third collects two, so
						// a warning asks before deleting them; a date valid in none collects
						// three, equal to the list size, and is refused. A single contract not
						// valid on the date is refused by the last branch, and if wc is first in
						// the list nothing is collected and no message appears.
						if(!neuerWorkContracts.isEmpty()){
							if(allWorkContract.size() > 1){
								if(allWorkContract.size() == neuerWorkContracts.size()){
									String string = dict.translate("<html>Das Austrittsdatum <strong>%s</strong> liegt vor dem Startdatum des ältesten Personenstatus.</html>");
									string = String.format(string, df.format(date));
									UiUtils.showMessageDialog(AustrittPerson.this, string, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
									answer = JOptionPane.CANCEL_OPTION;
								} else {
									String string = dict.translate("<html>Es existiert mindestens ein Personenstatus mit einem Startdatum nach dem Austrittsdatum <strong>%s</strong>.<br>Diese werden gelöscht.</html>");
									string = String.format(string, df.format(date));
									answer = UiUtils.showMessageDialog(AustrittPerson.this, string, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, launcher.getTranslator());
								}
							} else {
								String string = dict.translate("<html>Es existiert nur ein Personenstatus und das Startdatum liegt nach dem Austrittsdatum <strong>%s</strong>.</html>");
								string = String.format(string, df.format(date));
								UiUtils.showMessageDialog(AustrittPerson.this, string, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
								answer = JOptionPane.CANCEL_OPTION;
							}
						}

						// A date valid in no contract is refused even where the checks above let
						// it pass, as for a person with no contracts, because wc is used below.
						if(wc == null){
							answer = JOptionPane.CANCEL_OPTION;
						}

						if(answer == JOptionPane.OK_OPTION){
							// Deletes the contracts collected above before the found contract is
							// given its end date.
							for (Workcontract workcontract : neuerWorkContracts) {
								workcontract.removeFromSystem();
							}

							// The employing company is stored as the last company before wc's
							// validity is cut to the exit date.
							thePerson.setLastCompany(thePerson.getAngestelltCompany());
							wc.setValidTo(date);
							wc.setSeparationdate(date);
							// Appends a no HR line to the contract remark after entferneTagHtml
							// has been applied to the old text, and wraps the result in a new html
							// element.
							if(checknoHr.isSelected()){
								String bemerkung = wc.getBemerkung();
								bemerkung = StringUtils.entferneTagHtml(bemerkung);
								bemerkung = "<html>" + bemerkung + "<br>no HR" + "</html>";
								wc.setBemerkung(bemerkung);
							}
							// Example: for an exit on the 10th, a server date of the 12th lies
							// after the 11th and runs the full exit with the ticked flags. A
							// server date of the 10th or earlier only runs the ticked immediate
							// actions, and it locks the login when rights are withdrawn.
							if (dataserver.getServerDate().after(date.addDay(1))) {
								thePerson.austretten(checkRechteEntziehen.isSelected(), checkRechteEntziehen.isSelected(), checkAPErledigtSetzen.isSelected());
							}else{
								if(checkRechteEntziehen.isSelected() || checkAPErledigtSetzen.isSelected()){
									thePerson.rollenLoeschenApZuordnungenErledigtSetzen(checkRechteEntziehen.isSelected(), checkAPErledigtSetzen.isSelected());
									if(checkRechteEntziehen.isSelected()){
										thePerson.setLoginGesperrt(true);
									}
								}
							}
							dispose();
						}
					}
				});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	private void initialize(){
		this.setLayout(new BorderLayout());
		this.add(getJPCenter(), BorderLayout.CENTER);
		this.add(getJPSouth(), BorderLayout.SOUTH);
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(360, 70), dict.translate("Austritt"), JxHintergrundPanel.PICTURE_GREEN);
		this.add(jpanel, BorderLayout.NORTH);
	}

	private void setPerson(){
		// Prefills the date from the last contract's separation date, or otherwise with
		// getLetzterTagImMonat of a new DateUtil; a person without a last contract gets no
		// prefilled date.
		if (thePerson.getLastWorkContract() != null ){
			Workcontract wc = thePerson.getLastWorkContract();
			if (wc.getSeparationdate() != null){
				jxAustrittsdatum.setDate(wc.getSeparationdate());
			}
			else {
				jxAustrittsdatum.setDate(new DateUtil().getLetzterTagImMonat());
			}
		}
	}

}
