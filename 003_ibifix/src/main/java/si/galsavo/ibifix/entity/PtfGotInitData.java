/*
 * Entity for table V_IFGOTINIT; it reuses PtfGotSuperclass, so it has the same key and amount
 * properties as PtfGotData.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "V_IFGOTINIT")
public class PtfGotInitData extends PtfGotSuperclass implements Serializable {
	
	private static final long serialVersionUID = 1371480744398265196L;

}
