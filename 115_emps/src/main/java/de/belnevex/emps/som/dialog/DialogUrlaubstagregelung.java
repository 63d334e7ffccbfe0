/*
 * Shows a modal dialog for entering one age band of a leave rule: a lower age, an upper age and a
 * number of leave days, stored as an Urlaubstagregelung inside the given Urlaubsregelung. The
 * caller constructs the dialog, optionally calls setUrlaubstagregelung to edit an existing band,
 * makes it visible, and afterwards reads isCancel and getUrlaubstagregelung. Pressing OK checks
 * that all three fields have text, puts the ages in order and rejects bands that collide with
 * other bands of the same rule. Only then are the values written into a new or the existing band.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubstagregelung;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog zum Anlegen und Bearbeiten einer Urlaubstagregelung
 */
public class DialogUrlaubstagregelung extends JDialog {
	/**
	 * The band being edited, or null for a new one; set by setUrlaubstagregelung or created in
	 * generateUrlaubstagregelung, and skipped in the conflict check.
	 */
	private Urlaubstagregelung urlaubstagregelung;
	private final Urlaubsregelung urlaubsregelung;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;

	public DialogUrlaubstagregelung(JFrame gui, LauncherInterface lau, Urlaubsregelung regelung) {
		super(gui, lau.getTranslator().translate("Urlaubstagregel"), true);

		this.launcher = lau;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.urlaubsregelung = regelung;
		initialize();
		// The dialog is only packed and placed here, not shown; the caller calls setVisible, which
		// blocks because the dialog is modal.
		this.pack();
		// parent is a final field holding null, so this centres the dialog on the screen, and the
		// message boxes below also get null as owner.
		setLocationRelativeTo(parent);
		setResizable(false);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
	}

