/*
 * Modal dialog that creates one or more bridge days (Brueckentage) for a given location from a
 * name, a start date, an optional end date and a description. The OK handler validates the input
 * and asks brueckentageVorhanden whether the location already has bridge days in the chosen
 * period. Only if there are none does it create one entry per day through the location and collect
 * them in brueckentage. The constructor builds and positions the window but does not show it;
 * because the dialog is modal, a caller's setVisible(true) blocks until dispose, after which
 * getBrueckentag yields the created entries, or an empty list after cancel or close.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog zum anlegen von Brückentagen
 * 
 */

public class AddBrueckentage extends JDialog {
	
	
	/**
	 * Medium-style date format of the default locale, shared by all instances, used for the dates
	 * in the conflict message.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	
	
	private final Translator dict;

	/**
	 * Collects the entries created by the OK action; it stays empty when the dialog is cancelled
	 * or closed.
	 */
	private final List<Brueckentage> brueckentage = new LinkedList<Brueckentage>();

	private MeisGraphic graphic = null;

	private JButton jBCancel = null;

	private JButton jBOk = null;

	private JPanel jContentPane = null;

	private JPanel jP2;

	private JPanel jPSouth = null;
	private JxPanelSingleDate jxEndeDatum;

	private JxTextField jxName;

	private JxPanelSingleDate jxStartDatum;

	private final Location theLocation;
	private AdmileoBeschreibungsPanel jxTDescription;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	public AddBrueckentage(ModuleInterface gui, LauncherInterface lau, Location loc) {
		// The true argument makes the dialog modal.
		super(gui.getFrame(), lau.getTranslator().translate("Brückentag(e) einfügen"), true);
		moduleInterface = gui;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		theLocation = loc;
		this.launcher = lau;
		initialize();

		// Closing the window discards the input the same way as Cancel, leaving the list empty.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// pack must follow initialize so that the preferred sizes of the built panels are known
		// before the dialog is centred over the frame.
		pack();

		setLocationRelativeTo(gui.getFrame());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once and cached, with the header picture on top, the input fields in the centre
		// and the buttons at the bottom.
		if (jContentPane == null) {
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(280, 70),
					dict.translate("Brückentage"), JxHintergrundPanel.PICTURE_GREEN);

			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getJPCenter() {
		if (jP2 == null) {

			jP2 = new JPanel();
			// The columns are 3-pixel gaps around two 140-pixel columns; the rows are two of 46
			// pixels and one of 92 pixels for the description. Constraints such as "1,0, 4,0" span
			// from column 1 to column 4 within one row, so the name and description use the full
			// width while the two date panels sit in columns 1 and 3.
			double[][] size = { { 3.0, 140.0, 3.0, 140.0, 3.0 }, { 46.0, 46.0, 92.0 } };
			jP2.setLayout(new TableLayout(size));
			jxStartDatum = new JxPanelSingleDate(dict.translate("Startdatum"),launcher);
			jxEndeDatum = new JxPanelSingleDate(dict.translate("Enddatum"),launcher);
			jxName = new JxTextField(launcher,"Name",dict,JxTextField.MAX_CHARACTER_ENDLESS,0);
			jxTDescription = new AdmileoBeschreibungsPanel(null, moduleInterface, launcher);

			jP2.add(jxName, "1,0, 4,0");
			jP2.add(jxStartDatum, "1,1");
			jP2.add(jxEndeDatum, "3,1");
			jP2.add(jxTDescription, "1,2, 4,2");
		}
		
		return jP2;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(200, 33));

			
			jBOk = new JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 21));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					
					// Errors are gathered as HTML lines so that both missing inputs can be
					// reported in one message. Any error text is longer than 2 characters, so the
					// length check means "at least one error".
					String message = "";
					if (jxStartDatum.getDate() == null) {
						message = dict.translate("Es wurde kein Startdatum gewählt!") + "<br />";
					}
					if (jxName.getText() == null) {
						message +=  dict.translate("Es wurde kein Name eingetragen!") + "<br />";
					}
					if (message.length() > 2) {
						showMessage("<html>" + message + "</html>");
					} else {
						message = null;
						// A non-null result lists bridge days already stored for the period and
						// blocks saving.
						message =  brueckentageVorhanden();
						if (message != null) {
							showMessage(message);
						} else {
							DateUtil start = new DateUtil(jxStartDatum.getDate());
							DateUtil ende = null;
							Collection<DateUtil> dates = null;
							if ( jxEndeDatum.getDate() != null ) {
								ende = new DateUtil(jxEndeDatum.getDate());
								// A reversed range is swapped before the days are enumerated; for
								// example, a start on the 12th and an end on the 10th becomes the
								// 10th to the 12th.
								if (start.afterDate(ende)) {
									DateUtil tmp = start;
									start = ende;
									ende = tmp;
								}
								
								dates = DateUtil.getDates(start, ende);
								
							} else {
								// Without an end date, only the start day is created.
								dates = new LinkedList<DateUtil>();
								dates.add(start);
							}
							
							// Each day gets its own entry with the same name and description.
							for (DateUtil datum: dates) {
								brueckentage.add(theLocation.createAndGetBrueckentage(jxName.getText(), jxTDescription.getText() , datum));
							}
														
							// The dialog closes only after the entries are created; validation and
							// conflict messages leave it open for correction.
							dispose();
						}
					}

				}
			});
			jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					dispose();
				}
			});
			
			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}
	
	
	
	/**
	 * Returns a translated HTML message naming the chosen period and the conflicting bridge days,
	 * or null if the location has none in that period. With no end date, the query runs from the
	 * start date to the same date, so only that single day is checked.
	 */
	private String brueckentageVorhanden() {
	
		DateUtil start = jxStartDatum.getDate();
		DateUtil ende = jxEndeDatum.getDate();
		String bt = "<ul>";
		
		DateUtil tmpEnde = new DateUtil(start);
		if (ende != null) {
			tmpEnde = new DateUtil(ende);
		}
		
		List<Brueckentage> list = theLocation.getBrueckentage(start, tmpEnde);
		
		boolean brueckenTageVorhanden = false;

		// Each stored entry becomes an HTML list item "name (date)", and any entry marks a
		// conflict.
		for (Brueckentage brueckentage : list) {
			bt += "<li>" + brueckentage.getName() + " ("+df.format(brueckentage.getDatum())+")</li>";
			brueckenTageVorhanden =true;
		}
		
		bt += "</ul>";
		
		// The placeholders %1$s (period) and %2$s (list) are filled in only after translation, so
		// a translation must keep them.
		String ret = dict.translate("<html>Das Eintragen der Brückentage (%1$s) ist nicht möglich, da "
			+ "in diesem Zeitraum schon Brückentage %2$s vorhanden sind.<br />"
			+ "Bitte wählen Sie einen Zeitraum, indem keine Brückentage vorhanden sind.</html>");
		// The period reads "start" or "start - end" as entered, without the swap done by the OK
		// action.
		String vonBis = df.format(start);
		
		if (ende != null) {
			vonBis += " - " + df.format(ende);
		}
		
		if(brueckenTageVorhanden) {
			return String.format(ret, vonBis, bt);
		} else {
			return null;
		}
	
	}
	
	
	private void initialize() {
		setContentPane(getJContentPane());
	}
	
	
	private void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Returns the dialog's own list, not a copy.
	 */
	public Collection<Brueckentage> getBrueckentag() {
		return brueckentage;
	}

}
