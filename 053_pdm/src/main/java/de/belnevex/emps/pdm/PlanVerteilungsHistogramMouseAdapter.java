/*
 * Handles mouse input on a plan distribution histogram: drag editing of a month's amount, in-place
 * text entry, a context menu for fixing and releasing months, and wheel zoom. A drag runs from
 * mousePressed, which records the month and opens a new compound edit. mouseDragged then starts a
 * timer, and each timer tick turns the mouse height into an amount and stores it as the month's
 * manual value. mouseReleased closes the edit, posts it to the undo support, stops the timer and
 * clears the drag state. Whether a month may be edited is decided by isDragAllowed, which
 * mouseMoved, mouseClicked and mousePressed all consult.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanVerteilungsHistogramMouseAdapter extends AbstractStaticHighLightingMouseAdapter {
	private static final Logger log = LoggerFactory.getLogger(PlanVerteilungsHistogramMouseAdapter.class);

	private PlanVerteilungsHistogram histogram;
	private Translator translator;
	private DateUtil dragDate;
	private DateUtil kontextMenuDate;
	private PlanVerteilung verteilung;
	private JTextField txtBetrag;
	private DateUtil editingDate;
	private CompoundEdit compoundEdit;

	/**
	 * Runs on each timer tick while dragging; the pointer's y position is converted to an amount,
	 * recorded as an undoable step and applied as the manual value of the dragged month.
	 */
	private Action dragAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			Point mousePosition = histogram.getMousePosition();
			if (mousePosition != null && isDragging()) {
				double betrag = histogram.getBetrag(mousePosition.y);
				compoundEdit.addEdit(new UndoSetManuell(verteilung, dragDate, betrag));
				getVerteilung().setManuell(dragDate, betrag);
			}
		}
	};
	/**
	 * A Swing Timer repeats by default, so the amount is resampled every 10 ms for as long as the
	 * drag lasts. All those steps land in one compound edit and undo as a single action.
	 */
	private Timer dragTimer = new Timer(10, dragAction);
	private UndoableEditSupport undoSupport;
	private JMenuItem itemFixieren;
	private JMenuItem itemTemplate;

	public PlanVerteilungsHistogramMouseAdapter(PlanVerteilungsHistogram histogram, Translator translator, final UndoableEditSupport undoSupport) {
		this.histogram = histogram;
		this.translator = translator;
		this.undoSupport = undoSupport;
	}

	/**
	 * A month is editable only if a distribution is set, it is a plan, and the month has a
	 * distributed plan entry. The entry must either be manual, or be a template while more than
	 * one free section exists. For example, a template month with exactly one free section is
	 * rejected.
	 */
	private boolean isDragAllowed(MouseEvent e) {
		if (getVerteilung() != null) {
			final DateUtil date = histogram.getDateAtXpos(e.getPoint().x).getOnlyMonth();
			final VerteilterPlan verteilterPlan = getVerteilung().getVerteilterPlan(date);
			if (verteilterPlan != null && getVerteilung().isPlan()) {
				if (verteilterPlan.isManuell())
					return true;
				else if (verteilterPlan.isTemplate()) {
					if (1 < getVerteilung().getNumberOfFreieAbschnitte()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Point point = e.getPoint();
		DateUtil month = histogram.getDateAtXpos(e.getX()).getOnlyMonth();

		// The resize cursor only appears where a drag could actually start. Elsewhere, the month
		// is still highlighted while the pointer is inside the chart rectangle, and the highlight
		// is cleared outside it.
		if (histogram.isAtTop(point) && isDragAllowed(e)) {
			histogram.setCursor(Cursor
					.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			highLight(month, histogram);
		} else {
			histogram.setCursor(Cursor.getDefaultCursor());
			if (histogram.isInRectangle(e.getPoint()))
				highLight(month, histogram);
			else
				highLight(null, histogram);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (getVerteilung() != null) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				// A double-click on an editable month places the amount text field on the root
				// pane's drag layer at the click point. The field is prefilled with the month's
				// total amount and unit symbol.
				if (e.getClickCount() == 2 && isDragAllowed(e)) {
					if (getVerteilung() != null) {
						Point point = e.getPoint();
						histogram.getRootPane().getLayeredPane()
								.add(getTxtBetrag(), JLayeredPane.DRAG_LAYER);
						editingDate = histogram.getDateAtXpos(point.x)
								.getOnlyMonth();
						double betragGesamt = getVerteilung().getBetragGesamt(
								editingDate);
						getTxtBetrag().setText(
								FormatUtils.DECIMAL_MIT_NKS
										.format(betragGesamt)
										+ " "
										+ getVerteilung().getUnitSymbol());
						point = SwingUtilities.convertPoint(histogram, point,
								histogram.getRootPane().getLayeredPane());
						getTxtBetrag().setLocation(point);
						getTxtBetrag().requestFocus();
					}
				}
			} else if (SwingUtilities.isRightMouseButton(e)) {
				// The context menu needs a highlighted month and a plan distribution; the month is
				// captured in kontextMenuDate so the menu actions act on it later.
				if (highLightingDate != null && getVerteilung().isPlan()) {
					kontextMenuDate = highLightingDate;
					Point point = e.getPoint();
					final JPopupMenu kontextMenu = new JPopupMenu();
					// The item label offers the opposite of the month's current fixed state.
					JMenuItem isFixiert = getItemFixieren(!getVerteilung()
							.isFixiert(kontextMenuDate));
					kontextMenu.add(isFixiert);
					// The release item is offered only for months that are not already templates.
					if (!getVerteilung().isTemplate(highLightingDate))
						kontextMenu.add(getItemTemplate(kontextMenu));
					kontextMenu
							.show(histogram, (int) point.getX(), (int) point.getY());
				}
			}
		}
	}

	/**
	 * The item is created once and reused; its action releases the month the menu was opened on,
	 * read at click time.
	 */
	private JMenuItem getItemTemplate(final JPopupMenu kontextMenu) {
		if (itemTemplate == null) {
			itemTemplate = new JMenuItem("freigeben");
			itemTemplate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getVerteilung().release(kontextMenuDate);
				}
			});
		}
		return itemTemplate;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Each press starts a fresh compound edit, so the edits of one drag are grouped apart from
		// earlier ones.
		compoundEdit = new CompoundEdit();
		Point point = e.getPoint();
		if (!isDragging()) {
			if (isDragAllowed(e) && histogram.isAtTop(point)) {
				dragDate = histogram.getDateAtXpos(point.x).getOnlyMonth();
				histogram.setDragging(true);
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (getVerteilung() != null) {
			// The timer is started once on the first drag event, not restarted on every one.
			if (isDragging() && !dragTimer.isRunning())
				dragTimer.start();
		}
		if (isDragging()) {
			// Consuming the event during a drag keeps other listeners from processing it.
			e.consume();
		}
	}

	public Timer getDragTimer() {
		return dragTimer;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Runs on every release, whether or not a drag took place.
		compoundEdit.end();
		undoSupport.postEdit(compoundEdit);
		if (dragTimer != null)
			dragTimer.stop();
		dragDate = null;
		histogram.setDragging(false);

		// Also removes any open amount text field, so an in-place edit closes on the next mouse
		// release.
		if (txtBetrag != null)
			histogram.getRootPane().getLayeredPane().remove(txtBetrag);
	}

	public PlanVerteilung getVerteilung() {
		return verteilung;
	}

	public void setVerteilung(PlanVerteilung verteilung) {
		this.verteilung = verteilung;
	}

	public Translator getTranslator() {
		return translator;
	}

	public boolean isDragging() {
		return dragDate != null;
	}

	private JTextField getTxtBetrag() {
		if (txtBetrag == null) {
			// Created once and reused for every later double-click; the listener parses the
			// entered text and writes it as the manual value of the month being edited.
			txtBetrag = new SelfRemovingTextField(FormatUtils.DECIMAL_MIT_NKS
					.format(getVerteilung().getSummeGesamt())
					+ " "
					+ getVerteilung().getUnitSymbol().length() + 3);
			txtBetrag.setHorizontalAlignment(SwingConstants.RIGHT);
			txtBetrag.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The text is parsed with the same decimal format used to fill the field.
						double value = FormatUtils.DECIMAL_MIT_NKS.parse(
								getTxtBetrag().getText()).doubleValue();
						getVerteilung().setManuell(editingDate, value);
						editingDate = null;
					} catch (ParseException ex) {
						// On unparseable input, the failure is only logged, and the month's value
						// and editingDate stay unchanged.
						log.error("Caught Exception", ex);
					}
				}
			});
			txtBetrag.setSize(getTxtBetrag().getPreferredSize());
		}
		return txtBetrag;
	}

	private JMenuItem getItemFixieren(boolean fixieren) {
		// The item and its listener are created once; only the label is updated on each call.
		if (itemFixieren == null) {
			itemFixieren = new JMenuItem();
			itemFixieren.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Toggles the fixed state of the month the menu was opened on, as read at
					// click time.
					getVerteilung().setFixiert(kontextMenuDate,
							!getVerteilung().isFixiert(kontextMenuDate));
				}
			});
		}
		String title = null;
		if (fixieren)
			title = "fixieren";
		else
			title = "Fixierung lösen";
		itemFixieren.setText(title);
		return itemFixieren;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		int units = e.getUnitsToScroll();
		// Scrolling down (positive units) zooms out; any other value, including zero, zooms in.
		if (0 < units)
			histogram.zoomOut();
		else
			histogram.zoomIn();
	}

}
