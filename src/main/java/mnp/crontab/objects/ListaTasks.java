/*
 * Serializable holder for a TaskBean array, with static builders that produce sample task lists.
 * setDummyTasks() makes seven tasks, of which two carry interval labels. The String[] overload
 * makes one task per given string. setDummyProcess makes six tasks named as processes. Each
 * builder returns a fresh ListaTasks and shares no state with the others.
 */
package mnp.crontab.objects;

import mnp.crontab.objects.ui.TaskBean;

public class ListaTasks implements java.io.Serializable {
    
    private static final long serialVersionUID = 1L;

    private TaskBean[] listaTaskBean;
    
    public TaskBean[] getListaTaskBean() {
        return listaTaskBean;
    }
    
    
    public void setListaTaskBean(TaskBean[] listaTaskBean) {
        this.listaTaskBean = listaTaskBean;
    }
    
    /*
     * Methods generating dummy objects
     */
    public static ListaTasks setDummyTasks() 
    {
        TaskBean[] aTaskBean = new TaskBean[7];
        ListaTasks aLista = new ListaTasks();
        
        for (int i = 0; i < 7; i++)
        {
            aTaskBean[i] = new TaskBean();
            aTaskBean[i].setIdTask(String.valueOf(i));
            aTaskBean[i].setNome("task " + String.valueOf(i));
            // The start time is "1", then the index, then ".00", so task 0 gets 10.00 and task 6
            // gets 16.00; an index of 10 or more would break this pattern.
            aTaskBean[i].setOraPartenza("1" + String.valueOf(i) + ".00");
            
            String label = "";
            // Only tasks 0 and 2 get interval and associated-process labels, which use <br> as a
            // line break; the other tasks keep the bean's defaults.
            switch(i) 
            {
                case 0: 
                            label = "Da 10.00 a 12.00, Ogni 10 minuti<br>Da 15.00 a 15.30, Ogni 15 minuti";
                            aTaskBean[i].setLabelIntervalli(label);
                            aTaskBean[i].setLabelProcessAssociati("processo 0<br>processo2");
                             break;
                case 2: label = "Da 00.00 a 12.00, Ogni 40 minuti<br>Da 18.00 a 18.30, Ogni 25 minuti<br>Da 19.00 a 19.30";
                            aTaskBean[i].setLabelIntervalli(label);
                            aTaskBean[i].setLabelProcessAssociati("processo 3<br>processo22");
                            break;
            
            } 
        }
        aLista.setListaTaskBean(aTaskBean);
        return aLista;
    }

    /**
     * Builds one task per entry, using the index as id and the entry, cut to at most 40
     * characters, as the name; an empty array gives an empty list and a null array throws
     * NullPointerException.
     */
    public static ListaTasks setDummyTasks(String[] listaGiorno) 
    {
        TaskBean[] aTaskBean = new TaskBean[listaGiorno.length];
        ListaTasks aLista = new ListaTasks();
        
        for (int i = 0; i < listaGiorno.length; i++)
        {
            aTaskBean[i] = new TaskBean();
            aTaskBean[i].setIdTask(String.valueOf(i));
            // Math.min keeps substring in range for strings shorter than 40, so "Lunedi" stays
            // whole; a null entry throws NullPointerException.
            aTaskBean[i].setNome(listaGiorno[i].substring(0, Math.min(40, listaGiorno[i].length())));
         }
        aLista.setListaTaskBean(aTaskBean);
        return aLista;
    }

    public static ListaTasks setDummyProcess() 
    {
        TaskBean[] aTaskBean = new TaskBean[6];
        ListaTasks aLista = new ListaTasks();
        
        for (int i = 0; i < 6; i++)
        {
            aTaskBean[i] = new TaskBean();
            aTaskBean[i].setIdTask(String.valueOf(i));
            aTaskBean[i].setNome("process " + String.valueOf(i));
            // The same pattern with ".10" gives start times from 10.10 for index 0 to 15.10 for
            // index 5.
            aTaskBean[i].setOraPartenza("1" + String.valueOf(i) + ".10");
        }
        aLista.setListaTaskBean(aTaskBean);
        return aLista;
    }
    
    /**
     * Default serialization writes the task array as is, so TaskBean must be serializable when it
     * is non-null.
     */
    private void writeObject(java.io.ObjectOutputStream oos) throws 
        java.io.IOException{
        oos.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream ois) throws 
        ClassNotFoundException, java.io.IOException{
        ois.defaultReadObject();
    }
    
}
