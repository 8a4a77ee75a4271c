/*
 * A stateless EJB, registered with Seam as "homeBean", gives the home page one place to read
 * settings and trigger background work. Flags and the version come straight from the environment
 * bean. The start and stop actions go to the two automatic timer beans or, for market data and
 * trade capture, to the FIX bean. Request failures are shown to the user as Faces messages and
 * never reach the caller.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.faces.FacesMessages;

import si.galsavo.ibifix.fix.AutoLjseDataBeanLocal;
import si.galsavo.ibifix.fix.AutoRequestBeanLocal;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;

@Stateless
@Name("homeBean")
public class HomeBean implements HomeBeanLocal {
    
    @EJB
    private EnvBeanLocal envBean;
    @EJB
    private AutoRequestBeanLocal autoRequestBean; 
    @EJB
    private AutoLjseDataBeanLocal autoLjseDataBean; 
    @EJB
    private IbiFixBeanLocal ibiFixBean;

    @In
    private FacesMessages facesMessages;
    
    @Override
    public boolean getAdminMode() {
        return envBean.isAdminMode();
    }
    
    @Override
    public String getVersion() {
        return envBean.getVersion();
    }
    
    @Override
    public boolean getFailOver() {
        return envBean.isFailOver();
    }
    
    @Override
    public void startAutoRequestTimer() {
        // Only this timer takes its interval, in minutes, from the environment bean; the LJSE data
        // timer below starts with no argument.
        autoRequestBean.startTimer(envBean.getAutoTaskIntervalMinutes());
    }
    
    @Override
    public void stopAutoRequestTimer() {
        autoRequestBean.stopTimer();
    }

    @Override
    public void startAutoLjseDataTimer() {
        autoLjseDataBean.startTimer();
    }
    
    @Override
    public void stopAutoLjseDataTimer() {
        autoLjseDataBean.stopTimer();
    }
    
    @Override
    public boolean getEnableTestButton() {
        return envBean.isEnableTestButton();
    }
    
    @Override
    public void irmTest() {
        envBean.irmTest();
    }
    
    @Override
    public boolean getEnableMarketData() {
        // The page flag is read from the environment's FIX market data setting.
        return envBean.getFixMarketData();
    }
    
    @Override
    public void startMDRequest() {
        try {
            // All four FIX request methods pass the same fixed "IrmFixWeb" argument. A false
            // result means the request was not queued, so the user gets a generic message instead
            // of an exception.
            if(!ibiFixBean.marketDataRequestStart("IrmFixWeb")) {
                facesMessages.add("Error sending request to queue.");             
            }
        } catch (Exception ex) {
            // The exception is logged to standard output and shown on the page, then swallowed, so
            // the action returns normally.
            System.out.println(ex.getMessage());            
            facesMessages.add(ex.getMessage());
        }
            
    }
    
    @Override
    public void stopMDRequest() {
        try {
            if(!ibiFixBean.marketDataRequestStop("IrmFixWeb")) {
                facesMessages.add("Error sending request to queue.");             
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());            
            facesMessages.add(ex.getMessage());
        }
    }
    
    @Override
    public void startTCRequest() {
        try {
            if(!ibiFixBean.tradeCaptureReportStart("IrmFixWeb")) {
                facesMessages.add("Error sending request to queue.");             
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());            
            facesMessages.add(ex.getMessage());
        }
            
    }
    
    @Override
    public void stopTCRequest() {
        try {
            // Trade capture start and stop follow the same pattern as market data.
            if(!ibiFixBean.tradeCaptureReportStop("IrmFixWeb")) {
                facesMessages.add("Error sending request to queue.");             
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());            
            facesMessages.add(ex.getMessage());
        }
    }
    
}
