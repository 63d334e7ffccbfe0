// Replacement for the maker's UI library class de.belnevex.base.ui.JxImageIcon (not available): the image icon of the graphic set; the image library's icon, its variants typed as this class.
package de.belnevex.base.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.swing.Icon;

public class JxImageIcon extends de.belnevex.images.ui.JxImageIcon {
	private static final long serialVersionUID = 1L;

	/** Size of an icon whose image file is missing. */
	public static final int DEFAULT_SIZE = 16;

	/** Source of the marks that have no drawn sign (new, request, future); set by MeisGraphic. */
	static MeisGraphic overlaySource;

	public JxImageIcon() {
		super();
	}

	public JxImageIcon(Image image) {
		super(image != null ? image : new BufferedImage(DEFAULT_SIZE, DEFAULT_SIZE, BufferedImage.TYPE_INT_ARGB));
	}

	public JxImageIcon(Icon icon) {
		super(icon);
	}

	public JxImageIcon(URL url) {
		super(url);
	}

	public JxImageIcon(byte[] bytes) {
		super(bytes);
	}

	public JxImageIcon(InputStream stream) {
		super(stream);
	}

	private static JxImageIcon of(de.belnevex.images.ui.JxImageIcon icon) {
		return icon instanceof JxImageIcon ? (JxImageIcon) icon : new JxImageIcon(icon.getImage());
	}

	/** Scales an image into a box of width x height times the factor; with keepRatio its proportions stay. */
	public static JxImageIcon scaleIcon(Image image, int width, int height, boolean keepRatio, double faktor) {
		return of(de.belnevex.images.ui.JxImageIcon.scaleIcon(image, width, height, keepRatio, faktor));
	}

	/** This icon with the given icon in its lower right corner: unscaled, or on a yellow spot if asked. */
	public JxImageIcon getAddImageOriginal(Icon icon, boolean mitHintergrund) {
		return mitHintergrund ? getAddImageYellow(icon, true) : getAddImageOriginal(icon);
	}

	/** A new icon with the same image. */
	@Override
	public JxImageIcon getIconCopy() {
		return new JxImageIcon(toImage(this));
	}

	/** This icon's image moved by the given pixels within the same size. */
	public JxImageIcon moveHorizontalUndVertikal(int horizontal, int vertikal) {
		BufferedImage img = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.drawImage(getImage(), horizontal, vertikal, null);
		g.dispose();
		return new JxImageIcon(img);
	}

	private JxImageIcon overlay(String mark) {
		MeisGraphic source = overlaySource != null ? overlaySource : MeisGraphic.createGraphic(null);
		return getAddImage(source.getIconByName("overlay_" + mark));
	}

	public JxImageIcon getIconNeu() {
		return overlay("neu");
	}

	public JxImageIcon getIconAnfrage() {
		return overlay("anfrage");
	}

	public JxImageIcon getIconFuture() {
		return overlay("future");
	}

	@Override
	public JxImageIcon scaleIcon(int width, int height) {
		return of(super.scaleIcon(width, height));
	}

	@Override
	public JxImageIcon scaleIcon16x16() {
		return of(super.scaleIcon16x16());
	}

	@Override
	public JxImageIcon getAddImage(Image image) {
		return of(super.getAddImage(image));
	}

	@Override
	public JxImageIcon getAddImage(Icon icon) {
		return of(super.getAddImage(icon));
	}

	@Override
	public JxImageIcon getAddImageOriginal(Icon icon) {
		return of(super.getAddImageOriginal(icon));
	}

	@Override
	public JxImageIcon getAddImageYellow(Icon icon, boolean mitHintergrund) {
		return of(super.getAddImageYellow(icon, mitHintergrund));
	}

	@Override
	public JxImageIcon getAddImageYellow() {
		return of(super.getAddImageYellow());
	}

	@Override
	public JxImageIcon addVerwendetImage(boolean verwendet) {
		return of(super.addVerwendetImage(verwendet));
	}

	@Override
	public JxImageIcon move(POSITION position) {
		return of(super.move(position));
	}

	@Override
	public JxImageIcon changeAlphaValue(float alpha) {
		return of(super.changeAlphaValue(alpha));
	}

	@Override
	public JxImageIcon brighter() {
		return of(super.brighter());
	}

	@Override
	public JxImageIcon getIconDisabled() {
		return of(super.getIconDisabled());
	}

	@Override
	public JxImageIcon getIconAdd() {
		return of(super.getIconAdd());
	}

	@Override
	public JxImageIcon getIconDelete() {
		return of(super.getIconDelete());
	}

	@Override
	public JxImageIcon getIconEdit() {
		return of(super.getIconEdit());
	}

	@Override
	public JxImageIcon getIconSearch() {
		return of(super.getIconSearch());
	}

	@Override
	public JxImageIcon getIconPaste() {
		return of(super.getIconPaste());
	}

	@Override
	public JxImageIcon getIconCut() {
		return of(super.getIconCut());
	}

	@Override
	public JxImageIcon getIconSave() {
		return of(super.getIconSave());
	}

	@Override
	public JxImageIcon getIconFragezeichen() {
		return of(super.getIconFragezeichen());
	}

	@Override
	public JxImageIcon getIconArrowLeft() {
		return of(super.getIconArrowLeft());
	}

	@Override
	public JxImageIcon getIconArrowRight() {
		return of(super.getIconArrowRight());
	}

	@Override
	public JxImageIcon getIconArrowToExtern() {
		return of(super.getIconArrowToExtern());
	}

	@Override
	public JxImageIcon getIconArrowFromExtern() {
		return of(super.getIconArrowFromExtern());
	}

	@Override
	public JxImageIcon getIconArrowToExternBig() {
		return of(super.getIconArrowToExternBig());
	}

	@Override
	public JxImageIcon getIconArrowFromExternBig() {
		return of(super.getIconArrowFromExternBig());
	}

	@Override
	public JxImageIcon getIconAddDisabled() {
		return of(super.getIconAddDisabled());
	}

	@Override
	public JxImageIcon getIconDeleteDisabled() {
		return of(super.getIconDeleteDisabled());
	}

	@Override
	public JxImageIcon getIconEditDisabled() {
		return of(super.getIconEditDisabled());
	}

	@Override
	public JxImageIcon getIconArrowLeftDisabled() {
		return of(super.getIconArrowLeftDisabled());
	}

}
