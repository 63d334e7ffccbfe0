// Replacement for the maker's Swing library class de.belnevex.base.ui.table.editor.DatePickerForTextField (not available): a month calendar that pops up under a date text field (double click or Alt+Down) and writes the picked day into it.
package de.belnevex.base.ui.table.editor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import de.belnevex.base.ui.Colors;

public class DatePickerForTextField {

	private final JTextComponent textField;
	private final Colors colors;
	private final Calendar month = Calendar.getInstance();
	private final JPopupMenu popup = new JPopupMenu();
	private DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private Date defaultDate;
	private de.belnevex.base.util.WorkingDayModel workingDayModel;

	public DatePickerForTextField(JTextComponent textField, Colors colors) {
		this.textField = textField;
		this.colors = colors;
		textField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					showPopup();
				}
			}
		});
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isAltDown()) {
					showPopup();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					popup.setVisible(false);
					cancel();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					submit();
				}
			}
		});
	}

	public Colors getColors() {
		return colors;
	}

	public void setFormat(DateFormat format) {
		this.format = format;
	}

	/** The month the calendar opens on while the field is empty; null for today. */
	public void setDefaultDate(Date defaultDate) {
		this.defaultDate = defaultDate;
	}

	/** Days that are no working days are shown in grey. */
	public void setWorkingDayModel(de.belnevex.base.util.WorkingDayModel workingDayModel) {
		this.workingDayModel = workingDayModel;
	}

	/** Called when the user breaks off (Escape). */
	protected void cancel() {
	}

	/** Called when a day was picked or Enter pressed. */
	protected void submit() {
	}

	public void showPopup() {
		try {
			month.setTime(format.parse(textField.getText()));
		} catch (ParseException e) {
			month.setTime(defaultDate != null ? defaultDate : new Date());
		}
		fillPopup();
		popup.show(textField, 0, textField.getHeight());
	}

	private void fillPopup() {
		popup.removeAll();
		JPanel panel = new JPanel(new BorderLayout());
		JPanel head = new JPanel(new BorderLayout());
		JButton previous = new JButton("<");
		previous.addActionListener(e -> {
			month.add(Calendar.MONTH, -1);
			fillPopup();
			popup.pack();
		});
		JButton next = new JButton(">");
		next.addActionListener(e -> {
			month.add(Calendar.MONTH, 1);
			fillPopup();
			popup.pack();
		});
		head.add(previous, BorderLayout.WEST);
		head.add(new JLabel(new SimpleDateFormat("MMMM yyyy").format(month.getTime()), SwingConstants.CENTER), BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		panel.add(head, BorderLayout.NORTH);
		JPanel days = new JPanel(new GridLayout(0, 7));
		String[] names = new DateFormatSymbols().getShortWeekdays();
		int first = month.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
		}
		Calendar day = (Calendar) month.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		int offset = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
		for (int i = 0; i < offset; i++) {
			days.add(new JLabel());
		}
		int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= length; d++) {
			final int dayOfMonth = d;
			JButton button = new JButton(String.valueOf(d));
			button.setMargin(new java.awt.Insets(1, 1, 1, 1));
			if (workingDayModel != null) {
				Calendar shown = (Calendar) month.clone();
				shown.set(Calendar.DAY_OF_MONTH, d);
				if (!workingDayModel.isWorkingDay(new de.belnevex.base.util.DateUtil(shown.getTime()))) {
					button.setForeground(java.awt.Color.GRAY);
				}
			}
			button.addActionListener(e -> {
				Calendar picked = (Calendar) month.clone();
				picked.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				textField.setText(format.format(picked.getTime()));
				popup.setVisible(false);
				submit();
			});
			days.add(button);
		}
		panel.add(days, BorderLayout.CENTER);
		popup.add(panel);
	}
}
