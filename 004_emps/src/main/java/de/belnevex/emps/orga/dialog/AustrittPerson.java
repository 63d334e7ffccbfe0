/*
 * Dialog that records the exit date of a person and closes the person's status (work contract)
 * valid on that date. The constructor builds the UI, fills in a default date from the last
 * contract, packs the dialog and shows it. When OK is pressed, the handler finds the contract
 * valid on the chosen date and collects the contracts that come before it in the person's list. It
 * refuses the exit or asks for confirmation depending on how many contracts were collected. If
 * confirmed, it removes the collected contracts and closes the found one at the date. Depending on
 * the server date, it then either runs the full exit or only the immediate actions ticked in the
 * check boxes.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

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

	private final LauncherInterface launcher;
	/**
	 * Used by the OK handler to format the exit date in its messages, in medium style for the
	 * default locale.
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
	/**
	 * Always created, but only added to the panel when getDeveloperMode or getIsAscAdmin of the
	 * login person is true. Otherwise it stays unselected, and the no-HR branch of OK never runs.
	 */
	private JCheckBox checknoHr;

	public AustrittPerson(final JFrame fra, final Person thePerson, final LauncherInterface lau) {
		super(lau, fra, true);
		this.launcher = lau;
		final String str = String.format(lau.getTranslator().translate(
				"%1$s austreten lassen"), thePerson);
		super.setTitle(str);
		dataserver = lau.getDataserver();
		this.thePerson = thePerson;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		initialize();
		// setPerson uses jxAustrittsdatum, which initialize creates, so it must come after
		// initialize. pack follows so that all panels are measured, and the dialog is shown last.
		setPerson();
		pack();
		setLocationRelativeTo(fra);
		setResizable(false);
		setVisible(true);
	}

	private JPanel getJPCenter() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();

			// The two FILL columns share any spare width and so centre the preferred-width middle
			// column. Row 0 is fixed at 46 for the date field, and row 1 holds the check boxes.
			final double[][] size = { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
					{ 46, TableLayout.PREFERRED } };
			jPanel4.setLayout(new TableLayout(size));
			jPanel4.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Vertragsinformationen")));
			jxAustrittsdatum = new JxPanelSingleDate(
					dict.translate("Austrittsdatum"), launcher);
			final String translate = dict.translate("<html>Bis zu dem gewählten Datum ist der Personenstatus gültig.<br>"
					+ "<b>Hinweis:</b><br>"
					+ "Nach dem Austrittsdatum werden die Arbeitspakete auf 'erledigt' gesetzt und<br>"
					+ "alle Personenrollen, Organisationsrollen und Ordnungsknotenrollen gelöscht.<br>"
					+ "Die Projektrollen der Person bleiben erhalten"
					+ "</html>");
			jxAustrittsdatum.setToolTipText(translate);
			jxAustrittsdatum.setToolTipTextForTextfield(translate);
			final JPanel panelCheckBoxen = new JPanel();
			panelCheckBoxen.setBorder(new TitledBorder(dict.translate("Sofort auszuführende Aktionen")));
			checkAPErledigtSetzen = new JCheckBox(dict.translate("Arbeitspakete auf erledigt setzen"));
			checkAPErledigtSetzen.setToolTipText(dict
					.translate("<html>Alle Mitarbeiterarbeitspakete der Person werden auf 'erledigt' gesetzt.</html>"));
			checkRechteEntziehen = new JCheckBox(dict.translate("Rechte entziehen"));
			checkRechteEntziehen.setToolTipText(dict
					.translate("<html>Die Person wird <strong>sofort</strong> gesperrt und alle Personenrollen, Organisationsrollen und Ordnungsknotenrollen werden gelöscht.<br>"
							+ "Die Projektrollen der Person bleiben erhalten."
							+ "</html>"));
			
			this.checknoHr = new JCheckBox(dict.translate("no HR"));
			
			// One column with as many rows as there are boxes, and a gap of 3 between them.
			panelCheckBoxen.setLayout(new GridLayout(0, 1, 3, 3));
			panelCheckBoxen.add(checkAPErledigtSetzen);
			panelCheckBoxen.add(checkRechteEntziehen);
			if(launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAscAdmin())
				panelCheckBoxen.add(checknoHr);
			
			jPanel4.add(jxAustrittsdatum, "1,0");
			jPanel4.add(panelCheckBoxen, "1,1");
		}
		return jPanel4;
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();

			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText("Abbrechen");
			jBCancel.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent evt) {
					dispose();
				}
			});
			jBOk = new JButton();
			jBOk.setText("Ok");
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					DateUtil date = null;

					date = jxAustrittsdatum.getDate();
					// wc is the contract valid on the exit date. The loop collects the contracts
					// ahead of wc in getAllWorkContract order and stops when it reaches wc. For
					// example, [C3, C2, C1] with the date inside C2 gives wc = C2 and a collected
					// list of [C3]. If wc is null, nothing stops the loop and every contract is
					// collected.
					final Workcontract wc = thePerson.getWorkContract(date);
					final List<? extends Workcontract> allWorkContract = thePerson.getAllWorkContract();
					final List<Workcontract> neuerWorkContracts = new LinkedList<Workcontract>();
					for (Workcontract workcontract : allWorkContract) {
						if (!workcontract.equals(wc)) {
							neuerWorkContracts.add(workcontract);
						}
						else {
							break;
						}
					}
					// answer starts as OK. Each error branch forces CANCEL, and only the warning
					// branch lets the user decide.
					int answer = JOptionPane.OK_OPTION;
					if (wc == null && neuerWorkContracts.isEmpty()) {
						// Without any person status there is nothing to close, so the exit is
						// refused.
						UiUtils.showMessageDialog(AustrittPerson.this,
								dict.translate("<html>Die Person hat keinen Personenstatus.</html>"),
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE,
								launcher.getTranslator());
						answer = JOptionPane.CANCEL_OPTION;
					}
					if (!neuerWorkContracts.isEmpty()) {
						// With several contracts all collected (wc null), the date lies before the
						// oldest status and is refused. With only some collected, the user is
						// warned that they will be deleted; in the [C3, C2, C1] example, that
						// warning covers C3.
						if (allWorkContract.size() > 1) {
							if (allWorkContract.size() == neuerWorkContracts.size()) {
								String string = String
										.format(dict
												.translate("<html>Das Austrittsdatum <strong>%s</strong> liegt vor dem Startdatum des ältesten Personenstatus.</html>"),
												df.format(date));
								UiUtils.showMessageDialog(AustrittPerson.this,
										string, JOptionPane.DEFAULT_OPTION,
										JOptionPane.ERROR_MESSAGE,
										launcher.getTranslator());
								answer = JOptionPane.CANCEL_OPTION;
							} else {
								String string = String
										.format(dict
												.translate("<html>Es existiert mindestens ein Personenstatus mit einem Startdatum nach dem Austrittsdatum <strong>%s</strong>.<br>Diese werden gelöscht.</html>"),
												df.format(date));
								answer = UiUtils.showMessageDialog(
										AustrittPerson.this, string,
										JOptionPane.OK_CANCEL_OPTION,
										JOptionPane.WARNING_MESSAGE, launcher.getTranslator());
							}
						} else {
							// A single contract that was collected means its start lies after the
							// exit date, so the exit is refused.
							String string = String
									.format(dict
											.translate("<html>Es existiert nur ein Personenstatus und das Startdatum liegt nach dem Austrittsdatum <strong>%s</strong>.</html>"),
											df.format(date));
							UiUtils.showMessageDialog(AustrittPerson.this,
									string, JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE,
									launcher.getTranslator());
							answer = JOptionPane.CANCEL_OPTION;
						}
					}
					// Reaching this point implies wc is non-null, because a null wc leaves either
					// an empty list or a list of all contracts, and every such case sets CANCEL.
					if (answer == JOptionPane.OK_OPTION) {
						for (Workcontract workcontract : neuerWorkContracts) {
							workcontract.removeFromSystem();
						}
						
						thePerson.setLastCompany(thePerson.getAngestelltCompany());
						
						wc.setValidTo(date);
						wc.setSeparationdate(date);
						if(checknoHr.isSelected()) {
							String bemerkung = wc.getBemerkung();
							StringUtils.entferneTagHtml(bemerkung);
							// Any existing remark is kept, followed by a line break and "no HR"; a
							// null remark gives "<html>no HR</html>".
							bemerkung = "<html>"+((bemerkung!=null)?(bemerkung+"<br>"):"")+"no HR"+"</html>";
							wc.setBemerkung(bemerkung);
						}
						// If the server date is after the day following the exit date, the exit
						// already lies in the past, and austretten runs with the box choices; the
						// rights flag fills its first two parameters. Otherwise only the ticked
						// immediate actions run now, and withdrawing rights also locks the login.
						// For example, an exit on the 10th with a server date of the 12th takes
						// the first branch, while a server date of the 9th takes the second.
						if (dataserver.getServerDate().after(date.addDay(1))) {
							thePerson.austretten(checkRechteEntziehen.isSelected(), checkRechteEntziehen.isSelected(), 
									checkAPErledigtSetzen.isSelected());
						} else {
							if (checkRechteEntziehen.isSelected() ||
									checkAPErledigtSetzen.isSelected()) {
								thePerson.rollenLoeschenApZuordnungenErledigtSetzen(checkRechteEntziehen.isSelected(), checkAPErledigtSetzen.isSelected());
								if(checkRechteEntziehen.isSelected()) {
									thePerson.setLoginGesperrt(true);
								}
							}
						}
						// The dialog is disposed only after a confirmed exit. After a refusal or a
						// cancelled warning it stays open, so the user can choose another date.
						dispose();
					}
				}
			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);

		}
		return jPanel2;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		add(getJPCenter(), BorderLayout.CENTER);
		add(getJPSouth(), BorderLayout.SOUTH);
		final JPanel jpanel;
		jpanel = graphic.getGraphicsDialog().getDialogPicture(
				graphic.getIconsForPerson().getPerson(), new Dimension(360, 70),
				dict.translate("Austritt"), JxHintergrundPanel.PICTURE_GREEN);
		add(jpanel, BorderLayout.NORTH);
	}

	/**
	 * Austrittsdatum aus dem letzten Personenstatus vorbelegen
	 */
	private void setPerson() {
		// Without a last contract, the date field keeps its initial value. Otherwise the field
		// takes that contract's separation date, or, if there is none, the result of
		// getLetzterTagImMonat on a new DateUtil.
		if (thePerson.getLastWorkContract() != null) {
			final Workcontract wc = thePerson.getLastWorkContract();
			if (wc.getSeparationdate() != null) {
				jxAustrittsdatum.setDate(wc.getSeparationdate());
			} else {
				jxAustrittsdatum.setDate(new DateUtil().getLetzterTagImMonat());
			}
		}
	}

}
