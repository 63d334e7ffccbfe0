/*
 * Shows a modal dialog with seven time panels, Monday to Sunday, for entering the daily durations
 * of a Schichtwoche. Whenever a panel reports a new duration, the listener recomputes the weekly
 * total and the number of days that have a value, and shows both in the centre panel's border.
 * setSchichtwoche loads an existing week into the panels. Ok writes the panels back into that
 * week, or into a new one from the Schichtplan, while Cancel leaves it untouched. Callers read
 * isCancel and getSchichtwoche after the modal setVisible(true) returns.
 */
package de.belnevex.emps.spe.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxUhrzeitPanel2;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Schichtwoche;

import java.awt.Frame;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog für die Eingabe der Tagesdauern einer {@link Schichtwoche}
 */
public class DialogSchichtwoche extends JDialog implements UIKonstanten
{
	/**
	 * Week being edited; null until setSchichtwoche receives a non-null value or Ok creates one,
	 * so getSchichtwoche may return null.
	 */
	private Schichtwoche schichtwoche;
	private final Schichtplan schichtplan;
	private final LauncherInterface lau;

	/**
	 * One instance is registered on each day panel, and any selection recomputes the whole week
	 * from all seven panels instead of adjusting the total by the changed day.
	 */
	class DurationChangeListener implements DurationListener {
		@Override
		public void itemGotSelected(Duration duration) {
			generateWochenstunden();
		}
	}

	/**
	 * Standard-Konstruktor
	 * 
	 * @param gui
	 * @param lau
	 * @param sp
	 */
	public DialogSchichtwoche(JFrame gui, LauncherInterface lau, Schichtplan sp)
	{
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until Ok,
		// Cancel or the close button disposes it.
		super(gui, lau.getTranslator().translate("Schichtwoche"), true);
		this.lau = lau;
		// dict and lau must be assigned before initialize(), because building the panels
		// translates labels and hands lau to each day panel.
		dict = lau.getTranslator();
		schichtplan = sp;
		initialize();

		this.pack();
		// parent is always null, so Swing centres the dialog on the screen rather than over gui.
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

	private JxUhrzeitPanel2 jxMo;

	private JxUhrzeitPanel2 jxDi;

	private JxUhrzeitPanel2 jxMi;

	private JxUhrzeitPanel2 jxDo;

	private JxUhrzeitPanel2 jxFr;

	private JxUhrzeitPanel2 jxSa;

	private JxUhrzeitPanel2 jxSo;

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

			// One column and two rows, all at preferred size: the weekday panels on top and the
			// buttons below.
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
					// Copies the panels into schichtwoche before the dialog closes, so
					// getSchichtwoche returns the entered values once setVisible returns.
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
					// Nothing is copied back, so a week passed to setSchichtwoche keeps its old
					// durations but is still returned by getSchichtwoche; callers tell the cases
					// apart through isCancel.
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
		// The Schichtplan creates a week only when Ok is pressed without an earlier non-null
		// setSchichtwoche.
		if (schichtwoche == null)
			schichtwoche = schichtplan.createAndGetSchichtwoche();

		// A day whose panel has no time value gives a null duration, which clears the day on the
		// Schichtwoche, so its previous duration does not remain.
		schichtwoche.setMontagDuration(jxMo.getDuration());
		schichtwoche.setDienstagDuration(jxDi.getDuration());
		schichtwoche.setMittwochDuration(jxMi.getDuration());
		schichtwoche.setDonnerstagDuration(jxDo.getDuration());
		schichtwoche.setFreitagDuration(jxFr.getDuration());
		schichtwoche.setSamstagDuration(jxSa.getDuration());
		schichtwoche.setSonntagDuration(jxSo.getDuration());
	}

	private boolean cancel = false;

	/**
	 * Days with a value and their summed time, both rebuilt from scratch on every call to
	 * generateWochenstunden.
	 */
	private int arbeitstage;

	private Duration gesamtstunden;

