/*
 * IOException subtype with no message, catchable apart from other I/O failures.
 */
package cn.mividor.extension.util.BASE64;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
	public CEStreamExhausted()
	{
		super();
	}
}
