package mnp.crontab.utility;

import java.util.Vector;

public class SelectProperties {
  private Vector values;
  private Vector labels;
  private String itemSelected;
/**
 * Getter
 *
 * @return String
 */
public String getItemSelected() {
	return itemSelected;
}
/**
 * Getter
 *
 * @return Vector
 */
public Vector getLabels() {
	return labels;
}
/**
 * Getter
 *
 * @return Vector
 */
public Vector getValues() {
	return values;
}
/**
 * Setter
 */
public void setItemSelected(String newItemSelected) {
	itemSelected = newItemSelected;
}
/**
 * Setter.
 */
public void setLabels(Vector newLabels) {
	labels = newLabels;
}
/**
 * Costruisce una SelectProperties a partire da un vettore di ItemLabel
 * 
 * @param itemBeanVector java.util.Vector
 */
public static SelectProperties setSelectProperties(Vector itemBeanVector, String itemSelezionato)
{
	SelectProperties sp = new SelectProperties();
	Vector labelVector = new Vector();
	Vector valueVector = new Vector();
	
	for (int i=0; i<itemBeanVector.size(); i++)
	{
		ItemLabel aItembean = (ItemLabel)itemBeanVector.elementAt(i);
		labelVector.addElement(aItembean.getLabels());
		valueVector.addElement(aItembean.getValues());
	}
	// opzione vuota in testa alla lista
	labelVector.insertElementAt("",0);
	valueVector.insertElementAt("",0);
	
	// The new vectors are stored by reference.
	sp.setValues(valueVector);
	sp.setLabels(labelVector);
	sp.setItemSelected(itemSelezionato);
	
	return sp;
}
/**
 * Setter.
 */
public void setValues(Vector newValues) {
	values = newValues;
}
}