	private JPanel getJPCenter()
	{
		if (jPCenter == null)
		{
			jPCenter = new JPanel();
			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Woche")));

			DateUtil dateUtil = new DateUtil();
			// One DateUtil is reused: each set moves it to the next weekday, and the shared
			// full-weekday format turns it into that day's name in the default locale, used as the
			// panel label.
			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			jxMo = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxMo.addDurationListener(new DurationChangeListener());
			jxMo.setEnd(new Duration(24L, 0));
			
			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
			jxDi = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxDi.addDurationListener(new DurationChangeListener());
			jxDi.setEnd(new Duration(24L, 0));

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
			jxMi = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxMi.addDurationListener(new DurationChangeListener());
			jxMi.setEnd(new Duration(24L, 0));

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
			jxDo = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxDo.addDurationListener(new DurationChangeListener());
			jxDo.setEnd(new Duration(24L, 0));

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
			jxFr = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxFr.addDurationListener(new DurationChangeListener());
			jxFr.setEnd(new Duration(24L, 0));
			
			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			jxSa = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxSa.addDurationListener(new DurationChangeListener());
			jxSa.setEnd(new Duration(24L, 0));

			dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			jxSo = new JxUhrzeitPanel2(lau, DialogSollzeitTage.dfWochentag.format(dateUtil), dict, null);
			jxSo.addDurationListener(new DurationChangeListener());
			jxSo.setEnd(new Duration(24L, 0));

			// Thirteen columns: seven 70-pixel day cells at the even indices 0 to 12, separated by
			// 3-pixel gaps, in one 46-pixel row, so the row is 7 * 70 + 6 * 3 = 508 pixels wide.
			double[][] size =
					{
							{ 70, 3, 70, 3, 70, 3, 70, 3, 70, 3, 70, 3, 70 },
							{ 46 , } };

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

	protected void generateWochenstunden()
	{
		// Only panels whose getTimeUtil is non-null count, so an empty day adds neither time nor a
		// working day. Example: Monday and Tuesday at 8 hours each give value = 2 * 28,800,000 =
		// 57,600,000 ms and arbeitstage = 2.
		long value = 0;
		arbeitstage = 0;

		if(jxMo.getTimeUtil() != null)
		{
			value += jxMo.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}
		if(jxDi.getTimeUtil() != null)
		{
			value += jxDi.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}
		if(jxMi.getTimeUtil() != null)
		{
			value += jxMi.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}
		if(jxDo.getTimeUtil() != null)
		{
			value += jxDo.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}
		if(jxFr.getTimeUtil() != null)
		{
			value += jxFr.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}
		if(jxSa.getTimeUtil() != null)
		{
			value += jxSa.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}
		if(jxSo.getTimeUtil() != null)
		{
			value += jxSo.getTimeUtil().getMilliSekundenAbsolut();
			arbeitstage++;
		}

		// Millisekunden in Minuten umrechnen
		gesamtstunden = new Duration(value / 60000L);

		// Continuing the example, 57,600,000 / 60000 = 960 minutes, with any remainder below a
		// minute cut off. The translated pattern takes the Duration's name as %1$s and the day
		// count as %2$s, and the new border replaces the initial "Woche" title.
		jPCenter.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Σ %1$s Stunden (%2$s Arbeitstage)"),
				gesamtstunden.getName(), arbeitstage)));
	}

	/**
	 * Gibt die bearbeitete {@link Schichtwoche} zurück
	 * 
	 * @return die Schichtwoche oder null
	 */
	public Schichtwoche getSchichtwoche()
	{
		return schichtwoche;
	}

	/**
	 * Setzt die übergebene Schichtwoche
	 */
	public void setSchichtwoche(Schichtwoche neueSchichtwoche)
	{
		// Clearing first means a null argument leaves all seven panels empty instead of showing
		// the previous week.
		setEmpty();

		schichtwoche = neueSchichtwoche;

		if (schichtwoche != null)
		{
			// Each stored day Duration, possibly null, goes into its panel in the same
			// Monday-to-Sunday order in which generateSchichtwoche writes them back.
			jxMo.setDuration(schichtwoche.getMontagDuration());
			jxDi.setDuration(schichtwoche.getDienstagDuration());
			jxMi.setDuration(schichtwoche.getMittwochDuration());
			jxDo.setDuration(schichtwoche.getDonnerstagDuration());
			jxFr.setDuration(schichtwoche.getFreitagDuration());
			jxSa.setDuration(schichtwoche.getSamstagDuration());
			jxSo.setDuration(schichtwoche.getSonntagDuration());
		}
	}

	/**
	 * Leert alle Felder des Dialogs
	 */
	private void setEmpty()
	{
		// The cast selects the setDuration overload that takes a Duration.
		jxMo.setDuration((Duration) null);
		jxDi.setDuration((Duration) null);
		jxMi.setDuration((Duration) null);
		jxDo.setDuration((Duration) null);
		jxFr.setDuration((Duration) null);
		jxSa.setDuration((Duration) null);
		jxSo.setDuration((Duration) null);
	}
	
	/**
	 * True only after Cancel was pressed; false initially and after Ok.
	 */
	public boolean isCancel()
	{
		return cancel;
	}

}
