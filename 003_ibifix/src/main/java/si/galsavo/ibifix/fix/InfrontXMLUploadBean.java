/*
 * Writes user, portfolio and currency XML files into a configured directory and runs an external
 * management tool on each file, then marks the exported log rows as done. Each public entry point
 * reads three settings from envBean, validates them with checkParams, calls exportInfront for one
 * XMLExportType and then sendToInfront for the files of that type. For change exports it then
 * flips Obdelan from "P" to "D" on the ids collected during export. exportInfront stores the
 * caller's list in the idList field and the private writers fill it, so export must run before the
 * status update in the same call. The dtStr timestamp links the names of the written files to the
 * names sendToInfront looks for.
 */
package si.galsavo.ibifix.fix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.xml.stream.XMLStreamException;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

import si.galsavo.ibifix.entity.IfPtfSpr;
import si.galsavo.ibifix.entity.IfUsrLog;
import si.galsavo.ibifix.util.InFrontXMLData;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.ibifix.util.XMLExportType;

/**
 * This bean should be invoked from another bean in order to start a new transaction!
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class InfrontXMLUploadBean implements InfrontXMLUploadBeanLocal {
  @EJB
  private InFrontXMLExportLocal inFrontExport;
  @PersistenceContext(unitName = "IbiFix")
  private EntityManager em;
  @EJB
  private EnvBeanLocal envBean;
  /**
   * Holds the list passed to the latest exportInfront call, which exportInfrontUsrChanges and
   * saveInfrontPtfChanges fill with ids. It is null for begin-of-day exports, which never read it.
   */
  private List<Integer> idList;
  /**
   * Each row is a file-name prefix and the tool option placed before that file's path. Both
   * xmlFilesExist and begin-of-day sends use it, so a prefix "Users" with a day stamp resolves to
   * "Users_yyyyMMdd.xml".
   */
  private String[][] xmlFiles = { 
      { "Users","--users" }, 
      { "Portfolios","--portfolios" }, 
      { "forex","--upd-file" } 
  };
  /**
   * Portfolio-change runs send only the portfolio update file.
   */
  private String[][] xmlFilesPtfUpd = { { "PortfoliosUpd","--portfolios" } };
  /**
   * User-change runs also send PortfoliosUpd, because exportInfrontUsrChanges may write it. If
   * that file was not written, sendToInfront logs it as missing and goes on.
   */
  private String[][] xmlFilesUsrUpd = { { "UsersUpd","--users" }, { "PortfoliosUpd","--portfolios" } };

  @Override
  public boolean updateIfUsrStatus() {
    System.out.println(getClass().getSimpleName()+".updateIfUsrStatus ENTER");
    boolean result = false;
    DateTime d = new DateTime();
    // The stamp includes seconds, so runs in different seconds produce distinct file names. The
    // same string is used both to write and to find the files.
    String dtStr = d.toString("yyyyMMdd_HHmmss");

    String xmlPath = Utils.emptyNull(envBean.getInfrontXMLPath());
    String cmdPath = Utils.emptyNull(envBean.getInfrontMgmtTool());
    String cmdLine = Utils.emptyNull(envBean.getInfrontMgmtToolCmd());
    if (checkParams(xmlPath, cmdPath, cmdLine)) {
      // Filled with IfUsrLog ids by exportInfront and consumed only after a successful send.
      List<Integer> usrSprIdList = new ArrayList<>();
      if (exportInfront(xmlPath, dtStr, d, XMLExportType.UserChanges, usrSprIdList)) {
        try {
          if (sendToInfront(xmlPath, cmdPath, cmdLine, dtStr, XMLExportType.UserChanges)) {
            // Rows are flagged only when no tool run failed to start or exited nonzero; otherwise
            // they are left as they were.
            updateUsrSprStatus(usrSprIdList);
            result = true;
          }
        } catch (IOException e) {
          System.out.println(getClass().getSimpleName()+".updateIfUsrStatus: IO error.");
          e.printStackTrace();
        }
      }
    } else {
      System.out.println(getClass().getSimpleName()
          + ".updateIfUsrStatus: Invalid parameter values, check xmlPath, mgmtTool and mgmtToolCmd.");
    }
    System.out.println(getClass().getSimpleName()+".updateIfUsrStatus EXIT");
    return result;
  }
  
  @Override
  public void doImportExportData() throws IOException {    
    DateTime d = new DateTime();
    // A day-only stamp gives the daily files one name per day, which lets xmlFilesExist detect an
    // earlier run on the same day.
    String dtStr = d.toString("yyyyMMdd");

    String xmlPath = Utils.emptyNull(envBean.getInfrontXMLPath());
    String cmdPath = Utils.emptyNull(envBean.getInfrontMgmtTool());
    String cmdLine = Utils.emptyNull(envBean.getInfrontMgmtToolCmd());
    if (checkParams(xmlPath, cmdPath, cmdLine)) {
      boolean ok = false;
      // If all three daily files already exist, both export and send are skipped. If any file is
      // missing, all of them are exported again.
      if (!xmlFilesExist(xmlPath, dtStr)) {
        DateTime dExport = getDateTimeExport(d);
        // dExport is today at 06:00. At 05:30 it is not before now, so ok stays false and nothing
        // happens. At 07:15 the export runs.
        if (dExport.isBefore(d)) {
          ok = exportInfront(xmlPath, dtStr, d, XMLExportType.BeginOfDay, null);
        }
      } else {
        System.out.println(getClass().getSimpleName() + ".doImportExportData: skipped export/import - found today's data.");
        ok = false;
      }
      if (ok) {
        try {
          // The boolean result is ignored here, because begin-of-day runs update no database rows.
          sendToInfront(xmlPath, cmdPath, cmdLine, dtStr, XMLExportType.BeginOfDay);
        } catch (IOException e) {
          System.out.println(getClass().getSimpleName()+".doImportExportData: IO error.");
          e.printStackTrace();
        }
      }
    } else {
      System.out.println(getClass().getSimpleName() + ".doImportExportData: Invalid parameter values, check xmlPath, mgmtTool and mgmtToolCmd.");
    }
  }

  /**
   * Returns the same day as d at 06:00:00.000, in the time zone of d.
   */
  private DateTime getDateTimeExport(DateTime d) {
    MutableDateTime result = d.toMutableDateTime();
    result.setMillisOfSecond(0);
    result.setSecondOfMinute(0);
    result.setMinuteOfHour(0);
    result.setHourOfDay(6);
    return result.toDateTime();
  }

  @Override
  public void doImportExportChanges() {
    DateTime d = new DateTime();
    String dtStr = d.toString("yyyyMMdd_HHmmss");

    String xmlPath = Utils.emptyNull(envBean.getInfrontXMLPath());
    String cmdPath = Utils.emptyNull(envBean.getInfrontMgmtTool());
    String cmdLine = Utils.emptyNull(envBean.getInfrontMgmtToolCmd());
    if (checkParams(xmlPath, cmdPath, cmdLine)) {
      // Despite the name, this list receives IfPtfSpr ids from saveInfrontPtfChanges.
      List<Integer> usrSprIdList = new ArrayList<>();
      if (exportInfront(xmlPath, dtStr, d, XMLExportType.PortfolioChanges, usrSprIdList)) {
        try {
          if (sendToInfront(xmlPath, cmdPath, cmdLine, dtStr, XMLExportType.PortfolioChanges)) {
            // Flags are set only when every tool run that started exited with code 0.
            updatePtfSprStatus(usrSprIdList);
          }
        } catch (IOException e) {
          System.out.println(getClass().getSimpleName() + ".doImportExportChanges: IO error.");
          e.printStackTrace();
        }
      }
    } else {
      System.out.println(getClass().getSimpleName()
          + ".doImportExportChanges: Invalid parameter values, check xmlPath, mgmtTool and mgmtToolCmd.");
    }
  }

  /**
   * Sets Obdelan from "P" to "D" on each IfPtfSpr found by id. Ids with no row, or rows with
   * another value, are skipped, and a null or empty list returns at once. Called from inside the
   * bean, it runs in the transaction of the calling entry point.
   */
  public void updatePtfSprStatus(List<Integer> ptfSprIdList) {
    if (ptfSprIdList == null || ptfSprIdList.size() <= 0) {
      return;
    }
    for (Integer i : ptfSprIdList) {
      IfPtfSpr spr = em.find(IfPtfSpr.class, i);
      if (spr != null && spr.getObdelan() != null && spr.getObdelan().equals("P")) {
        spr.setObdelan("D");
        em.persist(spr);
      }
    }
  }

  /**
   * Same rule as updatePtfSprStatus, applied to IfUsrLog rows.
   */
  public void updateUsrSprStatus(List<Integer> usrSprIdList) {
    if (usrSprIdList == null || usrSprIdList.size() <= 0) {
      return;
    }
    for (Integer i : usrSprIdList) {
      IfUsrLog spr =em.find(IfUsrLog.class, i);
      if (spr != null && spr.getObdelan() != null && spr.getObdelan().equals("P")) {
        spr.setObdelan("D");
        em.persist(spr);
      }
    }
  }

  /**
   * Returns true only when all three strings are non-empty, xmlPath is an existing directory and
   * cmdPath exists. cmdLine is checked for emptiness only.
   */
  public boolean checkParams(String xmlPath, String cmdPath, String cmdLine) {
    boolean result = !xmlPath.equals("") && !cmdPath.equals("") && !cmdLine.equals("");
    if (result) {
      result = false;
      File f = new File(xmlPath);
      if (f.isDirectory()) {
        f = new File(cmdPath);
        if (f.exists()) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Checks only the begin-of-day files and stops at the first one that is missing.
   */
  public boolean xmlFilesExist(String xmlPath, String dtStr) {
    boolean result = true;
    for (String[] fName : xmlFiles) {
      File f = new File(xmlPath + File.separator + getFileName(fName[0], dtStr));
      if (!f.exists()) {
        result = false;
        break;
      }
    }
    return result;
  }

  /**
   * For example, "Portfolios" with a yyyyMMdd_HHmmss stamp gives "Portfolios_<stamp>.xml".
   */
  private String getFileName(String fName, String dtStr) {
    return fName + "_" + dtStr + ".xml";
  }
  
  /**
   * Runs the tool once for each file that exists. Its error stream is merged into the output stream,
   * and the exit code is awaited after that stream is drained, which keeps the process from blocking
   * on a full pipe. The result is false when starting the process fails or the tool exits with a
   * nonzero code.
   */
  public boolean sendToInfront(String xmlPath, String cmdPath, String cmdLine, String dtStr, XMLExportType exportType) throws IOException {
    // Starts true, and a nonzero exit code sets it to false while the remaining files still run.
    // Files that do not exist are skipped without changing it, so when no listed file exists the
    // method returns true.
    boolean result = true;
    String[][] files = getExportFiles(exportType);
    for (String[] fName : files) {
      String file = xmlPath + File.separator + getFileName(fName[0], dtStr);
      // The copy is made before the existence check that follows, so the tool receives forex.xml.
      if (fName[0].equals("forex")) {
        // currency table always imports from forex.xml
        String destFile = xmlPath + File.separator + fName[0] + ".xml";
        Utils.copyFile(new File(file), new File(destFile));
        file = destFile;
      }
      File fDest = new File(file);
      if (fDest.exists()) {
        // Built as one string and split on whitespace, so paths containing spaces break the
        // command.
        String cmd = cmdPath + " " + cmdLine + " " + fName[1] + " " + file;
        System.out.println(getClass().getSimpleName() + ".sendToInfront: Executing " + cmd);
        Process p;
        try {
          p = new ProcessBuilder(cmd.split("\\s+")).redirectErrorStream(true).start();
        } catch (IOException e) {
          System.out.println(getClass().getSimpleName() + ".sendToInfront: error executing " + cmd);
          e.printStackTrace();
          // Returns at once, so later files in the list are not run.
          return false;
        }
        BufferedReader input = new BufferedReader (new InputStreamReader(p.getInputStream()));
        try {
          String line = null;
          try {
            while ((line = input.readLine()) != null)
                System.out.println(line);
          } finally {
            input.close();
          }
        } catch (IOException e) {
          System.out.println(getClass().getSimpleName() + ".sendToInfront: error reading/closing output for " + cmd);
          e.printStackTrace();
        }
        try {
          // An interrupt while waiting is only logged, and the result keeps its value for this
          // file.
          int exitCode = p.waitFor();
          System.out.println(getClass().getSimpleName() + ".sendToInfront: exit code = " + exitCode);
          if (exitCode != 0) {
            result = false;
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      } else {
        System.out.println(getClass().getSimpleName() + ".sendToInfront: file does not exists: " + file);
      }
    }
    return result;
  }

  /**
   * PortfolioChanges and UserChanges get their update lists. Every other type, including
   * BeginOfDay, gets the full daily list.
   */
  private String[][] getExportFiles(XMLExportType exportType) {
    String[][] files;
    switch (exportType) {
      case PortfolioChanges:
        files = xmlFilesPtfUpd;
        break;
      case UserChanges:
        files = xmlFilesUsrUpd;
        break;
      default:
        files = xmlFiles;
        break;
    }
    return files;
  }

  /**
   * Clears the caller's list so ids from an earlier run are not reused. Begin-of-day returns true
   * even when sections had no data, because missing data is only logged. Any of the caught
   * exceptions turns the result into false, and the ids already added stay in the list.
   */
  public boolean exportInfront(String xmlPath, String dtStr, DateTime d, XMLExportType exportType, List<Integer> idList) {
    boolean result = true;
    this.idList = idList;
    if (idList != null) {
      idList.clear();
    }
    try {
      if (exportType == XMLExportType.BeginOfDay) {
        exportInfrontBeginOfDay(xmlPath, dtStr);
      } else if (exportType == XMLExportType.PortfolioChanges) {
        result = exportInfrontPtfChanges(dtStr);
      } else if (exportType == XMLExportType.UserChanges) {
        result = exportInfrontUsrChanges(dtStr);
      }
    } catch (XMLStreamException e) {
      result = false;
      System.out.println(getClass().getSimpleName() + ".exportInfront: error preparing data.");
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      result = false;
      System.out.println(getClass().getSimpleName() + ".exportInfront: error preparing file output.");
      e.printStackTrace();
    } catch (IOException e) {
      result = false;
      System.out.println(getClass().getSimpleName() + ".exportInfront: error writing data to file.");
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Writes UsersUpd_<dtStr>.xml under data.getXmlPath(), while sendToInfront looks under the
   * configured xmlPath, so both paths must name the same directory. Returns false when there is no
   * user data, in which case portfolios are not written. When portfolio data is present, the
   * portfolio file is written as well.
   */
  private boolean exportInfrontUsrChanges(String dtStr) throws XMLStreamException, IOException {
    boolean result = true;
    InFrontXMLData data = inFrontExport.getChangedUsers();
    // users

    if (data.getUsers() == null) {
      System.out.println(getClass().getSimpleName() + ".exportInfrontUsrChanges: No user data available.");
      result = false;
    } else {
      String usrFileName = data.getXmlPath() + File.separator + "UsersUpd_" + dtStr + ".xml";
      System.out.println(getClass().getSimpleName() + ".exportInfrontUsrChanges: Exporting users to "
          + usrFileName);
      FileOutputStream fos = new FileOutputStream(usrFileName);
      try {
        data.getUsers().writeTo(fos);
      } finally {
        fos.close();
      }
      // Ids are added only after the file has been written and closed, so a write failure leaves
      // them out.
      idList.addAll(data.getUsrSprIdList());
      System.out.println(getClass().getSimpleName() + ".exportInfrontUsrChanges: Finished exporting users");
    }
    if (result) {
      if (data.getPortfolios() != null) {
        // Passing false keeps portfolio ids out of idList, so only IfUsrLog rows are flagged after
        // a user-change run.
        result = saveInfrontPtfChanges(dtStr, data, false);
      }
    }
    return result;
  }

  private boolean exportInfrontPtfChanges(String dtStr) throws XMLStreamException,
      FileNotFoundException, IOException {
    return saveInfrontPtfChanges(dtStr, inFrontExport.getChangedPortfolios(), true);
  }

  /**
   * Returns false when there is no portfolio data, and nothing is written then. Ids are added only
   * when updateIdList is true.
   */
  private boolean saveInfrontPtfChanges(String dtStr, InFrontXMLData data, boolean updateIdList)
      throws FileNotFoundException, IOException {
    boolean result = true;
    if (data.getPortfolios() == null) {
      System.out.println(getClass().getSimpleName() + ".exportInfrontPtfChanges: No portfolio data available.");
      result = false;
    } else {
      String ptfFileName = data.getXmlPath() + File.separator + "PortfoliosUpd_" + dtStr + ".xml";
      System.out.println(getClass().getSimpleName() + ".exportInfrontPtfChanges: Exporting portfolis to "
          + ptfFileName);
      FileOutputStream fos = new FileOutputStream(ptfFileName);
      try {
        data.getPortfolios().writeTo(fos);
      } finally {
        fos.close();
      }
      if (updateIdList) {
        idList.addAll(data.getPtfSprIdList());
      }
      System.out.println(getClass().getSimpleName() + ".exportInfrontPtfChanges: Finished exporting portfolios");
    }
    return result;
  }

  /**
   * Each of the three sections is written only when its data is present. Users go under the
   * xmlPath argument, while portfolios and currency go under data.getXmlPath().
   */
  private void exportInfrontBeginOfDay(String xmlPath, String dtStr) throws XMLStreamException,
      FileNotFoundException, IOException {
    InFrontXMLData data = inFrontExport.getUsersAndPortfolios();
    // users
    if (data.getUsers() == null) {
      System.out.println(getClass().getSimpleName() + ".exportInfrontBeginOfDay: No user data available.");
    } else {
      String usrFileName = xmlPath + File.separator + "Users_" + dtStr + ".xml";
      System.out.println(getClass().getSimpleName() + ".exportInfrontBeginOfDay: Exporting users to "
          + usrFileName);
      FileOutputStream fos = new FileOutputStream(usrFileName);
      try {
        data.getUsers().writeTo(fos);
      } finally {
        fos.close();
      }
      System.out.println(getClass().getSimpleName() + ".exportInfrontBeginOfDay: Finished exporting users");
    }
    // portfolios
    if (data.getPortfolios() == null) {
      System.out
          .println(getClass().getSimpleName() + ".exportInfrontBeginOfDay: No portfolio data available.");
    } else {
      String ptfFileName = data.getXmlPath() + File.separator + "Portfolios_" + dtStr + ".xml";
      System.out.println(getClass().getSimpleName() + ".exportInfrontBeginOfDay: Exporting portfolis to "
          + ptfFileName);
      FileOutputStream fos = new FileOutputStream(ptfFileName);
      try {
        data.getPortfolios().writeTo(fos);
      } finally {
        fos.close();
      }
      System.out.println(getClass().getSimpleName() + ".exportInfrontBeginOfDay: Finished exporting portfolios");
    }
    // currency
    if (data.getCurrency() == null) {
      System.out.println(getClass().getSimpleName()
          + ".exportInfrontBeginOfDay: No currency fixings data available.");
    } else {
      // sendToInfront later copies this file to forex.xml before running the tool.
      String currFileName = data.getXmlPath() + File.separator + "forex_" + dtStr + ".xml";
      System.out.println(getClass().getSimpleName()
          + ".exportInfrontBeginOfDay: Exporting currency fixings to " + currFileName);
      FileOutputStream fos = new FileOutputStream(currFileName);
      try {
        data.getCurrency().writeTo(fos);
      } finally {
        fos.close();
      }
      System.out.println(getClass().getSimpleName()
          + ".exportInfrontBeginOfDay: Finished exporting currency fixings");
    }
  }
}
