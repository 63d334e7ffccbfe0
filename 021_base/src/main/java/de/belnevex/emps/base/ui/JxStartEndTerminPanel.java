/*
 * Combines two JxSingleTerminPanel children, one for a start date and time and one for an end date
 * and time, into one panel, and relays their change events to the registered
 * StartEndTerminPanelListener objects. The constructor picks one of four layout methods by type;
 * each builds both children and attaches one lazily created listener to each. When the start
 * changes, its listener forwards the change, moves an end that is not after the new start up to
 * it, and makes the new start the earliest selectable end date. setTermin applies the same
 * start-before-end rule to values set from outside.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

public class JxStartEndTerminPanel extends JMABPanel {
	private static final long serialVersionUID = 6733017635087885191L;

	/**
	 * Layout types for the constructor. SIDE_BY_SIDE puts the children in columns 0 and 2 with a
	 * spacer column of size 30 between them; ONE_BELOW_THE_OTHER puts them in rows 0 and 2 with a
	 * spacer row of size 3. WITH_OPEN_END differs from WITHOUT_OPEN_END only in passing true as
	 * the last constructor argument of the end panel.
	 */
	public static final int 				TYPE_START_END_DATE_TIME_WITHOUT_OPEN_END_SIDE_BY_SIDE	= 2;

	public static final int 				TYPE_START_END_DATE_TIME_WITH_OPEN_END_SIDE_BY_SIDE 	= 3;

	public static final int 				TYPE_START_END_DATE_TIME_WITHOUT_OPEN_END_ONE_BELOW_THE_OTHER	= 4;

	public static final int 				TYPE_START_END_DATE_TIME_WITH_OPEN_END_ONE_BELOW_THE_OTHER 	= 5;

	private final LauncherInterface			launcherInterface;
	private final Translator				tranlator;

	private JxSingleTerminPanel				startTerminPanel;
	private JxSingleTerminPanel				endTerminPanel;

	/**
	 * Notified in registration order. A listener added twice is called twice, and each remove call
	 * drops only its first occurrence.
	 */
	private final List<StartEndTerminPanelListener> startEndTerminPanelListenerList;

	/**
	 * Created once by their getters and then reused, so every layout method attaches the same
	 * instances.
	 */
	private SingleTerminPanelListener		startTerminListener;
	private SingleTerminPanelListener		endTerminListener;

	public JxStartEndTerminPanel(LauncherInterface launcherInterface) {
		this(launcherInterface, TYPE_START_END_DATE_TIME_WITH_OPEN_END_SIDE_BY_SIDE);
	}

	public JxStartEndTerminPanel(LauncherInterface launcherInterface, int type) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.tranlator = this.launcherInterface.getTranslator();

		this.startEndTerminPanelListenerList = new LinkedList<StartEndTerminPanelListener>();

		// A type other than 2 to 5 matches no case: no layout is set and both child fields stay
		// null.
		switch (type) {
		case TYPE_START_END_DATE_TIME_WITHOUT_OPEN_END_SIDE_BY_SIDE:
			orderStartEndDateTimeWithoutOpenEndSideBySide();
			break;
		case TYPE_START_END_DATE_TIME_WITH_OPEN_END_SIDE_BY_SIDE:
			orderStartEndDateTimeWithOpenEndSideBySide();
			break;
		case TYPE_START_END_DATE_TIME_WITHOUT_OPEN_END_ONE_BELOW_THE_OTHER:
			orderStartEndDateTimeWithoutOpenEndOneBelowTheOther();
			break;
		case TYPE_START_END_DATE_TIME_WITH_OPEN_END_ONE_BELOW_THE_OTHER:
			orderStartEndDateTimeWithOpenEndOneBelowTheOther();
			break;
		}
	}

	public void addStartEndTerminPanelListener(StartEndTerminPanelListener listener) {
		startEndTerminPanelListenerList.add(listener);
	}

	public void removeStartEndTerminPanelListener(StartEndTerminPanelListener listener) {
		startEndTerminPanelListenerList.remove(listener);
	}

	private void orderStartEndDateTimeWithoutOpenEndSideBySide() {
		setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED, 30, TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));

		startTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Startdatum"), tranlator.translate("Uhrzeit"), false);
		startTerminPanel.addSingleTerminPanelListener(getStartTerminListener());
		endTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Enddatum"), tranlator.translate("Uhrzeit"), false);
		endTerminPanel.addSingleTerminPanelListener(getEndTerminListener());

		add(startTerminPanel, "0,0");
		add(endTerminPanel, "2,0");
	}

	private void orderStartEndDateTimeWithOpenEndSideBySide() {
		setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED, 30, TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));

		startTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Startdatum"), tranlator.translate("Uhrzeit"), false);
		startTerminPanel.addSingleTerminPanelListener(getStartTerminListener());
		// The only difference from the WITHOUT_OPEN_END variant above is true here for the end
		// panel; the start panel always gets false.
		endTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Enddatum"), tranlator.translate("Uhrzeit"), true);
		endTerminPanel.addSingleTerminPanelListener(getEndTerminListener());

		add(startTerminPanel, "0,0");
		add(endTerminPanel, "2,0");
	}

	private void orderStartEndDateTimeWithoutOpenEndOneBelowTheOther() {
		setLayout(new TableLayout(new double[][]{{ TableLayout.PREFERRED }, { TableLayout.PREFERRED, 3, TableLayout.PREFERRED } }));

		startTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Startdatum"), tranlator.translate("Uhrzeit"), false);
		startTerminPanel.addSingleTerminPanelListener(getStartTerminListener());
		endTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Enddatum"), tranlator.translate("Uhrzeit"), false);
		endTerminPanel.addSingleTerminPanelListener(getEndTerminListener());

		// The start panel is left-aligned and vertically centred in its cell, while the end panel
		// uses the default placement.
		add(startTerminPanel, "0,0,L,C");
		add(endTerminPanel, "0,2");
	}

	private void orderStartEndDateTimeWithOpenEndOneBelowTheOther() {
		setLayout(new TableLayout(new double[][]{{ TableLayout.PREFERRED }, { TableLayout.PREFERRED, 3, TableLayout.PREFERRED } }));

		startTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Startdatum"), tranlator.translate("Uhrzeit"), false);
		startTerminPanel.addSingleTerminPanelListener(getStartTerminListener());
		endTerminPanel = new JxSingleTerminPanel(launcherInterface, tranlator.translate("Enddatum"), tranlator.translate("Uhrzeit"), true);
		endTerminPanel.addSingleTerminPanelListener(getEndTerminListener());

		add(startTerminPanel, "0,0,L,C");
		add(endTerminPanel, "0,2");
	}

	private SingleTerminPanelListener getStartTerminListener() {
		if (startTerminListener == null) {
			startTerminListener = new SingleTerminPanelListener() {
				@Override
				public void terminChanged(DateUtil termin) {
					// The start change reaches the listeners before any end correction below, so
					// they see the new start first and then, if needed, the corrected end.
					for (StartEndTerminPanelListener listener : startEndTerminPanelListenerList) {
						listener.startTerminChanged(termin);
					}

					// the end date must not lie before the new start date
					final DateUtil firstSelectableDay = new DateUtil(termin);
					// A missing end is left alone. An end equal to or before the new start is
					// replaced, e.g. start 10 May with end 10 May or 8 May gives end 10 May, and
					// the listeners get an explicit endTerminChanged with that value.
					if (getEndTermin() != null && !getEndTermin().after(termin)) {
						setEndTermin(firstSelectableDay);
						for (StartEndTerminPanelListener ll:startEndTerminPanelListenerList) {
							ll.endTerminChanged(firstSelectableDay);
						}
				    }

					// Runs on every start change, even with no end set, so any earlier
					// setFirstSelectableEndDate value is replaced by the new start.
					setFirstSelectableEndDate(firstSelectableDay);
				}

				@Override
				public void terminOffenChanged(boolean b) {
					for (StartEndTerminPanelListener listener : startEndTerminPanelListenerList) {
						listener.startTerminOffenChanged(b);
					}
				}
			};
		}
		return startTerminListener;
	}

	/**
	 * Only forwards; it does not check the end against the start, so only a start change enforces
	 * the ordering.
	 */
	private SingleTerminPanelListener getEndTerminListener() {
		if (endTerminListener == null) {
			endTerminListener = new SingleTerminPanelListener() {
				@Override
				public void terminChanged(DateUtil termin) {
					for (StartEndTerminPanelListener listener : startEndTerminPanelListenerList) {
						listener.endTerminChanged(termin);
					}
				}

				@Override
				public void terminOffenChanged(boolean b) {
					for (StartEndTerminPanelListener listener : startEndTerminPanelListenerList) {
						listener.endTerminOffenChanged(b);
					}
				}
			};
		}
		return endTerminListener;
	}

	public void setTermin(final DateUtil terminStart, final DateUtil terminEnd) {
		if (terminStart != null) {
			// Same rule as the start listener: an end not after the start is first set to a
			// DateUtil built from the start.
			final DateUtil firstSelectableDay = new DateUtil(terminStart);
			if (terminEnd != null && !terminEnd.after(terminStart)) {
				setEndTermin(firstSelectableDay);
			}

			// Queued with SwingUtilities.invokeLater, so the end panel's lower bound is set on the
			// event dispatch thread after this method has returned when it is called from that
			// thread. It is skipped when no end was given.
			SwingUtilities.invokeLater(new Runnable() {
			    @Override
			    public void run() {
			    	if (terminEnd != null) {
			    		setFirstSelectableEndDate(firstSelectableDay);
			    	}
			    }
			});
		}

		// setTermin itself calls no StartEndTerminPanelListener, unlike the start listener's
		// correction path.
		setStartTermin(terminStart);
		setEndTermin(terminEnd);
	}

	/**
	 * Reads only the start panel, while the setter below writes both panels and skips any that is
	 * null.
	 */
	public boolean getSystemStartZeit() {
		return this.startTerminPanel.getSystemStartZeit();
	}

	public void setSystemStartZeit(boolean zeit) {
		if (this.startTerminPanel != null) {
			this.startTerminPanel.setSystemStartZeit(zeit);
		}
		if (this.endTerminPanel != null) {
			this.endTerminPanel.setSystemStartZeit(zeit);
		}
	}

	public DateUtil getStartTermin() {
		return startTerminPanel.getTermin();
	}

	private void setStartTermin(DateUtil termin) {
		this.startTerminPanel.setTermin(termin);
	}

	public DateUtil getEndTermin() {
		return endTerminPanel.getTermin();
	}

	private void setEndTermin(DateUtil termin) {
		this.endTerminPanel.setTermin(termin);
	}

	public boolean isStartTerminOffen() {
		return this.startTerminPanel.isOffenCheckerSelected();
	}

	public void setStartTerminOffen(boolean start) {
		this.startTerminPanel.setOffenCheckerSelected(start);
	}

	public boolean isEndTerminOffen() {
		return this.endTerminPanel.isOffenCheckerSelected();
	}

	public void setEndTerminOffen(boolean end) {
		this.endTerminPanel.setOffenCheckerSelected(end);
	}

	public void setFirstSelectableStartDate(DateUtil termin) {
		startTerminPanel.setFirstSelectableDate(termin);
	}

	public void setLastSelectableStartDate(DateUtil termin) {
		startTerminPanel.setLastSelectableDate(termin);
	}

	/**
	 * The start listener overwrites this bound on every start change, so a value set here lasts
	 * only until the next start edit.
	 */
	public void setFirstSelectableEndDate(DateUtil termin) {
		endTerminPanel.setFirstSelectableDate(termin);
	}

	public void setLastSelectableEndDate(DateUtil termin) {
		endTerminPanel.setLastSelectableDate(termin);
	}

	/**
	 * Both children are switched before the panel itself.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.endTerminPanel.setEnabled(enabled);
		this.startTerminPanel.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
