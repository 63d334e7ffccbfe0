/*
 * Static Swing helpers that walk component trees and act on each child: enabling, making editable,
 * translating texts, collecting mandatory fields and wiring change listeners to them, stripping
 * popup menus and mouse listeners. The same class also builds standard dialogs (messages, delete
 * confirmations, a radio-button option chooser driven by a Konfig), paints striped areas and
 * computes tooltip positions that stay inside the root window. Nearly all tree walks recurse
 * through getComponents(), so each one only reaches children already added at call time. The four
 * system icons are cached in static fields on first use.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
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
import de.belnevex.images.ui.MeisGraphic;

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

public class UiUtils
{

	/**
	 * Sets the enabled state on every direct child and then recurses only into JPanel, JViewport
	 * and JScrollPane children; the parent passed in keeps its own state.
	 */
	public static void enableAllJComponents(JComponent parent, boolean enabled)
	{

		if (parent instanceof JPanel)
		{
			;
		}

		if (parent instanceof JViewport)
		{
			;
		}

		if (parent instanceof JScrollPane)
		{
			;
		}

		for (Component comp : parent.getComponents())
		{
			((JComponent)comp).setEnabled(enabled);

			if (comp instanceof JPanel || comp instanceof JViewport || comp instanceof JScrollPane)
			{
				enableAllJComponents((JComponent)comp, enabled);
			}
		}
	}

	/**
	 * Depth-first collection of every descendant, not only direct children; a HashSet is used, so
	 * each component appears once and the order of the tree is not kept.
	 */
	public static Collection<Component> getAllSubcomponents(Container parent)
	{
		Set<Component> ret = new HashSet<Component>();
		for (Component child : parent.getComponents())
		{
			ret.add(child);
			if (child instanceof Container)
			{
				ret.addAll(getAllSubcomponents((Container)child));
			}
		}
		return ret;
	}

	/**
	 * Depth-first search in child order that returns the first editable text input, or null; only
	 * a JPanel argument is searched, so any other component yields null at once.
	 */
	public static Component getFirstTextField(Component component)
	{
		Component retComp = null;

		if (component instanceof JPanel )
		{
			for (Component comp : ((JPanel)component).getComponents())
			{
				// A JxTextField is returned as its inner text field, never as the wrapper, and is
				// skipped when its editor is read-only or it has opted out through
				// getBlockUiUtilsGetFirstTextField.
				if( comp instanceof JxTextField && ((JxTextField)comp).getTextField().isEditable() && !((JxTextField)comp).getBlockUiUtilsGetFirstTextField())
				{
					retComp = ((JxTextField)comp).getTextField();
					break;
				}
				else if( comp instanceof JTextField && ((JTextField)comp).isEditable())
				{
					retComp = comp;
					break;
				}
				else if( (comp instanceof TextField && ((TextField)comp).isEditable()) 
						 || (comp instanceof JxTextField.TheTextField && ((JxTextField.TheTextField)comp).isEditable()) )
				{
					retComp = comp;
					break;
				}

				else if ( (!(comp instanceof JxTextField) && comp instanceof JPanel) || comp instanceof JViewport || comp instanceof JScrollPane)
				{
					// The first field found in a nested panel ends the search.
					retComp = getFirstTextField(comp);
					if (retComp != null)
					{
						break;
					}
				}
			}
		}

		return retComp;
	}

	/**
	 * Collects the mandatory fields among the showing descendants, in tree order; a non-mandatory
	 * IPflichtFeld is dropped and its own children are not searched.
	 */
	public static List<IPflichtFeld> getPflichtfelder(Container container)
	{
		List<IPflichtFeld> retComp = new LinkedList<IPflichtFeld>();

		for (Component comp : container.getComponents())
		{
			// Hidden components and their whole subtrees are skipped, so fields on an unselected
			// tab or in a collapsed area are never returned.
			if (comp.isShowing())
			{
				if (comp instanceof IPflichtFeld)
				{
					IPflichtFeld pflichtFeld = (IPflichtFeld) comp;
					if (pflichtFeld.getIsPflichtFeld())
					{
						retComp.add(pflichtFeld);

					}

				}
				else if (comp instanceof Container)
				{
					Container containerTmp = (Container) comp;
					retComp.addAll(getPflichtfelder(containerTmp));
				}

			}
		}

		return retComp;
	}

	/**
	 * Returns true when no mandatory field is found; otherwise it stops at the first field without
	 * a value and returns false.
	 */
	public static boolean haveAllPflichtfelderAValue(Container component)
	{
		List<IPflichtFeld> pflichtfelder = getPflichtfelder(component);
		boolean ret = true;

		for (IPflichtFeld pflichtFeld : pflichtfelder)
		{
			if (!pflichtFeld.hasValue())
			{
				ret = false;
				break;
			}
		}

		return ret;
	}

	/**
	 * Makes the listener fire on any edit of a mandatory field that is showing now; fields shown
	 * later get no listener, and calling this twice on one tree registers the listener twice.
	 */
	public static void addListenerOnPflichtfelder(Container component, final PflichtfeldValueChangeListener listener)
	{
		DocumentListener documentListener = new DocumentListener()
		{
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				listener.changed();
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				listener.changed();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				listener.changed();
			}
		};

		// One shared adapter routes every typed selection callback of a ProjekteSearchField to the
		// same changed() call, whatever the selected object is.
		SearchListener searchListener = new SearchListener()
		{
			@Override
			public void itemSelected(PaamBaumelement paamBaumelement)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(ProjectQuery theProjectQuery)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Stellenausschreibung theStellenausschreibung)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(KontoElement kto)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Country theCountry)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Location theLocation)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(APZuordnungTeam theApZuordnung)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(APZuordnungPerson theApZuordnung)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Arbeitspaket theArbeitspaket)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(ProjektElement theProjektElement)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Company theCompany)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Team theTeam)
			{
				listener.changed();
			}

			@Override
			public void itemSelected(Person thePerson)
			{
				listener.changed();
			}
		};

		// Only the five field types tested below get a listener; a mandatory field of any other
		// type stays silent.
		List<IPflichtFeld> pflichtfelder = getPflichtfelder(component);

		for (IPflichtFeld iPflichtFeld : pflichtfelder)
		{
			// AscTextField
			if ( iPflichtFeld instanceof AscTextField)
			{
				AscTextField textField = (AscTextField) iPflichtFeld;
				textField.getDocument().addDocumentListener(documentListener);
			}

			// AscComboBox
			else if (iPflichtFeld instanceof AscComboBox)
			{
				AscComboBox comboBox = (AscComboBox) iPflichtFeld;
				// Each combo box gets its own ItemListener, and a single selection change usually
				// triggers changed() twice, once for the deselected item and once for the newly
				// selected one.
				comboBox.addItemListener(new ItemListener()
				{
					@Override
					public void itemStateChanged(ItemEvent e)
					{
						listener.changed();
					}
				});
			}

			// AbstractSearchOrganisationselementPanel
			else if (iPflichtFeld instanceof AbstractSearchOrganisationselementPanel)
			{
				AbstractSearchOrganisationselementPanel panel = (AbstractSearchOrganisationselementPanel) iPflichtFeld;
				panel.addSearchListener(object -> listener.changed());
			}

			// ProjekteSearchField
			else if (iPflichtFeld instanceof ProjekteSearchField)
			{
				ProjekteSearchField projekteSearchField = (ProjekteSearchField) iPflichtFeld;
				projekteSearchField.addSearchListener(searchListener);
			}

			// AscSingleDatePanel 
			else if (iPflichtFeld instanceof AscSingleDatePanel)
			{
				AscSingleDatePanel panel = (AscSingleDatePanel) iPflichtFeld;
				panel.addDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Removes the popup menu from the parent and from every JComponent descendant; AWT children
	 * and their subtrees are not visited.
	 */
	public static void disableAllPopupMenues(JComponent parent)
	{
		parent.setComponentPopupMenu(null);
		for (Component comp : parent.getComponents())
		{
			if (comp instanceof JComponent)
			{
				disableAllPopupMenues((JComponent) comp);
			}
		}
	}

	public static void removeAllMouseListener(Component comp)
	{
		// getMouseListeners returns an array, so listeners can be removed while looping over it.
		MouseListener[] mouseListeners = comp.getMouseListeners();
		for (MouseListener listener : mouseListeners)
		{
			comp.removeMouseListener(listener);
		}
		if (comp instanceof Container)
		{
			for (Component childComp : ((Container) comp).getComponents())
			{
				removeAllMouseListener(childComp);
			}
		}
	}

	/**
	 * Like enableAllJComponents, but text fields are made read-only instead of disabled, and any
	 * component in exclude is left alone together with its whole subtree.
	 */
	public static void setEditableAllJComponents(JComponent parent, boolean enabled, JComponent... exclude)
	{
		JComponent[] excludes = exclude;
		List<JComponent> excludeList = null;

		// An empty or null exclude array leaves excludeList null, which the test below reads as
		// nothing excluded.
		if (excludes != null && excludes.length > 0)
		{
			excludeList = Arrays.asList(excludes);
		}

		for (Component comp : parent.getComponents())
		{
			// List.contains compares with equals, so an exclusion matches the very instance passed
			// in and never a copy.
			if (excludeList == null || !excludeList.contains(comp))
			{
				if (comp instanceof JxTextField)
				{
					((JxTextField) comp).setEditable(enabled);
				}
				else if (comp instanceof JTextField)
				{
					((JTextField) comp).setEditable(enabled);
				}
				else if (comp instanceof JComboBox)
				{
					((JComboBox<?>) comp).setEnabled(enabled);
				}
				else if (comp instanceof JxComboBox)
				{
					((JxComboBox) comp).setEnabled(enabled);
				}
				else if (comp instanceof JxComboBoxPanel)
				{
					((JxComboBoxPanel) comp).setEnabled(enabled);
				}
				else if (comp instanceof AbstractButton)
				{
					((AbstractButton) comp).setEnabled(enabled);
				}
				else if (comp instanceof AdmileoBeschreibungsPanel)
				{
					((AdmileoBeschreibungsPanel) comp).setEnabled(enabled);
				}
				else if ( comp instanceof JxPanelSingleDate)
				{
					((JxPanelSingleDate)comp).setEnabled(enabled);
				}
				else if (comp instanceof JPanel || comp instanceof JViewport || comp instanceof JScrollPane || comp instanceof JTabbedPane)
				{
					setEditableAllJComponents((JComponent) comp, enabled, exclude);
				}
			}
		}
	}

	/**
	 * Values for the type argument of showMessage; that method compares against the literals 0 and
	 * 1 rather than these fields.
	 */
	public static int TYPE_FEHLER = 0;
	public static int TYPE_INFORMATION = 1;

	/**
	 * Type 0 gives a translated error title with the red icon, and type 1 an information title
	 * with the green icon; any other type leaves both null. The content is translated, and the
	 * dialog always uses INFORMATION_MESSAGE with the icon given.
	 */
	@Deprecated
	public static void showMessage(Component parent, String content, Translator dict, final MeisGraphic graphics, final int type)
	{
		String title = null;
		ImageIcon icon = null;
		if (type == 0)
		{
			title = dict.translate("Fehlermeldung");
			icon = graphics.getIconsForNavigation().getAttentionRed48x48();
		}
		else if (type == 1)
		{
			title = dict.translate("Information");
			icon = graphics.getIconsForNavigation().getAttentionGreen48x48();
		}

		JOptionPane.showMessageDialog(parent, dict.translate(content), title, JOptionPane.INFORMATION_MESSAGE, icon);
	}
	
	public static void showMessageDialog(Component parent, Object message, Translator translator) {
		showMessageDialog(parent, message, JOptionPane.INFORMATION_MESSAGE, translator);
	}
	
    public static void showMessageDialog(Component parent,
            Object message,
            int messageType,
            Translator translator) {
    	showMessageDialog(parent, message, JOptionPane.DEFAULT_OPTION, messageType, translator);
    }

    /**
     * The title is picked from the message type and translated, so PLAIN_MESSAGE and
     * INFORMATION_MESSAGE share one title and an unknown type leaves it empty. A confirm dialog is
     * shown even for plain messages, so the caller gets the pressed option back.
     */
    public static int showMessageDialog(Component parent,
            Object message, int optionType,
            int messageType,
            Translator translator) {
    	String title = "";
    	switch (messageType) {
			case JOptionPane.PLAIN_MESSAGE:
				title = translator.translate("Hinweis");
				break;
    		case JOptionPane.ERROR_MESSAGE:
    			title = translator.translate("Fehler");
    			break;
			case JOptionPane.INFORMATION_MESSAGE:
				title = translator.translate("Hinweis");
				break;
			case JOptionPane.WARNING_MESSAGE:
				title = translator.translate("Warnung");
				break;
			case JOptionPane.QUESTION_MESSAGE:
				title =	translator.translate("Frage");
				break;
			default:
				break;
    	}
    	int retInt = JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
    	// Closing the window is mapped to CANCEL_OPTION, so callers never see CLOSED_OPTION; with
    	// DEFAULT_OPTION that means closing and pressing OK return different values.
    	if(retInt == JOptionPane.CLOSED_OPTION) {
    		retInt = JOptionPane.CANCEL_OPTION;
    	}
    	return retInt;
    }
	
	/**
	 * Builds an HTML tooltip with a bold title above the content; title and content are inserted
	 * as they are, so any markup in them is rendered.
	 */
	public static String getToolTipText(String title, String content)
	{
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("<html><b>");
		strBuff.append(title);
		strBuff.append("</b><br>");
		strBuff.append(content);
		strBuff.append("</html>");

		return strBuff.toString();
	}

	/**
	 * The caption is a single space, which draws the caption frame with no visible heading.
	 */
	public static JComponent wrapCaptionBorder(JComponent wrapped)
	{
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.add(wrapped, BorderLayout.CENTER);
		wrapper.setBorder(new CaptionBorder(" "));
		return wrapper;
	}

	private static ImageIcon warningIconImage;

	/**
	 * Loaded lazily from the current look and feel and cached for all later calls, so a later
	 * look-and-feel switch is not seen. The cast expects an ImageIcon, and a null result is
	 * fetched again on the next call.
	 */
	public static ImageIcon getSystemWarningIcon()
	{
		if (warningIconImage == null)
		{
			Icon icon = javax.swing.UIManager.getIcon("OptionPane.warningIcon");
			warningIconImage = (javax.swing.ImageIcon) icon;
		}

		return warningIconImage;
	}

	private static ImageIcon errorIconImage;

	public static ImageIcon getSystemErrorIcon()
	{
		if (errorIconImage == null)
		{
			Icon icon = javax.swing.UIManager.getIcon("OptionPane.errorIcon");
			errorIconImage = (javax.swing.ImageIcon) icon;
		}

		return errorIconImage;
	}

	private static ImageIcon informationIconImage;

	public static ImageIcon getSystemInformationIcon()
	{
		if (informationIconImage == null)
		{
			Icon icon = javax.swing.UIManager.getIcon("OptionPane.informationIcon");
			informationIconImage = (javax.swing.ImageIcon) icon;
		}

		return informationIconImage;
	}

	private static ImageIcon questionIconImage;

	public static ImageIcon getSystemQuestionIcon()
	{
		if (questionIconImage == null)
		{
			Icon icon = javax.swing.UIManager.getIcon("OptionPane.questionIcon");
			questionIconImage = (javax.swing.ImageIcon) icon;
		}

		return questionIconImage;
	}

	/**
	 * Returns true only for YES; NO and closing the dialog both return false. The type fills the
	 * title and the name is shown in bold in the question.
	 */
	public static boolean showConfirmDeleteDialog(Component parent, String typ, String name, Translator translator)
	{
		String title = String.format(translator.translate("%s löschen"), typ);
		String question = String.format(translator.translate("<html>Möchten Sie <b>%1$s</b> wirklich löschen?</html>"), name);

		int choice = JOptionPane.showConfirmDialog(parent, question, title, JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION)
		{
			return true;
		}

		return false;
	}

	/**
	 * With null or empty names nothing is shown and false is returned, and a single name falls
	 * back to the one-name dialog.
	 */
	public static boolean showConfirmDeleteDialog(Component parent, String typ, List<String> namen, Translator translator)
	{
		String title = String.format(translator.translate("%s löschen"), typ);

		if (namen == null)
		{
			return false;
		}

		int size = namen.size();

		if (size == 0)
		{
			return false;
		}

		if (size == 1)
		{
			return showConfirmDeleteDialog(parent, typ, namen.get(0), translator);
		}

		// Long lists are cut to ten entries plus a summary line, so 13 names show the first 10 and
		// then a line saying 3 more (13 − 10). A copy is made first, so the caller's list is not
		// changed.
		if (size > 10)
		{
			namen = new ArrayList<String>(namen.subList(0, 10));
			size = size - 10;
			namen.add(String.format(translator.translate("und <b>%s</b> weitere"), size));
		}

		HTMLStringList htmlStringList = new HTMLStringList();
		htmlStringList.addAll(namen);

		String htmlStringliste = htmlStringList.getHTMLStringliste(translator.translate("Möchten Sie folgende Elemente wirklich löschen?"), "");

		int choice = JOptionPane.showConfirmDialog(parent, htmlStringliste, title, JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION)
		{
			return true;
		}

		return false;
	}

	/**
	 * Replaces text equal to key with value in caption borders, labels and check boxes of the
	 * whole subtree; the match must be exact, and other text stays as it is.
	 */
	public static void setTranslatedText(JComponent parent, String key, String value)
	{
		Stack<Border> borders = new Stack<Border>();
		if (parent.getBorder() != null)
		{
			borders.add(parent.getBorder());
		}
		// Nested CompoundBorders are unpacked with a stack, so borders at any depth are reached;
		// the outer border is pushed last and is checked first.
		while (!borders.isEmpty())
		{
			Border border = borders.pop();

			if (border instanceof CompoundBorder)
			{
				CompoundBorder compoundBorder = (CompoundBorder) border;
				if (compoundBorder.getInsideBorder() != null)
				{
					borders.add(compoundBorder.getInsideBorder());
				}
				if (compoundBorder.getOutsideBorder() != null)
				{
					borders.add(compoundBorder.getOutsideBorder());
				}
			}
			else if (border instanceof CaptionBorder)
			{
				CaptionBorder captionBorder = (CaptionBorder) border;
				if (StringUtils.equals(captionBorder.getUeberschrift(), key))
				{
					captionBorder.setUeberschrift(value);
				}
			}
		}

		if (parent instanceof JLabel)
		{
			if (StringUtils.equals(((JLabel) parent).getText(), key))
			{
				((JLabel) parent).setText(value);
			}
		}
		else if (parent instanceof JCheckBox)
		{
			if (StringUtils.equals(((JCheckBox) parent).getText(), key))
			{
				((JCheckBox) parent).setText(value);
			}
		}

		for (Component child : parent.getComponents())
		{
			if (child instanceof JComponent)
			{
				setTranslatedText((JComponent) child, key, value);
			}
		}
	}

	/**
	 * Fills the rectangle with diagonal stripes that alternate between the two colours, clipped to
	 * the rectangle; the caller's clip is restored at the end.
	 */
	public static void paintStraffiert(Graphics2D g2, int x, int y, int width, int height, Color color1, Color color2, int thickness)
	{
		boolean toggleColor = false;
		int i = 0;
		Shape oldClip = g2.getClip();
		g2.clipRect(x, y, width, height);

		// One line is drawn per start column across width + height columns, so the sloped lines
		// also cover the left part of the area. For example, with width 10 and height 5 there are
		// 15 lines, and each line runs from (x+t, y) down to (x+t−5, y+5).
		for (int tempx = 0; tempx < (width + height); tempx++)
		{
			if (toggleColor)
			{
				g2.setColor(color1);
			}
			else
			{
				g2.setColor(color2);
			}
			g2.drawLine(tempx + x, y, tempx + x - height, y + height);

			i = i + 1;
			if (i >= thickness)
			{
				toggleColor = !toggleColor;
				i = 0;
			}
		}
		g2.setClip(oldClip);
	}

	
	
	
	/**
	 * Texts and flags for getOptionDialog; each setter returns this, so the calls can be chained
	 * after the constructor.
	 */
	public static class Konfig
	{
		/**Titel*/
		public String title;
		/**Untertitel*/
		public String subtitle;
		/**Hinweistext*/
		public String toptext;
		/**
		 * Optional text under the radio buttons; when it is null no label is added.
		 */
		public String bottomtext;
		/**
		 * When true, getOptionDialog shows a side area with the hint text and help image of the
		 * selected option.
		 */
		public boolean showHint;
		
		public Konfig(String title, String subtitle) 
		{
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
	 * An option shown by getOptionDialog; the name becomes the radio button text.
	 */
	public static interface Option{
		public String getNameTranslated();
	}
	
	/**
	 * An option that also supplies a tooltip and a help image, used for button tooltips and for
	 * the hint area.
	 */
	public static interface OptionExtended extends Option{
		public String getTooltipTranslated();
		public ImageIcon getHelpImage();
		
	}
	
	/**
	 * Zeigt einen modalen Dialog zur Auswahl einer der Optionen, mit über den Translator des LauncherInterface übersetzten Texten.
	 * @return die gewählte Option oder null bei Abbruch
	 */
	public static <T extends Option> T getOptionDialog(T[] options, java.awt.Window parent ,final LauncherInterface launcherInterface, ModuleInterface moduleInterface, final Konfig konfig)
	{
	
		// Builds the panel top-down: a heading label, one radio button per option in array order,
		// then the optional bottom text. Either the panel alone or the panel with the hint area
		// becomes the dialog's main content.
		final AdmileoDialog admileoDialog = new AdmileoDialog(parent, moduleInterface, launcherInterface);
		admileoDialog.setTitle(konfig.title, konfig.subtitle);
		
		JxPanelVertical jxPanelVertical = new JxPanelVertical(launcherInterface);
		
		if(konfig.toptext == null) 
		{
			jxPanelVertical.add(new JLabel(launcherInterface.getTranslator().translate("Bitte wählen Sie eine Option:")));
		}
		else
		{
			// A custom top text is wrapped with toolTipTextHMTL, while the bottom text is used as
			// given.
			jxPanelVertical.add(new JLabel(StringUtils.toolTipTextHMTL(konfig.toptext)));
		}
		
		ButtonGroup buttonGroup = new ButtonGroup();
		final ArrayList<JMABRadioButton> radioButtons = new ArrayList<JMABRadioButton>();
		for (T t : options) 
		{
			JMABRadioButton radioButton = new JMABRadioButton(launcherInterface, t.getNameTranslated());
			if(t instanceof OptionExtended) 
			{
				
				// Only OptionExtended options get a tooltip, titled with the option name.
				radioButton.setToolTipText(t.getNameTranslated(), ((OptionExtended) t).getTooltipTranslated());
			}
			
			
			// add
			radioButtons.add(radioButton);
			buttonGroup.add(radioButton);
			jxPanelVertical.add(radioButton);
		}
		// The first option is preselected, so options must hold at least one element, or get(0)
		// throws.
		radioButtons.get(0).setSelected(true);
		
		
		if(konfig.bottomtext != null) 
		{
			jxPanelVertical.add(new JLabel(konfig.bottomtext));
		}
		
		
		if(konfig.showHint)
		{
			JPanel hintPanel = new JPanel();
			
			// Two 300-pixel columns and two filling rows: the option panel spans column 0 over
			// both rows, the hint text sits at the top right and the image at the bottom right.
			double[][] size = {{300,300},{JxTableLayout.FILL,JxTableLayout.FILL}};
			hintPanel.setLayout(new JxTableLayout(size));
			hintPanel.setPreferredSize(new Dimension(600, 300));
			
			
			final JLabel hintLabel = new JLabel();
			final JLabel imageLabel = new JLabel();
			
			hintLabel.setBorder(new TitledBorder(new TranslatableString("Hinweis").toString()));
	
			for (int i=0; i<radioButtons.size(); i++) {
				 JMABRadioButton radioButton = radioButtons.get(i);
				 // The listeners are attached after the first button was selected, so the hint
				 // area stays empty until the selection changes. Choosing an option that is not an
				 // OptionExtended keeps the previous hint and image.
				 radioButton.addItemListener(new ItemListener() {
					 
					@Override
					public void itemStateChanged(ItemEvent e)
					{
						// Button i matches options[i] because the buttons were created in array
						// order; this index link is also used when OK is pressed.
						for(int i =0; i<radioButtons.size(); i++) {
							JMABRadioButton radioButton = radioButtons.get(i);
							if(radioButton.isSelected()) 
							{
								T t = options[i]; 
								if(t instanceof OptionExtended) 
								{
									hintLabel.setText(StringUtils.toolTipTextHMTL(((OptionExtended) t).getTooltipTranslated()));
									imageLabel.setIcon(((OptionExtended) t).getHelpImage());
								}
							}
						}
					}
				});
			}
			
			hintPanel.add(jxPanelVertical, "0,0 , 0,1");
			hintPanel.add(hintLabel, "1,0");
			hintPanel.add(imageLabel, "1,1");
			
			admileoDialog.getMainPanel().add(hintPanel);
			admileoDialog.setResizable(false);
		}
		else 
		{
			admileoDialog.getMainPanel().add(jxPanelVertical);
		}
		 
		admileoDialog.setSpaceArroundMainPanel(true);
		admileoDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		
		admileoDialog.addDoActionListenerList(new DoActionListener() {
			
			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				// Cancel, Escape and closing the window store null as the result; OK and
				// HINZUFUEGEN store the option of the selected button.
				switch (commandAction)
				{
					case ABBRECHEN:	
					case WINDOW_CLOSED:	
					case WINDOW_CLOSING:
					case ESC:	
						{
						admileoDialog.setObject(null);
						admileoDialog.setVisible(false);
						admileoDialog.dispose();	
						break;
						}
					case HINZUFUEGEN:
					case OK:{
						
						for(int i=0; i<radioButtons.size(); i++) 
						{
							JMABRadioButton radioButton = radioButtons.get(i);
							
							if(radioButton.isSelected()) {
								T t = options[i];
								admileoDialog.setObject(t);
								break;
							}
						}
						
						admileoDialog.setVisible(false);
						admileoDialog.dispose();	
						break;
					}
					default:
						break;
				}	
			}
		});
		
		// The result is read right after setVisible(true), so it is only present there if that
		// call blocks until the listener above has stored it; null means the dialog was cancelled.
		admileoDialog.pack();
		admileoDialog.setVisible(true);
		
		Object object = admileoDialog.getObject();
		if(object == null) 
		{
			return null;
		}
		else 
		{
			
			return (T) object;
			
		}
	
	}
	
	/**
	 * Liefert eine Tooltip-Position, die den Tooltip innerhalb des Root-Fensters hält,
	 * oder null, wenn die Standardposition passt.
	 */
	public static Point getToolTipLocation(javax.swing.JComponent src, MouseEvent e)
	{
		// The tooltip is measured, and the space left is computed, in root coordinates, because
		// the mouse point is first converted from the source component to the root.
		Component sourceComponent = e.getComponent();
		Component root = SwingUtilities.getRoot(sourceComponent);
		// mousePoint is within the source Component
		Point mousePoint = e.getPoint();
		// Convert to point within the root
		mousePoint = SwingUtilities.convertPoint(sourceComponent, mousePoint,
				root);
		JToolTip toolTip = src.createToolTip();
		toolTip.setTipText(src.getToolTipText(e));
		Dimension preferredSize = toolTip.getPreferredSize();
		// A shift is needed on an axis when the tooltip is wider or taller than the space from the
		// mouse to the root's right or bottom edge. For example, with a root 800 wide, the mouse
		// at x 700 and a tooltip 150 wide, 150 > 100, so X is moved.
		boolean needNewXPosition = preferredSize.width > root.getWidth()
				- mousePoint.x;
		boolean needNewYPosition = preferredSize.height > root.getHeight()
				- mousePoint.y;
		// Default to the default behaviour
		if (!needNewXPosition && !needNewYPosition)
			return null;
		else
		{
			// The new position is given in the source component's coordinates. By default it sits
			// 10 pixels below the mouse; an axis that needs moving is placed to the left of or
			// above the mouse by the tooltip size plus 10, so for the example, x = 700 − 150 − 10
			// = 540 when the source fills the root.
			int newX = e.getPoint().x + 0;
			int newY = e.getPoint().y + 10;
			if (needNewXPosition)
				newX = e.getPoint().x - preferredSize.width - 10;
			if (needNewYPosition)
				newY = e.getPoint().y - preferredSize.height - 10;
			return new Point(newX, newY);
		}
	}

}
