/*
 * Holds a user's id and token; getCode returns the token given to setToken, or null before that.
 */
package cn.mividor.extension.common;

public class UserInfo {
	private String id;
	private String token;

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCode() {
		return token;
	}
}
