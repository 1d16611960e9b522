/*
 * Checks parsed configuration objects before they are used. Each of the three config types goes
 * through Castor's generic Validator. The crontab config also gets a reference check: the IDs of
 * all defined processes are collected into a set, then every blocking-process reference and every
 * process a task refers to is looked up in that set. The check stops at the first unknown ID.
 * Every failure is logged with its reason and reported as false rather than thrown.
 */
package it.zentera.crontab.config;

import java.util.HashSet;

import mnp.crontab.config.gestioneXml.ListFile;
import mnp.crontab.config.lnternalSystemXml.SistemiInterni;
import mnp.crontab.config.xml.BlockingProcessListRefItem;
import mnp.crontab.config.xml.CrontabConfig;
import mnp.crontab.config.xml.ProcessDef;
import mnp.crontab.config.xml.ProcessListItem;
import mnp.crontab.config.xml.ProcessListRefItem;
import mnp.crontab.config.xml.TaskListItem;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Regole di validita' dei file di configurazione: tutti i campi obbligatori
 * definiti e, nel crontab, ogni processo riferito da un task o da una lista
 * di processi bloccanti definito nella lista dei processi.
 */
public class RuleValidator {

    private static Logger log = Logger.getLogger(RuleValidator.class.getName());

    public boolean isValid(CrontabConfig crontabConf) {
        // Castor validation runs first, so the lists and IDs read below are expected to be
        // present; if it fails, false is returned before any reference is checked.
        if (!campiObbligatori(crontabConf, "crontab"))
            return false;

        // Duplicate process IDs collapse into one entry here, so only existence is checked, not
        // uniqueness.
        HashSet processi = new HashSet();
        ProcessListItem[] pl = crontabConf.getProcessList().getProcessListItem();
        for (int i = 0; i < pl.length; i++)
            processi.add(pl[i].getProcessDef().getID());

        for (int i = 0; i < pl.length; i++) {
            ProcessDef procDef = pl[i].getProcessDef();
            // A process without a blocking list has nothing to check and is skipped.
            if (procDef.getBlockingProcessListRef() == null)
                continue;
            BlockingProcessListRefItem[] bl = procDef.getBlockingProcessListRef().getBlockingProcessListRefItem();
            for (int j = 0; j < bl.length; j++) {
                String id = bl[j].getBlockingProcessRef().getValue();
                // Example: the list defines P1 and P2, and P2 names P3 as blocking; this logs the
                // error and returns false without checking any task. A process naming itself
                // passes, since its own ID is in the set.
                if (!processi.contains(id)) {
                    log.error("Il processo " + procDef.getID() + " ha come bloccante il processo non definito " + id);
                    return false;
                }
            }
        }

        // Tasks are checked only after every blocking reference has passed.
        TaskListItem[] tl = crontabConf.getTaskList().getTaskListItem();
        for (int i = 0; i < tl.length; i++) {
            ProcessListRefItem[] prl = tl[i].getTask().getProcessListRef().getProcessListRefItem();
            for (int j = 0; j < prl.length; j++) {
                String id = prl[j].getProcessRef().getValue();
                if (!processi.contains(id)) {
                    log.error("Il task " + tl[i].getTask().getID() + " riferisce il processo non definito " + id);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These two configurations have no cross-references, so only Castor validation applies.
     */
    public boolean isValid(ListFile listFile) {
        return campiObbligatori(listFile, "file xml");
    }

    public boolean isValid(SistemiInterni sistemiInterni) {
        return campiObbligatori(sistemiInterni, "sistemi interni");
    }

    /* validazione Castor (quella dei metodi validate() generati) di una configurazione */
    private boolean campiObbligatori(Object configurazione, String nome) {
        try {
            // Validator walks the object and checks the constraints Castor generated for its
            // classes, such as required fields; a violation surfaces as ValidationException, whose
            // message is logged with the config name.
            new Validator().validate(configurazione);
        } catch (ValidationException ex) {
            log.error("Configurazione " + nome + " non valida: " + ex.getMessage());
            return false;
        }
        return true;
    }
}