	private JPanel jContentPane = null;

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
	}

	private JButton jBOk = null;
	private JButton jBCancel = null;
	private final Translator dict;
	private final Frame parent = null;
	private JPanel jPSouth = null;
	private JPanel jPCenter = null;
	private JxTextField jTAlterVon;
	private JxTextField jTAlterBis;
	private JxTextField jTUrlaubstage;

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			double[][] size = { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			jContentPane.setLayout(new TableLayout(size));

			JxImageIcon icon = graphic.getIconsForPerson().getPerson();

			final JPanel jPanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(210, 70), null,
					JxHintergrundPanel.PICTURE_GREEN);
			jContentPane.add(jPanel, "0,0");

			jContentPane.add(getJPCenter(), "0,1");
			jContentPane.add(getJPSouth(), "0,2");

		}
		return jContentPane;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jBOk = new JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setSize(new Dimension(100, 23));
			jBOk.setLocation(new Point(330, 105));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// message collects one line per empty field; content holds at most one notice
					// about the age values.
					String content = null;
					String message = null;
					if (jTAlterVon.getText() == null) {
						message = addMessage(message,
								dict.translate("Das <strong>Alter von</strong> wurde nicht eingetragen"));
					}

					if (jTAlterBis.getText() == null) {

						message = addMessage(message,
								dict.translate("Das <strong>Alter bis</strong> wurde nicht eingetragen"));
					}
					if (jTUrlaubstage.getText() == null) {
						message = addMessage(message,
								dict.translate("Die <strong>Urlaubstage</strong> wurden nicht eingetragen"));
					}
					// Missing fields are reported together in one HTML notice, and nothing else is
					// checked in that case.
					if (message != null) {
						message = "<html>" + message + "</html>";
						UiUtils.showMessage(parent, message, dict, graphic, UiUtils.TYPE_INFORMATION);
					} else {
						int alterVon = Integer.parseInt(jTAlterVon.getText());
						int alterBis = Integer.parseInt(jTAlterBis.getText());
						// Reversed ages are swapped and written back to the fields, so 50 and 30
						// become 30 and 50. content stays set afterwards, so the notice is shown
						// again below and the dialog stays open; the next OK press checks and
						// saves the swapped values.
						if (alterVon > alterBis) {
							int tmp = alterVon;
							alterVon = alterBis;
							alterBis = tmp;
							jTAlterVon.setInteger(alterVon);
							jTAlterBis.setInteger(alterBis);
							content = "<html>Das <strong>Alter von</strong> darf nicht größer sein als das <strong>Alter bis</strong>.<br>"
									+ "<strong>Alter von</strong> wird mit <strong>Alter bis</strong> getauscht</html>";
							UiUtils.showMessage(parent, content, dict, graphic, UiUtils.TYPE_INFORMATION);
						}
						// The overlap check reads the ages again from the fields, which by now
						// hold any swapped values. If a swap and a conflict both occur, the
						// conflict text replaces the swap text.
						if (!isRichtigVonBis()) {
							content = "<html>Die eingegebene Regel steht in einem Konflikt mit <br>"
									+ "einer anderen Regel. Bitte geben sie andere Werte ein</html>";
						}
						if (content != null) {
							UiUtils.showMessage(parent, content, dict, graphic, UiUtils.TYPE_INFORMATION);
						} else {
							// Reached only when every check passes: the band is written, cancel is
							// cleared and the dialog closes.
							generateUrlaubstagregelung();
							cancel = false;
							setVisible(false);
							dispose();
						}
					}
				}
			});

			jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					cancel = true;
					setVisible(false);
					dispose();
				}
			});

			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);

		}
		return jPSouth;
	}

	/**
	 * Joins notices with an HTML line break, and a null message makes the text the first line.
	 * Example: null plus "A" gives "A", then adding "B" gives "A<br>B".
	 */
	private String addMessage(String message, String text) {
		if (message == null) {
			return text;
		}
		message = message + "<br>" + text;
		return message;
	}

	/**
	 * Returns false if the entered band touches or overlaps any existing band, with inclusive
	 * bounds. For example, 30-40 conflicts with 40-50. The band being edited is skipped, so it
	 * never conflicts with itself.
	 */
	private boolean isRichtigVonBis() {
		int alterVon = Integer.parseInt(jTAlterVon.getText());
		int alterBis = Integer.parseInt(jTAlterBis.getText());
		Collection<Urlaubstagregelung> collection = urlaubsregelung.getRegelungen();
		Iterator<Urlaubstagregelung> iter = collection.iterator();
		while (iter.hasNext()) {
			Urlaubstagregelung element = iter.next();
			if (element.equals(urlaubstagregelung)) {
				continue;
			}
			int von = element.getAlterVon();
			int bis = element.getAlterBis();
			// Example against an existing band 30-40: a new 35-60 fails the first test (start
			// inside it), 20-60 the second (encloses it), 20-35 the third (end reaches into it);
			// 41-50 and 10-20 pass all four.
			if (alterVon >= von && alterVon <= bis) {
				return false;
			} else if (alterVon <= von && alterBis >= bis) {
				return false;
			} else if (alterVon <= von && alterBis >= von) {
				return false;
			} else if (alterBis <= bis && alterVon >= von) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Creates the band through the rule's factory only when none is being edited, then copies each
	 * field whose text is not null; ages are parsed as integers and the days read as a double.
	 */
	private void generateUrlaubstagregelung() {
		if (urlaubstagregelung == null) {
			urlaubstagregelung = urlaubsregelung.createAndGetUrlaubstagregelung();
		}
		if (jTAlterVon.getText() != null) {
			urlaubstagregelung.setAlterVon(Integer.parseInt(jTAlterVon.getText()));
		}
		if (jTAlterBis.getText() != null) {
			urlaubstagregelung.setAlterBis(Integer.parseInt(jTAlterBis.getText()));
		}
		if (jTUrlaubstage.getText() != null) {
			urlaubstagregelung.setUrlaubstage(jTUrlaubstage.getDouble());
		}
	}

	/**
	 * Starts true, so closing the window and pressing cancel both report a cancel; only a
	 * successful OK sets it false.
	 */
	private boolean cancel = true;

	/**
	 * Three number fields side by side in 70-pixel columns with 3-pixel gaps, in one row 46 pixels
	 * high. Ages are limited to 0 to 120 and days to 0 to 365; the start values are 0, 0 and 1.
	 */
	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			double[][] size = { { 70, 3, 70, 3, 70 },
								{ 46 }, };
			jPCenter.setLayout(new TableLayout(size));
			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Woche")));
			jTAlterVon = new JxTextField(launcher, "Alter von", dict, 3, 3);
			jTAlterBis = new JxTextField(launcher, "Alter bis", dict, 3, 3);
			jTUrlaubstage = new JxTextField(launcher, "Urlaubstage", dict, 3, 6);

			jTAlterVon.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
				}

			});

			jTAlterBis.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
				}

			});
			jTUrlaubstage.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
				}

			});
			jTAlterVon.setZahl(0);
			jTAlterVon.setMinValue(0);
			jTAlterVon.setMaxValue(120);
			jTAlterBis.setZahl(0);
			jTAlterBis.setMinValue(0);
			jTAlterBis.setMaxValue(120);
			jTUrlaubstage.setZahl(1);
			jTUrlaubstage.setMinValue(0);
			jTUrlaubstage.setMaxValue(365);
			jPCenter.add(jTAlterVon, "0,0");
			jPCenter.add(jTAlterBis, "2,0");
			jPCenter.add(jTUrlaubstage, "4,0");
		}
		return jPCenter;
	}

	private final double p = TableLayout.PREFERRED;

	/**
	 * Returns the band written on OK, or the band passed in for editing; it is null when the
	 * dialog was cancelled and no band was passed in.
	 */
	public Urlaubstagregelung getUrlaubstagregelung() {
		return urlaubstagregelung;
	}

	/**
	 * Call after construction and before showing the dialog, since the fields it fills are built
	 * in the constructor. Passing null leaves the fields at their start values, and OK then
	 * creates a new band.
	 */
	public void setUrlaubstagregelung(Urlaubstagregelung regelung) {
		this.urlaubstagregelung = regelung;
		if (urlaubstagregelung != null) {
			jTAlterVon.setInteger(urlaubstagregelung.getAlterVon());
			jTAlterBis.setInteger(urlaubstagregelung.getAlterBis());
			jTUrlaubstage.setDouble(urlaubstagregelung.getUrlaubstage());
		}
	}

	public boolean isCancel() {
		return cancel;
	}
}
