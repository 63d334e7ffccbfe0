/*
 * Edits a table cell that holds a set of skill requirements in a popup window. It works the same
 * way as EditorBeschreibung, with a text field, an edit button, a popup and the same ways of
 * closing it. When editing starts, getTableCellEditorComponent empties the skills table of one
 * shared PanelQualifikationsanforderungen and refills it with one SearchSkill per requirement in
 * the cell value. The cell's text field shows only the plain-text form of that value.
 * getCellEditorValue turns the table rows back into requirement objects and wraps them in an
 * HTMLStringQualifikationsanforderungen, or returns null when no rows are left.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.UIKonstanten;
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
import de.belnevex.emps.base.ui.qualifikation.PanelQualifikationsanforderungen;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderungSerializable;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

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
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditorQualifikationen extends AbstractTableCellEditor {
	private static final Logger log = LoggerFactory.getLogger(EditorQualifikationen.class);

	/**
	 * Window holding the requirements panel above the OK/Abbrechen bar; it is built once in the
	 * outer constructor and afterwards only shown and hidden, so the panel is shared by every
	 * edited row.
	 */
	class PopUp extends PopupBox implements UIKonstanten{

		public PopUp() {
			// parentWindow, launcher, translator and pep must already be assigned here: getPanel
			// passes parentWindow, launcher and pep to the new panel, and the button bar uses
			// launcher and translator.
			super(parentWindow);
			setLayout(new JxTableLayout(new double[][] {{0,500,0},{0,300,33,0}}));
			add(getPanel(),"1,1");
			add(getPanelOkAbbrechen().getActionPanel(),"1,2");
			JRootPane rootPane = getRootPane();
			// Escape while the popup has focus discards the edit; the table's window gets its own
			// Escape binding in the outer constructor.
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
			super.windowFocusLost();
			// Losing window focus commits through stopCellEditing, so clicking elsewhere keeps the
			// changed requirements instead of discarding them.
			stopCellEditing();
		}

		protected void windowGainedFocus() {

		}

		private AdmileoDialogActionPanel getPanelOkAbbrechen() {
			AdmileoDialogActionPanel panelOkAbbrechen = new AdmileoDialogActionPanel();

			// OK commits and Abbrechen discards; both also hide the popup through the outer
			// overrides of stopCellEditing and cancelCellEditing.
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
	 * Edit button next to the cell's text field; it carries the launcher's edit icon and shows the
	 * popup.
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
	 * Created on the first getPanel call; its skills table model is reused for every row, which is
	 * why getTableCellEditorComponent clears it first.
	 */
	private PanelQualifikationsanforderungen panelEditor;
	FormattedValueRenderer formattedValueRenderer;

	private final Window parentWindow;
	private final TextFieldButtonDecorator textFieldButtonDecorator;

	private final AscTextField<String> textField;

	public EditorQualifikationen(final Window parentWindow, LauncherInterface launcher, Pep pep) {
		this.formattedValueRenderer = new FormattedValueRenderer(new DefaultRenderer());
		this.parentWindow = parentWindow;


		this.launcher = launcher;
		this.pep = pep;
		this.dataserver = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		// Created after the fields the popup reads are set; its layout pulls in the requirements
		// panel through getPanel.
		popUp = new PopUp();

		textField = new TextFieldBuilderText(launcher, translator).get();
		textField.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Typed characters are consumed so they never reach the text field; any key opens
				// the popup instead, where the requirements are edited.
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
		// editing a cell; it binds Escape and positions the popup.
		textFieldButtonDecorator.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				JRootPane rootPane = textFieldButtonDecorator.getRootPane();
				// Putting the same keystroke and the fixed key "STOP IT" again replaces the
				// earlier entries; Escape on the table's window hides the popup and discards the
				// edit.
				rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
				rootPane.getActionMap().put("STOP IT", new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						popUp.setVisible(false);
						cancelCellEditing();
					}
				});
				// The popup goes below the cell, right-aligned to it; a field at x=700, y=500, 250
				// wide and 20 high with a 500 by 340 popup gives x=700+250-500=450 and y=520.
				Point locationOnScreen = textFieldButtonDecorator.getLocationOnScreen();
				Rectangle bounds = new Rectangle(locationOnScreen, new Dimension(popUp.getPreferredSize()));
				bounds.y += textFieldButtonDecorator.getHeight();
				bounds.x += textFieldButtonDecorator.getWidth() - bounds.width;

				// On the first screen that overlaps the popup and cuts off its bottom, the popup
				// flips above the cell: on a 768-high screen, y=520 with height 340 ends at 860,
				// so y becomes 520-340-20=160.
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
		// The value must be an HTMLStringQualifikationsanforderungen or null; any other type makes
		// this cast throw.
		HTMLStringQualifikationsanforderungen htmlString = (HTMLStringQualifikationsanforderungen) value;
		String textfeldValue = null;
		PanelQualifikationsanforderungen pa = getPanel();

		// The panel is shared by all rows, so without this clear the skills of the previously
		// edited row would stay in the table; a null value leaves it empty.
		pa.getTableModelSkills().clear();

			if (htmlString != null) {

				Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables = htmlString
						.getPersonaleinsatzQualifikationsAnforderungSerializables();
				// Each requirement becomes one row, with skill and rating looked up through the
				// data server; rows are added in the set's iteration order.
				personaleinsatzQualifikationsAnforderungSerializables.stream()
						.map(x -> new SearchSkill(x.getSkill(dataserver), x.getRating(dataserver), false)).forEach(
								x -> pa.getTableModelSkills().add(x));

				textfeldValue = htmlString.getNoHtmlString();
			}
		// Only the plain-text form goes through the renderer, whose label text is copied into the
		// field; the cast relies on the renderer returning a JLabel.
		JLabel tableCellRendererComponent = (JLabel) formattedValueRenderer.getTableCellRendererComponent(table, textfeldValue, isSelected, true, row, column);
		textField.setText(tableCellRendererComponent.getText());

		popUp.setLogicalParent(table);

		return textFieldButtonDecorator;
	}

	@Override
	public HTMLString getCellEditorValue() {
		PanelQualifikationsanforderungen pa = getPanel();

		// Each row is turned back into a requirement from its skill and rating; because they are
		// collected into a Set, rows giving equal objects count once.
		Set<PersonaleinsatzQualifikationsAnforderungSerializable> set = pa.getTableModelSkills().stream().map(
				x -> new PersonaleinsatzQualifikationsAnforderungSerializable(x.getSkill(dataserver),
						x.getRating(dataserver))).collect(Collectors.toSet());
		// With no rows left the cell gets null rather than an empty requirement string, so
		// removing the last skill clears the cell.
		if (!set.isEmpty()) {
			return new HTMLStringQualifikationsanforderungen(dataserver, set);
		}
		return null;
	}

	PanelQualifikationsanforderungen getPanel() {
		if (panelEditor == null) {
			panelEditor = new PanelQualifikationsanforderungen(parentWindow, launcher, pep);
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
