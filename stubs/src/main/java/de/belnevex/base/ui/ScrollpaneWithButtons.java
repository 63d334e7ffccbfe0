// Replacement for the maker's UI library class de.belnevex.base.ui.ScrollpaneWithButtons (not available): a titled, scrolling component (mostly a table) with a column of action buttons beside it.
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;

/**
 * @param <T> type of the objects shown (e.g. the rows of the table)
 * @param <C> type of the component shown
 */
public class ScrollpaneWithButtons<T, C extends Component> extends JMABPanel {
	private static final long serialVersionUID = 1L;

	/** The standard buttons, shown in this order before the others once they have an action. */
	public enum Button {
		ADD, EDIT, DELETE
	}

	private final RRMHandler rrmHandler;
	protected final Translator translator;
	protected final de.belnevex.images.ui.MeisGraphic graphic;
	private final JPanel buttonPanel = new JPanel();
	private final JPanel standardButtonPanel = new JPanel();
	private final Map<Button, JMABButton> standardButtons = new EnumMap<>(Button.class);
	private JScrollPane scrollPane;

	public ScrollpaneWithButtons(RRMHandler rrmHandler, int buttonsRechts, Translator translator, de.belnevex.images.ui.MeisGraphic graphic,
			String title) {
		this(rrmHandler, buttonsRechts, translator, graphic, title, null);
	}

	/**
	 * @param buttonsRechts 1: the buttons stand in a column on the right, else in a row above
	 * @param title title of the frame around it; none if null or empty
	 * @param component what scrolls; may be set later with setComponent
	 */
	public ScrollpaneWithButtons(RRMHandler rrmHandler, int buttonsRechts, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, String title,
			Component component) {
		super(rrmHandler, new BorderLayout(3, 3));
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
		int axis = buttonsRechts == 1 ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS;
		buttonPanel.setLayout(new BoxLayout(buttonPanel, axis));
		standardButtonPanel.setLayout(new BoxLayout(standardButtonPanel, axis));
		buttonPanel.add(standardButtonPanel);
		add(buttonPanel, buttonsRechts == 1 ? BorderLayout.EAST : BorderLayout.NORTH);
		if (title != null && !title.isEmpty()) {
			setBorder(BorderFactory.createTitledBorder(title));
		}
		if (component != null) {
			setComponent(component);
		}
	}

	/** What scrolls; a scroll pane is taken as it is, anything else is put into one. */
	public void setComponent(Component component) {
		if (scrollPane != null) {
			remove(scrollPane);
		}
		scrollPane = component instanceof JScrollPane ? (JScrollPane) component : new JScrollPane(component);
		add(scrollPane, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setPreferredSizeForScrollpane(Dimension size) {
		if (scrollPane != null) {
			scrollPane.setPreferredSize(size);
			revalidate();
		}
	}

	private JMABButton getStandardButton(Button button) {
		return standardButtons.computeIfAbsent(button, b -> {
			JMABButton ret = new JMABButton(rrmHandler);
			ret.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			ret.setMaximumSize(UIKonstanten.BUTTON_DIMENSION);
			return ret;
		});
	}

	/** Gives the standard button its action and shows it. */
	public void setAction(Button button, Action action) {
		JMABButton b = getStandardButton(button);
		boolean enabled = b.isEnabled();
		b.setAction(action);
		b.setHideActionText(action != null && action.getValue(Action.SMALL_ICON) != null);
		if (!enabled) {
			b.setEnabled(false);
		}
		standardButtonPanel.removeAll();
		for (Button each : Button.values()) {
			JMABButton s = standardButtons.get(each);
			if (s != null && s.getAction() != null) {
				standardButtonPanel.add(s);
			}
		}
		revalidate();
		repaint();
	}

	/** The right on the standard button follows the Modulabbild id. */
	public void setEMPSModulAbbildId(Button button, String id, ModulabbildArgs... args) {
		getStandardButton(button).setEMPSModulAbbildId(id, args);
	}

	public void setEnabled(Button button, boolean enabled) {
		getStandardButton(button).setEnabled(enabled);
	}

	/** Takes the standard button away. */
	public void remove(Button button) {
		JMABButton b = standardButtons.remove(button);
		if (b != null) {
			standardButtonPanel.remove(b);
			revalidate();
			repaint();
		}
	}

	public void addButton(AbstractButton button) {
		buttonPanel.add(button);
		revalidate();
	}

	/** A button for the action, after the others. */
	public JMABButton addAction(Action action) {
		return addActionButton(new JMABButton(rrmHandler, action));
	}

	/** A button for the action that is hidden, not greyed, where the user may only read. */
	public JMABButton addActionLesenGleichKeinRecht(Action action) {
		return addActionButton(new JMABButtonLesendGleichKeinRecht(rrmHandler, action));
	}

	private JMABButton addActionButton(JMABButton button) {
		Action action = button.getAction();
		button.setHideActionText(action != null && action.getValue(Action.SMALL_ICON) != null);
		button.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		button.setMaximumSize(UIKonstanten.BUTTON_DIMENSION);
		addButton(button);
		return button;
	}
}
