/*
 * Edits a table cell that holds an HTMLString in a popup window rather than inside the cell. While
 * editing, the cell shows a text field with an edit button, and typing a key or pressing the
 * button opens the PopUp. The PopUp holds one shared AscEditorPanel and OK/Abbrechen buttons.
 * getTableCellEditorComponent loads the cell value into that panel, and getCellEditorValue turns
 * the panel text back into an HTMLString. OK, Abbrechen, Escape and focus loss all close the popup
 * through stopCellEditing or cancelCellEditing, which hide it before calling the base editor.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditorBeschreibung extends AbstractTableCellEditor {
	private static final Logger log = LoggerFactory.getLogger(EditorBeschreibung.class);
	/**
	 * Window holding the editor panel above the OK/Abbrechen bar; it is built once in the outer
	 * constructor and afterwards only shown and hidden, so the same panel and buttons serve every
	 * edited cell.
	 */
	class PopUp extends PopupBox implements UIKonstanten{
		public PopUp() {
			// parentWindow, launcher and translator must already be assigned when this runs, which
			// is why the outer constructor creates the popup only after setting them.
			super(parentWindow);
			setLayout(new JxTableLayout(new double[][] {{0,300,0},{0,JxTableLayout.PREFERRED,33,0}}));
			add(getPanel(),"1,1");
			add(getPanelOkAbbrechen().getActionPanel(),"1,2");
			JRootPane rootPane = getRootPane();
			// Escape while the popup has focus discards the edit; the table's own window gets a
			// separate Escape binding in the outer constructor.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
			rootPane.getActionMap().put("STOP IT", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					cancelCellEditing();
				}
			});
			// The minimum size is taken from the preferred size before pack, so the popup keeps at
			// least the size its layout asks for.
			setMinimumSize(getPreferredSize());
			pack();
		}

		@Override
		protected void windowFocusLost() {
			// Clicking outside the popup counts as confirming: losing window focus commits the
			// edit through stopCellEditing instead of discarding it.
			super.windowFocusLost();
			stopCellEditing();
		}

		protected void windowGainedFocus() {

		}

		private AdmileoDialogActionPanel getPanelOkAbbrechen() {
			AdmileoDialogActionPanel panelOkAbbrechen = new AdmileoDialogActionPanel();

			AbstractAction actionOk = new VisibilityAbstractAction(launcher) {
				public void actionPerformed(ActionEvent e) {
					stopCellEditing();
				}
			};
			// Action here is the nested class below, so NAME and ACTION_COMMAND_KEY are the
			// constants it inherits from the Swing Action interface.
			actionOk.putValue(Action.NAME, translator.translate("OK"));
			actionOk.putValue(Action.ACTION_COMMAND_KEY, CommandActions.OK.toString());
			panelOkAbbrechen.addAction(actionOk, true);

			AbstractAction actionAbbrechen = new VisibilityAbstractAction(launcher) {
				public void actionPerformed(ActionEvent e) {
					cancelCellEditing();
				}
			};
			actionAbbrechen.putValue(Action.NAME, translator.translate("Abbrechen"));
			actionAbbrechen.putValue(Action.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN.toString());
			panelOkAbbrechen.addAction(actionAbbrechen);

			panelOkAbbrechen.setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);
			return panelOkAbbrechen;
		}
	}

	/**
	 * Edit button placed next to the cell's text field; it carries the launcher's edit icon and
	 * shows the popup.
	 */
	class Action extends AbstractAction {
		Action(){
			putValue(SMALL_ICON,launcher.getGraphic().getIconsForNavigation().getEdit());
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			popUp.setVisible(true);
		}
	}

	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private final Translator translator;
	private final PopUp popUp;
	private final Pep pep;
	/**
	 * Created on the first getPanel call, then shared by the popup and by every
	 * getTableCellEditorComponent call, so each edit overwrites what the previous row left in it.
	 */
	private AscEditorPanel panelEditor;
	FormattedValueRenderer formattedValueRenderer;

	private final Window parentWindow;
	/**
	 * The component the table actually shows while editing: the text field plus its edit button.
	 */
	private final TextFieldButtonDecorator textFieldButtonDecorator;

	private final AscTextField<String> textField;

	public EditorBeschreibung(final Window parentWindow, LauncherInterface launcher, Pep pep) {
		this.formattedValueRenderer = new FormattedValueRenderer(new DefaultRenderer());
		this.parentWindow = parentWindow;
		this.launcher = launcher;
		this.pep = pep;
		this.dataserver = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		// Built after the fields it reads are set and before the text field exists; its layout
		// pulls in the editor panel through getPanel.
		popUp = new PopUp();

		textField = new TextFieldBuilderText(launcher, translator).get();
		textField.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Typed characters are consumed so they never land in the cell's text field; any
				// key instead opens the popup, where the real editing happens.
				e.consume();
				popUp.setVisible(true);
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});
		textFieldButtonDecorator = new TextFieldButtonDecorator(textField);
		textFieldButtonDecorator.addButton(launcher, new Action());

		// Runs each time the editor component is placed into a window, as when the table starts
		// editing a cell; it binds Escape and positions the popup relative to the cell.
		textFieldButtonDecorator.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				JRootPane rootPane = textFieldButtonDecorator.getRootPane();
				// Putting the same keystroke and the fixed key "STOP IT" again replaces the
				// earlier entries, so repeated additions do not pile up actions.
				rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
				rootPane.getActionMap().put("STOP IT", new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						popUp.setVisible(false);
						cancelCellEditing();
					}
				});
				// The popup goes just below the cell with its right edge on the cell's right edge;
				// a field at x=600, y=900, 200 wide and 20 high with a 320 by 400 popup gives
				// x=600+200-320=480 and y=920.
				Point locationOnScreen = textFieldButtonDecorator.getLocationOnScreen();
				Rectangle bounds = new Rectangle(locationOnScreen, new Dimension(popUp.getPreferredSize()));
				bounds.y += textFieldButtonDecorator.getHeight();
				bounds.x += textFieldButtonDecorator.getWidth() - bounds.width;

				// For the first screen the popup overlaps whose bottom cuts it off, the popup
				// flips above the cell: on a 1080-high screen, y=920 with height 400 ends at 1320,
				// so y becomes 920-400-20=500 and the popup ends at the field's top.
				for(GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
					Rectangle monitorBounds = device.getDefaultConfiguration().getBounds();
					Rectangle intersection = monitorBounds.intersection(bounds);
					if (!intersection.isEmpty()) {
						if ((intersection.y + intersection.height) < (bounds.y + bounds.height)) {
							bounds.y -= bounds.height;
							bounds.y -= textFieldButtonDecorator.getHeight();
							break;
						}
					}
				}
				// The bounds are fixed here, so the popup opens at this spot whenever it is shown
				// later during this edit.
				popUp.setBounds(bounds);
			}
		});
		// Only logs key events that reach the decorator; it changes no state.
		textFieldButtonDecorator.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				log.info("typed");
			}

			@Override
			public void keyReleased(KeyEvent e) {
				log.info("release");
			}

			@Override
			public void keyPressed(KeyEvent e) {
				log.info("pressed");
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value,
			boolean isSelected, int row, int column) {
		// value must be an HTMLString or null, otherwise the cast throws. On null the panel is
		// cleared and the field shows the renderer's output for null.
		HTMLString htmlString = (HTMLString) value;
		String textfeldValue = null;
		AscEditorPanel pa = getPanel();
			if (htmlString != null) {
				pa.setText(htmlString.getHtmlString());
				textfeldValue = htmlString.getNoHtmlString();
			} else {
				pa.setText("");
			}
		// Only the plain-text form goes through the renderer, whose label text is copied into the
		// field; the HTML form stays in the panel. The cast relies on the renderer returning a
		// JLabel.
		JLabel tableCellRendererComponent = (JLabel) formattedValueRenderer.getTableCellRendererComponent(table, textfeldValue, isSelected, true, row, column);
		textField.setText(tableCellRendererComponent.getText());

		popUp.setLogicalParent(table);

		return textFieldButtonDecorator;
	}

	@Override
	public HTMLString getCellEditorValue() {
		AscEditorPanel pa = getPanel();
		// When getTextOrNull gives null, the cell value is null rather than an empty HTMLString.
		if (pa.getTextOrNull() != null) {
			return new HTMLString(pa.getTextAlsHtmlCode());
		}
		return null;
	}

	AscEditorPanel getPanel() {
		if (panelEditor == null) {
			panelEditor = new AscEditorPanel(launcher, translator, launcher.getGraphic());
		}

		return panelEditor;
	}

	@Override
	public boolean stopCellEditing() {
		// Hiding comes before the base call, so the popup closes even if that call returns false.
		popUp.setVisible(false);
		return super.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		// Same order as stopCellEditing: the popup closes, then the base editor discards the edit.
		popUp.setVisible(false);
		super.cancelCellEditing();
	}
}
