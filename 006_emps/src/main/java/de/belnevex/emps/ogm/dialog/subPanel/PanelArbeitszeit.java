/*
 * Read-only Swing panel that shows working-time totals: target, actual, their difference, booked
 * time, time on virtual packages and unbooked time, each with its share, plus a headcount. Callers
 * push values through the public setters in any order. The setters for target, actual, booked,
 * virtual and unbooked time cache their Duration, write the formatted text and rerun only the
 * calculations that depend on that value. A ratio therefore appears as soon as both its numerator
 * and its denominator have been set.
 */
package de.belnevex.emps.ogm.dialog.subPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.ui.JxTextField;

import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelArbeitszeit extends JPanel implements UIKonstanten
{
	/**
	 * Short aliases for the TableLayout size constants used in the layout matrix below: P gives a
	 * row or column its preferred size, and F lets a column take the leftover width.
	 */
	private static final double P = TableLayout.PREFERRED;
	private static final double F = TableLayout.FILL;

	/**
	 * Shared by all instances and used for every duration field, including the delta, which can be
	 * negative.
	 */
	private static final DurationFormat durationFormat = DurationFormat.getInstance(3);
	/**
	 * Used only by setIstOderSoll; the three booking-share methods call
	 * NumberFormat.getPercentInstance() afresh each time. Both use the default locale, so a ratio
	 * of 0.9 is shown as 90%.
	 */
	private static final NumberFormat percentInstance = NumberFormat.getPercentInstance();

	private final JxTextField	textIst;
	private final JxTextField	textSoll;
	private final JxTextField	textVerbucht;
	private final JxTextField	textNichtVerbuchtProzent;
	private final JxTextField	textNichtVerbucht;
	private final JxTextField	textGeleistetProzent;
	private final JxTextField	textDelta;
	/**
	 * These hold the last values given to the setters and stay null until set. durationIst is the
	 * denominator of every booking percentage, so a change through setIst has to refresh all of
	 * them.
	 */
	private Duration			durationSoll;
	private Duration			durationIst;
	private Duration			durationVerbucht;
	private Duration			durationNichtVerbucht;
	private Duration			durationVapVerbucht;
	private final JxTextField	textVapVerbucht;
	private final JxTextField	textVerbuchtProzent;
	private final JxTextField	textVapVerbuchtProzent;
	private final JxTextField textPersonenSumme;
	private final JxTextField	textVerbuchtNichtUebertragen;

	private final RRMHandler rrmHandler;
	
	/**
	 * Builds each field as a non-editable, right-aligned display with a centred caption and a
	 * translated HTML tooltip, then places the fields on a two-row grid. All fields start empty,
	 * and nothing is calculated until a setter runs.
	 */
	public PanelArbeitszeit(String title, Translator dict, RRMHandler rrmHandler)
	{
		this.rrmHandler = rrmHandler;
		setBorder(BorderFactory.createTitledBorder(title));
		textSoll = new JxTextField(rrmHandler, dict.translate("AZ. soll"), dict, -1, 0);
		textSoll.setToolTipText(dict.translate("<html><strong>Soll-Arbeitszeit</strong><br>Arbeitszeit welche laut Arbeitsvertrag geleistet werden soll</html>"));
		textSoll.setLabelHorizontalAlignment(JTextField.CENTER);
		textSoll.setHorizontalAlignment(JTextField.RIGHT);
		textSoll.setEditable(false);
		
		textIst = new JxTextField(rrmHandler, dict.translate("AZ. ist"), dict, -1, 0);
		textIst.setToolTipText(dict.translate("<html><strong>Ist-Arbeitszeit</strong><br>Arbeitszeit welche wirklich geleistet wurde</html>"));
		textIst.setLabelHorizontalAlignment(JTextField.CENTER);
		textIst.setHorizontalAlignment(JTextField.RIGHT);
		textIst.setEditable(false);

		textDelta = new JxTextField(rrmHandler, dict.translate("delta"), dict, -1, 0);
		textDelta.setToolTipText(dict.translate("<html><strong>delta Stunden</strong><br>Differenz zwischen Soll-Arbeitszeit und Ist-Arbeitszeit in Stunden</html>"));
		textDelta.setLabelHorizontalAlignment(JTextField.CENTER);
		textDelta.setHorizontalAlignment(JTextField.RIGHT);
		textDelta.setEditable(false);

		// Percentage fields get a single blank as their caption instead of a translated label.
		textGeleistetProzent = new JxTextField(rrmHandler, " ", dict, -1, 0);
		textGeleistetProzent.setToolTipText(dict.translate("<html><strong>delta Stunden Prozentual</strong><br>Differenz zwischen Soll-Arbeitszeit und Ist-Arbeitszeit in Prozent</html>"));
		textGeleistetProzent.setLabelHorizontalAlignment(JTextField.CENTER);
		textGeleistetProzent.setHorizontalAlignment(JTextField.RIGHT);
		textGeleistetProzent.setEditable(false);
		
		
		textVerbuchtNichtUebertragen = new JxTextField(rrmHandler, dict.translate("n. übertr."), dict, -1, 0);
		textVerbuchtNichtUebertragen.setToolTipText(dict.translate("<html><strong>nicht übertragen</strong><br>Auf reale Arbeitspakete verbuchte Arbeitszeit, die noch nicht an ERP System übertragen wurde</html>"));
		textVerbuchtNichtUebertragen.setLabelHorizontalAlignment(JTextField.CENTER);
		textVerbuchtNichtUebertragen.setHorizontalAlignment(JTextField.RIGHT);
		textVerbuchtNichtUebertragen.setEditable(false);	
		
		textPersonenSumme = new JxTextField(rrmHandler, dict.translate("Personen"), dict, -1, 0);		
		textPersonenSumme.setToolTipText(dict.translate("<html><strong>Anzahl Personen</strong></html>"));
		textPersonenSumme.setLabelHorizontalAlignment(JTextField.CENTER);
		textPersonenSumme.setHorizontalAlignment(JTextField.RIGHT);
		textPersonenSumme.setEditable(false);
		
		textVerbucht = new JxTextField(rrmHandler, dict.translate("verbucht"), dict, -1, 0);
		textVerbucht.setToolTipText(dict.translate("<html><strong>verbuchte Arbeitszeit</strong><br>Auf reale Arbeitspakete verbuchte Arbeitszeit</html>"));
		textVerbucht.setLabelHorizontalAlignment(JTextField.CENTER);
		textVerbucht.setHorizontalAlignment(JTextField.RIGHT);
		textVerbucht.setEditable(false);

		textVerbuchtProzent = new JxTextField(rrmHandler, " ", dict, -1, 0);
		textVerbuchtProzent.setToolTipText(dict.translate("<html><strong>verbuchte Arbeitszeit in Prozent</strong><br>Auf reale Arbeitspakete verbuchte Arbeitszeit in Prozent</html>"));
		textVerbuchtProzent.setLabelHorizontalAlignment(JTextField.CENTER);
		textVerbuchtProzent.setHorizontalAlignment(JTextField.RIGHT);
		textVerbuchtProzent.setEditable(false);
		
		textVapVerbucht = new JxTextField(rrmHandler, dict.translate("VAP"), dict, -1, 0);
		textVapVerbucht.setToolTipText(dict.translate("<html><strong>Virtuelle Arbeitspakete</strong><br>auf virtuelle Arbeitspakete verbuchte Arbeitszeit</html>"));
		textVapVerbucht.setLabelHorizontalAlignment(JTextField.CENTER);
		textVapVerbucht.setHorizontalAlignment(JTextField.RIGHT);
		textVapVerbucht.setEditable(false);	

		textVapVerbuchtProzent = new JxTextField(rrmHandler, " ", dict, -1, 0);
		textVapVerbuchtProzent.setToolTipText(dict.translate("<html><strong>Virtuelle Arbeitspakete in Prozent</strong><br>auf virtuelle Arbeitspakete verbuchte Arbeitszeit in Prozent</html>"));
		textVapVerbuchtProzent.setLabelHorizontalAlignment(JTextField.CENTER);
		textVapVerbuchtProzent.setHorizontalAlignment(JTextField.RIGHT);
		textVapVerbuchtProzent.setEditable(false);
		
		textNichtVerbucht = new JxTextField(rrmHandler, dict.translate("n. verbucht"), dict, -1, 0);
		textNichtVerbucht.setToolTipText(dict.translate("<html><strong>nicht verbuchte Arbeitszeit</strong><br>nicht verbuchte Arbeitszeit</html>"));
		textNichtVerbucht.setLabelHorizontalAlignment(JTextField.CENTER);
		textNichtVerbucht.setHorizontalAlignment(JTextField.RIGHT);
		textNichtVerbucht.setEditable(false);	

		textNichtVerbuchtProzent = new JxTextField(rrmHandler, " ", dict, -1, 0);
		textNichtVerbuchtProzent.setToolTipText(dict.translate("<html><strong>nicht verbuchte Arbeitszeit in Prozent</strong><br>nicht verbuchte Arbeitszeit in Prozent</html>"));
		textNichtVerbuchtProzent.setLabelHorizontalAlignment(JTextField.CENTER);
		textNichtVerbuchtProzent.setHorizontalAlignment(JTextField.RIGHT);
		textNichtVerbuchtProzent.setEditable(false);
		
		// The grid has nine columns: six fixed 60-pixel columns, a fill column that absorbs spare
		// width, another fixed column and a preferred-size column. Both rows take their preferred
		// height, and the fill column pushes the headcount in column 7 toward the right.
		int breite = 60;
		double[][] tableLayoutDef = { { breite, breite, breite, breite, breite, breite,F,breite,P},
									{P, P} };
		TableLayout thisLayout = new TableLayout(tableLayoutDef);
		thisLayout.setHGap(5);
		thisLayout.setVGap(5);
		setLayout(thisLayout);
		
		// Constraints read "column, row". Row 0 holds the target/actual comparison, and row 1
		// holds the booking breakdown, with each absolute value followed by its share.
		add(textSoll,					"0,   0");
		add(textIst,					"1,    0");
		add(textDelta, 					"2,   0");
		add(textGeleistetProzent,		"3,   0");
		add(textVerbuchtNichtUebertragen,"4,   0");
		add(textPersonenSumme,			"7,   0");
		
		add(textVerbucht,				"0,   1");
		add(textVerbuchtProzent,		"1,   1");
		add(textVapVerbucht,			"2,   1");
		add(textVapVerbuchtProzent,		"3,   1");
		add(textNichtVerbucht,			"4,   1");
		add(textNichtVerbuchtProzent,	"5,   1");
		
	}
	

	/**
	 * Only the target/actual pair depends on the target, so only setIstOderSoll is rerun here.
	 */
	public void setSoll(Duration sollSumme)
	{
		durationSoll = sollSumme;
		textSoll.setText(durationFormat.format(sollSumme));
		setIstOderSoll();
	}
	/**
	 * The actual time feeds the delta and every percentage, so all derived fields are
	 * recalculated.
	 */
	public void setIst(Duration geleistetSumme) 
	{
		durationIst = geleistetSumme;
		textIst.setText(durationFormat.format(geleistetSumme));
		berechneAlles();
	}
	
	/**
	 * The ratio is actual divided by target: with 36h actual and 40h
	 * target the percentage shows 90% and the delta shows actual minus target, -4h.
	 */
	private void setIstOderSoll()
	{
		Duration ist = durationIst;
		Duration soll =	durationSoll;
	
		// Both values are needed for any comparison; while either is missing, the delta is
		// cleared.
		if (ist != null && soll != null)
		{
			// A zero target leaves the percentage empty instead of dividing by zero, but the delta
			// is still shown: a target of 0h with 5h actual gives a delta of 5h.
			if( !soll.equals(Duration.ZERO_DURATION))
			{
				double prozent = ist.div(soll);
				
				textGeleistetProzent.setText(percentInstance.format(prozent));
			}
			else
			{
				textGeleistetProzent.setText(null);
			}
			
			Duration delta = ist.minus(soll);
			textDelta.setText(durationFormat.format(delta));

		}
		else
		{
			textDelta.setText(null);
		}
	}

	/**
	 * Each booking setter refreshes only its own percentage against the cached actual time.
	 */
	public void setVerbucht(Duration verbuchtSumme) 
	{
		durationVerbucht = verbuchtSumme;
		textVerbucht.setText(durationFormat.format(verbuchtSumme));
		berechneVerbuchtProzent();
	}
	
	/**
	 * The value is shown but not cached, because no percentage is derived from it.
	 */
	public void setVerbuchtNichtUebertragen(Duration verbuchtSumme) 
	{
		textVerbuchtNichtUebertragen.setText(durationFormat.format(verbuchtSumme));
	}
	
	public void setVapVerbucht(Duration vapVerbuchtSumme) 
	{
		durationVapVerbucht = vapVerbuchtSumme;
		textVapVerbucht.setText(durationFormat.format(vapVerbuchtSumme));
		berechneVapVerbuchtProzent();
	}
	
	public void setNichtVerbucht(Duration nichtVerbuchtSumme) 
	{
		durationNichtVerbucht = nichtVerbuchtSumme;
		textNichtVerbucht.setText(durationFormat.format(nichtVerbuchtSumme));
		berechneNichtVerbuchtProzent();
	}
		
	
	/**
	 * The order of these steps does not matter, because each one reads only cached fields and
	 * writes only its own text field.
	 */
	private void berechneAlles()
	{
		setIstOderSoll();
		berechneVerbuchtProzent();
		berechneVapVerbuchtProzent();
		berechneNichtVerbuchtProzent();
	}

	/**
	 * Computes the share of actual time booked on real work packages: 30h booked of 40h actual
	 * gives 0.75, shown as 75%. A missing value or zero actual time clears the field instead of
	 * dividing.
	 */
	private void berechneVerbuchtProzent()
	{

		Duration anteil = durationVerbucht;
		Duration ist =	durationIst;
	
		if (anteil != null && ist != null)
		{
			if( !ist.equals(Duration.ZERO_DURATION))
			{
				double prozent = anteil.div(ist);
				textVerbuchtProzent.setText( NumberFormat.getPercentInstance().format(prozent));
			}
			else
			{
				textVerbuchtProzent.setText(null);
			}
		}
		else
		{
			textVerbuchtProzent.setText(null);
		}
	}

	
	/**
	 * Follows the same scheme as berechneVerbuchtProzent for time on virtual packages. Each share
	 * is taken of actual time on its own, and nothing forces the three shares to add up to 100%.
	 */
	private void berechneVapVerbuchtProzent()
	{
		Duration anteil = durationVapVerbucht;
		Duration ist =	durationIst;
	
		if (anteil != null && ist != null)
		{
			if( !ist.equals(Duration.ZERO_DURATION))
			{
				double prozent = anteil.div(ist);
				
				textVapVerbuchtProzent.setText( NumberFormat.getPercentInstance().format(prozent));
			}
			else
			{
				textVapVerbuchtProzent.setText(null);
			}
		}
		else
		{
			textVapVerbuchtProzent.setText(null);
		}
		
	}
	/**
	 * Computes unbooked time as a share of actual time, clearing the field the same way when a
	 * value is missing or the actual time is zero.
	 */
	private void berechneNichtVerbuchtProzent()
	{
		Duration anteil = durationNichtVerbucht;
		Duration ist = durationIst;
	
		if (anteil != null && ist != null)
		{
			if(!ist.equals(Duration.ZERO_DURATION))
			{
				double prozent = anteil.div(ist);
				
				textNichtVerbuchtProzent.setText( NumberFormat.getPercentInstance().format(prozent));
			}
			else
			{
				textNichtVerbuchtProzent.setText(null);
			}
		}
		else
		{
			textNichtVerbuchtProzent.setText(null);
		}
		
	}


	/**
	 * String concatenation prints the plain integer without locale grouping, so 1234 stays 1234.
	 */
	public void setPersonen(int personenSumme) 
	{
		textPersonenSumme.setText(personenSumme+"");
	}
}
