-- The system image of a new installation: one interface element for each module that the client's
-- launcher can open, under the module's id in the module image. The client offers the modules of the
-- system image; the elements within the modules come with the module image that is uploaded later.
INSERT INTO public.oberflaechenelement (id, name, eindeutiger_name, beschreibung, is_systemabbildelement)
SELECT nextval('public.seq'), modul, modul, '', true FROM (VALUES
	('M_AAM'), ('M_ANM'), ('M_APM'), ('M_AVM'), ('M_AWE'), ('M_BUCHER'), ('M_BWE'), ('M_BWM'), ('M_DKE'), ('M_DKM'),
	('M_DVE'), ('M_EPE'), ('M_FBE'), ('M_FKM'), ('M_FLM'), ('M_FRE'), ('M_ICE'), ('M_KAP'), ('M_KDM'),
	('M_KTE'), ('M_KTM'), ('M_LAE'), ('M_LTE'), ('M_MDM'), ('M_MDM_PJM'), ('M_MKE'), ('M_MLE'), ('M_MPC'),
	('M_MSE'), ('M_MSM'), ('M_OGM'), ('M_PEP'), ('M_PFM'), ('M_PJC'), ('M_PJM'), ('M_PJP'), ('M_PPM'),
	('M_PQM'), ('M_PRM'), ('M_PSM'), ('M_QFE'), ('M_RCM'), ('M_REM'), ('M_RKE'), ('M_RSM'), ('M_SKM'), ('M_SOM'),
	('M_SOX'), ('M_SPE'), ('M_SRE'), ('M_STM'), ('M_SUS'), ('M_TTE'), ('M_USE'), ('M_VLE'), ('M_WFM'),
	('M_WPM'), ('M_ZEM'), ('M_ZFE')) AS abbild(modul);
