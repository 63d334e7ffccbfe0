/*
 * Builds a scrolling tab for editing one connector's alarm settings: the alarm switch and outage
 * time, SMTP server login and sender, recipient addresses, message language and a person picker
 * that is kept hidden. The constructor builds all controls once through getMainPanel, and each
 * control's listener writes its new value straight into the connector held in thisKonnektor, with
 * no separate save step. setKonnektor swaps that connector, moves the object listener to it and
 * reloads every control from it on the Swing event thread. attributeChanged calls setKonnektor
 * again whenever the shown connector reports a change, and the test button hands the connector a
 * SENDEMAIL command.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.base64.BASE64Encoder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Reiter mit den Alarmeinstellungen eines Konnektors
 *
 */
public class TabKonnektorAlarme
	extends JMABScrollPane
	implements EMPSObjectListener, JxPanel, IZeiKonnektorTab {

	/**
	 * Pixel gap between rows and columns in every TableLayout built below.
	 */
	private static final int GAP = 3;
	/**
	 * Size code placed in the layout arrays; each array's first inner array lists the columns and
	 * its second lists the rows.
	 */
	private static final double FILL = -1.0;
	/**
	 * Size code for rows or columns that take their component's preferred size.
	 */
	private static final double PREFERRED = -2.0;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private JMABPanel mainPanel = null;
	/**
	 * Connector whose settings are shown and edited; every listener in getMainPanel reads or
	 * writes this field at event time, not a copy taken when the panel was built.
	 */
	private KonnektorInterface thisKonnektor;

	private JMABPanel groupAlarmeEmail;
	private JxTextField textEmailServer;
	private JxTextField textEmailServerBenutzername;
	private JxTextField textEmailServerPasswort;
	private JxTextField textEmailAdresse;

	private JMABPanel groupAlarmeServer;

	private JMABPanel groupAlarmeZeit;
	private JxTextField textAlarmZeit;
	private JxComboBoxPanel<Sprachen> jComboLanguage;
	private SearchPersonPanel jxSearchPerson;
	private JxCheckBoxPanel checkboxAlarmeAktiv;
	private JMABPanel groupSMTPServer;
	private JMABButtonLesendGleichKeinRecht buttonEmailTest;
	private JMABPanel buttonPanel;
	private JxTextField textEmailAbsender;

	public TabKonnektorAlarme(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dict = launcher.getTranslator();

		// The same small minimum and preferred size leaves the real size to the surrounding
		// container, while the scroll pane's viewport shows the full panel.
		this.setMinimumSize(new Dimension(100,100));
		this.setPreferredSize(new Dimension(100,100));
		this.setViewportView(getMainPanel());

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Other object types are ignored, and only the connector currently shown triggers a
		// reload.
		if(theObject instanceof KonnektorInterface) {
			KonnektorInterface konnektor = (KonnektorInterface)theObject;
			if(thisKonnektor.getId() == konnektor.getId()) {
				// The whole tab is reloaded, not just the changed attribute, so the attribute name
				// and value arguments are not used.
				setKonnektor(konnektor);
			}
		}

	}

	/**
	 * Creation and deletion events are not used by this tab.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}


	@Override
	public void close() {

	}

	/**
	 * Lazily builds the panel on its first call, which is the constructor; later calls return the
	 * same instance, so the controls and listeners exist exactly once.
	 */
	private JPanel getMainPanel() {
		if ( mainPanel == null ) {
			mainPanel = new JMABPanel(launcher);

			groupAlarmeZeit = new JMABPanel(launcher);
			groupAlarmeZeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Alarmeinstellungen")));
			groupAlarmeZeit.setLayout(new BoxLayout(groupAlarmeZeit, BoxLayout.Y_AXIS));

			checkboxAlarmeAktiv = new JxCheckBoxPanel(launcher, dict.translate("Alarme aktiv"), dict, false,true);
			checkboxAlarmeAktiv.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					thisKonnektor.setAlarmAktiv(value);
				}
			});
			checkboxAlarmeAktiv.setHorizontalAlignment(SwingConstants.LEFT);
			groupAlarmeZeit.add(checkboxAlarmeAktiv);

			textAlarmZeit = new JxTextField(launcher, dict.translate("Ausfallzeit, nach der Benachrichtigungen erfolgen (in Minuten)"), dict, 3, 3);
			textAlarmZeit.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String newText) {
					// The text is taken as whole minutes, for example "15" stores an alarm time of
					// 15.
					thisKonnektor.setAlarmZeit(Integer.parseInt(newText));
				}
			});
			groupAlarmeZeit.add(textAlarmZeit);

			groupSMTPServer = new JMABPanel(launcher);
			groupSMTPServer.setBorder(BorderFactory.createTitledBorder(dict.translate("E-Mail-Server")));

			textEmailServer = new JxTextField(launcher, dict.translate("SMTP-Servername"), dict, -1, 0);
			textEmailServer.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String newText) {
					thisKonnektor.setAlarmEmailServer(newText);
				}
			});
			textEmailServerBenutzername = new JxTextField(launcher, dict.translate("Benutzername"), dict, -1, 0);
			textEmailServerBenutzername.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String newText) {
					thisKonnektor.setAlarmEmailServerBenutzer(newText);
				}
			});
			textEmailServerPasswort = new JxTextField(launcher, dict.translate("Passwort"), dict, -1, 0);
			textEmailServerPasswort.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String newText) {
					thisKonnektor.setAlarmEmailServerPasswort(newText);
				}
			});
			textEmailAbsender = new JxTextField(launcher, dict.translate("Absender-E-Mail-Adresse"), dict, -1, 0);
			textEmailAbsender.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String newText) {
					thisKonnektor.setAlarmEmailAbsender(newText);
				}
			});

			// One column and four preferred-height rows, one per SMTP field, placed top to bottom
			// by the "0, n" constraints below.
			final double[][] sizeGroupSMTPServer = new double[][]{
					{ FILL },
					{ PREFERRED,PREFERRED,PREFERRED, PREFERRED,
				}
			};

			final TableLayout tableLayoutGroupSMTPServer = new TableLayout(sizeGroupSMTPServer);
			tableLayoutGroupSMTPServer.setVGap(GAP);
			tableLayoutGroupSMTPServer.setHGap(GAP);

			groupSMTPServer.setLayout(tableLayoutGroupSMTPServer);
			groupSMTPServer.add(textEmailServer, "0, 0");
			groupSMTPServer.add(textEmailServerBenutzername, "0, 1");
			groupSMTPServer.add(textEmailServerPasswort, "0, 2");
			groupSMTPServer.add(textEmailAbsender, "0, 3");


			groupAlarmeEmail = new JMABPanel(launcher);
			groupAlarmeEmail.setBorder(BorderFactory.createTitledBorder(dict.translate("Meldung per E-Mail")));

			textEmailAdresse = new JxTextField(launcher, dict.translate("E-Mail-Adresse(n)"), dict, -1, 0);
			textEmailAdresse.setToolTipText(dict.translate("<html>E-Mail-Adresse(n) an die Alarmmeldungen gesendet werden<br><br>Mehrere Adressen k\u00f6nnen durch Komma getrennt angeben werden</html>"));
			textEmailAdresse.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String newText) {
					thisKonnektor.setAlarmEmailAdresse(newText);
				}
			});

			// The selectable languages come from the data server's list of released languages.
			jComboLanguage = new JxComboBoxPanel<Sprachen>(launcher, "Meldungsprache", launcher.getDataserver().getSprachenFreigegeben(), null);
			jComboLanguage.addSelectionListener(new SelectionListener<Sprachen>() {
				@Override
				public void itemGotSelected(Sprachen sprache) {
					thisKonnektor.setAlarmMeldeSprache(sprache);
				}
			});

			jComboLanguage.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					// Assumes every list entry is a Sprachen object; a null entry, such as an
					// empty selection, is shown as an empty cell.
					if (value == null) {
						setText("");
						setIcon(null);
						return this;
					}
					Sprachen sprachen = (Sprachen) value;
					if (sprachen.getIso1() != null) {
						// For example a language named "Deutsch" with ISO code "de" is shown as
						// "Deutsch (DE)"; without an ISO code only the name appears.
						setText(sprachen.getName() + " (" + sprachen.getIso1().toUpperCase() + ")");
					} else {
						setText(sprachen.getName());
					}
					// The flag icon is looked up by the ISO code even when that code is null.
					setIcon(launcher.getGraphic().getIconsForFlag().getByIso1(sprachen.getIso1()));
					return this;
				}
			});

			buttonEmailTest = new JMABButtonLesendGleichKeinRecht(launcher, dict.translate("E-Mail-Versand testen"));
			buttonEmailTest.setToolTipText("Erzeugt und sendet eine E-Mail mit den aktuellen Einstellungen");
			buttonEmailTest.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Only the server name and the recipient addresses are required; login,
					// password and sender may be empty.
					if(thisKonnektor.getAlarmEmailServer() == null || thisKonnektor.getAlarmEmailAdresse() == null) {
						JOptionPane.showMessageDialog(moduleInterface.getFrame(), dict.translate("Es muss mindestens der SMTP-Servername und die E-Mail-Adresse gesetzt sein um diese Funktion auszuf\u00fchren!"), dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					// A command can only be carried out by a connector that is online.
					if(!thisKonnektor.getIsOnline()) {
						JOptionPane.showMessageDialog(moduleInterface.getFrame(), dict.translate("Diese Funktion kann nur ausgef\u00fchrt werden wenn der Konnektor online ist!"), dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					// Subject and body are fixed English text holding the connector name and the
					// logged-in user's name.
					String Betreff = "Testmessage from connector " + thisKonnektor.getName();
					String Text = "It works! This is a message to test the email connectivity of the connector \"" + thisKonnektor.getName() + "\". The test was initiated by user \"" + launcher.getLoginPerson().getName() + "\".";

					BASE64Encoder encoder = new BASE64Encoder();
					// Only the address list is Base64-encoded, from its bytes in the platform's
					// default charset: "ab" becomes "YWI="; subject and body go into the command
					// as plain strings.
					Kommando kommando = new Kommando(Kommando.Typ.SENDEMAIL, new String[]{encoder.encode(thisKonnektor.getAlarmEmailAdresse().getBytes()),Betreff,Text});
					// Setting the command on the connector is the whole send step here; no result
					// is shown in this tab.
					thisKonnektor.setCommand(kommando);
				}
			});

			// A single column with a filling row above a preferred row, so the button sits at the
			// bottom of its cell.
			final double[][] size = new double[][] {
					{ PREFERRED },
					{ FILL, PREFERRED }
			};

			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new TableLayout(size));
			buttonPanel.add(buttonEmailTest, "0,1");


			// The address field takes the spare width, and the button panel takes only its
			// preferred width to its right.
			final double[][] sizeGroupAlarmeEmail = new double[][]{
					{ FILL, PREFERRED },
					{ PREFERRED
				}
			};

			final TableLayout tableLayoutGroupAlarmeEmail = new TableLayout(sizeGroupAlarmeEmail);
			tableLayoutGroupAlarmeEmail.setVGap(GAP);
			tableLayoutGroupAlarmeEmail.setHGap(GAP);

			groupAlarmeEmail.setLayout(tableLayoutGroupAlarmeEmail);
			groupAlarmeEmail.add(textEmailAdresse, "0, 0");
			groupAlarmeEmail.add(buttonPanel, "1, 0");

			groupAlarmeServer = new JMABPanel(launcher);
			// This group is built, filled by setKonnektor and forwarded the module id, but stays
			// invisible unless another caller shows it.
			groupAlarmeServer.setVisible(false);
			groupAlarmeServer.setBorder(BorderFactory.createTitledBorder(dict.translate("Meldung \u00fcber admileo-Server")));
			groupAlarmeServer.setLayout(new BoxLayout(groupAlarmeServer, BoxLayout.Y_AXIS));


			jxSearchPerson = new SearchPersonPanel(moduleInterface.getFrame(),moduleInterface,launcher);
			jxSearchPerson.setCaption(dict.translate("Zu benachrichtigende Person"));
			jxSearchPerson.setKtmElemente(false);
			jxSearchPerson.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					thisKonnektor.setAlarmEmpfaengerPerson(thePerson);
				}
			});
			groupAlarmeServer.add(jxSearchPerson);

			// Four preferred rows for the groups in the order added below, plus a fifth fill row
			// that holds no component and so takes up any extra height below them.
			final double[][] sizeMainPanel = new double[][]{
					{ FILL },
					{ PREFERRED, PREFERRED, PREFERRED, PREFERRED, FILL
				}
			};

			final TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
			tableLayoutMainPanel.setVGap(GAP);
			tableLayoutMainPanel.setHGap(GAP);

			mainPanel.setLayout(tableLayoutMainPanel);
			mainPanel.add(groupAlarmeZeit, "0,0");
			mainPanel.add(groupSMTPServer, "0,1");
			mainPanel.add(groupAlarmeEmail, "0,2");
			mainPanel.add(groupAlarmeServer, "0,3");
		}
		return mainPanel ;
	}

	@Override
	public void setKonnektor(KonnektorInterface zeiKonnektor) {
		// The listener is moved off the old connector first, so only one connector reports changes
		// to this tab.
		if(thisKonnektor != null) {
			thisKonnektor.removeEMPSObjectListener(this);
		}

		this.thisKonnektor = zeiKonnektor;

		// doInBackground does nothing, so the worker serves only to run done() later on the Swing
		// event thread, where the controls are filled.
		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {

				return null;
			}

			@Override
			protected void done() {
				// done() reads the field when it runs, not when the worker was started, so after
				// quick successive calls it loads whichever connector was set last; a null
				// connector leaves the controls untouched.
				if(thisKonnektor != null) {
					// The listener is added only here, after the switch, so a change to the new
					// connector can call setKonnektor again through attributeChanged.
					thisKonnektor.addEMPSObjectListener(TabKonnektorAlarme.this);

					checkboxAlarmeAktiv.setValue(thisKonnektor.getAlarmAktiv());
					textAlarmZeit.setInteger(thisKonnektor.getAlarmZeit());
					textEmailServer.setText(thisKonnektor.getAlarmEmailServer());
					textEmailServerBenutzername.setText(thisKonnektor.getAlarmEmailServerBenutzer());
					textEmailServerPasswort.setText(thisKonnektor.getAlarmEmailServerPasswort());
					textEmailAdresse.setText(thisKonnektor.getAlarmEmailAdresse());
					textEmailAbsender.setText(thisKonnektor.getAlarmEmailAbsender());
					jComboLanguage.setSelectedItem(thisKonnektor.getAlarmMeldeSprache());
					jxSearchPerson.setObject(thisKonnektor.getAlarmEmpfaengerPerson());
				}
			};
		}.execute();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ...args) {
		// Passes the id and args to the edit controls and the test button before the scroll pane
		// itself; the language combo box is not among them.
		checkboxAlarmeAktiv.setEMPSModulAbbildId(id, args);
		textAlarmZeit.setEMPSModulAbbildId(id, args);
		textEmailServer.setEMPSModulAbbildId(id, args);
		textEmailServerBenutzername.setEMPSModulAbbildId(id, args);
		textEmailServerPasswort.setEMPSModulAbbildId(id, args);
		textEmailAbsender.setEMPSModulAbbildId(id, args);
		textEmailAdresse.setEMPSModulAbbildId(id, args);
		buttonEmailTest.setEMPSModulAbbildId(id, args);
		jxSearchPerson.setEMPSModulAbbildId(id, args);

		super.setEMPSModulAbbildId(id, args);
	}
}
