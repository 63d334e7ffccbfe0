/*
 * Looks up customer-specific images by key and produces a blank PNG. Each logo getter passes one
 * enum constant to a lookup that loads every stored image record and keeps one whose key string
 * equals the constant's name. Nothing is cached, so each call reads all records again.
 */
package de.belnevex.emps.server.dataModel.kundenspezifischeBilder;

import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

public class KundenspezifischeBilderManager {

	private final DataServer server;

	enum KEY {
		ADMILEO_WEB_CUSTOMER_LOGO_LOGIN,
		ADMILEO_WEB_CUSTOMER_LOGO_FOOTER,
		ADMILEO_WEB_CUSTOMER_LOGO_FOOTER_LIGHT,
		ADMILEO_WEB_CUSTOMER_LOGO_FOOTER_DARK
	}

	public KundenspezifischeBilderManager(final DataServer server) {
		this.server = server;
	}

	private List<KundenspezifischeBilder> getAllKundenspezifischeBilder() {
		return server.getAllEMPSObjects(KundenspezifischeBilder.class, null);
	}

	/**
	 * Returns null when no record has the key. If several records share the key, findAny leaves
	 * open which one is returned. Renaming a constant changes which stored key it matches.
	 */
	private KundenspezifischeBilder getKundenspezifischesBildByKey(final KundenspezifischeBilderManager.KEY key) {
		return getAllKundenspezifischeBilder().stream()
				.filter(k -> k.getKey().equals(key.name()))
				.findAny()
				.orElse(null);
	}

	public KundenspezifischeBilder getCustomerLogoLogin() {
		return getKundenspezifischesBildByKey(KundenspezifischeBilderManager.KEY.ADMILEO_WEB_CUSTOMER_LOGO_LOGIN);
	}

	public KundenspezifischeBilder getCustomerLogoFooter() {
		return getKundenspezifischesBildByKey(KundenspezifischeBilderManager.KEY.ADMILEO_WEB_CUSTOMER_LOGO_FOOTER);
	}

	public KundenspezifischeBilder getCustomerLogoFooterLight() {
		return getKundenspezifischesBildByKey(KundenspezifischeBilderManager.KEY.ADMILEO_WEB_CUSTOMER_LOGO_FOOTER_LIGHT);
	}

	public KundenspezifischeBilder getCustomerLogoFooterDark() {
		return getKundenspezifischesBildByKey(KundenspezifischeBilderManager.KEY.ADMILEO_WEB_CUSTOMER_LOGO_FOOTER_DARK);
	}

	public byte[] getEmptyImage() throws IOException {
		// A new ARGB image starts with every pixel zero, which means fully transparent. Written as
		// PNG, it gives the bytes of a one-pixel transparent image.
		BufferedImage emptyImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ImageIO.write(emptyImage, "png", outputStream);

		return outputStream.toByteArray();
	}
}
