/*
 * A modal, undecorated dialog that picks a value from a combo box of 1440 TimeUtil entries, with a
 * cancel button beside it. The constructor builds the UI and preselects the entry whose absolute
 * milliseconds equal the given value. Choosing an entry stores it and closes the dialog. Cancel
 * closes it and leaves the stored value null, so the caller reads the result with getTimeUtil
 * after the dialog is hidden.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TimeOfDayDialog extends JDialog implements UIKonstanten {

	private final Translator dict;
	private JxButton jBCancel;
	private JPanel jPanel;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;

	public TimeOfDayDialog(JFrame gui, LauncherInterface launcher,
			TimeUtil timeutil) {
		super(gui, true);
		this.launcher = launcher;
		dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		initialize();
		selectInComboBox(timeutil);
	}

	public TimeOfDayDialog(JDialog gui, LauncherInterface launcher,
			TimeUtil timeutil) {
		super(gui, true);
		this.launcher = launcher;
		dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		initialize();
		selectInComboBox(timeutil);
	}

	/**
	 * selektiert einen Eintrag in der Combobox
	 */
	private void selectInComboBox(TimeUtil value) {
		// Clearing first means that a null value, or a value with no matching entry, leaves
		// nothing selected.
		jxAZM.setSelectedItem(null);
		if (value == null) {
			return;
		}
		Iterator<TimeUtil> iter = jxAZM.getAllItems().iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof TimeUtil) {
				TimeUtil iterTod = (TimeUtil) o;
				// Entries are matched by absolute milliseconds, not by identity; the first equal
				// entry is selected.
				if (iterTod.getMilliSekundenAbsolut() == value
						.getMilliSekundenAbsolut()) {
					jxAZM.setSelectedItem(iterTod);
					return;
				}
			}
		}
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setBorder(BorderFactory.createEtchedBorder());
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * Stays null unless an entry is selected.
	 */
	private TimeUtil timeUtil = null;
	private JPanel jP2;

	private JxComboBoxPanel<TimeUtil> jxAZM;

	public TimeUtil getTimeUtil() {
		return timeUtil;
	}

	private JPanel getJPCenter() {

		if (jP2 == null) {
			jP2 = new JPanel();

			Vector<TimeUtil> vector = new Vector<TimeUtil>();
			// 24 * 60 = 1440 entries, built from the indices 0 to 1439.
			for (int i = 0; i < 24 * 60; i++) {
				vector.add(new TimeUtil(Integer.valueOf(i)));
			}

			jxAZM = new JxComboBoxPanel<TimeUtil>(launcher, "Uhrzeit", vector, null);
			jxAZM.addSelectionListener(new SelectionListener() {

				@Override
				public void itemGotSelected(Object o) {
					// The cast relies on the combo box holding only the TimeUtil entries built
					// above.
					timeUtil = (TimeUtil) o;
					setVisible(false);
					dispose();
				}

			});

			jBCancel = new JxButton(launcher, graphic.getIconsForNavigation()
					.getDelete(), true);
			jBCancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});

			// Two columns, 67 and 30 wide, and one row of preferred height; "0,0" and "1,0" place
			// the combo box and the button side by side.
			double[][] size = {
					{ 67.0, 30.0 }, // Spalten
					{ JxTableLayout.PREFERRED }}; // Zeilen

			jP2.setLayout(new JxTableLayout(size));
			jP2.add(jxAZM, "0,0");
			jP2.add(jBCancel, "1,0");
		}
		return jP2;

	}

	private void initialize() {
		this.setContentPane(getJPanel());
		// setUndecorated is only allowed while the dialog is not yet displayable, so it has to run
		// before pack.
		this.setUndecorated(true);
		this.pack();
		this.setResizable(false);
		// Requests to close the window are ignored; only a selection or the cancel button closes
		// the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
}
