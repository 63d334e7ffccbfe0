/*
 * Shows one staff assignment (a PersonaleinsatzSerializable) as a button on the Pep planning
 * calendar, with a translucent background that darkens when selected and is tinted blue for
 * field-service assignments. When the assignment's right is null or writeable, an inner mouse
 * listener lets the user drag the button to move it, or drag its left or right edge to change
 * start or end. On release, the pixel bounds are turned back into dates by the calendar panel and
 * into a row by the tree table. The change is then applied through undo actions pushed onto the
 * Pep undo stack. Clicking selects the assignment in the Pep, and Ctrl+C or the context menu
 * copies it to the system clipboard. The tooltip appends the workload of the assignment's person
 * or team on the day under the mouse.
 */
package de.belnevex.emps.pep.panelEinsaetze;

import javax.swing.plaf.basic.BasicButtonUI;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Button;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzEndeVerschieben;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzRessource;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzStartVerschieben;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzVerschieben;
import de.belnevex.emps.pep.dialogEinsaetzeZuProjekt.ActionDialogPersonaleinsaetzeGleicheProjektumgebung;
import de.belnevex.emps.pep.treeTable.TreeNodeTeam;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputAdapter;

public class ButtonEinsatz extends Button {
	private static final int TRANSPARENZ = 20;
	private static final int TRANSPARENZ_SELECTED = 60;
	private final int AUSSENDIENST_B = 250;

	private static final Color BACKGROUND_COLOR = new Color(0, 0, 0, TRANSPARENZ);
	/**
	 * The blue variants use alpha 50 (20 × 2.5) unselected and 90 (60 × 1.5) selected, so
	 * field-service buttons are tinted more strongly than the grey alphas of 20 and 60.
	 */
	private final Color BACKGROUND_COLOR_AUSSENDIENST = new Color(0, 0, AUSSENDIENST_B, (int) (TRANSPARENZ * 2.5));
	private static final Color BACKGROUND_COLOR_SELECTED = new Color(0, 0, 0, TRANSPARENZ_SELECTED);
	private final Color BACKGROUND_COLOR_SELECTED_AUSSENDIENST = new Color(0, 0, AUSSENDIENST_B, (int) (TRANSPARENZ_SELECTED * 1.5));

	enum Art {
		MOVE, RESZIE_START, RESZIE_ENDE
	}

