/*
 * Second entity over table POSLI that adds the one-character SFPOSLISTAT column to the PosliBase
 * mapping; unlike the base text columns, it is read without TrimmedChar.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "POSLI")
public class PosliOstali extends PosliBase implements Serializable {

	private static final long serialVersionUID = -5743850967640370953L;

	private String sfPosliStat;

	@Column(name = "SFPOSLISTAT", length = 1)
	public String getSfPosliStat() {
		return sfPosliStat;
	}

	public void setSfPosliStat(String sfPosliStat) {
		this.sfPosliStat = sfPosliStat;
	}
}
