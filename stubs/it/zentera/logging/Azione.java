package it.zentera.logging;

import java.util.Map;

/**
 * Stand-in for the maker's audit library (it.zentera.logging): an action done
 * by a user, with its code, parameters, object and outcome, as Tracer writes it.
 */
public class Azione {

  private int codice;
  private Map parametri;
  private int esito;
  private String oggetto;
  private String descrizioneEsito;

  public Azione(int codice, Map parametri, int esito, String oggetto, String descrizioneEsito) {
    this.codice = codice;
    this.parametri = parametri;
    this.esito = esito;
    this.oggetto = oggetto;
    this.descrizioneEsito = descrizioneEsito;
  }

  public String toString() {
    return "azione=" + codice + " oggetto=" + oggetto + " parametri=" + parametri
        + " esito=" + esito + " " + descrizioneEsito;
  }
}
