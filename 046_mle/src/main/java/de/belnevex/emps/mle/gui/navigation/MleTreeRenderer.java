/*
 * Renders the MLE navigation tree cells: the base renderer builds the component, and when it is a
 * JLabel its text, icon and tooltip are reset to a fallback and then set by node type. The else-if
 * order decides the case: BereichContainer, Bereich, category, structure node without form, then
 * any other persistent object. For persistent objects the allowed category found for the object's
 * class in the BereichContainer singleton supplies the display name, the description tooltip, the
 * constant-object hint and the underlining.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class MleTreeRenderer extends EMPSTreeRender {

	private static final long serialVersionUID = 1L;

	public MleTreeRenderer(
			final LauncherInterface launcher
			) {
		super(
				launcher
				);
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
		// If value is null or the component is not a JLabel, the base renderer's result is
		// returned as it is.
		final Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if(value!=null && component instanceof JLabel){
			final JLabel label = (JLabel) component;
			// Resetting first means a value no branch matches shows "empty" with the question icon
			// and no tooltip, and nothing the component held before survives.
			label.setText("empty");//Fallback
			label.setIcon(super.getLauncher().getGraphic().getIconsForAnything().getQuestion());
			label.setToolTipText(null);
			// Only text and tooltip change here, so a BereichContainer keeps the question icon.
			if(value instanceof BereichContainer){
				BereichContainer bereichContainer = (BereichContainer)value;
				label.setText(bereichContainer.getName());
				label.setToolTipText(bereichContainer.getName());
			}
			else if(value instanceof AbstractBereich){
				AbstractBereich bereich = (AbstractBereich)value;
				label.setText(bereich.getName());
				label.setIcon(bereich.getIcon());
				label.setToolTipText(bereich.getName());
			}
			else if(value instanceof AbstractCategory<?>){
				AbstractCategory<?> category = (AbstractCategory<?>)value;
				label.setText(category.getName());
				label.setIcon(category.getIcon());
				label.setToolTipText(category.getBeschreibung());
			}else if(value instanceof MleTreeStructureInterface<?>
						&& !((MleTreeStructureInterface<?>)value).hasForm()){
				  MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>)value;
				  label.setText(mleTreeStructureInterface.getName());
				  label.setIcon(super.getLauncher().getGraphic().getIconsForAnything().getZahnrad().getIconDisabled());
				  label.setToolTipText(mleTreeStructureInterface.getBeschreibung());
			}else if(value instanceof PersistentEMPSObject){
				PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject)value;
				label.setText(persistentEMPSObject.getName());//Fallback
				label.setIcon(super.getLauncher().getGraphic().getIconsForAnything().getZahnrad());
				// The category is looked up by the object's runtime class; null means no allowed
				// category handles that type.
				AbstractCategory<? extends PersistentEMPSObject> categoryByType = BereichContainer.getInstance(getLauncher()).getAllowedCategoryByType(persistentEMPSObject.getClass());
				// Without a category, a structure node's name and description override only when
				// non-empty; with name "" and description "X", the text stays the object's getName
				// and the tooltip becomes "X".
				if(categoryByType==null){
					if(value instanceof MleTreeStructureInterface<?>){
						MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>)value;
						String name = mleTreeStructureInterface.getName();
						if(name != null && !name.isEmpty()){
							label.setText(name);
							label.setToolTipText(name);
						}
						String beschreibung = mleTreeStructureInterface.getBeschreibung();
						if(beschreibung != null && !beschreibung.isEmpty()){
							label.setToolTipText(beschreibung);
						}
					}
				}else{
					// The name attribute is only read when the category's first attribute is
					// "freie_texte_name"; a special navigation name then takes precedence, and if
					// both are null the fallback text stays.
					if(categoryByType.getAttributeList().get(0)!=null && categoryByType.getAttributeList().get(0).equals("freie_texte_name")){
						String attributeValueOfObject = (String)categoryByType.getAttributeValueOfObject("freie_texte_name",persistentEMPSObject);
						if(categoryByType.getSpecialNavigationName(persistentEMPSObject)!=null){
							attributeValueOfObject = categoryByType.getSpecialNavigationName(persistentEMPSObject);
						}
						if(attributeValueOfObject!=null){
							label.setText(attributeValueOfObject);
							label.setToolTipText(attributeValueOfObject);
						}
					}
					// Tooltip precedence: the "freie_texte_beschreibung" value, else the
					// Beschreibung of an admileo object (its name when that is null), else the
					// object's name.
					String beschreibungValue = (String)categoryByType.getAttributeValueOfObject("freie_texte_beschreibung",persistentEMPSObject);
					if(beschreibungValue!=null){
						label.setToolTipText(beschreibungValue);
					}else{
						if(persistentEMPSObject instanceof PersistentAdmileoObject){
							PersistentAdmileoObject persistentAdmileoObject = (PersistentAdmileoObject)persistentEMPSObject;
							if(persistentAdmileoObject.getBeschreibung()==null){
								label.setToolTipText(persistentAdmileoObject.getName());
							}else{
								label.setToolTipText(persistentAdmileoObject.getBeschreibung());
							}
						}else{
							label.setToolTipText(persistentEMPSObject.getName());
						}
					}
					// Constant objects get the delete variant of the gear icon, and the tooltip
					// becomes the current tooltip followed by the translated hint, both passed
					// through StringUtils.entferneTagHtml and joined in one html/body wrapper.
					if(categoryByType.isJavaConstantObject(persistentEMPSObject)){
						label.setIcon(super.getLauncher().getGraphic().getIconsForAnything().getZahnrad().getIconDelete());
						String toolTipText = label.getToolTipText();
						toolTipText = StringUtils.entferneTagHtml(toolTipText);
						String javaConstantHint = getLauncher().getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Objekte mit Referenznummern k&#246;nnen nicht bearbeitet und nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
						label.setToolTipText("<html><body>"+toolTipText+StringUtils.entferneTagHtml(javaConstantHint)+"</body></html>");
					}
					// Runs after all text choices, so the underline wraps whichever text was set
					// above, including a special navigation name.
					if(categoryByType.isUnderline(persistentEMPSObject)){
						if(label.getText()!=null){
							label.setText("<html><u>"+label.getText()+"</u></html>");
						}
					}
				}



			}
			return label;
		}
		return component;
	}



}
