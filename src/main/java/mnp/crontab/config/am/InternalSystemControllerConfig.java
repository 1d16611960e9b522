/*
 * Holds the list of internal systems as ItemBean entries and answers, for a numeric system id,
 * whether that system is enabled; the list must be set before getAbilitazione is called.
 */
package mnp.crontab.config.am;

import java.io.Serializable;
import java.util.ArrayList;

import mnp.crontab.objects.ui.ItemBean;

public class InternalSystemControllerConfig implements InternalSystemControllerConfigIF, Serializable {
    
    private ArrayList listInternalSystem;

    /**
     * @return Returns the listInternalSystem.
     */
    public ArrayList getListInternalSystem() {
        return listInternalSystem;
    }
    /**
     * @param listInternalSystem The listInternalSystem to set.
     */
    public void setListInternalSystem(ArrayList listInternalSystem) {
        this.listInternalSystem = listInternalSystem;
    }
    
    
    public boolean getAbilitazione(int internal_system)
    {
        for(int i = 0 ;i<listInternalSystem.size();i++)
        {
         	ItemBean aItem = ((ItemBean)listInternalSystem.get(i)) ;	
			// Ids are compared as strings, so 7 matches "7" but not "07"; the first matching entry
			// decides, and an unknown id gives false.
			if(aItem.getValues().equals(String.valueOf(internal_system) ))
			{
				if(aItem.isValuesBoolean() == true) {return true;}
				else
					return false;
			}
        }
        return false;
    }
}
