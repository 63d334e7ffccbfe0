-- The object type that additional fields are defined for (ZFE) and that the person's register cards (OGM) look up
-- (ZfeObjekttyp.Objekttyp.PERSON), with its default group "Alle Zusatzfelder" (ZfeManager.getDefaultZfeGruppe);
-- nothing in the program creates them.
INSERT INTO public.zfe_objekttyp (id, name)
SELECT nextval('public.seq'), 'Person'
WHERE NOT EXISTS (SELECT 1 FROM public.zfe_objekttyp WHERE lower(name) = 'person');
INSERT INTO public.zfe_gruppe (id, name, zfe_objekttyp_id)
SELECT nextval('public.seq'), 'Alle Zusatzfelder', o.id FROM public.zfe_objekttyp o
WHERE lower(o.name) = 'person'
AND NOT EXISTS (SELECT 1 FROM public.zfe_gruppe g WHERE g.zfe_objekttyp_id = o.id AND g.name = 'Alle Zusatzfelder');
-- The text types of the texts that are translated (TextTyp: file ending and name); the translation editor (USE)
-- and the language files of the clients work per type, the texts come with their type.
INSERT INTO public.a_text_typ (id, name, beschreibung, datei_endung, version)
SELECT nextval('public.seq'), typ.name, '', typ.endung, 1 FROM (VALUES
	('Oberflächentexte', 'lang'), ('Unternehmensspezifische Wörter', 'uwtx'), ('Listentexte mit Funktionen', 'cftx'),
	('Listentexte ohne Funktionen', 'catx'), ('Meldungstexte', 'mdtx')) AS typ(name, endung)
WHERE NOT EXISTS (SELECT 1 FROM public.a_text_typ t WHERE t.datei_endung = typ.endung);