	/**
	 * Accelerator shown on the copy action; the key listener added in the constructor triggers the
	 * same copy while the button has focus.
	 */
	static KeyStroke keyPaste = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);

	private final PersonaleinsatzSerializable personaleinsatzSerializable;
	private final Pep pep;
	private final Properties propertiesForModule;

	private ActionCopy actionCopy;

	/**
	 * Copies by handing the assignment object itself to the system clipboard as its content, with
	 * no clipboard owner to be notified when the content is replaced.
	 */
	class ActionCopy extends DefaultMabAction {
		ActionCopy() {
			super(pep.getFrame(), pep, launcher);
			String title = translate("Kopieren");
			putValue(NAME, title);
			// Strg+C
			putValue(ACCELERATOR_KEY, keyPaste);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(personaleinsatzSerializable, null);
		}

		@Override
		public boolean hasEllipsis() {
			return false;
		}

	}

	/**
	 * Carries state across one press, drag and release: mousePressed snapshots bounds and press
	 * point and picks the Art, drags only move the component, and mouseReleased turns the final
	 * bounds into model changes.
	 */
	private class MouseListener extends MouseInputAdapter {

		/**
		 * Pixels from either edge that act as a resize handle, e.g. on a 100 px button a press at
		 * x 0..5 resizes the start, 95..100 resizes the end, anything between moves.
		 */
		private static final int RESIZE_SCOPE = 5;
		/**
		 * Lower bound on width while resizing, capped at the calendar raster width so a raster
		 * narrower than 10 px still allows a one-cell assignment.
		 */
		private static final int MIN_WIDTH = 10;

		Art art;

		/**
		 * Snapshots from mousePressed; updateSize always works from these rather than from the
		 * previous drag event, so drag offsets do not accumulate.
		 */
		private Rectangle oldBounds;
		private Point oldPointAtPanel;
		/**
		 * Setze auf true, sobald die Maus veraendert wird.
		 */
		boolean changes;

		@Override
		public void mousePressed(MouseEvent e) {
			oldBounds = getBounds();
			// Converted to the parent's coordinates because the button itself moves during a drag,
			// so its own coordinates would shift under the mouse.
			oldPointAtPanel = SwingUtilities.convertPoint(ButtonEinsatz.this, e.getPoint(), getParent());

			int x = e.getX();

			if (x <= RESIZE_SCOPE) {
				art = Art.RESZIE_START;
			} else if (x >= oldBounds.width - RESIZE_SCOPE) {
				art = Art.RESZIE_ENDE;
			} else {
				art = Art.MOVE;
			}
			changes = false;
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			changes = true;
			updateSize(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Applies the final mouse position once more before reading the resulting bounds.
			updateSize(e);
			Rectangle newBounds = getBounds();

			DateUtil start = pep.getPanelKalender().getDatum(newBounds.x);
			// The Ctrl key state is passed through to runden.
			start = pep.getPanelKalender().runden(start, e.isControlDown());

			DateUtil ende = pep.getPanelKalender().getDatum(newBounds.x + newBounds.width);
			// One minute is taken off the end, so a button whose right edge sits exactly on the
			// 12:00 boundary gives an end of 11:59.
			ende = pep.getPanelKalender().runden(ende, e.isControlDown()).addMinute(-1);
			// Row lookup uses x 0 and the button's top y, which hits the tree table row the button
			// now sits in.
			Point pointInTable = new Point(0, newBounds.y);

			Object object = pep.getTreeTable().getObject(pointInTable);
			IPersonalEinsatzRessource ressource = null;

			// Team rows yield the resource through the node's user object, person rows through
			// getPerson; any other row leaves ressource and ressourcenId null.
			if (object instanceof TreeNodeTeam) {
				TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
				ressource = (IPersonalEinsatzRessource) treeNodeTeam.getUserObject().getRealObject();
			} else if (object instanceof IPepPerson) {
				IPepPerson iPepPerson = (IPepPerson) object;
				ressource = iPepPerson.getPerson();
			}

			Long ressourcenId = null;
			if (ressource != null) {
				ressourcenId = ressource.getId();
			}

			// A press and release without a drag is not a change; the snapshot bounds are
			// restored.
			if (changes) {
				// If checkPlanung refuses, pep.update() redraws from the model, discarding the
				// dragged position.
				if (pep.getButtonPlanungszustand().checkPlanung()) {
					UndoAction undoAction = null;

					switch (art) {
					case MOVE:
						// A change of row gets its own undo action, applied and pushed before the
						// date action, so a move to another resource yields two entries on the
						// undo stack.
						if (!LongUtils.equals(personaleinsatzSerializable.getRessourcenId(), ressourcenId)) {
							UndoActionPersonaleinsatzRessource undoActionPersonaleinsatzRessource = new UndoActionPersonaleinsatzRessource(getLauncherInterface(), personaleinsatzSerializable, pep, personaleinsatzSerializable.getRessource(getLauncherInterface().getDataserver()),
									ressource);
							undoActionPersonaleinsatzRessource.redo();
							pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzRessource);

						}
						// A move replaces both start and end; the two resize cases below replace
						// only one date each.
						undoAction = new UndoActionPersonaleinsatzVerschieben(getLauncherInterface(), getPersonaleinsatzSerializable(), pep, getPersonaleinsatzSerializable().getStartdatum(), start, getPersonaleinsatzSerializable().getEnddatum(), ende);
						break;
					case RESZIE_ENDE:
						undoAction = new UndoActionPersonaleinsatzEndeVerschieben(getLauncherInterface(), getPersonaleinsatzSerializable(), pep, getPersonaleinsatzSerializable().getEnddatum(), ende);
						break;
					case RESZIE_START:
						undoAction = new UndoActionPersonaleinsatzStartVerschieben(getLauncherInterface(), getPersonaleinsatzSerializable(), pep, getPersonaleinsatzSerializable().getStartdatum(), start);
						break;
					}
					// redo performs the change; the action is pushed only afterwards.
					undoAction.redo();
					pep.getUndoStack().addUndoAction(undoAction);
				} else {
					pep.update();
				}
			} else {
				setBounds(oldBounds);
			}
		}

		/**
		 * Computes new bounds from the press snapshot plus the mouse position in parent
		 * coordinates; it changes only the component, never the model.
		 */
		void updateSize(MouseEvent e) {
			Rectangle boundsTmp = new Rectangle(oldBounds);

			Point newPointAtPanel = SwingUtilities.convertPoint(ButtonEinsatz.this, e.getPoint(), getParent());
			switch (art) {
			case MOVE:
				// E.g. pressed at panel x 300 with oldBounds.x 250 and the mouse now at 340 gives
				// newX 290.
				int newX = oldBounds.x + newPointAtPanel.x - oldPointAtPanel.x;
				Point pointInTable = new Point(0, newPointAtPanel.y);
				int newY = oldBounds.y;
				// The button only snaps to another row if that row is a writeable team or person;
				// otherwise it keeps its original y. A snapped y is the row top plus 5 px.
				boolean ok = checkZiel(pointInTable);

				if (ok) {
					int rowAtPoint = pep.getTreeTable().rowAtPoint(pointInTable);
					Rectangle cellRect = pep.getTreeTable().getCellRect(rowAtPoint, 0, true);
					newY = cellRect.y + 5;
				}

				// Positions at or left of x 0 are ignored, so the button cannot be dragged past
				// the panel's left edge.
				if (newX > 0) {
					boundsTmp.x = newX;
					boundsTmp.y = newY;
					setLocation(newX, newY);
				}
				break;
			case RESZIE_ENDE:
				// The width is the distance from the original left edge to the mouse, e.g. left
				// 250 and mouse 330 give width 80.
				int newWidth = newPointAtPanel.x - oldBounds.x;
				if (newWidth >= Math.min(MIN_WIDTH, pep.getPanelKalender().getRasterWidth())) {
					boundsTmp.width = newWidth;
					setBounds(boundsTmp);
				}
				break;
			case RESZIE_START:
				int oldX = oldPointAtPanel.x;
				int oldWith = oldBounds.width;
				newX = newPointAtPanel.x;

				// The left edge jumps to the mouse and the width changes by the mouse travel, e.g.
				// pressed at 252 with width 80, mouse at 232 gives x 232 and width 100.
				newWidth = oldWith - (newX - oldX);

				if (newWidth >= Math.min(MIN_WIDTH, pep.getPanelKalender().getRasterWidth())) {
					boundsTmp.x = newX;
					boundsTmp.width = newWidth;
					setBounds(boundsTmp);
				}
				break;
			}

			Rectangle boundsInPanel = getBounds();
			// 400×100 area centred on the mouse, scrolled into view only while the button still
			// overlaps the visible part of the parent.
			Rectangle scrollRact = new Rectangle(newPointAtPanel.x - 200, newPointAtPanel.y - 50, 400, 100);

			if (getParent().getVisibleRect().intersects(boundsInPanel)) {
				getParent().scrollRectToVisible(scrollRact);
			}
		}

		/**
		 * True only for team or person rows whose right is WRITEABLE; empty space or other rows
		 * return false.
		 */
		private boolean checkZiel(Point pointInTable) {
			Object object = pep.getTreeTable().getObject(pointInTable);

			if (object instanceof TreeNodeTeam) {
				TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
				return treeNodeTeam.getRecht() == ReadWriteState.WRITEABLE;
			} else if (object instanceof IPepPerson) {
				IPepPerson iPepPerson = (IPepPerson) object;
				return iPepPerson.getRecht() == ReadWriteState.WRITEABLE;
			} else {
				return false;
			}
		}

		@SuppressWarnings("unused")
		private int amRasterAusrichten(int x) {
			int rasterWidth = pep.getPanelKalender().getRasterWidth();
			int xTmp2 = x;
			xTmp2 += rasterWidth / 2;
			xTmp2 -= (xTmp2 % rasterWidth);
			return xTmp2;
		}

		/**
		 * Uses the same edge zones as mousePressed, so the cursor shows which Art a press would
		 * start.
		 */
		@Override
		public void mouseMoved(MouseEvent e) {
			int width = getWidth();
			int x = e.getX();
			if (x <= RESIZE_SCOPE) {
				setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			} else if (x >= width - RESIZE_SCOPE) {
				setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			} else {
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
		}
	}

	/**
	 * Drag handling is attached only for writeable or rights-less assignments; read-only ones
	 * still get selection, tooltip, copy and the context menu.
	 */
	public ButtonEinsatz(final LauncherInterface launcher, final Pep pep, final PersonaleinsatzSerializable personaleinsatzSerializable) {
		super(launcher, personaleinsatzSerializable.getName());
		this.pep = pep;
		this.personaleinsatzSerializable = personaleinsatzSerializable;
		propertiesForModule = launcher.getPropertiesForModule(pep.getModuleName());
		actionCopy = new ActionCopy();
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), BorderFactory.createLineBorder(Color.GRAY, 1)));
		setUI(new BasicButtonUI());

		if (personaleinsatzSerializable.getRecht() == null || personaleinsatzSerializable.getRecht().isWriteable()) {
			MouseListener mouseListener = new MouseListener();
			addMouseMotionListener(mouseListener);
			addMouseListener(mouseListener);
			setDoubleBuffered(false);
		}

		// A plain click selects just this one assignment in the Pep.
		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				pep.selectEinsatz(Arrays.asList(personaleinsatzSerializable));
			}
		});

		ToolTipManager.sharedInstance().registerComponent(this);

		// The menu is filled each time it opens: the shared copy action, then the
		// ActionDialogPersonaleinsaetzeGleicheProjektumgebung action set to this assignment. The
		// parent adapter reports this single assignment as the selection wherever the click lands.
		new AbstractKontextMenueEMPS<PersonaleinsatzSerializable>(pep.getFrame(), pep, launcher) {
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				add(actionCopy);
				addSeparator();

				ActionDialogPersonaleinsaetzeGleicheProjektumgebung actionDialogPersonaleinsaetzeGleicheProjektumgebung = new ActionDialogPersonaleinsaetzeGleicheProjektumgebung(
						pep.getFrame(), pep, launcher, pep);

				actionDialogPersonaleinsaetzeGleicheProjektumgebung.setPersonaleinsatz(personaleinsatzSerializable);
				add(actionDialogPersonaleinsaetzeGleicheProjektumgebung);
			}
		}.setParent(new HasKontextMenue<PersonaleinsatzSerializable>() {
			@Override
			public List<PersonaleinsatzSerializable> getSelectedObjects() {
				return Arrays.asList(personaleinsatzSerializable);
			}

			@Override
			public PersonaleinsatzSerializable getObject(Point p) {
				return personaleinsatzSerializable;
			}

			@Override
			public JComponent getComponent() {
				return ButtonEinsatz.this;
			}
		});

		// Focus is needed for the key listener below to receive Ctrl+C.
		setFocusable(true);

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
					actionCopy.actionPerformed(null);
				}
			};
		});

	}

	/**
	 * The module property is read on each call. The person id wins over the team id when both are
	 * set. Workload is only added when the map has an entry for the date-only day under the mouse;
	 * otherwise the model's tooltip is returned unchanged.
	 */
	@Override
	public String getToolTipText(MouseEvent event) {

		String tooltipText = personaleinsatzSerializable.getTooltipText(getLauncherInterface().getDataserver());

		String propertyString = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze, Pep.AuslastungNurPersonaleinsaetze_Default + "");
		boolean auslastungsAnzeigeVariante = Boolean.parseBoolean(propertyString);

		Point newPointAtPanel = SwingUtilities.convertPoint(ButtonEinsatz.this, event.getPoint(), getParent());
		DateUtil datum = pep.getPanelKalender().getDatum((int) newPointAtPanel.getX());
		DateUtil onlyDate = datum.getOnlyDate();
		Map<DateUtil, Auslastung> mapPersonAuslastungWithPep = null;
		if (personaleinsatzSerializable.getPersonId() != null) {
			mapPersonAuslastungWithPep = pep.getPersonaleinsatzplanDaten().getMapPersonAuslastungWithPep(personaleinsatzSerializable.getPersonId(), auslastungsAnzeigeVariante);
		} else if (personaleinsatzSerializable.getTeamId() != null) {
			// The team map is requested for the calendar's visible start and end range.
			mapPersonAuslastungWithPep = pep.getPersonaleinsatzplanDaten().getMapTeamAuslastungWithPep(personaleinsatzSerializable.getTeamId(), auslastungsAnzeigeVariante, pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde());
		}

		if (mapPersonAuslastungWithPep != null && mapPersonAuslastungWithPep.get(onlyDate) != null) {
			Auslastung auslastung = mapPersonAuslastungWithPep.get(onlyDate);
			// The stored value is divided by 100 before PERCENTFORMAT, so a workload of 85 is
			// formatted from 0.85.
			String auslastungString = String.format(launcher.getTranslator().translate("Auslastung am %s: %s"), FormatUtils.DATE_FORMAT_DMY.format(onlyDate), FormatUtils.PERCENTFORMAT.format(auslastung.getAuslastung() / 100.0));

			// Tags are stripped from the base text so the combined text can be wrapped in a single
			// html element.
			String entferneTagHtml = StringUtils.entferneTagHtml(tooltipText);
			entferneTagHtml += "<hr>";
			entferneTagHtml += auslastungString;
			return "<html>" + entferneTagHtml + "</html>";
		}

		return tooltipText;
	}

	@Override
	public Color getBackground() {
		if (this.isSelected()) {
			if (personaleinsatzSerializable != null && personaleinsatzSerializable.isAussendienst()) {
				return (BACKGROUND_COLOR_SELECTED_AUSSENDIENST);
			}
			return BACKGROUND_COLOR_SELECTED;
		} else {
			if (personaleinsatzSerializable != null && personaleinsatzSerializable.isAussendienst()) {
				return BACKGROUND_COLOR_AUSSENDIENST;
			}
			return BACKGROUND_COLOR;
		}
	}

	public PersonaleinsatzSerializable getPersonaleinsatzSerializable() {
		return personaleinsatzSerializable;
	}

}
