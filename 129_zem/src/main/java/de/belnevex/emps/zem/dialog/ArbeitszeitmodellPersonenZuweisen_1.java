/*
 * First step of assigning working-time models: a small dialog where the user picks the new model
 * and, unless the display mode is NUR_PERSONEN_OHNE_AZM, also the old model and a validity date.
 * The OK button gathers every validation message into one HTML string and shows it if anything
 * failed. If nothing failed, it closes this dialog and opens ArbeitszeitmodellPersonenZuweisen_2
 * with the choices and the mode. Building order matters: initialize builds the panels before it
 * defaults the date to the server date.
 */
package de.belnevex.emps.zem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ArbeitszeitmodellPersonenZuweisen_1 extends JDialog implements UIKonstanten
{

	private final Translator dict;
	private javax.swing.JButton jBCancel = null;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JPanel jPanel2 = null;
	private final JFrame frame;
	private javax.swing.JButton jBOk = null;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	/**
	 * Display mode from DialogConstants. In NUR_PERSONEN_OHNE_AZM the old-model box and the date
	 * are never created, so jxOldAZM and jxDate stay null and every use of them is guarded by this
	 * value.
	 */
	private final int anzeigeTyp;
	
	private JPanel jP2;
	private JxComboBoxPanel<Workingtimemodel> jxOldAZM;
	private JxComboBoxPanel<Workingtimemodel> jxNewAZM;
	private JxPanelSingleDate jxDate;

	
	/**
	 * The whole content is built in initialize before pack, so the dialog's size comes from the
	 * finished layout; it is then centred on the given frame and fixed in size.
	 */
	public ArbeitszeitmodellPersonenZuweisen_1(JFrame gui, LauncherInterface lau, Translator dic, MeisGraphic gra, int anzeigeTyp)
	{
		super();
		this.frame = gui;
		this.launcher = lau;
		this.dict = dic;
		graphic = gra;
		this.anzeigeTyp = anzeigeTyp;
		
		this.setTitle(this.dict.translate("Arbeitszeitmodell und Datum wählen"));
		
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initialize();
		pack();
		setLocationRelativeTo(gui);
		this.setResizable(false);
	}

	/**
	 * Lazily built root panel with the picture on top, the selection in the centre and the buttons
	 * at the bottom. Building the centre here is what creates the combo boxes and the date field
	 * that initialize and the OK handler later read.
	 */
	private JPanel getJPanel()
	{
		if(jPanel == null)
		{

			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
			jPanel.add(getJPanel2(), BorderLayout.SOUTH);
			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(100,70), null, JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jP, BorderLayout.NORTH);

		}
		return jPanel;
	}
	
	private JPanel getJPCenter()
	{
		if(jP2 == null)
		{
			jP2 = new JPanel();
			jP2.setBorder(BorderFactory.createTitledBorder(dict.translate("Auswahl")));
			// Three 150-pixel columns with 3-pixel gaps, in one row sized to its content. Columns
			// 0, 2 and 4 hold the old model, the new model and the date, while
			// NUR_PERSONEN_OHNE_AZM uses only column 0.
			double size[][] =
			{
					{150, 3, 150, 3, 150},
					{TableLayout.PREFERRED}
			};
			if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
			{
				// The old-model box lists the models from getAllDependantsWorkingtimemodels,
				// labelled by getName. The new-model box below is filled by type and sorted with
				// the login person's language.
				jxOldAZM = new JxComboBoxPanel<Workingtimemodel>(this.launcher, "Altes Arbeitszeitmodell", launcher.getDataserver().getAllDependantsWorkingtimemodels(), null, de.belnevex.emps.server.dataModel.Workingtimemodel.class, "getName");
				jP2.setLayout(new TableLayout(size));
				jxDate = new JxPanelSingleDate("gültig", this.launcher);
			}
			jxNewAZM = new JxComboBoxPanel<Workingtimemodel>(this.launcher, "Neues Arbeitszeitmodell",	Workingtimemodel.class, null, false, null,	new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			
			jP2.setLayout(new TableLayout(size));
			
			if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
			{
				jP2.add(jxOldAZM, "0,0");
				jP2.add(jxNewAZM, "2,0");
				jP2.add(jxDate, "4,0");
			}
			else
			{
				jP2.add(jxNewAZM, "0,0");
			}
		}
		return jP2;
	}
	
	private void showMessage(String text)
	{
		JOptionPane.showMessageDialog(this, text, this.dict.translate("Nachricht"),
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	private JPanel getJPanel2()
	{
		if(jPanel2 == null)
		{
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));
			jBOk = new javax.swing.JButton();
			jBOk.setPreferredSize(new Dimension(100, 21));
			jBOk.setText(this.dict.translate("Weiter >>"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					//hier wird ueberprueft ob alles stimmig ist
					String str = "";
					// Messages accumulate in str, so the user sees every problem at once rather
					// than one per click.
					if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
					{
						// The same-model check compares references, so it fires when the very same
						// model object is chosen in both boxes. It is skipped when no old model is
						// chosen, since that message is already added.
						if(jxOldAZM.getSelectedItem() == null)
						{
							str = str + dict.translate("Es wurde kein Arbeitsmodell gewählt!")+"<br>";
						}
						else if (jxOldAZM.getSelectedItem() != null && jxNewAZM.getSelectedItem() != null && jxOldAZM.getSelectedItem() == jxNewAZM.getSelectedItem())
						{
							str = str + dict.translate("Das alte und das neue Arbeitszeitmodell müssen unterschiedlich sein!<br>");
						}
					}
					
					if(jxNewAZM.getSelectedItem() == null)
					{
						str = str + dict.translate("Es wurde kein neues Arbeitsmodell gewählt!")+"<br>";
					}

					if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
					{
						if(jxDate.getDate() == null)
						{
							str = str + dict.translate("Es wurde kein Datum gewählt!");
						}
						else
						{
							// The date is rejected if it lies in an earlier year, or in the same
							// year on an earlier day of the year. Example: with today on day 100,
							// day 99 of this year fails, day 100 passes, and day 5 of next year
							// passes because its year is higher.
							DateUtil selDate = new DateUtil(jxDate.getDate()), todayDate = new DateUtil();	
							if(selDate.getYear() < todayDate.getYear())
								str = str + dict.translate("Das Datum muss in der Gegenwart oder Zukunft liegen!");
							else 
								if (selDate.getDayOfYear() < todayDate.getDayOfYear()&&selDate.getYear() == todayDate.getYear())
									str = str + dict.translate("Das Datum muss in der Gegenwart oder Zukunft liegen!");
						}
					}
					
					// Every message is longer than one character, so a length under 2 means no
					// check failed.
					if ( str.length() < 2 )							
					{
						// This dialog is disposed before the second one opens; in
						// NUR_PERSONEN_OHNE_AZM the second dialog gets null for the old model and
						// the date.
						setVisible(false);
						dispose();

						//erzeuge dialog
						if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
						{	
							new ArbeitszeitmodellPersonenZuweisen_2(frame, launcher, jxOldAZM.getSelectedItem(),jxNewAZM.getSelectedItem(), jxDate.getDate(), anzeigeTyp).setVisible(true);
						}
						else
						{
							new ArbeitszeitmodellPersonenZuweisen_2(frame, launcher, null, jxNewAZM.getSelectedItem(), null, anzeigeTyp).setVisible(true);
						}
					}
					else
					{
						showMessage("<html>"+str+"</html>");
					}
				}
			});

			jBCancel = new javax.swing.JButton();
			jBCancel.setPreferredSize(new Dimension(100, 21));
			jBCancel.setText(this.dict.translate("Abbruch"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();

				}
			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	private void initialize() {
		this.setContentPane(getJPanel());
		
		if ( anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
		{
			// Defaults the date to the server's date, which passes the not-in-the-past check.
			// jxDate exists here only because setContentPane above built the centre panel.
			jxDate.setDate(launcher.getDataserver().getServerDate());
		}
	}
}
