/*
 * A local interface for the home page's settings, timer controls and FIX request actions. Callers
 * reach it by injection instead of through the Seam name.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

@Local
public interface HomeBeanLocal {

    boolean getAdminMode();
    boolean getFailOver();
    String getVersion();
    boolean getEnableTestButton();

    void startAutoRequestTimer();

    void stopAutoRequestTimer();
    
    void startAutoLjseDataTimer();

    void stopAutoLjseDataTimer();

    boolean getEnableMarketData();
    void startMDRequest();
    void stopMDRequest();
    void startTCRequest();
    void stopTCRequest();
    
    void irmTest();
    
}
