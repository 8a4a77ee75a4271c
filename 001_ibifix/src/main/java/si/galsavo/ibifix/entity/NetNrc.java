/*
 * Maps table NETNRC with only the columns inherited from NetNrcBase, sharing that table with
 * NetNrcNLB.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="NETNRC")
public class NetNrc extends NetNrcBase implements Serializable {
	
	private static final long serialVersionUID = -1247351222092138355L;
	
}
