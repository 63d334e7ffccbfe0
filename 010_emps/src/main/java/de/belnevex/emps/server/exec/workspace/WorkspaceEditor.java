/*
 * A Swing panel for typing Java snippets and running them against a target object through
 * JavaExecutor, which either discards the result, inserts it into the text, or hands it to
 * ObjectInspector. The three actions work on the selected text. They can be run from the text
 * area's context menu, and Ctrl+Shift+I/E/P first selects the whole text and then runs one of
 * them. The target's public method signatures, built by setMethoden, feed a completion popup while
 * the text starts with "self.". A label below the text lists the shortcuts.
 */
package de.belnevex.emps.server.exec.workspace;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.workspace.JavaExecutor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The actions are instance fields, and their initializers run before the constructor body, so the
 * constructor can already add them to the context menu.
 */
@SuppressWarnings("serial")
public class WorkspaceEditor extends JPanel {
	private final static Logger log = LoggerFactory.getLogger(WorkspaceEditor.class);

	/**
	 * The object the snippets run against; may be null, and then the method list stays empty.
	 */
	private Object targetObject;
	private final JPopupMenu theMethodMenu;
	/**
	 * Sorted method signatures of the current target, such as "substring(int, int)". The list is
	 * empty when the target is null.
	 */
	private ArrayList<String> list;
	/**
	 * Items of the completion popup being built; replaced by a new list on each key release and by
	 * clearPopup.
	 */
	protected LinkedList<JMenuItem> menuList;
	protected int currentMenu;
	private final JTextArea jTextArea;
	private final JLabel jPSouth;

	public WorkspaceEditor(final Object targetObject) {
		this(targetObject, 60);
	}

