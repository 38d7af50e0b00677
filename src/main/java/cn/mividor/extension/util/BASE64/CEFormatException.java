/*
 * IOException subtype with only a caller-supplied message, separable in catch blocks.
 */
package cn.mividor.extension.util.BASE64;

import java.io.IOException;

public class CEFormatException extends IOException {
	public CEFormatException(String s)
	{
		super(s);
	}
}
