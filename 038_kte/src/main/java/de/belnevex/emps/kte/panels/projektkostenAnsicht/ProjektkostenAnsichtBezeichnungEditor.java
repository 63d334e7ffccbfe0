/*
 * Table cell editor for a cost-view designation: the cell shows a text field that swallows typed
 * keys and has an edit button. Typing into the field or pressing the button opens a popup. The
 * popup holds a Text_Multilanguage component bound to the cell's ProjektkostenAnsicht. It is
 * positioned under the field when the editor joins the table. Its Schließen button and focus loss
 * stop editing, and Escape cancels it, and both editor overrides hide the popup before passing on
 * to the base class.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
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

public class ProjektkostenAnsichtBezeichnungEditor extends AbstractTableCellEditor {

	private final static Logger log = LoggerFactory.getLogger(ProjektkostenAnsichtBezeichnungEditor.class);

	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private final Translator translator;
	private final PopUp popUp;
	private Text_Multilanguage textMultilanguage;

	class PopUp extends PopupBox implements UIKonstanten{

		public PopUp() {
			super(parentWindow);
			// Three columns and four rows. The only real cells are a 300-pixel-wide column, a row
			// sized to the text component and a 33-pixel row for the button panel.
			setLayout(new JxTableLayout(new double[][]{{0, 300, 0}, {0, JxTableLayout.PREFERRED, 33, 0}}));
			add(getTextMultilanguage(), "1,1");
			add(getPanelOkAbbrechen().getActionPanel(), "1,2");

			final JRootPane rootPane = getRootPane();
			// Escape inside the popup cancels editing, and the overridden cancelCellEditing also
			// hides the popup.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
			rootPane.getActionMap().put("STOP IT", new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					cancelCellEditing();
				}
			});
			setMinimumSize(getPreferredSize());
			pack();
		}

		/**
		 * Clicking away from the popup commits the edit instead of discarding it, and
		 * stopCellEditing closes the popup.
		 */
		@Override
		protected void windowFocusLost() {
			super.windowFocusLost();
			stopCellEditing();
		}

		protected void windowGainedFocus() {}

		private AdmileoDialogActionPanel getPanelOkAbbrechen() {
			final AdmileoDialogActionPanel panelOkAbbrechen = new AdmileoDialogActionPanel();

			AbstractAction actionOk = new VisibilityAbstractAction(launcher) {

				@Override
				public void actionPerformed(ActionEvent e) {
					stopCellEditing();
				}
			};
			// Action resolves to the nested class below, so NAME and ACTION_COMMAND_KEY are the
			// constants it inherits from javax.swing.Action.
			actionOk.putValue(Action.NAME, translator.translate("Schließen"));
			actionOk.putValue(Action.ACTION_COMMAND_KEY, CommandActions.OK.toString());
			panelOkAbbrechen.addAction(actionOk, true);



			return panelOkAbbrechen;

		}
	}

	/**
	 * The edit button placed beside the text field; pressing it opens the popup.
	 */
	class Action extends AbstractAction {
		Action(){
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			popUp.setVisible(true);
		}

	}

	/**
	 * Used only to get the display text of a cell value, which is then copied into the text field.
	 */
	FormattedValueRenderer formattedValueRenderer = new FormattedValueRenderer(new DefaultRenderer());
	private final Window parentWindow;
	private final TextFieldButtonDecorator textFieldButtonDecorator;
	private final AscTextField<String> textField;
	private final ModuleInterface moduleInterface;

	public ProjektkostenAnsichtBezeichnungEditor(final Window parentWindow, final LauncherInterface launcher, final ModuleInterface moduleInterface) {
		this.parentWindow = parentWindow;
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.dataserver = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		// Must run after parentWindow, launcher, translator and moduleInterface are assigned,
		// because the PopUp constructor reads all of them.
		this.popUp = new PopUp();
		this.textField = new TextFieldBuilderText(launcher, translator).get();
		// Every typed character is consumed, so the field's text is never changed by hand; any
		// keystroke opens the popup instead.
		textField.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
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
		this.textFieldButtonDecorator = new TextFieldButtonDecorator(textField);
		this.textFieldButtonDecorator.addButton(launcher, new Action());
		// Runs each time the decorator is added to a component hierarchy, such as when the table
		// installs the editor. Only then does it have a root pane and a screen position.
		this.textFieldButtonDecorator.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				JRootPane rootPane = textFieldButtonDecorator.getRootPane();
				// Rebinds Escape in the table window's root pane, replacing any earlier binding
				// under the same key name.
				rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
				rootPane.getActionMap().put("STOP IT", new AbstractAction() {

					@Override
					public void actionPerformed(ActionEvent e) {
						popUp.setVisible(false);
						cancelCellEditing();
					}
				});

				// Places the popup directly below the field with right edges aligned. For example,
				// a 150x20 field at (500,200) and a 300x120 popup give x = 500+150-300 = 350 and y
				// = 220.
				Point locationOnScreen = textFieldButtonDecorator.getLocationOnScreen();
				Rectangle bounds = new Rectangle(locationOnScreen, new Dimension(popUp.getPreferredSize()));
				bounds.y += textFieldButtonDecorator.getHeight();
				bounds.x += textFieldButtonDecorator.getWidth() - bounds.width;

				for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()){
					Rectangle monitorBounds = device.getDefaultConfiguration().getBounds();
					Rectangle intersection = monitorBounds.intersection(bounds);
					// A popup that overlaps a monitor but sticks out past its bottom edge is
					// flipped above the field. For example, on a 1080-pixel-high screen a field at
					// y = 1000 gives y = 1020, with the bottom at 1140. The popup then moves to
					// 1020-120-20 = 880, so it ends at the field's top.
					if(!intersection.isEmpty() && intersection.y + intersection.height < bounds.y + bounds.height){
						bounds.y -= bounds.height;
						bounds.y -= textFieldButtonDecorator.getHeight();
						break;
					}
				}


				popUp.setBounds(bounds);
			}
		});
		// These listeners only log key events at info level and have no effect on editing.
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
	public Component getTableCellEditorComponent(final JTable table, final Object value, boolean isSelected, final int row, final int column) {
		// Only this value type rebinds the multilanguage component; for any other value the
		// previously bound object stays in place.
		if(value instanceof FormattedProjektkostenAnsichtBezeichnung){
			FormattedProjektkostenAnsichtBezeichnung formattedStringZuordnung = ((FormattedProjektkostenAnsichtBezeichnung) value);
			getTextMultilanguage().setObject(formattedStringZuordnung.getProjektkostenAnsicht());
		}
		// The cast relies on the renderer returning a JLabel; its text becomes the field's text.
		JLabel tableCellRendererComponent = (JLabel) formattedValueRenderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
		textField.setText(tableCellRendererComponent.getText());
		popUp.setLogicalParent(table);
		return textFieldButtonDecorator;
	}

	/**
	 * Created lazily, but the PopUp constructor calls this first, so the instance exists as soon
	 * as the popup does.
	 */
	private Text_Multilanguage getTextMultilanguage() {
		if(textMultilanguage == null) {
			textMultilanguage = new Text_Multilanguage(launcher, parentWindow, moduleInterface, true, false);
		}
		return textMultilanguage;
	}

	@Override
	public boolean stopCellEditing() {
		// Hides the popup before listeners are told that editing has stopped. The base class's
		// result is returned unchanged.
		popUp.setVisible(false);
		return super.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		popUp.setVisible(false);
		super.cancelCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return null;
	}

}
