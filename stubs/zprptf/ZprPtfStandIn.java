// STAND-IN for the outside ZprPtf web service (see the class comment); not that service.
package zprptf;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.jws.WebService;

import si.galsavo.ibifix.wsclient.ZprPtfRequestStatus;
import si.galsavo.ibifix.wsclient.ZprPtfService;

/**
 * STAND-IN for the outside ZprPtf web service (portfolio recalculation and contract generation of
 * the IBI back office). It is not that service: it serves the operations of the client interface
 * ZprPtfService at http://127.0.0.1:4204/backend/ZprPtfService (INISET ZprPtf_WSDL points at it),
 * records each call as "operation(arguments)" and does no back-office work. zprPtfPogSfVp answers
 * a request id made from the portfolio and the security: idPog * 100000 + sfVp.
 */
@Singleton
@LocalBean
@WebService(serviceName = "ZprPtfService", portName = "ZprPtfServicePort", targetNamespace = "http://galsavo.si",
		endpointInterface = "si.galsavo.ibifix.wsclient.ZprPtfService")
public class ZprPtfStandIn implements ZprPtfService {

	private final List<String> calls = new ArrayList<>();

	/** The calls received, in order. */
	public List<String> calls() {
		return new ArrayList<>(calls);
	}

	@Override
	public String getVersion() {
		calls.add("getVersion()");
		return "ZprPtf stand-in";
	}

	@Override
	public String echo(String str) {
		calls.add("echo(" + str + ")");
		return str;
	}

	@Override
	public ZprPtfRequestStatus zprPtfPogSfVpStatus(Integer requestId) {
		calls.add("zprPtfPogSfVpStatus(" + requestId + ")");
		ZprPtfRequestStatus status = new ZprPtfRequestStatus();
		status.setFinished(true);
		status.setHasErrors(false);
		return status;
	}

	@Override
	public Integer zprPtfPogSfVp(String usr, Integer idPog, Integer sfVp, String dan, boolean genPsl, boolean genVpl) {
		calls.add("zprPtfPogSfVp(" + usr + "," + idPog + "," + sfVp + "," + dan + "," + genPsl + "," + genVpl + ")");
		return (idPog == null ? 0 : idPog) * 100000 + (sfVp == null ? 0 : sfVp);
	}

	@Override
	public void genVplDog(String usr, Integer idPog, Integer sfVp, Integer idVpl, String dan, boolean odliviPrilivi, Integer sfDogVpliva) {
		calls.add("genVplDog(" + usr + "," + idPog + "," + sfVp + "," + idVpl + "," + dan + "," + odliviPrilivi + "," + sfDogVpliva + ")");
	}

	@Override
	public void genPslDog(String usr, String dan, Integer idPog, Integer sfVp, Integer idPsl, boolean validateNrc, boolean preveriPopravke) {
		calls.add("genPslDog(" + usr + "," + dan + "," + idPog + "," + sfVp + "," + idPsl + "," + validateNrc + "," + preveriPopravke + ")");
	}

	@Override
	public void stopZprPtfTimer() {
		calls.add("stopZprPtfTimer()");
	}
}
