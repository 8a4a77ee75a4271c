/*
 * Interface of the delegating bean, exposing trade generation for an order and handling of a FIX
 * message, each returning the delegate's result.
 */
package si.galsavo.ibifix.ibi;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmFixMessage;

@Local
public interface NoTransactionInterceptorLocal {

	Psl doGenerateTrade(NrcBase nrc, ExecutionReportMessage report, FixRequest request);

	PslRequestWrapper doHandleExecutionReport(IrmFixMessage message);

}
