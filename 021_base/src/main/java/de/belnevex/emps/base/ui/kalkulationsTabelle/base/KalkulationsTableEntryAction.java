/*
 * Table cell that shows a Swing Action as a button instead of a value: it holds no value and
 * ignores setValue. It counts as editable while the action is enabled and the read/write state is
 * readable. The rendering component is built lazily once and then reused. It is either a small
 * square button, or, in side-button mode, a label with the action's name plus a trailing "..."
 * button that cancels the attached cell editor when clicked.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;

public class KalkulationsTableEntryAction extends KalkulationsTableEntry implements ActionListener {
	private Object context;
	private final Action action;
	private JComponent renderer;
	private boolean useSideButton;
	private JLabel sideButtonLabel;
	private TableCellEditor editor;
	private ReadWriteState state = ReadWriteState.WRITEABLE;

	public KalkulationsTableEntryAction(LauncherInterface launcher,JComponent rootComponent, Action action) {
		super(launcher, rootComponent);
		this.action = action;
	}

	public KalkulationsTableEntryAction(LauncherInterface launcher, JComponent rootComponent, Action action, boolean useSideButton) {
		super(launcher, rootComponent);
		this.action = action;
		this.useSideButton = useSideButton;

	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public void setValue(Object value) {
	}

	@Override
	public boolean isStatic() {
		return false;
	}

	@Override
	public void setContext(Object context) {
		this.context = context;
	}

	@Override
	public boolean isEditable() {
		return action.isEnabled() && state.isReadable();
	}

	@Override
	public JComponent getRenderingComponent() {
		// Default mode places a 23x23 button in the top-left cell of a table layout whose first
		// column and row take the button's size while the rest fills.
		if (!useSideButton) {
			if (renderer == null) {
				JButton button = new JButton(action);
				button.setToolTipText(getToolTipText());
				button.setPreferredSize(new Dimension(23, 23));
				renderer = new JPanel();
				renderer.setLayout(new TableLayout(new double[][] { { button.getPreferredSize().width, TableLayout.FILL }, { button.getPreferredSize().height, TableLayout.FILL } }));
				renderer.add(button, "0,0");
			}
			// The enabled state is refreshed on every call, while the panel itself is built only
			// once.
			renderer.setEnabled(isEditable());
		} else {
			if (renderer == null) {
				renderer = new JPanel(new BorderLayout());
				JButton button = new JButton(action);
				// Besides running the action, the side button notifies this entry, which cancels
				// cell editing.
				button.addActionListener(this);
				button.setText("...");
				button.setBorder(null);
				renderer.add(button, BorderLayout.EAST);
				button.setEnabled(isEditable());
			}
			// The label text is re-read from the action's NAME on every call, so a renamed action
			// shows on the next render; NAME must be set because toString is called on it.
			if (sideButtonLabel == null) {
				sideButtonLabel = new JLabel(action.getValue(Action.NAME).toString());
				renderer.add(sideButtonLabel, BorderLayout.CENTER);
			} else {
				sideButtonLabel.setText(action.getValue(Action.NAME).toString());
			}
		}
		return renderer;
	}

	@Override
	public Object getContext() {
		return context;
	}
	
	@Override
	public void setReadWriteState(ReadWriteState state) {
		// Any state that is neither writeable nor readable hides the entry.
		this.state = state;
		if (state.isWriteable()) {
			action.setEnabled(action.isEnabled());
			setVisible(true);
		} else if (state.isReadable()) {
			action.setEnabled(action.isEnabled());
			setVisible(true);
		} else {
			setVisible(false);
		}
	}
	
	public void setEditor(TableCellEditor editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Nothing happens if no editor was attached via setEditor.
		if(editor != null) {
			editor.cancelCellEditing();
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return state;
	}
	
	public RRMHandler getRRMHandler() {
		return launcher;
	}
}
