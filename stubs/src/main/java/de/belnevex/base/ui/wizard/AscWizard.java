// Replacement for the maker's Swing library class de.belnevex.base.ui.wizard.AscWizard (not available): a dialog leading through its pages with Back, Next, Finish and Cancel.
package de.belnevex.base.ui.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.EventListener;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscWizard extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The colour of the wizard's head, after the module it belongs to. */
	public enum DialogColor {
		blau(new Color(200, 220, 245)), gelb(new Color(250, 240, 190)), grau(new Color(225, 225, 225)), gruen(new Color(210, 240, 210)), rot(new Color(245, 210, 210));

		private final Color color;

		DialogColor(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}
	}

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final List<AscWizardPanel> panels = new ArrayList<AscWizardPanel>();
	private final List<AscWizardFinishedListener> finishedListeners = new CopyOnWriteArrayList<AscWizardFinishedListener>();
	private final List<AscWizardNextListener> nextListeners = new CopyOnWriteArrayList<AscWizardNextListener>();
	private final CardLayout cards = new CardLayout();
	private final JPanel pagePanel = new JPanel(cards);
	private final JPanel head = new JPanel(new BorderLayout());
	private final JLabel headTitle = new JLabel();
	private final JLabel headStep = new JLabel();
	private final JPanel buttonBar = new JPanel(new BorderLayout());
	private java.awt.Component alternativeButtonPanel;
	private final JButton back;
	private final JButton next;
	private final JButton finish;
	private final JButton cancel;
	private final DefaultListModel<String> pageListModel = new DefaultListModel<String>();
	private final JList<String> pageList = new JList<String>(pageListModel);
	private int current = -1;
	private boolean finished;
	private boolean arbitraryOrder;
	private boolean packed;
	private final ItemListener choiceListener = e -> updateState();

	public AscWizard(Window owner, RRMHandler rrmHandler, Translator translator) {
		super(owner);
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		back = new JButton(tr("Zurück"));
		next = new JButton(tr("Weiter"));
		finish = new JButton(tr("Fertigstellen"));
		cancel = new JButton(tr("Abbrechen"));
		back.addActionListener(e -> previousPressed());
		next.addActionListener(e -> nextPressed());
		finish.addActionListener(e -> finishPressed());
		cancel.addActionListener(e -> dispose());
		headTitle.setFont(headTitle.getFont().deriveFont(Font.BOLD, headTitle.getFont().getSize2D() + 2f));
		head.add(headTitle, BorderLayout.CENTER);
		head.add(headStep, BorderLayout.EAST);
		head.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(finish);
		buttons.add(cancel);
		pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pageList.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && arbitraryOrder && pageList.getSelectedIndex() >= 0 && pageList.getSelectedIndex() != current) {
				showPanel(pageList.getSelectedIndex());
			}
		});
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(head, BorderLayout.NORTH);
		getContentPane().add(pagePanel, BorderLayout.CENTER);
		buttonBar.add(buttons, BorderLayout.EAST);
		getContentPane().add(buttonBar, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(next);
		// the page decides again once its fields are on the screen
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				if (current >= 0) {
					panels.get(current).setNextButtonEnabled(panels.get(current).getNextButtonEnabled());
				}
			}
		});
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Translator getTranslator() {
		return translator;
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	public void setModulColor(DialogColor color) {
		head.setBackground(color == null ? null : color.getColor());
	}

	/** The pages can be visited in any order, from a list beside them. */
	public void setArbitraryOrder(boolean arbitraryOrder) {
		this.arbitraryOrder = arbitraryOrder;
		if (arbitraryOrder) {
			getContentPane().add(new JScrollPane(pageList), BorderLayout.WEST);
		}
	}

	/** Re-checks the Next button of the shown page on every key and mouse event in the wizard. */
	public void useEventListener() {
		new EventListener(this).addListener(() -> {
			if (current >= 0) {
				panels.get(current).recheckNextButtonEnabled();
			}
		});
	}

	public void setPanels(List<? extends AscWizardPanel> newPanels) {
		panels.clear();
		pagePanel.removeAll();
		pageListModel.clear();
		for (int i = 0; i < newPanels.size(); i++) {
			AscWizardPanel panel = newPanels.get(i);
			panel.setWizard(this);
			panels.add(panel);
			pagePanel.add(panel, String.valueOf(i));
			pageListModel.addElement(panel.getTitle() == null ? String.valueOf(i + 1) : panel.getTitle());
		}
		current = -1;
		if (!panels.isEmpty()) {
			showPanel(0);
		}
		if (packed) {
			super.pack();
		}
	}

	/** Sizes the wizard to its pages; a packed wizard is packed again when it gets its pages. */
	@Override
	public void pack() {
		packed = true;
		super.pack();
	}

	public void setPanels(AscWizardPanel... newPanels) {
		setPanels(Arrays.asList(newPanels));
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isArbitraryOrder() {
		return arbitraryOrder;
	}

	/** Further buttons shown left of the wizard's buttons; null removes them. */
	public void setAlternativeButtonPanel(java.awt.Component panel) {
		if (alternativeButtonPanel != null) {
			buttonBar.remove(alternativeButtonPanel);
		}
		alternativeButtonPanel = panel;
		if (panel != null) {
			buttonBar.add(panel, BorderLayout.WEST);
		}
		buttonBar.revalidate();
		buttonBar.repaint();
	}

	/** Allows or forbids Next (or Finish) on the shown page. */
	public void setNextButtonEnabled(boolean enabled) {
		if (current >= 0) {
			panels.get(current).setNextButtonEnabled(enabled);
		}
	}

	/** Sets the head and the buttons again after the shown page. */
	public void updateButtonStatesAndLabels() {
		updateState();
	}

	public void addWizardFinishedListener(AscWizardFinishedListener listener) {
		finishedListeners.add(listener);
	}

	public void addWizardNextListener(AscWizardNextListener listener) {
		nextListeners.add(listener);
	}

	private void showPanel(int index) {
		current = index;
		cards.show(pagePanel, String.valueOf(index));
		if (pageList.getSelectedIndex() != index) {
			pageList.setSelectedIndex(index);
		}
		AscWizardPanel panel = panels.get(index);
		panel.activate();
		panel.setNextButtonEnabled(panel.getNextButtonEnabled());
		updateState();
	}

	/** The next (step 1) or previous (step -1) active page, or -1. */
	private int activePanel(int from, int step) {
		for (int i = from + step; i >= 0 && i < panels.size(); i += step) {
			if (panels.get(i).isActive()) {
				return i;
			}
		}
		return -1;
	}

	private void nextPressed() {
		int target = activePanel(current, 1);
		if (current < 0 || target < 0 || !next.isEnabled()) {
			return;
		}
		AscWizardPanel panel = panels.get(current);
		boolean ok = panel.nextButtonTriggered();
		for (AscWizardNextListener listener : nextListeners) {
			listener.next(panel, ok);
		}
		if (ok) {
			showPanel(activePanel(current, 1));
		}
	}

	private void previousPressed() {
		int target = activePanel(current, -1);
		if (target >= 0 && panels.get(current).previousButtonTriggered()) {
			showPanel(target);
		}
	}

	private void finishPressed() {
		if (current < 0 || !panels.get(current).finishButtonTriggered()) {
			return;
		}
		finished = true;
		dispose();
		for (AscWizardFinishedListener listener : finishedListeners) {
			listener.finished();
		}
	}

	/** False while a group of usable radio buttons in the container has no choice; a choice sets the buttons again. */
	private boolean hasChoice(Container container) {
		boolean ret = true;
		for (Component c : container.getComponents()) {
			if (c instanceof JRadioButton && ((JRadioButton) c).getModel() instanceof DefaultButtonModel) {
				ButtonGroup group = ((DefaultButtonModel) ((JRadioButton) c).getModel()).getGroup();
				if (!Arrays.asList(((JRadioButton) c).getItemListeners()).contains(choiceListener)) {
					((JRadioButton) c).addItemListener(choiceListener);
				}
				ret &= group == null || group.getSelection() != null || !c.isEnabled() || !c.isVisible();
			} else if (c instanceof Container) {
				ret &= hasChoice((Container) c);
			}
		}
		return ret;
	}

	/** Sets head and buttons after the shown page. */
	void updateState() {
		if (current < 0) {
			return;
		}
		AscWizardPanel panel = panels.get(current);
		headTitle.setText(panel.getTitle() == null ? "" : panel.getTitle());
		int step = 0;
		int steps = 0;
		for (int i = 0; i < panels.size(); i++) {
			if (panels.get(i).isActive() || i == current) {
				steps++;
				if (i <= current) {
					step++;
				}
			}
		}
		headStep.setText(arbitraryOrder ? "" : tr("Schritt") + " " + step + " / " + steps);
		boolean last = activePanel(current, 1) < 0;
		boolean allowed = panel.nextButtonEnabled && hasChoice(panel);
		back.setEnabled(activePanel(current, -1) >= 0 && !arbitraryOrder && panel.getBackButtonEnabled());
		next.setEnabled(!last && allowed);
		finish.setEnabled((last || arbitraryOrder) && allowed);
		getRootPane().setDefaultButton(last ? finish : next);
	}
}
