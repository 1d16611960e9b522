/*
 * A sorted set of TaskInfo objects, ordered by comparing their getId strings. Because a TreeSet
 * decides membership with its comparator, two tasks with the same ID count as one entry, and add
 * keeps the first. An element with a null ID would fail inside compareTo.
 */
package it.zentera.crontab.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

public class TaskInfoList extends TreeSet implements Serializable {
               
    public TaskInfoList() {
        super( new TaskInfoComparator());
    }

    /**
     * Takes over the ordering of the given sorted set, which may differ from TaskInfoComparator.
     */
    public TaskInfoList( SortedSet sortedSet) {
        super( sortedSet);
    }
     
    public static class TaskInfoComparator implements Comparator, Serializable {

        public int compare(Object o1, Object o2) {
            TaskInfo taskInfo1 = (TaskInfo)o1;
            TaskInfo taskInfo2 = (TaskInfo)o2;
            return taskInfo1.getId().compareTo(taskInfo2.getId());
        }

        /**
         * Any two instances are equal because the comparator has no state.
         */
        public boolean equals(Object o) {
            return o!=null && o instanceof TaskInfoComparator;
        }
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }       
    
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }    
}
