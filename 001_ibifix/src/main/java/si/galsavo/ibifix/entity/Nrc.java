package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Concrete entity for NRC using only the columns declared in NrcBase.
 */
@Entity
@Table(name="NRC")
public class Nrc extends NrcBase implements Serializable {
	
	private static final long serialVersionUID = 7035723402289001673L;
	
}
