-- The first login of a new installation: an administrator whose password is still the default
-- password; the first login with it asks for a new password, as for every new login.
INSERT INTO public.person (id, login, default_password, is_admin, login_gesperrt, surname)
VALUES (nextval('public.seq'), 'admin', 'admin', true, false, 'Administrator');
