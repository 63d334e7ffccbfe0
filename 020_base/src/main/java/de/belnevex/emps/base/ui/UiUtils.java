/*
 * Static Swing helpers. Recursive walks over a component tree enable components, make them
 * editable, strip popup menus and mouse listeners, find the first editable text field, and collect
 * showing mandatory fields (IPflichtFeld) for validation and change notification. It also wraps
 * JOptionPane with translated titles and delete confirmations, caches the look-and-feel option
 * pane icons, paints striped areas, builds a radio-button option dialog set up through Konfig, and
 * computes tooltip positions that stay inside the root window. The mandatory-field methods all go
 * through getPflichtfelder, so they see only fields that are showing at the moment of the call.
 * Apart from the lazily filled icon fields, no method keeps state between calls.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.PflichtfeldValueChangeListener;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.projekte.ProjekteSearchField;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UiUtils {

	/**
	 * Sets the enabled flag on each direct child of parent, but not on parent itself. It descends
	 * only into JPanel, JViewport and JScrollPane children, so components nested in any other
	 * container, such as a JTabbedPane, are not reached.
	 */
	public static void enableAllJComponents(JComponent parent, boolean b) {
		if (parent instanceof JPanel || parent instanceof JViewport || parent instanceof JScrollPane) {}
		for (Component comp : parent.getComponents()) {
			((JComponent) comp).setEnabled(b);
			if (comp instanceof JPanel
					|| comp instanceof JViewport
					|| comp instanceof JScrollPane)
					enableAllJComponents((JComponent) comp, b);
		}

	}

	/**
	 * Collects every descendant of parent, but not parent itself, depth-first into a HashSet. The
	 * result therefore has no defined order and holds each component once.
	 */
	public static Collection<Component> getAllSubcomponents(Container parent) {
		Set<Component> ret = new HashSet<>();

		for (Component child : parent.getComponents()) {
			ret.add(child);
			if (child instanceof Container) {
				ret.addAll(getAllSubcomponents((Container) child));
			}
		}

		return ret;
	}

	/**
	 * Searches depth-first in child order and returns the first editable text component, or null
	 * when component is not a JPanel or contains none. For a JxTextField it returns the inner text
	 * field, unless that field is not editable or the JxTextField's block flag is set.
	 */
	public static Component getFirstTextField(Component component) {
		Component retComp = null;
		if (component instanceof JPanel) {
			JPanel panel = (JPanel) component;
			for (Component comp : panel.getComponents()) {
				if (comp instanceof JxTextField && ((JxTextField) comp).getTextField().isEditable()
						&& !((JxTextField) comp).getBlockUiUtilsGetFirstTextField()) {
					retComp = ((JxTextField) comp).getTextField();
					break;
				} else if (comp instanceof JTextField && ((JTextField) comp).isEditable()) {
					retComp = comp;
					break;
				} else if ((comp instanceof TextField && ((TextField) comp).isEditable())
						|| (comp instanceof JxTextField.TheTextField && ((JxTextField.TheTextField) comp).isEditable())) {
					retComp = comp;
					break;
				} else if ((!(comp instanceof JxTextField) && comp instanceof JPanel) ||
						comp instanceof JViewport
						|| comp instanceof JScrollPane) {
					retComp = getFirstTextField(comp);
					// A nested search ends the loop only when it found a field; otherwise the next
					// sibling is tried.
					if (retComp != null) {
						break;
					}
				}
			}
		}

		return retComp;
	}

	/**
	 * Collects the mandatory fields among showing components, depth-first, into a LinkedList,
	 * which is empty when there are none. A component that is an IPflichtFeld is never descended
	 * into, even when it is a container. Subtrees whose isShowing() is false, such as unselected
	 * tabs, are skipped, so the result depends on what is visible at call time.
	 */
	public static List<IPflichtFeld> getPflichtfelder(Container container) {
		List<IPflichtFeld> retComp = new LinkedList<>();

		for (Component comp : container.getComponents()) {
			if (comp.isShowing()) {
				if (comp instanceof IPflichtFeld) {
					IPflichtFeld pflichtFeld = (IPflichtFeld) comp;
					if (pflichtFeld.getIsPflichtFeld()) {
						retComp.add(pflichtFeld);
					}
				} else if (comp instanceof Container) {
					Container containerTmp = (Container) comp;
					retComp.addAll(getPflichtfelder(containerTmp));
				}
			}
		}

		return retComp;
	}

	/**
	 * Returns true when every showing mandatory field reports a value and stops at the first one
	 * that does not. An empty list yields true, so a form with no showing mandatory fields passes.
	 */
	public static boolean haveAllPflichtfelderAValue(Container component) {
		List<IPflichtFeld> pflichtfelder = getPflichtfelder(component);
		boolean ret = true;
		for (IPflichtFeld pflichtFeld : pflichtfelder) {
			if (!pflichtFeld.hasValue()) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Routes the change events of each showing mandatory field to l.changed(). Only the five
	 * handled field kinds get a listener; any other IPflichtFeld is ignored. Each call registers
	 * new listener objects. Fields that become visible only after this call are not covered.
	 */
	public static void addListenerOnPflichtfelder(Container component, final PflichtfeldValueChangeListener l) {
		// A single DocumentListener instance is shared by all text fields and date panels.
		// Inserts, removals and attribute changes are all forwarded.
		DocumentListener documentListener = new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				l.changed();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				l.changed();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				l.changed();
			}
		};

		// ProjekteSearchField needs a full SearchListener. Every typed itemSelected overload just
		// forwards to l.changed(), so the selected object itself is ignored.
		SearchListener searchListener = new SearchListener() {

			@Override
			public void itemSelected(PaamBaumelement paamBaumelement) {
				l.changed();
			}

			@Override
			public void itemSelected(ProjectQuery theProjectQuery) {
				l.changed();
			}

			@Override
			public void itemSelected(Stellenausschreibung theStellenausschreibung) {
				l.changed();
			}

			@Override
			public void itemSelected(KontoElement kto) {
				l.changed();
			}

			@Override
			public void itemSelected(Country theCountry) {
				l.changed();
			}

			@Override
			public void itemSelected(Location theLocation) {
				l.changed();
			}

			@Override
			public void itemSelected(APZuordnungTeam theApZuordnung) {
				l.changed();
			}

			@Override
			public void itemSelected(APZuordnungPerson theApZuordnung) {
				l.changed();
			}

			@Override
			public void itemSelected(Arbeitspaket theArbeitspaket) {
				l.changed();
			}

			@Override
			public void itemSelected(ProjektElement theProjektElement) {
				l.changed();
			}

			@Override
			public void itemSelected(Company theCompany) {
				l.changed();
			}

			@Override
			public void itemSelected(Team theTeam) {
				l.changed();
			}

			@Override
			public void itemSelected(Person thePerson) {
				l.changed();
			}
		};

		// The field list is taken once, here, which is why only fields showing now receive
		// listeners.
		List<IPflichtFeld> pflichtfelder = getPflichtfelder(component);
		for (IPflichtFeld iPflichtFeld : pflichtfelder) {
			if (iPflichtFeld instanceof AscTextField) {
				AscTextField textField = (AscTextField) iPflichtFeld;
				textField.getDocument().addDocumentListener(documentListener);
			} else if (iPflichtFeld instanceof AscComboBox) {
				AscComboBox comboBox = (AscComboBox) iPflichtFeld;
				comboBox.addItemListener(e -> l.changed());
			} else if (iPflichtFeld instanceof AbstractSearchOrganisationselementPanel) {
				AbstractSearchOrganisationselementPanel panel = (AbstractSearchOrganisationselementPanel) iPflichtFeld;
				panel.addSearchListener(object -> l.changed());
			} else if (iPflichtFeld instanceof ProjekteSearchField) {
				ProjekteSearchField projekteSearchField = (ProjekteSearchField) iPflichtFeld;
				projekteSearchField.addSearchListener(searchListener);
			} else if (iPflichtFeld instanceof AscSingleDatePanel) {
				AscSingleDatePanel panel = (AscSingleDatePanel) iPflichtFeld;
				panel.addDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Clears the component popup menu on parent and on every JComponent descendant. Plain AWT
	 * children and their subtrees are not visited.
	 */
	public static void disableAllPopupMenues(JComponent parent) {
		parent.setComponentPopupMenu(null);
		for (Component comp : parent.getComponents()) {
			if (comp instanceof JComponent) {
				disableAllPopupMenues((JComponent) comp);
			}
		}
	}

	/**
	 * Removes every mouse listener from comp and from all of its descendants, including plain AWT
	 * components. getMouseListeners returns an array, so removing listeners inside the loop does
	 * not disturb the iteration.
	 */
	public static void removeAllMouseListener(Component comp) {
		MouseListener[] mouseListeners = comp.getMouseListeners();
		for (MouseListener listener : mouseListeners) {
			comp.removeMouseListener(listener);
		}
		if (comp instanceof Container) {
			Container cont = (Container) comp;
			for (Component childComp : cont.getComponents()) {
				removeAllMouseListener(childComp);
			}
		}
	}

	/**
	 * Setzt alle Komponenten rekursiv editierbar bzw. nicht editierbar.
	 *
	 * @param parent
	 * @param b
	 * @param exclude
	 *            Diese Komponenten werden ausgenommen.
	 */
	public static void setEditableAllJComponents(JComponent parent, boolean b, JComponent... exclude) {

		// A null or empty exclude array leaves excludeList null, so every child is processed. An
		// excluded child is matched by equals and neither switched nor descended into, so its
		// whole subtree stays unchanged.
		JComponent[] excludes = exclude;
		List<JComponent> excludeList = null;
		if (excludes != null && excludes.length > 0) {
			excludeList = Arrays.asList(excludes);
		}

		for (Component comp : parent.getComponents()) {
			if (excludeList == null || !excludeList.contains(comp)) {
				// Only the first matching type is applied. A component handled by an earlier
				// branch is therefore not descended into, even if it is also a JPanel. Combo
				// boxes, buttons and the listed panel types are toggled with setEnabled rather
				// than setEditable.
				if (comp instanceof JxTextField) {
					((JxTextField) comp).setEditable(b);
				} else if (comp instanceof JTextField) {
					((JTextField) comp).setEditable(b);
				} else if (comp instanceof JComboBox) {
					((JComboBox) comp).setEnabled(b);
				} else if (comp instanceof JxComboBox) {
					((JxComboBox) comp).setEnabled(b);
				} else if (comp instanceof JxComboBoxPanel) {
					((JxComboBoxPanel) comp).setEnabled(b);
				} else if (comp instanceof AbstractButton) {
					((AbstractButton) comp).setEnabled(b);
				} else if (comp instanceof AdmileoBeschreibungsPanel) {
					((AdmileoBeschreibungsPanel) comp).setEnabled(b);
				} else if (comp instanceof JxPanelSingleDate) {
					((JxPanelSingleDate) comp).setEnabled(b);
				} else if (comp instanceof JPanel || comp instanceof JViewport
						|| comp instanceof JScrollPane
						|| comp instanceof JTabbedPane) {
					// The original exclude array is passed down, so exclusions apply at every
					// depth.
					setEditableAllJComponents((JComponent) comp, b, exclude);
				}
			}
		}

	}
	/**
	 * These two values are meant for the type argument of showMessage, which compares against the
	 * literals 0 and 1. They are public and not final.
	 */
	public static int TYPE_FEHLER = 0;
	public static int TYPE_INFORMATION = 1;

	@Deprecated
	public static void showMessage(Component parent, String content, Translator dict, MeisGraphic graphics, int type) {
		String title = null;
		ImageIcon icon = null;

		// Any other type leaves both title and icon null. The pane always uses
		// INFORMATION_MESSAGE, and the distinction between types is shown only through the custom
		// icon. Unlike showMessageDialog, this method translates the content string.
		if (type == 0) {
			title = dict.translate("Fehlermeldung");
			icon = graphics.getIconsForNavigation().getAttentionRed48x48();
		} else if (type == 1) {
			title = dict.translate("Information");
			icon = graphics.getIconsForNavigation().getAttentionGreen48x48();

		}
		JOptionPane.showMessageDialog(parent, dict.translate(content), title, JOptionPane.INFORMATION_MESSAGE, icon);
	}

	/**
	 * Shows an information dialog with the default OK option and discards the returned choice.
	 */
	public static void showMessageDialog(Component parent, Object message, Translator translator) {
		showMessageDialog(parent, message, JOptionPane.INFORMATION_MESSAGE, translator);
	}

	public static void showMessageDialog(Component parent, Object message, int messageType, Translator translator) {
		showMessageDialog(parent, message, JOptionPane.DEFAULT_OPTION, messageType, translator);
	}

	/**
	 * Diese Funktion ist ein Wrapper für JOptionPane.showConfirmDialog() mit übersetztem Titel. Der Rückgabewert
	 * <code>JOptionPane.CLOSED_OPTION</code> wird nicht zurückgegeben. Alle Fälle, bei der dieser Wert als Rückgabewert auftreten
	 * könnte, werden als Abbrechen interpretiert (<code>JOptionPane.CANCEL_OPTION</code>), z.B. Betätigung des
	 * <i>Schließen-X</i> oder<i>Escape</i> - Taste.
	 *
	 * @param parent
	 *            die Komponente, welche parent(Owner) des Dialogs ist
	 * @param message
	 *            die anzuzeigende Nachricht
	 * @param optionType
	 *            die Optionen, welche zur Auswahl stehen
	 * @param messageType
	 *            der Typ der Nachricht
	 * @return das gewählte Element
	 */
	public static int showMessageDialog(Component parent, Object message, int optionType, int messageType, Translator translator) {
		// An unknown messageType keeps the empty title. Only the title is translated; message is
		// passed to the pane unchanged. With DEFAULT_OPTION, closing the window yields
		// CLOSED_OPTION (-1), which becomes CANCEL_OPTION (2), so the caller sees either 0 or 2.
		String title = "";
		switch (messageType) {
			case JOptionPane.ERROR_MESSAGE: {
				title = translator.translate("Fehler");
				break;
			}
			case JOptionPane.INFORMATION_MESSAGE: {
				// inhaltlich nicht ganz glücklich. Aber eigentlich nicht schlimm.
				title = translator.translate("Hinweis");
				break;
			}
			case JOptionPane.WARNING_MESSAGE: {
				title = translator.translate("Warnung");
				break;
			}
			case JOptionPane.QUESTION_MESSAGE: {
				title = translator.translate("Frage");
				break;
			}
			case JOptionPane.PLAIN_MESSAGE: {
				title = translator.translate("Hinweis");
				break;
			}
		}

		int retInt = JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
		if (retInt == JOptionPane.CLOSED_OPTION) {
			retInt = JOptionPane.CANCEL_OPTION;
		}

		return retInt;
	}

	/**
	 * Lazy caches shared by all callers, filled on the first call of each getter and never
	 * refreshed. If UIManager returns null, the lookup is simply repeated on the next call.
	 */
	private static ImageIcon warningIconImage;
	private static ImageIcon errorIconImage;
	private static ImageIcon informationIconImage;
	private static ImageIcon questionIconImage;

	/**
	 * Liefert die System-Icons der JOptionPane aus dem UIManager. Sie werden beim ersten Aufruf zwischengespeichert.
	 */

	public static ImageIcon getSystemWarningIcon() {
		if (warningIconImage == null) {
			Icon icon = UIManager.getIcon("OptionPane.warningIcon");
			warningIconImage = (ImageIcon) icon;
		}

		return warningIconImage;
	}

	public static ImageIcon getSystemErrorIcon() {
		if (errorIconImage == null) {
			Icon icon = UIManager.getIcon("OptionPane.errorIcon");
			errorIconImage = (ImageIcon) icon;
		}

		return errorIconImage;
	}

	public static ImageIcon getSystemInformationIcon() {
		if (informationIconImage == null) {
			Icon icon = UIManager.getIcon("OptionPane.informationIcon");
			informationIconImage = (ImageIcon) icon;
		}

		return informationIconImage;
	}

	public static ImageIcon getSystemQuestionIcon() {
		if (questionIconImage == null) {
			Icon icon = UIManager.getIcon("OptionPane.questionIcon");
			questionIconImage = (ImageIcon) icon;
		}

		return questionIconImage;
	}

	/**
	 * @see UiUtils#showConfirmDeleteDialog(Component, String, List, Translator)
	 * @param parent
	 * @param typ
	 * @param name
	 * @param translator
	 * @return
	 */
	public static boolean showConfirmDeleteDialog(Component parent, String typ, String name, Translator translator) {
		// The pattern is translated before formatting, so translations must keep the placeholder.
		// The name is shown in bold through HTML. Any answer other than YES, including closing the
		// dialog, returns false.
		String title = String.format(translator.translate("%s löschen"), typ);
		String question = String.format(translator.translate("<html>Möchten Sie <b>%1$s</b> wirklich löschen?</html>"), name);

		int choice = JOptionPane.showConfirmDialog(parent, question, title, JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fragt den Nutzer, ob die in <code>namen</code> genannten Elemente wirklich gelöscht werden sollen. Bei mehr als 10 Namen werden
	 * nur die ersten 10 angezeigt, gefolgt von der Anzahl der weiteren Elemente.
	 *
	 * @param parent
	 *            die Componente, auf die sich der Dialog niederlässt
	 * @param typ
	 *            der String, der in der Überschrift verwendet wird
	 * @param namen
	 *            die Namen der zu löschenden Objekte.
	 * @param translator
	 * @return true, wenn <code>YES</code> gewählt wurde; false bei <code>null</code> oder leerer Liste
	 */
	public static boolean showConfirmDeleteDialog(Component parent, String typ, List<String> namen, Translator translator) {
		String title = String.format(translator.translate("%s löschen"), typ);

		if (namen == null) {
			return false;
		}
		int size = namen.size();

		if (size == 0) {
			return false;
		}

		// A single name uses the one-name dialog, which has different wording. A null or empty
		// list returns false without showing a dialog.
		if (size == 1) {
			return showConfirmDeleteDialog(parent, typ, namen.get(0), translator);
		} else {
			if (size > 10) {
				// The first ten names are copied into a new list, so the caller's list is never
				// modified. For 13 names, ten are kept, size becomes 3, and an eleventh entry "und
				// <b>3</b> weitere" is appended.
				namen = new ArrayList<>(namen.subList(0, 10));
				size = size - 10;
				namen.add(String.format(translator.translate("und <b>%s</b> weitere"), size));
			}

			HTMLStringList htmlStringList = new HTMLStringList();
			htmlStringList.addAll(namen);

			// The translated question is passed as the heading of the HTML list, with an empty
			// second argument.
			String htmlStringliste = htmlStringList.getHTMLStringliste(translator.translate("Möchten Sie folgende Elemente wirklich löschen?"), "");

			int choice = JOptionPane.showConfirmDialog(parent, htmlStringliste, title, JOptionPane.YES_NO_OPTION);

			if (choice == JOptionPane.YES_OPTION) {
				return true;
			} else {
				return false;
			}

		}
	}

	/** Ersetzt rekursiv in <code>parent</code> und allen Unterkomponenten die Überschriften von CaptionBorders sowie die Texte von
	 * JLabels und JCheckBoxes, die <code>key</code> entsprechen, durch <code>value</code>.
	 *
	 * @param parent
	 * @param key
	 * @param value */
	public static void setTranslatedText(JComponent parent, String key, String value) {

		// CompoundBorders can nest, so the border tree is walked with a stack rather than by
		// looking only at the outermost border. Only CaptionBorder headings are replaced;
		// TitledBorder and other borders are left as they are. After the borders, the component's
		// own label or checkbox text is checked, and then each JComponent child is handled
		// recursively.
		Stack<Border> borders = new Stack<>();

		if (parent.getBorder() != null) {
			borders.add(parent.getBorder());
		}

		while (!borders.isEmpty()) {
			Border border = borders.pop();
			if (border instanceof CompoundBorder) {
				CompoundBorder compoundBorder = (CompoundBorder) border;
				if (compoundBorder.getInsideBorder() != null) {
					borders.add(compoundBorder.getInsideBorder());
				}
				if (compoundBorder.getOutsideBorder() != null) {
					borders.add(compoundBorder.getOutsideBorder());
				}
			} else if (border instanceof CaptionBorder) {
				CaptionBorder captionBorder = (CaptionBorder) border;
				if (StringUtils.equals(captionBorder.getUeberschrift(), key)) {
					captionBorder.setUeberschrift(value);
				}
			}
		}

		if (parent instanceof JLabel) {
			if (StringUtils.equals(((JLabel) parent).getText(), key)) {
				((JLabel) parent).setText(value);
			}
		} else if (parent instanceof JCheckBox) {
			if (StringUtils.equals(((JCheckBox) parent).getText(), key)) {
				((JCheckBox) parent).setText(value);
			}
		}

		for (Component child : parent.getComponents()) {
			if (child instanceof JComponent) {
				setTranslatedText((JComponent) child, key, value);
			}
		}
	}

	public static void paintStraffiert(Graphics2D g2, int x, int y, int width, int height, Color color1, Color color2, int thickness) {
		boolean toggleColor = false;
		int tempx = 0;
		int i = 0;

		Shape oldClip = g2.getClip();

		// clipRect intersects with the current clip so that the slanted lines do not spill outside
		// the area. The original clip is restored afterwards.
		g2.clipRect(x, y, width, height);

		// Each line runs down-left from (x+tempx, y) to (x+tempx-height, y+height). Running tempx
		// up to width+height-1 makes the last lines reach the bottom-right corner.
		for (tempx = 0; tempx < width + height; tempx++) {
			if (toggleColor) {
				g2.setColor(color1);
			} else {
				g2.setColor(color2);
			}

			g2.drawLine(tempx + x, y, tempx + x - height, y + height);

			i++;
			if (i >= thickness) {
				toggleColor = !toggleColor;
				i = 0;
			}
		}

		g2.setClip(oldClip);
	}

	/**
	 * Settings for getOptionDialog. The constructor sets title and subtitle, and each setter
	 * returns this so calls can be chained. A null toptext selects the default prompt, bottomtext
	 * is optional, and showHint adds the hint and image pane.
	 */
	public static class Konfig {
		public String title;
		public String subtitle;
		public String toptext;
		public String bottomtext;
		public boolean showHint;

		public Konfig(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		public Konfig title(String title) {
			this.title = title;
			return this;
		}

		public Konfig subtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public Konfig toptext(String toptext) {
			this.toptext = toptext;
			return this;
		}

		public Konfig bottomtext(String bottomtext) {
			this.bottomtext = bottomtext;
			return this;
		}

		public Konfig showHint(boolean showHint) {
			this.showHint = showHint;
			return this;
		}
	}

	/**
	 * The dialog labels each radio button with getNameTranslated. OptionExtended additionally
	 * supplies the tooltip text and the image shown in the hint pane.
	 */
	public static interface Option {
		public String getNameTranslated();
	}

	public static interface OptionExtended extends Option {
		public String getTooltipTranslated();

		public ImageIcon getHelpImage();
	}

	/**
	 * Shows one radio button per option and returns the chosen option, or null when the dialog is
	 * cancelled or closed.
	 */
	public static <T extends Option> T getOptionDialog(final T[] options, Window parent, LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, Konfig konfig) {
		AdmileoDialog admileoDialog = new AdmileoDialog(parent, moduleInterface, launcherInterface);
		admileoDialog.setTitle(konfig.title, konfig.subtitle);

		JxPanelVertical jxPanelVertical = new JxPanelVertical(launcherInterface);
		if (konfig.toptext == null) {
			jxPanelVertical.add(new JLabel(launcherInterface.getTranslator().translate("Bitte wählen Sie eine Option:")));
		} else {
			jxPanelVertical.add(new JLabel(StringUtils.toolTipTextHMTL(konfig.toptext)));
		}
		ButtonGroup buttonGroup = new ButtonGroup();
		final ArrayList<JMABRadioButton> arrayList = new ArrayList<>();
		// Buttons are added in array order, so the button at index i in arrayList corresponds to
		// options[i]. Both listeners rely on this.
		for (T t : options) {
			JMABRadioButton jxRadioButton = new JMABRadioButton(launcherInterface, t.getNameTranslated());
			if (t instanceof OptionExtended) {
				jxRadioButton.setToolTipText(t.getNameTranslated(), ((OptionExtended) t).getTooltipTranslated());
			}
			arrayList.add(jxRadioButton);
			buttonGroup.add(jxRadioButton);
			jxPanelVertical.add(jxRadioButton);
		}
		// The first option is preselected, so confirming without any click returns options[0].
		arrayList.get(0).setSelected(true);
		if (konfig.bottomtext != null) {
			jxPanelVertical.add(new JLabel(konfig.bottomtext));
		}
		if (konfig.showHint) {
			JPanel jPanel = new JPanel();
			// The layout has two 300-pixel columns and two filling rows. The option list spans
			// both rows of column 0, the hint text sits top right and the image bottom right.
			double size[][] = { { 300, 300 }, { JxTableLayout.FILL, JxTableLayout.FILL } };
			jPanel.setLayout(new JxTableLayout(size));
			jPanel.setPreferredSize(new Dimension(600, 300));
			final JLabel hintLabel = new JLabel();
			final JLabel imageLabel = new JLabel();
			hintLabel.setBorder(new TitledBorder(new TranslatableString("Hinweis").toString()));
			for (int i = 0; i < arrayList.size(); i++) {
				JMABRadioButton jxRadioButton = arrayList.get(i);
				// The item listeners are added after the preselection, so the hint pane stays
				// empty until the user changes the selection. An option that is not an
				// OptionExtended leaves the previous hint and image in place.
				jxRadioButton.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						for (int i = 0; i < arrayList.size(); i++) {
							JMABRadioButton jxRadioButton = arrayList.get(i);
							if (jxRadioButton.isSelected()) {
								T t = options[i];
								if (t instanceof OptionExtended) {
									hintLabel.setText(StringUtils.toolTipTextHMTL(((OptionExtended) t).getTooltipTranslated()));
									imageLabel.setIcon(((OptionExtended) t).getHelpImage());
								}
							}
						}
					}
				});
			}
			jPanel.add(jxPanelVertical, "0,0 , 0,1");
			jPanel.add(hintLabel, "1,0");
			jPanel.add(imageLabel, "1,1");
			admileoDialog.getMainPanel().add(jPanel);
			admileoDialog.setResizable(false);
		} else {
			admileoDialog.getMainPanel().add(jxPanelVertical);
		}
		admileoDialog.setSpaceArroundMainPanel(true);

		admileoDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK and HINZUFUEGEN store the selected option in the dialog, while the cancel-like
		// actions store null. Any other command is ignored and leaves the dialog open.
		admileoDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
					case OK:
					case HINZUFUEGEN:
						for (int i = 0; i < arrayList.size(); i++) {
							JMABRadioButton jxRadioButton = arrayList.get(i);
							if (jxRadioButton.isSelected()) {
								T t = options[i];
								admileoDialog.setObject(t);
								break;
							}
						}
						admileoDialog.setVisible(false);
						admileoDialog.dispose();
						break;
					case ABBRECHEN:
					case WINDOW_CLOSING:
					case WINDOW_CLOSED:
					case ESC:
						admileoDialog.setObject(null);
						admileoDialog.setVisible(false);
						admileoDialog.dispose();
						break;
					default:
						break;
				}
			}
		});
		admileoDialog.pack();
		admileoDialog.setVisible(true);

		// The result is read from the dialog after setVisible(true) returns and is cast to T
		// without a check.
		Object object = admileoDialog.getObject();

		if (object == null) {
			return null;
		}

		return (T) object;
	}

	/**
	 * Returns null when the tooltip fits to the right of and below the cursor inside the root
	 * window, which leaves the default placement. Otherwise it returns a point in the source
	 * component's coordinates, 10 pixels below the cursor. The point moves left by the tooltip
	 * width plus 10 when horizontal room is short, and above the cursor by the height plus 10 when
	 * vertical room is short.
	 */
	public static Point getToolTipLocation(JComponent component, MouseEvent event) {
		Component sourceComponent = event.getComponent();
		Component root = SwingUtilities.getRoot(sourceComponent);

		Point convertPoint = SwingUtilities.convertPoint(sourceComponent, event.getPoint(), root);

		// A real tooltip is built with the text for this event only to measure its preferred size.
		JToolTip createToolTip = component.createToolTip();
		createToolTip.setTipText(component.getToolTipText(event));

		Dimension preferredSize = createToolTip.getPreferredSize();

		// For example, with a root width of 800, a cursor at root x 700 and a tooltip width of
		// 150, the check 150 > 100 moves the tooltip left to the event's x minus 160.
		boolean needNewXPosition = preferredSize.width > root.getWidth() - convertPoint.x;
		boolean needNewYPosition = preferredSize.height > root.getHeight() - convertPoint.y;

		if (needNewXPosition || needNewYPosition) {
			int newX = event.getPoint().x + 0;
			int newY = event.getPoint().y + 10;

			if (needNewXPosition) {
				newX = event.getPoint().x - preferredSize.width - 10;
			}
			if (needNewYPosition) {
				newY = event.getPoint().y - preferredSize.height - 10;
			}

			return new Point(newX, newY);
		} else {
			return null;
		}
	}

	/**
	 * Wrappt eine Komponente in ein JPanel, welches einen {@link CaptionBorder} ohne Überschrift trägt.
	 * @param wrapped
	 * @return
	 */
	public static JComponent wrapCaptionBorder(JComponent wrapped) {
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.add(wrapped, BorderLayout.CENTER);
		wrapper.setBorder(new CaptionBorder(" "));
		return wrapper;
	}

}
