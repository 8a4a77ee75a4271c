/*
 * Local view of the three Infront operations: user status update, daily export and change export.
 */
package si.galsavo.ibifix.fix;

import java.io.IOException;

import javax.ejb.Local;

@Local
public interface InfrontXMLUploadBeanLocal {
  boolean updateIfUsrStatus();
  
  void doImportExportData() throws IOException;

  void doImportExportChanges();

}
