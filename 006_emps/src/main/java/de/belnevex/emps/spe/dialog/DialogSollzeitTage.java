/*
 * Shows a modal dialog with one checkbox panel per weekday, Monday to Sunday, for choosing the
 * days of a SollzeitTage. setSchichtwoche clears all boxes and then loads an existing
 * SollzeitTage. Ok writes the seven values back into it, or into a new one from the Schichtplan,
 * while Cancel only sets the cancel flag. The static weekday format here also labels the panels of
 * DialogSchichtwoche. Callers read isCancel and getSchichtwoche once the modal setVisible(true)
 * returns.
 */
package de.belnevex.emps.spe.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.SollzeitTage;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog für die Auswahl der {@link SollzeitTage} einer Woche
 */
public class DialogSollzeitTage extends JDialog implements UIKonstanten
{
	/**
	 * The pattern "EEEE" gives the full weekday name in the default locale. SimpleDateFormat is
	 * not thread-safe, so this shared static instance must only be used from one thread at a time.
	 */
	public static final SimpleDateFormat dfWochentag = new SimpleDateFormat("EEEE");
	/**
	 * The SollzeitTage being edited; null until setSchichtwoche receives a non-null value or Ok
	 * creates one.
	 */
	private SollzeitTage schichtwoche;
	private final Schichtplan schichtplan;
	private final LauncherInterface lau;

	class CheckboxChangeListener implements JxCheckBox.ChangeListener {
		@Override
		public void change(Boolean value) {
		}
	}

