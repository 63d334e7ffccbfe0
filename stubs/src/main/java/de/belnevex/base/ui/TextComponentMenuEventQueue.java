// Replacement for the maker's UI library class de.belnevex.base.ui.TextComponentMenuEventQueue (not available): an event queue that gives every text component a cut/copy/paste context menu.
package de.belnevex.base.ui;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import de.belnevex.base.multilingual.Translator;

public class TextComponentMenuEventQueue extends EventQueue {
	private static TextComponentMenuEventQueue instance;
	private static final Map<JTextComponent, List<JMenuItem>> ADDITIONAL_ITEMS = new WeakHashMap<>();
	private final List<AWTEventListener> listeners = new CopyOnWriteArrayList<>();
	private Translator translator;

	protected TextComponentMenuEventQueue() {
	}

	/** The queue, installed as the system event queue on first use. */
	public static synchronized TextComponentMenuEventQueue getInstance() {
		if (instance == null) {
			instance = new TextComponentMenuEventQueue();
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(instance);
		}
		return instance;
	}

	/** One more entry in the context menu of that text component. */
	public static synchronized void addAditionalItem(JTextComponent component, JMenuItem item) {
		getInstance();
		ADDITIONAL_ITEMS.computeIfAbsent(component, c -> new CopyOnWriteArrayList<>()).add(item);
	}

	public void setTranslator(Translator translator) {
		this.translator = translator;
	}

	/** Told of every event the queue dispatches. */
	public void addAWTEventListener(AWTEventListener listener) {
		listeners.add(listener);
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	@Override
	protected void dispatchEvent(AWTEvent event) {
		super.dispatchEvent(event);
		for (AWTEventListener l : listeners) {
			l.eventDispatched(event);
		}
		if (!(event instanceof MouseEvent)) {
			return;
		}
		MouseEvent me = (MouseEvent) event;
		if (!me.isPopupTrigger() || MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
			return;
		}
		java.awt.Component c = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
		if (!(c instanceof JTextComponent) || ((JTextComponent) c).getComponentPopupMenu() != null) {
			return;
		}
		JTextComponent text = (JTextComponent) c;
		JPopupMenu menu = new JPopupMenu();
		boolean selection = text.getSelectionStart() != text.getSelectionEnd();
		JMenuItem cut = new JMenuItem(tr("Ausschneiden"));
		cut.setEnabled(selection && text.isEditable() && text.isEnabled());
		cut.addActionListener(e -> text.cut());
		JMenuItem copy = new JMenuItem(tr("Kopieren"));
		copy.setEnabled(selection);
		copy.addActionListener(e -> text.copy());
		JMenuItem paste = new JMenuItem(tr("Einfügen"));
		paste.setEnabled(text.isEditable() && text.isEnabled());
		paste.addActionListener(e -> text.paste());
		menu.add(cut);
		menu.add(copy);
		menu.add(paste);
		List<JMenuItem> additional;
		synchronized (TextComponentMenuEventQueue.class) {
			additional = ADDITIONAL_ITEMS.get(text);
		}
		if (additional != null && !additional.isEmpty()) {
			menu.addSeparator();
			for (JMenuItem item : additional) {
				menu.add(item);
			}
		}
		java.awt.Point p = SwingUtilities.convertPoint(me.getComponent(), me.getPoint(), text);
		menu.show(text, p.x, p.y);
	}
}
