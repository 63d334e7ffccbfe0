/*
 * Wraps a single-date picker (plain, or with a null option chosen at construction) and centres it
 * vertically between two stretchable spacers. Most setters forward straight to that inner panel.
 * Date selections made there are relayed to this panel's own DateListeners, which receive the
 * value read back through getDate. The launcher supplies translator, graphics and colours, and,
 * when someone is logged in, the working-day model taken from that person's location.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.AscSingleDatePanelWithNullOption;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

@Deprecated
public class JxPanelSingleDate extends JMABPanel implements IPflichtFeld {
	/**
	 * Inner date panel that holds the actual value; getters, setters, tooltips and rights ids are
	 * all delegated to it.
	 */
	private final AscSingleDatePanel datePanel;
	/**
	 * Listeners are notified in the order they were added; adding the same listener twice makes it
	 * fire twice per selection.
	 */
	private final List<DateListener> dateListeners = new ArrayList<>();
	private final LauncherInterface launcher;

	@Deprecated
	public JxPanelSingleDate(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.datePanel = new AscSingleDatePanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors());
		this.init();
	}

	@Deprecated
	public JxPanelSingleDate(String caption, LauncherInterface launcher, boolean nullOption) {
		super(launcher);
		this.launcher = launcher;
		// The nullOption flag only picks the panel subclass; both variants get the same caption
		// and launcher services.
		if (nullOption) {
			this.datePanel = new AscSingleDatePanelWithNullOption(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), caption);

		} else {
			this.datePanel = new AscSingleDatePanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), caption);
		}
		this.init();
	}

	@Deprecated
	public JxPanelSingleDate(String caption, LauncherInterface launcher, WorkingDayModel workingDayModel) {
		this(caption, launcher, false);
	}

	@Deprecated
	public JxPanelSingleDate(String caption, LauncherInterface launcherInterface) {
		this(caption, launcherInterface, false);
	}

	private void init() {
		// The DateUtil handed in is not passed on; fireDateChanged reads the date again through
		// getDate for each listener.
		this.datePanel.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				fireDateChanged();
			}
		});

		// Null is allowed by default for every constructor; callers can switch it off later
		// through setNullAllowed.
		datePanel.setNullAllowed(true);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		// Both spacers have zero preferred size and weighty 1, while the date panel has weighty 0,
		// so extra vertical space splits between them and the picker stays at its own height,
		// centred.
		JPanel spacer = new JPanel(), spacer2 = new JPanel();
		spacer.setOpaque(true);
		spacer2.setOpaque(true);
		spacer.setPreferredSize(new Dimension(0, 0));
		spacer2.setPreferredSize(new Dimension(0, 0));

		// When space runs short, GridBagLayout falls back to minimum sizes, so this fixes the
		// floor: width stays at the preferred width and height is 37 pixels with a caption, 23
		// without.
		if (datePanel.getCaption() != null) {
			datePanel.setMinimumSize(new Dimension(datePanel.getPreferredSize().width, 37));
		} else {
			datePanel.setMinimumSize(new Dimension(datePanel.getPreferredSize().width, 23));
		}
		gbc.weighty = 1.0;
		add(spacer, gbc);
		gbc.gridy++;
		gbc.weighty = 0;
		add(datePanel, gbc);
		gbc.weighty = 1.0;
		gbc.gridy++;
		add(spacer2, gbc);

		// Without a login person the inner panel keeps whatever working-day model it had;
		// setWorkingDayModel can replace it at any time.
		if (launcher.getLoginPerson() != null) {
			datePanel.setWorkingDayModel(launcher.getLoginPerson().getGueltigeLocation());
		}
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.datePanel.setIsPflichtFeld(isPflichtFeld);
	}

	/**
	 * Only the inner panel is enabled or disabled; this container's own enabled state is left
	 * unchanged.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		datePanel.setEnabled(enabled);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return this.datePanel.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return datePanel.hasValue();
	}

	public DateUtil getDate() {
		return this.datePanel.getDate();
	}

	public void setDate(DateUtil date) {
		this.datePanel.setDate(date);
	}

	public Color getTFBackground() {
		return this.datePanel.getBackground();
	}

	public void setTFBackground(Color background) {
		this.datePanel.setBackground(background);
	}

	public void addChangeListener(DateListener dateListener) {
		this.dateListeners.add(dateListener);
	}

	public void removeChangeListener(DateListener dateListener) {
		this.dateListeners.remove(dateListener);
	}

	public void setLabelText(String caption) {
		this.datePanel.setCaption(caption);
	}

	/**
	 * The first and last selectable dates map to the inner panel's minimum and maximum values.
	 */
	public void setFirstSelectableDate(DateUtil datum) {
		this.datePanel.setMinValue(datum);
	}

	public void setLastSelectableDate(DateUtil datum) {
		this.datePanel.setMaxValue(datum);
	}

	/**
	 * The tooltip is set on this container and on the inner panel, so hovering over either part
	 * shows the same text.
	 */
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		this.datePanel.setToolTipText(text);
	}

	public void setToolTipjTextFieldFrom(String string) {
		this.datePanel.setTooltipForTextField(string);
	}

	public void setToolTipTextForTextfield(String string) {
		datePanel.setTooltipForTextField(string);
	}

	public void setToolTipJButton(String string) {
	    datePanel.setTooltipForButton(string);
	}

	@Deprecated
	public void setEarliestEndDate(Date object) {
	}

	@Deprecated
	public void setLatestStartDate(Object object) {
	}

	/**
	 * The virtual date becomes the inner panel's default popup date and does not change the stored
	 * value.
	 */
	public void setVirtualDate(DateUtil dateUtil) {
		this.datePanel.setDefaultPopupDate(dateUtil);
	}

	/**
	 * Keine Funktion!
	 */
	public void setVertauschePfeile(boolean vertauschtePfeile) {
	}

	public void setWorkingDayModel(WorkingDayModel workingDayModel) {
		this.datePanel.setWorkingDayModel(workingDayModel);
	}

	/**
	 * Iterates the ArrayList directly, so a listener that adds or removes listeners during the
	 * callback triggers a ConcurrentModificationException.
	 */
	private void fireDateChanged() {
		for (DateListener l : dateListeners) {
			l.itemDateSelected(getDate());
		}
	}

	public void setNullAllowed(boolean b) {
		this.datePanel.setNullAllowed(b);
	}

	/**
	 * The inner panel gets the same id, so rights apply both to it and to this wrapper.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		this.datePanel.setEMPSModulAbbildId(id, args);
	}

	/**
	 * These listeners sit on the inner text document and fire on every edit, while DateListeners
	 * fire only when a date is selected.
	 */
	public void addDocumentListerner(DocumentListener listener) {
		this.datePanel.addDocumentListener(listener);

	}

	public void removeDocumentListerner(DocumentListener listener) {
		this.datePanel.removeDocumentListener(listener);
	}
}
