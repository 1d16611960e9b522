package biz.minaret.log4j;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.FileAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Stand-in for biz.minaret.log4j.DatedFileAppender (datedFileAppender, not on
 * Maven Central): a log4j FileAppender writing to
 * Directory/Prefix + yyyy-MM-dd + Suffix, moving to the next day's file after
 * midnight.
 */
public class DatedFileAppender extends FileAppender {

  private String directory = "logs";
  private String prefix = "";
  private String suffix = ".log";
  private long nextCheck = 0;

  public DatedFileAppender() {
  }

  public DatedFileAppender(String directory, String prefix, String suffix) {
    this.directory = directory;
    this.prefix = prefix;
    this.suffix = suffix;
    activateOptions();
  }

  public void setDirectory(String directory) {
    this.directory = directory;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public void activateOptions() {
    Calendar oggi = Calendar.getInstance();
    setFile(new File(directory, prefix + new SimpleDateFormat("yyyy-MM-dd").format(oggi.getTime()) + suffix).getPath());
    oggi.set(Calendar.HOUR_OF_DAY, 0);
    oggi.set(Calendar.MINUTE, 0);
    oggi.set(Calendar.SECOND, 0);
    oggi.set(Calendar.MILLISECOND, 0);
    oggi.add(Calendar.DATE, 1);
    nextCheck = oggi.getTimeInMillis();
    super.activateOptions();
  }

  protected void subAppend(LoggingEvent event) {
    if (System.currentTimeMillis() >= nextCheck) {
      activateOptions();
    }
    super.subAppend(event);
  }
}
