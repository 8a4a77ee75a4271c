/*
 * Entity for table POSLI that adds nothing to the columns and key mapped in PosliBase.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "POSLI")
public class Posli extends PosliBase implements Serializable {

	private static final long serialVersionUID = -8130898324722663808L;

}
