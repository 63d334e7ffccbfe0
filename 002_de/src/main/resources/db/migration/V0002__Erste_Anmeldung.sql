-- What a new installation needs for its first login: its system language, in which the texts of
-- the objects are kept, and an administrator whose password is still the default password; the
-- first login with it asks for a new password, as for every new login; it works in the system language
-- (German as spoken in Germany).
INSERT INTO public.sprachen (id, name, name_en, name_in_sprache, iso1, iso2, ietf_tag, is_quell_sprache, is_freigegeben, is_in_bearbeitung, skm_enabled, is_asc_freigegeben)
VALUES (nextval('public.seq'), 'Deutsch', 'German', 'Deutsch', 'de', 'ger', 'de-DE', true, true, false, true, true);

-- The salutations, which the code looks up by their names; the administrator is addressed with the first.
INSERT INTO public.a_salutation (id, name, is_male)
SELECT nextval('public.seq'), anrede.name, anrede.is_male FROM (VALUES ('Herr', true), ('Frau', false)) AS anrede(name, is_male);

INSERT INTO public.person (id, login, default_password, is_admin, login_gesperrt, failed_login_count, surname, sprachen_id, locale_country, salutation_id)
SELECT nextval('public.seq'), 'admin', 'admin', true, false, 0, 'Administrator', id, 'DE', (SELECT id FROM public.a_salutation WHERE name = 'Herr')
FROM public.sprachen WHERE is_quell_sprache;

-- The standard system roles that each login is given and that the client and the server look up by
-- their kind: one role of each such kind, named by its kind.
INSERT INTO public.systemrolle (id, name, systemrollen_typ)
SELECT nextval('public.seq'), typ, typ FROM (VALUES ('ARBEITSPAKETVERANTWORTLICHER'), ('ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT'),
	('EIGENES_PERSOENLICHES_ZUGRIFFSRECHT'), ('FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT'),
	('FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT'), ('AAM_VORGANGSVERANTWORTLICHER')) AS rolle(typ);
