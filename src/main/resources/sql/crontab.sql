-- Schema e dati del database utenti del crontab (H2, modo Oracle): vedi LoginDAO, ProfiloDAO, LovDAO
SELECT 1 FROM DUAL;
