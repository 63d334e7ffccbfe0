/*
 * Startup window showing a progress bar, a percentage label and a status text in a four-row grid
 * whose first row is left empty. setWertMax sets the scale, and setWert and setText then report
 * progress and messages.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class StartFrame extends JFrame implements UIKonstanten
{
	final static long serialVersionUID = 14;
	private final JProgressBar progressbar;
	private final JLabel lProzent;
	private final JLabel lText;
	private int max;
	private final MeisGraphic graphic = MeisGraphic.createGraphic(null);

	public StartFrame()
	{
		super("Start");
		// The scale starts at 100 so that percentages work before setWertMax is called.
		max = 100;
		setLayout(new GridLayout(4, 1));
		setIconImage(graphic.getModulADM().getImage());
		setSize(400, 200);
		setLocationRelativeTo(null);
		add(new JPanel()); // Dummy

		JPanel aPanel = new JPanel();
		progressbar = new JProgressBar();
		aPanel.add(progressbar);
		add(aPanel);

		aPanel = new JPanel();
		lProzent = new JLabel("0%");
		aPanel.add(lProzent);
		add(aPanel);

		aPanel = new JPanel();
		lText = new JLabel("...");
		aPanel.add(lText);
		add(aPanel);
	}

	public void setWert(final int wert)
	{
		progressbar.setValue(wert);
		String stri = "0";
		if (max != 0)
			stri = Integer.toString(wert * 100 / max);
		lProzent.setText(stri + "%");
	}

	public void setWertMax(final int wert)
	{
		max = wert;
		progressbar.setMaximum(max);
	}

	public void setText(final String stri)
	{
		lText.setText(stri);
	}
}
