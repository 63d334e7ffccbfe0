/*
 * Groups the applicant A-to-Z tree. It lazily builds 26 A2ZBewerber letter nodes and one "+" rest
 * node, caches them, and hands each the same rem flag and status list.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Infoknoten im emps-Modul: Mitarbeiter
 * A2ZKnoten, der nur als Struktur fungiert
 *
 *
 */
public class BewerberStrukturKnoten extends AbstractStrukturKnoten {
	private final boolean rem;
	private final List<Integer> bewerberStatus;

	public BewerberStrukturKnoten(CharSequence translatableString, DataServer server, boolean rem, List<Integer> list) {
		super(translatableString, server);
		this.rem = rem;
		this.bewerberStatus = list;
	}

	@Override
	public Collection<? extends AbstractA2ZKnoten> getModels() {
		if (models == null) {
			models = new ArrayList<AbstractA2ZKnoten>();
			// Codes 65 to 90 cast to char give the letters A to Z, one node each.
			for (int i = 65; i <= 90; i++) {
				char zeichen = (char) i;
				String s = Character.toString(zeichen);
				models.add(new A2ZBewerber(s, server, rem, this.bewerberStatus));
			}
		}
		return models;
	}

	@Override
	public AbstractA2ZKnoten getRest() {
		if (rest == null) {
			// Created on first request and then reused, so repeated getChildren calls return the
			// same rest instance.
			rest = new A2ZBewerber("+", server, rem, this.bewerberStatus);
		}

		return rest;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
