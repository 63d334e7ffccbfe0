/*
 * Shows a modal dialog in which the user picks one date, and hands that date back to the caller.
 * The constructor builds the content lazily through the panel getters and then calls
 * `setVisible(true)`. Because the dialog is modal, the constructor returns only after OK, Cancel
 * or the window close has hidden it. The caller reads the result with `getDate()`. OK stores the
 * panel's date in `theDate`, while Cancel or closing the window leaves it null.
 */
package de.belnevex.emps.psm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DatumWaehlen extends JDialog implements UIKonstanten {

	private final Translator dict;

	private JMABButton jBCancel = null;

	private JMABButton jBOk = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	/**
	 * Created in `getJPCenter()` and read by the OK listener, so the centre panel must be built
	 * before OK can fire.
	 */
	private JxPanelSingleDate jxSingleDate;
	private final MeisGraphic graphic;
	private final JFrame gui;
	/**
	 * Passed to the date panel as its last selectable date.
	 */
	private final DateUtil lastestDatum;
	private final LauncherInterface launcher;

	public DatumWaehlen(ModuleInterface mod, LauncherInterface li, DateUtil date) {
		// Passes true so the dialog is modal, which makes the later `setVisible(true)` in
		// `initialize()` block this constructor.
		super(mod.getFrame(), true);
		this.lastestDatum = date;
		this.dict = li.getTranslator();
		this.gui = mod.getFrame();
		this.graphic = li.getGraphic();
		this.launcher = li;
		super.setTitle(this.dict.translate("Datum wählen"));
		initialize();
	}

	/**
	 * This initializer runs after `super(...)` but before the constructor body, so it cannot clear
	 * a date that OK stores while `initialize()` is blocking.
	 */
	private Date theDate = null;

	/**
	 * Builds the content pane once: the date panel in the centre, the buttons in the south and a
	 * person picture in the north.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(100, 70), null, JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jP, BorderLayout.NORTH);
		}
		return jPanel;
	}

	// TableLayout: preferred size
	private final double p = -2.0;
	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			double s = 3;
			// Columns are 3, 140 and 3 pixels, and rows are 3, preferred height and 3, so cell
			// "1,1" puts the date panel in a 140-pixel column with a 3-pixel margin all round.
			double[][] size = { { s, 140, s }, { s, p, s } };
			jPanel1.setLayout(new TableLayout(size));
			jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

			jxSingleDate = new JxPanelSingleDate("Datum", launcher);
			jxSingleDate.setLastSelectableDate(lastestDatum);
			jPanel1.add(jxSingleDate, "1,1");
		}
		return jPanel1;
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(200, 33));
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(this.dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Captures the date before disposing, so `getDate()` can still return it after
					// the window is gone.
					theDate = jxSingleDate.getDate();
					setVisible(false);
					dispose();
				}
			});

			if (jBCancel == null) {
				jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
				jBCancel.setPreferredSize(new Dimension(50, 23));
				jBCancel.setToolTipText(this.dict.translate("Abbruch"));
				jBCancel.addActionListener(new ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// Clearing the date makes `getDate()` return null, which tells the caller
						// the dialog was cancelled.
						theDate = null;
						setVisible(false);
						dispose();
					}
				});
			}
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	private void initialize() {
		setContentPane(getJPanel());
		// Packing after the content pane is set sizes the window to the preferred sizes given in
		// the getters.
		pack();
		setLocationRelativeTo(this.gui);
		setResizable(false);
		// Closing the window only disposes it, so `theDate` keeps its initial null, just as with
		// Cancel.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		// Blocks here until the dialog is hidden, because the dialog is modal.
		setVisible(true);
	}

	/**
	 * Returns null after Cancel or a window close, and otherwise a new `DateUtil` wrapping the
	 * chosen date.
	 */
	public DateUtil getDate() {
		if (theDate == null)
			return null;
		return new DateUtil(theDate);
	}
}
