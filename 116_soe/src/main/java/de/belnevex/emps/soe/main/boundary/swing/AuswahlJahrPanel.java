/*
 * Lets the user step through calendar years, starting from the current one. Each arrow click
 * changes jahr by exactly one, shows the new value in the bold centre label, and then calls the
 * registered listener. The listener can then read the value through getJahr. The constructor
 * builds all three components, so they exist as soon as the panel does.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;

public class AuswahlJahrPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the RRM handling and the navigation arrow icons for both buttons.
	 */
	private final LauncherInterface launcher;

	private KalenderJahrPanelListener listener;

	/**
	 * Starts at Calendar.getInstance()'s year in the default time zone. There is no upper or lower
	 * bound.
	 */
	private int jahr;
	private JMABButton leftArrowButton;
	private JLabel labelJahr;
	private JMABButton rightArrowButton;

	public AuswahlJahrPanel(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		final Calendar calendar = Calendar.getInstance();
		jahr = calendar.get(Calendar.YEAR);
		createLayout();
	}

	private JMABButton getLeftArrowButton() {
		if (leftArrowButton == null) {
			leftArrowButton = new JMABButton(launcher);
			leftArrowButton.setIcon(launcher.getGraphic().getIconsForNavigation().getArrowLeft());
			// The left arrow steps one year back.
			leftArrowButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// The pre-decrement updates jahr before the label shows it, so 2024 becomes
					// 2023 in both places. jahrChanged runs afterwards, so getJahr already returns
					// 2023. A listener must be set before the first click.
					getLabelJahr().setText(String.valueOf(--jahr));
					listener.jahrChanged();
				}
			});
		}
		return leftArrowButton;
	}

	private JLabel getLabelJahr() {
		if (labelJahr == null) {
			labelJahr = new JLabel(String.valueOf(jahr));
			labelJahr.setFont(new Font("SansSerif", Font.BOLD, 20));
		}
		return labelJahr;
	}

	private JMABButton getRightArrowButton() {
		if (rightArrowButton == null) {
			rightArrowButton = new JMABButton(launcher);
			rightArrowButton.setIcon(launcher.getGraphic().getIconsForNavigation().getArrowRight());
			// The right arrow mirrors the left one: ++jahr turns 2024 into 2025 and then notifies
			// the listener.
			rightArrowButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					getLabelJahr().setText(String.valueOf(++jahr));
					listener.jahrChanged();
				}
			});
		}
		return rightArrowButton;
	}

	private void createLayout() {
		// One row with three columns at their preferred widths, for the left arrow, the year label
		// and the right arrow. The constraints below read "column,row".
		final double size[][] = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }, //Spalten
				{ TableLayout.PREFERRED } };
		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getLeftArrowButton(), "0,0");
		add(getLabelJahr(), "1,0");
		add(getRightArrowButton(), "2,0");
	}

	public void setKalenderJahrPanelListener(final KalenderJahrPanelListener listener) {
		this.listener = listener;
	}

	public int getJahr(){
		return jahr;
	}

	/**
	 * Implemented by whoever needs to react to a year change. It is called once per click.
	 */
	public interface KalenderJahrPanelListener {
		public void jahrChanged();
	}
}
