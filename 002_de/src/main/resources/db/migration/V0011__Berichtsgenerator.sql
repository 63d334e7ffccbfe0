-- The report generator program that the server starts for "Bericht generieren" (BerichtswesenManagement reads the
-- setting REPORT_GENERATOR_PATH): the stand-in that the build writes, relative to the server's folder, the project root.
INSERT INTO public.konfiguration (id, name, text)
VALUES (nextval('public.seq'), 'REPORT_GENERATOR_PATH', 'target/berichtswesen-gen/berichtswesen-gen-1.0-SNAPSHOT.jar');
