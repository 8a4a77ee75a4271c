/*
 * Business interface of the execution report handler, taking one FIX message per call.
 */
package si.galsavo.ibifix.ibi;

import si.galsavo.irmfix.util.IrmFixMessage;

public interface ExecutionReportHandlerLocal {

	PslRequestWrapper doHandleExecutionReport(IrmFixMessage message);

}
