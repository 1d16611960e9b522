package mnp.crontab.objects.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ItemBean  implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * per gestire la select html
	 */
	private String labels;
	/**
	 * values, valuesInt and valuesBoolean are separate fields. Setting one never updates the
	 * others.
	 */
	private String values;
    private int valuesInt;
    private boolean valuesBoolean;
	/**
	 * @return Returns the labels.
	 */
	public String getLabels() {
		return labels;
	}
	/**
	 * @return Returns the values.
	 */
	public String getValues() {
		return values;
	}
	/**
	 * @return Returns the valuesInt.
	 */
	public int getValuesInt() {
		return valuesInt;
	}

	/**
	 * @param newLabels The labels to set.
	 */
	public void setLabels(String newLabels) {
		labels = newLabels;
	}
	/**
	 * @param newValues The values to set.
	 */
	public void setValues(String newValues) {
		values = newValues;
	}
	/**
	 * @param newValuesInt The valuesInt to set.
	 */
	public void setValuesInt(int newValuesInt) {
		valuesInt = newValuesInt;
	}
	/**
	 * Fills only labels and valuesInt. values stays null and valuesBoolean stays false.
	 */
	public static ItemBean getItemBean(String label, int value) {
			ItemBean aItemBean = new ItemBean();
			aItemBean.setLabels(label);
			aItemBean.setValuesInt(value);
			return aItemBean;
	}
	public boolean isValuesBoolean() {
		return valuesBoolean;
	}
	public void setValuesBoolean(boolean valuesBoolean) {
		this.valuesBoolean = valuesBoolean;
	}
    /**
     * Default serialization only. It must stay private with this signature to be called.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
}
