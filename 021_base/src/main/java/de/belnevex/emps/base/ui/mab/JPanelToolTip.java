package de.belnevex.emps.base.ui.mab;

import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * Diese Komponente erzeugt aus einer XML-Datenstruktur ein Swing-Panel
 * das als ToolTip angezeigt wird.
 */
public abstract class JPanelToolTip extends JToolTip
{

	/**
	 * Ersetzt die spitzen Klammern im ToolTipText durch "&amp;lt" und "&amp;gt".
	 */
	public static String encode(String tipText)
	{
		if (tipText != null)
		{
			// The entity forms carry no trailing semicolon, so "<" becomes "&lt" and decode must
			// match the same form.
			String ret = tipText.replace("<", "&lt");
			ret = ret.replace(">", "&gt");
			return ret;
		}
		return null;
	}

	/**
	 * Wandelt "&amp;lt" und "&amp;gt" wieder in spitze Klammern um.
	 */
	public static String decode(String tipText)
	{
		if (tipText != null)
		{
			// Only the two bracket forms are reversed; any other entity text stays as it is.
			String ret = tipText.replace("&lt", "<");
			ret = ret.replace("&gt", ">");
			return ret;
		}
		return null;
	}

	private static final String uiClassID = "ToolTipUI";

	/** XML-Daten, die interpretiert werden sollen. */
	String tipText;

	/** Komponente auf der das ToolTip angesprochen wird. */
	JComponent component;

	public JPanelToolTip(LauncherInterface launcherInterface)
	{
		updateUI();
	}

	@Override
	public void updateUI()
	{
		// The UI is chosen here for every install and look-and-feel change, so the panel UI is
		// used instead of the default tooltip UI.
		setUI(PanelToolTipUI.createUI(this));
	}

	public abstract JComponent getJComponent(String xml);

	protected int columns = 0;
	protected int fixedwidth = 0;

	/**
	 * Gibt an, welche Komponente für den ToolTipText erzeugt werden muss.
	 */
	public static enum COMPONENTS
	{
		/** Baum-Komponente */
		TREE, // für JTree
		/** Baumknoten */
		NODE, // für JTreeNode
		/** Textfeld */
		LABEL, // für JLabel
		/** Panel */
		PANEL // für JPanel
	}
}
