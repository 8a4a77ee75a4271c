/*
 * Entity for table V_IFGOT; its key and gotovina column come entirely from PtfGotSuperclass.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "V_IFGOT")
public class PtfGotData extends PtfGotSuperclass implements Serializable {
	
	private static final long serialVersionUID = 3120233486778820895L;

	
}
