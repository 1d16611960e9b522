/*
 * Builds the HTML OPTION lists for select elements. One form takes parallel value and label
 * vectors from a SelectProperties; the other takes a vector of ItemLabel objects, using each
 * unique id as the value and each description as the text. The option whose value equals the
 * selected item is marked selected. With no data, a single blank selected option is returned.
 */
package mnp.crontab.utility;

import java.util.Vector;

/**
 * Esegue trasformazioni di dato
 *
 */

public class JspUtil {

  /**
   * Labels are read at the same index as values, so the labels vector needs at least as many
   * elements as values. Each value must be a non-null String.
   */
  public static String getHtmlSelectedOptions(SelectProperties prop) {
    StringBuffer output = new StringBuffer("");

    if ((prop != null) && (prop.getValues() != null)) {
      String item = "";
      Vector values = prop.getValues();
      Vector labels = prop.getLabels();
      String selectedItem = prop.getItemSelected();
      int dim = values.size();

      for (int i=0; i<dim; i++) {
        item = (String)values.elementAt(i);
        if ( item.equals(selectedItem) )
          output.append("<OPTION").append(" value=\"").append((String)values.elementAt(i)).append("\" selected>")
            .append((String)labels.elementAt(i)).append("</OPTION>\n");
        else
          output.append("<OPTION").append(" value=\"").append((String)values.elementAt(i)).append("\">")
            .append((String)labels.elementAt(i)).append("</OPTION>\n");
      }

    }
    else
      output.append("<OPTION selected> </OPTION>");

    return output.toString();
  }


  public static String getHtmlSelectedOptions(Vector items, String selectedItem) {
    String item = "";
    int dim = 0;
    // con selectedItem null nessun item viene selezionato
    if (selectedItem == null) selectedItem = "";

    StringBuffer output = new StringBuffer("");

    if (items != null) dim = items.size();

    // An empty vector takes the same path as a null one: a size of 0 yields only the blank
    // selected option.
    if ( (items != null) && (dim > 0) ) {

      for (int i=0; i<dim; i++) {
        item = ((ItemLabel)items.elementAt(i)).getUniqueId();
        if ( item.equals(selectedItem) )
          output.append("<OPTION").append(" value=\"").append(((ItemLabel)items.elementAt(i)).getUniqueId()).append("\" selected>")
            .append(((ItemLabel)items.elementAt(i)).getDescr()).append("</OPTION>\n");
        else
          output.append("<OPTION").append(" value=\"").append(((ItemLabel)items.elementAt(i)).getUniqueId()).append("\">")
            .append(((ItemLabel)items.elementAt(i)).getDescr()).append("</OPTION>\n");
      }
    }
    else
      output.append("<OPTION selected> </OPTION>");

    return output.toString();
  }

}
