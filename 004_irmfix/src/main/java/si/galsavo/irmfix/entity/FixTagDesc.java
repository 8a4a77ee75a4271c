/*
 * JPA entity that maps a numeric tag to its description in FIXTAGDESC. Unlike the sequence-backed
 * entities, its key has no generator, so the caller must set the tag before saving; reusing a tag
 * that already exists conflicts with the unique primary key.
 */
package si.galsavo.irmfix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXTAGDESC")
@TypeDef(name="TrimmedChar", typeClass=TrimmedChar.class)
public class FixTagDesc implements Serializable {

    private static final long serialVersionUID = -272054276443183712L;
    
    private Integer tag;
    private String desc;
    
    public FixTagDesc() {
    }
    
    /**
     * The key is an Integer rather than an int, so an unset tag is null rather than 0.
     */
    @Id
    @Column(name="TAG", unique=true, nullable=false, precision=22, scale=0)
    @NotNull
    public Integer getTag() {
		return tag;
	}

	public void setTag(Integer tag) {
		this.tag = tag;
	}

	/**
	 * The tag's name, as MessageBeautifier prints it before the tag number.
	 */
	@Column(name="TAGDESC", length = 100)
    @Type(type = "TrimmedChar")
    @NotNull  
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Logs the tag and description; both print as "null" when unset, because concatenation never
	 * dereferences them.
	 */
	public void print() {
		IrmDebug.log("FIXTAGDESC (TAG,TAGDESC) (" +	getTag() + "," +
							getDesc() + ")");
	}
}
