/*
 * Per-time-line action for the time-line panel: its label is the time line's name and its icon is
 * a 14 by 14 marker painted by the panel in the line's form and colour. Invoking it flips
 * is_sichtbar on the time line, recording the change on the undo stack when one is supplied.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action zum Ein- und Ausblenden von Zeitlinien im Zeitlinienpanel. Setzt dabei
 * den entsprechenden Wert is_sichtbar im Datenmodell
 * 
 */
public class ToggleTimeLineVisibleAction extends AbstractAction
{
	private final Zeitlinie zeitlinie;
	private final UndoStack undoStack;
	private final Translator t;
	private final ZeitlinienPanel zeitlinienPanel;

	public ToggleTimeLineVisibleAction(final Zeitlinie zeitlinie, final UndoStack undoStack, final Translator t, final ZeitlinienPanel zeitlinienPanel)
	{
		super(zeitlinie.getName(),

		new Icon() {
			public void paintIcon(Component c, Graphics graphics, int x, int y)
			{
				Graphics2D g = (Graphics2D) graphics;
				// The previous antialiasing hint is saved so it can be put back after the marker
				// is drawn, leaving the shared Graphics as the caller handed it over.
				final Object oldHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				final Map hMap = new HashMap();
				hMap.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.addRenderingHints(hMap);
				// Both sides of the rectangle use getIconWidth, which matches the height only
				// because both methods return 14.
				zeitlinienPanel.paintMarke(zeitlinie.getForm().getName(), g, new Rectangle(x, y, this.getIconWidth(), this.getIconWidth()), 
						zeitlinie.getFarbe(), false);
				hMap.put(RenderingHints.KEY_ANTIALIASING, oldHint);
				g.addRenderingHints(hMap);
			}

			public int getIconWidth()
			{
				return 14;
			}

			public int getIconHeight()
			{
				return 14;
			}
		});
		this.zeitlinie = zeitlinie;
		this.undoStack = undoStack;
		this.t = t;
		this.zeitlinienPanel = zeitlinienPanel;
	}

	public void actionPerformed(ActionEvent e)
	{
		boolean isSichtbar = zeitlinie.getIsSichtbar();
		// A null undo stack means the change is applied at once with nothing recorded for undo.
		if (undoStack == null)
		{
			zeitlinie.setIsSichtbar(!isSichtbar);
		}
		else
		{
			if (undoStack.checkIfModifiable())
			{
				// The undo label names the pending change: a visible line gets "Zeitlinie
				// unsichtbar machen", a hidden one "Zeitlinie sichtbar machen"; the entry is added
				// before the value flips.
				undoStack.addUndoAction(new UndoActionSetDataElement(zeitlinie, "is_sichtbar", (isSichtbar ? t.translate("Zeitlinie unsichtbar machen") : t.translate("Zeitlinie sichtbar machen"))));
				zeitlinie.setIsSichtbar(!isSichtbar);
			}
		}
	}
}