	/**
	 * Standard-Konstruktor
	 * 
	 * @param gui
	 * @param lau
	 * @param sp
	 */
	public DialogSollzeitTage(JFrame gui, LauncherInterface lau, Schichtplan sp)
	{
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is disposed.
		super(gui, lau.getTranslator().translate("Schichtwoche"), true);
		this.lau = lau;
		// dict and lau must be assigned before initialize(), because building the panels
		// translates labels and hands lau to each checkbox panel.
		dict = lau.getTranslator();
		schichtplan = sp;
		initialize();

		this.pack();
		// parent is always null, so Swing centres the dialog on the screen.
		setLocationRelativeTo(parent);
		setResizable(false);
		// Closing through the window frame only disposes the dialog; cancel keeps its current
		// value, which starts as false.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e) {
				dispose();
			}
		});
	}

	private JPanel jContentPane = null;

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setContentPane(getJContentPane());

	}

	private javax.swing.JButton jBOk = null;

	private javax.swing.JButton jBCancel = null;

	private final Translator dict;

	private final Frame parent = null;

	private javax.swing.JPanel jPSouth = null;

	private JPanel jPCenter;

	private JxCheckBoxPanel jxMo;

	private JxCheckBoxPanel jxDi;

	private JxCheckBoxPanel jxMi;

	private JxCheckBoxPanel jxDo;

	private JxCheckBoxPanel jxFr;

	private JxCheckBoxPanel jxSa;

	private JxCheckBoxPanel jxSo;
	
	/**
	 * Bevorzugte Größe im TableLayout
	 */
	private final double p = -2.0;

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJContentPane()
	{

		if (jContentPane == null)
		{
			jContentPane = new javax.swing.JPanel();

			// One column and two rows at preferred size: the checkbox row above the buttons.
			double size[][] =
			{
					{ p },
					{ p, p } };

			jContentPane.setLayout(new TableLayout(size));
			jContentPane.add(getJPCenter(), "0,0");
			jContentPane.add(getJPSouth(), "0,1");

		}
		return jContentPane;
	}

	/**
	 * This method initializes jPSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPSouth()
	{
		if (jPSouth == null)
		{
			jPSouth = new javax.swing.JPanel();
			jPSouth.setLayout(new java.awt.FlowLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			jBOk = new javax.swing.JButton();
			jBOk.setPreferredSize(new java.awt.Dimension(100, 23));
			jBOk.setSize(new java.awt.Dimension(100, 23));
			jBOk.setLocation(new java.awt.Point(330, 105));
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Copies the boxes into the SollzeitTage before closing, so getSchichtwoche
					// returns the chosen days once setVisible returns.
					generateSchichtwoche();
					cancel = false;

					setVisible(false);
					dispose();
				}
			});

			jBCancel = new javax.swing.JButton();
			jBCancel.setPreferredSize(new java.awt.Dimension(100, 23));
			jBCancel.setText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Nothing is copied back, so a SollzeitTage passed to setSchichtwoche keeps
					// its old days but is still returned by getSchichtwoche; callers rely on
					// isCancel.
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

	protected void generateSchichtwoche()
	{
		// The Schichtplan creates an object only when Ok is pressed without an earlier non-null
		// setSchichtwoche.
		if (schichtwoche == null)
			schichtwoche = schichtplan.createSollzeitTage();

		// Every day is overwritten, unchecked ones included, so days cleared in the dialog are
		// also cleared in the SollzeitTage.
		schichtwoche.setMontag(jxMo.getValue());
		schichtwoche.setDienstag(jxDi.getValue());
		schichtwoche.setMittwoch(jxMi.getValue());
		schichtwoche.setDonnerstag(jxDo.getValue());
		schichtwoche.setFreitag(jxFr.getValue());
		schichtwoche.setSamstag(jxSa.getValue());
		schichtwoche.setSonntag(jxSo.getValue());
	}

	private boolean cancel = false;

	private JPanel getJPCenter()
	{
		if (jPCenter == null)
		{
			jPCenter = new JPanel();
			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Woche")));

			DateUtil dateUtil = new DateUtil();
			// One DateUtil is reused: each set moves it to the next weekday, which dfWochentag
			// formats as that panel's label.
			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			jxMo = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxMo.addChangeListener(new CheckboxChangeListener());

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
			jxDi = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxDi.addChangeListener(new CheckboxChangeListener());

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
			jxMi = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxMi.addChangeListener(new CheckboxChangeListener());

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
			jxDo = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxDo.addChangeListener(new CheckboxChangeListener());

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
			jxFr = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxFr.addChangeListener(new CheckboxChangeListener());
			
			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			jxSa = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxSa.addChangeListener(new CheckboxChangeListener());

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			jxSo = new JxCheckBoxPanel(lau, dfWochentag.format(dateUtil), dict, true, false);
			jxSo.addChangeListener(new CheckboxChangeListener());

			// Seven 70-pixel day cells at the even columns 0 to 12 with 3-pixel gaps between them,
			// in one 46-pixel row; 7 * 70 + 6 * 3 = 508 pixels wide.
			double[][] size =
					{
							{ 70, 3, 70, 3, 70, 3, 70, 3, 70, 3, 70, 3, 70 },
							{ 46, } };

			jPCenter.setLayout(new TableLayout(size));

			jPCenter.add(jxMo, "0,0");
			jPCenter.add(jxDi, "2,0");
			jPCenter.add(jxMi, "4,0");
			jPCenter.add(jxDo, "6,0");
			jPCenter.add(jxFr, "8,0");
			jPCenter.add(jxSa, "10,0");
			jPCenter.add(jxSo, "12,0");
		}
		return jPCenter;
	}

	/**
	 * Gibt die bearbeiteten {@link SollzeitTage} zurück
	 * 
	 * @return die SollzeitTage oder null
	 */
	public SollzeitTage getSchichtwoche()
	{
		return schichtwoche;
	}

	/**
	 * Setzt die übergebene Schichtwoche
	 */
	public void setSchichtwoche(SollzeitTage neueSchichtwoche)
	{
		// Clearing first means a null argument leaves every box unchecked instead of showing the
		// previous values.
		setEmpty();

		schichtwoche = neueSchichtwoche;

		if (schichtwoche != null)
		{
			// Each box is loaded in the same Monday-to-Sunday order in which generateSchichtwoche
			// writes them back.
			jxMo.setValue(schichtwoche.getMontag());
			jxDi.setValue(schichtwoche.getDienstag());
			jxMi.setValue(schichtwoche.getMittwoch());
			jxDo.setValue(schichtwoche.getDonnerstag());
			jxFr.setValue(schichtwoche.getFreitag());
			jxSa.setValue(schichtwoche.getSamstag());
			jxSo.setValue(schichtwoche.getSonntag());
		}
	}

	/**
	 * Leert alle Felder des Dialogs
	 */
	private void setEmpty()
	{
		// Unchecked is the empty state for every day.
		jxMo.setValue(false);
		jxDi.setValue(false);
		jxMi.setValue(false);
		jxDo.setValue(false);
		jxFr.setValue(false);
		jxSa.setValue(false);
		jxSo.setValue(false);
	}
	
	/**
	 * True only after Cancel was pressed; false initially and after Ok.
	 */
	public boolean isCancel()
	{
		return cancel;
	}

}
