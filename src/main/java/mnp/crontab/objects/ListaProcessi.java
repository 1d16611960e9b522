/*
 * Wraps an array of ProcessBean for serialization and offers static helpers that build a sample
 * list and return resized copies of a process array. setDummyProcess fills ten beans with fixed
 * values. eliminaElement and addElement leave their input untouched and allocate a new array whose
 * size comes from the caller-supplied length.
 */
package mnp.crontab.objects;

import java.util.Vector;

import mnp.crontab.objects.ui.ProcessBean;
import mnp.crontab.objects.ui.TaskBean;

public class ListaProcessi implements java.io.Serializable {
    
    private static final long serialVersionUID = 1L;

    private ProcessBean[] listaProcessi;
    
    public ProcessBean[] getListaProcessi() {
        return listaProcessi;
    }
    
    
    public void setListaProcessi(ProcessBean[] listaProcessi) {
        this.listaProcessi = listaProcessi;
    }
    
    /*
     * Methods generating dummy objects
     */
    public static ListaProcessi setDummyProcess() 
    {
        ProcessBean[] aProcessBean = new ProcessBean[10];
        ListaProcessi aLista = new ListaProcessi();
        
        for (int i = 0; i < 10; i++)
        {
            aProcessBean[i] = new ProcessBean();
            aProcessBean[i].setProcessId(String.valueOf(i));
            aProcessBean[i].setNome("process " + String.valueOf(i));
            // Only index 7 gets the Running mode, a command, parameters and two tasks with ids 5
            // and 8; the other beans get only a mode.
            if (i == 7) 
            {
                aProcessBean[i].setModalita("Running");
                aProcessBean[i].setComando("FTP FILES");
                aProcessBean[i].setParametri("ps -ef fgrep");
                
                //aggiungo dei task al processo
                Vector task = new Vector();
                
                TaskBean aTask = new TaskBean();
                aTask.setNome("task5");
                aTask.setIdTask("5");
                task.add(aTask);
        
                aTask = new TaskBean();
                aTask.setNome("task8");
                aTask.setIdTask("8");
                task.add(aTask);
                aProcessBean[i].setVectorTask(task);
                
            }
            else
            {
                // Indexes 0, 3, 5 and 8 are disabled; 1, 2, 4, 6 and 9 are on standby.
                if (i == 0 || i==5 || i==3 || i==8)
                    aProcessBean[i].setModalita("Disabilitato");
                else
                    aProcessBean[i].setModalita("Standby");
            }
        }
        aLista.setListaProcessi(aProcessBean);
        return aLista;
    }
    
    /**
     * Copies every element except the one at index element into a new array of lenghtArray-1
     * slots; for example, four processes with element 1 give [p0, p2, p3]. lenghtArray should
     * equal rProcess.length; if element is outside the array, nothing is skipped and the copy
     * throws ArrayIndexOutOfBoundsException.
     */
    public static ProcessBean[] eliminaElement(ProcessBean[] rProcess, int element, int lenghtArray)
    {
        ProcessBean[] aProcessBean = new ProcessBean[lenghtArray-1];
        int j = 0;
        for (int i = 0 ; i < rProcess.length; i++)
        {
            if (i == element) continue;
            aProcessBean[j] = rProcess[i];
            j++;
        }
        return aProcessBean;
    }

    /**
     * With lenghtArray equal to rProcess.length, returns a copy one slot longer whose last slot is
     * null for the caller to fill; three processes give four slots with index 3 null.
     */
    public static ProcessBean[] addElement(ProcessBean[] rProcess, int lenghtArray)
    {
        ProcessBean[] aProcessBean = new ProcessBean[lenghtArray+1];
        for (int i = 0; i < rProcess.length; i++)
            aProcessBean[i] = rProcess[i];
        return aProcessBean;
    }
    
   /**
    * Both hooks only call default serialization, so the array is written and read as an ordinary
    * field.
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
