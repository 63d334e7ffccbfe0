/*
 * Modal dialog that lets the user pick a from/to timestamp range. Two read-only text fields show
 * both values in the pattern HH:mm:ss dd/MM/yyyy. Each field's calendar button opens a
 * DateChoiceDialog placed under the button, and an accepted choice is written back into the field
 * and into dateFrom or dateTo. The apply button closes the dialog only when the start lies
 * strictly before the end, re-parsing the field texts when a chooser was not confirmed for both;
 * otherwise it shows a translated message and stays open. The constructor leaves the dialog
 * hidden, so the caller shows it and then reads isOk(), getDateFrom() and getDateTo().
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateClass extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(DateClass.class);

	private final LauncherInterface launcher;
	private final JPanel panel;
	private final JxTextField txfFrom;
	private final JxTextField txfTo;
	private final JxButton bFrom;
	private final JxButton bTo;
	private final JButton bAnwenden;
	private final JButton bAbbrechen;
	/**
	 * One pattern both formats values into the fields and parses the field texts back, so
	 * displayed text and stored dates use the same representation.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Stay null until a chooser is confirmed or the apply button parses the field texts; the
	 * constructor's date arguments only fill the text fields.
	 */
	protected Date dateFrom;
	protected Date dateTo;
	/**
	 * isOk() combines both flags. Each starts true, and a chooser clears its own flag until the
	 * user confirms a new date; the cancel button and the window listener clear okFrom.
	 */
	private boolean okFrom = true;
	private boolean okTo = true;
	/**
	 * When true, the end-date chooser receives this flag and the current dateFrom. It is read when
	 * the end button is pressed.
	 */
	private boolean setJahrFest = false;

	public DateClass(LauncherInterface launcherInterface, Date dateFromSet,
			Date dateToSet) {

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setModal(true);
		this.launcher = launcherInterface;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		this.setResizable(false);
		this.setTitle(this.dict.translate("Datumsauswahl"));
		this.setIconImage(graphic.getIconsForNavigation().getCalendar_Month().getImage());
		// Both handlers clear okFrom, which makes isOk() return false.
		this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                okFrom = false;
            }

            @Override
            public void windowClosed(WindowEvent e) {
                okFrom = false;
            }
        });

		// Read-only, so its text only changes through the chooser and holds what dateFormat
		// produced.
		txfFrom = new JxTextField(launcherInterface, "", dict, 110, JxTextField.TYPE_TIME);
		txfFrom.setEditable(false);
		txfFrom.setPreferredSize(new Dimension(110, 23));
		txfFrom.setText(dateFormat.format(dateFromSet));

		txfTo = new JxTextField(launcherInterface, "", dict, 110, JxTextField.TYPE_TIME);
		txfTo.setPreferredSize(new Dimension(110, 23));
		txfTo.setEditable(false);
		txfTo.setText(dateFormat.format(dateToSet));

		bFrom = new JxButton(
				this.launcher,
				this.graphic.getIconsForNavigation()
						.getCalendar_Month());
		bFrom.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
				// Cleared before the chooser opens, so a dismissed chooser leaves isOk() false
				// until a date is confirmed here.
				okFrom = false;
				// The server's current time, not the local clock, is handed to the chooser
				// together with the field's current value as its starting date.
				Date dateEnd = launcher.getDataserver().getServerDate();
				try {
					Date initDate = dateFormat.parse(txfFrom.getText());
					DateChoiceDialog choiceDialog = new DateChoiceDialog(
							launcher, dateEnd, initDate);
					// Places the chooser directly below the button: a button at screen position
					// (200, 100) with height 23 puts it at (200, 123).
					int x = (int) (bFrom.getLocationOnScreen().getX());
					int y = (int) (bFrom.getLocationOnScreen().getY() + bFrom
							.getSize().getHeight());
					choiceDialog.setLocation(x, y);
					choiceDialog.setVisible(true);
					// Only a confirmed choice updates dateFrom and the field and restores okFrom.
					if (choiceDialog.isOk()) {
						dateFrom = choiceDialog.getDate();
						txfFrom.setText(dateFormat.format(dateFrom));
						okFrom = true;
					}
				} catch (ParseException e1) {
				    log.error("Caught Exception", e1);
				}
			}
		});

		bTo = new JxButton(
				this.launcher,
				this.graphic.getIconsForNavigation()
						.getCalendar_Month());
		bTo.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
				okTo = false;
				Date dateEnd = launcher.getDataserver().getServerDate();
				try {
					Date initDate = dateFormat.parse(txfTo.getText());
					DateChoiceDialog choiceDialog;
					// With setJahrFest the chooser also gets dateFrom, which is still null if the
					// start chooser was never confirmed.
					if(setJahrFest){
						choiceDialog = new DateChoiceDialog(
							launcher, dateEnd, initDate,setJahrFest,dateFrom);
					}else{
						choiceDialog = new DateChoiceDialog(
								launcher, dateEnd, initDate);
					}

					int x = (int) (bTo.getLocationOnScreen().getX());
					int y = (int) (bTo.getLocationOnScreen().getY() + bTo
							.getSize().getHeight());
					choiceDialog.setLocation(x, y);
					choiceDialog.setVisible(true);
					if (choiceDialog.isOk()) {
						dateTo = choiceDialog.getDate();
						txfTo.setText(dateFormat.format(dateTo));
						okTo = true;
					}

				} catch (ParseException e1) {
				    log.error("Caught Exception", e1);
				}

			}
		});

		// Button anwenden
		bAnwenden = new JButton();
		bAnwenden.setIcon(this.graphic.getIconsForNavigation().getOk());
		bAnwenden.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {

				String text = txfFrom.getText();
				String text2 = txfTo.getText();
				// Both dates are set once both choosers were confirmed or an earlier apply parsed
				// them. before() is strict, so equal start and end are rejected with the message.
				if (dateFrom != null && dateTo != null) {
					if (dateFrom.before(dateTo)) {
						dispose();
					} else {
						// The translated HTML text takes the start as %1$s and the end as %2$s,
						// each formatted with dateFormat.
						String str = dict
								.translate(
								// CHECKSTYLE:OFF
										"<html>Das gew\u00e4hlte Datum <strong>(%1$s)</strong> muss vor dem Datum <strong>(%2$s)</strong> liegen</html>");
						// CHECKSTYLE:ON
						str = String.format(str, dateFormat.format(dateFrom),
								dateFormat.format(dateTo));
						showMessage(str);
					}
				} else {
					// At least one date is still unset, so both texts are parsed again. A parse
					// failure is logged and leaves that field's earlier value in place.
					if (!text.equals("") && !text2.equals("")) {
						try {
							dateFrom = dateFormat.parse(text);
						} catch (ParseException e1) {
						    log.error("Caught Exception", e1);
						}
						try {
							dateTo = dateFormat.parse(text2);
						} catch (ParseException e1) {
						    log.error("Caught Exception", e1);
						}

						if (dateFrom.before(dateTo)) {
							dispose();
						} else {
							String str = dict
									.translate(
									// CHECKSTYLE:OFF
											"<html>Das gew\u00e4hlte Datum <strong>(%1$s)</strong> muss vor dem Datum <strong>(%2$s)</strong> liegen</html>");
							// CHECKSTYLE:ON
							str = String.format(str,
									dateFormat.format(dateFrom),
									dateFormat.format(dateTo));
							showMessage(str);
						}
					} else {
						// Reached when either text field is empty.
						String str = dict
						// CHECKSTYLE:OFF
								.translate("Die Daten m\u00fcssen ausgew\u00e4hlt sein.");
						// CHECKSTYLE:ON
						showMessage(str);
					}
				}

			}
		});

		// Button abbrechen
		bAbbrechen = new JButton();
		bAbbrechen.setIcon(this.graphic.getIconsForNavigation().getCancel());
		bAbbrechen.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
				// Closes without touching the dates; clearing okFrom makes isOk() report false.
				dispose();
				okFrom = false;
			}
		});

		// Paneln

		// Von-Panel
		JPanel panel1 = new JPanel(new BorderLayout(3, 0));
		panel1.setBorder(BorderFactory.createTitledBorder("von"));

		// Bis-Panel
		JPanel panel2 = new JPanel(new BorderLayout(3, 0));
		panel2.setBorder(BorderFactory.createTitledBorder("bis"));

		// Buttons-Panel
		JPanel panel3 = new JPanel(new BorderLayout(3, 0));

		// Buttons-Panel
		JPanel panel4 = new JPanel(new BorderLayout(3, 0));

		// Komponenten in Panels
		// platzieren

		// Von
		panel1.add(txfFrom, BorderLayout.WEST);
		panel1.add(bFrom, BorderLayout.EAST);

		// Bis
		panel2.add(txfTo, BorderLayout.WEST);
		panel2.add(bTo, BorderLayout.EAST);

		// Buttons
		panel4.add(bAnwenden, BorderLayout.EAST);
		panel3.add(panel4, BorderLayout.CENTER);
		panel3.add(bAbbrechen, BorderLayout.EAST);

		// Hauptpanel

		double border = 3;
		// The grid is one preferred-width column between 3-pixel margins. Its rows are a
		// zero-height top row, three preferred-height rows and a 3-pixel bottom row, and the
		// panels fill column 1, rows 1 to 3.
		double columns = TableLayout.PREFERRED;
		double rows1 = TableLayout.PREFERRED;
		double[][] size = new double[][] { { border, columns, border },
				{ 0, rows1, rows1, rows1, border } };

		// CHECKSTYLE:OFF
		panel = new JPanel(new TableLayout(size));
		// CHECKSTYLE:ON
		panel.add(panel1, "1,1");
		panel.add(panel2, "1,2");
		panel.add(panel3, "1,3");

		this.add(panel);

		// Close me on request
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.pack();
		// Left hidden so the caller decides when to show it; because the dialog is modal, that
		// call returns only after it is disposed.
		this.setVisible(false);
	}

	private void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title,
				JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation()
						.getAttentionRed());
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public boolean isOk() {
		// True only when neither flag has been cleared by cancel, window closing or an unconfirmed
		// chooser.
		return okFrom & okTo;
	}
	
	/**
	 * Must be set before the end button is pressed to affect the chooser it opens.
	 */
	public void setJahrFest(boolean b){
		setJahrFest = b;
	}

}
