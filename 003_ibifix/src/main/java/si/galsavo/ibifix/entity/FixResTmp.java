/*
 * Maps one row of table FIXRESTMP with a sequence-generated key and four other columns named after
 * their properties by default naming. requestId and testCount are primitive ints: they are stored
 * as 0 when unset and cannot take a NULL from the database. fixRequestId is an Integer and may
 * stay null.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.validator.NotNull;

@Entity
@Table(name = "FIXRESTMP")
public class FixResTmp implements Serializable {
	private static final long serialVersionUID = -4121106179672663009L;

	private int fixResTmpId;
	private int requestId;
	private int testCount;
	private Integer fixRequestId;
	private String fixMessage;

	/**
	 * allocationSize = 1 fetches one FIXRESTMP_PK_SEQ value per insert.
	 */
	@Id
	@GeneratedValue(generator = "fixResTmpIdGenerator")
	@SequenceGenerator(name = "fixResTmpIdGenerator", sequenceName = "FIXRESTMP_PK_SEQ", allocationSize = 1)	
	@Column(name = "FIXRESTMPID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixResTmpId() {
		return fixResTmpId;
	}

	public void setFixResTmpId(int fixResTmpId) {
		this.fixResTmpId = fixResTmpId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getTestCount() {
		return testCount;
	}

	public void setTestCount(int testCount) {
		this.testCount = testCount;
	}

	public Integer getFixRequestId() {
		return fixRequestId;
	}

	public void setFixRequestId(Integer fixRequestId) {
		this.fixRequestId = fixRequestId;
	}

	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

}
