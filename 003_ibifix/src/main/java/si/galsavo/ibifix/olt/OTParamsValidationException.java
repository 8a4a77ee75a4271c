/*
 * Exception for invalid order parameters; it carries only a message and always reports the
 * Validation error type.
 */
package si.galsavo.ibifix.olt;

public class OTParamsValidationException extends OTException {
	private static final long serialVersionUID = -2457273229216331879L;

	public OTParamsValidationException(String message) {
		super(message);
	}
	@Override
	public OTErrorType getErrorCode() {
		return OTErrorType.Validation;
	}
}