	public WorkspaceEditor(final Object targetObject, final int columns) {
		jTextArea = new JTextArea(20, columns);
        jTextArea.setLineWrap(false);
        // setTarget uses only jTextArea and list, so it can run before theMethodMenu and jPSouth
        // are assigned further down.
        setTarget(targetObject);
        
        JPopupMenu popUpMenu = new JPopupMenu();
        popUpMenu.add(executeitAction);
        popUpMenu.add(inspectitAction);
        popUpMenu.add(printitAction);
        jTextArea.setComponentPopupMenu(popUpMenu);
        setMethoden(targetObject);
        
        // Ctrl and Shift are remembered as flags on press, and every key release clears both, so
        // each shortcut needs the modifiers pressed again.
        jTextArea.addKeyListener(new KeyListener() {
        	private boolean strg = false;
			private boolean shift = false;
			public void keyTyped(final KeyEvent e) {}
			public void keyPressed(final KeyEvent e) {
				final int k = e.getKeyCode();
				if (k == KeyEvent.VK_CONTROL) {
					strg = true;
					if (!shift)
						strg = true;
				}
				if (k == KeyEvent.VK_SHIFT)
					shift = true;
				if (strg && shift && k == KeyEvent.VK_I) {
					jPSouth.setText("<html><strong>Inspect</strong>=[Strg]+[Shift]+[I]," 
							+ "&nbsp;&nbsp;&nbsp;Execute=[Strg]+[Shift]+[E]," 
							+ "&nbsp;&nbsp;&nbsp;Print=[Strg]+[Shift]+[P]</html>");
				}else if (strg && shift && k == KeyEvent.VK_E) {
					jPSouth.setText("<html>Inspect=[Strg]+[Shift]+[I]," 
							+ "&nbsp;&nbsp;&nbsp;<strong>Execute</strong>=[Strg]+[Shift]+[E]," 
							+ "&nbsp;&nbsp;&nbsp;Print=[Strg]+[Shift]+[P]</html>");
				}else if (strg && shift && k == KeyEvent.VK_P) {
					jPSouth.setText("<html>Inspect=[Strg]+[Shift]+[I]," 
							+ "&nbsp;&nbsp;&nbsp;Execute=[Strg]+[Shift]+[E]," 
							+ "&nbsp;&nbsp;&nbsp;<strong>Print</strong>=[Strg]+[Shift]+[P]</html>");
				} else {
					jPSouth.setText("<html>Inspect=[Strg]+[Shift]+[I]," 
							+ "&nbsp;&nbsp;&nbsp;Execute=[Strg]+[Shift]+[E]," 
							+ "&nbsp;&nbsp;&nbsp;Print=[Strg]+[Shift]+[P]</html>");
				}
			}
			public void keyReleased(final KeyEvent e) {
				final int key = e.getKeyCode();
				// The shortcut fires on release, after the whole text is selected, so the snippet
				// is the entire buffer and not the earlier selection.
				if (strg && shift && key == KeyEvent.VK_I) {
					setSelectionAndText();
					inspectitAction.actionPerformed(null);
        		}else if (strg && shift && key == KeyEvent.VK_E) {
        			setSelectionAndText();
        			executeitAction.actionPerformed(null);
        		}else if (strg && shift && key == KeyEvent.VK_P) {
        			setSelectionAndText();
        			printitAction.actionPerformed(null);
        		}
        		strg = false;
        		shift = false;
			}
        });
        
        jTextArea.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				// Any selection enables all three actions and no selection disables them, which
				// also greys out their context-menu items.
				executeitAction.setEnabled(jTextArea.getSelectedText() != null);
                printitAction.setEnabled(jTextArea.getSelectedText() != null);
                inspectitAction.setEnabled(jTextArea.getSelectedText() != null);
			}
		});
        theMethodMenu = new JPopupMenu();
        theMethodMenu.addMenuKeyListener(new MenuKeyListener() {
     		@Override
     		public void menuKeyPressed(MenuKeyEvent e) {
     			// Arrow keys stay with the menu for navigation; any other key returns focus to the
     			// text and appends its character if printable, so typing continues while the popup
     			// is open.
     			if(!(e.getKeyCode() == KeyEvent.VK_DOWN) && !(e.getKeyCode() == KeyEvent.VK_UP)){
     				jTextArea.requestFocusInWindow();
     				if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar())) {
     					jTextArea.setText(jTextArea.getText()+e.getKeyChar() );
     				}
     			}
     		}
     		@Override
     		public void menuKeyReleased(MenuKeyEvent e) {
     		}
     		@Override
     		public void menuKeyTyped(MenuKeyEvent e) {
     		}
        } );
        
        jTextArea.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {}
			@Override
			public void keyPressed(KeyEvent e) {}
			@Override
			public void keyReleased(final KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					clearPopup();
				} else {
					menuList = new LinkedList<JMenuItem>();
					// The Up and Down keys reopen the existing menu so it can be navigated.
					if ((e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)) {
						theMethodMenu.setVisible(false);
						theMethodMenu.show(jTextArea,40,30);
					} else {
						// Only key codes 30 to 90 rebuild the list, a range that covers the digit
						// keys (48 to 57) and the letter keys (65 to 90). Keys such as Backspace
						// (8) leave the menu as it is.
						if (e.getKeyCode() >= 30 && e.getKeyCode() <= 90) {
							if (jTextArea.getText() != null && jTextArea.getText().startsWith("self.")) {
								theMethodMenu.removeAll();
								ArrayList<String> newList = new ArrayList<String>();
								String text;
								for (String string : list) {
									text = jTextArea.getText().replace("self.", "");
									// The prefix is the text with "self." removed, and names
									// shorter than the prefix are skipped so substring stays in
									// range. Text "self.get" matches "getClass()"
									// case-insensitively. The size test runs before each add, so
									// at most 16 matches are kept.
									if (text !=null && newList.size() <= 15 && string.length() >= text.length()) {
										if (string.substring(0, text.length()).equalsIgnoreCase(text)) {
											newList.add(string);
										}
									}
								}
								for(String string : newList){
								final String name = string;
									Action theAction = new AbstractAction(name){
										@Override
										public void actionPerformed(final ActionEvent e) {
											// Replaces the whole text with the call and selects
											// its first parameter: for "self.substring(int, int)",
											// '(' is at 14 and ',' at 18, so "int" is selected.
											// For "self.hashCode()" the selection is empty, with
											// the caret between the parentheses.
											final String str = "self."+name;
											jTextArea.setText(str);
											
											int startSelection  = str.indexOf('('); 
											int endSelection    = str.indexOf(')');
											
											if (startSelection != -1 && endSelection != -1) {
												jTextArea.select(startSelection + 1, 
														  	   str.indexOf(',') != -1 ? str.indexOf(',') : endSelection);
											}
												
											jTextArea.setColumns(100);
											jTextArea.revalidate();
											clearPopup();
										}
									};
									
									JMenuItem menuItem = new JMenuItem(theAction);
									theMethodMenu.add(menuItem);
									menuList.add(menuItem);
									currentMenu = 0;
								}
								// The popup opens at a fixed offset only for two or more matches;
								// a single match is built into the menu but not shown.
								if (menuList.size() > 1) {
									theMethodMenu.show(jTextArea,40,30);
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											theMethodMenu.revalidate();
											theMethodMenu.repaint();
										}
									});
								}
								jTextArea.requestFocusInWindow();
							}
						}
					}
				}
			}
			private void clearPopup() {
				theMethodMenu.setVisible(false);
				theMethodMenu.removeAll();
				menuList = new LinkedList<JMenuItem>();
			}
		});
        
        jPSouth = new JLabel("<html>Inspect=[Strg]+[Shift]+[I],&nbsp;&nbsp;&nbsp;Execute=[Strg]+[Shift]+[E]," 
        						+ "&nbsp;&nbsp;&nbsp;Print=[Strg]+[Shift]+[P]</html>");
        jPSouth.setMinimumSize(new Dimension (0,0));
        setLayout(new BorderLayout());
        final JScrollPane scrollPane = new JScrollPane(jTextArea);
        add(scrollPane, BorderLayout.CENTER);
        
        JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        flowPanel.add(jPSouth);
        add(flowPanel, BorderLayout.SOUTH);
    }
	/**
	 * Builds "name(Type, Type)" for each public method, inherited ones included, keeping the text
	 * after the last dot of each type: "class java.lang.String" becomes "String", "int" stays, and
	 * String[] shows as "String;". The TreeSet merges signatures that render alike.
	 */
	private void setMethoden(final Object to) {
		list = new ArrayList<String>();
		if (to != null) {
			final Method[] m = to.getClass().getMethods();
	        final TreeSet<String> treeSet = new TreeSet<String>();
	        for (Method method : m) {
				String para = "";
				for (final Object obj : method.getParameterTypes()) {
					String toString = obj.toString();
					final int punkt = toString.lastIndexOf(".");
					if (punkt > -1) {
						toString = toString.substring(punkt + 1, toString.length());
					}
					para += ", " + toString.replace("class ", ""); 
				}
				// Removes the leading separator, so ", String, int" becomes "String, int". A
				// method with no parameters keeps an empty string.
				para = para.replaceFirst(", ", "");
				treeSet.add(method.getName() + "(" + para + ")");
	        }
	        list.addAll(treeSet);
	        Collections.sort(list);
		}
	}
	/**
	 * Restores the hint label with no emphasis and selects all text for the action that follows.
	 */
	protected void setSelectionAndText() {
		jPSouth.setText("<html>Inspect=[Strg]+[Shift]+[I],&nbsp;&nbsp;&nbsp;Execute=[Strg]+[Shift]+[E]," 
						+ "&nbsp;&nbsp;&nbsp;Print=[Strg]+[Shift]+[P]</html>");
		jTextArea.selectAll();
	}

	public void addAction(final Action a) {
		jTextArea.getComponentPopupMenu().add(a);
	}

	public Object getTarget() {
		return targetObject;
	}

	/**
	 * Shows the target's string form as the text, which is "null" for a null target, and rebuilds
	 * the method list.
	 */
	public void setTarget(final Object target) {
		targetObject = target;
		setMethoden(targetObject);
		jTextArea.setText("" + target);
		// The selection is deferred until pending events have run. The scroll is queued again so
		// it runs after selectAll, which leaves the caret at the end.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				jTextArea.selectAll();
				// scroll back to the top once the selection has been applied
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						jTextArea.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
					}
				});
			}
		});
	}
	/**
	 * For a PersistentEMPSObject target, holds the DataServer for its object store under
	 * "dataServer"; any other target, or null, gets an empty map. A new map is built on every run.
	 */
	private Map getToPassMap() {
		Map<String, Object> toPassMap = new HashMap<String, Object>();
		if (targetObject instanceof PersistentEMPSObject) {
			PersistentEMPSObject peo = (PersistentEMPSObject) targetObject; 
			toPassMap.put("dataServer", DataServer.getInstance(peo.getObjectStore()));
		}
		return toPassMap;
	}

	/**
	 * Discards the result and passes false as the first flag, where the other two actions pass
	 * true. Failures in all three actions are only logged, and nothing is shown in the editor.
	 */
	Action executeitAction = new AbstractAction("execute it") {
		@Override
		public void actionPerformed(final ActionEvent e) {
			try {
				JavaExecutor.execute(jTextArea.getSelectedText(), 
									 targetObject, 
									 jTextArea,
									 getToPassMap(),
									 false,
									 false,
									 "jobs");
			} catch (final Exception ex) {
				 log.error("Caught Exception", ex);
			}
		}
	};
	Action printitAction = new AbstractAction("print it") {
		@Override
		public void actionPerformed(final ActionEvent e) {
			try {
				final Object ret = JavaExecutor.execute(jTextArea.getSelectedText(), 
														targetObject, 
														jTextArea,
														getToPassMap(), 
														true, 
														false,
														"jobs");
				String toPrint = "" + ret;
				// The selection collapses to its end and the result's string form ("null" for a
				// null result) is inserted there, after the snippet. The start is then moved back
				// by the result's length from the selection end.
				jTextArea.setSelectionStart(jTextArea.getSelectionEnd());
				jTextArea.insert(toPrint, jTextArea.getSelectionStart());
				jTextArea.setSelectionStart(jTextArea.getSelectionEnd() - toPrint.length());
			} catch (final Exception ex) {
				 log.error("Caught Exception", ex);
			}
		}
	};
	Action inspectitAction = new AbstractAction("inspect it") {
		@Override
		public void actionPerformed(final ActionEvent e) {
			try {
				final Object ret = JavaExecutor.execute(jTextArea.getSelectedText(), 
														targetObject, 
														jTextArea,
														getToPassMap(), 
														true, 
														false,
														"jobs");
				// The result may be null and is passed on together with the text area.
				ObjectInspector.inspect(ret, jTextArea);
			} catch (final Exception ex) {
				 log.error("Caught Exception", ex);
			}
		}
	};
	
	public JTextArea getJTextArea(){
		return jTextArea;
	}
}
