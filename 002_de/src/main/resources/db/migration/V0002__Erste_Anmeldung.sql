-- What a new installation needs for its first login: its system language, in which the texts of
-- the objects are kept, and an administrator whose password is still the default password; the
-- first login with it asks for a new password, as for every new login.
INSERT INTO public.sprachen (id, name, name_en, name_in_sprache, iso1, iso2, ietf_tag, is_quell_sprache, is_freigegeben, is_in_bearbeitung, skm_enabled, is_asc_freigegeben)
VALUES (nextval('public.seq'), 'Deutsch', 'German', 'Deutsch', 'de', 'ger', 'de-DE', true, true, false, true, true);

INSERT INTO public.person (id, login, default_password, is_admin, login_gesperrt, surname)
VALUES (nextval('public.seq'), 'admin', 'admin', true, false, 'Administrator');
