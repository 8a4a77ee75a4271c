/*
 * Hibernate UserType that binds String properties as CHAR. Reads trim the column value, while
 * writes pass the string unchanged. Because strings are immutable, the copy and cache hooks hand
 * back the same reference.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type for CHAR columns: a String value, read back without the padding; null stays null.
 */
public class TrimmedChar implements UserType {

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.CHAR };
	}

	@Override
	public Class<?> returnedClass() {
		return String.class;
	}

	@Override
	public boolean equals(Object x, Object y) {
		return Objects.equals(x, y);
	}

	@Override
	public int hashCode(Object x) {
		return Objects.hashCode(x);
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner) throws SQLException {
		String value = rs.getString(names[0]);
		// trim strips padding on both sides, so a CHAR(5) holding "AB   " reads back "AB", and any
		// leading space is lost as well.
		return value == null ? null : value.trim();
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session) throws SQLException {
		if (value == null) {
			st.setNull(index, Types.CHAR);
		} else {
			// The cast expects a String, and the database pads the value to the column width
			// again.
			st.setString(index, (String) value);
		}
	}

	@Override
	public Object deepCopy(Object value) {
		return value;
	}

	@Override
	public boolean isMutable() {
		// Immutable values let Hibernate compare by equals without taking copies as snapshots.
		return false;
	}

	@Override
	public Serializable disassemble(Object value) {
		return (Serializable) value;
	}

	@Override
	public Object assemble(Serializable cached, Object owner) {
		return cached;
	}

	@Override
	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
