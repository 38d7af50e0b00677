/*
 * Checked exception carrying an error string, an optional description and the URL that failed;
 * each longer constructor chains to the shorter one and adds one field.
 */
package cn.mividor.gyyxsdk;

public class GyyxError extends Exception{
	public static final long serialVersionUID = 1L;
	private String error;
	private String desString;
	private String failingUrl;
	public GyyxError() {
		super();
	}
	/**
	 * @param error
	 */
	public GyyxError(String error) {
		super(error);
		this.error = error;
	}
	public GyyxError(String error,String desString){
		this(error);
		this.desString = desString;
	}
	/**
	 * @param error
	 * @param desString
	 * @param failingUrl
	 */
	public GyyxError(String error, String desString, String failingUrl) {
		this(error, desString);
		this.failingUrl = failingUrl;
	}
	
	public String getDesString() {
		return desString;
	}
	public void setDesString(String desString) {
		this.desString = desString;
	}
	public String getError() {
		return error;
	}
	public String getFailingUrl() {
		return failingUrl;
	}
	/**
	 * Returns only the error string, so an instance made with the no-arg constructor prints as
	 * null.
	 */
	@Override
	public String toString() {
		return error;
	}

}
